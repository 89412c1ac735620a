/*
 * Labelled Compose controls for the brush editor panel, each laid out as a full-width row or box
 * and styled through BrushEditorColors. Values come in as parameters and edits leave through
 * callbacks, so a caller must store the new value and pass it back in before the control shows it.
 * Only two bits of state are kept locally: whether the dropdown is open, and the text being edited
 * in the text field. The slider does its own step snapping and shows its value as a badge, which
 * can swap in end labels or format it as a percent, degrees or a plain number.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Shows the title on the left and the selected option's label in a rounded pill on the right;
 * tapping the pill toggles a dropdown that lists every option in list order. label is composable,
 * so it may read string resources.
 */
@Composable
fun <T> ChoiceMenu(
    title: String,
    selected: T,
    options: List<T>,
    label: @Composable (T) -> String,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier
){
    // Remembered locally, so the caller can neither open nor close the menu; the flag survives
    // recomposition.
    var expanded by remember { mutableStateOf(false) }

    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            title,
            modifier = Modifier.weight(1f),
            style = BrushEditorColors.textStyle(12.sp)
        )
        // Wrapping the pill and the DropdownMenu in one Box anchors the menu to the pill.
        Box {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(9.dp))
                    .background(BrushEditorColors.fieldBackground)
                    .clickable { expanded = !expanded }
                    .padding(start = 12.dp, top = 6.dp, end = 6.dp, bottom = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val style = BrushEditorColors.textStyle(12.sp)
                Text(label(selected), maxLines = 1, style = style)
                Icon(
                    modifier = Modifier.size(20.dp),
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    tint = Color.White,
                )
            }
            // A dismiss, such as a tap outside or back, only closes the menu and never calls
            // onSelect.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                containerColor = BrushEditorColors.menuBackground
            ) {
                // Picking the option that is already selected still calls onSelect; duplicates are
                // not filtered out.
                options.forEach { opt ->
                    DropdownMenuItem(
                        text = { Text(label(opt)) },
                        onClick = {
                            onSelect(opt)
                            expanded = false
                        }
                    )
                }
            }
        }
    }

}

/**
 * A fixed 117dp panel with a 72dp preview near the middle, an upload action bottom-left and a
 * reset action bottom-right. With a null image, a plain white circle stands in for the preview.
 */
@Composable
fun UploadResetSection(
    image: ImageBitmap?,
    resetTitle: String,
    onUpload: () -> Unit,
    onReset: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier
        .fillMaxWidth()
        .height(117.dp)
        .clip(RoundedCornerShape(9.dp))
        .background(BrushEditorColors.panel)
    ){
        // The 18dp bottom padding sits inside the centred box, so the block is 90dp tall in a
        // 117dp panel, leaving 13.5dp above and below; the preview then spans 13.5dp to 85.5dp
        // from the top, clear of the action row.
        val previewModifier = Modifier
            .align(Alignment.Center)
            .padding(bottom = 18.dp)
            .size(72.dp)
        // dstSize is the full box, so a non-square bitmap is stretched rather than cropped or
        // letterboxed.
        if (image != null) {
            Canvas(previewModifier) {
                // The image is scaled to fill the 72dp box.
                drawImage(
                    image,
                    dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt())
                )
            }
        } else {
            Box(
                modifier = previewModifier
                    .clip(CircleShape)
                    .background(Color.White)
            )
        }
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, bottom = 9.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.clickable { onUpload() },
                text = stringResource(R.string.brush_editor_upload_new),
                style = BrushEditorColors.textStyle(12.sp)
            )
            // Takes up all the free width, which pushes the reset label to the right edge.
            Spacer(Modifier.weight(1f))
            Text(
                modifier = Modifier.clickable { onReset() },
                text = resetTitle,
                style = BrushEditorColors.textStyle(12.sp, BrushEditorColors.secondaryLabel)
            )
        }
    }
}

/**
 * unit defaults to PERCENT only for the exact ranges 0..1 and -1..1; every other range gets
 * NUMBER, and DEGREES appears only when passed in.
 */
@Composable
fun SliderRow(
    label: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    defaultValue: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    unit: ValueUnit = if ((range.start == 0f && range.endInclusive == 1f) ||
        (range.start == -1f && range.endInclusive == 1f)
    ) ValueUnit.PERCENT else ValueUnit.NUMBER,
    minLabel: String? = null,
    maxLabel: String? = null
) {
    // A span of 20 or less gets fine 0.01 steps, anything wider gets whole steps. For example,
    // 0..1 and 0..20 snap to hundredths, while 0..360 snaps to integers.
    val step = if (range.endInclusive - range.start <= 20) 0.01f else 1f
    // pointerInput is keyed only by defaultValue, so the tap coroutine outlives recompositions.
    // Reading through this state makes it call the latest callback, not the one captured when the
    // gesture started.
    val onValueChangeState = rememberUpdatedState(onValueChange)
    val currentOnValueChange by onValueChangeState
    // Half a step, so a value that snaps onto an end shows minLabel or maxLabel. With step 0.01, a
    // value of 0.004 on a 0..1 range counts as the start.
    val epsilon = step / 2f
    // The start label is tested first, so on a range shorter than epsilon the start label wins.
    val text = if (minLabel != null && abs(value - range.start) < epsilon) {
        minLabel
    } else if (maxLabel != null && abs(value - range.endInclusive) < epsilon) {
        maxLabel
    } else {
        when (unit) {
            // The fraction is scaled to a whole percent: 0.256 shows "26%", and on -1..1 the ends
            // show "-100%" and "100%".
            ValueUnit.PERCENT -> "%.0f%%".format(value * 100f)
            ValueUnit.DEGREES -> "%.0f°".format(value)
            // Two decimals for fine steps, none for whole steps, so the badge matches the snapping
            // grain.
            ValueUnit.NUMBER -> if (step < 1f) "%.2f".format(value) else "%.0f".format(value)
        }
    }
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(3.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                label,
                modifier = Modifier.weight(1f),
                style = BrushEditorColors.textStyle(12.sp)
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(BrushEditorColors.badgeBackground)
                    // A double tap on the badge resets the slider to defaultValue
                    .pointerInput(defaultValue, SliderDragHandler(defaultValue, onValueChangeState))
                    .padding(horizontal = 11.dp, vertical = 4.dp),
                maxLines = 1,
                style = BrushEditorColors.textStyle(12.sp)
            )
        }
        // The clamp only affects what the thumb shows; an out-of-range value is reported back only
        // after the user drags.
        Slider(
            value = value.coerceIn(range),
            onValueChange = { newValue ->
                val snapped = ((newValue / step).roundToInt() * step).coerceIn(range)
                if (snapped != value) {
                    currentOnValueChange(snapped)
                }
            },
            valueRange = range,
            steps = 0,
            colors = SliderDefaults.colors(
                thumbColor = Color.White,
                activeTrackColor = Color.White,
                activeTickColor = Color.Transparent,
                inactiveTrackColor = Color.White.copy(alpha = 0.2f),
                inactiveTickColor = Color.Transparent
            )
        )
    }
}

/**
 * initialText is read only on the first composition because of remember; later changes to it do
 * not reset the field. The state is a TextFieldValue, so cursor and selection persist across
 * edits.
 */
@Composable
fun TextFieldRow(
    placeholder : String,
    initialText: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    singleLine : Boolean = true
) {
    var text by remember { mutableStateOf(TextFieldValue(initialText)) }

    BasicTextField(
        modifier = modifier.fillMaxWidth(),
        value = text,
        onValueChange = {
            text = it
            onTextChange(text.text)
        },
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else 4,
        textStyle = BrushEditorColors.textStyle(14.sp),
        cursorBrush = SolidColor(Color.White),
        decorationBox = { inner ->
            Box {
                // The placeholder is drawn beneath the inner field, in the same style, only while
                // the text is empty.
                if (text.text.isEmpty()) {
                    Text(placeholder, style = BrushEditorColors.textStyle(14.sp))
                }
                inner()
            }
        }
    )
}

/**
 * A title with a Switch on the right. It is fully controlled: checked comes from the caller, and a
 * toggle only calls onCheckedChange, so the switch stays put until the caller passes the new value
 * back.
 */
@Composable
fun CheckboxRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            title,
            modifier = Modifier.weight(1f),
            style = BrushEditorColors.textStyle(12.sp)
        )
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = BrushEditorColors.brand,
                checkedBorderColor = Color.Transparent,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = Color.White.copy(alpha = 0.16f),
                uncheckedBorderColor = Color.Transparent
            )
        )
    }
}
