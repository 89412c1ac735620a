package gartevo.sketchar.purchase

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

object TintedDrawable {

    /** Loads the drawable with the given ID, tints it with the supplied color and returns it. */

    @JvmStatic
    fun tint(act: Context, id: Int, @ColorInt color: Int): Drawable {
        // The `!!` throws NullPointerException if the ID yields no drawable.
        val drawable = AppCompatResources.getDrawable(act, id)!!
        // The tint is set on the wrapped drawable, which is the one returned.
        val tintedIcon = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(tintedIcon, color)
        return tintedIcon
    }
}
