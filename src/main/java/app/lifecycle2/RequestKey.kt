/*
 * Immutable key of label, address and index; equals compares all three and hashCode mixes the same
 * three, so equal keys hash alike in hash-based collections.
 */
package app.lifecycle2

import android.support.v4.media.session.TextPieces
import androidx.appcompat.widget.TextHelpers
import strings.StringResolver

class RequestKey(val label: String, val address: String, val index: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is RequestKey)
            return false
        if (label != other.label)
            return false
        if (address != other.address)
            return false
        return index == other.index
    }

    /**
     * Computes 31 * (31 * label hash + address hash) + index with wrapping Int arithmetic; for
     * hashes 1 and 2 and index 3 that is 31 * 33 + 3 = 1026.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + index
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder(StringResolver.resolve("", ""))
        TextPieces.appendValueAndLabel(sb, label, "", "")
        TextPieces.appendValueAndLabel(sb, address, "", "")
        return TextHelpers.appendAndBuild(sb, index, ')')
    }
}
