// Stand-in for InMobi's com.inmobi.ads.rendering.InMobiAdActivity, the screen its full-screen ads show in (SDK not served by any
// registry). No ad ever shows here; the app only tests for this type.
package com.inmobi.ads.rendering;

import android.app.Activity;

public class InMobiAdActivity extends Activity {
}
