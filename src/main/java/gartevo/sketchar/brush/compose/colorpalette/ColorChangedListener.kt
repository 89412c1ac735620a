/*
 * Reacts to each colour change from the picker. It pushes the new colour to the view model and
 * refreshes two text fields: the alpha percentage and the lowercase hex code. On the first change
 * only, it also restores alpha and brightness on the controller from the state's stored result
 * colour. The shared BooleanRef is cleared here so later calls skip that restore.
 */
package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.runtime.MutableState
import com.github.skydoves.colorpicker.compose.ColorEnvelope
import com.github.skydoves.colorpicker.compose.ColorPickerController
import kotlin.jvm.internal.Ref
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.account.compose.ComposeHelpers

private class ColorChangedListener(
    private val ignoreFirstColor: Ref.BooleanRef,
    private val viewModel: BrushViewModel?,
    private val controller: ColorPickerController,
    private val state: ColorPaletteState,
    private val alphaStr: MutableState<String>,
    private val hexStr: MutableState<String>
) : (ColorEnvelope) -> Unit {

    override fun invoke(event: ColorEnvelope) {
        val color = event.color
        ComposeHelpers.logPrefixed("listener:", color.toString(), "onColorChanged")
        // Both branches send the colour to the view model; only the first call, while the flag is
        // still true, also does the restore.
        if (!ignoreFirstColor.element) {
            viewModel?.setPaletteColor(color)
        } else {
            viewModel?.setPaletteColor(color)
            ignoreFirstColor.element = false
            // restore alpha and brightness from the stored result color
            val resColor = state.resultColor
            // The top byte is read as alpha, and the mask drops sign extension from shr: for
            // 0x80FF0000 this gives 128, so alpha is about 0.502.
            val alpha = (resColor shr 24 and 0x000000FF) / 255f
            controller.setAlpha(alpha, false)
            // Brightness is the largest of the three low bytes over 255: channels 200, 100, 50
            // give 200/255, about 0.78.
            val brightness = max(
                max(
                    (resColor shr 16 and 0x000000FF),
                    (resColor shr 8 and 0x000000FF)
                ),
                (resColor and 0x000000FF)
            ) / 255f
            controller.setBrightness(brightness, false)
        }
        // Alpha shown as a rounded percentage, e.g. 0.5 becomes "50%".
        alphaStr.value = "${(color.alpha * 100f).roundToInt()}%"
        // Drops the first two characters of the hex code, so an eight-character code becomes six.
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        hexStr.value = event.hexCode.substring(startIndex = 2).lowercase(Locale.ROOT)
    }
}
