/*
 * Builds the bottom color palette panel, which slides in and out with `state.isVisible`. It stacks
 * mode tabs, a grid of preview colors, the picker content and, in classic mode only, a row of ten
 * saved-color swatches. Picks update `PaletteState` first and reach the optional `BrushViewModel`
 * only through `stopDrawing` and `onNewColor`. A single remembered `savedColors` state is shared
 * by `ColorPickerContent` and the swatches. The picker controller is re-synced from the selected
 * color each time the panel becomes visible.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import gartevo.sketchar.R
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.PaletteState
import gartevo.sketchar.brush.state.SavedColors
import gartevo.sketchar.shared.ui.TabsBackgroundColor
import gartevo.sketchar.shared.ui.noRippleClickable
import gartevo.sketchar.shared.ui.tabTextStyle

@Composable
fun ColorPalette(
    state: PaletteState = PaletteState(isVisible = true),
    modifier: Modifier = Modifier,
    viewModel: BrushViewModel? = null
) {
    // Swipe state starting at anchor 0. While it sits at anchor 1, the effect below runs once,
    // because its key stays the same. It runs again only if the state leaves 1 and later comes
    // back. With a null view model nothing happens.
    val pagerState = rememberSwipeableState(0)
    if (pagerState.currentValue == 1) {
        LaunchedEffect(pagerState) {
            viewModel?.stopDrawing()
        }
    }
    // Kept across recompositions so that `ColorPickerContent` and every swatch read and write the
    // same `SavedColors` instance.
    val savedColors = remember { mutableStateOf(SavedColors()) }
    val controller = rememberColorPickerController()

    // Keyed on visibility, so this reruns on every show or hide but only acts on show, matching
    // the picker to whatever color is selected at that moment.
    LaunchedEffect(state.isVisible) {
        if (state.isVisible) {
            // The shift by 24 isolates the alpha byte of the ARGB int.
            val currentColor = state.getSelectedColor().value
            // A fully transparent color is shown in the picker with full alpha
            val normalizedColor = if ((currentColor ushr 24) == 0) {
                // Example: 0x00FF0000 has alpha 0 and becomes 0xFFFF0000. A color with alpha 0x80
                // goes to the else branch unchanged.
                ColorUtils.setAlphaComponent(currentColor, 255)
            } else {
                currentColor
            }
            // `fromUser = false` marks this as a programmatic selection rather than a user gesture
            // on the picker.
            controller.selectByColor(
                Color(normalizedColor),
                fromUser = false
            )
        }
    }

    // The lambdas return the full height as the offset, so the panel enters from below its own
    // bounds and exits back down.
    AnimatedVisibility(
        visible = state.isVisible,
        modifier = modifier,
        enter = slideInVertically { it },
        exit = slideOutVertically { it }
    ) {
        Column {
            ColoringModeTabs(
                numbered = state.isColoringNumberMode,
                onSelect = { state.setColoringNumberMode(it) }
            )
            // Numbers mode stops drawing before choosing the fill color. Classic mode picks the
            // preview color and then forwards the selected color, read after `pickPreviewColor`,
            // unless temporary color mode is on.
            ColorsGrid(
                colors = state.previewColors,
                currentIndex = state.currentColorIndex.value,
                onPick = { index ->
                    if (state.isColoringNumberMode) {
                        viewModel?.stopDrawing()
                        state.pickFillColorForPaintMode(index)
                    } else {
                        state.pickPreviewColor(index)
                        // With temporary color mode on, the pick changes only palette state and
                        // the view model is not told.
                        if (!state.paramsState.temporaryColorMode
                            .value
                        ) {
                            viewModel?.onNewColor(
                                state.getSelectedColor().value
                            )
                        }
                    }
                }
            )
            // Receives the same controller that the visibility effect syncs and the same
            // saved-colors state that the swatches below tint from.
            ColorPickerContent(state, controller, savedColors)
            // Saved swatches are hidden in numbers mode. Clicking one passes its color as an ARGB
            // int widened to Long, with `fromSaved = true`.
            if (!state.isColoringNumberMode) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    (0 until 10).forEach { index ->
                        SavedColorSwatch(
                            savedColors = savedColors,
                            index = index,
                            onClick = { saved ->
                                state.setDominantColor(saved.first.toArgb().toLong(), fromSaved = true)
                            }
                        )
                    }
                }
            }
        }
    }

}

/**
 * Lays colors out in six fixed columns of square cells, one per array entry, and borders the cell
 * at `currentIndex`. An empty array shows no cells. An index outside the array borders none. A tap
 * reports only the index, and the caller decides what it means.
 */
@Composable
fun ColorsGrid(
    colors: IntArray,
    currentIndex: Int,
    onPick: (Int) -> Unit
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(6),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 27.dp)
            .padding(top = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(colors.size) { index ->
            Box(
                modifier = Modifier
                    .aspectRatio(1f)
                    .background(
                        color = Color(colors[index]),
                        shape = RoundedCornerShape(3.dp)
                    )
                    .then(
                        if (index == currentIndex) {
                            // Every other cell gets the plain `Modifier`, so its chain is left
                            // unchanged.
                            Modifier.border(2.dp, Color.Black, RoundedCornerShape(3.dp))
                        } else {
                            Modifier
                        }
                    )
                    .noRippleClickable { onPick(index) }
            )
        }
    }
}

/**
 * Shows two equal-width tabs and highlights the one whose flag equals `numbered`. A tap only calls
 * `onSelect` with that tab's flag, so the highlight moves only when the caller changes `numbered`.
 */
@Composable
fun ColoringModeTabs(
    numbered: Boolean,
    onSelect: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 27.dp)
            .fillMaxWidth()
            .background(
                color = TabsBackgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(3.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // The order is fixed: the numbers tab (true) is on the left and the classic tab (false) is
        // on the right.
        listOf(true to R.string.coloring_tab_numbers, false to R.string.coloring_tab_classic)
            .forEach { (tabIsNumbers, titleRes) ->
                val selected = tabIsNumbers == numbered
                // The clickable comes before the vertical padding, so taps on the padded area also
                // count. The background is drawn outside that padding.
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            color = if (selected) Color.White else Color.Transparent,
                            shape = RoundedCornerShape(13.dp)
                        )
                        .noRippleClickable { onSelect(tabIsNumbers) }
                        .padding(vertical = 6.dp),
                    color = if (selected) Color.Black else Color.White,
                    textAlign = TextAlign.Center,
                    style = tabTextStyle()
                )
            }
    }
}

/**
 * `colorAt(index)` yields a triple, and only its `Color` is used, as the tint. The click reads
 * `savedColors.value` when it happens, so it passes the current entry, not the one from the last
 * composition.
 */
@Composable
fun SavedColorSwatch(
    savedColors: MutableState<SavedColors>,
    index: Int,
    onClick: (Triple<Color, Float, Float>) -> Unit
) {
    Image(
        painter = painterResource(id = R.drawable.palette_saved_color),
        contentDescription = "",
        colorFilter = ColorFilter.tint(
            color = savedColors.value.colorAt(index).first
        ),
        modifier = Modifier
            .clickable { onClick(savedColors.value.colorAt(index)) }
    )
}
