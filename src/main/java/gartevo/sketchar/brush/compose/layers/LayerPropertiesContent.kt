/*
 * Packages every argument LayerMenu needs into one object so they can be passed around as a single
 * content function: the menu state, the layer action callbacks, the clipping, alpha-lock and
 * edit-lock flags, the blend-mode title and picker state, the anchoring positions and the
 * modifier. Each invocation forwards the stored values unchanged, and the Composer and Int
 * parameters are not used. All values are fixed when the object is built, so a changed flag or
 * position needs a new instance or the menu keeps showing the old ones.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.brush.state.LayerMenuState

/**
 * Fields match LayerMenu's parameters by name, one to one, so a new LayerMenu parameter needs a
 * field here and an argument in the call below.
 */
internal class LayerPropertiesContent(
    private val state: LayerMenuState,
    private val duplicateLayer: () -> Unit,
    private val toggleLayerVisibility: () -> Unit,
    private val moveLayer: () -> Unit,
    private val deleteLayer: () -> Unit,
    private val mergeLayer: () -> Unit,
    private val updateLayerAlpha: () -> Unit,
    private val openBlendModes: () -> Unit,
    private val toggleClipping: () -> Unit,
    private val toggleAlphaLock: () -> Unit,
    private val renameLayer: () -> Unit,
    private val toggleEditLock: () -> Unit,
    private val clipped: Boolean,
    private val alphaLocked: Boolean,
    private val editLocked: Boolean,
    private val blendTitle: Int?,
    private val originRoot: Int,
    private val instrumentsTopRoot: Int,
    private val containerHeight: Int,
    private val anchorEnd: Int,
    private val blendOpen: Boolean,
    private val blendCurrent: BlendMode,
    private val onPickBlend: (BlendMode) -> Unit,
    private val showProperties: Boolean,
    private val modifier: Modifier,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        LayerMenu(
            state = state,
            duplicateLayer = duplicateLayer,
            toggleLayerVisibility = toggleLayerVisibility,
            moveLayer = moveLayer,
            deleteLayer = deleteLayer,
            mergeLayer = mergeLayer,
            updateLayerAlpha = updateLayerAlpha,
            openBlendModes = openBlendModes,
            toggleClipping = toggleClipping,
            toggleAlphaLock = toggleAlphaLock,
            renameLayer = renameLayer,
            toggleEditLock = toggleEditLock,
            clipped = clipped,
            alphaLocked = alphaLocked,
            editLocked = editLocked,
            blendTitle = blendTitle,
            originRoot = originRoot,
            instrumentsTopRoot = instrumentsTopRoot,
            containerHeight = containerHeight,
            anchorEnd = anchorEnd,
            blendOpen = blendOpen,
            blendCurrent = blendCurrent,
            onPickBlend = onPickBlend,
            showProperties = showProperties,
            modifier = modifier,
        )
    }
}
