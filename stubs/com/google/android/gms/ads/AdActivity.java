// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdActivity, the screen full-screen ads
// show in (SDK not served by any registry). No ad ever shows here; the app only tests for this type.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
