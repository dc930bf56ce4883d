package stack;

import android.app.Activity;

import java.util.Stack;

/**
 * Holds the stack of open screens: BaseActivity pushes each activity in onCreate and takes it
 * off in onDestroy.
 */
public final class ResponseBody {
    /** The one holder, made by the first BaseActivity. */
    public static ResponseBody instance;
    /** The open activities, oldest first. */
    public static Stack<Activity> activities;

    /** Finishes every open screen (the app's exit). */
    public void finishAll() {
        if (activities == null) return;
        for (Activity activity : new java.util.ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
