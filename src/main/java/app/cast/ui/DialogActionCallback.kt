package app.cast.ui

import dialog.PinInputDialog
import strings.StringResolver
import tvlink.TvConnection

class DialogActionCallback(
    private val owner: WifiSearchFragment
) : PinInputDialog.PairingListener {

    override fun onCancel() {
        val dialog = this.owner.progressDialog
        dialog?.dismiss()
        TvConnection.getInstance().disconnect()
    }

    override fun onSubmit(pinInput: String?) {
        StringResolver.decode("", "")
        val session = TvConnection.getInstance().session
        session?.submitPin(pinInput)
    }
}
