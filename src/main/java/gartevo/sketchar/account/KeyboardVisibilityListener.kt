/*
 * Global layout listener that judges whether the software keyboard is showing by how much of the
 * root view's height the visible window frame leaves uncovered. It tracks the last known state in
 * the shared BooleanRef and dispatches KeyboardVisibilityChanged to the view model.
 */
package gartevo.sketchar.account

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

class KeyboardVisibilityListener(
    private val rootView: View,
    private val keyboardShown: Ref.BooleanRef,
    private val accountActivity: AccountActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = rootView.rootView.height
        // The keyboard counts as shown when it hides more than 15% of the screen height
        val isNowShown = screenHeight - r.bottom > screenHeight * 0.15
        // For example, a root height of 2000 with a visible bottom of 1400 gives 600 > 300, so the
        // keyboard is shown; only changes are dispatched.
        if (isNowShown != keyboardShown.element) {
            keyboardShown.element = isNowShown
            accountActivity.viewModel.dispatch(
                AccountUiEvent.KeyboardVisibilityChanged(
                    isNowShown
                )
            )
        }
    }
}
