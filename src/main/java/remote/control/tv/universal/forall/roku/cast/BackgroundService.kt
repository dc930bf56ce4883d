package remote.control.tv.universal.forall.roku.cast

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.media.AppForegroundChecker
import app.media.ServiceStartRetry

/**
 * Keeps the casting notification (NotificationHelper, driven by MediaPlaybackListener) in the
 * foreground while media is cast: it listens to CastController's playback events for as long as it runs.
 */
class BackgroundService : Service() {
    private var playbackListener: MediaPlaybackListener? = null

    override fun onCreate() {
        super.onCreate()
        val listener = MediaPlaybackListener(this)
        playbackListener = listener
        CastController.addListener(listener)
        CastController.refreshListeners.add(listener)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Shows the notification of what is cast now, which puts the service in the foreground
        playbackListener?.notificationHelper?.updateNotification(CastController.currentMedia)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        playbackListener?.let {
            CastController.listeners.items.remove(it)
            CastController.refreshListeners.remove(it)
        }
        playbackListener = null
        stopForeground(true)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private val starter = AppForegroundChecker()

        /** Starts the service as soon as the app is in the foreground (ServiceStartRetry). */
        @JvmStatic
        fun start(context: Context) {
            val appContext = context.applicationContext
            starter.handler.post(
                ServiceStartRetry(starter, appContext, Intent(appContext, BackgroundService::class.java))
            )
        }
    }
}
