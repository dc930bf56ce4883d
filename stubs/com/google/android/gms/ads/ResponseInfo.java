// Stand-in for Google Mobile Ads' com.google.android.gms.ads.ResponseInfo (SDK not served by any
// registry). No ad ever loads here, so none is ever made.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {}

    public String getMediationAdapterClassName() { return null; }
}
