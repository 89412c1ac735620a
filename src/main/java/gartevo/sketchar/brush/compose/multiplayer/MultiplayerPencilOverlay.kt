/*
 * Draws a moving pencil marker with a name label for each other user who has an active stroke, but
 * only once the room is ready. MultiplayerPencilOverlay builds a map of per-user PencilState from
 * the view model's active strokes and the socket helper's user list. It marks users whose strokes
 * have ended as inactive and renders one AnimatedPencilItem per map entry. Each item animates
 * toward its stroke point, or off screen when inactive, and then calls back to drop its own entry.
 * PencilIcon draws the marker from path strings that parseSvgPath turns into a Path scaled from a
 * 20-unit box.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.min
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.helper.WebSocketHelper
import gartevo.sketchar.multiplayer.state.isRoomReady
import gartevo.sketchar.ui.textP6medium

/**
 * Start and exit point for markers, in pixels: new markers slide in from here and inactive ones
 * slide out to here.
 */
private const val OFF_SCREEN_X = -100f
private const val OFF_SCREEN_Y = -100f

@Composable
fun MultiplayerPencilOverlay(
    viewModel: BrushViewModel,
    webSocketHelper: WebSocketHelper,
    currentUserId: Long = -1L
) {
    val activeStrokes by viewModel.activeStrokes.collectAsState()
    val users = webSocketHelper.users
    val roomState by webSocketHelper.websocketStatus.collectAsState()

    // While the room is not ready nothing is drawn, and because the remember below is skipped, the
    // pencil states are not kept over that period.
    if (!roomState.isRoomReady) return

    // Keyed by user id and written directly during composition; the Box below reads it, so every
    // write triggers another recomposition.
    val pencilStates = remember { mutableStateMapOf<Long, PencilState>() }

    // With the default id of -1, no stroke is filtered out unless a stroke carries that id.
    val remoteStrokes = activeStrokes.filter { it.userId != currentUserId }
    val activeUserIds = remoteStrokes.map { it.userId }.toSet()

    // Each remote stroke overwrites its user's entry, so when one user has several strokes the
    // last one in the list sets the target. Colour channels are 0–255 values scaled to 0–1, so r =
    // 255 gives 1.0. An empty display name shows as "User".
    for (stroke in remoteStrokes) {
        // If the stroke's id is not in the list, the first listed user's name and colour are used;
        // if the list is empty, no entry is written.
        val user = users.firstOrNull { it.id == stroke.userId }
            ?: users.firstOrNull()
        if (user != null) {
            pencilStates[stroke.userId] = PencilState(
                userId = stroke.userId,
                username = user.getDisplayName().ifEmpty { "User" },
                color = Color(
                    red = user.color.r / 255f,
                    green = user.color.g / 255f,
                    blue = user.color.b / 255f
                ),
                isActive = true,
                targetX = stroke.screenX,
                targetY = stroke.screenY
            )
        }
    }

    // Keys are copied to a list first because the map is written inside the loop. Only entries
    // that are still active are replaced, so an entry already leaving keeps its state and its exit
    // animation is not restarted.
    val inactiveIds = pencilStates.keys.toList().filter { it !in activeUserIds }
    for (userId in inactiveIds) {
        pencilStates[userId]?.let { state ->
            if (state.isActive) {
                pencilStates[userId] = state.copy(isActive = false)
            }
        }
    }

    Box {
        // A snapshot, so entries removed by onHidden during this pass do not disturb the loop.
        val allPencils = pencilStates.values.toList()

        for (pencil in allPencils) {
            // Remembered per PencilState value, so a new lambda is made whenever the state
            // changes. It removes the entry by user id, which ends the marker after its exit
            // animation.
            val onHidden = remember(pencil) {
                {
                    pencilStates.remove(pencil.userId)
                    Unit
                }
            }

            AnimatedPencilItem(
                key = pencil.userId,
                pencilState = pencil,
                onHidden = onHidden
            )
        }
    }
}

@Composable
private fun AnimatedPencilItem(
    key: Long,
    pencilState: PencilState,
    onHidden: () -> Unit
) {
    val density = LocalDensity.current

    // Keyed on user id, so the position survives while the state object is replaced. New targets
    // then animate from the current point instead of from off screen.
    val animatedPosition = remember(key) {
        Animatable(
            Offset(OFF_SCREEN_X, OFF_SCREEN_Y),
            Offset.VectorConverter
        )
    }

    // Restarts when activity or target changes, which cancels any running animation and moves on
    // from the current position. If a user becomes active again during the 400 ms exit, the effect
    // is cancelled before onHidden runs, so the entry stays.
    LaunchedEffect(key, pencilState.isActive, pencilState.targetX, pencilState.targetY) {
        if (pencilState.isActive) {
            animatedPosition.animateTo(
                targetValue = Offset(pencilState.targetX, pencilState.targetY),
                animationSpec = tween(durationMillis = 300)
            )
        } else {
            animatedPosition.animateTo(
                targetValue = Offset(OFF_SCREEN_X, OFF_SCREEN_Y),
                animationSpec = tween(durationMillis = 400)
            )
            onHidden()
        }
    }

    // Marker size in pixels. At density 2 it is 40 px, so the box shifts 3.68 px left and 36.438
    // px up.
    val sizePx = with(density) { 20.dp.toPx() }
    // Reading the animated value here recomposes this item on every animation frame.
    val liveOffset = animatedPosition.value
    // Shift the icon so the pencil tip lands on the target point
    Box(modifier = Modifier.offset(
        x = with(density) { (liveOffset.x - 0.092f * sizePx).toDp() },
        y = with(density) { (liveOffset.y - 0.91095f * sizePx).toDp() }
    )) {
        // The label sits to the right of the icon, so only the icon's tip is aligned to the target
        // point.
        Row(modifier = Modifier) {
            PencilIcon(color = pencilState.color, modifier = Modifier.size(20.dp))
            Text(
                modifier = Modifier
                    .height(18.dp)
                    .background(pencilState.color, RoundedCornerShape(6.dp))
                    .padding(start = 6.dp, end = 6.dp, top = 4.dp),
                text = pencilState.username,
                style = textP6medium.copy(fontSize = 10.sp, lineHeight = 10.sp),
            )
        }
    }
}

@Composable
fun PencilIcon(
    color: Color,
    modifier: Modifier = Modifier
) {
    Canvas(modifier = modifier) {
        // Path coordinates use a 20×20 box; on a 40 px canvas both scales are 2.
        val scaleX = size.width / 20f
        val scaleY = size.height / 20f

        val mainPencilPath = parseSvgPath(
            "M1.84,18.219C1.233,18.319 0.703,17.739 0.896,17.124L2.19,13.009C2.274,12.74 2.422,12.495 2.621,12.296L13.655,1.263C14.338,0.579 15.446,0.579 16.13,1.263L17.823,2.956C18.507,3.64 18.507,4.748 17.823,5.431L6.79,16.465C6.591,16.664 6.346,16.813 6.077,16.897L1.962,18.19L1.84,18.219Z",
            scaleX, scaleY
        )
        drawPath(mainPencilPath, color)
        // The outline is drawn over the fill, with a width of 1.5 path units at the smaller of the
        // two scales.
        drawPath(mainPencilPath, Color.Black, style = Stroke(width = min(scaleX, scaleY) * 1.5f))

        val speccyPath = parseSvgPath(
            "M2.98,17.084C2.378,17.273 1.813,16.708 2.002,16.107L2.764,13.684C2.818,13.512 3.067,13.529 3.097,13.707C3.112,13.8 3.199,13.863 3.292,13.848L3.469,13.821C3.635,13.795 3.797,13.891 3.854,14.05L4.024,14.52C4.115,14.772 4.314,14.971 4.566,15.062L5.044,15.234C5.196,15.29 5.284,15.449 5.249,15.607L5.22,15.743C5.198,15.845 5.264,15.946 5.366,15.966C5.556,16.003 5.571,16.27 5.386,16.328L2.98,17.084Z",
            scaleX, scaleY
        )
        // Drawn after the outline, so it covers the outline where the two overlap.
        drawPath(speccyPath, Color(0xFFFFE6C7))

        val speccyPath2 = parseSvgPath(
            "M1.554,17.532L2.202,15.33L3.756,16.884L1.554,17.532Z",
            scaleX, scaleY
        )
        drawPath(speccyPath2, Color.Black)
    }
}

// Minimal SVG path parser: supports M/m, L/l, C/c and Z/z; other commands are ignored
private fun parseSvgPath(pathData: String, scaleX: Float, scaleY: Float): Path {
    val path = Path()
    var currentX = 0f
    var currentY = 0f

    // A lookahead split cuts before each command letter and keeps the letter at the start of its
    // part. The leading empty part is skipped below.
    val parts = pathData.split(Regex("(?=[MmLlHhVvCcSsQqTtAaZz])"))

    for (part in parts) {
        if (part.isEmpty()) continue
        val command = part[0]
        val argsStr = part.substring(1).trim()

        // Numbers must be separated by commas or spaces. A token that is not a valid float makes
        // toFloat throw NumberFormatException.
        val args = argsStr.split(Regex("[, ]+")).filter { it.isNotEmpty() }.map { it.toFloat() }

        when (command) {
            'M', 'm' -> {
                if (args.size >= 2) {
                    // Lowercase commands add to the previous point. Pairs after the first move
                    // become line segments.
                    currentX = if (command == 'M') args[0] else currentX + args[0]
                    currentY = if (command == 'M') args[1] else currentY + args[1]
                    path.moveTo(currentX * scaleX, currentY * scaleY)
                    var i = 2
                    while (i < args.size) {
                        currentX = if (command == 'M') args[i] else currentX + args[i]
                        currentY = if (command == 'M') args[i + 1] else currentY + args[i + 1]
                        path.lineTo(currentX * scaleX, currentY * scaleY)
                        i += 2
                    }
                }
            }
            'L', 'l' -> {
                var i = 0
                while (i < args.size) {
                    currentX = if (command == 'L') args[i] else currentX + args[i]
                    currentY = if (command == 'L') args[i + 1] else currentY + args[i + 1]
                    path.lineTo(currentX * scaleX, currentY * scaleY)
                    i += 2
                }
            }

            'C', 'c' -> {
                var i = 0
                while (i < args.size) {
                    // In relative form, both control points and the end point are offsets from the
                    // segment's start point. The current point is updated only after all six
                    // values are read.
                    val x1 = if (command == 'C') args[i] else currentX + args[i]
                    val y1 = if (command == 'C') args[i + 1] else currentY + args[i + 1]
                    val x2 = if (command == 'C') args[i + 2] else currentX + args[i + 2]
                    val y2 = if (command == 'C') args[i + 3] else currentY + args[i + 3]
                    val x = if (command == 'C') args[i + 4] else currentX + args[i + 4]
                    val y = if (command == 'C') args[i + 5] else currentY + args[i + 5]

                    path.cubicTo(x1 * scaleX, y1 * scaleY, x2 * scaleX, y2 * scaleY, x * scaleX, y * scaleY)
                    currentX = x
                    currentY = y
                    i += 6
                }
            }
            'Z', 'z' -> {
                // Closing does not reset the current point to the subpath start, so a later
                // relative command continues from the last end point.
                path.close()
            }
        }
    }
    return path
}

@Preview
@Composable
private fun PencilOverlayItemPreview() {
    // The same row layout as a live marker, shown without the offset or animation.
    Row(modifier = Modifier) {
        PencilIcon(color = Color.Magenta, modifier = Modifier.size(20.dp))
        Text(
            modifier = Modifier
                .height(18.dp)
                .background(Color.Magenta, RoundedCornerShape(6.dp))
                .padding(start = 6.dp, end = 6.dp, top = 4.dp),
            text = "Jamie",
            style = textP6medium.copy(fontSize = 10.sp, lineHeight = 10.sp),
        )
    }
}
