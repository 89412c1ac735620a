/*
 * Wraps LabeledSlider, passing onChange as the value-change callback and onDone as the
 * change-finished callback.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.runtime.Composable

@Composable
fun SliderComposable(
    title: String,
    value: Float,
    onChange: (Float) -> Unit,
    onDone: () -> Unit,
) {
    LabeledSlider(
        title = title,
        value = value,
        onValueChange = onChange,
        onValueChangeFinished = onDone,
    )
}
