/*
 * Builds a rounded row of five tool buttons (surface, photo, time-lapse video, sketch and
 * settings), each forwarding its click to a callback supplied by the caller. The surface button's
 * label and icon are chosen from the state's surface type string. While video is active, the video
 * button switches to an active icon and shows elapsed-time text produced by a timer. A preview at
 * the end renders the panel for a wall surface with recording on.
 */
package gartevo.sketchar.draw.compose.instrument

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.properties.Delegates
import gartevo.sketchar.R
import gartevo.sketchar.brush.compose.instruments.ToolItem
import gartevo.sketchar.draw.state.ArInstrumentState
import gartevo.sketchar.ui.brushPanelText
import gartevo.sketchar.ui.grayNormal_60

@Composable
fun ArInstrumentPanel(
    state: ArInstrumentState,
    modifier: Modifier = Modifier,
    onSurfaceClick: () -> Unit,
    onPhotoClick: () -> Unit,
    onVideoClick: () -> Unit,
    onSketchClick: () -> Unit,
    onSettingsClick: () -> Unit
) {
    // One remembered state holds the label text size. It is seeded once from brushPanelText on
    // first composition and passed to every ToolItem, so all labels share the same size state.
    val textHeight = remember {
        mutableStateOf(brushPanelText.fontSize)
    }
    val active = remember {
        mutableStateOf(false)
    }

    // Both values are assigned only by the when below, so surfaceType must be one of its five
    // strings. A notNull delegate throws IllegalStateException if it is read before assignment,
    // and the surface ToolItem reads both.
    @StringRes
    var surfaceTitle: Int by Delegates.notNull()
    @DrawableRes
    var surfaceIcon: Int by Delegates.notNull()

    when (state.surfaceType) {
        "building" -> {
            surfaceTitle = R.string.draw_tool_buildings
            surfaceIcon = R.drawable.draw_surface_building_white
        }
        "tripod" -> {
            surfaceTitle = R.string.draw_tool_paper
            surfaceIcon = R.drawable.draw_surface_tripod_white
        }
        "wall" -> {
            surfaceTitle = R.string.draw_tool_wall
            surfaceIcon = R.drawable.draw_surface_wall_white
        }
        "floor" -> {
            surfaceTitle = R.string.draw_tool_floor
            surfaceIcon = R.drawable.draw_surface_floor_white
        }
        "paper" -> {
            surfaceTitle = R.string.draw_tool_paper
            surfaceIcon = R.drawable.draw_surface_paper_white
        }
        else -> {}
    }

    //time lapse timer
    val time = if (state.videoActive) {
        // While recording, elapsed time comes from arTimeLapseTimer starting at 0L. Otherwise a
        // remembered state fixed at 0L is used, so timerText can be computed in either case.
        arTimeLapseTimer(0L)
    } else remember { mutableStateOf(0L) }
    //converting time to text
    val timerText = convertToString(time.value)

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = grayNormal_60
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // With spacedBy(6.dp), these zero-size spacers at both ends add a 6 dp gap before the
            // first button and after the last. Seven children give six gaps, where the five
            // buttons alone would get four.
            Spacer(modifier = Modifier.size(0.dp))
            ToolItem(
                text = surfaceTitle,
                drawableId = surfaceIcon,
                textSize = textHeight,
                selected = active.value,
                onClick = { onSurfaceClick() }
            )
            ToolItem(
                text = R.string.draw_tool_photo,
                drawableId = R.drawable.draw_tool_camera,
                textSize = textHeight,
                selected = active.value,
                onClick = { onPhotoClick() }
            )
            // When videoActive is true, this item shows the converted timer text and the active
            // video icon. Otherwise it shows the time-lapse string and the plain video icon.
            ToolItem(
                text = if (state.videoActive) {
                    timerText.value
                } else R.string.draw_tool_timelapse,
                drawableId = if (state.videoActive) {
                    R.drawable.draw_tool_video_active
                } else R.drawable.draw_tool_video,
                textSize = textHeight,
                selected = active.value,
                onClick = { onVideoClick() }

            )
            ToolItem(
                text = R.string.brush_panel_opacity,
                drawableId = R.drawable.brush_opacity_icon,
                textSize = textHeight,
                selected = active.value,
                onClick = { onSketchClick() }
            )
            ToolItem(
                text = R.string.settings_title,
                drawableId = R.drawable.draw_tool_settings,
                textSize = textHeight,
                selected = active.value,
                onClick = { onSettingsClick() }
            )
            Spacer(modifier = Modifier.size(0.dp))
        }
    }

}

@Composable
@Preview
fun ArInstrumentPanelPreview() {
    // Exercises the wall branch and the recording branch together, so the preview shows timer text
    // on the video button.
    ArInstrumentPanel(
        state = ArInstrumentState(
            surfaceType = "wall",
            videoActive = true
        ),
        modifier = Modifier,
        onSurfaceClick = {},
        onPhotoClick = {},
        onVideoClick = {},
        onSketchClick = {},
        onSettingsClick = {}
    )
}
