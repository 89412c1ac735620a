/*
 * Index predicate that is true where the zones array holds this matcher's zone number.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

private class ZoneMatcher(
    private val zones: ColoringEngine.Zones,
    private val zone: Int,
) : (Int) -> Boolean {
    override fun invoke(idx: Int): Boolean = zones.zones[idx] == zone
}
