/*
 * Predicate that passes every stroke except a RemoteStroke whose fromServer flag is true.
 */
package gartevo.sketchar.engine.brush;

import java.util.function.Predicate;

public final class NotFromServerFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        BrushRenderer.Stroke s = (BrushRenderer.Stroke)obj;
        int layersMax = BrushRenderer.LAYERS_MAX;
        return !(s instanceof BrushRenderer.RemoteStroke)  || ((BrushRenderer.RemoteStroke)s).fromServer == false;
    }
}
