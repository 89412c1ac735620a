// Stand-in for the RenderScript support library (androidx.renderscript, renderscript-v8), which no
// registry serves: it does the work in Java on the CPU.
// The type of one cell of an Allocation: its size in bytes.
package androidx.renderscript;

public class Element {
    private final int bytesSize;

    private Element(int bytesSize) {
        this.bytesSize = bytesSize;
    }

    /** Four unsigned bytes per cell (an RGBA pixel). */
    public static Element U8_4(RenderScript rs) {
        return new Element(4);
    }

    /** One unsigned byte per cell (an alpha pixel). */
    public static Element U8(RenderScript rs) {
        return new Element(1);
    }

    public int getBytesSize() {
        return bytesSize;
    }
}
