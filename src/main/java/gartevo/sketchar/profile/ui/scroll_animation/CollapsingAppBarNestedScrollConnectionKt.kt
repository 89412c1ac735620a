/*
 * Holds two file-level Compose Boolean states, initially collapsed false and expanded true, which
 * recompose any composable that reads them.
 */
@file:JvmName("CollapsingAppBarNestedScrollConnectionKt")

package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

var collapsed : MutableState<Boolean> = mutableStateOf(false)

var expanded : MutableState<Boolean> = mutableStateOf(true)
