/*
 * Holds the drawing's layer list in one MutableStateFlow and applies edits such as add, duplicate,
 * merge, delete, reorder, visibility, opacity and naming as updates of that list. The entry with
 * id -1 is a background slot, not a normal layer. Selecting a layer through refreshLayerState
 * rotates texture ids between the old selection, the new one and that slot, and passes the change
 * to the TextureManager. Two derived StateFlows publish the list without the slot and the selected
 * layer; both start lazily on a main-dispatcher scope. Adding, duplicating, merging, deleting and
 * visibility toggles pass old and new lists to recordUndo. Drags and opacity sliders first take a
 * snapshot with saveLayersBeforeMove or saveInitialOpacity, then record one entry in the matching
 * commit call.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import java.util.Collections
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.compose.layers.LayerBitmapCache
import gartevo.sketchar.projects.projects.LayerNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class LayerStack(
    val manager: TextureManager,
    private val undoHelper: BaseUndoHelper,
) {
    /**
     * Snapshot taken by saveLayersBeforeMove; commitLayerMove compares the list against it and
     * then clears it.
     */
    private var layersBeforeMove: List<LayerState>? = null
    /**
     * Selected layer's alpha saved by saveInitialOpacity; null while no opacity gesture is in
     * progress.
     */
    private var initialLayerOpacity: Float? = null

    // Blank bitmap of the initial background layer.
    val emptyBitmap = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888)

    // Layer thumbnails for the layers panel, keyed by layer id.
    val thumbs = LayerBitmapCache()

    /**
     * Gives the background slot a freshly stored texture id, drops its in-memory bitmap and
     * records an undo entry; it does nothing when no id -1 entry exists.
     */
    fun replaceLayerBitmap(bitmap: android.graphics.Bitmap?) {
        val userActionType = UndoActionType.MOVE_LAYER
        val updatedLayerList = mutableListOf<LayerState>()
        updatedLayerList.addAll(_layersState.value)
        findBackgroundLayer()?.let { backgroundLayer ->
            _layersState.update { oldState ->
                val idx = updatedLayerList.indexOf(backgroundLayer)
                updatedLayerList[idx] = backgroundLayer.copy(
                    bitmap = null,
                    bitmapId = manager.storeBitmap(bitmap)
                )
                recordUndo(oldState, updatedLayerList, userActionType)
                updatedLayerList
            }
        }
    }

    /**
     * A single background entry with id -1 and position -1, hidden and unselected. It must stay
     * after emptyBitmap and before _layersState, because property initializers run in declaration
     * order.
     */
    internal val initialLayers = listOf(
        LayerState(
            id = -1,
            position = -1,
            isSelected = false,
            isVisible = false,
            alpha = 1.0f,
            bitmap = emptyBitmap,
            bitmapId = manager.storeBitmap(null),
        )
    )
    /**
     * Full list with the background included; normalLayersState and currentLayer are both derived
     * from it.
     */
    private val _layersState =
        MutableStateFlow(initialLayers)

    /**
     * Runs the two stateIn collectors on the main dispatcher, so the derived flows catch up with
     * _layersState only after that collector has run.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    // Next number for default layer names ("Layer N").
    private var nextLayerNumber = 1

    /**
     * The initial value filters the background out of initialLayers and so starts empty. Lazily
     * begins collecting on the first subscriber, and until then value stays that empty list.
     */
    private val _normalLayersState: StateFlow<List<LayerState>> =
        LayerStateFlow(_layersState).stateIn(
            coroutineScope,
            SharingStarted.Lazily,
            initialLayers.filter { it.id >= 0 }  // remove background from initial
        )

    /**
     * Selected normal layer, or the background entry initialLayers[0] when none is selected; that
     * fallback has position -1, which mergeDown's position check rejects.
     */
    val currentLayer: StateFlow<LayerState> =
        CurrentLayerFlow(_normalLayersState, this)
            .stateIn(
                coroutineScope,
                SharingStarted.Lazily,
                initialLayers[0]
            )

    /**
     * After cancel, neither derived flow follows _layersState any more.
     */
    fun cancelCoroutines() {
        coroutineScope.cancel()
    }

    /**
     * Exposes the mutable flow itself, so outside code can replace the list directly.
     */
    val layersState: MutableStateFlow<List<LayerState>>
        get() = _layersState
    val normalLayersState: StateFlow<List<LayerState>>
        get() = _normalLayersState

    /**
     * Callback that queues the texture merge; mergeDown returns false while it is null.
     */
    private var enqueueMergeLayerOp: ((String, String, String, String, Int, Boolean, Float, Float) -> Unit)? = null

    fun setEnqueueMergeLayerOp(
        op: ((setA: String, setB: String, merged: String, mask: String, mode: Int, clipped: Boolean, backOpacity: Float, topOpacity: Float) -> Unit)?
    ) {
        enqueueMergeLayerOp = op
    }

    /**
     * Duplicates from the background slot's texture id and inserts the copy above the selected
     * layer. With no selection, or a null result from the manager, the list is kept, but an undo
     * entry is still recorded with identical old and new lists.
     */
    fun duplicateLayer() {
        _layersState.update { layersList ->
            val currentLayer = layersList.firstOrNull { it.isSelected }

            val newList = currentLayer?.let { selected ->
                manager.duplicateLayer(findBackgroundLayer()?.bitmapId)?.let {
                    insertLayer(layersList, it, selected)
                }
            } ?: layersList

            return@update newList.also {
                recordUndo(layersList, it, UndoActionType.DUPLICATE_LAYER)
            }
        }
    }

    /**
     * Stores the bitmap, null allowed, as a new texture and inserts it as a new top layer, which
     * becomes selected.
     */
    fun addImageLayer(bitmap: android.graphics.Bitmap?) {
        _layersState.update { layersList ->
            return@update insertLayer(layersList, manager.storeBitmap(bitmap), null).also {
                recordUndo(layersList, it, UndoActionType.ADD_IMAGE)
            }
        }
    }

    fun addLayer() {
        _layersState.update { layersList ->
            return@update insertLayer(layersList, manager.storeBitmap(null), null).also {
                recordUndo(layersList, it, UndoActionType.ADD_LAYER)
            }
        }
    }

    // Inserts a new layer above [source] (or above the top layer) and selects it.
    fun insertLayer(layers: List<LayerState>, bitmapId: String, source: LayerState?): ArrayList<LayerState> {
        // Positions are expected to equal list indices, and reindexLayers keeps them so;
        // ArrayList.add below throws if position exceeds the list size.
        val newList = ArrayList(layers)
        // Starting at 0 keeps the background's id -1 out of the maximum. With only the background
        // present, maxPosition stays 0, so the new layer gets id 1 and goes to index 1.
        var maxId = 0
        var maxPosition = 0
        for (layer in newList) {
            if (layer.id > maxId) {
                maxId = layer.id
            }
            if (layer.position > maxPosition) {
                maxPosition = layer.position
            }
        }
        // The source's in-memory bitmap is copied rather than shared; a null config falls back to
        // ARGB_8888 and mutability is kept.
        val copiedBitmap = source?.bitmap?.let {
            it.copy(it.config ?: Bitmap.Config.ARGB_8888, it.isMutable)
        }
        // Directly above the source, or one past the highest position when no source is given.
        val position = (source?.position ?: maxPosition) + 1
        val newLayer = if (source != null) {
            source.copy(
                id = maxId + 1,
                position = position,
                isSelected = false,
                bitmap = copiedBitmap,
                bitmapId = bitmapId
            )
        } else {
            val newId = maxId + 1
            // Highest "Layer N" number already in use
            val usedNumbers = layers.map { it.name }.mapNotNull { storedName ->
                storedName?.trim()
                    ?.takeIf { it.startsWith("Layer ") }
                    ?.removePrefix("Layer ")
                    ?.toIntOrNull()
                    ?.takeIf { it > 0 }
            }
            // Example: names Layer 2 and Layer 5 with nextLayerNumber 3 give 6, and the counter
            // moves to 7. The counter never goes down, so numbers of deleted layers are not handed
            // out again.
            val layerNumber = maxOf(nextLayerNumber, (usedNumbers.maxOrNull() ?: 0) + 1)
            nextLayerNumber = layerNumber + 1
            LayerState(
                id = newId,
                position = position,
                isSelected = false,
                isVisible = true,
                alpha = 1.0f,
                bitmap = null,
                bitmapId = bitmapId,
                name = LayerNames.defaultLayerName(layerNumber),
            )
        }
        // Inserted unselected; refreshLayerState then selects it by id maxId + 1 and rotates
        // texture ids before positions are rewritten.
        newList.add(position, newLayer)
        refreshLayerState(newList, maxId + 1)
        reindexLayers(newList)
        return newList
    }

    /**
     * Merges the selected layer into the visible layer under it and returns true once the merge is
     * queued and the list is updated. Every failed check returns false without touching the list.
     */
    fun mergeDown(): Boolean {
        if ((currentLayer.value.position ?: 0) > 0) {
            // The merged layer gets an id above every existing one
            val setId = (_layersState.value.maxBy { it.id }.id) + 1

            // Example: with the selected layer at position 3 and the background at position 2, the
            // layer at position 1 is taken.
            val below = _layersState.value
                .firstOrNull { it.position == currentLayer.value.position - 1 }
                ?.let { candidate ->
                    // Skip the background slot and take the layer under it
                    if (candidate.id == -1)
                        _layersState.value.firstOrNull { it.position == currentLayer.value.position - 2 }
                    else candidate
                }
                ?: return false
            // A hidden layer below blocks the merge.
            if (!below.isVisible) {
                return false
            }

            val backgroundBitmapId = findBackgroundLayer()?.bitmapId
            val belowBitmapId = below.bitmapId
            val currentBitmapId = currentLayer.value.bitmapId
            if (backgroundBitmapId == null || belowBitmapId == null || currentBitmapId == null) {
                return false
            }

            // Fresh texture id for the merge result; it is allocated before the callback check
            // below.
            val mergedLayerBmpId = manager.storeBitmap(null)
            val enqueueOpacityCover = enqueueMergeLayerOp
            if (enqueueOpacityCover == null) {
                TimberLogger.logWarning("mergeLayerTest", "enqueueMergeLayerOp not set — merge skipped")
                return false
            }

            val giver = currentLayer.value
            val baseLiteralMode = giver.blend.code
            // The mask flag is true only when the top layer is clipped and the one below is not.
            val mergeMask = giver.isClipped && !below.isClipped
            // Arguments in callback order: below's texture, the slot's texture, the merge target,
            // the selected layer's texture as mask, blend code, mask flag, then the below alpha
            // and the top alpha.
            enqueueOpacityCover(
                belowBitmapId,
                backgroundBitmapId,
                mergedLayerBmpId,
                currentBitmapId,
                baseLiteralMode,
                mergeMask,
                below.alpha,
                giver.alpha
            )
            // Both alphas go to the callback, so the merged entry keeps the below layer's other
            // settings but starts at alpha 1.
            val mergedLayer =
                below.copy(id = setId, isSelected = false, alpha = 1f, bitmap = null, bitmapId = mergedLayerBmpId)

            _layersState.update { layersList ->
                return@update mutableListOf<LayerState>().apply {
                    addAll(layersList)
                    // Inserted just before below. The rotation leaves the slot with the merged id,
                    // and the merged entry with the id the removed top layer held; skipTextureMove
                    // keeps the manager out of it.
                    add(indexOfFirst { it == below }, mergedLayer)
                    val mergedFrom = currentLayer.value
                    refreshLayerState(this, mergedLayer.id, skipTextureMove = true)
                    remove(below)
                    removeIf { it.id == mergedFrom.id }
                    reindexLayers(this)
                }.also {
                    recordUndo(layersList, it, UndoActionType.MERGE_LAYERS)
                }
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Reselects layerId through refreshLayerState, without an undo entry. For the layer already
     * selected, the ids settle back where they were and the manager receives the slot's id and the
     * layer's own.
     */
    fun resetLayer(layerId: Int) {
        // Locked layers are left untouched
        if (_layersState.value.firstOrNull { it.id == layerId }?.isLocked == true) return
        _layersState.update { layersList ->
            return@update layersList.toMutableList().apply {
                refreshLayerState(this, layerId)
            }
        }
    }

    /**
     * Blend, alpha-lock, clipping, reference and lock changes go through updateLayer and are not
     * recorded for undo; each copies the current layer as read before the update.
     */
    fun setBlendMode(mode: BlendMode) {
        val layer = currentLayer.value
        if (layer.blend == mode) {
            return
        }
        updateLayer(layer.copy(blend = mode))
    }

    fun toggleAlphaLock() {
        val layer = currentLayer.value
        updateLayer(layer.copy(isAlphaLocked = !layer.isAlphaLocked))
    }

    fun toggleClipping() {
        val layer = currentLayer.value
        updateLayer(layer.copy(isClipped = !layer.isClipped))
    }

    fun toggleReference() {
        val layer = currentLayer.value
        updateLayer(layer.copy(isReference = !layer.isReference))
    }

    /** The layer menu's lock: an edit-locked layer can't be merged, deleted or given an opacity. */
    fun toggleCurrentLayerLock() {
        val layer = currentLayer.value
        updateLayer(layer.copy(isEditLocked = !layer.isEditLocked))
    }

    fun toggleCurrentLayerVisibility() {
        _layersState.update { layersList ->
            val updatedList = mutableListOf<LayerState>()
            updatedList.addAll(layersList)
            // With no selection, both the list and the undo history are left alone.
            val index = updatedList.indexOfFirst { it.isSelected }
            if (index < 0) return@update layersList
            val updated = updatedList[index].copy(isVisible = !updatedList[index].isVisible)
            updatedList[index] = updated
            recordUndo(
                layersList,
                updatedList,
                if (updated.isVisible) {
                    UndoActionType.SHOW_LAYER
                } else {
                    UndoActionType.HIDE_LAYER
                }
            )
            updatedList
        }
    }

    /**
     * Entries of newlist without a texture id get a fresh one in place, so the caller's list is
     * changed as well.
     */
    fun setLayers(newlist: ArrayList<LayerState>, keepBackground: Boolean) {
        _layersState.update { currentList ->
            for (index in 0 until newlist.size) {
                if (newlist[index].bitmapId == null) {
                    newlist[index] = newlist[index].copy(bitmapId = manager.storeBitmap(null))
                }
            }
            val incoming = ArrayList<LayerState>()
            incoming.addAll(newlist)
            // The current background entry is reused: a new texture id is set on the existing
            // object, and the entry is appended last.
            if (keepBackground) {
                currentList.firstOrNull { it.id == -1 }?.let { background ->
                    background.bitmapId = manager.storeBitmap(null)
                    incoming.add(background)
                }
            }
            reindexLayers(incoming)
            // Layers without a name get default ones
            val normalLayers = incoming.filter { it.id >= 0 }
            if (normalLayers.any { it.name.isNullOrBlank() }) {
                // backfillNames returns one name per normal layer, in order. Only blank names are
                // replaced.
                val naming = LayerNames.backfillNames(ArrayList(normalLayers.map { it.name }))
                // nameIndex advances only on normal entries, which matches the order of the list
                // given to backfillNames.
                var nameIndex = 0
                for (index in 0 until incoming.size) {
                    val layer = incoming[index]
                    if (layer.id >= 0) {
                        val defaultName = naming.names[nameIndex++]
                        if (layer.name.isNullOrBlank()) {
                            incoming[index] = layer.copy(name = defaultName)
                        }
                    }
                }
                // Keeps insertLayer's counter past every number backfillNames handed out.
                nextLayerNumber = maxOf(nextLayerNumber, naming.nextNumber)
            }
            // Same layers in the same order: only the bitmaps are taken over
            val sameLayers = !keepBackground && hasSameLayers(currentList, incoming)
            // Returning the same currentList instance keeps the StateFlow value equal, so
            // collectors get no new emission; the new bitmaps are set on the existing entries
            // instead. Thumbnails are republished for every entry in both cases.
            val result = if (sameLayers) currentList else incoming
            for (index in 0 until result.size) {
                if (sameLayers) {
                    val existing = result[index]
                    val updated = incoming[index]
                    if (existing !== updated) {
                        existing.bitmap = updated.bitmap
                    }
                }
                thumbs.publishBitmap(result[index].bitmap, result[index].id)
            }
            // Thumbnails for ids no longer present are dropped only when the list itself was
            // replaced.
            if (!sameLayers) {
                thumbs.pruneUnlisted(result.map { it.id }.toSet())
            }
            result
        }
    }

    /**
     * True when both lists have the same size and each pair has the same id and is equal apart
     * from its bitmap.
     */
    private fun hasSameLayers(current: List<LayerState>, incoming: List<LayerState>): Boolean {
        if (current.size != incoming.size) {
            return false
        }
        for (index in current.indices) {
            val existing = current[index]
            val updated = incoming[index]
            if (existing.id != updated.id || existing.copy(bitmap = updated.bitmap) != updated) {
                return false
            }
        }
        return true
    }

    /**
     * Replaces the entry with newLayer's id; unknown ids leave the list unchanged. No undo entry
     * is recorded.
     */
    fun updateLayer(newLayer: LayerState) {
        _layersState.update { layersList ->
            return@update layersList.indexOfFirst { it.id == newLayer.id }
                .takeIf { it >= 0 }
                ?.let {
                    layersList.toMutableList().apply {
                        this[it] = newLayer
                    }
                } ?: layersList
        }
    }

    fun saveLayersBeforeMove() {
        // A shallow copy: only the list is new, and the entries are the same objects.
        layersBeforeMove = _layersState.value.toMutableList()
    }

    fun saveInitialOpacity() {
        initialLayerOpacity = getBackgroundOpacity()
        TimberLogger.logDebug("LayerOpacity", "Saved initial opacity: $initialLayerOpacity")
    }

    fun getBackgroundOpacity(): Float {
        // Alpha of the selected entry, or 0 when nothing is selected.
        return _layersState.value.firstOrNull { it.isSelected }?.alpha ?: 0f
    }

    /**
     * Records one CHANGE_OPACITY entry for a whole slider gesture, rebuilding the old state from
     * the current list with the saved alpha. Nothing is recorded if the alpha ends where it
     * started, and the saved value is cleared either way.
     */
    fun commitOpacityChange() {
        initialLayerOpacity?.let { savedOpacity ->
            // Check if opacity actually changed
            if (savedOpacity != getBackgroundOpacity()) {
                recordUndo(
                    withOpacity(_layersState.value, savedOpacity),
                    _layersState.value,
                    UndoActionType.CHANGE_OPACITY
                )
            }
        }
        initialLayerOpacity = null
    }

    /**
     * undoHelper must be a DrawUndoHelper, or the cast throws ClassCastException. The stored list
     * is handed back to a LayersListConsumer built on this stack.
     */
    fun recordUndo(
        currentState: List<LayerState>,
        newState: List<LayerState>,
        undoActionType: UndoActionType,
    ) {
        (undoHelper as DrawUndoHelper).recordAction(
            currentState,
            newState,
            { LayersListConsumer(this)(it as List<LayerState>) },
            undoActionType
        )
    }

    /**
     * Compares id order as strings, for example 2,0,1, against 0,1,2,, and records one MOVE_LAYER
     * entry only when they differ.
     */
    fun commitLayerMove() {
        layersBeforeMove?.let { oldState ->
            // Check if order actually changed
            var oldOrder = ""
            _layersState.value.forEach { oldOrder += "${it.id}," }
            var newOrder = ""
            oldState.forEach { newOrder += "${it.id}," }

            if (oldOrder != newOrder) {
                recordUndo(
                    oldState,
                    _layersState.value.toMutableList(),
                    UndoActionType.MOVE_LAYER
                )
            }
        }
        layersBeforeMove = null
    }

    /**
     * Passes the slot's texture id and the selected layer's to manager.updateSelectedLayer; it
     * skips when either is missing or both match.
     */
    fun syncLayerNames(newLayers: List<LayerState>) {
        val sel = newLayers.firstOrNull { it.isSelected }?.bitmapId ?: return
        val bg = newLayers.firstOrNull { it.id == -1 }?.bitmapId ?: return
        if (bg == sel) {
            return
        }
        manager.updateSelectedLayer(bg, sel)
    }

    // Selects the layer with [layerId]; the selected layer's texture moves to the
    // background slot and the previously selected one gets it back.
    fun refreshLayerState(layers: MutableList<LayerState>, layerId: Int, skipTextureMove: Boolean = false) {
        // Example: selected A holds a, target T holds t and the slot holds B. Afterwards A holds
        // B, T holds a, the slot holds t, and the manager gets (t, a).
        var previousBitmapId: String? = null
        for (index in 0 until layers.size) {
            if (layers[index].isSelected) {
                if (previousBitmapId == null) {
                    previousBitmapId = layers[index].bitmapId
                }
                // The slot's id is read from the published list, not from layers, so inside an
                // update it is the id from before this edit.
                layers[index] = layers[index].copy(
                    isSelected = false,
                    bitmapId = findBackgroundLayer()?.bitmapId
                )
            }
        }
        var targetBitmapId: String? = null
        for (index in 0 until layers.size) {
            if (layers[index].id == layerId) {
                targetBitmapId = layers[index].bitmapId ?: ""
                // With no earlier selection, the target gets a null texture id and the manager is
                // not called.
                layers[index] = layers[index].copy(isSelected = true, bitmapId = previousBitmapId)
            }
        }
        for (index in 0 until layers.size) {
            if (layers[index].id == -1) {
                layers[index] = layers[index].copy(bitmapId = targetBitmapId)
            }
        }
        // mergeDown passes skipTextureMove so that ids rotate in the list without the manager
        // call.
        if (!skipTextureMove && previousBitmapId != null && targetBitmapId != null) {
            manager.updateSelectedLayer(targetBitmapId, previousBitmapId)
        }
    }

    /**
     * Sets each entry's position to its index by mutating the entries in place rather than copying
     * them.
     */
    fun reindexLayers(list: MutableList<LayerState>) {
        list.forEachIndexed { index, layerState ->
            layerState.position = index
        }
    }

    fun findBackgroundLayer(): LayerState? {
        return _layersState.value.firstOrNull { it.id == -1 }
    }

    fun deleteCurrentLayer() {
        // The last drawable layer is never deleted (the background entry, id -1, is not counted).
        if (_layersState.value.count { it.id != -1 } > 1) {
            var newState: List<LayerState> = _layersState.value
            _layersState.value.toMutableList()
                .also { layersList ->
                    layersList.find { it.isSelected }?.let {
                        if (!it.isLocked) {
                            val id = it.id
                            val oldIndex = it.position
                            // Example: deleting position 3 tries position 2, and position 1 if 2
                            // is the background; deleting position 1 tries 0, then 2.
                            val indexForSelect =
                                if (oldIndex > 0) oldIndex.dec() else oldIndex.inc()
                            // Beyond a background at position 0 lies nothing: the layer above the deleted one is next.
                            val indexBeyond =
                                if (indexForSelect > 0) indexForSelect.dec() else oldIndex.inc()
                            layersList.find { it.position == indexForSelect }?.let {
                                // If the neighbour is the background slot, the layer beyond it gets selected
                                val selected =
                                    if (it.id == -1) {
                                        _layersState.value.firstOrNull {
                                            it.position == indexBeyond
                                        }
                                    } else {
                                        it
                                    }
                                selected?.let {
                                    // Selection moves while the deleted entry is still present; on
                                    // removal that entry takes the slot's former texture id with
                                    // it.
                                    refreshLayerState(layersList, it.id)
                                    layersList.removeIf {
                                        it.id == id
                                    }
                                    reindexLayers(layersList)
                                    newState = layersList
                                }
                            }
                        }
                    }
                    // Also runs when nothing was deleted, such as with no selection, a locked
                    // layer or no neighbour found, and then records identical old and new lists.
                    recordUndo(_layersState.value, newState, UndoActionType.DELETE_LAYER)
                    _layersState.value = newState
                }
        }
    }

    /**
     * Copies oldList and sets the selected entry's alpha; with no selection the copy is returned
     * unchanged.
     */
    fun withOpacity(oldList: List<LayerState>, newOpacity: Float): MutableList<LayerState> {
        return oldList.toMutableList().also { layersList ->
            val currentLayer = layersList.firstOrNull { it.isSelected } ?: return@also
            // The replacement entry is built from the selected entry of [oldList]; only
            // alpha differs.
            layersList[layersList.indexOfFirst { it == currentLayer }] =
                currentLayer.copy(
                    alpha = newOpacity
                )
        }
    }

    // Swaps the layer at index (size - position) with the last one; the background stays last.
    fun moveLayer(position: Int) {
        // The lock serializes moves from different threads; each move is still a single update of
        // the flow.
        synchronized(this) {
            // Position 1 would swap the last normal entry with itself.
            if (position == 1) return@synchronized
            _layersState.update { layersList ->
                return@update layersList.toMutableList().apply {
                    val background = findBackgroundLayer()
                    background?.let { background ->
                        remove(background)
                    }
                    // Example: four normal layers plus the background give size 4 after removal,
                    // and position 3 swaps indices 1 and 3.
                    val selectedIdx = (size - position)
                    val targetIdx = (size - 1)
                    // Bounds are measured against the published list's size minus one, with the
                    // background included.
                    if (
                        selectedIdx >= 0
                        && selectedIdx < _layersState.value.size - 1
                        && targetIdx >= 0
                        && targetIdx < _layersState.value.size - 1
                    ) {
                        Collections.swap(
                            this,
                            selectedIdx,
                            targetIdx
                        )
                        forEachIndexed { index, layerState ->
                            layerState.position = index
                        }
                    }

                    background?.let {
                        // The background goes back at the end and all positions are rewritten. No
                        // undo entry here, because commitLayerMove records the drag.
                        add(background)
                    }
                    reindexLayers(this)
                }
            }
        }
    }

    fun moveLayerTo(fromId: Int, toId: Int) {
        synchronized(this) {
            if (fromId == toId) {
                return@synchronized
            }
            _layersState.update { layersList ->
                // Work only with normal layers in user's visual order;
                // re-append background if present.
                val noBgList = layersList.filter { it.id >= 0 }
                // Indices count only normal layers; an unknown id leaves the list unchanged.
                val fromIdx = noBgList.indexOfFirst { it.id == fromId }
                val toIdx = noBgList.indexOfFirst { it.id == toId }
                if (fromIdx < 0 || toIdx < 0) return@update layersList

                val background = layersList.firstOrNull { it.id == -1 }
                return@update noBgList.toMutableList().apply {
                    // Removes, then inserts at the target index: in A,B,C,D, moving A onto D gives
                    // B,C,D,A, and moving D onto A gives D,A,B,C.
                    val movedItem = removeAt(fromIdx)
                    add(toIdx, movedItem)

                    // The background ends up last, whatever its earlier index.
                    background?.let { add(it) }
                    reindexLayers(this)
                }
            }
        }
    }

    /**
     * Live opacity change without undo, since commitOpacityChange records it. It is skipped while
     * normalLayersState is empty, and that flow stays empty until it has a subscriber.
     */
    fun setLayerOpacity(opacity: Float) {
        if (_normalLayersState.value.size > 0) {
            _layersState.update {
                withOpacity(it, opacity)
            }
        }
    }

    /**
     * No-op for unknown ids or an unchanged name. The copy is made from the entry read before
     * update, and no undo entry is recorded.
     */
    fun renameLayer(layerId: Int, newName: String) {
        val layer = _layersState.value.firstOrNull { it.id == layerId } ?: return
        if (layer.name == newName) return
        _layersState.update { layersList ->
            val idx = layersList.indexOfFirst { it.id == layerId }
            if (idx < 0) return@update layersList
            layersList.toMutableList().apply {
                this[idx] = layer.copy(name = newName)
            }
        }
    }

    /**
     * Flips visibility of any layer by id, selected or not, and records SHOW_LAYER or HIDE_LAYER
     * from the new value.
     */
    fun toggleLayerVisibility(layerId: Int) {
        val layer = _layersState.value.firstOrNull { it.id == layerId } ?: return
        val updated = layer.copy(isVisible = !layer.isVisible)
        _layersState.update { layersList ->
            val idx = layersList.indexOfFirst { it.id == layerId }
            if (idx < 0) return@update layersList
            layersList.toMutableList().apply {
                this[idx] = updated
                recordUndo(layersList, this,
                    if (updated.isVisible) {
                        UndoActionType.SHOW_LAYER
                    } else {
                        UndoActionType.HIDE_LAYER
                    }
                )
            }
        }
    }

}
