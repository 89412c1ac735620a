/*
 * Declares no members, and its private constructor allows no instances from outside.
 */
package gartevo.sketchar.story;

/**
 * Holder class that is never instantiated.
 */
public final class StoryModule {
  private StoryModule() {}
}
