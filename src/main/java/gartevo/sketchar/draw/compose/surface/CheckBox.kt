/*
 * Draws a Material checkbox in the app's checked, unchecked and checkmark colors while the caller
 * owns the checked state, plus two previews that keep their own state.
 */
package gartevo.sketchar.draw.compose.surface

import androidx.compose.foundation.layout.offset
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

@Composable
fun SurfaceCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = CheckboxDefaults.colors(
        checkedColor = colorResource(R.color.sketchar_blue),
        uncheckedColor = colorResource(R.color.gray_transparent),
        checkmarkColor = Color.White
    )
    // The zero offset moves nothing; the caller's modifier is chained after it with then.
    Checkbox(
        modifier = Modifier.offset(
            x = 0.dp,
        ).then(modifier),
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = colors
    )
}

@Preview(backgroundColor = 0xFF000000)
@Composable
fun CheckBoxPreview() {
    val checked = remember { mutableStateOf(false) }
    // The callback ignores the value it is passed and flips the remembered state instead, so each
    // tap toggles the preview.
    SurfaceCheckBox(checked.value, { checked.value = !checked.value })
}

@Preview(backgroundColor = 0xFF000000)
@Composable
fun CheckBoxPreview2() {
    // Starts checked so the checked colors show without a tap.
    val checked = remember { mutableStateOf(true) }
    SurfaceCheckBox(checked.value, { checked.value = !checked.value })
}
