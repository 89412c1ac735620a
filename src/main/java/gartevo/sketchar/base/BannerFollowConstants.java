/*
 * Holds banner and follow-tracking constants, plus one mutable static, followClicked, that keeps
 * the follow state process-wide.
 */
package gartevo.sketchar.base;

public class BannerFollowConstants {

    public static final int FOLLOW_NOT_CLICKED = 0;
    public static final int FOLLOW_INST_CLICKED = 1;
    public static final int FOLLOW_TIK_CLICKED = 2;
    /**
     * 3 equals 1 | 2, so the two single flags combined give FOLLOW_BOTH_CLICKED.
     */
    public static final int FOLLOW_BOTH_CLICKED = 3;

    public static final String EXTRA_FOLLOW_CLICKED = "extra_follow_clicked_int";
    public static final int TYPE_COURSES = 1;
    public static final int TYPE_LESSONS = 0;
    public static final int BANNER_FREQUENCY = 6;

    public static int followClicked = 0;

}
