/*
 * Hands each captured Picture to showPicture on the DrawCallbacks; a null reference makes the call
 * return null.
 */
package gartevo.sketchar.draw.compose

import android.graphics.Picture
import gartevo.sketchar.draw.DrawCallbacks

internal class OnPictureCaptured(private val uiInterface: DrawCallbacks?) : (Picture) -> Unit? {
    override fun invoke(picture: Picture): Unit? = uiInterface?.showPicture(picture)
}
