/*
 * Declares no members, and its private constructor allows no instances from outside.
 */
package gartevo.sketchar.streak;

/**
 * Holder class that is never instantiated.
 */
public final class StreakModule {
  private StreakModule() {}
}
