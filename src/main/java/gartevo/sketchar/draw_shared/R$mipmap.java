/*
 * Holds integer IDs for mipmap image resources, so code passes a constant such as ic_launcher to
 * Android resource lookups instead of a name string; the private constructor keeps the class from
 * being instantiated.
 */
package gartevo.sketchar.draw_shared;

public final class R$mipmap {
        /**
         * IDs run consecutively from 0x7f0f0000 in declaration order, one per entry.
         */
        public static final int arrow_up_black = 0x7f0f0000;
        public static final int back_button_black = 0x7f0f0001;
        public static final int close_white = 0x7f0f0002;
        public static final int ic_launcher = 0x7f0f0003;
        public static final int ic_launcher_background = 0x7f0f0004;
        public static final int ic_launcher_foreground = 0x7f0f0005;
        public static final int ic_launcher_round = 0x7f0f0006;
        public static final int ic_launcher_round_sketchar = 0x7f0f0007;
        public static final int ic_launcher_sketchar = 0x7f0f0008;
        public static final int ic_notification = 0x7f0f0009;
        public static final int ic_status_bar = 0x7f0f000a;
        public static final int white_circle = 0x7f0f000b;

        private R$mipmap() {
        }
    }
