/*
 * Wraps platform calls that older Android releases lack behind static methods; nothing here checks
 * the running release first.
 */
package androidx.window.embedding;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public final class NewerApiCalls {

    /**
     * Process id 0 asks for exits of any process of the package, and at most 10 records come back.
     */
    public static List historicalProcessExitReasons(ActivityManager activityManager, String packageName) {
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 10);
    }

    public static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence) {
        // Offset 0 places the subtext at the start of the surrounding text.
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }
}
