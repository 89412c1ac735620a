/*
 * Declares no members, and its private constructor allows no instances from outside.
 */
package gartevo.sketchar.sketches;

/**
 * Holder class that is never instantiated.
 */
public final class SketchSectionsModule {
  private SketchSectionsModule() {}
}
