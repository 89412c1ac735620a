/*
 * Text layout callback that, whenever the result's f() is true, scales the stored title style's
 * font size and line height by 0.9, for example from 20 sp to 18 sp.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

private class TitleShrinkHandler(
    private val titleStyle: MutableState<TextStyle>
): (TextLayoutResult) -> Unit {

    override fun invoke(result: TextLayoutResult) {
        if (result.f()) {
            titleStyle.value = titleStyle.value.copy(
                fontSize = titleStyle.value.fontSize * 0.9f,
                lineHeight = titleStyle.value.lineHeight * 0.9f,
            )
        }
    }

}
