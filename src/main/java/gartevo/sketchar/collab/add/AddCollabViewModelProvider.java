/*
 * Provider whose get hands back a constant string naming the add-collab view model class.
 */
package gartevo.sketchar.collab.add;

public final class AddCollabViewModelProvider implements javax.inject.Provider {
  @Override
  public final Object get() {
    return "gartevo.sketchar.collab.add.AddCollabViewModel";
  }
}
