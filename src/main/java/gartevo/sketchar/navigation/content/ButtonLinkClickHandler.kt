/*
 * Click callback that ignores the tap offset and always passes its fixed buttonLink string to
 * onButtonClick.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.geometry.Offset

internal class ButtonLinkClickHandler(
    private val onButtonClick: (String) -> Unit,
    private val buttonLink: String,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onButtonClick(buttonLink)
    }

}
