/*
 * Holds no members; the private constructor blocks creating instances.
 */
package gartevo.sketchar.main;

public final class MainUtils {
  private MainUtils() {
  }

}
