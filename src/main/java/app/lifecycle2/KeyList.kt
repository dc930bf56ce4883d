/*
 * Holds request keys; toString gives each label followed by one resolved string, or empty text
 * when there are no keys.
 */
package app.lifecycle2

import strings.StringResolver

class KeyList {
    var items: MutableList<RequestKey> = ArrayList()

    override fun toString(): String {
        var result = ""
        items.forEach {
            result += it.label + StringResolver.resolve("", "")
        }
        return result
    }
}
