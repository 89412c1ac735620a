/*
 * Draws a tool as a clickable column 48 dp wide, holding a selection dot, a 36 dp icon and a text
 * label. The label shrinks its own font through a shared font-size state until layout reports no
 * width overflow. It is drawn only while the visibility state is true. Preview functions render
 * each piece with app resources.
 */
package gartevo.sketchar.brush.compose.instruments

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.ui.brushPanelText

@Composable
@Preview
fun DotPreview() {
    ToolDot(selected = true)
}

@Composable
@Preview
fun TollItemPreview() {
    ToolItem(R.string.app_name, R.drawable.brush_eraser_icon, true, onClick = {})
}

@Composable
@Preview
fun TollItemPreview2() {
    ToolItem(R.string.canvas_menu_picker, R.drawable.brush_eraser_icon, true, onClick = {})
}

@Composable
fun ToolDot(selected: Boolean = false) {
    // The dot is always laid out and only made transparent when not selected, so every item keeps
    // the same height and icon position.
    Image(
        painter = painterResource(id = R.drawable.brush_white_dot),
        contentDescription = "",
        alpha = if (selected) 1f else 0f,
        modifier = Modifier.offset(y = 2.dp)
    )
}

@Composable
fun ToolIcon(iconId: Int, color: Color? = null) {
    // A null color keeps the drawable's own colors; any other color tints the whole image.
    Image(
        painter = painterResource(id = iconId),
        contentDescription = "",
        modifier = Modifier.size(36.dp),
        colorFilter = color?.let { ColorFilter.tint(it) },
    )
}

@Composable
@Preview
fun ToolIconPreview() {
    ToolIcon(R.drawable.brush_palette_icon, Color.White)
}

@Composable
fun ToolItem(
    text: Any, drawableId: Int, selected: Boolean = false,
    color: Color? = null, textSize: MutableState<TextUnit> = remember { mutableStateOf(10.sp) },
    visible: MutableState<Boolean> = mutableStateOf(true), modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Inside this scope, clickable starts the chain from the empty Modifier, and the caller's
    // modifier is appended after the 48 dp width.
    with(Modifier) {
        Column(
            modifier = clickable { onClick() }
                .width(48.dp)
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.size(2.dp))
            ToolDot(selected)
            ToolIcon(iconId = drawableId, color = color)
            // An Int is read as a string resource id and uppercased, a String is used as given,
            // and any other type gives an empty label.
            val textToRender = when(text) {
                is Int -> stringResource(text).uppercase()
                is String -> text
                else -> ""
            }
            Text(
                modifier = Modifier.drawWithContent {
                    // While visible is false the text is still measured but not drawn, so the
                    // resizing steps happen unseen.
                    if (visible.value)  {
                        drawContent()
                    }
                }, text = textToRender, onTextLayout = { result ->
                    // shrink the font until the label fits the item width
                    if (result.didOverflowWidth) {
                        // Each overflow changes the state and triggers a new layout at 90% size,
                        // for example 10 sp, then 9 sp, then 8.1 sp, until the label fits the item
                        // width.
                        textSize.value = textSize.value * 0.9
                    } else {
                        // The label is shown once a layout pass fits without overflow.
                        visible.value = true
                    }
                }, textAlign = TextAlign.Center,
                style =  if (selected) {
                    // Selected items force white text, and both branches read textSize, so each
                    // shrink step reaches the style.
                    brushPanelText.merge(TextStyle(color = Color.White, fontSize = textSize.value))
                } else {
                    brushPanelText.merge(TextStyle(fontSize = textSize.value))
                }
            )
            Spacer(Modifier.size(10.dp))
        }
    }
}
