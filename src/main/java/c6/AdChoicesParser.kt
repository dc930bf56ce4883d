package c6

import android.content.Context
import android.hardware.ConsumerIrManager

/** Holds the phone's IR blaster service for IrSender (BaseApp makes one with the app context). */
class AdChoicesParser(context: Context) {
    /** The IR blaster service, or null when the phone has none. */
    val irManager: ConsumerIrManager? = context.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager?
}
