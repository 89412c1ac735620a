/*
 * Copies the nine @State fields of SketchEditActivity into a Bundle when the activity saves its
 * state, and reads them back when it is restored. Each value goes through the shared Helper under
 * its own key. In save, the superclass injector runs before these puts; in restore, it runs after
 * these reads.
 */
package gartevo.sketchar.pictureedit;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SketchEditActivity$$Icepick<T extends SketchEditActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * Every key passed to the helper is combined with this class-name prefix, so these entries stay
   * apart from other keys in the same Bundle.
   */
  private static final Injector.Helper H = new Injector.Helper("gartevo.sketchar.pictureedit.SketchEditActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so every field keeps its initializer value.
    if (state == null) return;
    target.linesThresh = H.getInt(state, "linesThresh");
    target.fillThresh = H.getInt(state, "fillThresh");
    target.original = H.getBoolean(state, "original");
    target.fill = H.getBoolean(state, "fill");
    target.savedfill = H.getBoolean(state, "savedfill");
    target.fillProgress = H.getInt(state, "fillProgress");
    target.savedfillProgress = H.getInt(state, "savedfillProgress");
    target.linesProgress = H.getInt(state, "linesProgress");
    target.savedlinesProgress = H.getInt(state, "savedlinesProgress");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "linesThresh", target.linesThresh);
    H.putInt(state, "fillThresh", target.fillThresh);
    H.putBoolean(state, "original", target.original);
    H.putBoolean(state, "fill", target.fill);
    H.putBoolean(state, "savedfill", target.savedfill);
    H.putInt(state, "fillProgress", target.fillProgress);
    H.putInt(state, "savedfillProgress", target.savedfillProgress);
    H.putInt(state, "linesProgress", target.linesProgress);
    H.putInt(state, "savedlinesProgress", target.savedlinesProgress);
  }
}
