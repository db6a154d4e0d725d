/*
 * Serves the Random obtained from one RandomHolder through both the random property and newRandom.
 */
package app.rng

import java.util.Random

class RandomProvider2 : RandomProvider() {
    val randomHolder = RandomHolder()

    val random: Random
        get() = randomHolder.get()

    override fun newRandom(): Random = randomHolder.get()
}
