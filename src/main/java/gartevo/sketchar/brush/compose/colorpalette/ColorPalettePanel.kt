/*
 * Draws a bottom-sheet color palette that slides in and out with state.visibility. Inside, an HSV
 * wheel, an alpha tile, a brightness slider and an alpha slider all share one color picker
 * controller, with hex and percent readouts beside them. Dragging the sheet down to its lower
 * swipe anchor calls the view model's hideMenus and snaps the sheet back. The plus image stores
 * the controller's color into a remembered SavedColorsState, and five tinted tiles hand a stored
 * entry back through one shared brick click listener.
 */
package gartevo.sketchar.brush.compose.colorpalette

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.github.skydoves.colorpicker.compose.AlphaSlider
import com.github.skydoves.colorpicker.compose.AlphaTile
import com.github.skydoves.colorpicker.compose.BrightnessSlider
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.rememberColorPickerController

import java.util.Locale

import kotlin.Triple

import kotlinx.coroutines.flow.flowOf

import gartevo.sketchar.R
import gartevo.sketchar.base.L
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.SavedColorsState
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.extension.shadowRoundRect

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ColorPalettePanel(state: ColorPaletteState = ColorPaletteState(visibility = true), @SuppressLint("ModifierParameter") modifier: Modifier = Modifier, model: BrushViewModel?) {
    // Two swipe states: 0 is the resting position and 1 is the sheet pushed down by its full
    // height (anchors are set below).
    val swipeableState = rememberSwipeableState(0)

    // This check runs on every recomposition, so the effect is in composition only while the sheet
    // sits at anchor 1. Because it is keyed on swipeableState, it does not relaunch while the
    // value stays 1. snapTo(0) moves the value back to 0 so the next downward drag can fire the
    // effect again.
    if(swipeableState.currentValue == 1)
        LaunchedEffect(swipeableState) {
            L.d("opacityTest", "opacity panel Launched effect")
            model?.hideMenus()
            swipeableState.snapTo(0)
        }

    // This lives outside AnimatedVisibility, so saved colors survive the panel hiding and showing.
    // It uses plain remember, so the colors are lost if this composable leaves composition.
    val savedColors = remember { mutableStateOf(SavedColorsState()) }

    // The wheel, alpha tile, both sliders and the click helpers all read and write this one
    // controller. A change made in one of them shows in the others.
    val controller = rememberColorPickerController()

    // Re-runs each time visibility flips. flowOf emits the single current value and completes, so
    // the collector runs once per change.
    LaunchedEffect(key1 = state.visibility) {
        flowOf(state.visibility).collect(visibilityCollector(controller, state))
    }

    AnimatedVisibility(
            visible = state.visibility,
            modifier = modifier,
            enter = slideInVertically(initialOffsetY = colorPalettePanelEnterOffset),
            exit = slideOutVertically(targetOffsetY = colorPalettePanelExitOffset),
    ) {
        // The anchor must be in pixels, so the 504dp sheet height is scaled by density. For
        // example, at density 2.75 the lower anchor is 1386 px. Positive y points down, so a
        // downward drag of about the sheet height settles on state 1.
        val displayRatio = LocalDensity.current.density
        val sizePx = 504 * displayRatio
        val anchors = mapOf(0f to 0, sizePx to 1)

        // swipeable comes first in the chain, so the drag gesture covers the whole sheet. The
        // fixed height of 504.dp matches the 504 used for the anchor, so state 1 means fully
        // pushed off.
        Box(modifier = Modifier
                .swipeable(
                        state = swipeableState,
                        anchors = anchors,
                        orientation = Orientation.Vertical,
                        thresholds = swipeThresholds
                )
                .shadowRoundRect(Color(32, 64, 255, 50), 0.dp, 0.dp, 24.dp, 30.dp)
                .background(Color(255, 255, 255, 255),
                        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .height(504.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    Image(
                        painter = painterResource(id = R.drawable.close_button_figma_small_black),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(18.dp)
                            .noGlitchClickable(closeButtonClick(model))
                    )

                    // The title is lowercased, then its first character is title-cased with
                    // Locale.ROOT. For example, "COLOR PALETTE" becomes "Color palette". An empty
                    // string stays empty.
                    Text(
                        "${
                            stringResource(id = state.title).lowercase()
                                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                        }",
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(vertical = 16.dp, horizontal = 42.dp),
                        style = textP3medium
                    )
                }

                // These start as "100%" and "FFFFFF" until the first color-change callback
                // overwrites them. They are remembered inside the animated content, so they start
                // fresh each time the panel re-enters.
                var alphaString by remember { mutableStateOf("100%") }
                var hexString by remember { mutableStateOf("FFFFFF") }

                // Logs on every recomposition of the panel content.
                L.d("opacityTest", "color: ${Color(state.resultColor)}")
                // A plain local that is reset to true on every recomposition. It is passed by
                // value, so the listener receives true each time it is rebuilt.
                var noNeedToRecomposePicker = true
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 27.dp, vertical = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The initial color comes from state.resultColor. drawOnPosSelected is
                    // remembered per controller, while onColorChanged is rebuilt on each
                    // recomposition with setters for both readouts.
                    HsvColorPicker(
                            modifier = Modifier
                                    .padding(horizontal = 25.dp)
                                    .size(250.dp)
                                    .align(Alignment.Center),
                            controller = controller,
                            drawOnPosSelected = remember(controller) { pickerTouchListener(controller) },
                            onColorChanged = colorChangeListener(noNeedToRecomposePicker, model, controller, state, { alphaString = it }, { hexString = it }),
                            initialColor = Color(state.resultColor)
                    )
                    // Shows the controller's current color, including its alpha, in a 42dp rounded
                    // square at the bottom left.
                    AlphaTile(
                            modifier = Modifier
                            .size(42.dp)
                            .clip(RoundedCornerShape(24.dp))
                            .align(Alignment.BottomStart),
                            controller = controller
                    )

                    // The picker icon sits at the bottom right. Its click handler receives both
                    // the model and the panel state.
                    Image(painter = painterResource(
                            id = R.drawable.picker_black),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                    .size(36.dp)
                    .noGlitchClickable(pickerClick(model, state))
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 27.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) lets the slider take whatever width is left after the 67dp hex
                    // readout in the same row.
                    BrightnessSlider(
                        modifier = Modifier
                            .height(28.dp)
                            .weight(1f),
                        controller = controller,
                        borderRadius = 14.dp,
                        borderSize = 0.dp,
                        wheelImageBitmap = ImageBitmap.imageResource(id = R.drawable.slider)
                    )
                    // Displays hexString, which is updated only through the setter passed to
                    // colorChangeListener.
                    Text(
                        text = hexString,
                        modifier = Modifier
                            .width(67.dp).height(28.dp)
                            .padding(start = 5.dp)
                            .background(Color(0x99EBEBF5), shape = RoundedCornerShape(6.dp))
                            .padding(top = 2.dp),
                        style = textP5medium,
                        textAlign = TextAlign.Center
                    )
                }
                Row(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 27.dp)
                        .padding(top = 24.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                ) {
                    // Set up like the brightness slider. tileSize controls the checkerboard drawn
                    // behind the transparent end.
                    AlphaSlider(
                            modifier = Modifier
                                    .height(28.dp)
                                    .weight(1f),
                            controller = controller,
                            wheelImageBitmap = ImageBitmap.imageResource(id = R.drawable.slider),
                            borderRadius = 14.dp,
                            borderSize = 0.dp,
                            tileSize = 9.dp
                    )
                    // Displays alphaString, the percent readout fed by colorChangeListener.
                    Text(
                            text = alphaString,
                            modifier = Modifier
                                    .width(67.dp)
                                    .height(28.dp)
                                    .padding(start = 5.dp)
                                    .background(Color(0x99EBEBF5), shape = RoundedCornerShape(6.dp))
                                    .padding(top = 2.dp),
                            style = textP5medium,
                            textAlign = TextAlign.Center
                    )
                }
                // SpaceBetween spreads the plus button and the five saved-color tiles evenly
                // across the row.
                Row(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 27.dp)
                        .padding(top = 24.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                ) {
                    // The click lambda is remembered per controller. Because it holds the
                    // MutableState itself, it writes into the current savedColors rather than a
                    // stale copy.
                    Image(painter = painterResource(R.drawable.palette_saved_color_plus),
                        contentDescription = "",
                        modifier = Modifier.clickable(onClick = remember(controller) { savedColorAddClick(savedColors, controller) })
                    )

                    // One listener instance is shared by all five tiles. Keeping it stable keeps
                    // the remember keys inside SavedColorRectangle unchanged between
                    // recompositions.
                    val onBrickClickListener = remember(controller) { brickClickListener(controller) }

                    // The slot indices 0 to 4 are fixed here, so SavedColorsState.get must accept
                    // each of them.
                    SavedColorRectangle(savedColors, 0, onBrickClickListener)
                    SavedColorRectangle(savedColors, 1, onBrickClickListener)
                    SavedColorRectangle(savedColors, 2, onBrickClickListener)
                    SavedColorRectangle(savedColors, 3, onBrickClickListener)
                    SavedColorRectangle(savedColors, 4, onBrickClickListener)
                }
            }
        }
    }
}

/**
 * Draws one saved-color tile, tinted with the color of slot i. A click forwards the slot's triple
 * only when both its second and third values are above zero. For example, an entry of (color, 0f,
 * 0.5f) is ignored.
 */
@Composable
private fun SavedColorRectangle(savedColors: MutableState<SavedColorsState>, i: Int, onClick: (Triple<Color, Float, Float>) -> Unit) {
    Image(painter = painterResource(R.drawable.palette_saved_color),
            contentDescription = "",
            modifier = Modifier.clickable(
        onClick = remember(savedColors, i, onClick) { {
            // This is read at click time, not at composition time, because the remembered lambda
            // goes through the MutableState.
            val saveState = savedColors.value.get(i)
            if(saveState.second > 0f && saveState.third > 0f) onClick(savedColors.value.get(i))
        } },
            ),
            colorFilter = ColorFilter.tint(savedColors.value.get(i).first)
    )
}

/**
 * Preview
 */
@Preview
@Composable
fun ColorPalettePanelPreview() {
    // The preview shows the panel already visible and passes a null model, so every model call in
    // the panel is skipped.
    val state = ColorPaletteState(visibility = true)
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The panel is pinned to the bottom center and stretched to the full width, as it would
        // appear as a sheet.
        ColorPalettePanel(state = state, modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(), null)
    }
}
