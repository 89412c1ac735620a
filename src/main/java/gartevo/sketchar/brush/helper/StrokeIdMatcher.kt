/*
 * Predicate matching a StrokeEvent whose stroke_id equals the given id exactly.
 */
package gartevo.sketchar.brush.helper

internal class StrokeIdMatcher(val strokeId: String) : (StrokeEvent) -> Boolean {
    override fun invoke(it: StrokeEvent): Boolean {
        return (it.stroke_id == strokeId)
    }
}
