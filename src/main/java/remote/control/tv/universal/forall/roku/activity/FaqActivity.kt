/*
 * Shows a help page in a WebView whose address depends on the app's current language.
 * Launcher2.start packs a text value and a version number into the intent; initListeners reads
 * both, logs an event with the text, maps the language's lanCountry to a page code and appends it
 * to baseUrl, adding the version when one was given. The WebView runs with JavaScript on and a
 * JsBridge interface, and a WebChromeClient drives the progress bar. onDestroy detaches and
 * destroys the WebView.
 */
package remote.control.tv.universal.forall.roku.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.base.AdActivity2
import app.binding.WebPageBinding2
import app.feedback.AppUtils
import app.feedback2.MultiClickListener
import app.language.MultiLanguageUtil
import da.EventLogger
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import remote.control.tv.universal.forall.roku.R
import js.JsBridge
import strings.StringResolver

class FaqActivity : AdActivity2<androidx.viewbinding.ViewBinding>() {

	/**
	 * Prefix of every page address; initListeners appends the language code and, optionally, the
	 * version.
	 */
	val baseUrl = StringResolver.resolve(
		"",
		""
	)

	override fun onDestroy() {
		// The WebView is removed from its container before destroy is called on it.
		super.onDestroy()
		(binding as WebPageBinding2).webContainer?.removeView((binding as WebPageBinding2).webView)
		(binding as WebPageBinding2).webView?.destroy()
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_faq
	}

	override fun createBinding(): ViewBinding {
		val root = layoutInflater.inflate(R.layout.activity_faq, null, false)
		// The root serves as both the first and second argument of the binding.
		val layout = root as ConstraintLayout
		val icon = ViewBindings.findChildViewById(root, R.id.iv_back) as ImageView?
			?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.iv_back))
		val llTitle = ViewBindings.findChildViewById(root, R.id.ll_title) as LinearLayout?
			?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.ll_title))
		val progress = ViewBindings.findChildViewById(root, R.id.progress) as ProgressBar?
			?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.progress))
		val titleTv = ViewBindings.findChildViewById(root, R.id.title_tv) as TextView?
			?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.title_tv))
		val webview = ViewBindings.findChildViewById(root, R.id.webview) as WebView?
			?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.webview))
		StringResolver.resolve("", "")
		return WebPageBinding2(layout, layout, icon, progress, webview)
	}

	@SuppressLint("SetJavaScriptEnabled")
	override fun initListeners() {
		super.initListeners()

		// A missing extra becomes the text "null" through toString rather than a null value.
		val botContent = intent.getStringExtra(StringResolver.resolve("", "")).toString()
		// -1 marks that no version was passed and selects the shorter address below.
		val version = intent.getIntExtra(StringResolver.resolve("", ""), -1)
		EventLogger.logEvent(
            this,
            StringResolver.resolve("", ""),
            botContent
        )
		(binding as WebPageBinding2).icon.setOnClickListener(MultiClickListener(this, 10))
		(binding as WebPageBinding2).webView.setBackgroundColor(0x00000000)
		val settings = (binding as WebPageBinding2).webView.settings
		val language = MultiLanguageUtil.getCurSelLanguage(this)
		AppUtils.validateArgs(
            StringResolver.resolve("", ""),
			StringResolver.resolve("", "") + language.name
		)
		AppUtils.validateArgs(
            StringResolver.resolve("", ""),
            StringResolver.resolve("", "") + language.lanCountry
        )
		// An empty lanCountry maps to a fixed code, three specific values are replaced by their
		// own codes, and any other value is used unchanged.
		val lang = when {
			TextUtils.isEmpty(language.lanCountry) -> StringResolver.resolve("", "")
			StringResolver.resolve("", "") == language.lanCountry -> StringResolver.resolve("", "")
			StringResolver.resolve("", "") == language.lanCountry -> StringResolver.resolve("", "")
			StringResolver.resolve("", "") == language.lanCountry -> StringResolver.resolve("", "")
			else -> language.lanCountry
		}
		settings.cacheMode = WebSettings.LOAD_DEFAULT
		// Wide viewport with overview mode fits the page to the screen width, and zoom stays
		// available on top of that.
		settings.useWideViewPort = true
		settings.loadWithOverviewMode = true
		settings.setSupportZoom(true)
		settings.builtInZoomControls = true
		settings.domStorageEnabled = true
		// JavaScript must be on for page scripts to reach the JsBridge added below.
		settings.javaScriptEnabled = true
		AppUtils.validateArgs(
            StringResolver.resolve("", ""),
			StringResolver.resolve("", "") + lang
		)
		(binding as WebPageBinding2).webView.addJavascriptInterface(
            JsBridge(this),
            StringResolver.resolve("", "")
        )
		val url = baseUrl
		// With version 3 the address is baseUrl, then lang, then a fixed separator, then 3; with
		// -1 it is just baseUrl plus lang.
		if (version != -1) {
			(binding as WebPageBinding2).webView.loadUrl(StringBuilder(url).append(lang).append(StringResolver.resolve("", "")).append(version).toString())
		} else {
			(binding as WebPageBinding2).webView.loadUrl(url + lang)
		}
		(binding as WebPageBinding2).webView.webChromeClient = object : WebChromeClient() {
			override fun onProgressChanged(view: WebView?, newProgress: Int) {
				super.onProgressChanged(view, newProgress)
				(binding as WebPageBinding2).progressBar.progress = newProgress
				// At 95 or more the bar hides, so 94 still shows it and 95 hides it; a later drop
				// below 95 shows it again.
				if (newProgress >= 95) {
					(binding as WebPageBinding2).progressBar.visibility = View.GONE
				} else {
					(binding as WebPageBinding2).progressBar.visibility = View.VISIBLE
				}
			}
		}
	}

	object Launcher2 {
		/**
		 * Puts value in as a string extra and version as an int extra for initListeners to read;
		 * passing -1 gives the address without a version.
		 */
		fun start(host: FragmentActivity, value: String?, version: Int) {
			val intent = Intent(host, FaqActivity::class.java).apply {
				putExtra(StringResolver.resolve("", ""), value)
				putExtra(StringResolver.resolve("", ""), version)
			}
			host.startActivity(intent)
		}
	}

	companion object {
		const val INITIAL_PROGRESS = 0
	}
}
