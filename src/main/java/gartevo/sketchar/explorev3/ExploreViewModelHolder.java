/*
 * Holds only a private constructor, so it can't be instantiated.
 */
package gartevo.sketchar.explorev3;

public final class ExploreViewModelHolder {
  private ExploreViewModelHolder() {
  }
}
