// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration (SDK
// not served by any registry).
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationRewardedAdConfiguration extends MediationAdConfiguration {
    MediationRewardedAdConfiguration(Context context, Bundle serverParameters) {
        super(context, serverParameters);
    }
}
