/*
 * Runs a full-screen drawing screen that lays a sketch over the live camera so it can be traced.
 * On paper it uses a SimpleView whose MainRenderer and native CVJNINative code track the sheet; on
 * a wall or floor it uses an ARCore Session drawn by a RenderThread that Choreographer frame
 * callbacks drive. onResume calls loadCameraView to pick the path, and in the AR path
 * surfaceCreated later starts the render thread. Renderers report back through
 * sketchPositionFound, sketchPositionLost and the toStage methods, which post their view changes
 * to the main thread. Touches move, scale, rotate and fade the sketch, photos get a watermark and
 * a database row, and onPause or a confirmed back press saves the project file.
 */
package gartevo.sketchar.draw.crosses;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Choreographer;
import android.view.DisplayCutout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.huawei.hiar.ARConfigBase;
import com.huawei.hiar.AREnginesApk;
import com.huawei.hiar.AREnginesSelector;
import com.huawei.hiar.ARSession;
import com.huawei.hiar.ARWorldTrackingConfig;
import com.huawei.hiar.exceptions.ARUnSupportedConfigurationException;
import com.huawei.hiar.exceptions.ARUnavailableClientSdkTooOldException;
import com.huawei.hiar.exceptions.ARUnavailableDeviceNotCompatibleException;
import com.huawei.hiar.exceptions.ARUnavailableEmuiNotCompatibleException;
import com.huawei.hiar.exceptions.ARUnavailableServiceApkTooOldException;
import com.huawei.hiar.exceptions.ARUnavailableServiceNotInstalledException;
import com.huawei.hiar.exceptions.ARUnavailableUserDeclinedInstallationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import gartevo.sketchar.MainActivity;
import gartevo.sketchar.R;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.EnvironmentStatics;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.draw.arcore.ArCoreRotationHelper;
import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.draw.gpu.video.MiscUtils;
import gartevo.sketchar.draw.gpu.video.RecordVideoHelper;
import gartevo.sketchar.draw.gpu.video.RenderHandler;
import gartevo.sketchar.draw.huawei.Constant;
import gartevo.sketchar.draw.huawei.ModelManager;
import gartevo.sketchar.hints.HintMessage;
import gartevo.sketchar.hints.PopupManager;
import gartevo.sketchar.hints.TopHintHelper;
import gartevo.sketchar.hints.VideoHintHelper;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.profile.photogallery.PhotoGalleryActivity;
import gartevo.sketchar.purchase.BuyProVersionActivity;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.L;
import gartevo.sketchar.view.MessageInterface;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * New draw activity
 */
public class DrawCrossesActivity extends BaseActivity
        implements SurfaceHolder.Callback, Choreographer.FrameCallback {

    /**
     * Opacity used when the launching intent has no "opacity" extra. onCreate copies it into the
     * opacity field, and the transparency drag then keeps that field between 0.1 and 1.
     */
    public final static float DEFAULT_OPACITY = 0.5f;

    /**
     * Values stored in drawMode. Paper draws through MainRenderer. Wall and floor switch to the AR
     * renderer and its staged placement flow, which runs from toStageOne through toStageFive.
     */
    public final static int MODE_PAPER = 0;
    public final static int MODE_WALL = 1;
    public final static int MODE_FLOOR = 2;

    /**
     * Preference key read by setFreezePosition. Freezing the sketch position shows the photo
     * button only when this flag is true.
     */
    public static final String PREFS_MESSAGE_SHOWN = "MESSAGE_SHOWN";
    public static final String PREFS_MESSAGE_SHOWN_VIDEO = "MESSAGE_SHOWN_VIDEO";

    @BindView(R.id.closetophint_close)
    View closeTopHintButton;

    /**
     * Player, container and close button are shown or hidden together through the VISIBILITY
     * setter, by startVideoHint, onNeedHelpClick and onVideoCloseClick.
     */
    @BindViews({R.id.hint_player, R.id.hint_player_container, R.id.hint_player_close})
    List<View> hintPlayerGroup;

    /**
     * Static, so the value outlives any one screen; onCreate overwrites it from the
     * extra_school_mode intent extra on each launch. In school mode the sketch comes from the
     * lesson's step images, and saving copies the current step image.
     */
    static public boolean schoolMode = false;

    @BindView(R.id.auto_timelapse_container)
    View autoTimelapseContainer;

    @BindView(R.id.cautionMessage)
    View cautionMessage;

    /**
     * Shown by sketchPositionLost and hidden by sketchPositionFound and changeToARCoreMode. Each
     * of these calls bringToFront so the group draws above the camera view.
     */
    @BindView(R.id.connect_errorgroup)
    protected Group errorGroup;

    /**
     * Built in onCreate and posted five seconds later. It hides the caution message and, outside
     * school mode, shrinks the mode title's width to zero over one second before making the title
     * GONE.
     */
    private Runnable hideHintsIn5SecondsRunnable;

    /**
     * Debug-only sliders. initDebugViews gives them empty listeners and then hides them.
     */
    @BindView(R.id.debug_progress)
    SeekBar pageProgress;
    @BindView(R.id.debug_progress2)
    SeekBar circleProgress;
    /**
     * Debug toggle. Its click flips the renderer's huaweiButtonOn flag and writes the new state
     * into the centre text.
     */
    @BindView(R.id.toggleButton)
    CheckableImageView huaweiButton;
    @BindViews({R.id.wall_button_grid_2, R.id.wall_button_grid_3, R.id.wall_button_grid_5, R.id.wall_button_grid_4})
    List<View> buttonWallList;

    @BindViews({R.id.wall_button_grid_7, R.id.wall_button_grid_6, R.id.wall_button_grid_8, R.id.wall_button_grid_9})
    List<View> buttonFloorList;

    @BindViews({R.id.wall_button_grid, R.id.paper_button_grid2, R.id.paper_button_grid3, R.id.paper_button_grid4})
    List<View> buttonPaperList;

    /**
     * Bound by raw resource ids. onCreate hides every view in this list.
     */
    @BindViews({2131296623, 2131296624, 2131296625, 2131296628, 2131296626, 2131296627})
    List<View> scanerPaperGroup;


    @BindView(R.id.hint_player)
    EasyVideoPlayer hintPlayer;
    @BindView(R.id.need_help)
    View needHelp;

    /**
     * Debug picker. Its selected position indexes both spinnerNames and spinnerData.
     */
    @BindView(R.id.spinner)
    Spinner spinner;

    @BindView(R.id.closetophint_thirdparty_copy)
    View topWhiteBg;

    /**
     * Surface the RenderThread draws into. loadCameraView registers this activity as the holder's
     * callback only when ARCore is supported, so surfaceCreated runs only in that case.
     */
    @BindView((R.id.surfaceView))
    SurfaceView mArCoreView;

    @BindView((R.id.switch_draw_mode))
    public CheckableImageView switchModeButton;

    @BindView((R.id.hand_draw_mode))
    public View switchModeBg;

    @BindView((R.id.hand_with_phone))
    public View handWithPhone;

    @BindView((R.id.wall_message))
    public TextView wallMessage;

    /**
     * In wall mode, checked marks stage four and unchecked marks stage two. onCreate ends by
     * setting onStageNextClick as its click listener, which replaces the earlier onWalladdClick.
     */
    @BindView((R.id.wall_addbutton))
    public CheckableImageView walladdbutton;

    @BindView((R.id.wall_backstagebutton))
    public View wallbackstageButton;

    @BindView((R.id.switch_draw_mode_title))
    public TextView switchModeTitle;

    @BindView((R.id.wall_backstagebuttontop))
    public View wallbackstageButtonTop;

    @BindView(R.id.switch_video_btn)
    protected CheckableImageView videoButton;

    @BindView(R.id.switch_video_text)
    protected TextView videoText;

    @BindView(R.id.info_text_right)
    protected TextView infoTextRight;

    @BindView(R.id.info_text_righttop)
    protected TextView infoTextRightTop;

    @BindView(R.id.snippet_botinfo_center)
    protected TextView infoCenterText;
    @BindView(R.id.transparense_seekbar)
    SeekBar transparenceSeekBar;
    @BindView(R.id.transparense_seekbar_bg)
    View transparenceSeekBarBg;

    @BindView(R.id.errorconnect_title)
    View topErrorTitle;

    @BindView(R.id.errorconnect_subtitle)
    View topErrorSubtitle;

    @BindView(R.id.connect_logo)
    ImageView pulsingBlueCircle;

    @BindView(R.id.connect_circle)
    ImageView pulsingBlueCircle2;

    @BindView(R.id.connect_hand)
    ImageView pulsingHand;

    @BindView(R.id.connect_subtitle_text)
    TextView pulsingTitle;

    @BindView(R.id.camera_container)
    public FrameLayout cameraContainer;

    @BindView(R.id.school_info_button)
    protected CheckableImageView schoolInfoButton;
    @BindView(R.id.school_next_button)
    protected CheckableTextView schoolNextButton;
    @BindView(R.id.school_prev_button)
    protected CheckableTextView schoolPrevButton;
    @BindView(R.id.school_text)
    protected TextView schoolText;
    @BindView(R.id.school_text_shadow)
    protected View schoolTextShadow;

    /**
     * One minute (60 × 1000 ms). It is counted from the first setSheetSearchingEnd call in a
     * locked session whose products are not unlocked.
     */
    public static final int PAY_POPUP_DELAY_MILLIS = 60 * 1000;

    /**
     * ButterKnife setter that applies one visibility value to every view of a bound list through
     * ViewCollections.set. The index argument is ignored.
     */
    static final Setter<View, Integer> VISIBILITY = new Setter<View, Integer>() {
        @Override
        public void set(View view, Integer value, int index) {
            view.setVisibility(value);
        }

    };

    @BindView(R.id.last_photo)
    protected View lastPhotoBorderView;
    @BindView(R.id.last_photo_view)
    protected ImageView lastPhotoView;
    @BindView(R.id.make_photo_button)
    protected View makePhotoButton;

    /**
     * Starts false. setFreezePosition shows or hides the school controls only when this flag is
     * true.
     */
    protected boolean isTangoDevice = false;
    boolean hiaiIsSupported = false;
    /**
     * arcoreMode is true while the AR renderer owns drawing, and getPhoto, preparePhoto and
     * transparency pick their renderer by it. ArCoreSupported and ArEngineSupported record which
     * AR backend started, and getMainRenderer uses them to choose between the RenderThread and the
     * SimpleView.
     */
    boolean arcoreMode = false;
    boolean ArCoreSupported = false;
    boolean ArEngineSupported = false;
    /**
     * Created in the field initializer, so it is bound to the thread that builds the activity. The
     * toStage methods post through it, which lets callers on other threads change views.
     */
    public Handler mMainHandler = new Handler();
    /**
     * Labels for the debug spinner. Each index matches the same index in spinnerData.
     */
    String[] spinnerNames = {"camera", "gray", "blur", "blur_mask", "blurmask blured", "blurmask thres", "std", "std_small", "std_thres", "std_thres_blured", "std_thres_blured_thred",
                             "crosses_mask", "crosses mask + gray", "progr warp", "crosses channels", "crosses channels red", "crosses channels green", "crosses channels blue",
                             "crosses channels alpha"};

    /**
     * Parallel to spinnerNames: entry i is the code that MainRenderer.selectedPosition receives
     * for name i, so both arrays must keep 19 entries in the same order. Positions 14 to 18 all
     * send code 10 and are told apart by the binarized channel chosen in onItemSelected.
     */
    Integer[] spinnerData = {0, 1, 2, 4, 15, 16, 11, 4, 13, 17, 18, 7, 8, 6, 10, 10, 10, 10, 10};

    /**
     * Pinch state: currentScale = baseScale × pinch ratio while fingers move, and baseScale takes
     * currentScale when the pinch ends. currentRotate = initRotate − gesture angle, in radians,
     * and acceptRotatePicture commits it to initRotate. savedX and savedY add up the finished
     * paper drags, in pixels.
     */
    int tick = 0;
    float baseScale = 1.0f;
    float currentScale = 1.0f;
    double initRotate = 0.0;
    double currentRotate = 0.0;
    float savedX = 0.0f;
    float savedY = 0.0f;

    /**
     * Set by loadCache the first time marks are found. This limits the push of the saved position
     * to native code to one attempt.
     */
    boolean cacheLoaded = false;

    /**
     * Makes sure the pay popup timer is posted at most once per activity instance.
     */
    boolean freeCountDownStarted = false;
    /**
     * Result code that closeWithError sets, together with an error_text extra.
     */
    int RESULT_ERROR = 2;
    /**
     * Holds every timing value the model run returns. averageTime reports their mean, and the list
     * grows by one entry per call.
     */
    ArrayList<Float> huaweiInnerTime = new ArrayList<>();
    /**
     * Degrees set by setScreenRotation. It is passed to getPhoto and flips the direction of the
     * opacity drag.
     */
    public float screenRotation = 0;
    public int drawMode;

    /**
     * In paper mode, false allows only the two-finger pinch and rotate. True enables one-finger
     * drags, pinch with rotate, and transparency drags in moveSketchByTouch. setFreezePosition
     * switches it, and changeToPaperMode resets it.
     */
    protected boolean positionSet = false;

    boolean noCaptures = false;
    /**
     * Read from the extra_free intent extra, default true. While it is true and products are not
     * unlocked, setSheetSearchingEnd starts the pay popup timer.
     */
    protected boolean locked = true;

    /**
     * Marks the project saved so the coming onPause skips saveProject, finishes this screen, then
     * opens the purchase screen with the sketch path and the lesson or sketch id. The id is -1
     * when the extra is absent.
     */
    private Runnable payPopupRunnable = new Runnable() {
        @Override
        public void run() {
            projectSaved = true;
            DrawCrossesActivity.this.finish();

            int projectId = schoolMode ? getIntent().getIntExtra("extra_school_lesson_id", -1) :
                            getIntent().getIntExtra("extra_sketch_id", -1);

            BuyProVersionActivity.startActivity(DrawCrossesActivity.this,
                                                    getSketchPath(), !schoolMode, projectId);
        }
    };

    /**
     * Passed inverted to requestInstall so the install prompt is asked for at most once. It
     * becomes true when a request is made and is reset in onCreate.
     */
    private boolean installRequested;

    public static final int REQUEST_CODE = 0;
    /**
     * Timestamped file name that copyProjectFile assigns. getSketchPath and updateProjectInDb use
     * it, and saveProject writes the database row only once it is non-empty.
     */
    protected String outputfilename;

    /**
     * Opens the photo gallery screen when the last-photo thumbnail is tapped.
     */
    private View.OnClickListener mOnLastPhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent startActivityIntent = new Intent(DrawCrossesActivity.this,
                                                    PhotoGalleryActivity.class);
            startActivity(startActivityIntent);

        }
    };

    private MessageInterface onBackPressedHintDone;
    private MessageInterface onPhotoHintDone;

    /**
     * Called with a null view from mOnOkClickRunnable. It freezes the sketch position and shows
     * the photo button. The synchronized block locks the listener object itself, not the activity.
     */
    protected View.OnClickListener mOnOkButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            synchronized (this) {
                /* keep old sketch position */
                setFreezePosition(true);
                makePhotoButton.setVisibility(View.VISIBLE);
            }


        }
    };

    /**
     * Created lazily by sketchPositionFound and reused after that. onDestroy removes any pending
     * post of it from mainHandler.
     */
    private Runnable mOnOkClickRunnable;


    /**
     * Display size in pixels, measured in onCreate. It normalizes the paper offset for native code
     * and scales the opacity drag.
     */
    public int height;
    public int width;

    /**
     * Empty hook that subclasses may override. onCreate calls it once with 270.
     */
    protected void onRotationChanged(float angle) {

    }

    private OrientationEventListener mOrientationListener;


    /**
     * sheetLost starts true, so the first sketchPositionFound freezes the position. sheetLostCount
     * counts found-to-lost transitions, and sheetLostSinceFound counts lost reports since the last
     * found report.
     */
    int sheetLostCount = 0;
    public int sheetLostSinceFound = 0;
    boolean sheetLost = true;

    /**
     * Set once by sheetFound, which then shows hint 3. It also gates loadCache.
     */
    protected boolean marksFound = false;
    /**
     * Once true, onPause no longer calls saveProject. copyProjectFile and payPopupRunnable set it.
     */
    protected boolean projectSaved = false;

    /**
     * Created in surfaceCreated and cleared in surfaceDestroyed, so it is null before the AR
     * surface exists and after it goes. Most callers check it for null first.
     */
    RenderThread mRenderThread;
    private SimpleView mSimpleView;
    public ArCoreRotationHelper mDisplayRotationHelper;
    public RecordVideoHelper recordVideoHelper;
    protected TopHintHelper hintHelper;
    /**
     * Index into stepsTexts, stepsImages and stepsImagesOnline. The previous and next buttons keep
     * it within 0 to size − 1.
     */
    public int currentStep;
    public Session mSession;
    private Config arcoreConfig;
    /**
     * Parallel lists taken from the intent. Each index holds a step's text, the local path of its
     * converted image, and that image's download address.
     */
    protected ArrayList<String> stepsTexts;
    protected ArrayList<String> stepsImages;
    protected ArrayList<String> stepsImagesOnline;
    /**
     * Every background subscription started here is added to this list. onDestroy unsubscribes and
     * clears them all.
     */
    protected ArrayList<Subscription> currentObservables = new ArrayList<>();
    /**
     * A tap photographs the sketch area with whole=false.
     */
    private View.OnClickListener mOnMakePhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            photo(false);
        }
    };

    /**
     * A long press asks for a whole-frame photo. Returning true consumes the press so no tap
     * follows.
     */
    private View.OnLongClickListener mOnMakeWholePhotoClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            photo(true);
            return true;
        }
    };

    /**
     * With an AR backend the renderer lives on the RenderThread; without one it lives in the
     * SimpleView. If the render thread is gone, the activity closes with an error and returns
     * null, so callers in AR mode can receive null.
     */
    private MainRenderer getMainRenderer() {
        if(ArCoreSupported || ArEngineSupported)  {
            if(mRenderThread != null) {
                return mRenderThread.mainRenderer;
            } else {
                closeWithError("MainRenderer not found");
                return null;
            }
        } else {
            return mSimpleView.mainRenderer;
        }
    }


    /**
     * Always tells the render thread to leave AR mode. It resets the UI, clears positionSet and
     * shows the top hint only when coming from AR mode, so calling it while already in paper mode
     * changes only the thread's flag.
     */
    private void changeToPaperMode() {
        if (mRenderThread != null) {
            mRenderThread.setArCoreEngineMode(false);
        }

        if(arcoreMode) {
            L.d("GpuImagelifecycle", "changeToPaperMode");
            arcoreMode = false;
            toNoStage();
            switchModeButton.setChecked(arcoreMode);
            switchModeTitle.setText(R.string.draw_mode_paper_title);
            positionSet = false;
            hintHelper.showTemp();
        }
    }

    /**
     * Floor stage two shows only the message. Unlike the wall version, the add button stays
     * hidden.
     */
    private void showFloorStageTwo() {
        handWithPhone.setVisibility(View.INVISIBLE);
        wallMessage.setVisibility(View.VISIBLE);
        wallMessage.setText(R.string.floor_stage_text_2);
        walladdbutton.setVisibility(View.INVISIBLE);
        wallbackstageButton.setVisibility(View.INVISIBLE);
        wallbackstageButtonTop.setVisibility(View.INVISIBLE);
        videoButton.setVisibility(View.INVISIBLE);
        makePhotoButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Wall stage two shows the message and an unchecked add button, which onStageNextClick uses to
     * advance.
     */
    private void showWallStageTwo() {
        handWithPhone.setVisibility(View.INVISIBLE);
        wallMessage.setVisibility(View.VISIBLE);
        wallMessage.setText(R.string.wall_stage_text_2);
        walladdbutton.setVisibility(View.VISIBLE);
        walladdbutton.setChecked(false);
        wallbackstageButton.setVisibility(View.INVISIBLE);
        wallbackstageButtonTop.setVisibility(View.INVISIBLE);
        videoButton.setVisibility(View.INVISIBLE);
        makePhotoButton.setVisibility(View.INVISIBLE);
    }

    /**
     * First stage, shared by wall and floor: the hand-with-phone picture and the first message,
     * with every action button hidden.
     */
    private void showStageOne() {
        handWithPhone.setVisibility(View.VISIBLE);
        wallMessage.setVisibility(View.VISIBLE);
        wallMessage.setText(R.string.wall_stage_text_1);
        walladdbutton.setVisibility(View.INVISIBLE);
        walladdbutton.setChecked(false);
        wallbackstageButton.setVisibility(View.INVISIBLE);
        wallbackstageButtonTop.setVisibility(View.INVISIBLE);
        videoButton.setVisibility(View.INVISIBLE);
        makePhotoButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Wall stage four shows the checked add button and the lower back button. Photo and video stay
     * hidden until stage five.
     */
    private void showWallStageFour() {
        handWithPhone.setVisibility(View.INVISIBLE);
        wallMessage.setVisibility(View.VISIBLE);
        wallMessage.setText(R.string.wall_stage_text_3);
        walladdbutton.setVisibility(View.VISIBLE);
        walladdbutton.setChecked(true);
        wallbackstageButton.setVisibility(View.VISIBLE);
        wallbackstageButtonTop.setVisibility(View.INVISIBLE);
        makePhotoButton.setVisibility(View.INVISIBLE);
        videoButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Final wall placement leaves only the top back button and the photo and video buttons.
     * bringToFront keeps the back button above the camera view.
     */
    private void showWallStageFive() {
        handWithPhone.setVisibility(View.INVISIBLE);
        wallMessage.setVisibility(View.INVISIBLE);
        walladdbutton.setVisibility(View.INVISIBLE);
        wallbackstageButton.setVisibility(View.INVISIBLE);
        wallbackstageButtonTop.setVisibility(View.VISIBLE);
        wallbackstageButtonTop.bringToFront();
        makePhotoButton.setVisibility(View.VISIBLE);
        videoButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the same controls as showWallStageFive. toStageFive sends floor mode here by way of
     * toStageFour.
     */
    private void showFloorStageFour() {
        handWithPhone.setVisibility(View.INVISIBLE);
        wallMessage.setVisibility(View.INVISIBLE);
        walladdbutton.setVisibility(View.INVISIBLE);
        wallbackstageButton.setVisibility(View.INVISIBLE);
        wallbackstageButtonTop.setVisibility(View.VISIBLE);
        wallbackstageButtonTop.bringToFront();
        makePhotoButton.setVisibility(View.VISIBLE);
        videoButton.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the mode button grid, reading the first wall button's GONE state as the current
     * state. Without an AR backend the grid stays hidden.
     */
    private void onSwitchModeClick(View v) {
        if(ArCoreSupported || ArEngineSupported) {
            if(buttonWallList.get(0).getVisibility() == View.GONE) {
                setWallInterfaceVisibility(View.VISIBLE);
            } else {
                setWallInterfaceVisibility(View.GONE);
            }
        } else {
            setWallInterfaceVisibility(View.GONE);
        }
    }

    private void setWallInterfaceVisibility(int visibility) {
        for(View v : buttonWallList) {
            v.setVisibility(visibility);
        }
        for(View v : buttonPaperList) {
            v.setVisibility(visibility);
        }
        for(View v : buttonFloorList) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Any of the paper buttons selects paper mode. The event and the mode change happen only when
     * the mode actually differs, and the grid is hidden in every case.
     */
    @OnClick({R.id.wall_button_grid, R.id.paper_button_grid2, R.id.paper_button_grid3, R.id.paper_button_grid4})
    void toPaper() {
        if(drawMode != 0) {
            sendDrawingEvent("ar_project_paper_mode_selected");
            drawMode = MODE_PAPER;
            changeToPaperMode();
        }

        setWallInterfaceVisibility(View.GONE);
    }

    /**
     * Entering wall mode also offers the wall help video. startVideoHint plays it only while its
     * own counter is below three.
     */
    @OnClick({R.id.wall_button_grid_2, R.id.wall_button_grid_3, R.id.wall_button_grid_5, R.id.wall_button_grid_4})
    void toWall() {
        if(drawMode != 1) {
            sendDrawingEvent("ar_project_wall_mode_selected");
            drawMode = MODE_WALL;
            changeToARCoreMode();
            startVideoHint(PreferenceManager.getDefaultSharedPreferences(DrawCrossesActivity.this), true);
        }

        setWallInterfaceVisibility(View.GONE);
    }

    /**
     * Entering floor mode switches to the AR renderer without offering a help video. The grid is
     * hidden in every case.
     */
    @OnClick({R.id.wall_button_grid_7, R.id.wall_button_grid_6, R.id.wall_button_grid_8, R.id.wall_button_grid_9})
    void toFloor() {
        if(drawMode != 2) {
            sendDrawingEvent("ar_project_floor_mode_selected");
            drawMode = MODE_FLOOR;
            changeToARCoreMode();
        }

        setWallInterfaceVisibility(View.GONE);
    }

    /**
     * The Rx chain only emits 0. The model is actually loaded inside the subscriber, on the main
     * thread, through ModelManager.loadModelSync with the asset manager mgr. A link error, a
     * result other than AI_OK, or a stream error turns the renderer's huaweiButtonOn flag off.
     * Without HiAI support the flag is turned off at once.
     */
    private void loadHuaweiModel() {
        if (hiaiIsSupported) {
            currentObservables.add(Observable.just(null).map(new Func1<Object, Integer>() {
                @Override
                public Integer call(Object o) {
                    return 0;
                }
            }).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    L.e("error", "error occured: " + throwable.getMessage());
                    getMainRenderer().huaweiButtonOn = false;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Integer>() {
                                        @Override
                                        public void call(Integer retCode) {
                                            try {
                                                // observeOn posts this call to the main thread's
                                                // queue, so it runs only after onCreate has
                                                // returned. By then onCreate has also called
                                                // ModelManager.init.
                                                retCode = ModelManager.loadModelSync(BaseApplication.HUAWEI_MODEL_NAME, mgr);
                                            } catch (UnsatisfiedLinkError e) {
                                                getMainRenderer().huaweiButtonOn = false;
                                                return;
                                            }
                                            // Objects.equals compares the boxed codes by value, so
                                            // an equal Integer from the loader counts as success
                                            // even when it is a different object.
                                            if (!Objects.equals(Constant.AI_OK, retCode)) {
                                                getMainRenderer().huaweiButtonOn = false;
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            getMainRenderer().huaweiButtonOn = false;
                                        }

                                    }));
        } else {
            getMainRenderer().huaweiButtonOn = false;
        }
    }

    /**
     * Jumps straight to stage four. onCreate later replaces this listener with onStageNextClick.
     */
    private void onWalladdClick(View v) {
        if(mRenderThread != null) {
           toStageFour();
        }
    }

    /**
     * Moves the AR renderer back one stage. Nothing happens before the render thread exists.
     */
    private void onBackstageTopClick(View v) {
        if(mRenderThread != null) {
            mRenderThread.arRenderer.previousStage();
        }
    }

    /**
     * Same as the top back button: one stage back, and nothing while the render thread is absent.
     */
    private void onBackstageClick(View v) {
        if(mRenderThread != null) {
            mRenderThread.arRenderer.previousStage();
        }
    }

    /**
     * Advances the AR renderer's stage. Nothing happens before the render thread exists.
     */
    private void onStageNextClick(View v) {
        if(mRenderThread != null) {
           mRenderThread.arRenderer.nextStage();
        }
    }

    /**
     * Arms the active renderer to capture, then polls every 300 ms on mainHandler until getPhoto
     * returns a bitmap. On an io thread the bitmap is watermarked, written as PNG, recorded in the
     * database and passed to the media scanner; back on the main thread it is shown briefly as the
     * last-photo thumbnail. savePhotoRunnable holds the pending poll so onDestroy can cancel it.
     */
    private void photo(boolean whole) {
        showWait();
        sendDrawingEvent("ar_project_take_photo");
        preparePhoto(whole);
        savePhotoRunnable = new Runnable() {
            @Override
            public void run() {

                Bitmap photo = getPhoto(whole, screenRotation);
                if (photo == null) {
                    if(mainHandler != null) {
                        mainHandler.postDelayed(this, 300);
                        return;
                    }
                }
                Observable.just(photo).map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap bitmap) {
                        // Treats the photo as opaque before anything is drawn onto it.
                        bitmap.setHasAlpha(false);
                        Canvas combineEdImage = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setFilterBitmap(true);
                        paint.setDither(true);
                        combineEdImage.drawBitmap(bitmap, 0, 0, paint);

                        Bitmap bmpWatermark = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
                        float scale = 1;
                        L.i("watermark check:", bmpWatermark.getWidth() + " " + bmpWatermark.getHeight() + " in " + bitmap.getWidth() + " " + bitmap.getHeight());

                        // Shrinks the watermark in steps of 0.75 until it is no wider than half
                        // the photo. Example: a 900 px watermark on a 1080 px photo must fit 540
                        // px, so 900 → 675 → 506.25, and scale ends at 0.5625.
                        while (bmpWatermark.getWidth() * scale > bitmap.getWidth() / 2) {
                            scale *= 0.75;
                        }

                        L.i("watermark check:", "need to scale = " + scale);

                        // The scaled watermark rectangle is anchored to the photo's bottom-right
                        // corner.
                        Rect watermarkRect = new Rect(bitmap.getWidth() - (int) (bmpWatermark.getWidth() * scale), bitmap.getHeight() - (int) (bmpWatermark.getHeight() * scale), bitmap.getWidth(), bitmap.getHeight());
                        combineEdImage.drawBitmap(bmpWatermark, null, watermarkRect, paint);

                        Date currentDate = new Date();
                        // Timestamp with one-second resolution. Two photos taken in the same
                        // second get the same name, and FileOutputStream replaces the earlier
                        // file.
                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(currentDate);
                        String filename = "sketchar_" + timeStamp;

                        File pictureFile = new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "/" + filename + ".png");

                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(pictureFile.getPath());
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                            SketchARDatabaseHelper database = SketchARDatabaseHelper.getInstance(DrawCrossesActivity.this);
                            Intent intent = getIntent();
                            // The photo is linked to the school lesson id, the sketch id and, when
                            // image_existing names a project row, that row's server_id. Values
                            // that are missing stay -1.
                            int projectId = intent.getIntExtra("extra_sketch_id", -1);
                            int schoolLessonId = intent.getIntExtra("extra_school_lesson_id", -1);
                            int serverLessonId = -1;
                            Cursor lessons = database.getProject(intent.getStringExtra("image_existing"));
                            if (lessons != null && lessons.getCount() > 0) {
                                lessons.moveToFirst();
                                serverLessonId = lessons.getInt(lessons.getColumnIndex("server_id"));
                            }
                            if (lessons != null) {
                                lessons.close();
                            }
                            database.putMedia(pictureFile, schoolLessonId, projectId, serverLessonId,
                                                false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rethrown unchecked, so the subscriber's error action hides the wait
                            // indicator and no thumbnail is shown.
                            throw new RuntimeException(e);
                        } finally {
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        MediaScannerConnection.scanFile(DrawCrossesActivity.this,
                                                            new String[]{pictureFile.getPath()},
                                                            null, null);
                        return bitmap;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Bitmap>() {
                                    @Override
                                    public void call(Bitmap bitmap) {
                                        lastPhotoVisible();
                                        lastPhotoView.setImageBitmap(bitmap);
                                        hideWait();
                                        // The thumbnail fades out three seconds after it appears.
                                        if (mainHandler != null) {
                                            mainHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    lastPhotoInvisible();
                                                }
                                            }, 3000);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        hideWait();
                                        L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                                        return;
                                    }
                                });
            }
        };
        mainHandler.post(savePhotoRunnable);
    }

    private Runnable savePhotoRunnable;
    public ARSession mEngineSession;

    /**
     * Both parameters are ignored. The bitmap comes from whichever renderer preparePhoto armed,
     * and photo() treats a null result as "not ready yet" and asks again.
     */
    public Bitmap getPhoto(boolean whole, float rotation) {
        if(!arcoreMode) {
            return getMainRenderer().getPhoto();
        } else {
            if(mRenderThread != null) {
                return mRenderThread.arRenderer.getPhoto();
            } else {
                return null;
            }

        }
    }

    /**
     * In paper mode, a whole-frame photo is granted only after the sketch position has been found
     * once. In AR mode the whole flag passes through unchanged.
     */
    public void preparePhoto(boolean isWhole) {
        if(!arcoreMode) {
            getMainRenderer().isWhole = getMainRenderer().sketchPositionOnceFound && isWhole;
            getMainRenderer().shouldMakePhoto = true;
        } else {
            if(mRenderThread != null) {
                mRenderThread.arRenderer.isWhole = isWhole;
                mRenderThread.arRenderer.shouldMakePhoto = true;
            }

        }
    }
    /**
     * Layout for paper mode and devices without AR: every wall staging view is hidden, and the
     * video and photo buttons are shown.
     */
    private void toNoStage() {
        handWithPhone.setVisibility(View.INVISIBLE);
        wallMessage.setVisibility(View.INVISIBLE);
        walladdbutton.setVisibility(View.INVISIBLE);
        wallbackstageButton.setVisibility(View.INVISIBLE);
        wallbackstageButtonTop.setVisibility(View.INVISIBLE);
        videoButton.setVisibility(View.VISIBLE);
        makePhotoButton.setVisibility(View.VISIBLE);
    }

    /**
     * May be called from any thread, because the view change is posted to mMainHandler. It is
     * ignored in paper mode.
     */
    public void toStageOne() {
        if(drawMode == MODE_WALL || drawMode == MODE_FLOOR) {
            mMainHandler.post(() -> showStageOne());
        }
    }

    /**
     * Wall and floor show different second stages. Paper mode posts nothing.
     */
    public void toStageTwo() {
        if(drawMode == MODE_WALL) {
            mMainHandler.post(() -> showWallStageTwo());
        } else if (drawMode == MODE_FLOOR) {
            mMainHandler.post(() -> showFloorStageTwo());
        }
    }

    /**
     * Posts the stage-four layout for the current AR mode. Paper mode posts nothing.
     */
    public void toStageFour() {
        if(drawMode == MODE_WALL) {
            mMainHandler.post(() -> showWallStageFour());
        } else if (drawMode == MODE_FLOOR) {
            mMainHandler.post(() -> showFloorStageFour());
        }
    }

    /**
     * Floor has no separate fifth stage, so it reuses stage four.
     */
    public void toStageFive() {
        if(drawMode == MODE_WALL) {
            mMainHandler.post(() -> showWallStageFive());
        } else if (drawMode == MODE_FLOOR) {
            toStageFour();
        }
    }

    /**
     * Needs mRenderThread whenever an AR backend is supported. Coming from paper mode starts at
     * stage 1 and marks the position as set. Picking wall or floor while already in AR restarts at
     * stage 2. needToChangeStage asks the renderer to apply the new stage. The title and checked
     * state then show wall or floor.
     */
    private void changeToARCoreMode() {
        if(ArCoreSupported || ArEngineSupported) {
            mRenderThread.setArCoreEngineMode(true);
            errorGroup.setVisibility(View.INVISIBLE);
            errorGroup.bringToFront();
            if(!arcoreMode) {
                L.d("GpuImagelifecycle", "changeToARCoreMode");
                arcoreMode = true;
                // The current opacity is handed to the AR renderer, so switching modes keeps the
                // fade the user chose.
                mRenderThread.arRenderer.opacity = opacity;
                toStageOne();
                mRenderThread.arRenderer.stage = 1;
                mRenderThread.arRenderer.needToChangeStage = true;
            positionSet = true;
            } else {
                toStageTwo();
                if (mRenderThread != null) {
                    mRenderThread.arRenderer.stage = 2;
                    mRenderThread.arRenderer.needToChangeStage = true;
                }

            }

            if(drawMode == MODE_WALL) {
                switchModeTitle.setText(R.string.draw_mode_wall_title);
                switchModeButton.setChecked(true);
            } else if (drawMode == MODE_FLOOR) {
                switchModeTitle.setText(R.string.draw_mode_floor_title);
                switchModeButton.setChecked(false);
            }

            hintHelper.hideTemp();
        }

    }

    protected void lastPhotoInvisible() {


        // The views turn INVISIBLE only when the fade-out ends. The null check matters because
        // onDestroy clears both views while a delayed fade-out may still be queued.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.lastphotoland_fadeout);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lastPhotoView.setVisibility(View.INVISIBLE);
                lastPhotoBorderView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if(lastPhotoView != null && lastPhotoBorderView != null) {
            lastPhotoView.startAnimation(anim);
            lastPhotoBorderView.startAnimation(anim);
        }

    }

    /**
     * Same thumbnail display used after a photo, for callers that already have a bitmap. It is
     * skipped once onDestroy has cleared the view.
     */
    public void animateLastPhoto(Bitmap photo) {
        if (lastPhotoView != null) {
            lastPhotoVisible();
            lastPhotoView.setImageBitmap(photo);
            hideWait();
            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastPhotoInvisible();
                    }
                }, 3000);
            }
        }
    }

    /**
     * Fades the thumbnail and its border in. After onDestroy has cleared the views, the call does
     * nothing.
     */
    protected void lastPhotoVisible() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.lastphotoland_fadein);
        if(lastPhotoView != null && lastPhotoBorderView != null) {
            lastPhotoView.startAnimation(anim);
            lastPhotoBorderView.startAnimation(anim);
            lastPhotoView.setVisibility(View.VISIBLE);
            lastPhotoBorderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets ArEngineSupported to false, so only ARCore or the plain camera path can be chosen
     * here. A debug switch can force the plain path. With ARCore, drawing waits for the
     * SurfaceView callback. Otherwise a SimpleView fills the camera container, the mode switch is
     * hidden, and a video recorder is tied to its camera helper.
     */
    private void loadCameraView() {
        ArEngineSupported = false;
        if (BaseApplication.DEBUG && BaseApplication.forceOffArCore) {
            ArCoreSupported = false;
        } else {
            checkArCoreInstalled();
        }

        if (ArCoreSupported) {
            ArEngineSupported = false;
            mArCoreView.getHolder().addCallback(this);
        } else {
            ArEngineSupported = false;
            ArCoreSupported = false;
            arcoreMode = false;
            mSimpleView = new SimpleView(this, sketchWholePath, isLeftMode);
            // onResume runs this on every resume, so the container is emptied before the new view
            // goes in.
            cameraContainer.removeAllViews();
            cameraContainer.addView(mSimpleView);
            mSimpleView.mainRenderer.opacity = opacity;
            setWallInterfaceVisibility(View.GONE);
            switchModeButton.setVisibility(View.INVISIBLE);
            switchModeTitle.setVisibility(View.INVISIBLE);
            switchModeBg.setVisibility(View.INVISIBLE);
            toNoStage();

            recordVideoHelper = new RecordVideoHelper(this, videoText, videoButton,
                                                      mSimpleView.mainRenderer.mCamera2Helper);
            SketchARDatabaseHelper database = SketchARDatabaseHelper.getInstance(this);
            Intent intent = getIntent();
            // Looks up the local row id of the project named by image_existing, so recorded videos
            // link to the lesson, the sketch and the local project. Each id stays -1 when it is
            // absent.
            int localProjectId = -1;
            int projectId = intent.getIntExtra("extra_sketch_id", -1);
            int schoolLessonId = getIntent().getIntExtra("extra_school_lesson_id", -1);
            Cursor project = database.getProject(getIntent().getStringExtra("image_existing"));
            if (project != null && project.getCount() > 0) {
                project.moveToFirst();
                localProjectId = project.getInt(project.getColumnIndex("_id"));
            }
            if (project != null) {
                project.close();
            }
            recordVideoHelper.putIds(schoolLessonId, projectId, localProjectId);
        }
    }

    /**
     * Uses the is_arcore preference as the first gate. The preference is cleared when the SDK is
     * too old, a session cannot be created, or AUTO focus is not supported, so later launches skip
     * ARCore. When ARCore must be installed or updated, a toast is shown and ArCoreSupported stays
     * true.
     */
    void checkArCoreInstalled() {
        // Ensure that Google Play Services for AR is installed on this device.
        toNoStage();
        videoText.setVisibility(View.INVISIBLE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ArCoreSupported = prefs.getBoolean("is_arcore", false);

        if(ArCoreSupported) {
            switchModeButton.setVisibility(View.VISIBLE);
            switchModeTitle.setVisibility(View.VISIBLE);
            switchModeBg.setVisibility(View.VISIBLE);
            String message = null;
            Exception exception = null;


            try {
                // INSTALL_REQUESTED hands control to the installer. Returning leaves mSession
                // untouched until the next onResume runs this method again.
                switch (ArCoreApk.getInstance().requestInstall(this, !installRequested)) {
                    case INSTALL_REQUESTED:
                        installRequested = true;
                        return;
                    case INSTALLED:
                        break;
                }
                // onResume calls this method on every resume, so any earlier session is closed
                // before a new one replaces it.
                if (mSession != null) {
                    mSession.close();
                    sessionPaused = true;
                }


                // Create the session.
                mSession = new Session(this);
                sessionPaused = false;
            } catch (UnavailableArcoreNotInstalledException e) {
                exception = e;
                arcoreMode = true;
                setWallInterfaceVisibility(View.GONE);
                switchModeButton.setVisibility(View.INVISIBLE);
                switchModeTitle.setVisibility(View.INVISIBLE);
                switchModeBg.setVisibility(View.INVISIBLE);
                message = "Please install ARCore";

            } catch (UnavailableApkTooOldException e) {
                exception = e;
                arcoreMode = true;
                setWallInterfaceVisibility(View.GONE);
                switchModeButton.setVisibility(View.INVISIBLE);
                switchModeTitle.setVisibility(View.INVISIBLE);
                switchModeBg.setVisibility(View.INVISIBLE);
                message = "Please update ARCore";

            } catch (UnavailableSdkTooOldException e) {
                ArCoreSupported = false;
                prefs.edit().putBoolean("is_arcore", false).apply();
                return;
            } catch (UnavailableUserDeclinedInstallationException e) {

                exception = e;
                arcoreMode = true;

                setWallInterfaceVisibility(View.GONE);
                switchModeButton.setVisibility(View.INVISIBLE);
                switchModeTitle.setVisibility(View.INVISIBLE);
                switchModeBg.setVisibility(View.INVISIBLE);
                message = "Please install ARCore";

            } catch (Exception e) {
                ArCoreSupported = false;
                prefs.edit().putBoolean("is_arcore", false).apply();
                return;
            }

            if (message != null) {

                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                L.e("ARCORE error", "Exception creating session", exception);
                return;
            }

            // Asks for AUTO focus. If the session rejects that configuration, the device is
            // recorded as not supporting ARCore.
            arcoreConfig = new Config(mSession);
            arcoreConfig.setFocusMode(Config.FocusMode.AUTO);

            if (!mSession.isSupported(arcoreConfig)) {
                prefs.edit().putBoolean("is_arcore", false).apply();
                ArCoreSupported = false;
                return;
            }

            mSession.configure(arcoreConfig);
            arcoreMode = true;
            ArCoreSupported = true;
            toNoStage();
        } else {
            ArCoreSupported = false;
        }

    }

    /**
     * Builds and resumes an AR Engine session when mSession is null. It prefers the engine's own
     * backend and otherwise uses the ARCore-backed one. Every failure shows a toast, stops any
     * half-built engine session and leaves ArEngineSupported false.
     */
    private void checkAREngineInstalled() {
        if (mSession == null) {
            Exception exception = null;
            String message = null;
            try {
                AREnginesSelector.AREnginesAvaliblity availableEngines = AREnginesSelector.checkAllAvailableEngines(this);
                // Availability is tested by ANDing ordinals rather than by equality. Any value
                // whose ordinal shares a bit with HWAR_ENGINE_SUPPORTED's ordinal takes this
                // branch.
                if((availableEngines.ordinal() & AREnginesSelector.AREnginesAvaliblity.HWAR_ENGINE_SUPPORTED.ordinal()) != 0) {
                    AREnginesSelector.setAREngine(AREnginesSelector.AREnginesType.HWAR_ENGINE);
                    AREnginesApk.ARInstallStatus installStatus = AREnginesApk.requestInstall(this, !installRequested);
                    switch (installStatus) {
                        case INSTALL_REQUESTED:
                            installRequested = true;
                            return;
                        case INSTALLED:
                            break;
                    }
                    mEngineSession = new ARSession(this);
                    ARConfigBase config = new ARWorldTrackingConfig(mEngineSession);
                    config.setFocusMode(ARConfigBase.FocusMode.AUTO_FOCUS);
                    mEngineSession.configure(config);
                    Toast.makeText(this, "Using AREngine", Toast.LENGTH_LONG).show();
                } else if(availableEngines == AREnginesSelector.AREnginesAvaliblity.GOOGLE_ARCORE_SUPPORTED) {
                    Toast.makeText(this,"Using AREngine with ARCore", Toast.LENGTH_LONG).show();
                    AREnginesSelector.setAREngine(AREnginesSelector.AREnginesType.GOOGLE_ARCORE);
                    AREnginesApk.ARInstallStatus installStatus = AREnginesApk.requestInstall(this, !installRequested);
                    switch (installStatus) {
                        case INSTALL_REQUESTED:
                            installRequested = true;
                            return;
                        case INSTALLED:
                            break;
                    }

                    mEngineSession = new ARSession(this);
                    ARWorldTrackingConfig config = new ARWorldTrackingConfig(mEngineSession);
                    mEngineSession.configure(config);

                } else {
                    message =  "This device does not support Huawei AR Engine or ARCore";
                }
            } catch (ARUnavailableServiceNotInstalledException e) {
                exception = e;
                message = "Please install HuaweiARService.apk";
            } catch (ARUnavailableServiceApkTooOldException e) {
                exception = e;
                message = "Please update HuaweiARService.apk";
            } catch (ARUnavailableClientSdkTooOldException e) {
                exception = e;
                message = "Please update this app";
            } catch (ARUnavailableDeviceNotCompatibleException e) {
                exception = e;
                message = "This device does not support Huawei AR Engine ";
            } catch (ARUnavailableEmuiNotCompatibleException e) {
                exception = e;
                message = "Please update EMUI version";
            } catch (ARUnavailableUserDeclinedInstallationException e) {
                exception = e;
                message = "Please agree to install!";
            } catch (ARUnSupportedConfigurationException e) {
                exception = e;
                message = "The configuration is not supported by the device!";
            } catch (Exception e) {
                exception = e;
                message = "exception throwed";
            }
            if (message != null) {
                Toast.makeText(this,message,Toast.LENGTH_LONG).show();
                Log.e("AREngine","Creating sesson", exception);
                if(mEngineSession != null) {
                    mEngineSession.stop();
                    mEngineSession = null;
                }
                ArEngineSupported = false;
                return;
            }
        }
        ArEngineSupported = true;
        mEngineSession.resume();
    }



    /**
     * Reads the lesson steps from the intent. When there is at least one step text, it wires the
     * info toggle and the previous and next buttons. Turning info on moves need_help under the
     * text; turning it off puts need_help back on the mode title's baseline. Finally need_help is
     * placed under the text once, and every step image starts loading on an io thread.
     */
    private void initSchool() {
        stepsTexts = getIntent().getStringArrayListExtra("extra_school_steps");
        stepsImages = getIntent().getStringArrayListExtra("extra_school_images_local");
        stepsImagesOnline = getIntent().getStringArrayListExtra("extra_school_images_online");


        currentStep = getIntent().getIntExtra("extra_school_current_step", 0);
        if (stepsTexts != null) {
            if (stepsTexts.size() > 0) {
                schoolInfoButton.setChecked(true);
                schoolInfoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        schoolInfoButton.setChecked(!schoolInfoButton.isChecked());
                        if (schoolInfoButton.isChecked()) {
                            sendDrawingEvent("ar_project_lesson_info_shown");
                            schoolText.setText(stepsTexts.get(currentStep));
                            schoolText.setVisibility(View.VISIBLE);
                            schoolTextShadow.setVisibility(View.VISIBLE);

                            ConstraintSet constraints = new ConstraintSet();
                            constraints.clone((ConstraintLayout) schoolText.getParent());
                            constraints.connect(R.id.need_help, ConstraintSet.TOP,
                                                schoolText.getId(), ConstraintSet.BOTTOM);
                            constraints.clear(R.id.need_help, ConstraintSet.BASELINE);
                            constraints.applyTo((ConstraintLayout) schoolText.getParent());
                        } else {
                            sendDrawingEvent("ar_project_lesson_info_hidden");
                            schoolText.setVisibility(View.INVISIBLE);
                            schoolTextShadow.setVisibility(View.INVISIBLE);

                            ConstraintSet constraints = new ConstraintSet();
                            constraints.clone((ConstraintLayout) schoolText.getParent());

                            constraints.connect(R.id.need_help, ConstraintSet.BASELINE,
                                                R.id.switch_draw_mode_title, ConstraintSet.BASELINE);
                            constraints.applyTo((ConstraintLayout) schoolText.getParent());
                        }
                    }
                });

                schoolNextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops at the last step, so currentStep never passes the end of
                        // stepsTexts.
                        if (currentStep < stepsTexts.size() - 1) {
                            sendDrawingEvent("ar_project_lesson_next_tapped");
                            currentStep++;
                            updateStepInfo();
                        }
                    }
                });

                schoolPrevButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops at step 0, so currentStep never goes negative.
                        if (currentStep > 0) {
                            sendDrawingEvent("ar_project_lesson_previous_tapped");
                            currentStep--;
                            updateStepInfo();
                        }
                    }
                });
            }
        }

        {
            ConstraintSet constraints = new ConstraintSet();
            constraints.clone((ConstraintLayout) schoolText.getParent());
            constraints.connect(R.id.need_help, ConstraintSet.TOP,
                                schoolText.getId(), ConstraintSet.BOTTOM);
            constraints.clear(R.id.need_help, ConstraintSet.BASELINE);
            constraints.applyTo((ConstraintLayout) schoolText.getParent());
        }

        // add loading steps to background
        currentObservables.add(Observable.just(null).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                loadAllSteps();
            }
        }));
    }

    /**
     * Runs on an io thread. Each step image missing on disk is downloaded, turned by native
     * convertSketch from the four-channel Mat a into the sketch in b, and saved at its local path;
     * files that already exist are skipped. Holding the activity lock for each step stops it
     * writing the same file at the same time as updateStepInfo or checkExistance.
     */
    protected void loadAllSteps() {
        for (int i = 0; i < stepsImages.size(); i++) {
            // concurrency
            synchronized (this) {
                if (!(new File(stepsImages.get(i))).exists()) {
                    L.d("Loading step around", "load " + stepsImagesOnline.get(i));
                    Bitmap bitmap = MainActivity
                                            .getBitmapFromURL(DrawCrossesActivity.this,
                                                                  stepsImagesOnline.get(i));


                    Mat a = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                    Mat b = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                    Utils.bitmapToMat(bitmap, a);

                    CVJNINative.convertSketch(a.getNativeObjAddr(), b.getNativeObjAddr());
                    // OpenCV's image writer expects BGRA order, so the RGBA result taken from the
                    // bitmap is swapped before saving.
                    Imgproc.cvtColor(b, b, Imgproc.COLOR_RGBA2BGRA);
                    Imgcodecs.imwrite(stepsImages.get(i), b);
                }
            }
        }
    }

    /**
     * Only the first report acts: it sets marksFound and posts hint 3 to the main thread.
     */
    public void sheetFound() {
        if (!marksFound) {
            marksFound = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    hintHelper.showHint(3);
                }
            });
        }
    }



    /**
     * Does nothing when the state is unchanged. The hint and the photo button update are posted.
     * When it runs, the posted code reads positionSet for the hint but uses the captured freeze
     * value for the button. Hint 0 is skipped when isHaloMini is set.
     */
    protected void setFreezePosition(boolean freeze) {
        if (positionSet != freeze) {
            positionSet = freeze;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (positionSet && !BaseApplication.isHaloMini)
                        hintHelper.showHint(0);

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DrawCrossesActivity.this);
                    if (prefs.getBoolean(PREFS_MESSAGE_SHOWN, false)) {
                        makePhotoButton.setVisibility(freeze ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            });

            if (positionSet) {
                if (schoolMode && isTangoDevice) {
                    schoolInfoButton.setVisibility(View.VISIBLE);
                    schoolText.setVisibility(View.VISIBLE);
                    schoolTextShadow.setVisibility(View.VISIBLE);
                    schoolPrevButton.setVisibility(View.VISIBLE);
                    schoolNextButton.setVisibility(View.VISIBLE);
                    schoolInfoButton.setChecked(true);
                }
            } else {
                if (schoolMode && isTangoDevice) {
                    schoolInfoButton.setVisibility(View.GONE);
                    schoolText.setVisibility(View.GONE);
                    schoolTextShadow.setVisibility(View.GONE);
                    schoolPrevButton.setVisibility(View.GONE);
                    schoolNextButton.setVisibility(View.GONE);
                    schoolInfoButton.setChecked(true);
                }
            }
        }
    }

    /**
     * A long press enters transparency mode. It raises the seek bar and its background above other
     * views, and moveSketchByTouch then turns horizontal drags into opacity changes.
     */
    final GestureDetector gestureDetector =
            new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

                @Override
                public void onLongPress(MotionEvent e) {

                    sendDrawingEvent("ar_project_transparency_tapped");
                    touchMode = TRANS;
                    transparenceSeekBar.setVisibility(View.VISIBLE);
                    transparenceSeekBarBg.setVisibility(View.VISIBLE);
                    topWhiteBg.setVisibility(View.VISIBLE);
                    transparenceSeekBarBg.bringToFront();
                    transparenceSeekBar.bringToFront();
                }
            });

    /**
     * Posted three seconds after a transparency drag ends. A new touch-down in that mode removes
     * it, so the bar stays up while the user keeps adjusting.
     */
    Runnable hideTransparenceRunnable = new Runnable() {
        @Override
        public void run() {
            transparenceSeekBar.setVisibility(View.GONE);
            transparenceSeekBarBg.setVisibility(View.GONE);
            topWhiteBg.setVisibility(View.GONE);

            touchMode = -1;
        }
    };

    /**
     * Counts finished transparency adjustments. moveSketchByTouch raises it each time a
     * transparency drag is released.
     */
    int transparenceUseCount = 0;

    /**
     * Saves the sketch file name with the current opacity, offset, scale and rotation (radians
     * cast to float), then starts a sync of the returned row. School projects store the lesson id
     * and current step with project id -1. Normal projects store the sketch id with -1 for lesson
     * and step.
     */
    protected void updateProjectInDb() throws Exception {
        SketchARDatabaseHelper helper = SketchARDatabaseHelper.getInstance(this);
        int projectId = getIntent().getIntExtra("extra_sketch_id", -1);
        int id;
        if (schoolMode) {
            int schoolLessonId = getIntent().getIntExtra("extra_school_lesson_id", -1);
            id = helper.updateProject(outputfilename, opacity, savedX, savedY, currentScale,
                                          (float) currentRotate, -1, schoolLessonId, currentStep);
            L.d("project saved", outputfilename + " " + schoolLessonId + " " + currentStep);
            SyncHelper syncHelper = new SyncHelper(this);
            syncHelper.syncProject(id, null);
        } else {
            id = helper.updateProject(outputfilename, opacity, savedX, savedY, currentScale,
                                          (float) currentRotate, projectId, -1, -1);
            L.d("project saved", outputfilename + " -1 -1");
            SyncHelper syncHelper = new SyncHelper(this);
            syncHelper.syncProject(id, null);
        }
    }

    /**
     * Returns true when there is nothing to save, meaning no gallery path and no existing project
     * name, or when the sketch could not be copied. Returns false after the sketch has been placed
     * under a new timestamped name.
     * saveProject relies on this inverted meaning.
     */
    protected boolean copyProjectFile() {
        SketchARDatabaseHelper dbHelper = SketchARDatabaseHelper.getInstance(this);

        Intent intent = getIntent();
        String galleryPath = intent.getStringExtra("image_gallery");
        String previousFilename = intent.getStringExtra("image_existing");

        Date currentDate = new Date();
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(currentDate);
        File inputFile;

        // Both of those options may equal to null
        if (galleryPath != null && !galleryPath.equals("")) {
            inputFile = new File(galleryPath);
        } else if (previousFilename != null && !previousFilename.equals("")) { // Resume project
            String projectFolder = PreferenceManager.getDefaultSharedPreferences(this)
                                           .getString("projectfolder", DEFAULT_PROJECTFOLDER);
            inputFile = new File(projectFolder + "/" + previousFilename);
        } else {
            hideWait();
            return true;
        }

        // The new name uses the same one-second timestamp format as photos, with a .png suffix.
        outputfilename = "sketchar_" + timeStamp + ".png";
        String projectFolder = PreferenceManager.getDefaultSharedPreferences(this)
                                       .getString("projectfolder", DEFAULT_PROJECTFOLDER);
        File dir = new File(projectFolder);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File outputfile = new File(projectFolder + "/" + outputfilename);

        // In school mode the database row moves to the new name, the old file is deleted, and the
        // current step image becomes the source. image_existing is rewritten so later lookups by
        // that extra find the new file.
        if (schoolMode) { // Rename old project
            ArrayList<String> paths = intent.getStringArrayListExtra("extra_school_images_local");
            try {
                dbHelper.renameProject(inputFile.getName(), outputfile.getName());
                L.d("project renamed", inputFile.getName() + " to " + outputfile.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            inputFile.delete();
            L.d("project file deleted", inputFile.getName());
            inputFile = new File(paths.get(currentStep));
            intent.putExtra("image_existing", outputfilename);
        }

        // Files from outside the project folder, and every school step image, are copied. A
        // project already inside the folder is moved instead. A failed copy saves nothing.
        boolean copied = true;
        if (!inputFile.getPath().contains(DEFAULT_PROJECTFOLDER)) {
            copied = copyFile(inputFile, outputfile);
        } else if (schoolMode) {
            copied = copyFile(inputFile, outputfile);
        } else {
            inputFile.renameTo(outputfile);
        }
        if (!copied) {
            hideWait();
            return true;
        }
        // Non-school rows are renamed only after the file has moved. School rows were renamed
        // earlier.
        try {
            if (!schoolMode)
                dbHelper.renameProject(inputFile.getName(), outputfile.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        projectSaved = true;
        L.d("file saved", inputFile + " to " + outputfile);
        return false;
    }

    /**
     * Copies in 1 KB chunks. Errors are printed, and false tells the caller nothing was copied.
     */
    private boolean copyFile(File src, File dst) {

        try {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Holds finger spacing during pinches. During one-finger and transparency gestures it holds
     * the x coordinate of the last touch-down.
     */
    float oldDist;
    protected int touchMode = -1;
    Point startEvent;
    /**
     * TRANS and ZOOM share the value 1, so a touchMode of 1 passes a check for either one. NONE
     * (-1) means no gesture is active.
     */
    public final static int
            NONE = -1,
            TRANS = 1,
            ZOOM = 1,
            ZOOM_NEW = 2;

    /**
     * One-finger drag mode. It is 0, so it stays distinct from NONE and from the two-finger modes.
     */
    public final static int
            MOVE_NEW = 0;

    /**
     * Angle in radians of the line between the first two pointers when the pinch began.
     * countStartAngle sets it.
     */
    double startAngle;


    /**
     * Returns how far the line between the first two pointers has turned since countStartAngle, in
     * radians, within (0, 2π]. Example: start 0.5 and now 0.2 gives 0.3; start 0.2 and now 0.5
     * gives 0.2 − 0.5 + 2π ≈ 5.98. Equal angles give 2π.
     */
    private double countAngle(MotionEvent event) {
        double dx = (event.getX(0) - event.getX(1));
        double dy = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(dy, dx); // Уже в радианах!

        L.d("angles!::",
                "currentangle:" + String.valueOf(Math.toDegrees(startAngle)));

        if (startAngle > radians) {
            return startAngle - radians;
        }

        return startAngle - radians + 2 * Math.PI;

    }

    /**
     * Records the starting angle that countAngle later measures from. It uses only pointers 0 and
     * 1.
     */
    private void countStartAngle(MotionEvent event) {
        double dx = (event.getX(0) - event.getX(1));
        double dy = (event.getY(0) - event.getY(1));
        startAngle = Math.atan2(dy, dx);
        L.d("angles!::",
                "startangle:" + String.valueOf(Math.toDegrees(startAngle)));
    }

    /**
     * Distance in pixels between the first two pointers. Example: pointers 30 px apart
     * horizontally and 40 px apart vertically give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Two touch schemes. Before the position is set, only the two-finger pinch and rotate works
     * (ZOOM). After that, one finger drags (MOVE_NEW), two fingers pinch and rotate (ZOOM_NEW),
     * and after a long press horizontal drags change opacity (TRANS). Events the long-press
     * detector reports as handled stop at the first line.
     */
    public boolean moveSketchByTouch(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) return true; // Detects longPress
        L.d("shift: event:", "dbType: " + MotionEvent.actionToString(event.getAction()) + " x: "
                                     + event.getX() + " y: " + event.getY());
        if (!positionSet) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() >= 2) {
                        touchMode = ZOOM;
                        oldDist = spacing(event);
                        startEvent = new Point(event.getX(), event.getY());
                        countStartAngle(event);
                        L.d("angle", "startEvent change");
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == ZOOM) {
                        if (event.getPointerCount() >= 2) {
                            float newDist = spacing(event);
                            double angle = countAngle(event);
                            // Pinches apply only while the fingers are more than 10 px apart. This
                            // keeps the ratio away from near-zero spacing.
                            if ((newDist) > 10f) {
                                float scale = (newDist / oldDist);
                                if (scale > 0.f) {
                                    scalePicture(scale);
                                    rotatePicture(angle);
                                }
                            }
                        }

                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (touchMode == ZOOM && event.getPointerCount() >= 2) {
                        // scalePicture(-1) commits the pinch: baseScale takes currentScale, so the
                        // next pinch starts from there.
                        scalePicture(-1);
                        L.d("angle:", "accept");
                        acceptRotatePicture();

                        hintHelper.hideCurrentHint();
                    }

                    touchMode = NONE;
                    break;

            }
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (touchMode != TRANS) {
                        touchMode = MOVE_NEW;
                    } else {
                        mainHandler.removeCallbacks(hideTransparenceRunnable);
                    }
                    // Records the down x for transparency drags and the down point for one-finger
                    // moves.
                    oldDist = event.getX();
                    startEvent = new Point(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (touchMode == ZOOM_NEW && event.getPointerCount() >= 2) {
                        scalePicture(-1);
                        acceptRotatePicture();

                        hintHelper.hideCurrentHint();

                    }
                    touchMode = NONE;
                    L.e("tango_jni_example", "SetPosition6");
                    break;
                case MotionEvent.ACTION_UP:

                    if (touchMode == MOVE_NEW) {

                        // A drag is committed only when the finger lifts. The offset from the down
                        // point is then added to the saved offset.
                        acceptmove((float) (event.getX() - startEvent.x),
                                          (float) (event.getY() - startEvent.y));
                        touchMode = NONE;
                    }

                    // A transparency drag, or a bar still on screen, schedules the bar to hide in
                    // three seconds and counts one use.
                    if (touchMode == TRANS || transparenceSeekBar.getVisibility() == View.VISIBLE) {
                        mainHandler.postDelayed(hideTransparenceRunnable, 3000);
                        transparenceUseCount++;
                        hintHelper.hideCurrentHint();
                        sendDrawingEvent("ar_project_transparency_changed");
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == ZOOM_NEW) {
                        if (event.getPointerCount() >= 2) {
                            // Unlike the pinch used before the position is set, no minimum spacing
                            // applies here.
                            float scale = spacing(event) / oldDist;
                            double angle = countAngle(event);
                            scalePicture(scale);
                            rotatePicture(angle);
                        }

                    } else if (touchMode == MOVE_NEW) {
                        /* this is drag of move new */
                        movePicture(
                                (float) (event.getX() - startEvent.x),
                                (float) (event.getY() - startEvent.y)
                        );
                    } else if (touchMode == TRANS) {
                        float newDist = event.getX();

                        // Opacity is multiplied by 1 + (downX − x) / height / 5, with the sign
                        // reversed when the rotation is not a multiple of 180. Example: height
                        // 2000 and a 400 px move give 0.04, so 0.5 becomes 0.52. The value is then
                        // clamped to 0.1 to 1, and the bar shows opacity × 100 − 10, which runs
                        // from 0 to 90.
                        float signChange = (oldDist - newDist) / height / 5f;
                        if (screenRotation % 180 != 0) {
                            signChange = -signChange;
                        }
                        opacity *= signChange + 1;
                        if (opacity > 1.f) opacity = 1.f;
                        if (opacity < 0.1f) opacity = 0.1f;
                        transparenceSeekBar.setProgress((int) (opacity * 100) - 10);
                        transparency(opacity);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() >= 2) {
                        touchMode = ZOOM_NEW;
                        oldDist = spacing(event);
                        startEvent = new Point(event.getX(), event.getY());
                        countStartAngle(event);
                    }

                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * During wall or floor placement, before stage 3, touches go to the AR renderer's wallMove. In
     * every other case moveSketchByTouch handles them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (arcoreMode && mRenderThread != null) {
            if (drawMode == MODE_WALL && mRenderThread.arRenderer.stage < 3) {
                return mRenderThread.arRenderer.wallMove(event);
            }
            if (drawMode == MODE_FLOOR && mRenderThread.arRenderer.stage < 3) {
                return mRenderThread.arRenderer.wallMove(event);
            }
        }
        return moveSketchByTouch(event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Paper drags apply the final offset and add it to savedX and savedY in pixels. AR drags only
     * add to the renderer's saved offset. Without an AR backend, non-paper modes ignore the call.
     */
    public void acceptmove(float x, float y) {
        if(drawMode == MODE_PAPER) {
            movePicture(x, y);
            savedX += x;
            savedY += y;
        } else if((ArCoreSupported || ArEngineSupported)) {
            if(mRenderThread != null) {
                mRenderThread.arRenderer.savedX += x;
                mRenderThread.arRenderer.savedY += y;
            }
        }
    }

    /**
     * In paper mode the live position is saved offset plus drag, sent to native code. In AR mode
     * the renderer's currentX and currentY become (drag + saved) / size / 2. Example: 300 px in
     * total on a renderer 1080 px wide gives 300 / 1080 / 2 ≈ 0.139.
     */
    public void movePicture(float x, float y) {
       if(drawMode == MODE_PAPER) {
           paperX = x + savedX;
           papery = y + savedY;
           // Locks the activity, the same lock that loadCache and scalePicture use, so updates to
           // the native position never overlap.
           synchronized (this) {
               updateSketchPosition();
           }
       } else if((ArCoreSupported || ArEngineSupported)) {
           if(mRenderThread != null) {
               mRenderThread.arRenderer.currentX = (x + mRenderThread.arRenderer.savedX) / (float) mRenderThread.arRenderer.w / 2.0f;
               mRenderThread.arRenderer.currentY =  (y + mRenderThread.arRenderer.savedY) / (float) mRenderThread.arRenderer.h / 2.0f;
               L.d("movePicture", "mRenderThread.currentX " + mRenderThread.arRenderer.currentX + "mRenderThread.currentY " + mRenderThread.arRenderer.currentY);
           }
       }
    }

    /**
     * Makes the current rotation the base for the next pinch and logs the gesture.
     */
    public void acceptRotatePicture() {
        initRotate = currentRotate;
        sendDrawingEvent("ar_project_zoom_rotate");

    }

    float paperX;
    float papery;

    /**
     * A negative scale commits: baseScale takes currentScale. Otherwise currentScale = baseScale ×
     * scale; for example, base 1.5 with fingers 1.2 times further apart gives 1.8, which is copied
     * to the AR renderer when there is one. In both cases the position is pushed to native code.
     */
    public void scalePicture(float scale) {

        if(scale < 0)
            baseScale = currentScale;
        else {
            currentScale = baseScale * scale;

            if(ArCoreSupported || ArEngineSupported)  {
                if(mRenderThread !=null ) {
                    mRenderThread.arRenderer.currentScale = currentScale;
                }
            }
        }

        synchronized (this) {
            updateSketchPosition();
        }
    }

    /**
     * Passes the scale, the rotation converted from radians to degrees, and the paper offset as a
     * fraction of the screen. Example: paperX 540 on a 1080 px width gives 0.5, and a rotation of
     * π/2 gives 90.
     */
    public void updateSketchPosition() {
        CVJNINative.updateSketchPosition(currentScale, currentRotate * 180.0 / Math.PI, paperX / (float) width, papery / (float) height);
    }

    /**
     * Rotation is measured from the angle committed when the last pinch ended. In paper mode the
     * value reaches native code with the next updateSketchPosition call.
     */
    public void rotatePicture(double angle) {
        currentRotate = initRotate - angle;
        if(ArCoreSupported || ArEngineSupported)  {
            if(mRenderThread != null) {
                mRenderThread.arRenderer.currentRotate = (float) currentRotate;
            }
        }
    }

    /**
     * Mean of the list, or 0 when it is empty. Example: 4, 6 and 11 give 7.
     */
    float averageTime(ArrayList<Float> hist) {
        float ret = 0;
        final int size = hist.size();
        if (size > 0) {
            for (Float f : hist) {
                ret += f;
            }
            ret = ret / hist.size();
        }
        return ret;
    }



    /**
     * Feeds the model 3600 grayscale values scaled from 0–255 to −1–1 (255 → 1, 0 → −1), read at
     * row i / 45 and column i % 45. The sheet counts as found when the second output beats the
     * first. It returns false when a read lands outside the Mat, and true when the model returns
     * nothing, cannot be linked, or HiAI is unsupported.
     */
    public boolean isSheetFoundViaHuawei(Mat mat) {
        if (hiaiIsSupported) {
            Bitmap b = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(mat, b);

            Mat outmat = new Mat(mat.rows(), mat.cols(), CvType.CV_8UC1);
            Imgproc.cvtColor(mat,outmat, Imgproc.COLOR_RGBA2GRAY);

            float[] results = new float[60 * 60];
            for (int i = 0; i < results.length; i++) {
                int x = i / 45;
                int y = i % 45;

                if (outmat.get(x, y) == null) {
                    return false;
                }
                // Maps one gray byte to the model's range. Example: 191 becomes 191 / 255 × 2 − 1
                // ≈ 0.498.
                double gr = (outmat.get(x, y)[0]/255d*2d)-1d;
                results[i] = (float) gr;

            }
            try {
                String[] result = ModelManager.runModelSync(BaseApplication.HUAWEI_MODEL_NAME, results);
                if (result != null) {
                    float prob1 = Float.parseFloat(result[0]);
                    float prob2 = Float.parseFloat(result[1]);
                    // The third output is parsed as a timing value and kept for the debug average.
                    huaweiInnerTime.add(Float.parseFloat(result[2]));
                    L.d("time", "innerhuawei: " + averageTime(huaweiInnerTime));

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The debug text shows only in paper mode, with the HiAI toggle on and
                            // the view still bound.
                            if (drawMode == 0 && getMainRenderer().huaweiButtonOn && infoCenterText != null) {
                                if (BaseApplication.DEBUG) {
                                    infoCenterText.setText("HiAI is ON\nsheetFound:" + (prob2 > prob1) + "\n time:" + averageTime(huaweiInnerTime));
                                }
                            }
                        }
                    });

                    return prob2 > prob1;
                } else {
                    return true;
                }

            } catch (UnsatisfiedLinkError e) {
                L.e("huawei error", "model not loaded");
                return true;
            }
        } else {
            getMainRenderer().huaweiButtonOn = false;
        }
        return true;
    }





    /**
     * Current sketch opacity, kept between 0.1 and 1 by any transparency drag. It is copied into
     * the renderers on mode changes and stored with the project.
     */
    protected float opacity;

    /**
     * Sends the value to the renderer of the active mode and keeps it here, so it survives a
     * switch between paper and AR.
     */
    public void transparency(float opacity) {
        if(!arcoreMode) {
            getMainRenderer().opacity = opacity;
        } else {
            if(mRenderThread != null) {
                mRenderThread.arRenderer.opacity = opacity;
            }

        }
        this.opacity = opacity;
    }

    private boolean mRecordingEnabled;

    /**
     * Called when the sketch is located, and always hides the error group. Only on a lost-to-found
     * change, or in school mode while the next button is GONE, does it end the search and post the
     * freeze-and-hint runnable.
     */
    public void sketchPositionFound() {
        L.d("sketch", "position found sheetLost " + sheetLost);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                errorGroup.setVisibility(View.INVISIBLE);
                errorGroup.bringToFront();
            }
        });

        Log.d("sketch", "position found sheetLost " + sheetLost);
        sheetLostSinceFound = 0;
        if (sheetLost || (schoolMode && schoolNextButton.getVisibility() == View.GONE)) {
            if(mOnOkClickRunnable == null) {
                mOnOkClickRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mOnOkButtonClickListener.onClick(null);
                        hintHelper.showHint(0);
                    }
                };
            }

            setSheetSearchingEnd();

            mainHandler.post(mOnOkClickRunnable);
        }
        sheetLost = false;
    }

    /**
     * In paper mode it marks the position as found at least once, which later allows whole-frame
     * photos. The first call in a locked session whose products are not unlocked starts the
     * one-minute pay popup timer.
     */
    public void setSheetSearchingEnd() {
        if(drawMode == MODE_PAPER) {
            if(!getMainRenderer().sketchPositionOnceFound) {
                getMainRenderer().sketchPositionOnceFound = true;
            }
            sendDrawingEvent("ar_project_sketch_added_on_paper");
        }
        if (!Products.PRODUCTS.isUnlocked() && locked && !freeCountDownStarted) {
            freeCountDownStarted = true;
            mainHandler.postDelayed(payPopupRunnable, PAY_POPUP_DELAY_MILLIS);
        }
    }

    /**
     * Counts every lost report, but shows the error group, sends the event and raises
     * sheetLostCount only on the found-to-lost change.
     */
    public void sketchPositionLost() {
        L.d("sketch", "position lost");
        sheetLostSinceFound++;
        if (!sheetLost) {
            sheetLostCount++;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    errorGroup.setVisibility(View.VISIBLE);
                    errorGroup.bringToFront();
                }
            });
            sendDrawingEvent("ar_project_marks_lost");
            L.d("event", "lost count ++");
        }
        sheetLost = true;
    }

    /**
     * Posts both timings to the debug labels. They are written only in DEBUG builds and while both
     * views are still bound.
     */
    public void setInfoTime(int withoutHiaiTime, int withHiaiTime) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (infoTextRight != null && infoTextRightTop != null && BaseApplication.DEBUG) {
                    infoTextRightTop.setText("with HiAI time:" + withHiaiTime);
                    infoTextRight.setText("without HiAI time:" + withoutHiaiTime);
                }
            }
        });
    }

    /**
     * Plays the help video on demand, without the three-play limit that startVideoHint applies. It
     * still raises the counter, which uses up automatic plays. Wall mode has its own counter and
     * video, and paper and floor share the other.
     */
    @OnClick(R.id.need_help)
    public void onNeedHelpClick() {
        sendDrawingEvent("ar_project_need_help_tapped");
        getMainRenderer().hintVideoIsPlaying = true;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String name = (drawMode == MODE_WALL) ? "video_show_count_wall" : "video_show_count";

        int showCount = prefs.getInt(name, 0);
        prefs.edit().putInt(name, ++showCount).apply();


        ViewCollections.set(hintPlayerGroup, VISIBILITY, View.VISIBLE);
        VideoHintHelper.videoInterface videoResult = new VideoHintHelper.videoInterface() {
            @Override
            public void onComplete() {
                ViewCollections.set(hintPlayerGroup, VISIBILITY, View.GONE);
                getMainRenderer().hintVideoIsPlaying = false;

            }
        };

        if (drawMode == MODE_WALL)
            VideoHintHelper.playVideoWall(hintPlayer, videoResult);
        else {
            VideoHintHelper.playVideo(hintPlayer, videoResult);
        }
    }

    /**
     * True while the ARCore session is paused or being replaced. doFrame stops re-posting frame
     * callbacks while it is set.
     */
    public boolean sessionPaused;

    /**
     * Hides the player group and lets the renderer know no hint video is playing.
     */
    @OnClick(R.id.hint_player_close)
    public void onVideoCloseClick() {
        ViewCollections.set(hintPlayerGroup, VISIBILITY, View.GONE);
        getMainRenderer().hintVideoIsPlaying = false;
    }

    /**
     * Back shows confirmation dialog 0. Yes saves the project on an io thread behind the wait
     * indicator and finishes when the save is done; if saving throws, the indicator hides and the
     * screen stays open. No and dismiss leave the screen as it is.
     */
    @Override
    public void onBackPressed() {
        HintMessage.dismiss(this);
        HintMessage.show(this, 0,
                         onBackPressedHintDone = new MessageInterface() {
                             @Override
                             public void onDismiss() {

                             }

                             @Override
                             public void onYesClicked() {
                                 Observable.just(null).map(new Func1<Object, Object>() {
                                     @Override
                                     public Object call(Object o) {
                                         saveProject();
                                         return null;
                                     }
                                 }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                                                                                   .mainThread())
                                         .doOnSubscribe(new Action0() {
                                             @Override
                                             public void call() {
                                                 showWait();
                                             }
                                         }).subscribe(new Action1<Object>() {
                                     @Override
                                     public void call(Object s) {
                                         hideWait();
                                         finish();

                                         return;
                                     }
                                 }, new Action1<Throwable>() {
                                     @Override
                                     public void call(Throwable throwable) {
                                         hideWait();
                                         L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                                         return;
                                     }
                                 });
                             }

                             @Override
                             public void onNoClicked() {

                             }
                         });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Recomputes screenRotation. In paper mode it also drops the found sketch position and closes
     * analysis, so tracking starts over. Landscape hides the top hint for the moment, and portrait
     * shows it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setScreenRotation();
        if(!arcoreMode) {
            getMainRenderer().sketchPositionOnceFound = false;
            getMainRenderer().closeAnalyse();
        }

        if (hintHelper != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hintHelper.hideTemp();
            } else hintHelper.showTemp();
        }
    }



    /**
     * Maps display rotation to degrees: 0 → 90, 90 → 0, 180 → 270, 270 → 180, plus 90 when
     * isHaloMini is set. Example: ROTATION_270 gives 180, or 270 with the extra quarter turn.
     */
    private void setScreenRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degslist = 90;
        switch (rotation) {
            case Surface.ROTATION_90:
                degslist = 0;
                break;
            case Surface.ROTATION_180:
                degslist = 270;
                break;
            case Surface.ROTATION_270:
                degslist = 180;
                break;
        }
        if (BaseApplication.isHaloMini) {
            degslist += 90;
        }
        screenRotation = degslist;

        L.d("canvas", "rotation:" + rotation + " angle: " + degslist);
    }

    /**
     * layoutId is set before super.onCreate, and bound views are used only after it. The method
     * then reads the intent (school mode, lock, opacity), measures the screen, sets up hints, HiAI
     * and touch state, wires the wall stage buttons, and schedules the hint hiding and the cutout
     * adjustment. Camera and AR setup is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final View decorView = getWindow().getDecorView();


        // Posted 500 ms after creation. On API 28 and later it reads the first cutout rectangle
        // only. A cutout in the right half gives the top-right controls an end margin that clears
        // it. Otherwise the white top bar grows down to the cutout's bottom and the error title
        // moves 15 px below it. Null insets or no cutout leave the layout unchanged.
        displayCutoutInitRunnable = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && decorView != null) {

                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null) {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            List<Rect> boundings = displayCutout.getBoundingRects();
                            // Example: width 1080 and a cutout left edge at 900 give an end margin
                            // of 180, or 175 for the close button.
                            if (boundings.get(0).left > width / 2) {
                                ConstraintLayout.LayoutParams lp =
                                        (ConstraintLayout.LayoutParams) closeTopHintButton.getLayoutParams();
                                lp.setMarginEnd(width - boundings.get(0).left - 5);
                                closeTopHintButton.setLayoutParams(lp);
                                lp = (ConstraintLayout.LayoutParams) transparenceSeekBar.getLayoutParams();
                                lp.setMarginEnd(width - boundings.get(0).left);
                                transparenceSeekBar.setLayoutParams(lp);

                                lp = (ConstraintLayout.LayoutParams) topErrorTitle.getLayoutParams();
                                lp.setMarginEnd(width - boundings.get(0).left);
                                topErrorTitle.setLayoutParams(lp);
                                lp = (ConstraintLayout.LayoutParams) topErrorSubtitle.getLayoutParams();
                                lp.setMarginEnd(width - boundings.get(0).left);
                                topErrorSubtitle.setLayoutParams(lp);
                            } else {
                                ConstraintLayout.LayoutParams lp =
                                        (ConstraintLayout.LayoutParams) topWhiteBg.getLayoutParams();


                                lp.height = boundings.get(0).bottom;
                                topWhiteBg.setLayoutParams(lp);
                                topWhiteBg.setVisibility(View.VISIBLE);

                                lp = (ConstraintLayout.LayoutParams) topErrorTitle.getLayoutParams();
                               lp.setMargins(0,boundings.get(0).bottom + 15,0,0);
                                topErrorTitle.setLayoutParams(lp);
                            }
                        }
                    }

                }
            }
        };

        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                                View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        L.d("GpuImagelifecycle", "onCreate");
        PowerManager pm =
                (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Full wake lock, held from creation. onPause releases it and onResume acquires it again.
        mWL = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        mWL.acquire();
        layoutId = R.layout.activity_draw_gpu;
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        schoolMode = getIntent().getBooleanExtra("extra_school_mode", false);

        onRotationChanged(270);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        locked = getIntent().getBooleanExtra("extra_free", true);

        hintHelper = new TopHintHelper(this);
        {
            transparenceSeekBarBg.setVisibility(View.GONE);
            transparenceSeekBar.setVisibility(View.GONE);
            topWhiteBg.setVisibility(View.GONE);

        }
        lastPhotoView.setOnClickListener(mOnLastPhotoClickListener);

        makePhotoButton.setOnClickListener(mOnMakePhotoClickListener);
        makePhotoButton.setOnLongClickListener(mOnMakeWholePhotoClickListener);


        Intent intent = getIntent();
        // The opacity passed in by the caller becomes the starting value, with DEFAULT_OPACITY as
        // the fallback.
        opacity = intent.getFloatExtra("opacity", DEFAULT_OPACITY);

        // mainHandler is created here, after super.onCreate. Every delayed post and runnable that
        // follows uses it.
        mainHandler = new Handler();

        setScreenRotation();

        if (schoolMode) {
            initSchool();
        }

        errorGroup.setVisibility(View.INVISIBLE);
        sketchWholePath = getSketchPath();

        isLeftMode = defaultSharedPreferences.getBoolean("lefthanded", false);
        hiaiIsSupported = defaultSharedPreferences.getBoolean("huawei_is_supported", false);
        // Model loading starts before ModelManager.init is called, but the load itself runs only
        // after this method returns, because its subscriber is posted to the main thread.
        if (hiaiIsSupported) {
            mgr = getResources().getAssets();
            loadHuaweiModel();
            ModelManager.init();
        }

        lastPhotoView.setVisibility(View.INVISIBLE);
        lastPhotoBorderView.setVisibility(View.INVISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mDisplayRotationHelper = new ArCoreRotationHelper(/*context=*/ this);
        }

        // Replaced further down by onStageNextClick; only the last setOnClickListener call stays
        // in effect.
        walladdbutton.setOnClickListener(this::onWalladdClick);
        installRequested = false;
        // Resets position state for a new session. initRotate keeps its field default of 0, so
        // rotation starts at 0.
        savedX = 0;
        savedY = 0;
        currentScale = 1f;
        baseScale = 1f;
        currentRotate = initRotate;

        switchModeButton.setOnClickListener(this::onSwitchModeClick);

        toNoStage();
        lastPhotoBorderView.setVisibility(View.INVISIBLE);
        lastPhotoView.setVisibility(View.INVISIBLE);

        if (BaseApplication.DEBUG) {
            initDebugViews();
        }

        // important for drawing mode wall
        walladdbutton.setOnClickListener(this::onStageNextClick);
        wallbackstageButton.setOnClickListener(this::onBackstageClick);
        wallbackstageButtonTop.setOnClickListener(this::onBackstageTopClick);

        for (View v : scanerPaperGroup) {
            v.setVisibility(View.GONE);
        }

        // Opening a school lesson without the unlock records the lesson id as a free lesson
        // already used.
        if (schoolMode && !Products.PRODUCTS.isUnlocked()) {

            int lessonId = getIntent().getIntExtra("extra_school_lesson_id", -1);

            PopupManager popupManager = new PopupManager(getApplicationContext());
            popupManager.addFreeLessonsDone(lessonId);
        }

        hideHintsIn5SecondsRunnable = new Runnable() {
            @Override
            public void run() {
                cautionMessage.setVisibility(View.GONE);

                if (!schoolMode &&  switchModeTitle != null) {
                    // Animates the measured width down to 0 over 1000 ms, writing each value into
                    // the layout params. The title becomes GONE at the end.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(switchModeTitle.getMeasuredWidth(), 0);

                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int animProgress = (Integer) animation.getAnimatedValue();
                            if(switchModeTitle != null) {
                                ViewGroup.LayoutParams layoutParams = switchModeTitle.getLayoutParams();
                                layoutParams.width = animProgress;
                                switchModeTitle.setLayoutParams(layoutParams);
                            }
                        }
                    });

                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if(switchModeTitle != null){
                                switchModeTitle.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    valueAnimator.setDuration(1000);
                    valueAnimator.start();
                }

            }
        };

        // Cutout handling runs after 500 ms, and the caution and title cleanup after five seconds.
        mMainHandler.postDelayed(hideHintsIn5SecondsRunnable, 5000);
        mMainHandler.postDelayed(displayCutoutInitRunnable, 500);

        pulsingBlueCircle.setVisibility(View.GONE);
        pulsingBlueCircle2.setVisibility(View.GONE);
        pulsingTitle.setVisibility(View.GONE);
        pulsingHand.setVisibility(View.GONE);
        autoTimelapseContainer.setVisibility(View.GONE);

        sendDrawingEvent("ar_project_started");
    }

    private String sketchWholePath;

    /**
     * Hands the error text to the caller through the result intent and closes the screen.
     */
    public void closeWithError(String error) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("error_text", error);
        setResult(RESULT_ERROR, resultIntent);
        finish();
    }


    public boolean isLeftMode;

    /**
     * Runs camera selection again on each resume, so the ARCore session or the SimpleView is
     * rebuilt every time. In paper mode the help video may play, cpuIsWorking is reset to 0 and
     * the renderer is marked initDone. Sessions then resume, the wake lock is taken again, and the
     * Choreographer is hooked again when a render thread exists.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        lastPhotoView.setVisibility(View.INVISIBLE);
        lastPhotoBorderView.setVisibility(View.INVISIBLE);

        loadCameraView();
        if(mSimpleView != null) {
            startVideoHint(defaultSharedPreferences, false);
            getMainRenderer().cpuIsWorking = 0;
            getMainRenderer().initDone = true;
        }
        setWallInterfaceVisibility(View.GONE);

        L.d("GpuImagelifecycle", "onResume");
        // School lessons stay in paper mode, so every mode control is hidden again after
        // loadCameraView may have shown it.
        if(schoolMode) {
            setWallInterfaceVisibility(View.GONE);
            switchModeButton.setVisibility(View.INVISIBLE);
            switchModeTitle.setVisibility(View.INVISIBLE);
            switchModeBg.setVisibility(View.INVISIBLE);
            toNoStage();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mDisplayRotationHelper.onResume();
        }
        if(ArEngineSupported) {
            if(mEngineSession != null) {
                mEngineSession.resume();
            }
        }

        // If the camera cannot be opened, a toast is shown and sessionPaused keeps its previous
        // value.
        if(mSession != null)  {
            try {
                mSession.resume();
                sessionPaused = false;

            } catch (CameraNotAvailableException e) {
                Toast.makeText(this, "Camera is unavailable!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        if(!mWL.isHeld()) {
            mWL.acquire();
        }
        if(mSimpleView != null) {
            mSimpleView.onResume();
        }

        if (mRenderThread != null) {
            // Re-hook Choreographer so we start getting frame callbacks again.  The Choreographer
            // will stop calling us as soon as we return from the draw callback, so if we want to
            // render additional frames we need to re-hook.
            Log.d("tagggg", "onResume re-hooking choreographer");
            Choreographer.getInstance().postFrameCallback(this);
        }

    }

    /**
     * Debug-only setup. The sliders get empty listeners and are hidden. The spinner sends a chosen
     * name's spinnerData code, using the renderer's toBlur5 as threshold for code 4 and a channel
     * from 0 to 3 for the four colour-channel entries. Example: "crosses channels green" at
     * position 16 sends code 10, threshold 1 and channel 1.
     */
    private void initDebugViews() {
        pageProgress.setMax(10);
        pageProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        circleProgress.setMax(20);
        circleProgress.setProgress(0);
        circleProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        pageProgress.setVisibility(View.GONE);
        circleProgress.setVisibility(View.GONE);


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                                                                 android.R.layout.simple_spinner_item, spinnerNames);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt("Title");
        spinner.setSelection(0);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                int thres = 1;
                if (spinnerData[position] == 4) {
                    thres = getMainRenderer().toBlur5;
                }
                int binarizedChannel = -1;
                switch (position) {
                    case 15: {
                        binarizedChannel = 0;
                        break;
                    }
                    case 16: {
                        binarizedChannel = 1;
                        break;
                    }
                    case 17: {
                        binarizedChannel = 2;
                        break;
                    }
                    case 18: {
                        binarizedChannel = 3;
                        break;
                    }
                    default: {
                        binarizedChannel = -1;
                    }
                }
                getMainRenderer().selectedPosition(spinnerData[position], thres, binarizedChannel);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinner.setVisibility(View.GONE);

        huaweiButton.setChecked(true);
        huaweiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the renderer's HiAI flag and the button, then labels the centre text from
                // the button's new checked state.
                getMainRenderer().huaweiButtonOn = !getMainRenderer().huaweiButtonOn;
                huaweiButton.toggle();
                if (!huaweiButton.isChecked()) {
                    infoCenterText.setText("HiAI is OFF");
                } else {
                    infoCenterText.setText("HiAI is ON");
                }
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Releases the wake lock. In AR mode it pauses rotation tracking; in paper mode it marks the
     * renderer not ready. It then pauses whichever AR session exists, stops frame callbacks, and
     * saves the project unless the project is already saved.
     */
    @Override
    protected void onPause() {
        L.d("GpuImagelifecycle", "onPause");

        if(mWL.isHeld()) {
            mWL.release();
        }

        if (arcoreMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mDisplayRotationHelper.onPause();
            }
        } else {
            getMainRenderer().initDone = false;
        }
        if(ArCoreSupported) {
            if (mSession != null) {
                mSession.pause();
                sessionPaused = true;
            }
        }
        if(ArEngineSupported) {
            mEngineSession.pause();
        }

        Log.d("tagggg", "onPause unhooking choreographer");
        Choreographer.getInstance().removeFrameCallback(this);

        if (!projectSaved)
            saveProject();

        super.onPause();
    }

    /**
     * Cancels pending runnables and subscriptions and clears view and listener references. Delayed
     * posts it does not remove, such as the thumbnail fade-out, check their views for null. The
     * paper renderer's analysis is closed only when no AR backend was used.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        sendDrawingEvent("ar_project_stopped");
        L.d("GpuImagelifecycle", "onDestroy");

        lastPhotoBorderView = null;
        lastPhotoView = null;
        makePhotoButton = null;

        hintHelper.destroy();
        hintHelper = null;
        mainHandler.removeCallbacks(mOnOkClickRunnable);
        mainHandler.removeCallbacks(savePhotoRunnable);

        recordVideoHelper.destroy();
        recordVideoHelper = null;

        savePhotoRunnable = null;
        mOnOkClickRunnable = null;
        mOnOkButtonClickListener = null;
        mOnLastPhotoClickListener = null;
        mOnMakePhotoClickListener = null;
        mOnMakeWholePhotoClickListener = null;

        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }

        onPhotoHintDone = null;
        onBackPressedHintDone = null;
        HintMessage.destroy();

        if(!ArCoreSupported && !ArEngineSupported) {
            MainRenderer mainRenderer = mSimpleView.mainRenderer;
            mainRenderer.sketchPositionOnceFound = false;
            mainRenderer.closeAnalyse();
        }



        if (hiaiIsSupported) {
            try {
                ModelManager.unloadModelSync();
                Constant.AI_OK.intValue();

            } catch (UnsatisfiedLinkError e) {

            }
        }
        mainHandler.removeCallbacks(payPopupRunnable);
        if (mDisplayRotationHelper != null) {
            mDisplayRotationHelper.onPause();
            mDisplayRotationHelper = null;
        }

        videoButton = null;
        wallbackstageButton = null;
        wallbackstageButtonTop = null;
        infoTextRight = null;
        infoCenterText = null;
        infoTextRightTop = null;
        backButton = null;
        switchModeButton = null;
        walladdbutton = null;
        cameraContainer = null;
        wallMessage = null;
        videoText = null;
        switchModeTitle = null;
        handWithPhone = null;
        errorGroup = null;
        arcoreConfig = null;

        for (Subscription sub : currentObservables) {
            sub.unsubscribe();
        }
        currentObservables.clear();


        payPopupRunnable = null;
    }

    /**
     * Returns false only after the project file has been placed under its new name and the
     * database update has been tried; update errors are printed. Returns true when there was
     * nothing to save or the copy failed.
     */
    protected boolean saveProject() {
        if (!copyProjectFile()) {
            if (outputfilename != null && !outputfilename.equals("")) {
                try {
                    updateProjectInDb();
                    sendDrawingEvent("ar_project_saved");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        }
        return true;
    }

    private Runnable displayCutoutInitRunnable;
    private PowerManager.WakeLock mWL;

    /**
     * Puts immersive fullscreen and keep-screen-on back each time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // immersive fullscreen with the screen kept on
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Forwards each frame time to the render thread and posts itself again, since a Choreographer
     * callback fires only once. The chain stops when the handler is gone or the session is paused;
     * onResume and surfaceCreated start it again. It needs mRenderThread to exist.
     */
    @Override
    public void doFrame(long frameTimeNanos) {
        RenderHandler handler = mRenderThread.getHandler();
        if (handler != null && !sessionPaused) {
            Choreographer.getInstance().postFrameCallback(this);
            handler.sendDoFrame(frameTimeNanos);
        }
    }

    /**
     * Starts the GL render thread and blocks until it is ready. It then sets up video recording,
     * forces paper mode as the starting state (clearing the arcoreMode that checkArCoreInstalled
     * set), copies opacity into both renderers, offers the help video, reports the surface to the
     * thread, and starts frame callbacks.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("tagggg", "surfaceCreated holder=" + holder);
        mRenderThread = new RenderThread(this, mArCoreView.getHolder(), MiscUtils.getDisplayRefreshNsec(this),
                                         sketchWholePath, isLeftMode, arcoreMode, ArEngineSupported);
        mRenderThread.setName("RecordFBO GL render");
        mRenderThread.start();
        mRenderThread.waitUntilReady();

        recordVideoHelper = new RecordVideoHelper(this, videoText, videoButton, mRenderThread);
        SketchARDatabaseHelper database = SketchARDatabaseHelper.getInstance(this);
        Intent intent = getIntent();
        int localProjectId = -1;
        int projectId = intent.getIntExtra("extra_sketch_id", -1);
        int schoolLessonId = getIntent().getIntExtra("extra_school_lesson_id", -1);
        Cursor project = database.getProject(getIntent().getStringExtra("image_existing"));
        if (project != null && project.getCount() > 0) {
            project.moveToFirst();
            localProjectId = project.getInt(project.getColumnIndex("_id"));
        }
        if (project != null) {
            project.close();
        }
        recordVideoHelper.putIds(schoolLessonId, projectId, localProjectId);

        changeToPaperMode();
        mRenderThread.mainRenderer.opacity = opacity;
        mRenderThread.arRenderer.opacity = opacity;
        startVideoHint(PreferenceManager.getDefaultSharedPreferences(this), false);

        RenderHandler handler = mRenderThread.getHandler();
        if (handler != null) {
            handler.sendSurfaceCreated();
        }
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * Passes the new format and size to the render thread. Nothing happens if its handler is gone.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("tagggg", "surfaceChanged fmt=" + format + " size=" + width + "x" + height + " holder=" + holder);
        RenderHandler handler = mRenderThread.getHandler();
        if (handler != null) {
            handler.sendSurfaceChanged(format, width, height);
        }
    }

    /**
     * Stops recording, resets tracking, asks the render thread to shut down, and joins it, which
     * blocks until it has finished. The thread reference and frame callbacks are dropped
     * afterwards. An interrupted join is rethrown as a RuntimeException.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("tagggg", "surfaceDestroyed holder=" + holder);
        RenderHandler handler = mRenderThread.getHandler();
        if (handler != null) {
            recordVideoHelper.stopRecord();
            MainRenderer mainRenderer = mRenderThread.mainRenderer;
            mainRenderer.sketchPositionOnceFound = false;
            mainRenderer.closeAnalyse();
            handler.sendShutdown();
            try {
                mRenderThread.join();
            } catch (InterruptedException e) {
                throw new RuntimeException("join was interrupted", e);
            }
        }
        mRenderThread = null;
        mRecordingEnabled = false;
        Choreographer.getInstance().removeFrameCallback(this);
        Log.d("tagggg", "surfaceDestroyed complete");
    }

    /**
     * Shows the player group first, then hides it again when the video has already played three
     * times. Wall and non-wall videos keep separate counters in preferences, and each automatic
     * play raises its counter by one. Example: a count of 2 plays once more and stores 3; at 3
     * nothing plays.
     */
    private void startVideoHint(final SharedPreferences prefs, boolean isWall) {


        ViewCollections.set(hintPlayerGroup, VISIBILITY, View.VISIBLE);


        String name = isWall ? "video_show_count_wall" : "video_show_count";


        int showCount = prefs.getInt(name, 0);

        if (showCount < 3) {
            getMainRenderer().hintVideoIsPlaying = true;
            prefs.edit().putInt(name, ++showCount).apply();
            VideoHintHelper.videoInterface videoResult = new VideoHintHelper.videoInterface() {
                @Override
                public void onComplete() {
                    MainRenderer mainRenderer = getMainRenderer();
                    if(mainRenderer != null) {
                        mainRenderer.hintVideoIsPlaying = false;
                    }
                    ViewCollections.set(hintPlayerGroup, VISIBILITY, View.GONE);
                }
            };

            if (isWall)
                VideoHintHelper.playVideoWall(hintPlayer, videoResult);
            else
                VideoHintHelper.playVideo(hintPlayer, videoResult);

        } else {
            // not show
            getMainRenderer().hintVideoIsPlaying = false;
            ViewCollections.set(hintPlayerGroup, VISIBILITY, View.GONE);
        }
    }

    /**
     * In school mode, returns the current step's download address; otherwise returns null.
     */
    public String getOnlineSketchPath() {
        if (schoolMode) {
            return stepsImagesOnline.get(currentStep);
        }
        return null;
    }

    /**
     * Checks in this order: the current school step image, then the project folder plus the new
     * timestamped name, then the folder plus image_existing, and finally the raw image_gallery
     * path, which may be null.
     */
    public String getSketchPath() {
        if (schoolMode && stepsImages != null && !stepsImages.isEmpty()) {
            return stepsImages.get(currentStep);
        }
        if (outputfilename != null && !outputfilename.isEmpty()) {
            return PreferenceManager.getDefaultSharedPreferences(this)
                           .getString("projectfolder", DEFAULT_PROJECTFOLDER) + "/" + outputfilename;
        }
        String previousFilename = getIntent().getStringExtra("image_existing");
        return previousFilename != null
               ? PreferenceManager.getDefaultSharedPreferences(this)
                         .getString("projectfolder", DEFAULT_PROJECTFOLDER) + "/" + previousFilename
               : getIntent().getStringExtra("image_gallery");
    }

    public void updateHintParams(ArrayList<Integer> list, ArrayList<Float> list1, ArrayList<Float> list2,
                                 ArrayList<Float> list3, ArrayList<Float> list4, int count) {
    }

    /**
     * Shows or hides the step text to match the info toggle, hides next on the last step and
     * previous on the first. Then, on an io thread, it makes sure the step image exists
     * (downloading and converting it if needed), switches the renderer's texture, and converts the
     * neighbouring steps ahead of time.
     */
    public void updateStepInfo() {
        L.d("updateStepInfo", "111");
        if (schoolMode && schoolText != null) {
            schoolText.setVisibility(schoolInfoButton.isChecked() ? View.VISIBLE : View.INVISIBLE);
            schoolTextShadow.setVisibility(schoolInfoButton.isChecked() ? View.VISIBLE : View.INVISIBLE);


            if (schoolText.getVisibility() == View.VISIBLE) {
                schoolText.setText(stepsTexts.get(currentStep));
            }


            schoolNextButton.setVisibility(currentStep == stepsTexts.size() - 1 ?
                                                   View.INVISIBLE : View.VISIBLE);
            schoolNextButton.bringToFront();
            schoolPrevButton.setVisibility(currentStep == 0 ? View.INVISIBLE : View.VISIBLE);
            schoolPrevButton.bringToFront();


            currentObservables.add(Observable.just(null).subscribeOn(Schedulers.io())
                                           .doOnError(new Action1<Throwable>() {
                                               @Override
                                               public void call(Throwable throwable) {
                                                   L.e("Error", throwable.getMessage());
                                                   throwable.printStackTrace();
                                               }
                                           }).subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            synchronized (DrawCrossesActivity.this) {
                                if (!(new File(stepsImages.get(currentStep))).exists()) {
                                    L.d("Loading step image", "load " + stepsImagesOnline.get(currentStep));
                                    Bitmap bitmap = MainActivity
                                                            .getBitmapFromURL(DrawCrossesActivity.this,
                                                                                  stepsImagesOnline.get(currentStep));


                                    Mat a = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                                    Mat b = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                                    Utils.bitmapToMat(bitmap, a);

                                    CVJNINative.convertSketch(a.getNativeObjAddr(), b.getNativeObjAddr());
                                    Imgproc.cvtColor(b, b, Imgproc.COLOR_RGBA2BGRA);
                                    Imgcodecs.imwrite(stepsImages.get(currentStep), b);
                                }

                                changeTexture(stepsImages.get(currentStep));
                            }
                            checkExistance();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideWait();
                            L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                        }
                    }));
        }
    }

    /**
     * Hands the current step's converted image to the paper renderer.
     */
    public void changeTexture(String stepsImage) {
         getMainRenderer().changeTexture(stepsImages.get(currentStep));
    }

    /**
     * Converts the current, previous and next step images if they are missing. A position is used
     * only when it is greater than 0 and below the list size. Example: at step 0 only step 1 is
     * checked; at step 3 of 5, steps 3, 2 and 4 are.
     */
    private void checkExistance() {
        int[] positions = new int[]{currentStep, currentStep - 1, currentStep + 1};
        for (int i = 0; i < 3; i++) {
            if (positions[i] > 0 && positions[i] < stepsImages.size()) {
                synchronized (this) {
                    if (!(new File(stepsImages.get(positions[i]))).exists()) {
                        L.d("Loading step around", "load " + stepsImagesOnline.get(positions[i]));
                        Bitmap bitmap = MainActivity
                                                .getBitmapFromURL(DrawCrossesActivity.this,
                                                                      stepsImagesOnline.get(positions[i]));

                        Mat a = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                        Mat b = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                        Utils.bitmapToMat(bitmap, a);

                        CVJNINative.convertSketch(a.getNativeObjAddr(), b.getNativeObjAddr());
                        Imgproc.cvtColor(b, b, Imgproc.COLOR_RGBA2BGRA);
                        Imgcodecs.imwrite(stepsImages.get(positions[i]), b);
                    }
                }
            }
        }
    }

    /**
     * Once marks are found, sends the saved offset, scale and rotation to native code a single
     * time, and only when no gesture is active (touchMode −1). cacheLoaded is set even when that
     * push is skipped.
     */
    public void loadCache() {
        synchronized (this) {
            if(!cacheLoaded) {
                if(marksFound) {
                    cacheLoaded = true;
                    if(touchMode == -1) {
                        CVJNINative.updateSketchPosition(currentScale, currentRotate * 180.0 / Math.PI, savedX / (float) width,
                                                         savedY / (float) height);
                    }
                }
            }
        }

    }

    /**
     * Asset manager used by loadHuaweiModel. onCreate sets it just before model loading starts.
     */
    private AssetManager mgr;

}
