/*
 * Holds the single navigation graph ID, entry 0 under type byte 0x10, as an inlined constant.
 */
package gartevo.sketchar;

public final class R$navigation {
  public static final int growthplan_nav_graph = 0x7f100000;

  private R$navigation() {
  }
}
