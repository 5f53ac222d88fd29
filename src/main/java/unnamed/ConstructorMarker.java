package unnamed;

/**
 * Unique class which marks a constructor.
 * Use this to avoid signature ambiguity
 * when using synthetic method accessors
 * in private constructor classes.
 */
public class ConstructorMarker
{
}
