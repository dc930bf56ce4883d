// Stand-in for myTarget's com.my.target.common.MyTargetActivity, the screen its full-screen ads show in (SDK not served by any
// registry). No ad ever shows here; the app only tests for this type.
package com.my.target.common;

import android.app.Activity;

public class MyTargetActivity extends Activity {
}
