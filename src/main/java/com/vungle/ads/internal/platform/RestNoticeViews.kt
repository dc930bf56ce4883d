package com.vungle.ads.internal.platform

import android.view.ViewGroup
import app.dialog.BottomDialog2
import remote.control.tv.universal.forall.roku.R

/** Where the rest-notice dialog (layout dialog_rest_notice) shows its native ad. */
val BottomDialog2.adContainer: ViewGroup?
    get() = findViewById(R.id.ad_container)
