/*
 * Each get call returns the same constant class-name string, not an instance.
 */
package gartevo.sketchar.streak;

import javax.inject.Provider;

public final class StreakViewModelProvider implements Provider {
  @Override
  public Object get() {
    return "gartevo.sketchar.streak.StreakViewModel";
  }
}
