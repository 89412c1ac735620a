/*
 * Returns true while loading, or whenever a threshold is set even if nothing is loading; for
 * example, false with 5 gives true.
 */
package gartevo.sketchar.brush

internal object ExtrasCombiner {
    fun combine(isLoading: Boolean, threshold: Int?): Boolean = isLoading || threshold != null
}
