/*
 * Sets the activity window's pixel format to opaque when given true and to translucent when given
 * false.
 */
package gartevo.sketchar.profile

import android.graphics.PixelFormat

class WindowFormatSetter(private val activity: EditProfileActivity) : (Boolean) -> Unit {
    override fun invoke(opaque: Boolean) {
        val format = if (opaque) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT
        activity.window.setFormat(format)
    }
}
