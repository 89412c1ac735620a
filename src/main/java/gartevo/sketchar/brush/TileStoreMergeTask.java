/*
 * Folds the results of a finished tile write into the renderer's records. All completed ids are
 * copied in, each layer's hash map replaces the stored one, and the whole-project flag is set
 * last.
 */
package gartevo.sketchar.brush;

import java.util.HashMap;
import java.util.Map;

class TileStoreMergeTask implements Runnable
{
    public TileStoreMergeTask(BrushRenderer renderer, HashMap completedWriteIds,
                       HashMap completedWriteHashes, boolean wroteWholeProject)
    {
        this.renderer = renderer;
        doneIds = completedWriteIds;
        doneHashes = completedWriteHashes;
        tilesWhole = wroteWholeProject;
    }

    @Override
    public final void run()
    {
        // putAll overwrites entries that share a key and leaves ids not in this batch untouched.
        BrushRenderer.getWrittenTileIds(renderer).putAll(doneIds);
        
        for (Map.Entry<?, ?> layer : ((HashMap<?, ?>) doneHashes).entrySet())
        {
            // An empty map removes that layer's entry, so a layer "a" that reported no hashes
            // loses its old hashes instead of storing an empty map.
            if (((Map<?, ?>) layer.getValue()).isEmpty())
            {
                BrushRenderer.getWrittenTileHashes(renderer).remove(layer.getKey());
            } else
            {
                // Layer keys are cast to String, so a key of any other type throws
                // ClassCastException.
                BrushRenderer.getWrittenTileHashes(renderer).put(
                        (String) layer.getKey(), (Map) layer.getValue());
            }
        }

        BrushRenderer.setProjectTilesWritten(renderer, tilesWhole);
    }

    final BrushRenderer renderer;
    final HashMap doneIds;
    final HashMap doneHashes;
    final boolean tilesWhole;
}
