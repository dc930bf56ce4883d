// Stand-in for Meta Audience Network's com.facebook.ads.AudienceNetworkActivity, the screen its
// full-screen ads show in (SDK not served by any registry). No ad ever shows here; the app only tests
// for this type.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
