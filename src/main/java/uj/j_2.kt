package uj

import java.io.Serializable

/** The outcome of a piece of work. */
class j_2 {
    /** A failed outcome, holding the exception it failed with. */
    class a_2(@JvmField val a: Throwable) : Serializable
}
