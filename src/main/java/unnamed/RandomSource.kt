package unnamed

import kotlin.random.Random

/**
 * The app's random numbers (ResourceHelper.instance is the same object).
 */
object RandomSource {
    fun nextInt(until: Int): Int = Random.nextInt(until)
}
