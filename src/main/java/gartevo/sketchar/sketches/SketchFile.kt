/*
 * Holds one sketch row; the dark variants are null when absent.
 */
package gartevo.sketchar.sketches

data class SketchFile(
    val id: Long,
    val url: String,
    val thumbUrl: String,
    val darkUrl: String? = null,
    val darkThumbUrl: String? = null
)
