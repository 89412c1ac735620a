/*
 * Contract that the activity's component is cast to, so members can be injected into an
 * AddCollabActivity.
 */
package gartevo.sketchar.collab.add;

public interface AddCollabActivityInjector {
  void inject(AddCollabActivity activity);
}
