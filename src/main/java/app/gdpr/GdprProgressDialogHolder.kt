package app.gdpr

import android.app.ProgressDialog
import android.widget.Toast
import callbacks.GdprProgressCallback
import kotlin.jvm.internal.Ref
import remote.control.tv.universal.forall.roku.R

/**
 * Owns the spinner shown while GDPR consent is loading.
 *
 * [showProgress] shows a progress dialog unless one is already shown or the activity is destroyed.
 * [hideProgress] dismisses it and shows a toast when the operation failed.
 */
class GdprProgressDialogHolder(
	val dialogRef: Ref.ObjectRef<ProgressDialog>,
	val activity: android.app.Activity,
) : GdprProgressCallback {

	override fun showProgress() {
		val currentDlg = dialogRef.element
		if (currentDlg != null) {
			return
		}
		if (activity.isDestroyed) return
		ProgressDialog(activity).apply {
			setMessage(activity.getString(R.string.gdpr_loading))
			setCancelable(false)
			show()
			dialogRef.element = this
		}
	}

	override fun hideProgress(success: Boolean) {
		try {
			dialogRef.element?.dismiss()
			dialogRef.element = null
		} catch (e: Exception) {
			e.printStackTrace()
		}
		if (activity.isDestroyed) return
		if (!success) {
			Toast.makeText(activity, activity.getString(R.string.gdpr_operation_failed), Toast.LENGTH_SHORT)
				.show()
		}
	}
}
