// Stand-in for Vungle's com.vungle.ads.internal.ui.VungleActivity, the screen its full-screen ads show in (SDK not served by any
// registry). No ad ever shows here; the app only tests for this type.
package com.vungle.ads.internal.ui;

import android.app.Activity;

public class VungleActivity extends Activity {
}
