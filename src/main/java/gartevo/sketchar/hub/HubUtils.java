/*
 * Holds no members; the private constructor blocks creating instances.
 */
package gartevo.sketchar.hub;

public final class HubUtils {
  private HubUtils() {
  }

}
