package app.listeners

import android.text.TextUtils
import billing2.BillingHelper

/** Whether [value] (a saved TV address) is set; EditRemoteSaveRunnable2 keeps the connection's address when the remote has none. */
fun BillingHelper.PurchaseChecker.isValid(value: String?): Boolean = !TextUtils.isEmpty(value)
