package gartevo.sketchar.profile.ui.scroll_animation

/**
 * Names the top-level values of StateKt, so every StickyHeaderPager shares one offset and one max
 * height.
 */
object AppBarScrollState {
    val appBarOffset get() = gartevo.sketchar.profile.ui.scroll_animation.appBarOffset
    val appBarMaxHeight get() = gartevo.sketchar.profile.ui.scroll_animation.appBarMaxHeight
}
