/*
 * Keeps the drawing's layer list in one state flow and changes it as layers are added, duplicated,
 * deleted, merged, reordered, hidden, faded or selected. Most edits go through
 * `_layersState.update`, then renumber positions and record an undo step whose apply callback
 * emits the stored list back on the main scope. The list holds one hidden entry with id -1 next to
 * the user's layers. When the selection changes, texture ids rotate between the old selection, the
 * new selection and that entry, and the texture manager is told about the swap. Opacity changes
 * and drags need a save call first and a finalize call afterwards, so that each gesture adds only
 * one undo step.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.brush.state.LayerStateExt
import gartevo.sketchar.view.L

class LayersHelper(
    val manager: TextureManager,
    val undoHelper: BaseUndoHelper
) {
    /**
     * The cap counts every entry in the list, including the id -1 entry, so at most nine user
     * layers fit.
     */
    val maxLayers = 10
    /**
     * A 48×48 blank bitmap, used only as the thumbnail of the initial id -1 entry.
     */
    val emptyBitmap =
        Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
    /**
     * The list starts with the id -1 entry alone, with position -1, not selected, not visible and
     * alpha 1, and with a texture stored from a null bitmap.
     */
    private val initialLayers = listOf(
        LayerStateExt(
            -1,
            -1,
            false,
            false,
            1f,
            emptyBitmap,
            manager.storeBitmap(null)
        )
    )
    /**
     * The full list including the id -1 entry; every other flow here derives from it.
     */
    val _layersState = MutableStateFlow<List<LayerStateExt>>(initialLayers)


    val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Started eagerly, so `.value` is current at once; its initial value is empty because the
     * starting list holds only the id -1 entry.
     */
    val _normalLayersState = _layersState
        .map { layers ->
            layers.filter { it.id >= 0 } // отфильтровываем нереальные слои по id
        }
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = initialLayers.filter { it.id >= 0 }
        )

    /**
     * Falls back to the initial id -1 entry, whose position is -1, when no user layer is selected;
     * `mergeLayer` relies on this to refuse a merge.
     */
    val currentLayer = _normalLayersState.map { layers ->
        layers.find { it.selected } ?: initialLayers.first()
    }.stateIn(
        scope = coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = initialLayers.first()
    )

    /**
     * Takes a list produced by the renderer and makes it the new state; the caller's list is
     * modified in place before it is copied.
     */
    fun update(newlist: ArrayList<LayerStateExt>) {
        L.d("dragtest", "update layer state from render " + newlist)
        _layersState.update { currentLayers ->
            newlist.forEachIndexed { index, it ->
                if (it.bitmapId == null)
                    // Any entry without a texture id gets a freshly stored empty texture, so every
                    // entry ends up with one.
                    newlist[index] = newlist[index].copy(bitmapId = manager.storeBitmap(null))
            }
            L.d("dragtest", "update layer state from render")
            val updatedList = ArrayList(newlist)
            val emptyLayer = updatedList.find { it.id == -1 }
            // The rendered list may drop the id -1 entry; it is carried over from the current
            // state and appended at the end.
            if (emptyLayer == null) {
                //если в отрендеренной картинке нет нулевого слоя - переносим его
                currentLayers.find { it.id == -1 }?.let { updatedList.add(it) }
            }
            // Positions are renumbered to match list order, e.g. three entries get 0, 1, 2.
            updatePositions(updatedList)
            updatedList
        }

    }

    /**
     * This sets `position` on the element objects themselves, so any other list that holds the
     * same objects sees the new numbers too.
     */
    private fun updatePositions(newLayersState: MutableList<LayerStateExt>) {
        // Update the positions of the layers
        newLayersState.forEachIndexed { index, layer ->
            layer.position = index
        }
    }

    /**
     * Inserts one new layer just above a reference position, selects it and renumbers the list;
     * the input list is returned as it is once `maxLayers` entries exist.
     */
    private fun createNewLayer(
        currentState: List<LayerStateExt>,
        bitmapId: String? = null,
        layerToCopy: LayerStateExt? = null
    ): List<LayerStateExt> {

        if (currentState.size >= maxLayers) {
            return currentState
        }
        val newState = currentState.toMutableList()
        // With ids [-1, 1, 2] the new id is 3; with only the -1 entry, the max is raised to 0, so
        // the id is 1.
        val newId = (newState.maxOfOrNull { it.id } ?: 0).coerceAtLeast(0) + 1
        // Without a layer to copy, the highest position is used, so a three-entry list (positions
        // 0..2) gets the new layer at index 3.
        val position = layerToCopy?.position ?: (newState.maxOfOrNull { it.position } ?: 0).coerceAtLeast(0)
        val thumb = layerToCopy?.layerThumbBitmap?.let { it.copy(it.config, it.isMutable) }
        // A duplicate keeps the source's visibility and alpha and gets its own copy of the
        // thumbnail bitmap.
        newState.add(
            position + 1,
            LayerStateExt(
                id = newId,
                position = position + 1,
                selected = false,
                visible = layerToCopy?.visible ?: true,
                alpha = layerToCopy?.alpha ?: 1f,
                layerThumbBitmap = thumb,
                bitmapId = bitmapId

            )
        )

        // Selecting the new layer rotates texture ids through `switchSelectedLayer`, so the
        // `bitmapId` given here ends up on the id -1 entry.
        val list = switchSelectedLayer(newState, newId)
        updatePositions(list)
        return list
    }

    /**
     * Duplicates the selected layer using a texture copied by the manager; if nothing is selected
     * or the manager returns null, the state stays as it is.
     */
    fun duplicateLayer() {
        _layersState.update { currentLayers ->
            var updatedLayers = currentLayers
            val selectedIndex = updatedLayers.indexOfFirst { it.selected }
            if (selectedIndex != -1) {
                val layerToCopy = updatedLayers[selectedIndex]
                // The copy is made from the id -1 entry's texture rather than the selected layer's
                // own id.
                val src = savedLayer?.bitmapId
                val stencilId = manager.duplicateLayer(src)
                updatedLayers = if (stencilId != null)
                    createNewLayer(currentLayers, stencilId, layerToCopy)
                else
                    currentLayers
            }
            // The reference check records undo only when `createNewLayer` actually produced a new
            // list.
            if (updatedLayers !== currentLayers)
                addToUndo(currentLayers, updatedLayers, UndoActionType.DUPLICATE_LAYER)
            updatedLayers
        }
    }

    /**
     * The listener is also called when no layer is selected or the selected layer has no
     * thumbnail.
     */
    fun deleteLayer(listener: () -> Unit) {
        val selectedLayer = _layersState.value.find { it.selected }
        selectedLayer?.layerThumbBitmap?.let { thumb ->
            // A layer with any non-transparent pixel is deleted right away, otherwise the listener is called
            var hasContent = false
            for (y in 0 until thumb.height) {
                if (!hasContent) {
                    for (x in 0 until thumb.width) {
                        // Shifting the ARGB value right by 24 leaves the alpha byte; the scan goes
                        // on looping once content is found, but does no more pixel reads.
                        if (!hasContent && ((thumb.getPixel(x, y) ushr 24) and 0xff) != 0) {
                            hasContent = true
                        }
                    }
                }
            }
            if (hasContent) {
                reallyDeleteLayer()
                return
            }
        }
        listener()
    }

    /**
     * Deletes without asking, but only while the list has more than one entry; the id -1 entry
     * counts toward that.
     */
    fun reallyDeleteLayer() {
        if (_layersState.value.size > 1) {
            val newLayersState = deleteLayer(_layersState.value)

            addToUndo(_layersState.value, newLayersState, UndoActionType.DELETE_LAYER)
            _layersState.value = newLayersState
        }
    }

    /**
     * Picks a neighbour to select, removes the selected layer by id and renumbers; returns the
     * input list unchanged when nothing is selected or no neighbour is found.
     */
    private fun deleteLayer(layers: List<LayerStateExt>): List<LayerStateExt> {
        // Создаем новый список для нового состояния слоя
        val newLayersState = ArrayList<LayerStateExt>()
        newLayersState.addAll(layers)
        // Найдите выбранный слой
        val selectedLayer = layers.find { layer -> layer.selected } ?: return layers

        // Найдите, какой слой выше в таблице
        var higherLayerPosition = selectedLayer.position

        // Если есть верхний слой, найдите его.
        if (higherLayerPosition > 0) {
            // The layer below is preferred, and the one above is used only from position 0; e.g.
            // deleting position 3 selects position 2.
            higherLayerPosition--
        } else higherLayerPosition++
        val oldSetectedId = selectedLayer.id

        var higherLayer = layers.find { it.position == higherLayerPosition }

        // The id -1 entry is skipped by one more step in the same direction, e.g. from 2 to 1, or
        // from 1 to 2 when starting at 0; this second lookup reads the published state, not
        // `layers`.
        if (higherLayer != null && higherLayer.id == -1) {
            if (higherLayerPosition > 0) {
                higherLayerPosition--
            } else higherLayerPosition++
            higherLayer = _layersState.value.find { it.position == higherLayerPosition }

        }

        higherLayer?.let { newSelectedLayer ->
            val updatedLayersState = switchSelectedLayer(newLayersState, newSelectedLayer.id)
            // `switchSelectedLayer` returns the same list object as `newLayersState`, so the
            // removal and renumbering act on the returned list.
            updatedLayersState.removeIf() { it.id == oldSetectedId }

            updatePositions(newLayersState)

            return updatedLayersState
        }
        return layers
    }

    /**
     * Read from the published state on every access, so inside an `update` block it sees the state
     * as it was before that block ran.
     */
    private val savedLayer: LayerStateExt?
        get() = _layersState.value.find() {
            it.id == -1
        }

    /**
     * Adds a layer with a new empty texture above the top layer and records the step for undo.
     */
    fun addLayer() {
        _layersState.update { currentLayers ->
            val updatedLayers = createNewLayer(currentLayers, manager.storeBitmap(null))
            addToUndo(currentLayers, updatedLayers, UndoActionType.ADD_LAYER)
            updatedLayers
        }
    }


    /**
     * The undo helper must be a `DrawUndoHelper`, or the cast throws; its apply callback publishes
     * a stored list asynchronously on the main scope, so it does nothing once
     * `clearCoroutineScope` has run.
     */
    fun addToUndo(
        currentState: List<LayerStateExt>,
        newState: List<LayerStateExt>,
        undoActionType: UndoActionType
    ) {
        L.d("addToUndo", "before: " + currentState + " after " + newState)
        (undoHelper as DrawUndoHelper).add(currentState, newState, undoActionType,
            apply = {
                L.d("addToUndo", "start apply: $it")
                coroutineScope.launch {
                    L.d("addToUndo", "apply: $it")
                    // Positions are renumbered before emitting, because the stored list's element
                    // objects may have had their positions changed since it was recorded.
                    val newState = it.toMutableList()
                    updatePositions(newState)
                    _layersState.emit(newState)
                    L.d("addToUndo", "applied: $it")
                }
                L.d("addToUndo", "end apply: $it")

            }
        )

    }

    /**
     * Rotates texture ids: the old selection takes the id -1 entry's id, the new selection takes
     * the old selection's id, and the id -1 entry takes the new selection's former id. For
     * example, with -1→"S", A→"a" and B→"b", selecting B gives A "S", B "a", -1 "b", and calls
     * `updateSelectedLayer("b", "a")`.
     */
    private fun switchSelectedLayer(
        newLayerState: MutableList<LayerStateExt>,
        newSelectedId: Int,
        oldLayerId: String? = null
    ): MutableList<LayerStateExt> {
        var tempSrcId: String? = oldLayerId

        // With `oldLayerId` passed in, that id replaces the old selection's own texture id as the
        // one handed on.
        for (i in newLayerState.indices) {
            if (newLayerState[i].selected) {
                tempSrcId ?: let { tempSrcId = newLayerState[i].bitmapId }
                newLayerState[i] = newLayerState[i].copy(
                    selected = false,
                    bitmapId = savedLayer?.bitmapId
                )
            }
        }
        // A target with a null texture id is turned into "", so the manager is still called
        // whenever a previous selection existed.
        var tempDstId: String? = null
        for (i in newLayerState.indices) {
            if (newLayerState[i].id == newSelectedId) {
                tempDstId = newLayerState[i].bitmapId ?: ""
                newLayerState[i] = newLayerState[i].copy(selected = true, bitmapId = tempSrcId)
            }
        }
        for (i in newLayerState.indices) {
            if (newLayerState[i].id == -1) {
                newLayerState[i] = newLayerState[i].copy(bitmapId = tempDstId)
            }
        }
        // The manager is not called when nothing was selected before or no layer has
        // `newSelectedId`.
        if (tempSrcId != null && tempDstId != null) {
            manager.updateSelectedLayer(tempDstId, tempSrcId)
        }
        return newLayerState
    }

    fun selectLayer(id: Int, x: Int, y: Int) {
        _layersState.update { currentLayers ->
            switchSelectedLayer(currentLayers.toMutableList(), id)
        }
    }

    /**
     * Cancelling stops the state-derived flows and any undo apply or merge callbacks that are
     * still pending.
     */
    fun clearCoroutineScope() {
        coroutineScope.cancel()
    }

    /**
     * Flips visibility of the selected layer only; the undo type follows the new value.
     */
    fun toggleLayerVisibility() {
        _layersState.update { currentLayers ->
            val newLayersState = ArrayList<LayerStateExt>(currentLayers)
            val currentState = newLayersState.indexOfFirst { it.selected }
            if (currentState == -1) return@update currentLayers
            val selectedLayer = newLayersState[currentState]
            val visibilityState = LayerStateExt(
                id = selectedLayer.id,
                position = selectedLayer.position,
                selected = selectedLayer.selected,
                visible = !selectedLayer.visible,
                alpha = selectedLayer.alpha,
                layerThumbBitmap = selectedLayer.layerThumbBitmap,
                bitmapId = selectedLayer.bitmapId
            )
            newLayersState[currentState] = visibilityState
            val actionType =
                if (visibilityState.visible) UndoActionType.SHOW_LAYER else UndoActionType.HIDE_LAYER
            addToUndo(currentLayers, newLayersState, actionType)
            newLayersState
        }
    }

    /**
     * Live opacity updates record no undo; bracket them with `saveInitialOpacity` and
     * `finalizeOpacityChange`.
     */
    fun updateLayerOpacity(opacityValue: Float) {
        if (_normalLayersState.value.size > 0) {
            _layersState.update { currentLayers ->
                opacityUpdatedState(currentLayers, opacityValue)
            }
        }
    }

    /**
     * Alpha of the selected layer when an opacity gesture starts, or null when no gesture is open.
     */
    private var initialLayerOpacity: Float? = null

    fun saveInitialOpacity() {
        initialLayerOpacity = layerAlpha
        L.d("LayerOpacity", "Saved initial opacity: $initialLayerOpacity")
    }

    /**
     * Records one undo step from the saved alpha to the current one, e.g. 1.0 to 0.4, and skips it
     * when they are equal; the saved value is cleared either way.
     */
    fun finalizeOpacityChange() {
        initialLayerOpacity?.let { initialOpacity ->
            if (initialOpacity != layerAlpha) {
                addToUndo(
                    opacityUpdatedState(_layersState.value, initialOpacity),
                    _layersState.value,
                    UndoActionType.CHANGE_OPACITY
                )
            }
        }
        initialLayerOpacity = null
    }

    private fun opacityUpdatedState(
        layers: List<LayerStateExt>,
        opacityValue: Float
    ): List<LayerStateExt> {
        val newLayers = ArrayList<LayerStateExt>().apply { addAll(layers) }
        // `first` throws `NoSuchElementException` when no layer is selected.
        val currentState = newLayers.first { it.selected }
        newLayers[newLayers.indexOf(currentState)] = LayerStateExt(
            id = currentState.id,
            position = currentState.position,
            selected = currentState.selected,
            visible = currentState.visible,
            alpha = opacityValue,
            layerThumbBitmap = currentState.layerThumbBitmap,
            bitmapId = currentState.bitmapId
        )
        return newLayers
    }

    /**
     * Returns 0 when nothing is selected.
     */
    val layerAlpha: Float
        get() = _layersState.value.find { it.selected }?.alpha ?: 0f

    private var layersBeforeMove: MutableList<LayerStateExt>? = null
        set(value) {
            field = value
        }

    /**
     * Snapshot taken before a drag so that `finalizeLayerMove` can add a single undo step.
     */
    fun saveInitialLayerPosition() {
        layersBeforeMove = _layersState.value.toMutableList()
    }

    fun finalizeLayerMove() {

        layersBeforeMove?.let { layersBeforeMove ->
            layersBeforeMove?.let {
                var newHash = ""
                var oldHash = ""

                // The order is compared as id strings such as "2,1,-1,"; only a change of order is
                // recorded.
                _layersState.value.forEach {
                    newHash += it.id.toString() + ","
                }
                layersBeforeMove.forEach {
                    oldHash += it.id.toString() + ","
                }
                if (newHash != oldHash)
                    addToUndo(
                        layersBeforeMove,
                        _layersState.value.toMutableList(),
                        UndoActionType.MOVE_LAYER
                    )
            }
            this.layersBeforeMove = null
        }
    }

    /**
     * Stores the bitmap as a new texture for the id -1 entry and clears its thumbnail; the step is
     * recorded with the move type.
     */
    fun replaceLayerWith(bitmap: Bitmap?) {
        val newLayersState = ArrayList<LayerStateExt>()
        newLayersState.addAll(_layersState.value)

        savedLayer?.let { oldLayer ->
            _layersState.update { currentState ->
                newLayersState[newLayersState.indexOf(oldLayer)] = LayerStateExt(
                    id = oldLayer.id,
                    position = oldLayer.position,
                    selected = oldLayer.selected,
                    visible = oldLayer.visible,
                    alpha = oldLayer.alpha,
                    layerThumbBitmap = null,
                    bitmapId = manager.storeBitmap(bitmap)
                )
                // The list was copied from the state before `update` ran, so `indexOf` matches by
                // value against that copy.
                addToUndo(currentState, newLayersState, UndoActionType.MOVE_LAYER)

                newLayersState
            }
        }
    }

    /**
     * Returns true once the merge has been requested; the new list is published later from the
     * manager's callback.
     */
    fun mergeLayer(): Boolean {
        var oldHash = ""

        _layersState.value.forEach {
            oldHash += it.bitmapId + ","
        }
        L.d("mergeLayerTest", oldHash)
        //Merge only if non zero index, we do not merge with zero layer
        if (currentLayer.value.position <= 0) {
            // A layer at position 0, or the fallback entry at -1, has nothing below it to merge
            // into.
            return false
        }
        // The new id is fixed now, e.g. max id 4 gives 5, before the asynchronous merge finishes.
        val maxId = _layersState.value.maxByOrNull { it.id }?.id ?: throw NoSuchElementException()
        val newSelectedId = maxId + 1
        var currentLyaerPosition = currentLayer.value.position
        var oldLayer = _layersState.value.find { it.position == currentLyaerPosition - 1 }
        // The id -1 entry is skipped, e.g. from position 3 the target becomes position 1 when
        // position 2 is that entry.
        if (oldLayer != null && oldLayer.id == -1) {
            oldLayer =
                _layersState.value.find { it.position == currentLyaerPosition - 2 }
        }
        L.d("mergeLayerTest", "oldLayer:" + oldLayer?.bitmapId)
        oldLayer?.let { oldLayer ->
            if (!oldLayer.visible)
                return false

            // The lower layer's texture and the id -1 entry's texture are handed to the manager,
            // which reports a new texture id.
            val srcId = oldLayer.bitmapId
            val mergingLayer = currentLayer.value
            manager.mergeLayer(
                srcId,
                savedLayer?.bitmapId
            ) { newBitmapId ->
                coroutineScope.launch {
                    // The merged layer keeps the upper layer's visibility and alpha and starts
                    // without a thumbnail.
                    val newLayer =
                        mergingLayer.copy(
                            id = newSelectedId,
                            selected = false,
                            layerThumbBitmap = null,
                            bitmapId = newBitmapId
                        )

                    // The merged layer is inserted at the lower layer's index and selected, then
                    // both source layers are removed.
                    _layersState.update { currentState ->
                        val newLayersState = ArrayList<LayerStateExt>(currentState)
                        val position = newLayersState.indexOf(oldLayer)
                        newLayersState.add(position, newLayer)
                        var sketchLayer = mergingLayer
                        switchSelectedLayer(newLayersState, newLayer.id)

                        // This removal matches by value, while the upper layer is removed by id,
                        // because selection copies replaced its element.
                        newLayersState.remove(oldLayer)
                        newLayersState.removeIf() {
                            it.id == sketchLayer.id
                        }
                        L.d("mergeLayerTest", "remove " + oldLayer.bitmapId)
                        L.d("mergeLayerTest", "remove " + sketchLayer.bitmapId)
                        updatePositions(newLayersState)
                        var newHash = ""

                        newLayersState.forEach {
                            newHash += it.bitmapId + ","
                        }
                        L.d("mergeLayerTest", newHash)

                        addToUndo(currentState, newLayersState, UndoActionType.MERGE_LAYERS)
                        newLayersState
                    }
                }
            }
        } ?: let {
            return false
        }

        return true
    }

    /**
     * Swaps two entries given as indices from the top of the user list; the id -1 entry is taken
     * out first and appended at the end again.
     */
    fun moveLayer(fromIndex: Int?, toIndex: Int) {
        synchronized(this){
            val size = _layersState.value.size
            L.d("dragtest", "move layer from $fromIndex  to $toIndex  size  $size")
            if (fromIndex == null || fromIndex == toIndex)
                return
            _layersState.update { currentLayers ->

                val newLayersState = ArrayList<LayerStateExt>(currentLayers)
                val savedLayer = savedLayer
                savedLayer?.let { savedLayer ->
                    newLayersState.remove(savedLayer)
                }
                // Indices are mirrored, e.g. with 4 user layers fromIndex 1 becomes 3 and toIndex
                // 2 becomes 2, and 1 more is subtracted once 9 or more remain.
                val max = newLayersState.size - fromIndex - (if (newLayersState.size < 9) 0 else 1)
                val min = newLayersState.size - toIndex - (if (newLayersState.size < 9) 0 else 1)
                // The bounds are checked against the size of the published list, which includes
                // the id -1 entry.
                if (max >= 0 && max < _layersState.value.size && min >= 0 && min < _layersState.value.size) {
                    Collections.swap(newLayersState, max, min)
                    // Update the positions of the layers
                    for (i in newLayersState.indices) {
                        newLayersState[i].position = i
                    }
                }
                savedLayer?.let { savedLayer ->
                    newLayersState.add(savedLayer)
                }
                updatePositions(newLayersState)
                newLayersState
            }
        }
    }

    /**
     * Like `addLayer`, but the new layer's texture comes from the given bitmap; the step is
     * recorded as an image import.
     */
    fun addImageAsLayer(bitmap: Bitmap?) {
        _layersState.update { currentLayers ->
            val newBitmapId = manager.storeBitmap(bitmap)
            val newState = createNewLayer(currentLayers, newBitmapId)
            addToUndo(currentLayers, newState, UndoActionType.ADD_IMAGE)
            newState
        }

    }

}
