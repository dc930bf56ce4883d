/*
 * Holds one serializable selected flag for a feedback reason. Equality, hashing and toString all
 * depend only on that flag, so any two instances with the same flag compare equal.
 */
package feedback.reason

import java.io.Serializable

class ReasonType : Serializable {
    var selected = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReasonType) return false
        other as ReasonType

        if (selected != other.selected) return false

        return true
    }

    // Hashes what equals compares.
    override fun hashCode(): Int {
        return selected.hashCode()
    }

    override fun toString(): String {
        return "ReasonType(content=null, selected=$selected)"
    }
}
