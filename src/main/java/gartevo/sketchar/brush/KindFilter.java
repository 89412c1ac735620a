/*
 * Stroke predicate whose rule depends on mode: mode 0 rejects merge strokes and server-sourced
 * operation strokes, and any other mode rejects only merge strokes.
 */
package gartevo.sketchar.brush;

import java.util.function.Predicate;

public final class KindFilter implements Predicate<BrushRenderer.Stroke>
{
    public KindFilter(int mode)
    {
        this.mode = mode;
    }
    
    @Override
    public final boolean test(BrushRenderer.Stroke stroke)
    {
    	switch (mode)
    	{
    	case 0:
            // For example, an OperationStroke with fromServer false passes in mode 0, and one with
            // fromServer true fails.
            return !(stroke instanceof BrushRenderer.MergeStroke) &&
                    (!(stroke instanceof BrushRenderer.OperationStroke) || !((BrushRenderer.OperationStroke) stroke).fromServer);
    	default:        		
            return !(stroke instanceof BrushRenderer.MergeStroke);    		
    	}    	
    }

    public final int mode;
}
