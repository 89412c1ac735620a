/*
 * Holds shared app-bar sizes as global Compose integer states starting at zero, plus an animatable
 * integer offset.
 */
@file:JvmName("StateKt")

package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Int.VectorConverter runs the animation on a one-dimensional float vector and reads values back
 * as Ints.
 */
var appBarOffset : Animatable<Int, AnimationVector1D> = Animatable(0, Int.VectorConverter)

var appBarMaxHeightWithoutAchi = mutableStateOf(0)

var achievementsHeight = mutableStateOf(0)

var appBarMaxHeight = mutableStateOf(0)
