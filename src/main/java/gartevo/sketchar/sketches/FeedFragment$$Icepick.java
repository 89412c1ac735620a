/*
 * Saves and restores seven FeedFragment fields to and from an Android Bundle, so the pager page,
 * the header selection and the open-section state survive recreation. save writes each field under
 * a key named after it, and restore reads the same keys back, so the two key lists must stay
 * matched.
 */
package gartevo.sketchar.sketches;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class FeedFragment$$Icepick<T extends FeedFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("gartevo.sketchar.sketches.FeedFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is no saved state: the target keeps its field initialisers, and
    // the superclass restore is skipped as well.
    if (state == null) {
      return;
    }
    target.currentPage = H.getInt(state, "currentPage");
    target.currentHeaderPage = H.getInt(state, "currentHeaderPage");
    target.scrolledPosition = H.getInt(state, "scrolledPosition");
    target.scrollingNowToRight = H.getBoolean(state, "scrollingNowToRight");
    target.sectionIsOpen = H.getBoolean(state, "sectionIsOpen");
    target.sectionId = H.getInt(state, "sectionId");
    target.parentId = H.getInt(state, "parentId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "currentPage", target.currentPage);
    H.putInt(state, "currentHeaderPage", target.currentHeaderPage);
    H.putInt(state, "scrolledPosition", target.scrolledPosition);
    H.putBoolean(state, "scrollingNowToRight", target.scrollingNowToRight);
    H.putBoolean(state, "sectionIsOpen", target.sectionIsOpen);
    H.putInt(state, "sectionId", target.sectionId);
    H.putInt(state, "parentId", target.parentId);
  }
}
