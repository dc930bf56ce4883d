package random

/** A [kotlin.random.Random] that draws from the java.util.Random given by [getImplementation]. */
abstract class AbstractRandom : kotlin.random.Random() {
    abstract fun getImplementation(): java.util.Random

    open fun nextIntInRange(from: Int, until: Int): Int = super.nextInt(from, until)

    override fun nextInt(from: Int, until: Int): Int = nextIntInRange(from, until)

    override fun nextBits(bitCount: Int): Int =
        getImplementation().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
