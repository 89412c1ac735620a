/*
 * Copies three integer fields of a BrushActivity into a saved-state Bundle and back, so the
 * current video part and the undo position survive the activity being recreated.
 */
package gartevo.sketchar.brush;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class BrushActivity$$Icepick<T extends BrushActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("gartevo.sketchar.brush.BrushActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved state, the target keeps its current values and the parent restore is skipped.
    if (state == null) {
      return;
    }
    target.currentVideoPart = H.getInt(state, "currentVideoPart");
    target.undoStepTotal = H.getInt(state, "undoStepTotal");
    target.undoCurrentStep = H.getInt(state, "undoCurrentStep");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent's state is written first. Restore reads these three keys before handing off to
    // the parent.
    super.save(target, state);
    H.putInt(state, "currentVideoPart", target.currentVideoPart);
    H.putInt(state, "undoStepTotal", target.undoStepTotal);
    H.putInt(state, "undoCurrentStep", target.undoCurrentStep);
  }
}
