package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** A screen drawn from one layout ([getLayoutResId]) whose views are set up in [initViews]. */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutResId(): Int

    open fun initViews() {}

    /** Whether the screen hides the system bars. */
    open fun shouldUseImmersive(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        if (shouldUseImmersive()) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        initViews()
    }
}
