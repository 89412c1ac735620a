/*
 * Sets contentReady to true once animDone is true; never resets it.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.MutableState

fun ContentReadyEffect(animDone: Boolean, contentReady: MutableState<Boolean>) {
    if (animDone) contentReady.value = true
}
