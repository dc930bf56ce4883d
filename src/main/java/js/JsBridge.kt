package js

import android.app.Activity

/** The JavaScript interface the FAQ page (FaqActivity) is given; it holds the page's activity. */
class JsBridge(val activity: Activity)
