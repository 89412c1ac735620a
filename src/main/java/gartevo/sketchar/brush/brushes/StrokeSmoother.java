/*
 * Holds the state fields of a stroke smoother, and its only behavior is the setter for the point
 * buffer size.
 */
package gartevo.sketchar.brush.brushes;

import java.util.ArrayList;
import java.util.Random;

public class StrokeSmoother {
    boolean moved = false;
    boolean realPressure = false;
    ArrayList<Object> pointsToFit = new ArrayList<Object>() {
    };
    int pointsCount = 0;
    boolean clearBuffer = true;
    StrokeDelegate delegate;
    float lastRemainder = 0.0f;
    boolean firstEver = false;
    Random randomizer;
    int canvasWidth = 0;
    int canvasHeight = 0;
    BufferLock lock = new BufferLock();

    static final float speedFactor = 3.0f;
    public int strokeCount = 0;
    /**
     * Defaults to 7. The setter stores any value, null included, without checks.
     */
    Integer pontsBufferSize = 7;

    public final void setPontsBufferSize(Integer pontsBufferSize) {
        this.pontsBufferSize = pontsBufferSize;
    }

    public interface StrokeDelegate {

    }

    /**
     * This class is inner, not static, so each BufferLock is tied to a StrokeSmoother instance.
     */
    public class BufferLock {
        private boolean _locked;
        private boolean _priorityWaiting;
    }
}
