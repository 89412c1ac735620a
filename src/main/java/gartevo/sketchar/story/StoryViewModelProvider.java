/*
 * Each get call returns the same constant class-name string, not an instance.
 */
package gartevo.sketchar.story;

import javax.inject.Provider;

public final class StoryViewModelProvider implements Provider {
  @Override
  public Object get() {
    return "gartevo.sketchar.story.StoryViewModel";
  }
}
