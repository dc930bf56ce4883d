// Stand-in for Google's User Messaging Platform (UMP consent SDK), com.google.android.ump.ConsentForm (not
// served by any registry). No form is ever available here, so none is ever made.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
