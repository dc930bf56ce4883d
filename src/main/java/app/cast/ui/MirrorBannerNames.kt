package app.cast.ui

import ads.BannerAdLoader
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

// The names MirrorFragment calls its banner loader by.

/** Loads a banner and shows it in [container] once loaded. */
fun BannerAdLoader.showAd(activity: Activity, container: LinearLayout?) = loadAndShow(activity, container)

/** Puts the loaded banner into [container]. */
fun BannerAdLoader.attachBanner(context: Context, container: ViewGroup) = showAdIn(context, container)

/** Loads the next banner ahead of time. */
fun BannerAdLoader.preload(context: Context) = loadAndShow(context as? Activity, null)
