/*
 * DisposableEffect body that switches the host Activity window to adjust-resize for as long as the
 * effect is active. It returns a SoftInputModeRestorer that holds the previous mode.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class SoftInputModeAdjuster(
    private val context: Context,
    private val keyboardController: SoftwareKeyboardController?,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // When context is not an Activity, window and previousMode are null. The mode is then left
        // alone and the restorer only hides the keyboard.
        val window = (context as? Activity)?.window
        val previousMode = window?.attributes?.softInputMode
        // Only the adjust bits change. For example, 0x25 keeps its state bits 0x05, drops 0x20 and
        // gains 0x10, which gives 0x15.
        window?.setSoftInputMode(
            ((previousMode ?: 0) and android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST.inv()) or android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )
        return SoftInputModeRestorer(keyboardController, window, previousMode)
    }
}
