/*
 * Shows a bottom panel for picking a brush: a row of brush icons for the selected category above a
 * row of category labels, with an optional close button and title. All data comes from one
 * BrushesPanelState, and every choice is passed out through callbacks, so the caller owns the
 * state and must feed updated state back in. Swiping the panel down past half its height counts as
 * a close: the swipe offset is snapped back and onCloseClick runs. Showing and hiding slide the
 * panel vertically by its own height, driven by the state's visibility flag.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.brush.compose.brushes

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.view.L

@Composable
fun BrushesPanel(
    brushesPanelState:BrushesPanelState,
    onBrushClick:(brushID:Int)->Unit,
    onCategoryClick:(categoryID:Int)->Unit,
    onCloseClick:()->Unit,
    isCloseVisible:Boolean = true,
    isTitleVisible:Boolean = true,
    hasBottomInset:Boolean = false,
    modifier: Modifier = Modifier,
) {
    val brushesMap = brushesPanelState.brushesMap
    val selectedBrushID = brushesPanelState.selectedBrushID
    val selectedCategory = brushesPanelState.selectedCategory
    val categoriesList = brushesPanelState.categoriesList
    val visibility = brushesPanelState.visibility

    // Height in dp, used both as the layout height and, after conversion to pixels, as the closed
    // swipe anchor. The header row only gets room when the close button or the title is shown.
    val panelHeight = if (!isTitleVisible && !isCloseVisible) 264 else 314


    // Anchor value 0 means the panel is at rest and 1 means it is dragged down by its full height.
    val swipeableState = rememberSwipeableState(initialValue = 0)

    // The panel was swiped down to the closed anchor: reset it and close.
    if (swipeableState.currentValue == 1) {
        // Keyed on the state object, so the effect starts when the value first becomes 1. Snapping
        // back to 0 makes the condition false again, so the effect leaves composition and can
        // start again on the next swipe. The panel is then left at rest for the next time it is
        // shown.
        LaunchedEffect(swipeableState) {
            L.d("opacityTest","opacity panel Launched effect")
            swipeableState.snapTo(0)
            onCloseClick.invoke()
        }
    }



    AnimatedVisibility(
        visible = visibility,
        modifier = modifier,
        enter = slideInVertically {
            it
        },
        exit = slideOutVertically {
            it
        }
    ) {
        // Converts the dp height to pixels for the swipe anchors. For example, 314 dp at density
        // 2.75 is 863.5 px, so with the 0.5 threshold a release past about 432 px settles on the
        // closed anchor.
        val height = LocalDensity.current.run {
            panelHeight*this.density
        }

        // The bottom inset padding comes before the fixed height, so the white background and
        // shadow also cover the inset. The content still gets the full panelHeight above it.
        Box(
            modifier = Modifier
                .swipeable(
                    state = swipeableState,
                    anchors = mapOf(0f to 0, height to 1),
                    orientation = Orientation.Vertical,
                    thresholds = { _, _ -> FractionalThreshold(0.5f) }
                )
                .shadowRoundRect(
                    blurRadius = 24.dp,
                    spread = 40.dp,
                    color = Color(32, 64, 255, 100)
                )
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(
                        topStart = 24.dp,
                        topEnd = 24.dp
                    )
                )
                .padding(
                    bottom = if (hasBottomInset) {
                        // resultBottomMargin is converted from pixels to dp with the current
                        // density.
                        LocalDensity.current.run {
                            TransparentSystemBarsBaseActivity.resultBottomMargin.toDp()
                        }
                    } else 0.dp
                )
                .height(panelHeight.dp)

            ,
            contentAlignment = Alignment.TopStart
        ) {
            AnimatedVisibility(
                visible = isCloseVisible,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(18.dp)
                    .noGlitchClickable {
                        onCloseClick.invoke()
                    },
                content = CloseButtonIconLambda.closeButtonLambda
            )

            AnimatedVisibility(
                visible = isTitleVisible,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(
                        horizontal = 42.dp,
                        vertical = 16.dp
                    ),
                content = TitleTextLambda.titleLambda
            )
            // If no category has the selected id, or the list is empty, the brush row falls back
            // to a fixed list of ids.
            val currentCategory = categoriesList.firstOrNull{
                it.id == selectedCategory
            }
            val brushesIDs = currentCategory?.brushesIds ?: listOf(2,6,10,5)

            // The click lambdas read this state when they are invoked, not when they are built, so
            // a click uses the latest id list.
            val brushesIDsState = rememberUpdatedState(newValue = brushesIDs)

            L.d("brushespaneltest", brushesIDsState.value.toString())


            LazyRow(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        bottom = 64.dp
                    )
                    .height(180.dp),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(
                    12.dp
                ),
                verticalAlignment = Alignment.CenterVertically,
            ){

                // One item per id. The first item also emits an 18 dp spacer, which gives the row
                // a leading gap.
                items(brushesIDsState.value.size){index->
                    if (index==0) {
                        Spacer(Modifier.size(18.dp))
                    }
                    // Ids missing from brushesMap give an item with no icon.
                    val brush = brushesMap[brushesIDsState.value[index]]

                    brush?.let {brushToPresent->

                        val isSelected = brushesIDsState.value[index] == selectedBrushID

                        val brushClick = {
                            L.d("brushespaneltest", "${brushesIDsState.value} $index")
                            onBrushClick(brushesIDsState.value[index])
                        }

                        // The state's highlight names a brushesv2 brush (BrushSettings); no Int id of
                        // this panel stands for one, so nothing here is highlighted.
                        val highlighted = false

                        // The icon is marked selected when its id equals the state's
                        // selectedBrushID. The panel's selected colour is passed through for
                        // drawing.
                        BrushIcon(
                            selected = isSelected,
                            iconId = brushToPresent,
                            onClick = brushClick,
                            selectedColor = brushesPanelState.selectedColor,
                            isHighlighted = highlighted
                        )
                    }

                }
            }

            LazyRow(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        bottom = 10.dp
                    )
                    .height(42.dp),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(
                    3.dp
                ),
                verticalAlignment = Alignment.CenterVertically,
            ){

                // An empty categoriesList gives an empty row. The index is kept so the click
                // reports the id of the category at that position.
                items(categoriesList.size){

                    if (it==0) {
                        Spacer(Modifier.size(18.dp))
                    }

                    // Category selection compares ids with the state's selectedCategory, the same
                    // value that chooses the brush list above.
                    val isSelected = categoriesList[it].id == selectedCategory

                    val categoryTitle = categoriesList[it].title

                    // Likewise highlightedCategory is a brushesv2 BrushSet, never one of these groups.
                    val isHighlighted = false

                    // The label comes straight from the category's title and is passed as
                    // labelRes.
                    BrushCategory(
                        isSelected = isSelected,
                        labelRes = categoryTitle,
                        onClick = {
                            onCategoryClick(categoriesList[it].id)
                        },
                        showSpotlight = isHighlighted
                    )

                }
            }
        }

    }
}

/**
 * Preview with the header hidden and the bottom inset on, anchored to the bottom of a full-screen
 * box.
 */
@Preview(showSystemUi = true)
@Composable
fun BrushesPanelPreview() {

    // The state is kept in a remembered mutable state, so the copy made in each callback
    // recomposes the panel with the new selection.
    val state = remember {
        mutableStateOf(
            BrushesPanelState(
                visibility = true,
                selectedBrushID = 2,
                selectedCategory = 0,
            )
        )
    }

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // onCloseClick does nothing here, so a swipe to close snaps the panel back and it stays
        // visible.
        BrushesPanel(
            brushesPanelState = state.value,
            onBrushClick = {
                state.value = state.value
                    .copy(selectedBrushID = it)
            },
            onCategoryClick = {
                state.value = state.value
                    .copy(selectedCategory = it)
            },
            onCloseClick = {  },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            isCloseVisible = false,
            isTitleVisible = false,
            hasBottomInset = true
        )
    }
}
