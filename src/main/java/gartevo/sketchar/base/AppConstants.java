/*
 * Holds app-wide constant values shared across screens: sync status codes, fixed ids, file and
 * folder names, request codes, and the strings under which values are passed or saved. Every
 * member except allLessonsIsFree is final, so that one field acts as process-wide shared state
 * rather than a constant.
 */
package gartevo.sketchar.base;

public class AppConstants {
    public static final String TAG = "taggggg";

    /**
     * The sync status codes are plain ints: negatives for the error and uploading states and 0
     * through 3 for the rest. Every value is distinct, so a new status needs a number not already
     * taken to stay distinguishable.
     */
    public static final int SYNC_STATUS_ERROR = -1;
    public static final int SYNC_STATUS_UPLOADING = -2;
    public static final int SYNC_STATUS_PROCESS = 0;
    public static final int SYNC_STATUS_NOT_DOWNLOADED = 1;
    public static final int SYNC_STATUS_OK = 2;
    public static final int SYNC_STATUS_LOCAL = 3;
    /**
     * The contest and category ids are longs, while GROWTHPLAN_CAT_CODE is an int with a different
     * value, so the id and the code cannot stand in for one another.
     */
    public final static long SandboxContestId = 30L;
    public final static long PortfolioContestId = 58L;
    public final static long GROWTHPLAN_CAT_ID = 43923L;
    public final static int GROWTHPLAN_CAT_CODE = 10000;
    /**
     * Not final, so any code may change it at run time. It resets to false each time the process
     * starts because nothing here persists it.
     */
    public static boolean allLessonsIsFree = false;

    /**
     * Folder names end in a slash so a file name can be appended directly; for example,
     * RESULTS_LAYER_FOLDER + JSON_FILENAME gives results/project.json.
     */
    public static final String RESULTS_LAYER_FOLDER = "results/";
    public static final String JSON_FILENAME = "project.json";
    public static final String TEMPLATE_FILENAME = "template.png";
    public static final String EXTRA_IMAGE_FILE = "image_gallery";
    public static final String EXTRA_IMAGE_PROJECT = "image_existing";
    public static final String EXTRA_EMPTY_SKETCH = "exttra_empty_sketch";
    public static final String EXTRA_SCALE = "scale";
    public static final String EXTRA_ROTATE = "rotate";
    public static final String EXTRA_SHIFTX = "shiftX";
    public static final String EXTRA_SHIFTY = "shiftY";
    public static final String EXTRA_OPACITY = "opacity";
    public static final String EXTRA_IS_RESULT = "extra_is_result_timelapse";
    public static final String EXTRA_CANVASSIZE = "extra_canvassize";

    /**
     * 60000 milliseconds is one minute.
     */
    public static final int PAY_POPUP_DELAY_MILLIS = 60000;

    public static final String EXTRA_PICTURE_SOURCE = "extra_picture_source";
    public static final String EXTRA_TYPE = "participate_type";

    public static final String EXTRA_LOCKED = "extra_free";
    public static final String EXTRA_POPUP_FILENAME = "extra_popup_filename";
    public static final String EXTRA_REWARDED = "extra_reward";
    /**
     * Same value as RESULTS_LAYER_FOLDER, so both names refer to one results/ folder; changing
     * either alone would split them apart.
     */
    public static final String RESULTS_RS_FOLDER = "results/";

    public static final String EXTRA_ERROR_TEXT = "error_text";

    /**
     * Wherever these strings serve as keys, the string value is what gets matched. Renaming a
     * field is harmless, but changing its value loses whatever was stored under the old one.
     */
    public static final String EXTRA_AUTH_TOKEN = "extra_auth_token_2";
    public static final String EXTRA_REFRESH_TOKEN = "extra_auth_refresh_token";
    public static final String EXTRA_AUTH_TOKEN_REFRESH_TS = "extra_auth_token_refresh_ts";
    public static final String EXTRA_AUTH_TOKEN_EXPIRE_TS = "extra_auth_token_expire_ts";
    public static final String PREF_FCM_TOKEN_SENT = "pref_fcm_token_sent";

    /**
     * Includes the leading dot, so it is appended to a bare name as is.
     */
    public static final String zipExtension = ".sketchar";

    /**
     * The three request codes are distinct ints, so the results of each request can be told apart.
     */
    public static final int REQUEST_CODE = 23023;
    public static final int PICK_PICTURE_CODE = 123;
    public static final int MAKE_PHOTO_CODE = 124;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PHOTO = 0;
    public static final String EXTRA_SCHOOL_CURRENT_STEP = "extra_school_current_step";
    public static final String EXTRA_SKETCHIFY_SOURCE = "extra_sketchify_source";
    public static final String EXTRA_SCHOOL_IMAGES_ONLINE = "extra_school_images_online";
    public static final String EXTRA_EXAM_PERCENT = "extra_exam_percent";
    public static final String EXTRA_SCHOOL_IMAGES_LOCAL = "extra_school_images_local";
    public static final String EXTRA_SCHOOL_IMAGE_ORIGINAL_LOCAL = "extra_school_image_original_local";
    public static final String EXTRA_SCHOOL_LESSON_ID = "extra_school_lesson_id";
    public static final String EXTRA_SCHOOL_STEPS = "extra_school_steps";
    public static final String EXTRA_SCHOOL_STEPS_OBJECTS = "extra_school_steps_objects";
    public static final String EXTRA_SCHOOL_INSTRUMENTS = "extra_school_instruments";
    public static final String EXTRA_SCHOOL_MODE = "extra_school_mode";

    public final static String EXTRA_SHOULD_SHOW_WHATS_WRONG = "extra_whats_wrong";
    public final static String EXTRA_WHATS_WRONG_SHOWED_LIST = "extra_whats_wrong_showed_list";
    public final static String EXTRA_RATING_SCREEN_AFTER_DRAW = "extra_rating_after_draw";
    public final static String EXTRA_RATING_SCREEN_AFTER_DRAW_TYPE = "extra_rating_after_draw_type";
    public final static String EXTRA_RATING_SCREEN_AFTER_DRAW_ID = "extra_rating_after_draw_id";
    public final static String EXTRA_RATING_SCREEN_AFTER_DRAW_AR = "extra_rating_after_draw_ar";
    public final static String EXTRA_RATING_SCREEN_SHOWED_LIST = "extra_rating_screen_showed_list";
    public final static String EV_TYPE_zendraws = "zendraws";
    public final static String EV_TYPE_suggested_lesson = "suggested_lesson";

    public static final String EXTRA_SKETCHIFY_LESSON_INFO = "extra_sketchify_lesson_info";
    public static final String EXTRA_ZEN_PALETTE = "extra_zen_palette";
    public static final String EXTRA_ZEN_STENCIL_PATH = "extra_zen_stencil_path";
    public static final String EXTRA_PIXEL = "extra_pixel";
    /**
     * DrawSettings.opacity starts from this 0.31 default, so changing it here also changes the
     * initial opacity there.
     */
    public static final float DEFAULT_SKETCH_OPACITY = 0.31f;
    public static final String EXTRA_SHOULD_SHOW_SUGGESTED_CONGRATS = "extra_should_show_suggested_congrats";

    public static final String PREFS_MESSAGE_SHOWN = "MESSAGE_SHOWN";
    public static final String PREFS_MESSAGE_SHOWN_VIDEO = "MESSAGE_SHOWN_VIDEO";
    public static final String EXTRA_CHALLENGE_ID = "extra_challenge_id";
    public static final String EXTRA_SKETCH_ID = "extra_sketch_id";
    public static final String EXTRA_UNIT_TS_STARTED = "unit_ts_started";

    public static final String AUTOTIMELAPSE_IS_ON = "autotimelapse_is_on";
    public static final String EXTRA_IS_RESULT_FOR_PUBLISH = "extra_is_result_to_publish";
    public static final String EXTRA_FROM = "extra_origin";
    public static final String EXTRA_FAILED_CANVASSIZE = "extra_failed_canvassize";
    public static final String EXTRA_MULTIPLAYER_ROOM_ID = "extra_multiplayer_room_id";
    public static final String SKETCHES_FRAGMENT_TAG = "sketches_fragment_tag";
    public static final String PROFILE_FRAGMENT_TAG = "profile_fragment_tag";
    public static final String SKETCHES_FILES_FRAGMENT_TAG = "sketches_files_fragment_tag";
    public static final String SCHOOL_FRAGMENT_TAG = "school_fragment_tag";
    public static final String CONTESTS_FRAGMENT_TAG = "contests_fragment_tag";
    public static final String EXTRA_GROWTHPLAN_CODE = "extra_growthplan_code";
    public static final String NEED_TAKE_PHOTO = "need_take_photo";
    public static final String LESSON_IS_FINISHED ="lesson_is_finished" ;
    public static final String LAYERS_FOLDER_NAME = "layers/";

    /**
     * The name differs from TEMPLATE_FILENAME, so an empty template and a real one can share a
     * folder without overwriting each other.
     */
    public static final String EMPTY_TEMPLATE_FILENAME = "empty_template.png";
}
