/*
 * Contract that the activity's component is cast to, so members can be injected into a
 * ContestEntryComposeActivity.
 */
package gartevo.sketchar.contestentry;

public interface ContestEntryComposeActivityInjector {
  void inject(ContestEntryComposeActivity activity);
}
