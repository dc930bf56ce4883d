/*
 * Holds a value whose setter lets subclasses veto a change before it is stored and react to it
 * afterward.
 */
package observable

import kotlin.reflect.KProperty

/**
 * Property holder that calls [beforeChange] before and [afterChange] after its value changes.
 */
abstract class ObservableProperty<V>(private var value: V) {

    override fun toString(): String { return "ObservableProperty(value=$value)" }

    open fun getValue(thisRef: Any?, property: KProperty<*>): V { return value }

    open fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // Captured first so both hooks receive the previous value.
        val oldValue = this.value
        // A false result keeps the old value and skips afterChange.
        if (!beforeChange(property, oldValue, value)) { return }
        this.value = value
        afterChange(property, oldValue, value)
    }

    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean { return true }

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) { }
}
