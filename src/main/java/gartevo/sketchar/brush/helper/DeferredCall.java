/*
 * Holds a target and two strings so that a static CanvasTextureManager handler can be run later
 * through the Runnable interface.
 */
package gartevo.sketchar.brush.helper;

// Runs one of two CanvasTextureManager actions with a pair of strings; kind 0 picks the first.
public final class DeferredCall implements Runnable {
    public final int kind;
    public final CanvasTextureManager target;
    public final String first;
    public final String second;

    public DeferredCall(CanvasTextureManager target, String first, String second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CanvasTextureManager.onDeferredPrimary(this.target, this.first, this.second);
                return;
            // Any kind other than 0, negative values included, goes to the secondary handler.
            default:
                CanvasTextureManager.onDeferredSecondary(this.target, this.first, this.second);
                return;
        }
    }
}
