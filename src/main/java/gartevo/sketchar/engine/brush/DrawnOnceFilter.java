/*
 * Predicate over BrushRenderer.Stroke objects that passes exactly those whose drawedOnce flag is
 * true; any other object type throws ClassCastException.
 */
package gartevo.sketchar.engine.brush;

import java.util.function.Predicate;

class DrawnOnceFilter implements Predicate {
    final private BrushRenderer renderer;

    public DrawnOnceFilter(BrushRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final boolean test(Object obj) {
        return ((BrushRenderer.Stroke)obj).drawedOnce;
    }
}
