/*
 * Ties brush settings to a set id and a numeric server id.
 */
package gartevo.sketchar.brush.brushesv2.zip

data class BrushV2(
    val setId: String,
    val server_id: Long,
    val settings: BrushSettings
)
