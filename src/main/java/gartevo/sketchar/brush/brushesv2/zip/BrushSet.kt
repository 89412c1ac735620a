/*
 * Groups brush names under a title string resource, a local id and a drawable icon.
 */
package gartevo.sketchar.brush.brushesv2.zip

data class BrushSet(
    val localizedTitle: Int,
    val localId: String,
    val icon: Int,
    val brushIds: List<String>
)
