// Stand-in for Mintegral's com.mbridge.msdk.activity.MBCommonActivity, the screen its full-screen ads show in (SDK not served by any
// registry). No ad ever shows here; the app only tests for this type.
package com.mbridge.msdk.activity;

import android.app.Activity;

public class MBCommonActivity extends Activity {
}
