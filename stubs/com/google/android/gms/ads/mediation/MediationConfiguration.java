// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationConfiguration (SDK not
// served by any registry).
package com.google.android.gms.ads.mediation;

public class MediationConfiguration {
    private MediationConfiguration() {}
}
