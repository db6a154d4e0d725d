/*
 * Gives true only if some element equals true; nulls and an empty list give false.
 */
package app.livedata

object AnyTrueTransform : (List<Boolean?>) -> Boolean {
    override operator fun invoke(data: List<Boolean?>): Boolean =
        data.any { it == true }
}
