// Stand-in for the RenderScript support library (androidx.renderscript, renderscript-v8), which no
// registry serves: it does the work in Java on the CPU.
// The Gaussian blur intrinsic, computed by the Toolkit stand-in's blur (radius rounded to whole
// pixels).
package androidx.renderscript;

import com.google.android.renderscript.Toolkit;

public class ScriptIntrinsicBlur {
    private final RenderScript rs;
    private final Element element;
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur(RenderScript rs, Element element) {
        this.rs = rs;
        this.element = element;
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        rs.validate();
        if (element.getBytesSize() != 4 && element.getBytesSize() != 1) {
            throw new IllegalArgumentException("Unsupported element type");
        }
        return new ScriptIntrinsicBlur(rs, element);
    }

    /** 0 < radius <= 25. */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        rs.validate();
        if (input == null) {
            throw new IllegalStateException("setInput was not called");
        }
        Type in = input.getType();
        Type out = output.getType();
        if (in.getX() != out.getX() || in.getY() != out.getY() || in.getElement().getBytesSize() != element.getBytesSize()
                || out.getElement().getBytesSize() != element.getBytesSize()) {
            throw new IllegalArgumentException("Input and output allocations do not match the script's element");
        }
        // The library blurs with the radius as set, fraction included. Here 2.4 blurs as 2 and 2.5
        // blurs as 3.
        int pixels = Math.max(1, Math.round(radius));
        byte[] blurred = Toolkit.blur(input.data, element.getBytesSize(), in.getX(), in.getY(), pixels);
        System.arraycopy(blurred, 0, output.data, 0, blurred.length);
    }
}
