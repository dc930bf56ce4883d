package uj

import java.io.Serializable

/** The outcome of a piece of work. */
class Outcome {
    /** A failed outcome, holding the exception it failed with. */
    class Failure(@JvmField val exception: Throwable) : Serializable
}
