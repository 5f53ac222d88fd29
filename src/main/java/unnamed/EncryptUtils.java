package unnamed;

/**
 * Password transform for register and reset (the caller upper-cases it): the MD5 hex of the
 * password, so that the server never stores the plain text.
 */
public class EncryptUtils {

	public static String encode(String password) {
		// No logic of its own: the result is exactly HashUtils.hash(password).
		return HashUtils.hash(password);
	}
}
