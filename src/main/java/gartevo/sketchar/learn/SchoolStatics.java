/*
 * Holds integer codes for the lesson and course types, a banner frequency, four follow-click
 * states and an extra key. It also has one mutable static field, followClicked, which is shared
 * across the whole process.
 */
package gartevo.sketchar.learn;

public class SchoolStatics {

    public static final int TYPE_LESSONS = 0;
    public static final int TYPE_COURSES = 1;
    public static final int BANNER_FREQUENCY = 6;

    public static final int FOLLOW_NOT_CLICKED = 0;
    public static final int FOLLOW_INST_CLICKED = 1;
    public static final int FOLLOW_TIK_CLICKED = 2;
    public static final int FOLLOW_BOTH_CLICKED = 3;

    public static int followClicked;

    public static final String EXTRA_FOLLOW_CLICKED = "extra_follow_clicked_int";
}
