/*
 * Decoration box for a text field. It fills the width, clips to the given shape over the field
 * background colour and pads the content 20dp sideways and 10dp vertically. While the value is
 * empty, it shows the hint string under the inner field.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

internal class TextFieldDecoration(
    private val shape: CornerBasedShape,
    private val colors: AppColors,
    private val error: Int?,
    private val value: String,
    private val hint: Int?,
    private val textStyle: TextStyle,
) {
    @Composable
    operator fun invoke(inner: @Composable () -> Unit) {
        val background = Modifier
            .fillMaxWidth()
            .clip(this.shape)
            .background(this.colors.fieldBackground)
        // a red outline marks a field with an error
        var border: Modifier = Modifier
        // Only whether error is null matters here, since its value is never read. The border
        // reuses the clip shape, so the outline follows the same corners.
        if (this.error != null) {
            border = Modifier.border(1.dp, colorResource(R.color.sketchar_red), this.shape)
        }

        // The border comes before the padding, so the outline sits at the box edge and the padding
        // lies inside it.
        Box(modifier = background.then(border).padding(horizontal = 20.dp, vertical = 10.dp)) {
            if (value.isEmpty() && hint != null) {
                Text(
                    text = stringResource(hint),
                    style = textStyle.copy(color = colors.hintColor)
                )
            }
            // inner is the last child of the Box, so the text field draws on top of the hint.
            inner()
        }
    }
}
