/*
 * Defines one int constant per raw resource, which callers pass to Android resource lookups such
 * as openRawResource instead of a file name. The values run consecutively from 2131886080 to
 * 2131886119, following the same alphabetical order as the names, so no two constants share a
 * value. Nothing here holds state or reads the files. The class is only a lookup table of static
 * fields and is never instantiated.
 */
package gartevo.sketchar;

public final class R$raw {
    /**
     * Because these fields are static final ints with constant initializers, they are compile-time
     * constants. Code that refers to them therefore embeds the number directly rather than reading
     * this field at run time.
     */
    public static final int ayp_youtube_player = 2131886080;
    public static final int background_fragment_oes = 2131886081;
    public static final int background_vertex = 2131886082;
    public static final int brush_star = 2131886083;
    public static final int click = 2131886084;
    public static final int com_android_billingclient_heterodyne_info = 2131886085;
    public static final int com_android_billingclient_registration_info = 2131886086;
    public static final int fail = 2131886087;
    public static final int firebase_common_keep = 2131886088;
    public static final int firebase_crashlytics_keep = 2131886089;
    public static final int girl_mona_lisa = 2131886090;
    public static final int keep_arcore = 2131886091;
    public static final int lottie_ar = 2131886092;
    public static final int lottie_big_star = 2131886093;
    public static final int lottie_challenge = 2131886094;
    public static final int lottie_collab = 2131886095;
    public static final int lottie_coloring = 2131886096;
    public static final int lottie_digital_studio = 2131886097;
    public static final int lottie_growth_plan = 2131886098;
    public static final int lottie_illustration = 2131886099;
    public static final int lottie_illustration_light = 2131886100;
    public static final int lottie_lessons = 2131886101;
    public static final int object_fragment = 2131886102;
    public static final int object_vertex = 2131886103;
    public static final int passthrough_fragment = 2131886104;
    public static final int plane_fragment = 2131886105;
    public static final int plane_vertex = 2131886106;
    public static final int plane_vertex_engine = 2131886107;
    public static final int point_cloud_vertex = 2131886108;
    public static final int pointcloud_fragment = 2131886109;
    public static final int pointcloud_vertex = 2131886110;
    public static final int screenquad_fragment_oes = 2131886111;
    public static final int screenquad_vertex = 2131886112;
    public static final int sketchar_animated_loader = 2131886113;
    public static final int star_1 = 2131886114;
    public static final int star_2 = 2131886115;
    public static final int star_3 = 2131886116;
    public static final int virtualobject_fragment = 2131886117;
    public static final int vitualobject_vertex = 2131886118;
    public static final int win = 2131886119;

    /**
     * The private constructor stops any instance from being created, leaving the static fields as
     * the only members callers use.
     */
    private R$raw() {
    }
}
