/*
 * Shared no-op function object; invoking it does nothing, returning Unit.
 */
package remote.control.tv.universal.forall.roku.activity

object UnitResult2 : () -> Unit {
    override fun invoke() {}
}
