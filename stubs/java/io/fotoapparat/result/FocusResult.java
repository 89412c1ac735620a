// Stand-in for Fotoapparat (io.fotoapparat:fotoapparat), which no registry serves.
// The outcome of an auto-focus pass.
package io.fotoapparat.result;

public final class FocusResult {
    public static final FocusResult FOCUSED = new FocusResult(true, false);
    public static final FocusResult UNABLE_TO_FOCUS = new FocusResult(false, false);

    public final boolean succeeded;
    public final boolean needsExposureMeasurement;

    public FocusResult(boolean succeeded, boolean needsExposureMeasurement) {
        this.succeeded = succeeded;
        this.needsExposureMeasurement = needsExposureMeasurement;
    }

    @Override
    public String toString() {
        return "FocusResult(succeeded=" + succeeded + ", needsExposureMeasurement=" + needsExposureMeasurement + ")";
    }
}
