/*
 * Provider whose get returns a fixed string naming the create-room view model class, not an object
 * of it.
 */
package gartevo.sketchar.collab.createroom;

public final class CreateRoomViewModelProvider implements javax.inject.Provider {
  @Override
  public final Object get() {
    return "gartevo.sketchar.collab.createroom.CreateRoomViewModel";
  }
}
