/*
 * Each get call returns the same constant class-name string, never an object instance.
 */
package gartevo.sketchar.sketches;

import javax.inject.Provider;

public final class SketchSectionViewModelProvider implements Provider {
  @Override
  public Object get() {
    return "gartevo.sketchar.sketches.SketchSectionViewModel";
  }
}
