/*
 * Holds integer IDs of plural string resources; Android's getQuantityString takes one of these
 * with a count and picks the matching quantity form.
 */
package gartevo.sketchar.draw_shared;

public final class R$plurals {
        public static final int adapty_day = 0x7f110000;
        public static final int adapty_month = 0x7f110001;
        public static final int adapty_week = 0x7f110002;
        public static final int adapty_year = 0x7f110003;
        public static final int exo_controls_fastforward_by_amount_description = 0x7f110004;
        public static final int exo_controls_rewind_by_amount_description = 0x7f110005;
        public static final int mtrl_badge_content_description = 0x7f110006;

        private R$plurals() {
        }
    }
