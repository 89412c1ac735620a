/*
 * Holds shared constants: keys for intent extras, two integer request codes, a preference key, and
 * tags for looking up fragments.
 */
package gartevo.sketchar.main;

public class StaticParams {

    public static final String TAG = "taggggg";

    /**
     * The string values, not the constant names, are what get used as keys. Changing a value
     * breaks reading anything already stored or passed under the old one.
     */
    public static final String EXTRA_PICTURE_SOURCE = "extra_picture_source";
    public static final String EXTRA_EMPTY_SKETCH = "exttra_empty_sketch";
    public static final String EXTRA_IS_RESULT = "extra_is_result_timelapse";
    public static final String EXTRA_IS_RESULT_FOR_PUBLISH = "extra_is_result_to_publish";
    public static final String EXTRA_TYPE = "participate_type";
    public static final String EXTRA_AUTH_TOKEN = "extra_auth_token_2";
    public static final String EXTRA_AUTH_TOKEN_EXPIRE_TS = "extra_auth_token_expire_ts";
    public static final String EXTRA_AUTH_TOKEN_REFRESH_TS = "extra_auth_token_refresh_ts";
    public static final String EXTRA_REFRESH_TOKEN = "extra_auth_refresh_token";

    /**
     * Code that compares against these two values can tell the two cases apart only while they
     * differ; giving both the same number would merge them.
     */
    public static final int PICK_PICTURE_CODE = 123;
    public static final int MAKE_PHOTO_CODE = 124;

    public static final String PREF_FCM_TOKEN_SENT = "pref_fcm_token_sent";
    public static final String SKETCHES_FRAGMENT_TAG = "sketches_fragment_tag";
    public static final String SKETCHES_FILES_FRAGMENT_TAG = "sketches_files_fragment_tag";
    public static final String PROFILE_FRAGMENT_TAG = "profile_fragment_tag";
    public static final String CONTESTS_FRAGMENT_TAG = "contests_fragment_tag";
    public static final String SCHOOL_FRAGMENT_TAG = "school_fragment_tag";
}
