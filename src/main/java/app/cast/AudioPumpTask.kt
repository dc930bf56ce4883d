package app.cast

import android.media.AudioRecord
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Keeps the microphone [record] read, [bufferSize] bytes at a time, while the voice request of
 * [client] is open; stops and releases the recorder once the request ends ([latch] released)
 * or the client's requests are cancelled.
 */
class AudioPumpTask(
    private val client: NetworkClient,
    private val latch: CountDownLatch,
    private val bufferSize: Int,
    private val record: AudioRecord
) : Runnable {

    override fun run() {
        val buffer = ByteArray(bufferSize)
        try {
            while (!latch.await(0, TimeUnit.MILLISECONDS)) {
                if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) break
                if (record.read(buffer, 0, buffer.size) < 0) break
                val dispatcher = client.client?.dispatcher ?: break
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) break
            }
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        } finally {
            try {
                record.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            record.release()
        }
    }
}
