/*
 * Thread factory for project tile writes. Each call returns a new, unstarted thread named
 * "ProjectTilesWrite" at minimum priority; the stored renderer is not consulted.
 */
package gartevo.sketchar.brush;

import java.util.concurrent.ThreadFactory;

class ProjectTilesThreadFactory implements ThreadFactory
{
    public ProjectTilesThreadFactory(BrushRenderer renderer)
    {
        this.renderer = renderer;
    }

    @Override
    public final Thread newThread(Runnable task)
    {
        Thread thread = new Thread(task, "ProjectTilesWrite");
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }

    final BrushRenderer renderer;
}
