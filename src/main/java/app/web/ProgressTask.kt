package app.web

import java.util.Vector
import vimeo.VimeoVideoFetcher
import web.VideoRequest
import web.VideoTaskCallback

/** Looks up the streams of the Vimeo video at [url] and lists them with the videos of the page. */
class ProgressTask(val url: String) : Runnable {
    override fun run() {
        VimeoVideoFetcher().load(VideoRequest.Params(url, null, null, null), object : VideoTaskCallback {
            override fun onResult(videos: Vector<*>?) {
                PlaybackController.getInstance().addItems(videos)
            }
        })
    }
}
