/*
 * Bundles every argument of a LayerMenu call into one class that implements a composable function
 * type, so the whole layer panel can be handed to other code as a single content lambda. Invoking
 * it forwards each stored value unchanged to the parameter of the same name, so the callbacks,
 * lock flags, blend picker state and layout sizes are fixed when the object is built.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.brush.state.LayerMenuState

/**
 * The layer actions take no arguments, so they carry no layer or value of their own; only
 * onPickBlend receives the chosen BlendMode.
 */
private class LayerPanelLambda(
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
) : @Composable () -> Unit {
    /**
     * All fields are read-only, so showing a changed value needs a new instance.
     */
    @Composable override fun invoke() = LayerMenu(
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
      modifier = modifier
    )
}
