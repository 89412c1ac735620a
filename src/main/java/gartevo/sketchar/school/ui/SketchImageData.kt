package gartevo.sketchar.school.ui

/**
 * One sketch of a school section: imageUrl is the thumbnail (a URL or a drawable id), fullImageUrl
 * the full picture that is turned into a sketch when tapped.
 */
data class SketchImageData(
    val id: Long,
    val imageUrl: Any,
    val fullImageUrl: String
)
