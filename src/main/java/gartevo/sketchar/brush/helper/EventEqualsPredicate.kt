/*
 * Matches stroke events by stroke_id alone, so all other fields may differ.
 */
package gartevo.sketchar.brush.helper

internal class EventEqualsPredicate(val event: StrokeEvent) : (StrokeEvent) -> Boolean {
    override operator fun invoke(other: StrokeEvent): Boolean {
        return other.stroke_id == this.event.stroke_id
    }
}
