/*
 * Stroke predicate that accepts strokes whose drawedOnce flag is set; test reads only the stroke,
 * not the stored renderer.
 */
package gartevo.sketchar.brush;

import java.util.function.Predicate;

class DrawnOnceFilter implements Predicate<BrushRenderer.Stroke>
{
    public DrawnOnceFilter(BrushRenderer renderer)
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
