/*
 * Holds no members; the private constructor blocks creating instances.
 */
package gartevo.sketchar.learn;

public final class LearnUtils {
  private LearnUtils() {
  }

}
