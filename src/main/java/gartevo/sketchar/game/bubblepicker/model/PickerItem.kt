package gartevo.sketchar.game.bubblepicker.model

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * One labelled bubble of a picker (for example an onboarding category). The selected look uses
 * gradientSelected and textColorSelected where they are set.
 */
class PickerItem {
    var id: Int = -1
    var title: String? = null
    var typeface: Typeface = Typeface.DEFAULT
    var gradient: BubbleGradient? = null
    var gradientSelected: BubbleGradient? = null
    var backgroundImage: Drawable? = null

    @ColorInt
    var textColor: Int? = null

    @ColorInt
    var textColorSelected: Int? = null
    var textSize: Float = 40f
    var isSelected: Boolean = false
}
