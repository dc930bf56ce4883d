package app.dispatch

import app.binding.ViewPagerBinding
import app.cast.ui.PhotoCastFragment
import app.media.PlaylistManager
import com.inmobi.media.p5_2
import com.inmobi.media.v1_2
import com.my.target.p1_2
import logging.DebugLogger

// Runs one of several posted actions; kind selects which one
class TaskRunner(private val target: Any, private val arg: Int, private val kind: Int) : Runnable {

    constructor(arg: Int, fragment: PhotoCastFragment) : this(fragment, arg, 4)

    override fun run() {
        when (kind) {
            0 -> {
                val listener = target as AdRewardedFullScreenListener.Column
                val feature = listener.owner
                when (arg) {
                    -3, -2 -> {
                        if (arg == -2 || (feature.focusState != null && feature.focusState?.type == 1)) {
                            feature.runCommand(0)
                            feature.changeState(2)
                        } else {
                            feature.changeState(3)
                        }
                    }

                    -1 -> {
                        feature.runCommand(-1)
                        feature.abandonFocus()
                    }

                    1 -> {
                        feature.changeState(1)
                        feature.runCommand(1)
                    }

                    else -> androidx.appcompat.widget.h1_2.i("Unknown focus change type: ", arg, "AudioFocusManager")
                }
            }

            1 -> {
                p5_2.a(target as p5_2, arg)
            }

            2 -> {
                v1_2.x(target as v1_2, arg)
            }

            3 -> {
                val presenter = target as p1_2
                if (arg == -2 || arg == -1) {
                    presenter.g()
                    DebugLogger.log(null, "InterstitialPromoMediaPresenterS2: Audiofocus loss, pausing")
                }
            }

            else -> {
                val dpScreen = target as PhotoCastFragment
                val idx = arg
                if (idx <= PlaylistManager.getInstance().getItems().size - 1 && idx >= 0) {
                    (dpScreen.binding as ViewPagerBinding).recyclerView.m0(idx)
                }
            }
        }
    }
}
