/*
 * One sketch image. thumbUrl is Any and is matched against clicked URLs by equality.
 */
package gartevo.sketchar.learn.ui

data class SketchImageData(
    val id: Long,
    val thumbUrl: Any,
    val imageUrl: String,
    val darkThumbUrl: String? = null,
    val darkImageUrl: String? = null
)
