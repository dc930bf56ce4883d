/*
 * A callback interface with one notification, fired when a dialog is dismissed.
 */
package app.media

interface DismissListener {
    fun onDismiss()
}
