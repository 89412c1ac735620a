package gartevo.sketchar.feedback

import android.graphics.Rect
import android.view.ViewTreeObserver

import kotlin.jvm.internal.Ref

import gartevo.sketchar.databinding.DialogRatingScreenBinding

/**
 * Detects the soft keyboard opening or closing from layout changes and animates the rating layout
 * once per change.
 */
class KeyboardVisibilityListener(
    private val binding: DialogRatingScreenBinding,
    private val isKeyboardShowing: Ref.BooleanRef
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val binding = binding
        val isKeyboardShowing = isKeyboardShowing
        val r = Rect()

        //r will be populated with the coordinates of your view that area still visible.
        binding.dialogRating.getWindowVisibleDisplayFrame(r)

        val screenHeight = binding.dialogRating.rootView.height

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        val keypadHeight = screenHeight - r.bottom

        // Example: a 2000 px root and a visible bottom of 1200 px give 800 px. That is above the
        // 300 px threshold, so the keyboard counts as open.
        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
            // keyboard is opened
            if (!isKeyboardShowing.element) {
                isKeyboardShowing.element = true
                RatingDialogs.animateRatingLayout(true, binding, keypadHeight)
            }
        } else {
            // keyboard is closed
            if (isKeyboardShowing.element) {
                isKeyboardShowing.element = false
                RatingDialogs.animateRatingLayout(false, binding, keypadHeight)
            }
        }
    }

}
