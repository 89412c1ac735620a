/*
 * Passes a Picture to DrawCallbacks.showPicture as a (Picture) -> Unit?; with a null interface,
 * the picture is dropped and the call returns null.
 */
package gartevo.sketchar.draw.compose

import android.graphics.Picture
import gartevo.sketchar.draw.DrawCallbacks

class PictureCallback(private val uiInterface: DrawCallbacks?) : (Picture) -> Unit? {
    override fun invoke(picture: Picture): Unit? {
        return uiInterface?.showPicture(picture)
    }
}
