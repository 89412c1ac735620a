/*
 * Provider whose get returns a constant class-name string for the collab tab view model.
 */
package gartevo.sketchar.collab;

public final class CollabTabViewModelProvider implements javax.inject.Provider {
  @Override
  public final Object get() {
    return "gartevo.sketchar.collab.CollabTabViewModel";
  }
}
