/*
 * Holds one portfolio entry: its id, URLs, pick flag and position.
 */
package gartevo.sketchar.choose.compose

data class PortfolioPick(
    val id: Long,
    val previewUrl: String,
    val pickPath: String,
    val choosable: Boolean,
    val position: Int
)
