/*
 * Draws a bottom sheet for choosing a brush colour from an HSV wheel, a brightness slider, an
 * alpha slider and five saved-colour slots, all driven by one colour picker controller. The sheet
 * slides in and out with state.visibility, and dragging it down by its full height dismisses it
 * through the view model. Each time the sheet becomes visible, alpha and brightness are seeded
 * from the packed ARGB Int state.resultColor. Wheel changes go back to the model through
 * setPaletteColor and also refresh the hex and opacity labels. Saved slots hold a colour plus
 * wheel coordinates, and tapping one moves the controller back to that point.
 */
package gartevo.sketchar.brush.compose.colorpalette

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.github.skydoves.colorpicker.compose.drawColorIndicator
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.flowOf
import gartevo.sketchar.R
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.SavedColorsState
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.view.L

/**
 * The state default serves only callers that omit it. model may be null, as in the preview, and
 * every model call is then skipped by the safe calls.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ColorPalettePanel(
    state: ColorPaletteState = ColorPaletteState(visibility = true),
    modifier: Modifier = Modifier,
    model: BrushViewModel?
) {

    // Swipe value 0 means the sheet rests open; value 1 is reached by dragging it down to the
    // second anchor defined below.
    val swipeableState = rememberSwipeableState(0)

    // Reaching value 1 dismisses the panels and snaps back to 0 at once, so the sheet starts
    // undragged the next time it is shown. The effect leaves composition once the value returns to
    // 0.
    if (swipeableState.currentValue == 1){
        LaunchedEffect(swipeableState){
            L.d("opacityTest", "opacity panel Launched effect")
            model?.dismissPanels(false)
            swipeableState.snapTo(0)
        }
    }

    // Saved colours outlive recomposition here, and the plus button replaces them rather than
    // mutating them in place, so the slots recompose.
    val pickerState = remember{ mutableStateOf(SavedColorsState()) }
    val controller = rememberColorPickerController()

    // Restarts whenever visibility changes but acts only when it turns true. flowOf emits just the
    // single current value, so collect runs once per launch.
    LaunchedEffect(state.visibility){
        flowOf( state.visibility).collect{
            if (it) {
                // Alpha is the top byte over 255, and brightness is the largest of the red, green
                // and blue bytes over 255, which is the HSV value. Example: 0x80FF4000 gives alpha
                // 128/255 ≈ 0.50 and brightness max(255, 64, 0)/255 = 1.0. fromUser = false marks
                // both as programmatic settings.
                controller.setAlpha(
                    ((state.resultColor shr 24) and 0xff).toFloat() / 255,
                    fromUser = false
                )
                controller.setBrightness(
                    max(
                        max(
                            ((state.resultColor shr 16) and 0xff),
                            ((state.resultColor shr 8) and 0xff)
                        ),
                        (state.resultColor and 0xff)
                    ).toFloat() / 255,
                    fromUser = false
                )
            }
        }
    }


    // The slide offsets come from identity functions, so the sheet enters from, and leaves toward,
    // a distance below its place equal to its own height.
    androidx.compose.animation.AnimatedVisibility(
        visible = state.visibility,
        modifier = modifier,
        enter = slideInVertically(
            initialOffsetY = SlideInOffset.instance
        ),
        exit = slideOutVertically(targetOffsetY = SlideOutOffset.instance)
    ) {
        // Anchor 1 sits 504 dp down, the same as the sheet height set below, so dragging to it
        // moves the sheet by its whole height.
        val sizePx = with(LocalDensity.current) { 504.dp.toPx() }
        val anchors = mapOf(/* Offset */ 0f to 0, /* Offset */ sizePx to 1)

        val shape = RoundedCornerShape(24.dp, 24.dp)
        // The whole 504 dp sheet is the drag surface, drawn with a soft blue shadow under a white
        // background whose top corners are rounded 24 dp.
        Box(
            modifier = Modifier.swipeable(
                state = swipeableState,
                anchors = anchors,
                orientation = Orientation.Vertical,
                thresholds = SwipeThresholdConfig.instance
            )
                .shadowRoundRect(
                    color = Color(32, 64, 255, 50),
                    cornerRadius = 24.dp,
                    blurRadius = 30.dp
                )
                .background(Color.White, shape)
                .height(504.dp),

            contentAlignment = Alignment.TopStart
        ) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ){
                    Image(
                        painter = painterResource(id = R.drawable.close_button_figma_small_black),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(18.dp)
                            .noGlitchClickable {
                                model?.dismissPanels(false)
                            }
                    )
                    // The title resource is lowercased, then only its first character is
                    // title-cased with Locale.ROOT. For example, "BRUSH COLOR" becomes "Brush
                    // color".
                    Text(
                        text = stringResource(id = state.title)
                            .lowercase()
                            .replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(
                                    Locale.ROOT
                                ) else it.toString()
                            },
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(horizontal = 42.dp, vertical = 16.dp),
                        style = textP3medium
                    )
                }
                // These label defaults stay until the picker reports its first colour through
                // onColorChanged.
                val opacityText = remember {
                    mutableStateOf("100%")
                }
                val colorCodeText = remember{mutableStateOf("FFFFFF")}

                L.d("opacityTest", "color: ${Color(state.resultColor)}")
                // This is a plain local, not remembered, so it becomes true again after every
                // recomposition of this block. It marks the first onColorChanged call after that
                // recomposition.
                var delay = true
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 27.dp, vertical = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {

                    // The wheel starts at state.resultColor, and each change is forwarded to the
                    // model. Opacity is shown as alpha × 100 rounded, so 0.5 becomes "50%". The
                    // hex label drops the first two characters of the AARRGGBB code and lowercases
                    // the rest, so FF3366CC becomes 3366cc.
                    HsvColorPicker(
                        modifier = Modifier
                            .padding(horizontal = 25.dp)
                            .size(250.dp)
                            .align(Alignment.Center),
                        controller = controller,
                        drawOnPosSelected = { controller.let {
                                drawColorIndicator(
                                    it.selectedPoint.value,
                                    it.selectedColor.value,
                                )
                        } },
                        onColorChanged = {
                                         L.d("onColorChanged", "listener:${it.color}")
                                         if (!delay) model?.setPaletteColor(it.color)
                                         else {
                                             // On the first call the colour is still sent. Then
                                             // alpha and brightness are reset from
                                             // state.resultColor with the same byte arithmetic as
                                             // the visibility effect, and later calls only forward
                                             // the colour.
                                             model?.setPaletteColor(it.color)
                                             delay = false
                                             controller.setAlpha(
                                                 ((state.resultColor shr 24) and 0xff).toFloat() / 255,
                                                 fromUser = false
                                             )
                                             controller.setBrightness(
                                                 max(
                                                     max(
                                                         ((state.resultColor shr 16) and 0xff) , ((state.resultColor shr 8) and 0xff)
                                                     ), (state.resultColor and 0xff)
                                                 ).toFloat() / 255,
                                                 fromUser = false
                                             )
                                         }
                                         opacityText.value = "${(it.color.alpha * 100).roundToInt()}%"
                            colorCodeText.value = it.hexCode.substring(2).lowercase()
                                         },
                        initialColor = Color(state.resultColor)

                    )



                    // Shows the controller's current colour in the bottom-left corner of the wheel
                    // area.
                    AlphaTile(
                        modifier = Modifier
                            .size(42.dp)
                            .clip(RoundedCornerShape(24.dp))
                            .align(Alignment.BottomStart),
                        controller = controller,
                    )

                    Image(
                        painter = painterResource(id = R.drawable.picker_black),
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(36.dp)
                            .noGlitchClickable {
                                // Confirms the palette colour before switching the model to the
                                // picker type carried by this state.
                                model?.confirmColorPalette()
                                model?.setColorPickerType(state.type)
                            },
                        contentDescription = ""
                    )
                }

                // In the brightness row, the slider takes all the width left beside the fixed 67
                // dp hex label.
                Row (
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 27.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                        ){
                    val imageSlider = ImageBitmap.imageResource(R.drawable.slider)
                    BrightnessSlider(
                        modifier = Modifier
                            .height(28.dp)
                            .weight(1f),
                        controller = controller,
                        borderRadius = 14.dp,
                        borderSize = 0.dp,
                        wheelImageBitmap = imageSlider
                    )



                    Text(
                        text = colorCodeText.value,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .width(67.dp)
                            .height(28.dp)
                            .padding(start = 5.dp)
                            .background(Color(0x99EBEBF5), shape = RoundedCornerShape(6.dp))
                            .padding(top = 2.dp),
                        style = textP5medium,

                    )
                }

                Row (
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 27.dp).padding(top = 24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    // The opacity row is laid out like the brightness row, with a 9 dp checker
                    // tile behind the transparent part of the track.
                    AlphaSlider(
                        modifier = Modifier
                            .height(28.dp)
                            .weight(1f),
                        controller = controller,
                        borderRadius = 14.dp,
                        borderSize = 0.dp,
                        wheelImageBitmap = ImageBitmap.imageResource(R.drawable.slider),
                        tileSize = 9.dp
                    )

                    Text(
                        text = opacityText.value,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .width(67.dp)
                            .height(28.dp)
                            .padding(start = 5.dp)
                            .background(Color(0x99EBEBF5), shape = RoundedCornerShape(6.dp))
                            .padding(top = 2.dp),
                        style = textP5medium,

                        )
                }

                // Restores a saved slot whose Triple holds the colour and two wheel coordinates.
                // The controller jumps to those coordinates, then takes alpha from the colour and
                // brightness from its largest RGB channel. For example, red 0.2, green 0.6 and
                // blue 0.4 give brightness 0.6.
                val clickPalette = { selectedColor: Triple<Color, Float, Float> ->
                    controller.selectByCoordinate(selectedColor.second, selectedColor.third, false)
                    controller.setAlpha(
                        selectedColor.first.alpha,
                        fromUser = false
                    )
                    controller.setBrightness(
                        max(
                            max(selectedColor.first.red, selectedColor.first.green),
                            selectedColor.first.blue
                        )
                        , false
                    )
                }

                // The plus image saves the controller's current colour, and the five slots show
                // entries 0 to 4 of pickerState.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 27.dp)
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {

                    Image(
                        modifier = Modifier.clickable {
                                                                      // A modified copy is written back to pickerState, so
                                                                      // the slots read the new value on recomposition.
                                                                      pickerState.value = pickerState.value.copy().apply { addRecentColor(controller) }                       },
                        contentDescription = "",
                        painter = painterResource(id = R.drawable.palette_saved_color_plus)
                    )


                    SavedColorRectangle(
                        pickerState, 0, clickPalette
                    )


                    SavedColorRectangle(
                        pickerState, 1, clickPalette
                    )

                    SavedColorRectangle(
                        pickerState, 2, clickPalette
                    )

                    SavedColorRectangle(
                        pickerState, 3, clickPalette
                    )

                    SavedColorRectangle(
                        pickerState, 4, clickPalette
                    )
                }
            }
        }
    }
}



/**
 * With model null, closing, dismissing and colour changes all do nothing in the preview.
 */
@Preview
@Composable
fun ColorPalettePanelPreview() {
    val state = ColorPaletteState(visibility = true)


    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        ColorPalettePanel(
            state = state,
            model = null,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth())

    }
}

/**
 * Draws one saved-colour swatch: the shared drawable is tinted with entry ind's colour, and a tap
 * restores that entry through clickPalette.
 */
@Composable
private fun SavedColorRectangle(
    pickerState: MutableState<SavedColorsState>,
    ind: Int,
    clickPalette: (Triple<Color, Float, Float>) -> Unit
) {
    val imageRec = painterResource(id = R.drawable.palette_saved_color)
    val filterRec =
        ColorFilter.tint(
            pickerState.value.getRecentColor(ind).first
        )
    // The handler reads pickerState.value at tap time, not at composition, so it acts on the
    // entries current when tapped.
    val onClick =
        remember(
            pickerState, ind, clickPalette
        ) {
            {
                val selectedColor = pickerState.value.getRecentColor(ind)
                // Only entries whose two coordinates are both above 0 are restored. Any other
                // entry is drawn but ignores taps.
                if (selectedColor.second > 0
                    && selectedColor.third > 0
                ) {
                    clickPalette(
                        pickerState.value.getRecentColor(ind)
                    )
                }
            }
        }

    Image(
        modifier = Modifier.clickable(
            onClick = onClick,
        ),
        contentDescription = "",
        painter = imageRec,
        colorFilter = filterRec,
    )

}
