/*
 * Copies the seven @State fields of FeedFragment into an android Bundle in save and reads them
 * back in restore, so the fragment keeps its pager and section state across recreation. Both
 * methods go through the helper H with the same literal keys, and H qualifies each key with the
 * class-name prefix it is built with.
 */
package gartevo.sketchar.feed;

import icepick.Bundler;

// Generated code from Icepick. Do not modify!
public class FeedFragment$$Icepick<T extends gartevo.sketchar.feed.FeedFragment> extends icepick.Injector.Object<T> {
  /**
   * Custom bundlers handed to the helper; this class adds none, since every saved field is a
   * primitive int or boolean.
   */
  private static final java.util.Map<java.lang.String, Bundler<?>> BUNDLERS = new java.util.HashMap<java.lang.String, Bundler<?>>();
  private static final icepick.Injector.Helper H = new icepick.Injector.Helper("gartevo.sketchar.feed.FeedFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, android.os.Bundle state) {
    // A null bundle means there is nothing saved, so the fields keep their declared initial
    // values, for example currentPage 0 and scrollingNowToRight true.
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

  @Override public void save(T target, android.os.Bundle state) {
    // Superclass state is written first, and the fields follow under their own keys.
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
