/*
 * Builds the context menu for one canvas layer as a column of ElementItem rows, each shown or
 * hidden by flags in LayerMenuState and by the booleans passed in. Every action goes out through a
 * caller-supplied callback. The only state this composable writes itself is advancedOpen, which
 * expands an indented advanced section. The caller also drives the blend-mode list through
 * listHeight, so it decides when that list appears and how tall it is.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import gartevo.sketchar.R
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.advancedItemBackground

/**
 * Read once when the file loads, so each recomposition walks the same list of blend modes in their
 * declaration order.
 */
private val BlendModeEntries = BlendMode.entries

@Composable
internal fun LayerMenuContent(
    scrolls: Boolean,
    menuHeight: Int,
    state: LayerMenuState,
    duplicateLayer: () -> Unit,
    mergeLayer: () -> Unit,
    moveLayer: () -> Unit,
    updateLayerAlpha: () -> Unit,
    showProperties: Boolean,
    renameLayer: () -> Unit,
    blendOpen: Boolean,
    blendTitle: Int?,
    openBlendModes: () -> Unit,
    clipped: Boolean,
    toggleClipping: () -> Unit,
    alphaLocked: Boolean,
    toggleAlphaLock: () -> Unit,
    editLocked: Boolean,
    toggleEditLock: () -> Unit,
    toggleLayerVisibility: () -> Unit,
    deleteLayer: () -> Unit,
    advancedOpen: MutableState<Boolean>,
    listHeight: State<Int>,
    blendCurrent: BlendMode,
    onPickBlend: (BlendMode) -> Unit
) {
    // The width is fixed at 190 dp. When scrolls is true, the column is capped at menuHeight dp
    // and scrolls. Otherwise it grows to fit all visible rows.
    Column(
        modifier = Modifier
            .width(190.dp)
            .then(if (scrolls) Modifier.height(menuHeight.dp).verticalScroll(rememberScrollState()) else Modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Every optional row is gated on !state.show. With state.show true, the menu shrinks to
        // the visibility row plus the delete row when state.delete allows it.
        if (state.duplicate && !state.show) {
            ElementItem(
                titleRes = R.string.canvas_layers_duplicate,
                iconRes = R.drawable.brush_dublicate_layer,
                onElementClick = duplicateLayer
            )
            // Each row is followed by a 1 dp spacer that separates it from the next. The delete
            // row puts its spacer before itself instead, because it is always last.
            Spacer(modifier = Modifier.height(1.dp))

        }
        // Merge and opacity are also dropped for the background layer (isBackground), while
        // duplicate and move are kept for it.
        if (state.merge && !state.isBackground && !state.show) {
            ElementItem(
                titleRes = R.string.canvas_layers_merge,
                iconRes = R.drawable.brush_merge_layer,
                onElementClick = mergeLayer
            )
            Spacer(modifier = Modifier.height(1.dp))
        }
        if (state.move && !state.show) {
            ElementItem(
                titleRes = R.string.canvas_layers_move,
                iconRes = R.drawable.brush_move_layer,
                onElementClick = moveLayer
            )
            Spacer(modifier = Modifier.height(1.dp))

        }
        if (state.opacity && !state.isBackground && !state.show) {
            ElementItem(
                titleRes = R.string.canvas_layers_opacity,
                iconRes = R.drawable.brush_opacity_layer,
                onElementClick = updateLayerAlpha
            )
            Spacer(modifier = Modifier.height(1.dp))
        }
        // Rename, the advanced section and the edit-lock row need showProperties as well as a
        // state.show that is false.
        if (!state.show && showProperties) {
            ElementItem(
                titleRes = R.string.canvas_layers_rename,
                iconRes = null,
                onElementClick = renameLayer
            )
            Spacer(modifier = Modifier.height(1.dp))
            // Clicking this row flips advancedOpen. Its text turns sketchar_blue while the section
            // is expanded.
            ElementItem(
                titleRes = R.string.canvas_layers_advanced,
                iconRes = null,
                textColor = if (advancedOpen.value) colorResource(R.color.sketchar_blue) else Color.Unspecified,
                onElementClick = { advancedOpen.value = !advancedOpen.value }
            )
            Spacer(modifier = Modifier.height(1.dp))
            // Advanced rows use advancedItemBackground and a start padding of 16, so they read as
            // nested under the Advanced row.
            if (advancedOpen.value) {
                // blendTitle can be null, in which case it is passed on as a null subtitle.
                // Clicking only calls openBlendModes. Whether the list below shows depends on
                // listHeight, not on blendOpen, which only sets the highlight colour.
                ElementItem(
                    titleRes = R.string.canvas_layers_blend_mode,
                    iconRes = null,
                    textColor = if (blendOpen) colorResource(R.color.sketchar_blue) else Color.Unspecified,
                    background = advancedItemBackground,
                    subtitleRes = blendTitle,
                    startPadding = 16,
                    onElementClick = openBlendModes
                )
                Spacer(modifier = Modifier.height(1.dp))

                // A listHeight of zero or less removes the list entirely. A positive value gives a
                // window of that many dp, for example 120 gives a 120 dp box that scrolls over
                // every blend mode. clipToBounds keeps rows from drawing past that height while it
                // changes.
                if (listHeight.value > 0) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(listHeight.value.dp)
                            .clipToBounds()
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Exactly the entry equal to blendCurrent is marked selected. Picking any
                        // entry, including the current one, calls onPickBlend with that mode.
                        BlendModeEntries.forEach { mode ->
                            BlendModeItem(
                                textRes = mode.titleRes(),
                                selected = mode == blendCurrent,
                            ) {
                                onPickBlend(mode)
                            }
                            Spacer(modifier = Modifier.height(1.dp))
                        }
                    }
                    Spacer(modifier = Modifier.height(1.dp))
                }
                // The clipping row appears only when state.canClip is set, and it is highlighted
                // while clipped is true.
                if (state.canClip) {
                    ElementItem(
                        titleRes = R.string.canvas_layers_clipping,
                        iconRes = null,
                        textColor = if (clipped) colorResource(R.color.sketchar_blue) else Color.Unspecified,
                        background = advancedItemBackground,
                        startPadding = 16,
                        onElementClick = toggleClipping
                    )
                    Spacer(modifier = Modifier.height(1.dp))
                }
                // The title switches between the lock and unlock strings, so the row always names
                // the action a click will take.
                ElementItem(
                    titleRes = if (alphaLocked) R.string.canvas_layers_alpha_unlock else R.string.canvas_layers_alpha_lock,
                    iconRes = null,
                    textColor = if (alphaLocked) colorResource(R.color.sketchar_blue) else Color.Unspecified,
                    background = advancedItemBackground,
                    startPadding = 16,
                    onElementClick = toggleAlphaLock
                )
                Spacer(modifier = Modifier.height(1.dp))
            }

            // Edit lock sits outside the advanced section but still under the showProperties gate.
            ElementItem(
                titleRes = if (editLocked) R.string.canvas_layers_unlock else R.string.canvas_layers_lock,
                iconRes = R.drawable.brush_layer_lock,
                textColor = if (editLocked) colorResource(R.color.sketchar_blue) else Color.Unspecified,
                onElementClick = toggleEditLock
            )
            Spacer(modifier = Modifier.height(1.dp))
        }

        // The visibility row is the only row drawn in every case. Its title and icon both switch
        // on state.show.
        ElementItem(
            titleRes = if (state.show) R.string.brush_layer_menu_show else R.string.canvas_layers_hide,
            iconRes = if (state.show) R.drawable.brush_eye_layer else R.drawable.brush_closed_eye,
            onElementClick = toggleLayerVisibility
        )
        // Delete uses its own grey text on brushMenuDeleteBackground so it stands apart from the
        // other actions.
        if (state.delete) {
            Spacer(modifier = Modifier.height(1.dp))
            ElementItem(
                titleRes = R.string.canvas_layers_delete,
                iconRes = R.drawable.brush_delete_layer,
                textColor = SketcharColors.grayExtraLite,
                background = SketcharColors.brushMenuDeleteBackground,
                onElementClick = deleteLayer
            )
        }
    }
}
