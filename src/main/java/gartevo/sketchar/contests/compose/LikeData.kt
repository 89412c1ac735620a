/*
 * Pairs an image source of any type with a display name.
 */
package gartevo.sketchar.contests.compose

data class LikeData(
    val imageUrl: Any,
    val name: String,
)
