/*
 * A Runnable whose mode picks an action on RemoteControlActivity. Mode 0 fixes the section
 * layout's height, derives screenScale from the window space left over and adjusts for
 * multi-window. Any other mode starts ActionRunnable2 with mode 3 on a new thread.
 */
package app.listeners

import app.binding.SectionBinding
import remote.control.tv.universal.forall.roku.activity.RemoteControlActivity

class RemoteLayoutTask(
    private val activity: RemoteControlActivity,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Adjust screen scale and layout size
                RemoteControlActivity.DEFAULT_CODE

                val linearLayout = (activity.binding as SectionBinding).linearLayout
                val height = linearLayout.getHeight()
                // A height of 0 means the view has not been laid out yet, so its params are left
                // as they are.
                if (height > 0) {
                    val layoutParams = linearLayout.getLayoutParams()
                    layoutParams.height = height
                }

                val measuredHeight = (activity.binding as SectionBinding).linearLayout.getHeight()
                // Example: windowHeight 1920 and a layout height of 548 give (1920 - 548) / 686 =
                // 2.0.
                val scale = (activity.windowHeight - measuredHeight) / 686.0f
                activity.screenScale = scale

                activity.adjustMultiWindowLayout()
            }
            else -> {
                RemoteControlActivity.DEFAULT_CODE

                val threadTask = ActionRunnable2(activity, 3)
                Thread(threadTask).start()
            }
        }
    }
}
