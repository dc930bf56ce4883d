package app.cast.ui

class CastsDismissListener(val owner: CastsFragment) : dialogs.DismissListener {

    override fun onDismiss() {
        val index = CastsFragment.defaultIndex
        owner.updateCastState()
    }

}
