// Stand-in for the RenderScript support library (androidx.renderscript, renderscript-v8), which no
// registry serves: it does the work in Java on the CPU.
// A RenderScript context: here it only tracks that it is open.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private boolean destroyed;

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
        destroyed = true;
    }

    void validate() {
        if (destroyed) {
            throw new IllegalStateException("RenderScript context has been destroyed");
        }
    }
}
