// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationAdConfiguration (SDK not
// served by any registry). Only the SDK makes these, and no mediation runs here.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;

    MediationAdConfiguration(Context context, Bundle serverParameters) {
        this.context = context;
        this.serverParameters = serverParameters;
    }

    public Context getContext() { return context; }

    public Bundle getServerParameters() { return serverParameters; }
}
