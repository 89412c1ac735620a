/*
 * Holds stroke-smoothing state: a buffer of points to fit, point and stroke counters, flags,
 * canvas size, a random source and a StrokeLock with two private flags.
 */
package gartevo.sketchar.engine.brush.brushes;

import java.util.ArrayList;
import java.util.Random;

public class StrokeSmoother {
    float lastRemainder = 0.0f;
    StrokeDelegate delegate;

    public int strokeCount = 0;
    /**
     * Starts null and must be assigned before any use.
     */
    Random randomizer;

    boolean moved = false;
    boolean realPressure = false;
    /**
     * An anonymous ArrayList subclass with an empty body, so it behaves as a plain list.
     */
    ArrayList<Object> pointsToFit = new ArrayList<Object>() {
    };
    static final float speedFactor = 3.0f;
    int pointsCount = 0;
    Integer pontsBufferSize = 7;
    boolean clearBuffer = true;
    boolean firstEver = false;
    int canvasWidth = 0;
    int canvasHeight = 0;

    public class StrokeLock {
        private boolean _locked;
        private boolean _priorityWaiting;
    }

    StrokeLock lock = new StrokeLock();

    public interface StrokeDelegate {
    }

}
