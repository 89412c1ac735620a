/*
 * Loads a drawable through AppCompatResources and sets tint on it before returning it. drawableRes
 * must resolve, because a null result fails the non-null assertion.
 */
package gartevo.sketchar.purchase

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

object DrawableTintUtils {
    @JvmStatic
    fun loadTintedDrawable(act: Context, drawableRes: Int, tint: Int): Drawable {
        return AppCompatResources.getDrawable(act, drawableRes)!!.apply {
            setTint(tint)
        }
    }
}
