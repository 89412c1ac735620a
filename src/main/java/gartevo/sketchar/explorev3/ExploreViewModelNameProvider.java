/*
 * Provider whose get returns the ExploreViewModel class name as a string on every call.
 */
package gartevo.sketchar.explorev3;

import javax.inject.Provider;

public final class ExploreViewModelNameProvider implements Provider {
  @Override
  public final Object get() {
    return "gartevo.sketchar.explorev3.ExploreViewModel";
  }
}
