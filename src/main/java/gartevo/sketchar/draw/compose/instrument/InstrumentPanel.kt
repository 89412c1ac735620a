/*
 * Draws the AR drawing tool bar as one rounded row of five tool items, each wired to its own click
 * callback. The surface item's label and icon come from state.surfaceType. While state.videoActive
 * is true, the video item shows an active icon and a running mm:ss label. Elapsed time flows from
 * arTimeLapseTimer into time, then through an effect keyed on its value into timeString, which the
 * video item reads.
 */
package gartevo.sketchar.draw.compose.instrument

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.compose.instruments.ToolItem
import gartevo.sketchar.draw.state.ArInstrumentState
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getBrushPanelText
import kotlin.properties.Delegates

@Composable
fun InstrumentPanel(
    state: ArInstrumentState,
    modifier: Modifier = Modifier,
    onSurfaceClick: () -> Unit,
    onPhotoClick: () -> Unit,
    onVideoClick: () -> Unit,
    onSketchClick: () -> Unit,
    onSettingsClick: () -> Unit
){
    // With Delegates.notNull, reading these before the when below assigns them throws
    // IllegalStateException, and only the four listed surface types assign them.
    var surfaceTitle by Delegates.notNull<Int>()
    var surfaceIcon by Delegates.notNull<Int>()

    // Remembered once, so the starting font size from getBrushPanelText survives recomposition,
    // and every item is handed this same holder.
    val itemTextSize = remember { mutableStateOf(getBrushPanelText().fontSize) }
    val readyToDraw = remember { mutableStateOf(false) }

    // Cases match the exact string. "tripod" and "paper" share the paper title but keep separate
    // icons.
    when(state.surfaceType) {
        "building" -> {
            surfaceTitle = R.string.draw_tool_buildings
            surfaceIcon = R.drawable.draw_surface_building_white
        }
        "tripod" -> {
            surfaceTitle = R.string.draw_tool_paper
            surfaceIcon = R.drawable.draw_surface_tripod_white
        }
        "floor" -> {
            surfaceTitle = R.string.draw_tool_wall
            surfaceIcon = R.drawable.draw_surface_floor_white
        }
        "paper" -> {
            surfaceTitle = R.string.draw_tool_paper
            surfaceIcon = R.drawable.draw_surface_paper_white
        }
    }

    // The timer lives only in this branch, so each time videoActive turns true it starts again
    // from 0.
    val time = if (state.videoActive) {
        arTimeLapseTimer()
    } else {
        remember { mutableStateOf(0L) }
    }
    // Reading time.value here makes the panel recompose on each one-second update, which also
    // rekeys the effect below.
    val timeValue = time.value

    val timeString = remember { mutableStateOf("") }
    // Worked case: a timeValue of 125000 gives 125000 / 60000 = 2 minutes and 125000 / 1000 % 60 =
    // 5 seconds, so "02:05". Minutes do not wrap at one hour.
    LaunchedEffect(timeValue) {
        // Elapsed recording time as minutes:seconds.
        timeString.value = String.format("%02d:%02d", timeValue / 60000, timeValue / 1000 % 60)
    }

    Surface(
        modifier = modifier,
        color = SketcharColors.grayNormal_60,
        shape = RoundedCornerShape(12.dp)
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Zero-width spacers at both ends still count for spacedBy, so they add a 6.dp gap
            // before the first item and after the last.
            Spacer(Modifier.width(0.dp))

            // Arguments are positional. The false and null values are the same for all five items;
            // only the label, icon and callback vary.
            ToolItem(
                surfaceTitle,
                surfaceIcon,
                false,
                null,
                itemTextSize,
                readyToDraw,
                Modifier,
                onSurfaceClick
            )
            ToolItem(
                R.string.draw_tool_photo,
                R.drawable.draw_tool_camera,
                false,
                null,
                itemTextSize,
                readyToDraw,
                Modifier,
                onPhotoClick
            )
            // While recording, the label is the formatted time string instead of a string resource
            // id, so it changes every second.
            ToolItem(
                if (state.videoActive) timeString.value else R.string.draw_tool_timelapse,
                if (state.videoActive) R.drawable.draw_tool_video_active else R.drawable.draw_tool_video,
                false,
                null,
                itemTextSize,
                readyToDraw,
                Modifier,
                onVideoClick
            )
            ToolItem(
                R.string.brush_panel_opacity,
                R.drawable.brush_opacity_icon,
                false,
                null,
                itemTextSize,
                readyToDraw,
                Modifier,
                onSketchClick
            )
            ToolItem(
                R.string.settings_title,
                R.drawable.draw_tool_settings,
                false,
                null,
                itemTextSize,
                readyToDraw,
                Modifier,
                onSettingsClick
            )

            Spacer(Modifier.width(0.dp))
        }
    }
}
