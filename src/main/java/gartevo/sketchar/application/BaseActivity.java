/*
 * Serves as the shared base for the app's activities. It builds the content view from the
 * ViewBinding type argument, or from layoutId when there is no binding class, then binds optional
 * views with ButterKnife and recomputes the static store flags from the bound storeName. It runs
 * two waiting indicators that share one Handler: the plain waitingBar, and a long container whose
 * ProgressBar is animated by addProgress and changeProgress through the shared from/to fields;
 * both are reported to BusyBee. Lifecycle callbacks pick screen events by the concrete subclass
 * and register a "result_popup" receiver only while resumed. Every analytics call ends in
 * sendEvent, which fans one event out to Firebase, Flurry, Facebook, Kochava and
 * DTDWrapperAnalytics.
 */
package gartevo.sketchar.application;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBinding;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltenix.analytics.external.analytics.DTDCustomEventParameters;
import com.eltenix.dtdwrapper.DTDWrapperAnalytics;
import com.eltenix.dtdwrapper.DTDWrapperUserCard;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flurry.android.FlurryAgent;
import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kochava.base.Tracker;
import com.orhanobut.hawk.Hawk;

import icepick.Icepick;

import io.americanexpress.busybee.BusyBee;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import gartevo.sketchar.R;
import gartevo.sketchar.ZeroActivity;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.draw.DrawBaseActivity;
import gartevo.sketchar.draw.DrawStatics;
import gartevo.sketchar.game.GameActivity;
import gartevo.sketchar.hints.LaunchHintActivity;
import gartevo.sketchar.brushresult.BrushResultComposeActivity;
import gartevo.sketchar.pictureedit.PictureEditActivity;
import gartevo.sketchar.purchase.PaywallActivity;
import gartevo.sketchar.school.CoursesActivity;
import gartevo.sketchar.selectgallery.SelectGalleryActivity;
import gartevo.sketchar.selectgallery.camera.CameraActivity;
import gartevo.sketchar.base.response.auth.AuthResponse;
import gartevo.sketchar.base.response.auth.TokenResponse;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.services.StoreSpecificAnalytics;
import gartevo.sketchar.sketches.SketchesActivity;
import gartevo.sketchar.view.L;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BaseActivity<VB extends ViewBinding> extends BaseBaseActivity {

    /**
     * Key of the skill-level user property and its values; updateUserInAnalytics maps the
     * onboarding answer stored in Hawk onto these value strings before sending them.
     */
    public static final String EV_USERTYPE = "user_type";
    public static final String EV_USERTYPE_BEGINNER = "beginner";
    public static final String EV_USERTYPE_DONT = "dontknow";
    public static final String EV_USERTYPE_OK = "ok";
    public static final String EV_USERTYPE_PRO = "pro";
    /**
     * Event and parameter for the chosen hand; sendHandEvent sends EV_HAND_SELECTED with the value
     * under the "hand" parameter.
     */
    public static final String EV_HAND_SELECTED = "hand_selected";
    public static final String EV_HAND_LEFT = "left";
    public static final String EV_HAND_RIGHT = "right";

    public static final String EV_PROFILE_EDIT_TAPPED = "user_profile_edit_tapped";
    public static final String EV_PROFILE_SHARE_TAPPED = "user_profile_share_tapped";

    public static final String EV_CONTESTENT_LIKED = "contest_work_liked";
    public static final String EV_CONTESTENT_UNLIKED = "contest_work_unliked";
    public static final String EV_CONTESTENT_VIEW = "contest_work_viewed";
    public static final String EV_CONTESTENT_PUB = "contest_work_published";
    public static final String EV_CONTEST_PART = "contest_participate_tapped";

    /**
     * Screen names of the onboarding steps, passed as plain strings.
     */
    public static final String EV_SCREEN_onboarding_hand = "onboarding_hand";
    public static final String EV_SCREEN_onboarding_welcome = "onboarding_welcome";
    public static final String EV_SCREEN_onboarding_name = "onboarding_name";
    public static final String EV_SCREEN_onboarding_skill_level = "onboarding_skill_level";
    public static final String EV_SCREEN_onboarding_categories = "onboarding_categories";
    public static final String EV_SCREEN_onboarding_fact_one = "onboarding_fact_one";
    public static final String EV_SCREEN_onboarding_money_levels = "onboarding_money_level";
    public static final String EV_SCREEN_onboarding_fact_two = "onboarding_fact_two";
    public static final String EV_SCREEN_onboardin_finish = "onboardin_finish";

    public static final String EV_ONBOARDING_PUSH_ALLOWED = "push_notifications_allowed";
    public static final String EV_ONBOARDING_SKILL = "onboarding_skill_level_";
    public static final String EV_ONBOARDING_FAV = "onboarding_favorite_category_";
    public static final String EV_ONBOARDING_MORE_YES = "onboarding_more_facts_yes";
    public static final String EV_ONBOARDING_MORE_NO = "onboarding_more_facts_no";
    public static final String EV_ONBOARDING_COMPLETE = "onboarding_complete";

    //<editor-fold desc="SCREENS">
    /// SCREENS
    public static final String EV_SCREEN_sketchify = "sketch_editor";
    /**
     * Values of the "view_screen_name" parameter sent by sendScreenEvent; onResume picks several
     * of them by the activity's concrete class, and onPause passes matching names to logScreenEnd.
     */
    public static final String EV_SCREEN_aiportrait = "ai_portrait";
    public static final String EV_SCREEN_themes = "sketches_themes_list";
    public static final String EV_SCREEN_sketches = "sketches_detailed_list";
    public static final String EV_SCREEN_sketchesLibrary = "sketches_library";
    public static final String EV_SCREEN_artists = "sketches_artists_list";
    public static final String EV_SCREEN_settings = "settings";
    public static final String EV_SCREEN_arDrawing = "ar_drawing";
    public static final String EV_SCREEN_gallery = "new_project_gallery";
    public static final String EV_SCREEN_camera = "new_project_camera";
    public static final String EV_SCREEN_drawing = "drawing";
    public static final String EV_SCREEN_gameBubbles = "game_bubbles";
    public static final String EV_SCREEN_photoBrowser = "photo_browser";
    public static final String EV_SCREEN_purchasePopup = "purchase_popup";
    public static final String EV_SCREEN_purchaseLock = "purchase_lock";
    public static final String EV_SCREEN_freeLessonPopup = "award_free_lesson_popup";
    public static final String EV_SCREEN_awardBrushTimelapsePopup = "award_timelapse_popup";
    public static final String EV_SCREEN_firstTimelapsePopup = "first_timelapse_popup";
    public static final String EV_SCREEN_handsStart = "hands_start";
    public static final String EV_SCREEN_hands = "hand_settings";
    public static final String EV_SCREEN_creativehub = "creativehub";
    public static final String EV_SCREEN_lesson = "lesson";
    public static final String EV_SCREEN_webView = "web_view";
    public static final String EV_SCREEN_contestslist = "contests_lit";
    public static final String EV_SCREEN_profile = "profile";
    public static final String EV_SCREEN_profileGallery = "gallery_list";
    public static final String EV_SCREEN_profileProjects = "projects_list";
    public static final String EV_SCREEN_lessonsList = "lessons_list";
    public static final String EV_SCREEN_school = "school";
    public static final String EV_SCREEN_courses = "courses_list";
    public static final String EV_SCREEN_tryStartHint = "try_start_hint";
    //</editor-fold desc="SCREENS">

    //<editor-fold desc="TYPES">
    /// TYPES
    public static final String EV_TYPE_upload = "upload";

    /**
     * Values of the content_type parameter. sendPurchaseEvent maps the paywall's source code onto
     * them, and sendDrawingEvent compares extra_origin with EV_TYPE_upload,
     * EV_TYPE_previewDrawingTool, EV_TYPE_startHint and EV_TYPE_project to choose the content_id.
     */
    public static final String EV_TYPE_sketch = "sketch";
    public static final String EV_TYPE_aiportrait = "ai_portrait";
    public static final String EV_TYPE_canvas = "canvas";

    public static final String EV_TYPE_firstStart = "first_start";
    public static final String EV_TYPE_banner_features = "banner_features";
    public static final String EV_TYPE_banner_gallery = "banner_gallery";
    public static final String EV_TYPE_banner_sketches_detailed = "banner_sketches_detailed";
    public static final String EV_TYPE_banner_projects = "banner_projects";
    public static final String EV_TYPE_startHint = "try_start_hint";
    public static final String EV_TYPE_noMoreLessons = "no_more_free_lessons";
    public static final String EV_TYPE_lesson = "lesson";
    public static final String EV_TYPE_banner_lessons = "banner_lessons";
    public static final String EV_TYPE_deeplink = "deep_link";
    public static final String EV_TYPE_openproject = "profile_open_project";
    public static final String EV_TYPE_contest = "participate_button";
    public static final String EV_TYPE_contest_select = "tap_contest_select";
    public static final String EV_TYPE_banner_contest_select = "banner_contest_select";
    public static final String EV_TYPE_banner_courses = "banner_courses";
    public static final String EV_TYPE_previewDrawingTool = "preview_drawing_tool";
    public static final String EV_TYPE_trial_conversion = "trial_conversion";
    public static final String EV_TYPE_project = "project";
    public static final String EV_TYPE_banner_sketches = "banner_sketches";
    //</editor-fold desc="TYPES">

    //<editor-fold desc="EVENTS">
    /// EVENTS
    public static final String EV_SHARE = "share_photo";
    public static final String EV_TERMS = "settings_terms_of_use";
    public static final String EV_TUTORIAL = "settings_tutorial";
    public static final String EV_PRIVACY = "settings_privacy_policy";
    public static final String EV_CONTACT_US = "settings_contact_us";
    public static final String EV_RATE_US = "settings_rate_us";
    public static final String EV_ABOUT_APP = "settings_about_app";
    public static final String EV_SUPPORT_CHAT = "support_chat_started";
    /**
     * Purchase events; EV_PUR_view and EV_PUR_success are also forwarded to Kochava by
     * sendKochavaEvent, EV_PUR_success with its purchase_name as the description.
     */
    public static final String EV_PUR_cancelled = "purchase_cancelled";
    public static final String EV_PUR_failed = "purchase_failed";
    public static final String EV_PUR_trial_activated = "purchase_trial_activated";
    public static final String EV_PUR_success = "purchase_success";
    public static final String EV_PUR_view = "purchase_view";
    public static final String EV_PUR_attempt = "purchase_attempt";
    /**
     * EV_BR_STARTED and EV_AR_STARTED (below) are the two drawing events that sendKochavaEvent
     * forwards, the AR one with an "AR_" prefix on its content type.
     */
    public static final String EV_BR_STARTED = "project_started";
    public static final String EV_BR_STOPPED = "project_stopped";
    public static final String EV_BR_TRANS_TAP = "project_transparency_tapped";
    public static final String EV_BR_TRANS_CHANGE = "project_transparency_changed";
    public static final String EV_BR_NEXT = "project_lesson_next_tapped";
    public static final String EV_BR_PREV = "project_lesson_previous_tapped";
    public static final String EV_BR_BRUSH_TAPPED = "project_brush_tapped";
    public static final String EV_BR_PENCIL_TAPPED = "project_pencil_tapped";
    public static final String EV_BR_MARKER_TAPPED = "project_marker_tapped";
    public static final String EV_BR_ERASER_TAPPED = "project_eraser_tapped";
    public static final String EV_BR_SAVED = "project_saved";
    public static final String EV_BR_SELECTED = "project_selected";

    public static final String EV_BR_DONE_CLICKED = "project_view_timelapse_tapped";
    public static final String EV_BR_VIEW_IN_BR_TAPPED = "project_view_in_ar_tapped";
    /**
     * EV_AR_STOPPED is the one event for which sendDrawingEvent adds the current step as the
     * "steps" parameter.
     */
    public static final String EV_AR_STARTED = "ar_project_started";
    public static final String EV_AR_STOPPED = "ar_project_stopped";
    public static final String EV_AR_MARKS_LOST = "ar_project_marks_lost";
    public static final String EV_AR_NEXT = "ar_project_lesson_next_tapped";
    public static final String EV_AR_PREV = "ar_project_lesson_previous_tapped";
    public static final String EV_AR_INFO_SHOW = "ar_project_lesson_info_shown";
    public static final String EV_AR_INFO_HIDE = "ar_project_lesson_info_hidden";
    public static final String EV_AR_NEEDHELP = "ar_project_need_help_tapped";
    public static final String EV_AR_TAKE_PHOTO = "ar_project_take_photo";
    public static final String EV_AR_TRANS_CHANGE = "ar_project_transparency_changed";
    public static final String EV_AR_TRANS_TAP = "ar_project_transparency_tapped";
    public static final String EV_AR_ZOOM = "ar_project_zoom_rotate";
    public static final String EV_AR_RECORD_VIDEO = "ar_project_record_video";
    public static final String EV_AR_FLOOR = "ar_project_floor_mode_selected";
    public static final String EV_AR_PAPER = "ar_project_paper_mode_selected";
    public static final String EV_AR_WALL = "ar_project_wall_mode_selected";
    public static final String EV_AR_SKETCH_ADDED_FLOOR = "ar_project_sketch_added_on_floor";
    public static final String EV_AR_SKETCH_ADDED_PAPER = "ar_project_sketch_added_on_paper";
    public static final String EV_AR_SKETCH_ADDED_WALL = "ar_project_sketch_added_on_wall";
    public static final String EV_AR_FLOOR_FOUND = "ar_project_floor_found";
    public static final String EV_AR_WALL_SET = "ar_project_wall_set";
    public static final String EV_AR_MARKERLESS_LOST = "ar_project_markerless_lost";
    public static final String EV_AR_SAVED = "ar_project_saved";
    public static final String EV_BUB_STARTED = "game_bubbles_started";
    public static final String EV_BUB_FINISHED = "game_bubbles_finished";
    public static final String EV_BUB_RESTARTED = "game_bubbles_restart_clicked";
    /**
     * Share events for the different kinds of shared content.
     */
    public static final String EV_SHARE_CURRENTPROFILE = "share_authorized_user_profile";
    public static final String EV_SHARE_PROFILE = "share_user_profile";
    public static final String EV_SHARE_CONTESTENTRY = "share_contest_entry";
    public static final String EV_SHARE_TIMELAPSE = "share_timelaps";
    public static final String EV_SHARE_AIPORTRAIT = "share_portrait_sketch";
    public static final String EV_SHARE_SKETCH = "share_sketch";
    public static final String EV_SHARE_MEDIA = "share_user_media";
    public static final String EV_SHARING_POPUP_VIEWINAR = "sharing_popup_view_in_ar_tap";
    public static final String EV_SHARING_POPUP_SHARETOCONTEST = "sharing_popup_share_to_contest_tap";

    //<editor-fold desc="HUB EVENT NAMES">
    public static final String EV_HUB_CANVAS_TAP = "creativehub_canvas_tap";
    /**
     * Tap events of the creative hub entries.
     */
    public static final String EV_HUB_UPLOAD_TAP = "creativehub_upload_tap";
    public static final String EV_HUB_SKETCHES_TAP = "creativehub_sketches_tap";
    public static final String EV_HUB_LESSONS_TAP = "creativehub_lessons_tap";
    public static final String EV_HUB_IMAGEBASED_TAP = "creativehub_imagebased_tap";
    public static final String EV_HUB_COURSES_TAP = "creativehub_courses_tap";
    public static final String EV_HUB_AI_PORTRAIT_TAP = "creativehub_ai_portrait_tap";
    public static final String EV_HUB_BUBBLEGAME_TAP = "creativehub_bubblegame_tap";
    public static final String EV_HUB_OWN_COLLECTION_TAP = "creativehub_own_collection_tap";
    public static final String EV_HUB_NFT_MARKETPLACE_TAP = "creativehub_nft_marketplace_tap";
    public static final String EV_HUB_GETNFT_TAP = "creativehub_getnft_tap";
    //</editor-fold desc="HUB EVENT NAMES">

    //<editor-fold desc="EXPLORE EVENT NAMES">
    public static final String EV_EXPLORE_COLORGAME_TAPPED = "features_colors_game_tapped";
    /**
     * Tap events of the features (explore) entries.
     */
    public static final String EV_EXPLORE_AI_PORTRAITS_TAPPED = "features_ai_portrait_tap";
    public static final String EV_EXPLORE_NEW_BRUSHES_TAPPED = "features_new_brushes_tap";
    public static final String EV_EXPLORE_NEWYEAR_TAPPED = "features_new_year_sketches_tap";
    public static final String EV_EXPLORE_VERIFICATION_TAPPED = "features_verification_tapped";
    public static final String EV_EXPLORE_ANIME_TAPPED = "features_anime_ai_portrait_tap";
    public static final String EV_EXPLORE_DISCORD_TAP = "features_discord_tap";
    public static final String EV_EXPLORE_BRUSH_AI_PORTRAIT_TAP = "features_brush_ai_portrait_tap";
    public static final String EV_EXPLORE_NFT_TAPPED = "features_nft_tap";
    public static final String EV_EXPLORE_SCHOOL_TAPPED = "features_free_for_schools_tap";
    //</editor-fold desc="EXPLORE EVENT NAMES">

    //</editor-fold desc="EVENTS">

    //<editor-fold desc="AUTHORIZATION EVENTS">
    public static final String EV_AUTH_ORIGIN = "origin";
    /**
     * EV_AUTH_ORIGIN is the parameter key that sendKochavaEvent reads as "Origin" when
     * EV_AUTH_REGISTER_COMPLETE is sent; its values are the FB and EMAIL origins.
     */
    public static final String EV_AUTH_ORIGIN_FB = "facebook";
    public static final String EV_AUTH_ORIGIN_EMAIL = "email";
    public static final String EV_AUTH_REGISTER_COMPLETE = "registration_complete";
    public static final String EV_AUTH_LOGIN_EMAIL = "user_logged_in_email";
    public static final String EV_AUTH_LOGIN_FB = "user_logged_in_fb";
    public static final String EV_AUTH_PASSWORD_RESET = "user_requested_password_reset";
    public static final String EV_AUTH_LOGOUT = "user_logged_out";
    public static final String EV_AUTH_SIGN_EMAIL = "user_signed_up_email";
    public static final String EV_CONTEST_LIKED = "contest_liked";
    public static final String EV_CONTEST_UNLIKED = "contest_unliked";
    //</editor-fold desc="AUTHORIZATION EVENTS">

    //<editor-fold desc="PURCHASE EVENTS">
    public static final String EV_PTYPE_month = "month";
    /**
     * Purchase names that sendPurchaseEventTrialEnd derives from the subscription product id.
     */
    public static final String EV_PTYPE_year = "year";
    public static final String EV_PTYPE_holiday = "year_special_offer";
    //</editor-fold desc="PURCHASE EVENTS">

    //<editor-fold desc="DRAW EVENTS">
    public static final String EV_MODE_FLOOR = "floor";
    /**
     * Mode names sent as the "mode" parameter; sendDrawingEvent maps DrawStatics.DrawMode onto
     * them, and NONE maps to none of them.
     */
    public static final String EV_MODE_PAPER = "paper";
    public static final String EV_MODE_WALL = "wall";
    public static final String EV_MODE_TRIPOD = "tripod";
    //</editor-fold desc="DRAW EVENTS">

    //<editor-fold desc="VARIABLES">
    public String DEV_SECRET_ID = BaseApplication.DEV_SECRET_ID;
    /**
     * Per-instance copies of the install-token credentials; tryGetInstallToken sends the DEV pair
     * when BaseApplication.useStageServer is set and the RELEASE pair otherwise.
     */
    public String DEV_APP_ID = BaseApplication.DEV_APP_ID;
    public String RELEASE_SECRET_ID = BaseApplication.RELEASE_SECRET_ID;
    public String RELEASE_APP_ID = BaseApplication.RELEASE_APP_ID;

    /**
     * Preference keys for the storage folders; onSaveInstanceState writes PREF_PHOTOFOLDER when
     * external storage is not usable.
     */
    public static final String PREF_PROJECTFOLDER = "projectfolder";
    public static final String PREF_PHOTOFOLDER = "photofolder";
    public static String DEFAULT_PROJECTFOLDER;

    //</editor-fold desc="VARIABLES">

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created in onCreate only outside tests; sendEvent checks the same BaseApplication.isInTest
     * flag before using it, so it is never read while unset.
     */
    private AppEventsLogger FBLogger;
    /**
     * Filled by ButterKnife.bind in onCreate from the store resource; the flags below are computed
     * from it right after binding.
     */
    @BindString(R.string.storeName)
    public String storeName = "";

    @BindString(R.string.storeTitle)
    public String storeTitle;

    /**
     * Static, so one value is shared by all activities; each onCreate recomputes them, and at most
     * one is true because storeName can equal only one of the four names.
     */
    public static boolean isPlayVersion = false;
    public static boolean isSamsungVersion = false;
    public static boolean isAmazonVersion = false;
    public static boolean isAppGalleryVersion = false;

    /**
     * Optional back control; when the layout has it, onCreate routes its clicks to onBackPressed.
     */
    @Nullable
    @BindView(R.id.back)
    protected View backButton;

    /**
     * Container of the long progress wait; its visibility is what changeProgress checks and what
     * showProgressWait and hideProgressWait toggle.
     */
    @Nullable
    @BindView(R.id.waiting_progress_long)
    View longProgressContainer;
    @Nullable
    @BindView(R.id.circular_progress_bar_long)
    ProgressBar longProgressBar;

    /**
     * Shows the animated loader, set up once in onCreate through a Fresco controller.
     */
    @Nullable
    @BindView(R.id.waiting_progress_image)
    public SimpleDraweeView waitingBarImage;

    /**
     * Short waiting indicator toggled synchronously by showWait and hideWait; it is set to null in
     * onDestroy, after which both calls do nothing.
     */
    @Nullable
    @BindView(R.id.waiting_bar)
    public View waitingBar;

    /**
     * Layout resource used by onCreate only when getBinding returns null, so a subclass without a
     * binding type must set it before calling super.onCreate.
     */
    protected int layoutId = 0;

    /**
     * The binding of the class's ViewBinding type argument, inflated on first use (BaseBaseActivity.onCreate can
     * reach a subclass's views, showWait, before onCreate sets the content view); null where the subclass names no
     * binding class (it then sets layoutId).
     */
    private VB binding;

    /** The store's analytics (crash keys, user properties), set in onCreate. */
    public StoreSpecificAnalytics mStoreSpecificAnalytics;

    /**
     * Lazily inflates the binding: on the first call that finds a binding class, it inflates
     * through BindingClassKt and caches the result, so later calls and onCreate's setContentView
     * share one view tree. It returns null on every call when no binding class is found.
     */
    public VB getBinding() {
        Class<?> bindingClass;
        if (binding == null && (bindingClass = BindingClassKt.findBindingClass(this)) != null) {
            binding = (VB) BindingClassKt.inflateBinding(bindingClass, getLayoutInflater(), null);
        }
        return binding;
    }

    /**
     * True between showWait and hideWait, for callers that need to know whether the short wait is
     * up.
     */
    public boolean waitIsShowing = false;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity, which is the main thread; all progress work is queued on it in order.
     */
    Handler handler = new Handler();
    /**
     * from is the bar value the next animation starts at, advanced by addProgress and
     * changeProgress; to is the last target given to changeProgress, kept so a repeated target is
     * ignored.
     */
    int from = 0;
    int to = 0;

    /**
     * Callback stored by showProgressWait(listener) and run by addProgress when an animation ends
     * with from at exactly 100.
     */
    Function0<Unit> onProgressEndListener = null;

    /**
     * Animates the long bar forward by percent from the running total in from, on the handler;
     * nothing happens when the layout has no long progress container. For example, from 70 and
     * addProgress(30) animates 70 to 100 over 500 ms, and when it ends onProgressEndListener runs.
     * Steps that skip over 100, such as 60 plus 50, never match the check and the callback does
     * not run.
     */
    public void addProgress(final int percent) {
        if (longProgressContainer != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Starts from the shared total, so several calls posted one after another
                    // chain their animations.
                    final ObjectAnimator anim = ObjectAnimator.ofInt(longProgressBar, "progress", from, from + percent);
                    anim.setDuration(500);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.start();
                    // Advanced right after start, before the animation finishes, so the next
                    // posted call already builds on the new total.
                    from = from + percent;
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Reads from when the animation ends, not the value this call reached,
                            // and the comparison is exact equality with 100.
                            if (from == 100) {
                                if (onProgressEndListener != null) {
                                    onProgressEndListener.invoke();
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Animates the long bar to an absolute value rather than by a step, showing the container
     * first if it is hidden. A target equal to the previous one returns at once, so calling
     * changeProgress(40) twice animates only once. A lower target animates backwards, for example
     * from 80 to 20. This path never runs onProgressEndListener.
     */
    public void changeProgress(final int progress) {
        if (to != progress) {
            to = progress;
        } else {
            return;
        }
        // Visibility is checked on the container, the same view that showProgressWait shows.
        if (longProgressContainer != null && longProgressContainer.getVisibility() != View.VISIBLE) {
            // showProgressWait also posts to the handler, and that runnable is queued ahead of the
            // animation below, so the container becomes visible before the bar moves.
            showProgressWait();
        }
        if (longProgressContainer != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    L.d("syncProgress", String.valueOf(progress));
                    // Goes from the shared total to the target; setting from afterwards makes a
                    // later addProgress continue from this target.
                    final ObjectAnimator anim = ObjectAnimator.ofInt(longProgressBar, "progress", from, progress);
                    anim.setDuration(500);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.start();
                    from = progress;
                }
            });
        }
    }

    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds; 0 at start, so the first
     * click is accepted.
     */
    long mLastClickTime = 0;

    /**
     * 400 ms click debounce (fragments use a stricter 1000 ms). Only accepted clicks move the window.
     */
    protected boolean isClickSafe() {
        // Example: a click accepted at 1000 ms sets the window start; a click at 1300 ms is
        // rejected and leaves it at 1000, and a click at 1450 ms is accepted. elapsedRealtime is
        // used because it does not jump when the wall clock is changed.
        if (android.os.SystemClock.elapsedRealtime() - mLastClickTime < 400) {
            return false;
        }
        mLastClickTime = android.os.SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Returns 0 when either long-progress view is missing from the layout; otherwise returns the
     * bar's current value, which may still be mid-animation.
     */
    public int getProgress() {
        if (longProgressContainer != null && longProgressBar != null) {
            return longProgressBar.getProgress();
        }
        return 0;
    }


    /**
     * Posted like showProgressWait, so a hide called after a show runs after it in handler order
     * and the container ends up hidden.
     */
    public void hideProgressWait() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (longProgressContainer != null) {
                    // Ends the "wait long" operation begun by busyWith in showProgressWait, so
                    // BusyBee stops counting the app as busy.
                    BusyBee.Companion.singleton().completed("wait long");
                    longProgressContainer.setVisibility(View.INVISIBLE);
                    longProgressContainer.bringToFront();
                }
            }
        });
    }

    /**
     * Runs synchronously, unlike the long wait, so it touches the view directly and must be called
     * on the main thread.
     */
    public void hideWait() {
        if (waitingBar != null) {
            BusyBee.Companion.singleton().completed("wait");
            waitIsShowing = false;
            waitingBar.setVisibility(View.INVISIBLE);
            waitingBar.bringToFront();
        }
    }

    /**
     * True when storage is mounted read-write or read-only; onSaveInstanceState uses it together
     * with isExternalStorageWritable.
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * True only in the read-write mounted state.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Flurry event
     */
    public void logScreenEnd(String screenName) {
        // The screenName argument is not used: the call ends the timed "view_screen" Flurry event
        // that sendScreenEvent starts, whichever screen it was.
        FlurryAgent.endTimedEvent("view_screen");
    }

    /**
     * Order matters here. Analytics objects are created before the content view, the view is set
     * before ButterKnife binds into it, and the store flags are computed only after binding fills
     * storeName.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This check reads the static flag as the last onCreate left it, because this activity
        // recomputes the flag only further down.
        if (!isAppGalleryVersion) {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        }

        // With a null response only the skill-level user property is sent; it needs
        // mFirebaseAnalytics under the same flag check used just above.
        updateUserInAnalytics(null);

        // Restores the Icepick-annotated fields before the subclass's onCreate continues, so they
        // are available as soon as super.onCreate returns.
        Icepick.restoreInstanceState(this, savedInstanceState);

        if (!BaseApplication.isInTest) {
            FBLogger = AppEventsLogger.newLogger(this);
        }

        mStoreSpecificAnalytics = StoreSpecificAnalytics.Companion.getInstance(getApplicationContext());
        // getBinding inflates and caches the binding, so the field can be read directly here;
        // otherwise the layout resource in layoutId is used.
        if (getBinding() != null) {
            setContentView(binding.getRoot());
        } else {
            setContentView(layoutId);
        }
        // Must follow setContentView, because ButterKnife looks the @BindView ids up in the
        // content view; @Nullable fields stay null when a layout lacks them.
        ButterKnife.bind(this);

        // Recomputed on every onCreate from the bound resource; the string comparisons are exact
        // and case-sensitive.
        isPlayVersion = storeName.equals("Play");
        isSamsungVersion = storeName.equals("Samsung");
        isAmazonVersion = storeName.equals("Amazon");
        isAppGalleryVersion = storeName.equals("AppGallery");

        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // Reusing the old controller lets Fresco hand over the view's current image, and auto-play
        // starts the animation as soon as it is loaded.
        if (waitingBarImage != null) {
            // animated waiting logo, addressed by its resource id
            DraweeController controllerSplash = Fresco.newDraweeControllerBuilder()
                    .setUri("res://" + this.getPackageName() + "/" + R.raw.sketchar_animated_loader)
                    .setAutoPlayAnimations(true)
                    .setOldController(waitingBarImage.getController())
                    .build();
            waitingBarImage.setController(controllerSplash);
        }
        // Starts every activity with the short wait hidden and its BusyBee operation completed.
        hideWait();
    }

    /**
     * Plays a local result video (file path) looping in the given view, without controls; the
     * waiting bar shown by the caller is hidden once the player is ready or fails.
     */
    public void playVideo(String path, StyledPlayerView playerView) {
        playVideo(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)), playerView);
    }

    /**
     * Each call builds a new ExoPlayer that loops the item with REPEAT_MODE_ALL and hides the
     * controller UI. The listener hides the short wait when playback first reaches STATE_READY or
     * fails.
     */
    public void playVideo(Uri uri, StyledPlayerView playerView) {
        // A player left on the view from an earlier call is released first.
        if (playerView.getPlayer() != null) {
            // Without this the earlier player would keep its decoders and keep running after the
            // view switches to the new one.
            playerView.getPlayer().release();
        }
        ExoPlayer player = new ExoPlayer.Builder(this).build();
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    hideWait();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                hideWait();
            }
        });
        playerView.setUseController(false);
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        // Clearing these makes later hideWait and showWait calls do nothing, and sendEvent skips
        // Firebase once the field is null.
        waitingBar = null;
        mFirebaseAnalytics = null;
        super.onDestroy();
    }

    /**
     * Mirrors onResume. The receiver registered there is removed, so result popups are only shown
     * while the activity is in the foreground. The first matching instanceof branch decides, and
     * the two waits are hidden so none is left showing on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (this instanceof PictureEditActivity) {
            // logScreenEnd ignores its argument, so these two calls end the same timed event
            // twice.
            logScreenEnd(EV_SCREEN_sketchify);
            logScreenEnd(EV_SCREEN_aiportrait);
        } else if (this instanceof DrawBaseActivity) {
            logScreenEnd(EV_SCREEN_arDrawing);
        } else if (this instanceof SelectGalleryActivity) {
            logScreenEnd(EV_SCREEN_gallery);
        } else if (this instanceof CameraActivity) {
            logScreenEnd(EV_SCREEN_camera);
        } else if (this instanceof PaywallActivity) {
            logScreenEnd(EV_SCREEN_purchasePopup);
        } else if (this instanceof LaunchHintActivity) {
            logScreenEnd(EV_SCREEN_tryStartHint);
        } else if (this instanceof GameActivity) {
            logScreenEnd(EV_SCREEN_gameBubbles);
        } else if (this instanceof SketchesActivity) {
            logScreenEnd(EV_SCREEN_sketchesLibrary);
        } else if (this instanceof CoursesActivity) {
            logScreenEnd(EV_SCREEN_school);
        }
        hideProgressWait();
        hideWait();
    }

    /**
     * The "result_popup" receiver is registered on each resume and removed in onPause. The screen
     * event is chosen by the first matching subclass, and PictureEditActivity picks its name from
     * its edit type. sendScreenEvent skips a name equal to the last one this instance sent, so
     * resuming the same activity again sends no new view_screen event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("result_popup"));

        if (this instanceof PictureEditActivity) {
            if (((PictureEditActivity) this).getEditType() == PictureEditActivity.EditType.AIPORTRAIT) {
                sendScreenEvent(EV_SCREEN_aiportrait);
            } else {
                sendScreenEvent(EV_SCREEN_sketchify);
            }
        } else if (this instanceof DrawBaseActivity) {
            sendScreenEvent(EV_SCREEN_arDrawing);
        } else if (this instanceof SelectGalleryActivity) {
            sendScreenEvent(EV_SCREEN_gallery);
        } else if (this instanceof CameraActivity) {
            sendScreenEvent(EV_SCREEN_camera);
        } else if (this instanceof PaywallActivity) {
            sendScreenEvent(EV_SCREEN_purchasePopup);
            // Unlike the screen event, this purchase view is not deduplicated and is sent on every
            // resume of the paywall; a null purchase name leaves purchase_name out.
            sendPurchaseEvent(EV_PUR_view, null);
        } else if (this instanceof LaunchHintActivity) {
            sendScreenEvent(EV_SCREEN_tryStartHint);
        } else if (this instanceof GameActivity) {
            sendScreenEvent(EV_SCREEN_gameBubbles);
        } else if (this instanceof SketchesActivity) {
            sendScreenEvent(EV_SCREEN_sketchesLibrary);
        } else if (this instanceof CoursesActivity) {
            sendScreenEvent(EV_SCREEN_school);
        }


    }

    /**
     * Receives local "result_popup" broadcasts and passes the extra_filename path on; the empty
     * text means no toast is shown.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String filepath = intent.getStringExtra("extra_filename");
            showResultTimelapsePopup(filepath, "");
        }
    };

    /**
     * Icepick saves the annotated fields. When external storage is not both readable and writable,
     * the photo-folder preference is pointed at a folder under the app's internal files directory.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
        if (!isExternalStorageWritable() || !isExternalStorageReadable()) {
            final SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);

            final File file = new File(this.getFilesDir(), "SketchAR Captures");
            // mkdirs also returns false when the folder already exists, so this log also appears
            // on later saves; the path is stored in either case.
            if (!file.mkdirs()) {
                L.e("log", "Directory not created");
            }

            prefs.edit().putString(PREF_PHOTOFOLDER, file.getAbsolutePath()).apply();
        }
    }

    /**
     * Last name sent by sendScreenEvent on this instance; starting empty, it lets the first screen
     * event through.
     */
    String lastScreenEvent = "";

    /**
     * Resets only the bar; from keeps its value, so the next addProgress or changeProgress
     * animation starts from that old total.
     */
    public void restartProgressWait() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (longProgressBar != null) {
                    longProgressBar.setProgress(0);
                }
            }
        });
    }

    /**
     * Sent only from the participate screen, which is retired: from any activity the call does
     * nothing (contest entry events go through AnalyticsHelper.sendContestEntryEvent).
     */
    public void sendContestEntryEvent(String event) {
    }

    /**
     * Builds the drawing event's parameters in both the map and the Bundle. content_type is always
     * set; content_id, mode and algorithm are left out when null or empty, and steps is left out
     * when it is -1. For example, type "sketch", id "42" and mode "" with step -1 produce only
     * content_type and content_id.
     */
    private void sendDrawingEvent(String event, String type, String id, String mode, String algorithm, int step) {
        HashMap<String, String> params = new HashMap<>();
        Bundle paramsBundle = new Bundle();
        setParam(params, paramsBundle, FirebaseAnalytics.Param.CONTENT_TYPE, type);
        if (id != null && !id.equals("")) {
            setParam(params, paramsBundle, "content_id", id);
        }
        if (mode != null && !mode.equals("")) {
            setParam(params, paramsBundle, "mode", mode);
        }
        if (algorithm != null && !algorithm.equals("")) {
            setParam(params, paramsBundle, "algorithm", algorithm);
        }
        if (step != -1) {
            setParam(params, paramsBundle, "steps", String.valueOf(step));
        }
        sendEvent(event, params, paramsBundle, false);
    }

    /**
     * Gathers the drawing context from the activity and its intent. Outside DrawBaseActivity,
     * algorithm and mode stay empty and step stays -1, so the private overload leaves those
     * parameters out. Inside it, algorithm is "markerless", the mode comes from DrawStatics, and
     * the step is only included for EV_AR_STOPPED.
     */
    public void sendDrawingEvent(String event) {

        boolean schoolMode = false;
        String algorithm = "";
        int drawingStep = -1;
        DrawStatics.DrawMode mode = DrawStatics.DrawMode.NONE;
        if (this instanceof DrawBaseActivity) {
            schoolMode = ((DrawBaseActivity) this).schoolMode;
            algorithm = "markerless";
            mode = DrawStatics.drawMode;
            if (event.equals(EV_AR_STOPPED)) {
                drawingStep = ((DrawBaseActivity) this).currentStep;
            }
        }
        // getStringExtra gives null when the extra is absent, so the starting intent must carry
        // extra_origin for the comparisons below.
        String type = getIntent().getStringExtra("extra_origin");
        String id;
        // For the upload, preview, start-hint and project origins the origin itself is sent as the
        // content id. Other origins send the school lesson id or sketch id, as "-1" when that
        // extra is missing; for example, origin "sketch" with extra_sketch_id 42 gives content_id
        // "42".
        if (type.equals(EV_TYPE_upload)) {
            id = EV_TYPE_upload;
        } else if (type.equals(EV_TYPE_previewDrawingTool)) {
            id = EV_TYPE_previewDrawingTool;
        } else if (type.equals(EV_TYPE_startHint)) {
            id = EV_TYPE_startHint;
        } else if (type.equals(EV_TYPE_project)) {
            id = EV_TYPE_project;
        } else {
            if (schoolMode) {
                id = String.valueOf(getIntent().getIntExtra("extra_school_lesson_id", -1));
            } else {
                id = String.valueOf(getIntent().getIntExtra("extra_sketch_id", -1));
            }
        }
        String modeName = "";
        // NONE, and any mode without a case, leaves modeName empty, and the mode parameter is then
        // omitted.
        switch (mode) {
            case PAPER:
                modeName = EV_MODE_PAPER;
                break;
            case WALL:
                modeName = EV_MODE_WALL;
                break;
            case FLOOR:
                modeName = EV_MODE_FLOOR;
                break;
            case TRIPOD:
                modeName = EV_MODE_TRIPOD;
                break;
        }
        sendDrawingEvent(event, type, id, modeName, algorithm, drawingStep);
    }

    /**
     * Sends an event with no parameters, untimed.
     */
    public void sendEvent(String event) {
        HashMap<String, String> params = new HashMap<>();
        Bundle paramsBundle = new Bundle();
        sendEvent(event, params, paramsBundle, false);
    }

    /**
     * Sends one event to every analytics backend. params and paramsBundle are expected to hold the
     * same pairs, which setParam guarantees: Firebase and Facebook read the Bundle, while Flurry,
     * Kochava, DTDWrapperAnalytics and the debug log read the map. timed only affects Flurry.
     */
    public void sendEvent(String event, Map<String, String> params, Bundle paramsBundle, boolean timed) {

        // Skipped for the AppGallery build and after onDestroy has cleared the field.
        if (mFirebaseAnalytics != null && !isAppGalleryVersion) {
            mFirebaseAnalytics.logEvent(event, paramsBundle);
        }

        FlurryAgent.logEvent(event, params, timed);

        if (!BaseApplication.isInTest) {
            FBLogger.logEvent(event, paramsBundle);
        }

        // Forwards only the few events sendKochavaEvent recognises; every other event is ignored
        // there.
        sendKochavaEvent(event, params);

        {
            DTDCustomEventParameters customEventParameters = new DTDCustomEventParameters();
            // eltenix takes its parameters from the map, not the Bundle.
            for (Map.Entry<String, String> item : params.entrySet()) {
                customEventParameters.add(item.getKey(), item.getValue());
            }
            DTDWrapperAnalytics.INSTANCE.customEvent(event, customEventParameters);
        }

        String parametersLog = "";
        // The log lists the map's pairs as key:value; in HashMap iteration order, which is not the
        // insertion order.
        for (Map.Entry<String, String> item : params.entrySet()) {
            parametersLog += item.getKey() + ":" + item.getValue() + ";";
        }
        L.d(EVENT_TAG, event + " " + parametersLog);
    }

    public static final String EVENT_TAG = "global_event";

    /**
     * Forwards four events to Kochava with one custom field each. For example, EV_AR_STARTED with
     * content_type "sketch" sends "AR_sketch", and EV_BR_STARTED sends "sketch". A missing
     * content_type becomes the text "null" in the concatenation, so the AR case would send
     * "AR_null".
     */
    private void sendKochavaEvent(String event, Map<String, String> params) {
        if (event.equals(EV_AR_STARTED) || event.equals(EV_BR_STARTED)) {
            String type = (event.equals(EV_AR_STARTED) ? "AR_" : "") + params.get(FirebaseAnalytics.Param.CONTENT_TYPE);
            Tracker.sendEvent(new Tracker.Event(1)
                    .setName(event)
                    .addCustom(FirebaseAnalytics.Param.CONTENT_TYPE, type));
            L.d(EVENT_TAG, "sentKochavaEvent " + event + " " + FirebaseAnalytics.Param.CONTENT_TYPE + ":" + type);
        }
        if (event.equals(EV_PUR_view)) {
            String type = params.get(FirebaseAnalytics.Param.CONTENT_TYPE);
            Tracker.sendEvent(new Tracker.Event(4)
                    .setName(event)
                    .addCustom(FirebaseAnalytics.Param.CONTENT_TYPE, type));
            L.d(EVENT_TAG, "sentKochavaEvent " + event + " " + FirebaseAnalytics.Param.CONTENT_TYPE + ":" + type);
        }
        // EV_PUR_success and EV_AUTH_REGISTER_COMPLETE both use event code 19, with a different
        // custom key: description for the purchase name, Origin for the sign-up origin.
        if (event.equals(EV_PUR_success)) {
            String name = params.get("purchase_name");
            Tracker.sendEvent(new Tracker.Event(19)
                    .setName(event)
                    .addCustom("description", name));
            L.d(EVENT_TAG, "sentKochavaEvent " + event + " description:" + name);
        }
        if (event.equals(EV_AUTH_REGISTER_COMPLETE)) {
            String origin = params.get(EV_AUTH_ORIGIN);
            Tracker.sendEvent(new Tracker.Event(19)
                    .setName(event)
                    .addCustom("Origin", origin));
            L.d(EVENT_TAG, "sentKochavaEvent " + event + " Origin:" + origin);
        }
    }

    /**
     * Sends EV_HAND_SELECTED with the given value under the "hand" parameter.
     */
    public void sendHandEvent(String hand) {
        sendOneParamEvent(EV_HAND_SELECTED, "hand", hand);
    }

    /**
     * Sends an untimed event carrying a single parameter, written to both carriers through
     * setParam.
     */
    public void sendOneParamEvent(String event, String paramName, String paramValue) {
        HashMap<String, String> params = new HashMap<>();
        Bundle paramsBundle = new Bundle();
        setParam(params, paramsBundle, paramName, paramValue);
        sendEvent(event, params, paramsBundle, false);
    }

    /**
     * Reports a purchase event for the paywall this activity was started as, using content_type
     * from the paywall's source code. content_id comes from extra_sketch_id and is left out when
     * it is -1. purchase_name is left out when null or empty. For example, source code 5 with no
     * sketch id sends only content_type "banner_gallery".
     */
    public void sendPurchaseEvent(String event, String purchaseName) {
        int id;
        String type;
        id = getIntent().getIntExtra("extra_sketch_id", -1);
        // The paywall's source code from its start intent. Codes with no case here, such as 1, 12
        // or any unknown value, are reported as EV_TYPE_upload.
        switch (getIntent().getIntExtra(PaywallActivity.EXTRA_FROM, -1)) {
            case 0:
                type = BaseActivity.EV_TYPE_lesson;
                break;
            case 2:
                type = BaseActivity.EV_TYPE_sketch;
                break;
            case 3:
                type = BaseActivity.EV_TYPE_firstStart;
                break;
            case 4:
                type = BaseActivity.EV_TYPE_noMoreLessons;
                break;
            case 5:
                type = BaseActivity.EV_TYPE_banner_gallery;
                break;
            case 6:
                type = BaseActivity.EV_TYPE_banner_courses;
                break;
            case 7:
                type = BaseActivity.EV_TYPE_banner_lessons;
                break;
            case 8:
                type = BaseActivity.EV_TYPE_banner_sketches;
                break;
            case 9:
                type = BaseActivity.EV_TYPE_banner_sketches_detailed;
                break;
            case 10:
                type = BaseActivity.EV_TYPE_banner_projects;
                break;
            case 11:
                type = BaseActivity.EV_TYPE_banner_features;
                break;
            case 13:
                type = EV_TYPE_contest;
                break;
            case 14:
                type = EV_TYPE_openproject;
                break;
            case 15:
                type = EV_TYPE_deeplink;
                break;
            case 16:
                type = EV_TYPE_contest_select;
                break;
            case 17:
                type = EV_TYPE_banner_contest_select;
                break;
            case 18:
                type = BaseActivity.EV_TYPE_aiportrait;
                break;
            default:
                type = BaseActivity.EV_TYPE_upload;
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        Bundle paramsBundle = new Bundle();
        setParam(params, paramsBundle, FirebaseAnalytics.Param.CONTENT_TYPE, type);
        if (id != -1) {
            setParam(params, paramsBundle, "content_id", String.valueOf(id));
        }
        if (purchaseName != null && !purchaseName.equals("")) {
            setParam(params, paramsBundle, "purchase_name", purchaseName);
        }
        sendEvent(event, params, paramsBundle, false);
    }

    /**
     * Reports a trial conversion. content_type is always trial_conversion, because the incoming
     * type argument is only used to derive purchase_name and is then overwritten. The annual
     * product id gives "year", the v2 id gives "month", and any other id gives the special-offer
     * name, so purchase_name is never empty and is always sent.
     */
    public void sendPurchaseEventTrialEnd(String event, String type) {
        String purchaseName = "";
        if (type.equals("tech.sketchar.subscription.annual")) {
            purchaseName = EV_PTYPE_year;
        } else if (type.equals("tech.sketchar.subscription.v2")) {
            purchaseName = EV_PTYPE_month;
        } else {
            purchaseName = EV_PTYPE_holiday;
        }
        int id = getIntent().getIntExtra("extra_sketch_id", -1);
        type = EV_TYPE_trial_conversion;
        HashMap<String, String> params = new HashMap<>();
        Bundle paramsBundle = new Bundle();
        setParam(params, paramsBundle, FirebaseAnalytics.Param.CONTENT_TYPE, type);
        if (id != -1) {
            setParam(params, paramsBundle, "content_id", String.valueOf(id));
        }
        if (!purchaseName.equals("")) {
            setParam(params, paramsBundle, "purchase_name", purchaseName);
        }
        sendEvent(event, params, paramsBundle, false);
    }

    /**
     * Sends a timed "view_screen" Flurry event (ended by logScreenEnd) only when the name differs
     * from the last one sent. For example, "drawing", "drawing", "settings" sends two events.
     */
    public void sendScreenEvent(String screenName) {
        if (!lastScreenEvent.equals(screenName)) {
            lastScreenEvent = screenName;
            HashMap<String, String> params = new HashMap<>();
            Bundle paramsBundle = new Bundle();
            setParam(params, paramsBundle, "view_screen_name", screenName);
            sendEvent("view_screen", params, paramsBundle, true);
        }
    }

    /**
     * Writes the same pair into both the Bundle used by Firebase and Facebook and the map used by
     * Flurry, Kochava and eltenix.
     */
    public void setParam(Map<String, String> params, Bundle paramsBundle, String paramName, String paramValue) {
        paramsBundle.putString(paramName, paramValue);
        params.put(paramName, paramValue);
    }

    /**
     * Acts only when the "autotimelapse_is_on" preference is true and a path was received. After
     * 3000 ms it looks the media row up by that path and opens BrushResultComposeActivity for it,
     * marked as a result timelapse with contest_entry_id -1. Nothing opens when no row matches.
     */
    private void showResultTimelapsePopup(final String filepath, String text) {
        if (text != null && !text.isEmpty()) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (settings.getBoolean("autotimelapse_is_on", false) && filepath != null && !filepath.isEmpty()) {
            L.d("activityresultcheck", filepath);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Cursor cursor = SketchARDatabaseHelper.getInstanceToRead(BaseActivity.this).getMedia(filepath);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // Shadows the broadcast path: the activity is started with the filename
                        // stored in the database row, not with the path that was received.
                        String filepath = cursor.getString(cursor.getColumnIndex("filename"));
                        Intent editIntent = new Intent(BaseActivity.this, BrushResultComposeActivity.class);
                        editIntent.putExtra("extra_filepath", filepath);
                        editIntent.putExtra("contest_entry_id", -1);
                        editIntent.putExtra("extra_is_result_timelapse", true);
                        BaseActivity.this.startActivity(editIntent);
                    }
                    // Closed whether or not a row matched, so the read cursor is released on both
                    // paths.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            };
            getMainHandler().postDelayed(runnable, 3000);
        }
    }

    /**
     * Records EV_SUPPORT_CHAT before opening the Freshchat conversation list with default options.
     */
    public void showChat() {
        sendEvent(EV_SUPPORT_CHAT);
        final ConversationOptions conversationOptions = new ConversationOptions();
        Freshchat.showConversations(getApplicationContext(), conversationOptions);

    }

    /**
     * The stack trace is logged so each show can be traced to its caller. The view work is posted,
     * matching hideProgressWait's order. This overload keeps any onProgressEndListener stored
     * earlier.
     */
    public void showProgressWait() {
        L.d("busybee check", Arrays.toString(Thread.currentThread().getStackTrace()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (longProgressContainer != null) {
                    BusyBee.Companion.singleton().busyWith("wait long");
                    longProgressContainer.setVisibility(View.VISIBLE);
                    longProgressContainer.bringToFront();
                }
            }
        });
    }

    /**
     * Replaces any earlier callback before showing; addProgress runs it when the bar's running
     * total ends at 100.
     */
    public void showProgressWait(Function0<Unit> onProgressEndListener) {
        this.onProgressEndListener = onProgressEndListener;
        L.d("busybee check", Arrays.toString(Thread.currentThread().getStackTrace()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (longProgressContainer != null) {
                    BusyBee.Companion.singleton().busyWith("wait long");
                    longProgressContainer.setVisibility(View.VISIBLE);
                    longProgressContainer.bringToFront();
                }
            }
        });
    }

    /**
     * Synchronous counterpart of hideWait; each show starts a BusyBee "wait" operation that
     * hideWait completes, so the two calls are expected in pairs.
     */
    public void showWait() {
        L.d("busybee check", Arrays.toString(Thread.currentThread().getStackTrace()));

        if (waitingBar != null) {
            BusyBee.Companion.singleton().busyWith("wait");
            waitIsShowing = true;
            waitingBar.setVisibility(View.VISIBLE);
            waitingBar.bringToFront();
        }
    }

    /**
     * Requests an install token with the stage or release credential pair and a generated UUID.
     * The request runs on a new thread and the result is delivered on the main thread. A non-empty
     * token is stored in the given context's default preferences under
     * extra_uuid_token_via_tracker; an empty or null token stores nothing, and errors are only
     * logged.
     */
    public void tryGetInstallToken(Context context, SketchARApi api) {
        L.d("UUIDCHECK", "getInstallToken2");
        api.getInstallToken(BaseApplication.useStageServer ? DEV_APP_ID : RELEASE_APP_ID,
                BaseApplication.useStageServer ? DEV_SECRET_ID : RELEASE_SECRET_ID,
                ZeroActivity.generateUUID())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TokenResponse>() {
                    @Override
                    public void call(TokenResponse tokenResponse) {
                        L.d("UUIDCHECK", "gotInstallToken2");
                        String token = tokenResponse.getData().getToken();
                        if (token == null || token.equals("")) {
                            return;
                        }
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .edit()
                                .putString("extra_uuid_token_via_tracker", token)
                                .apply();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                    }
                });
    }

    /**
     * With a response, it links the login and user id in Kochava, sets the id in Firebase and
     * Flurry, and sets a user_rank of "verified" or "general" in each backend. In every case it
     * then maps the stored onboarding skill to a user type: null or "juststarted" becomes
     * "beginner", "notsure" becomes "dontknow", "notbad" becomes "ok", and any other stored value
     * is sent unchanged.
     */
    protected void updateUserInAnalytics(AuthResponse authResponse) {
        if (authResponse != null) {
            String userId = String.valueOf(authResponse.getData().getId());
            Tracker.setIdentityLink(new Tracker.IdentityLink()
                    .add("Login", authResponse.getData().getUsername())
                    .add("User ID", userId));

            if (!isAppGalleryVersion) {
                mFirebaseAnalytics.setUserId(userId);
            }
            FlurryAgent.setUserId(userId);
            // The ids "", "0" and "-1" are not sent to eltenix, but Firebase and Flurry receive
            // them unchanged.
            if (!userId.equals("") && !userId.equals("0") && !userId.equals("-1")) {
                DTDWrapperAnalytics.INSTANCE.setUserId(userId);
            }
            // is_verified picks the rank; the same string goes to Firebase (except the AppGallery
            // build), DTDWrapperUserCard and Kochava.
            String userRankStr = authResponse.getData().is_verified()
                    ? "verified"
                    : "general";

            if (!isAppGalleryVersion) {
                mFirebaseAnalytics.setUserProperty("user_rank", userRankStr);
            }
            DTDWrapperUserCard.INSTANCE.set("user_rank", userRankStr);
            Tracker.setIdentityLink(new Tracker.IdentityLink()
                    .add("user_rank", userRankStr));
        }


        // Hawk returns null when onboarding stored no answer, which the first check turns into
        // "beginner".
        String skillLvl = Hawk.get("onboarding_extra_skill");
        if (skillLvl == null || skillLvl.equals("juststarted")) {
            skillLvl = "beginner";
        }
        if (skillLvl.equals("notsure")) {
            skillLvl = "dontknow";
        }
        if (skillLvl.equals("notbad")) {
            skillLvl = "ok";
        }
        if (!isAppGalleryVersion) {
            mFirebaseAnalytics.setUserProperty(EV_USERTYPE, skillLvl);
        }
        DTDWrapperUserCard.INSTANCE.set(EV_USERTYPE, skillLvl);
        Tracker.setIdentityLink(new Tracker.IdentityLink()
                .add(BaseActivity.EV_USERTYPE, skillLvl));
    }
}
