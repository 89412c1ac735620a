package gartevo.sketchar.game.bubblepicker.model

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * One bubble of the game board. Bubbles come in pairs of one colour: pairIndex is the index of
 * the partner. size is relative; the picker scales all sizes together to fill its view.
 */
class BubbleItem {
    var index: Int = -1
    var pairIndex: Int = -1
    var gradient: BubbleGradient? = null

    /** Drawn over the bubble while it is selected. */
    var icon: Drawable? = null

    /** Fill colour used when no gradient is set. */
    @ColorInt
    var colorValue: Int = 0
    var size: Float = 1f
    var isSelected: Boolean = false
}
