// Stand-in for the RenderScript support library (androidx.renderscript, renderscript-v8), which no
// registry serves: it does the work in Java on the CPU.
// The shape of an Allocation: width, height and cell type.
package androidx.renderscript;

public class Type {
    private final Element element;
    private final int x;
    private final int y;

    Type(Element element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
    }

    public Element getElement() {
        return element;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
