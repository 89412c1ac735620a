/*
 * Builds a bottom popup that lists mood themes as tappable chips, at most two per row, and reports
 * a tap with the theme's id and analytics name. MoodToDrawPopup shows the sheet only while
 * isExpanded is true, and a drag event that moves more than 30 pixels down sets it to false. The
 * mode value picks both the title and the chip style: 1 uses the shadowed pill from
 * moodToDrawElement, and any other value uses moodToDrawElementV2. In V2 the popup owns one font
 * size and one line height that all chips share. A chip that finds its row overflowed calls back
 * to shrink both, which recomposes and lays out every chip again.
 */
package gartevo.sketchar.main.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlin.math.abs

import gartevo.sketchar.R
import gartevo.sketchar.main.MoodToDrawElement
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.grayExtraLite2
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP1medium
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.view.L

@Composable
fun MoodToDrawPopup(
    isExpanded: MutableState<Boolean>,
    themes: List<MoodToDrawElement>,
    mode: Long,
    onMoodToDrawClickListener: (Long, String) -> Unit,
    bottomPadding: Dp
) {
    // The same interaction source goes to both click handlers, and each passes indication null, so
    // neither shows a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            Modifier.clickable(
                interactionSource = interactionSource, indication = null,
                enabled = true, onClickLabel = null, role = null
            ) {
                L.d("click", "onclickable1")
            })
        // The sheet enters from half its own height below its final place and leaves by sliding
        // its full height down.
        AnimatedVisibility(
            visible = isExpanded.value,
            enter = slideInVertically(initialOffsetY = { it / 2 }),
            exit = slideOutVertically(targetOffsetY = { it }),
        ) {
            // Only the top corners are rounded. bottomPadding comes after background, so the gray
            // also fills the padded strip while the content stays above it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(
                        RoundedCornerShape(
                            topStart = 12.dp, topEnd = 12.dp,
                            bottomEnd = 0.dp, bottomStart = 0.dp
                        )
                    )
                    .background(grayExtraLite2)
                    .padding(bottom = bottomPadding)
                    .clickable(
                        interactionSource = interactionSource, indication = null
                    ) {
                        L.d("click", "onclickable2")
                    }
                    .pointerInput(Unit) {
                        // Dragging down far enough closes the popup
                        detectDragGestures { change, dragAmount ->
                            change.consume()
                            // Each drag event reports the movement since the previous event, so
                            // closing needs more than 30 px down in a single step. A slow drag
                            // made of many small steps does not close the sheet, and horizontal
                            // movement is ignored.
                            val (x, y) = dragAmount
                            if (y > 30) isExpanded.value = false
                        }
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        mode.let {
                            // Mode 1 gets the first title, and every other mode value gets the
                            // feel title.
                            if (it == 1L) stringResource(id = R.string.mood_to_draw_title)
                            else stringResource(id = R.string.mood_to_draw_title_feel)
                        }, modifier = Modifier.padding(start = 19.dp, end = 19.dp, top = 61.dp),
                        style = textP1medium
                    )
                    // The 24dp start padding here is the row start x that moodToDrawElementV2
                    // checks against when it detects a wrapped row.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 48.dp, bottom = 60.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // With two items per row, a pair that is too wide pushes the second chip
                        // to the start of a new row.
                        FlowRow(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .wrapContentHeight(align = Alignment.Top),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            maxItemsInEachRow = 2
                        ) {
                            // Both values are remembered once for the whole list, so they survive
                            // recomposition and are shared by every chip. They start at the
                            // textP4medium sizes and only ever get smaller.
                            val fontSize = remember { mutableStateOf(textP4medium.fontSize) }
                            val lineHeight = remember { mutableStateOf(textP4medium.lineHeight) }
                            // Index parity tells a V2 chip whether it should be first (even) or
                            // second (odd) in its row. For example, index 3 should be second in
                            // the second row.
                            themes.forEachIndexed { index, elem ->
                                val color = elem.color
                                if (mode == 1L) {
                                    moodToDrawElement(
                                        elem.id,
                                        elem.icon,
                                        elem.name,
                                        color,
                                        onMoodToDrawClickListener,
                                        elem.analyticsName
                                    )
                                } else {
                                    // Each call of decreaseTextSize scales both values by 0.98.
                                    // For example, a 14sp size becomes 13.72sp and then 13.4456sp.
                                    moodToDrawElementV2(
                                        elem.id,
                                        elem.icon,
                                        elem.name,
                                        color,
                                        onMoodToDrawClickListener,
                                        elem.analyticsName,
                                        isEvenIndex = index % 2 == 0,
                                        fontSize.value,
                                        lineHeight.value,
                                        decreaseTextSize = {
                                            fontSize.value = fontSize.value.times(0.98)
                                            lineHeight.value = lineHeight.value.times(0.98)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The red background shows the bounds of a single V2 chip. Its 22sp line height sets the icon
 * size.
 */
@Preview(heightDp = 600, widthDp = 360)
@Composable
fun MoodToDrawPopupPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.Red),
        contentAlignment = Alignment.BottomCenter
    ) {
        val fontSize = remember { mutableStateOf(textP4medium.fontSize) }
        // isEvenIndex is true here, so the chip never checks for a wrapped row, and the empty
        // shrink callback is never reached.
        moodToDrawElementV2(
            id = 0L,
            R.drawable.mood_to_draw_stress,
            R.string.mood_to_draw_challenge,
            Color.Yellow,
            { _, _ -> },
            "111",
            isEvenIndex = true,
            textP4medium.fontSize,
            22.sp,
            {
            })

    }
}

/**
 * Draws a 48dp white pill with a colored shadow, holding an icon and a name. The name may be a
 * string resource id (Int) or a literal String, and any other value leaves only the icon. A tap
 * reports id and analyticsName.
 */
@Composable
@Suppress("FunctionName")
fun moodToDrawElement(
    id: Long,
    imageUrl: Any,
    name: Any?,
    color: Color,
    onMoodToDrawClickListener: (Long, String) -> Unit,
    analyticsName: String
) {
    // The 12dp top padding comes before height, clip and background, so it shows as a transparent
    // gap above each pill. The FlowRow itself only adds horizontal spacing.
    val modifier = Modifier
        .shadowRoundRect(
            color,
            blurRadius = 10.dp,
            cornerRadiusX = 23.dp,
            cornerRadiusY = 20.dp,
        )
        .padding(top = 12.dp)
        .height(48.dp)
        .clip(RoundedCornerShape(23.dp))
        .background(Color.White)
    Box(
        modifier = modifier.clickable { onMoodToDrawClickListener(id, analyticsName) },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.padding(start = 11.dp, end = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ImageLoader(
                data = imageUrl,
                modifier = Modifier.size(24.dp),
                progressState = {}
            )
            if (name is Int) {
                Text(
                    text = stringResource(name), Modifier
                        .padding(start = 3.dp)
                        .align(Alignment.CenterVertically), style = textP4medium,

                    )
            } else if (name is String) {
                Text(
                    text = name, Modifier
                        .padding(start = 3.dp)
                        .align(Alignment.CenterVertically), style = textP4medium,

                    )
            }

        }
    }
}

/**
 * Draws a 66dp tile filled with the theme color. Its text size and icon size come from the caller,
 * and it shrinks them through decreaseTextSize when it finds itself at the start of a row while it
 * should be second.
 */
@Composable
@Suppress("FunctionName")
fun moodToDrawElementV2(
    id: Long,
    imageUrl: Any,
    name: Any?,
    color: Color,
    onMoodToDrawClickListener: (Long, String) -> Unit,
    analyticsName: String,
    isEvenIndex: Boolean,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    decreaseTextSize: () -> Unit,
) {
    // Converts the popup's 24dp start padding to pixels so it can be compared with positionInRoot.
    // For example, a density of 2.75 gives 66 px.
    val dp = LocalDensity.current.density
    val startPadding = 24f.times(dp)
    val drawDefault = remember { mutableStateOf(true) }
    val modifier = Modifier
        .padding(top = 12.dp)
        .height(66.dp)
        .clip(RoundedCornerShape(24.dp))
        .background(color)
    Box(
        modifier = modifier
            .clickable { onMoodToDrawClickListener(id, analyticsName) }
            .drawWithContent {
                if (drawDefault.value) drawContent()
            }
            .onGloballyPositioned {
                L.d("onGloballyPositioned", "$id:${it.positionInRoot().x}")
                // An odd item that starts a row means the row overflowed, so shrink the text
                if (!isEvenIndex) {
                    // An odd index should sit second in its row because the FlowRow allows two
                    // items per row. If it lands at the row's start x (24dp in pixels), the pair
                    // did not fit, so the shared text size shrinks and layout runs again. This
                    // compares against the root position within one pixel, so it holds only while
                    // the popup starts at root x 0.
                    if (abs(it.positionInRoot().x - startPadding) < 1f) {
                        // Shrinking changes the popup's shared state, which recomposes all chips
                        // and lays them out again. This repeats on each pass until the odd chip no
                        // longer sits at the row start.
                        decreaseTextSize()
                        L.d("onGloballyPositioned", "$id:decreaseTextSize")
                    } else {
                        drawDefault.value = true
                    }
                } else drawDefault.value = true
            },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 9.dp)
                .padding(top = 7.dp, end = 12.dp)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ImageLoader(
                data = imageUrl,
                modifier = Modifier.size(with(LocalDensity.current) { lineHeight.toDp() }),
                progressState = {}
            )
            if (name is Int) {
                val stringName = stringResource(name)
                var result = stringName
                // Long names are broken at the space closest to the middle
                var lowestDiffIndex = -1
                // Finds the space nearest to length / 2. Starting at -1 means the first space
                // always beats the initial value, and the strict < keeps the earlier space on a
                // tie. For example, "Feeling very calm" has length 17 and half 8; its spaces at 7
                // and 12 differ from half by 1 and 4, so index 7 is chosen.
                stringName.forEachIndexed { index, c ->
                    if (c == ' ' && abs(index - stringName.length / 2)
                        < abs(lowestDiffIndex - stringName.length / 2)
                    ) {
                        lowestDiffIndex = index
                    }
                }
                // The name is split only when it has a space and is longer than 15 characters.
                // Shorter names, or names with no space, stay on one line. The example above
                // becomes "Feeling\nvery calm".
                if (lowestDiffIndex != -1 && stringName.length > 15) {
                    val stringBuilder = StringBuilder(stringName)
                    stringBuilder.setCharAt(lowestDiffIndex, '\n')
                    result = stringBuilder.toString()
                }

                // Only fontSize is copied into the style, so the text keeps the line height from
                // textP4medium. The shared lineHeight value only sizes the icon.
                Text(
                    text = result,
                    Modifier
                        .padding(start = 3.dp, bottom = 4.dp),
                    style = textP4medium.copy(fontSize = fontSize),

                    )
            } else if (name is String) {
                // Literal String names are not split. minLines = 2 makes them always take two
                // lines of height, which matches the height of a resource name that was broken in
                // two.
                Text(
                    text = name, Modifier
                        .padding(start = 3.dp, bottom = 4.dp),
                    minLines = 2,
                    style = textP4medium.copy(fontSize = fontSize),
                )
            }

        }
    }
}
