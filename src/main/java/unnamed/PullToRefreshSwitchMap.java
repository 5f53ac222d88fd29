/*
 * Maps PullToRefreshBase enum ordinals to case numbers for switch statements. In the Mode table
 * PULL_FROM_END is 1 and PULL_FROM_START is 2; in the Orientation table HORIZONTAL is 1 and
 * VERTICAL is 2. All other constants stay 0.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Ordinal lookup tables used by switches over PullToRefreshBase modes and orientations.
 */
public class PullToRefreshSwitchMap {
    public static final int[] $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Mode = new int[PullToRefreshBase.Mode.values().length];
    public static final int[] $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Orientation;

    static {
        try {
            // Each entry has its own try, so a constant missing at run time raises
            // NoSuchFieldError only for that entry and leaves it 0.
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Sized from values() when the class loads, so the array covers every ordinal present at
        // run time.
        $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Orientation = new int[PullToRefreshBase.Orientation.values().length];
        try {
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.HORIZONTAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$handmark$pulltorefresh$library$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.VERTICAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
