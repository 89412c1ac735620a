/*
 * Switch composables: an image-based toggle built on Material swipeable state, and thin wrappers
 * around the platform Switch view embedded through AndroidView. ImageSwitch holds two anchors, the
 * left edge for offValue and the right edge for onValue, and reports changes through
 * onCheckedChanged whether they come from a drag or a tap. DefaultOnSwitch and BlueImageSwitch fix
 * its sizes and drawables and map the values 1 and 0 to Boolean. The View wrappers differ in
 * whether recomposition pushes a new checked value into the existing Switch.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.content.res.ColorStateList
import android.widget.Switch
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import kotlin.math.roundToInt

/**
 * Sizes are in dp: the track is width by height, and the thumb box is a height-sized square inset
 * by thumbSize on each side. Background and thumb drawables come from whether the current value
 * equals offValue, so any other value shows the on drawables.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ImageSwitch(
    height: Float,
    width: Float,
    thumbSize: Float,
    @DrawableRes onBackground: Int,
    @DrawableRes offBackground: Int,
    @DrawableRes onThumb: Int,
    @DrawableRes offThumb: Int,
    onValue: Int,
    offValue: Int,
    initialValue: Int,
    onCheckedChanged: (Int) -> Unit,
) {

    val density = LocalDensity.current
    val swipeableState = rememberSwipeableState(initialValue)
    val scope = rememberCoroutineScope()
    // Last value passed to onCheckedChanged, so a drag that settles on the other end reports once.
    val reportedValue = remember { mutableStateOf(swipeableState.currentValue) }
    // Reruns whenever currentValue changes, for example after a drag settles, and reports only a
    // value that differs from reportedValue, recording it first.
    LaunchedEffect(swipeableState.currentValue) {
        if (swipeableState.currentValue != reportedValue.value) {
            reportedValue.value = swipeableState.currentValue
            onCheckedChanged(swipeableState.currentValue)
        }
    }
    // Thumb travel distance: track width minus the thumb box width, which equals height. Example:
    // 51 dp wide and 30 dp high gives 21 dp, or 42 px at density 2.
    val widthInPx = with(density) {
        (width - height).dp.toPx()
    }
    // Position 0 px maps to offValue and widthInPx to onValue; when a drag ends, the 0.5
    // fractional threshold picks the anchor to snap to. initialValue must be one of these two
    // values, because swipeable requires the state's value to have an anchor.
    val anchors = mapOf(0f to offValue, widthInPx to onValue)
    val background = if (swipeableState.currentValue == offValue) offBackground else onBackground
    val thumb = if (swipeableState.currentValue == offValue) offThumb else onThumb

    Row(
        modifier = Modifier
            .height(height.dp)
            .width(width.dp)
            .clip(RoundedCornerShape(height.dp))
            .background(Color.Transparent)
            .paint(painterResource(background), contentScale = ContentScale.FillBounds),
        verticalAlignment = Alignment.CenterVertically,
    )
    {
        // The thumb is shifted by the swipe state's pixel offset, so dragging and animation both
        // move it along the track. Its image is painted inside the thumbSize padding.
        Box(
            modifier = Modifier
                .offset { IntOffset(swipeableState.offset.value.roundToInt(), 0) }
                .swipeable(
                    state = swipeableState,
                    anchors = anchors,
                    orientation = Orientation.Horizontal,
                    thresholds = { _, _ -> FractionalThreshold(0.5f) },
                )
                .size(height.dp)
                .padding(thumbSize.dp)
                .clip(RoundedCornerShape(50))
                .paint(painterResource(thumb), contentScale = ContentScale.FillBounds)
                .clickable {
                    // A tap moves to the opposite anchor; any value other than offValue counts as
                    // on, so the tap goes to offValue.
                    scope.launch {
                        val newValue = if (swipeableState.currentValue == offValue) onValue else offValue
                        // animateTo suspends until the thumb reaches the anchor, so the report
                        // below comes after the animation; if the animation is cancelled, the
                        // coroutine stops and nothing is reported.
                        swipeableState.animateTo(newValue)
                        // Recorded before the callback so the LaunchedEffect sees the value as
                        // already reported.
                        reportedValue.value = newValue
                        onCheckedChanged(newValue)
                    }
                }
        )
    }
}

/**
 * There is no update block, so checked and label are applied only when the view is created; after
 * that the Switch keeps its own checked state. The thumb tint is loaded from R.drawable.thumb.
 */
@Composable
fun LabeledSwitch(
    checked: Boolean,
    setChecked: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            Switch(context).apply {
                text = label
                isChecked = checked
                thumbTintList = ContextCompat.getColorStateList(this.context, R.drawable.thumb)
                // The Switch toggles itself before the click listener runs, so isChecked here is
                // already the new value.
                setOnClickListener { setChecked(isChecked) }
            }
        },
    )
}

/**
 * The update block reads checked.value, so a change to that state is pushed into the existing
 * view; taps report through setChecked.
 */
@Composable
fun MutableStateSwitch(
    checked: MutableState<Boolean>,
    setChecked: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            Switch(context).apply {
                isChecked = checked.value
                setOnClickListener { setChecked(isChecked) }
            }
        },
        update = { switch: Switch ->
            switch.isChecked = checked.value
        }
    )
}

/**
 * Follows the same flow as MutableStateSwitch but takes read-only State and tints the thumb with
 * one ARGB color held as a Long.
 */
@Composable
fun ColoredSwitch(
    checked: State<Boolean>,
    setChecked: (Boolean) -> Unit,
    color: Long = sketcharARBlueColor.toArgb().toLong(),
    modifier: Modifier = Modifier,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            Switch(context).apply {
                isChecked = checked.value
                // toInt() keeps the low 32 bits, which hold the ARGB value; one tint applies in
                // every state.
                thumbTintList = ColorStateList.valueOf(color.toInt())
                setOnClickListener { setChecked(isChecked) }
            }
        },
        update = { switch: Switch ->
            switch.isChecked = checked.value
        },
    )
}

/**
 * Starts on, with value 1 mapping to true and 0 to false before setChecked is called; the same
 * background and thumb are used for both states, so only the thumb position changes.
 */
@Composable
fun DefaultOnSwitch(
    setChecked: (Boolean) -> Unit = {},
) {
    val checked = remember { mutableStateOf(true) }
    ImageSwitch(
        30f,
        51f,
        3f,
        R.drawable.switch_video_bg,
        R.drawable.switch_video_bg,
        R.drawable.switch_video_thumb,
        R.drawable.switch_video_thumb,
        1,
        0,
        initialValue = 1,
        onCheckedChanged = {
            checked.value = it == 1
            setChecked(it == 1)
        }
    )
}

/**
 * checked only feeds initialValue, which rememberSwipeableState applies once, so later changes to
 * checked do not move the thumb.
 */
@Composable
fun BlueImageSwitch(
    checked: Boolean,
    setChecked: (Boolean) -> Unit = {},
) {
    ImageSwitch(
        30f,
        51f,
        3f,
        R.drawable.switch_video_bg_blue,
        R.drawable.switch_video_bg_blue,
        R.drawable.switch_video_thumb,
        R.drawable.switch_video_thumb,
        1,
        0,
        initialValue = if (checked) 1 else 0,
        onCheckedChanged = { setChecked(it == 1) }
    )
}
