/*
 * Draws one tool button for the brush panel: a clickable 48 dp column with a marker dot, a 36 dp
 * icon and a label. ToolItem builds it from BrushDot and ToolIcon, and takes its label and test
 * tag from either a string resource id or a plain String. The label's font size is held in a
 * MutableState. The layout callback lowers that size until the text fits its width, and each write
 * lays the item out again.
 */
package gartevo.sketchar.brush.compose.instruments

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.brushPanelText

@Composable
fun BrushDot(
    enabled: Boolean = false,
) {
    // A hidden dot still takes up its space in the layout, so icons stay level whether or not the
    // item is enabled.
    val alpha: Float = if (enabled) 1f else 0f
    Image(
        painter = painterResource(R.drawable.brush_white_dot),
        contentDescription = "",
        modifier = Modifier.padding(vertical = 2.dp),
        alpha = alpha,
    )
}
@Composable
fun ToolIcon(@DrawableRes iconResourceId: Int, color: Color? = null) {
    // With no color given, no filter is set and the icon keeps the colors of its own drawable.
    Image(
        painter = painterResource(iconResourceId),
        contentDescription = "",
        modifier = Modifier.size(36.dp),
        colorFilter = color?.let { ColorFilter.tint(color = it) }
    )
}
/**
 * text may be a string resource id or a String; any other type gives an empty label and an empty
 * test tag.
 */
@Composable
fun ToolItem(
    text: Any,
    @DrawableRes iconResourceId: Int,
    enabled: Boolean = false,
    color: Color? = null,
    textFontSize: MutableState<TextUnit> = remember { mutableStateOf<TextUnit>(10.sp) },
    textEnabled: MutableState<Boolean> = mutableStateOf(true),
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // For a resource id the tag is its entry name, not the translated text, so the tag stays the
    // same in every locale.
    val tag = when(text){
        is Int -> LocalContext.current.resources.getResourceEntryName(text)
        is String -> text
        else -> ""
    }
    Column(
        modifier = Modifier.clickable { onClick() }.width(48.dp)
            .semantics { testTag = tag }.then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(2.dp))
        BrushDot(enabled = enabled)
        ToolIcon(iconResourceId, color)
        Text(
            text = when(text){
                is Int -> stringResource(text).uppercase(Locale.ROOT)
                is String -> text
                else -> ""
            },
            style = if (enabled) {
                // Enabled items get a white label, and both branches use the current, possibly
                // shrunk, font size.
                brushPanelText.merge(TextStyle(color = Color.White, fontSize = textFontSize.value))
            } else {
                brushPanelText.merge(TextStyle(fontSize = textFontSize.value))
            },
            modifier = Modifier.drawWithContent { if (textEnabled.value) drawContent() },
            textAlign = TextAlign.Center,
            // Shrinks the label until it fits, then lets it draw.
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.didOverflowWidth) {
                    // Each layout that overflows cuts the size by a tenth and triggers a new
                    // layout: 10.sp becomes 9, then 8.1, then 7.29.
                    textFontSize.value = textFontSize.value * 0.9f
                } else {
                    // This is set once a layout fits, and the drawWithContent check above draws
                    // the label only while it holds.
                    textEnabled.value = true
                }
            }
        )
        Spacer(modifier = Modifier.size(10.dp))
    }
}
