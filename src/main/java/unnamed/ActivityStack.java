/*
 * Lazily created singleton that gives the most recently pushed Activity from a static Stack that
 * every caller shares.
 */
package unnamed;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理Activity
 *
 */
public class ActivityStack {

    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    public Activity currentActivity() {
        // lastElement throws NoSuchElementException on an empty stack, so at least one Activity
        // must have been pushed first.
        return activityStack.lastElement();
    }

}
