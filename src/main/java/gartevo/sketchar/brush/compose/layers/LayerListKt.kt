/*
 * Draws the rows of a layer panel, plus an add button and a round menu button that line up with
 * the rows' left edge. LayerRow shows the clip indicator, thumbnail, name, lock/reference/blend
 * tags and an end icon for one LayerState. While `selected` is true the name turns into a text
 * field that takes focus and keeps a draft name. The draft goes back through onRename when the
 * keyboard Done action fires, when focus is lost after having been gained, or when the end
 * checkmark is tapped. Rows also report their root-relative bounds in dp to onLayerClick.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.projects.projects.LayerNames
import gartevo.sketchar.shared.ui.brushPanelText
import gartevo.sketchar.shared.ui.noRippleClickable
import gartevo.sketchar.shared.ui.plusButtonColor

private const val CLIP_ARROW = 0xe
/**
 * Side of the end icon box in dp; LayerRow reserves a trailing spacer of the same width so the
 * name and tags never run under that box, which is overlaid at the row's end.
 */
const val EYE_SIDE = 0x2c
/**
 * Fill of the thumbnail Surface, visible wherever the layer bitmap is transparent.
 */
private val THUMB_BACKING = Color(0xFFEDEDEDL)
private const val THUMB_SIDE = 0x2c

/**
 * Default width in dp (240) shared by rows, the add button and the round button so the panel's
 * items line up.
 */
val ROW_WIDTH = 0xf0
/**
 * Start padding in dp shared by the add button and the round button.
 */
private val UNDER_LIST_START = 6.0f

const val EYE_END_PADDING = 0x4
private const val THUMB_CENTER = 0x1e
/**
 * Width in dp of the slot that holds the clip arrow. It replaces the 8dp spacer, so a clipped
 * row's thumbnail sits 56 - 8 = 48dp further right than an unclipped one.
 */
private const val CLIP_INDENT = 0x38
const val ROW_HEIGHT = 0x38

/**
 * Shows a 48dp rounded square with a plus icon, start-aligned in a box `width` dp wide. The whole
 * square is the click target and is marked with the Button role.
 */
@Composable
fun AddLayerButton(width: Int = ROW_WIDTH, onPlusLayerClick: () -> Unit) {
    Box(
            modifier = Modifier
                .width(width.dp)
                .padding(start = UNDER_LIST_START.dp),
            contentAlignment = Alignment.CenterStart
    ) {
        Surface(
            modifier = Modifier
                .size(0x30.dp)
                .semantics { role = Role.Button }
                .clickable { onPlusLayerClick() },
            shape = RoundedCornerShape(0x6.dp),
            color = plusButtonColor,
            content = {
                Icon(imageVector = Icons.Default.Add, contentDescription = null)
            }
        )
    }
}

/**
 * The highlight follows `layerState.isSelected`, while edit mode follows `selected`. The `visible`
 * flag only hides the name area; layer visibility comes from `layerState.isVisible`.
 */
@Composable
fun LayerRow(layerState: LayerState, modifier: Modifier = Modifier, description: String? = null, thumb: LayerBitmapCache? = null, onClick: () -> Unit = {}, selected: Boolean = false, onRename: (String) -> Unit = {}, width: Int = ROW_WIDTH, visible: Boolean = true, onLayerClick: (DpOffset?, DpSize?) -> Unit) {
    // Pixels per dp, used to turn the measured row position and size into dp.
    val density = LocalDensity.current.density
    // Row bounds in dp, filled in on layout and reported to onLayerClick
    var rowPosition by remember { mutableStateOf<DpOffset?>(null) }
    var rowSize by remember { mutableStateOf<DpSize?>(null) }
    // The highlight follows layerState.isSelected, while the edit mode follows the selected
    // parameter, so the two can differ.
    val background = if (layerState.isSelected) colorResource(R.color.sketchar_blue).copy(alpha = 0.35f) else Color.Transparent
    // Clip comes before background and clickable so the highlight and the click feedback get the
    // rounded corners. Until the first layout pass the row bounds are still null, so onLayerClick
    // can receive nulls.
    Box(
        modifier = Modifier
            .width(width.dp)
            .height(ROW_HEIGHT.dp)
            .then(modifier)
            .clip(RoundedCornerShape(0x8.dp))
            .background(background)
            .clickable { onLayerClick(rowPosition, rowSize) }
            .onGloballyPositioned { coordinates ->
                val offset = coordinates.positionInRoot()
                // Example: a row at x = 300px on a density-2.0 screen is reported at 150dp.
                rowPosition = DpOffset((offset.x / density).dp, (offset.y / density).dp)
                rowSize = DpSize((coordinates.size.width / density).dp, (coordinates.size.height / density).dp)
            }
            .then(if (description != null) Modifier.semantics { contentDescription = description } else Modifier)
    ) {
        // A hidden layer is dimmed to 40% rather than removed. The end icon box sits outside this
        // Row, so it does not get this alpha.
        val alpha = if (layerState.isVisible) 1.0f else 0.4f
        // The draft name resets whenever the layer id or `selected` changes, so entering or
        // leaving edit mode starts from the stored name. A change to layerState.name alone, with
        // the same id and `selected`, keeps the current draft.
        var name by remember(layerState.id, selected) { mutableStateOf(LayerNames.defaultLayerNameOrEmpty(layerState.name)) }
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .alpha(alpha),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A clipped layer gets the arrow in a 56dp slot, inset 23dp from the start; otherwise
            // only an 8dp gap comes before the thumbnail.
            if (layerState.isClipped) {
                Box(
                    modifier = Modifier
                        .width(CLIP_INDENT.dp)
                        .height(ROW_HEIGHT.dp)
                        .padding(start = 0x17.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Image(
                        painter = painterResource(R.drawable.brush_layer_clip_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(CLIP_ARROW.dp)
                    )
                }
            } else {
                Spacer(modifier = Modifier.width(0x8.dp))
            }
            LayerThumbnail(layerState, thumb)
            if (visible) {
                Spacer(modifier = Modifier.width(0xa.dp))
                if (selected) {
                    val focusRequester = remember { FocusRequester() }
                    // Keyed on the layer id. An unfocused report that arrives before the field has
                    // ever held focus does not call onRename; only losing focus after gaining it
                    // does.
                    var hadFocus by remember(layerState.id) { mutableStateOf(false) }
                    // Focus is requested each time the edit branch enters the composition and each
                    // time the layer id changes, so the keyboard target is the name field.
                    LaunchedEffect(layerState.id) {
                        focusRequester.requestFocus()
                    }
                    BasicTextField(
                        value = name,
                        onValueChange = { name = it },
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .focusRequester(focusRequester)
                            .onFocusChanged { state ->
                                if (state.isFocused) {
                                    hadFocus = true
                                } else if (hadFocus) {
                                    // Losing focus commits the draft. Together with Done and the
                                    // checkmark tap, the same edit can reach onRename more than
                                    // once.
                                    onRename(name)
                                }
                            },
                        textStyle = brushPanelText,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { onRename(name) }),
                        singleLine = true,
                        cursorBrush = SolidColor(Color.White)
                    )
                } else {
                    // Outside edit mode the name is one ellipsized line. `fill = false` lets it
                    // shrink without pushing the tags and the trailing spacer out of the row.
                    Text(
                        text = LayerNames.defaultLayerNameOrEmpty(layerState.name),
                        modifier = Modifier.weight(1f, fill = false),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = brushPanelText
                    )
                }
            }
            // A locked layer shows only the lock icon; the reference and blend tags are skipped
            // entirely.
            if (layerState.isLocked) {
                Spacer(modifier = Modifier.width(0x6.dp))
                Image(
                    painter = painterResource(R.drawable.brush_layer_lock),
                    contentDescription = null,
                    modifier = Modifier.size(0xc.dp)
                )
            } else {
                if (layerState.isReference) {
                    Spacer(modifier = Modifier.width(0x6.dp))
                    LayerTag {
                        Icon(imageVector = Icons.Default.Info, contentDescription = null, modifier = Modifier.size(0xa.dp), tint = Color.White)
                    }
                }
                // NORMAL blend gives a null label and so no tag; any other mode shows its title
                // string.
                val label = layerState.blend.takeIf { it != BlendMode.NORMAL }?.let { stringResource(it.titleRes()) }
                if (label != null) {
                    Spacer(modifier = Modifier.width(0x6.dp))
                    LayerTag {
                        Text(text = label, color = Color.White)
                    }
                }
            }
            Spacer(modifier = Modifier.width(EYE_SIDE.dp))
        }
        // Overlaid at the row's end. While editing, a tap commits the current draft through
        // onRename; otherwise it calls onClick.
        Box(
            modifier = Modifier
                .size(EYE_SIDE.dp)
                .align(Alignment.CenterEnd)
                .padding(end = EYE_END_PADDING.dp)
                .noRippleClickable {
                    if (selected) onRename(name) else onClick()
                },
            contentAlignment = Alignment.Center
        ) {
            // Shows a fully opaque checkmark while editing; otherwise an open or closed eye at 75%
            // opacity, chosen by layerState.isVisible.
            Image(
                painter = painterResource(
                    if (selected) R.drawable.checkmark_white
                    else if (layerState.isVisible) R.drawable.brush_eye_layer
                    else R.drawable.brush_closed_eye
                ),
                contentDescription = null,
                modifier = Modifier.alpha(if (selected) 1.0f else 0.75f)
            )
        }
    }
}

/**
 * Shows a 34dp circle in the given color with a vertical-dots icon, centered in a 48dp box. That
 * places it on the same column as the add button, and a tap calls `function`.
 */
@Composable
fun LayerDivider(color: Color, width: Int = ROW_WIDTH, function: () -> Unit) {
    Box(
        modifier = Modifier
            .width(width.dp)
            .padding(start = UNDER_LIST_START.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Box(modifier = Modifier.size(0x30.dp)) {
            Surface(
                modifier = Modifier
                    .size(0x22.dp)
                    .align(Alignment.Center)
                    .noRippleClickable { function() }
                    .semantics { role = Role.Button },
                shape = CircleShape,
                color = color,
                content = {
                    Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                }
            )
        }
    }
}

/**
 * Draws a 14dp-high pill at least 18dp wide on translucent black, with its content centered; it is
 * used for the reference and blend indicators.
 */
@Composable
fun LayerTag(desc: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .height(0xe.dp)
            .widthIn(min = 0x12.dp)
            .clip(RoundedCornerShape(0x7.dp))
            .background(Color.Black.copy(alpha = 0.55f))
            .padding(horizontal = 0x4.dp),
        contentAlignment = Alignment.Center
    ) {
        desc()
    }
}

@Composable
fun LayerThumbnail(layerState: LayerState, thumb: LayerBitmapCache? = null) {
    // A bitmap from the cache takes precedence over the one stored on the layer state. If both are
    // null, the flat placeholder fill is drawn instead of an image.
    val bitmap = thumb?.layerBitmap(layerState) ?: layerState.bitmap
    val placeholder = Color(0xFFC9C9C9L)
    Surface(
        modifier = Modifier.size(THUMB_SIDE.dp),
        shape = RoundedCornerShape(0x6.dp),
        color = THUMB_BACKING
    ) {
        if (bitmap != null) {
            Image(bitmap = bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize())
        } else {
            Box(modifier = Modifier.fillMaxSize().background(placeholder))
        }
    }
}
