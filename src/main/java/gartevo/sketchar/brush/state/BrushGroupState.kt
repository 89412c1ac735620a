/*
 * Plain class grouping brush ids, so it has no data-class equality or copy.
 */
package gartevo.sketchar.brush.state

class BrushGroupState(
    val id: Int,
    val title: Int,
    val brushesIds: List<Int>
)
