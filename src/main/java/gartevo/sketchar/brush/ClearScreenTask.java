/*
 * Clears the colour buffer of the currently bound framebuffer when mode is 0; any other mode does
 * nothing. It must run on a thread with a current GL context.
 */
package gartevo.sketchar.brush;

import android.opengl.GLES20;

public final class ClearScreenTask implements Runnable
{
    public ClearScreenTask(int mode)
    {
        super();

        this.mode = mode;
    }

    @Override
    public final void run()
    {
    	switch (mode)
    	{
    	case 0:
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            
            break;
        default:
            break;	
    	}
    }

    public final int mode;
}
