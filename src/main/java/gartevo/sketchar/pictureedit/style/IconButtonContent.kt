/*
 * Packs an icon id, tag and click handler into a composable function that draws IconButton.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.runtime.Composable

/** Recomposes [IconButton] with the captured arguments. */
private class IconButtonContent(private val iconId: Int, private val tag: String, private val onClick: () -> Unit) :
    @Composable
    () -> Unit {
    /**
     * Composable so that invoke may call IconButton.
     */
    @Composable
    override fun invoke() = IconButton(iconId, tag, onClick)
}
