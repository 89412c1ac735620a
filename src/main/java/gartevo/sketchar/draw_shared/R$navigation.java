/*
 * Holds the integer resource ID of one navigation graph.
 */
package gartevo.sketchar.draw_shared;

public final class R$navigation {
        public static final int growthplan_nav_graph = 0x7f100000;

        private R$navigation() {
        }
    }
