package dialog

/**
 * The notice shown when a Fire TV has not let this phone control it: one button explains how to
 * allow it, the other tries again once it is allowed. Its buttons report through [Callback].
 */
class PermissionDialog {

    interface Callback {
        /** The "how to allow" button. */
        fun showPermissionDialog()

        /** The user allowed the phone on the TV: connect again. */
        fun onPermissionGranted()
    }
}
