package app.dialog

/** A dialog that a close button can dismiss. */
interface DismissibleDialog {
    fun dismiss()
}
