/*
 * Accepts a stroke exactly when its drawedOnce flag is true; the renderer passed in is kept but
 * plays no part in the test.
 */
package gartevo.sketchar.brush;

import java.util.function.Predicate;

class DrawnOncePredicate implements Predicate<BrushRenderer.Stroke>
{
    public DrawnOncePredicate(BrushRenderer renderer)
    {
        this.renderer = renderer;
    }

    @Override
    public final boolean test(BrushRenderer.Stroke stroke)
    {
        return stroke.drawedOnce;
    }

    final BrushRenderer renderer;
}
