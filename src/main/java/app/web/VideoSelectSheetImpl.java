/*
 * Concrete subclass that adds nothing; show requires this type because it casts the sheet to it.
 */
package app.web;

import android.content.Context;

public final class VideoSelectSheetImpl extends VideoSelectSheet {

    public VideoSelectSheetImpl(Context context) {
        super(context);
    }
}
