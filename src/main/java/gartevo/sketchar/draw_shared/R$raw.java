/*
 * Holds integer IDs for raw resources, the files packaged unchanged with the app; code opens one
 * as a byte stream through Resources.openRawResource with the matching constant. The class is a
 * plain table of constants with no behavior, and the private constructor stops instances from
 * being made.
 */
package gartevo.sketchar.draw_shared;

public final class R$raw {
        /**
         * The 40 IDs run consecutively from 0x7f120000 to 0x7f120027 in declaration order, and
         * their upper part is shared with no other class shown, so each ID here is distinct from
         * the mipmap, navigation, plurals and xml IDs.
         */
        public static final int ayp_youtube_player = 0x7f120000;
        public static final int background_fragment_oes = 0x7f120001;
        public static final int background_vertex = 0x7f120002;
        public static final int brush_star = 0x7f120003;
        public static final int click = 0x7f120004;
        public static final int com_android_billingclient_heterodyne_info = 0x7f120005;
        public static final int com_android_billingclient_registration_info = 0x7f120006;
        public static final int fail = 0x7f120007;
        public static final int firebase_common_keep = 0x7f120008;
        public static final int firebase_crashlytics_keep = 0x7f120009;
        public static final int girl_mona_lisa = 0x7f12000a;
        public static final int keep_arcore = 0x7f12000b;
        public static final int lottie_ar = 0x7f12000c;
        public static final int lottie_big_star = 0x7f12000d;
        public static final int lottie_challenge = 0x7f12000e;
        public static final int lottie_collab = 0x7f12000f;
        public static final int lottie_coloring = 0x7f120010;
        public static final int lottie_digital_studio = 0x7f120011;
        public static final int lottie_growth_plan = 0x7f120012;
        public static final int lottie_illustration = 0x7f120013;
        public static final int lottie_illustration_light = 0x7f120014;
        public static final int lottie_lessons = 0x7f120015;
        public static final int object_fragment = 0x7f120016;
        public static final int object_vertex = 0x7f120017;
        public static final int passthrough_fragment = 0x7f120018;
        public static final int plane_fragment = 0x7f120019;
        public static final int plane_vertex = 0x7f12001a;
        public static final int plane_vertex_engine = 0x7f12001b;
        public static final int point_cloud_vertex = 0x7f12001c;
        public static final int pointcloud_fragment = 0x7f12001d;
        public static final int pointcloud_vertex = 0x7f12001e;
        public static final int screenquad_fragment_oes = 0x7f12001f;
        public static final int screenquad_vertex = 0x7f120020;
        public static final int sketchar_animated_loader = 0x7f120021;
        public static final int star_1 = 0x7f120022;
        public static final int star_2 = 0x7f120023;
        public static final int star_3 = 0x7f120024;
        public static final int virtualobject_fragment = 0x7f120025;
        public static final int vitualobject_vertex = 0x7f120026;
        /**
         * Because these are compile-time constants, Java copies their values into calling code at
         * compile time, so a changed value only reaches callers after they are recompiled.
         */
        public static final int win = 0x7f120027;

        private R$raw() {
        }
    }
