package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.mutableStateOf

/**
 * These are top-level values, so every StickyHeaderPager shares one offset and one max height.
 */
val appBarOffset = Animatable(0, Int.VectorConverter)
val appBarMaxHeight = mutableStateOf(0)
