/*
 * Composable that passes every argument, in the same order, straight to SliderRow and adds no
 * layout or state of its own.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun LabeledSliderContent(
    title: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    defaultValue: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier,
    format: ValueUnit,
    minLabel: String?,
    maxLabel: String?,
) {
    // Arguments are positional, so their order must match SliderRow's parameter list.
    SliderRow(
        title,
        value,
        range,
        defaultValue,
        onValueChange,
        modifier,
        format,
        minLabel,
        maxLabel,
    )
}
