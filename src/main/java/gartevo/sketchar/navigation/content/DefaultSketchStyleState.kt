/*
 * Zero-argument factory for the sketch style state, usable wherever a lambda is expected.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import gartevo.sketchar.pictureedit.style.PictureStyle

/** Creates a state holding [PictureStyle.ORIGINAL]. */
internal object DefaultSketchStyleState : Function0<MutableState<PictureStyle>> {
    /**
     * Each call makes a new holder, and nothing is cached.
     */
    override fun invoke(): MutableState<PictureStyle> {
        return mutableStateOf(PictureStyle.ORIGINAL)
    }
}
