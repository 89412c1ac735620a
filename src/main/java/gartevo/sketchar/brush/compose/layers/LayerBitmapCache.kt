package gartevo.sketchar.brush.compose.layers

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import gartevo.sketchar.base.LayerState

/**
 * Keeps a per-layer epoch that is bumped only when that layer's published bitmap changes.
 * [layerBitmap] reads its layer's epoch, so it recomposes only when that layer's bitmap changes.
 */
class LayerBitmapCache {
    /** Per-layer epoch, read by [layerBitmap]. */
    private val epochs = mutableStateMapOf<Int, Int>()
    /**
     * A null value still counts as published, which is why publishBitmap checks containsKey.
     */
    private val published = HashMap<Int, Bitmap?>()

    /**
     * Publishes layer [layerId]'s bitmap. The epoch is bumped only when the bitmap differs from
     * the one already published for that layer.
     */
    @Synchronized
    fun publishBitmap(
        bitmap: Bitmap?,
        layerId: Int,
    ) {
        // Uses identity, not equals. Republishing the same Bitmap instance never bumps the epoch,
        // even if its pixels changed.
        if (!published.containsKey(layerId) || published[layerId] !== bitmap) {
            published[layerId] = bitmap
            // The first publish for a layer sets its epoch to 1.
            epochs[layerId] = (epochs[layerId] ?: 0) + 1
        }
    }

    /** Drops entries for layers no longer present. */
    @Synchronized
    fun pruneUnlisted(layerIds: Set<Int>) {
        // filter copies the keys first, so the removals below do not touch the set being iterated.
        published.keys.filter { it !in layerIds }.forEach { stale ->
            published.remove(stale)
            epochs.remove(stale)
        }
    }

    /** Layer [layer]'s current pre-rendered bitmap; tracks that layer's own epoch only. */
    @Composable
    fun layerBitmap(layer: LayerState): Bitmap? {
        // The value is discarded. The read only subscribes this composition to the layer's epoch.
        epochs[layer.id]
        return layer.bitmap
    }
}
