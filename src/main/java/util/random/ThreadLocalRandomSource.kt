/*
 * Random source that passes each call to the calling thread's ThreadLocalRandom.
 */
package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.AbstractRandom

public class ThreadLocalRandomSource : AbstractRandom() {
    /**
     * from is inclusive and until is exclusive.
     */
    override fun nextIntInRange(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun getImplementation(): Random = ThreadLocalRandom.current()
}
