// Stand-in for Pangle's com.bytedance.sdk.openadsdk.activity.TTBaseActivity, the screen its full-screen
// ads show in (SDK not served by any registry). No ad ever shows here; the app only tests for this type.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

public class TTBaseActivity extends Activity {
}
