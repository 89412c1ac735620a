/*
 * Holds a modifier and click callback, and shows them as an UploadButton when invoked.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ShortcutCardRecomposer(
    private val modifier: Modifier,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        UploadButton(modifier, onClick)
    }
}
