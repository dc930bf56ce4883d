/*
 * When a dismissal is reported, tells the owning CastsFragment to refresh its cast state.
 */
package app.cast.ui

class CastsDismissListener(val owner: CastsFragment) : app.media.DismissListener {

    override fun onDismiss() {
        val index = CastsFragment.defaultIndex
        owner.updateCastState()
    }

}
