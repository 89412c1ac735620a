/*
 * Supplier that reads the wrapped DrawUndoHelper's undo tile ids on every invoke, so callers get
 * the current set rather than one taken at construction.
 */
package gartevo.sketchar.brush;

import kotlin.jvm.functions.Function0;

import gartevo.sketchar.brush.helper.DrawUndoHelper;

public final class LayerBoundsSupplier implements Function0
{
    public LayerBoundsSupplier(DrawUndoHelper p) 
    {
        layer = p;
    }

    @Override
    public final Object invoke()
    {
        return layer.getUndoTileIds();
    }

    public final DrawUndoHelper layer;
}
