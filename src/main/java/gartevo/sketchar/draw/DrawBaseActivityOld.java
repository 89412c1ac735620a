package gartevo.sketchar.draw;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.core.SharedCamera;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableException;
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
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.draw.arcore.ArCoreRotationHelper;
import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.draw.gpu.MainRenderer;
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
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DrawBaseActivityOld extends BaseActivity implements SurfaceHolder.Callback, Choreographer.FrameCallback {

    /**
     * Key of the result extra that closeNoError fills with outputVideoFilename, the recorded
     * video's file name, which may still be null when nothing was recorded.
     */
    public static final String EXTRA_MEDIA_FILE = "extra_media_file";
    public static final String EXTRA_GAME_POPUP_NEEDED = "game_popup_needed";
    /**
     * Preference key for the auto timelapse switch. onCreate reads it and onAutoTimelapseClick
     * stores true; while it is true, the first sheet detection in paper mode starts recording.
     */
    public static final String AUTOTIMELAPSE_IS_ON = "autotimelapse_is_on";
    /**
     * Preference key that limits the timelapse intro video to one showing, since onCreate stores
     * true the moment the intro is shown.
     */
    private static final String AUTOTIMELAPSE_POPUP_SHOWED = "autotimelapse_popup_showed";
    /**
     * Touch mode values held in touchMode. TRANS and ZOOM share the value 1, so a test for either
     * matches both. Before the position is frozen TRANS marks a two-finger pinch; with positionSet
     * it marks the opacity drag begun by a long press.
     */
    public static final int NONE = -1;
    public static final int MOVE_NEW = 0;
    public static final int ZOOM_NEW = 2;
    public static final int TRANS = 1;
    public static final int ZOOM = 1;
    /**
     * Values of drawMode. Some checks use the literal 0 for MODE_PAPER.
     */
    public static final int MODE_PAPER = 0, MODE_WALL = 1, MODE_FLOOR = 2;
    /**
     * onCreate falls back to the same 0.5 when the opacity extra is absent.
     */
    public static final float DEFAULT_OPACITY = 0.5f;
    public static final int REQUEST_CODE = 23023;
    /**
     * Static, so one value is shared by every instance of this activity. onCreate overwrites it
     * from the extra_school_mode extra, and payPopupRunnable, getSketchPath, copyProjectFile and
     * the step code all branch on it.
     */
    public static boolean schoolMode = false;

    /**
     * Setter for ViewCollections.set that gives each view of a bound list the same visibility;
     * used for the hint player group.
     */
    static final Setter<View, Integer> VISIBILITY = new Setter<View, Integer>() {
        @Override
        public void set(View view, Integer value, int index) {
            view.setVisibility(value);
        }
    };

    /**
     * Asset manager taken in onResume and passed to ModelManager.loadModelSync to read the model.
     */
    private AssetManager mgr;

    /**
     * Read only by setFreezePosition, where it gates showing or hiding the school step controls.
     */
    protected boolean isTangoDevice = false;

    /**
     * Index into stepsTexts, stepsImages and stepsImagesOnline, which initSchool reads from the
     * intent as parallel lists. The next and previous buttons keep it between 0 and
     * stepsTexts.size() - 1.
     */
    public int currentStep;
    protected ArrayList<String> stepsTexts;
    /**
     * Local file paths of the converted step images, and the URLs they are downloaded from when a
     * local file is missing; both are indexed by step number.
     */
    protected ArrayList<String> stepsImages, stepsImagesOnline;
    /**
     * Left-handed setting from preferences, passed to SimpleView when the non-AR path is built.
     */
    public boolean isLeftMode = false;
    /**
     * Set in onResume from the huawei_is_supported preference. When false, isSheetFoundViaHuawei
     * and loadHuaweiModel switch off the renderer's huaweiButtonOn instead of running the model.
     */
    boolean hiaiIsSupported = false;
    /**
     * Sketch opacity, starting from the opacity intent extra. The drag in moveSketchByTouch keeps
     * it within 0.1 to 1, and updateProjectInDb stores it with the project.
     */
    protected float opacity;

    /**
     * True while the AR renderer draws the sketch in wall or floor mode; changeToPaperMode clears
     * it. ArCoreSupported comes from checkArCoreInstalled and decides which path loadCameraView
     * builds. ArEngineSupported is cleared there and set only by checkAREngineInstalled.
     */
    boolean arcoreMode = false;
    boolean ArCoreSupported = false;
    boolean ArEngineSupported = false;
    /**
     * One of MODE_PAPER, MODE_WALL or MODE_FLOOR. It starts at 0, which is paper, and changes only
     * in toPaper, toWall and toFloor.
     */
    public int drawMode;
    /**
     * Full wake lock taken in onCreate, taken again in onResume when not held, and released in
     * onPause.
     */
    private PowerManager.WakeLock mWL;
    @BindView(2131297421)
    public View handWithPhone;

    /**
     * Container into which loadCameraView places the SimpleView on the non-AR path.
     */
    @BindView(2131296460)
    public FrameLayout cameraContainer;
    /**
     * Name of the sketch copy in the project folder, set by copyProjectFile. Null or empty means
     * no copy exists yet; saveProject writes the project to the database only when it is set.
     */
    protected String outputfilename;

    /**
     * Created in onCreate, destroyed and nulled in onDestroy; it shows the numbered top hints,
     * such as hint 0 once the sheet is found.
     */
    protected TopHintHelper hintHelper;

    //video
    public boolean sessionPaused;
    /**
     * Built in loadCameraView on the non-AR path with the paper renderer's camera helper, or in
     * surfaceCreated on the AR path with the render thread. It records the drawing video and is
     * destroyed in onDestroy.
     */
    public RecordVideoHelper recordVideoHelper;
    public SharedCamera sharedCamera;
    @BindView(R.id.makePhotoButton)
    protected View makePhotoButton;
    @BindView(R.id.videoButton)
    protected CheckableImageView videoButton;
    @BindView(2131297404)
    protected TextView videoText;
    @BindView(R.id.walladdbutton)
    public CheckableImageView walladdbutton;
    @BindView(R.id.wallcancelbutton)
    public View wallbackstageButton;
    @BindView(R.id.wallcancelbuttonTop)
    public View wallbackstageButtonTop;
    /**
     * Wall-mode picker buttons. onSwitchModeClick reads the first view's visibility as the open or
     * closed state of the whole picker.
     */
    @BindViews({R.id.wallButton, R.id.framehelperwall, R.id.switchModeWall, R.id.wallButton2})
    List<View> buttonWallList;

    /**
     * Display size in pixels, read once in onCreate and not refreshed on rotation. movePicture and
     * loadCache divide the paper offsets by these values to get fractions of the screen.
     */
    public int width, height;


    @BindView(R.id.info_text_bottom)
    protected TextView infoCenterText;

    @BindView(R.id.transparenceSeekbarBg)
    View transparenceSeekBarBg;
    @BindView(R.id.transparenceSeekbar)
    SeekBar transparenceSeekBar;
    @BindView(R.id.circleProgress)
    SeekBar circleProgress;
    @BindView(R.id.pageProgress)
    SeekBar pageProgress;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.hintPlayer)
    EasyVideoPlayer hintPlayer;
    @BindViews({2131296864, R.id.hintPlayer, R.id.videoCloseButton})
    List<View> hintPlayerGroup;
    /**
     * Scanner overlay shown while the paper sheet is searched for; hidden when the position is
     * found or AR mode starts.
     */
    @BindViews({2131296623, 2131296624, 2131296625, 2131296628, R.id.scaner_line, R.id.scanerPaper})
    List<View> scanerPaperGroup;

    @BindView(R.id.scanerPaper)
    protected SimpleDraweeView scanerPaper;
    @BindView(R.id.switchModeButton)
    public CheckableImageView switchModeButton;

    @BindView(R.id.switchModeBg)
    public View switchModeBg;
    @BindView(R.id.switchModeTitle)
    public TextView switchModeTitle;

    @BindView(R.id.needHelp)
    View needHelp;


    @BindAnim(R.anim.scaner_slide_in)
    protected Animation slideIn;

    @BindView(R.id.scaner_line)
    protected View scanerLine;
    @BindView(R.id.textPressPhone)
    public TextView wallMessage;

    @BindView(R.id.pulsingTitle)
    TextView pulsingTitle;
    @BindView(R.id.pulsingBlueCircle)
    ImageView pulsingBlueCircle;

    @BindView(R.id.pulsingBlueCircle2)
    ImageView pulsingBlueCircle2;

    @BindView(R.id.hintHandImage)
    View hintHandImage;

    @BindView(R.id.toggleButton)
    CheckableImageView huaweiButton;

    /**
     * Error overlay shown on the found-to-lost transition in sketchPositionLost and hidden again
     * in sketchPositionFound.
     */
    @BindView(R.id.errorContainer)
    public Group errorGroup;
    /**
     * ARCore configuration with autofocus, applied to mSession only when the session supports it.
     */
    private Config arcoreConfig;

    //schools
    @BindView(R.id.schoolInfoButton)
    protected CheckableImageView schoolInfoButton;
    @BindView(R.id.schoolTextShadow)
    protected View schoolTextShadow;
    @BindView(R.id.schoolText)
    public TextView schoolText;
    @BindView(R.id.schoolPrevButton)
    protected CheckableTextView schoolPrevButton;
    @BindView(R.id.schoolNextButton)
    protected CheckableTextView schoolNextButton;
    @BindView(R.id.cautionMessage)
    View cautionMessage;
    @BindView(R.id.lastPhotoView)
    protected ImageView lastPhotoView;
    @BindView(R.id.lastPhotoBorder)
    protected View lastPhotoBorderView;
    @BindView(R.id.topWhiteBg)
    View topWhiteBg;
    @BindView(R.id.topErrorTitle)
    View topErrorTitle;
    @BindView(R.id.topErrorSubtitle)
    View topErrorSubtitle;
    @BindView(R.id.closeTopHintButton)
    View closeTopHintButton;
    /**
     * Surface for the AR path. loadCameraView registers this activity as its holder callback, so
     * the render thread lives from surfaceCreated to surfaceDestroyed.
     */
    @BindView(R.id.GLSurfaceView01)
    SurfaceView mArCoreView;

    /**
     * Intro panel for auto timelapse, shown only until AUTOTIMELAPSE_POPUP_SHOWED is stored.
     */
    @BindView(R.id.autotimelapseContainer)
    View autoTimelapseContainer;
    @BindView(R.id.autotimelapseVideo)
    EasyVideoPlayer autoTimelapseVideo;

    /**
     * Created only on API 23 and later, matching the SDK checks in onResume and onPause.
     */
    public ArCoreRotationHelper mDisplayRotationHelper;
    /**
     * ARCore session made in checkArCoreInstalled, resumed in onResume and paused in onPause.
     */
    public Session mSession;

    /**
     * AR Engine session, created only in checkAREngineInstalled.
     */
    public ARSession mEngineSession;

    /**
     * Rotation in degrees chosen by setScreenRotation: 0, 90, 180 or 270, plus 90 on isHaloMini
     * devices, which can give 360. movePicture and scalePicture use it to map screen drags onto
     * the sketch axes.
     */
    public float screenRotation = 0;

    /**
     * Non-AR camera view holding the MainRenderer that getMainRenderer returns when neither AR
     * flag is set.
     */
    private SimpleView mSimpleView;

    /**
     * Committed paper offset in screen pixels. acceptmove adds each finished drag, movePicture
     * adds the live drag on top, and updateProjectInDb stores it.
     */
    float savedX = 0, savedY = 0;
    /**
     * False until setFreezePosition(true) or AR mode sets it. While false, two fingers scale and
     * rotate and a touch restarts the paper search. While true, one finger drags, the long-press
     * slider mode adjusts opacity, and two fingers zoom and rotate.
     */
    protected boolean positionSet = false;

    /**
     * From the extra_free intent extra, default true. Together with the product not being
     * unlocked, it starts the trial countdown in setSheetSearchingEnd.
     */
    protected boolean locked = true;
    /**
     * Fires 60 s after the countdown starts. It sets projectSaved first, so the onPause that
     * follows finish skips saveProject. It then finishes and opens the purchase screen with the
     * sketch path and the lesson or sketch id, which is -1 when the extra is absent.
     */
    private Runnable payPopupRunnable = new Runnable() {
        @Override
        public void run() {
            projectSaved = true;
            closeNoError();
            int sketchId = schoolMode ?
                    getIntent().getIntExtra("extra_school_lesson_id", -1) :
                    getIntent().getIntExtra("extra_sketch_id", -1);
            BuyProVersionActivity.startActivity(DrawBaseActivityOld.this,
                    getSketchPath(),
                    !schoolMode,
                    sketchId);
        }
    };
    /**
     * Set after an install prompt and passed negated to requestInstall. Once true, it keeps
     * checkArCoreInstalled out of the ARCore branch until onCreate clears it.
     */
    private boolean installRequested = false;

    //rendering
    public Handler mMainHandler = new Handler();
    /**
     * Created in surfaceCreated and nulled in surfaceDestroyed, so AR-path code checks it before
     * use.
     */
    RenderThread mRenderThread;

    /**
     * Fades the thumbnail in with the new photo, removes the wait indicator, and fades the
     * thumbnail out 3000 ms later. It is called on the main thread after a photo is saved.
     */
    public void animateLastPhoto(final Bitmap bm) {
        if (lastPhotoView != null) {
            lastPhotoVisible();
            lastPhotoView.setImageBitmap(bm);
            hideWait();
            if (mMainHandler != null)
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DrawBaseActivityOld.this.lastPhotoInvisible();
                    }
                }, 3000);
        }
    }

    private boolean stopScanerAnimation = false;

    /**
     * Endless scanner-line animation started 500 ms after onCreate; cancelled and dropped in
     * onDestroy.
     */
    private ObjectAnimator scanerAnimator;


    /**
     * Video file name handed back by closeNoError. It is set when auto timelapse recording starts
     * and again in onDestroy.
     */
    String outputVideoFilename;


    /**
     * Runs the sheet classifier on the sketch frame and returns whether the sheet is present,
     * answering true whenever the classifier cannot decide. It reads an 80-row by 45-column
     * grayscale patch into a float array, runs the ModelManager model synchronously and compares
     * its two scores. The third returned value is a time sample that is averaged into the debug
     * text.
     */
    public boolean isSheetFoundViaHuawei(Mat sketch) {
        if (hiaiIsSupported && sketch.cols() > 0 && sketch.rows() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(sketch.cols(), sketch.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(sketch, bitmap);
            // The 3600 inputs are laid out row by row, 45 wide, so rows 0 to 79 are read; for
            // example, i = 100 gives y = 2 and x = 10.
            int tensorLen = 3600;
            Mat gray = new Mat(sketch.rows(), sketch.cols(), CvType.CV_8UC1);
            Imgproc.cvtColor(sketch, gray, Imgproc.COLOR_RGBA2GRAY);
            float[] inputData = new float[tensorLen];
            for (int i = 0; i < tensorLen; i++) {
                int y = i / 45;
                int x = i % 45;
                // A frame smaller than 80 by 45 has no pixel here, and the method answers that
                // there is no sheet.
                if (gray.get(y, x) == null)
                    return false;
                // Scales gray 0..255 to -1..1: 0 gives -1, 255 gives 1, and 128 gives about 0.004.
                inputData[i] = (float) (gray.get(y, x)[0] / 255.0 * 2 - 1.0);
            }
            try {
                // Result strings: index 0 is the not-found score, 1 the found score, and 2 the
                // time sample.
                String[] ret = ModelManager.runModelSync(BaseApplication.HUAWEI_MODEL_NAME, inputData);
                if (ret != null) {
                    float sheetNotF = Float.parseFloat(ret[0]);
                    float sheetFound = Float.parseFloat(ret[1]);
                    huaweiInnerTime.add(Float.parseFloat(ret[2]));
                    L.d("time", "innerhuawei: " + averageTime(huaweiInnerTime));
                    // The debug text is posted to the main thread and shown only in paper mode
                    // with the classifier switched on.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!(drawMode == 0 && getMainRenderer().huaweiButtonOn)) {
                                return;
                            }
                            if (infoCenterText != null && BaseApplication.DEBUG) {
                                infoCenterText.setText("HiAI is ON\n" + "sheetFound:" + (sheetFound > sheetNotF) + "\n time:" + averageTime(huaweiInnerTime));

                            }
                        }
                    });
                    // The sheet counts as found when its score is higher; equal scores count as
                    // not found.
                    return sheetFound > sheetNotF;
                }
                // A null result, like a missing native library below, leaves detection to the
                // renderer by answering true.
                return true;
            } catch (UnsatisfiedLinkError e) {
                L.e("huawei error", "model not loaded");
                return true;
            }
        }
        // Without classifier support, or with an empty frame, the renderer's classifier flag is
        // switched off and the frame is treated as containing the sheet.
        getMainRenderer().huaweiButtonOn = false;
        return true;
    }


    /**
     * Arithmetic mean of the samples, 0 for an empty list; for example, [2, 4] gives 3.
     */
    float averageTime(ArrayList<Float> list) {
        float count = 0;

        if (list.size() > 0) {
            for (Float aFloat : list) {
                count += aFloat;
            }
            count /= list.size();
        }

        return count;
    }

    /**
     * Each classifier run appends one time sample, so the average spans every run since the
     * activity started.
     */
    ArrayList<Float> huaweiInnerTime = new ArrayList<>();

    /**
     * Dialog callbacks kept in fields while their dialogs are open; nulled in onDestroy.
     */
    private MessageInterface onPhotoHintDone;
    private MessageInterface onBackPressedHintDone;

    /**
     * Flags the active renderer to capture its next frame, which getPhoto collects later. On the
     * paper path a whole-image capture is requested only after the sheet position has been found
     * once, so before that a long press takes a normal photo.
     */
    public void preparePhoto(boolean isWhole) {
        if (!arcoreMode) {
            getMainRenderer().isWhole = getMainRenderer().sketchPositionOnceFound && isWhole;
            getMainRenderer().shouldMakePhoto = true;
        } else {
            if (mRenderThread != null) {
                mRenderThread.arRenderer.isWhole = isWhole;
                mRenderThread.arRenderer.shouldMakePhoto = true;
            }
        }

    }

    /**
     * Returns the frame captured after preparePhoto, or null while none is ready or no renderer
     * exists; photo() polls it. The arguments are not read, because the flags set by preparePhoto
     * decide the capture.
     */
    public Bitmap getPhoto(boolean isWhole, float rotation) {
        if (!arcoreMode) {
            MainRenderer mainRenderer = getMainRenderer();
            if (mainRenderer != null)
                return (mainRenderer.getPhoto());
            else return null;
        } else {
            if (mRenderThread != null) {
                return mRenderThread.arRenderer.getPhoto();
            }
        }
        return null;

    }

    /**
     * Download URL of the current school step image; null outside school mode.
     */
    public String getOnlineSketchPath() {
        if (schoolMode) {
            return stepsImagesOnline.get(currentStep);
        }
        return null;
    }


    /**
     * Polling runnable built by photo(). It reposts itself every 300 ms until a frame is ready,
     * and onDestroy removes it.
     */
    private Runnable savePhotoRunnable;

    private Runnable mOnOkClickRunnable;
    private Runnable hideHintsIn5SecondsRunnable;
    /**
     * Tapping the thumbnail opens the photo gallery.
     */
    private View.OnClickListener mOnLastPhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent myIntent = new Intent(DrawBaseActivityOld.this, PhotoGalleryActivity.class);
            startActivity(myIntent);
        }
    };
    /**
     * Freezes the sketch position and shows the photo button. mOnOkClickRunnable calls it with a
     * null view once the sheet is found.
     */
    protected View.OnClickListener mOnOkButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            synchronized (this) {
                setFreezePosition(true);
                makePhotoButton.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Marks that the sheet has been found at least once. In paper mode with auto timelapse on,
     * recording starts on the UI thread, but only on the first detection. With locked content and
     * no purchase, the first call schedules payPopupRunnable.
     */
    public void setSheetSearchingEnd() {
        if (drawMode == 0) {
            // sketchPositionOnceFound is still false only on the first detection since it was last
            // reset.
            if (!getMainRenderer().sketchPositionOnceFound && autoTimelapseIsOn) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordVideoHelper.startRecord();
                        if (mRenderThread != null) {
                            // The AR path names the video after the render thread's output file;
                            // the other path uses the helper's base name plus .mp4.
                            outputVideoFilename = mRenderThread.getOutputFile().getName();
                        } else {
                            outputVideoFilename = recordVideoHelper.outputVideoFileName + ".mp4";
                        }
                    }
                });
            }
            // Set after the test above, so recording starts at most once per reset.
            // onConfigurationChanged on paper, surfaceDestroyed and onDestroy reset it.
            getMainRenderer().sketchPositionOnceFound = true;
            sendDrawingEvent("ar_project_sketch_added_on_paper");
        }
        // The trial timer runs only for content that is locked and not bought, and at most once
        // per activity.
        if (!Products.PRODUCTS.isUnlocked() && locked)
            if (!freeCountDownStarted) {
                freeCountDownStarted = true;
                mMainHandler.postDelayed(payPopupRunnable, 1000
                        * 60);
            }
    }

    /**
     * Number of found-to-lost transitions.
     */
    int sheetLostCount = 0;

    /**
     * Consecutive lost reports since the last found one; above 30 the renderer's forced flag is
     * cleared.
     */
    public int sheetLostSinceFound = 0;
    /**
     * Starts true, so the first found report runs the full found-after-lost path.
     */
    boolean sheetLost = true;

    /**
     * Handles a found report from the sheet search; all view changes are posted to mMainHandler.
     * When the sheet was lost before, or a school lesson still hides its next button, it ends the
     * search, freezes the position and shows hint 0. After a loss it also shows the hand hint for
     * 6000 ms.
     */
    public void sketchPositionFound() {
        L.d("sketch", "position found sheetLost " + sheetLost);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorGroup != null) {
                    errorGroup.setVisibility(View.INVISIBLE);
                    errorGroup.bringToFront();
                }
                stopScanerAnimation = false;
                if (scanerPaperGroup != null)
                    for (View v : scanerPaperGroup)
                        v.setVisibility(View.GONE);
                pulsingBlueCircle.clearAnimation();
                pulsingBlueCircle2.clearAnimation();
                pulsingBlueCircle.setVisibility(View.INVISIBLE);
                pulsingBlueCircle2.setVisibility(View.INVISIBLE);
                pulsingTitle.setText(R.string.draw_hint_hand_title);
            }
        });
        Log.d("sketch", "position found sheetLost " + sheetLost);
        sheetLostSinceFound = 0;
        // && binds tighter than ||, so this reads sheetLost || (schoolMode && next button gone).
        if (sheetLost || schoolMode && schoolNextButton.getVisibility() == View.GONE) {
            // Made once and reused, so onDestroy can remove a pending copy by reference.
            if (mOnOkClickRunnable == null)
                mOnOkClickRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mOnOkButtonClickListener.onClick(null);
                        hintHelper.showHint(0);

                    }
                };

            // Called directly, while the freeze itself runs later from the handler queue.
            setSheetSearchingEnd();
            mMainHandler.post(mOnOkClickRunnable);
        }
        if (sheetLost) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    hintHandImage.setVisibility(View.VISIBLE);
                    pulsingTitle.setVisibility(View.VISIBLE);
                    animateHand();
                }
            });
            // The hand hint and its title are hidden 6000 ms after the found report.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintHandImage.clearAnimation();
                    hintHandImage.setVisibility(View.INVISIBLE);
                    pulsingTitle.setVisibility(View.INVISIBLE);
                }
            }, 6000);
        }
        sheetLost = false;
    }

    /**
     * Handles a lost report. Every call counts toward sheetLostSinceFound, but only the
     * found-to-lost transition shows the error overlay, counts a loss and sends the drawing event.
     * For example, 31 lost reports in a row clear the renderer's forced flag.
     */
    public void sketchPositionLost() {
        L.d("sketch", "position lost");
        sheetLostSinceFound++;
        if (!sheetLost) {
            sheetLostCount++;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorGroup != null) {
                        errorGroup.setVisibility(View.VISIBLE);
                        errorGroup.bringToFront();
                    }
                }
            });
            sendDrawingEvent("ar_project_markerless_lost");
            L.d("event", "lost count ++");
        }
        sheetLost = true;
        if (sheetLostSinceFound > 30) getMainRenderer().forced = false;
    }

    /**
     * The fullscreen and keep-screen-on flags are applied again each time the window regains
     * focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // immersive sticky fullscreen flags
            getWindow().getDecorView().setSystemUiVisibility(5894);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The argument is not read; the texture always comes from stepsImages at currentStep.
     */
    public void changeTexture(String stepsImage) {
        getMainRenderer().changeTexture(stepsImages.get(currentStep));
    }

    /**
     * Returns the paper-detection renderer of whichever path is active: the render thread's
     * mainRenderer when an AR flag is set, otherwise the SimpleView's. Returns null when that
     * owner is absent; on the AR path it also finishes the activity with an error result first.
     */
    private MainRenderer getMainRenderer() {
        if (ArCoreSupported || ArEngineSupported) {
            if (mRenderThread != null) {
                return mRenderThread.mainRenderer;
            }
            closeWithError("MainRenderer not found");
            return null;

        } else {
            if (mSimpleView != null)
                return mSimpleView.mainRenderer;
            return null;
        }

    }

    /**
     * Keeps setSheetSearchingEnd from scheduling the purchase timer more than once.
     */
    boolean freeCountDownStarted = false;

    /**
     * Finishes with RESULT_OK and the video file name under EXTRA_MEDIA_FILE.
     */
    public void closeNoError() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        intent.putExtra(EXTRA_MEDIA_FILE, outputVideoFilename);
        finish();
    }

    /**
     * Result code used by closeWithError, which puts the message under error_text.
     */
    int RESULT_ERROR = 2;

    public void closeWithError(String errorMessage) {
        Intent intent = new Intent();
        intent.putExtra("error_text", errorMessage);
        setResult(RESULT_ERROR, intent);
        finish();
    }


    /**
     * Makes the current rotation the base that the next rotate gesture subtracts from.
     */
    public void acceptRotatePicture() {
        initRotate = currentRotate;
        sendDrawingEvent("ar_project_zoom_rotate");
    }

    /**
     * Commits a finished one-finger drag. On paper, movePicture pushes the final position and the
     * drag is then added to savedX and savedY. In wall and floor modes, the offset is added to the
     * AR renderer's saved position, but only when a render thread exists.
     */
    public void acceptmove(float x, float y) {
        if (drawMode == MODE_PAPER) {
            movePicture(x, y);
            savedX += x;
            savedY += y;
        } else {
            if (ArCoreSupported || ArEngineSupported)
                if (mRenderThread != null) {
                    mRenderThread.arRenderer.savedX += x;
                    mRenderThread.arRenderer.savedY += y;
                }
        }
    }


    /**
     * Set once the saved transform has been sent to native code.
     */
    boolean cacheLoaded = false;

    /**
     * Sends the stored scale, rotation and offsets to native code once, after sheetFound has set
     * marksFound and only while no gesture is active. Rotation goes from radians to degrees, so pi
     * / 2 becomes 90. Offsets become screen fractions, so 540 px over a 1080 px width gives 0.5.
     */
    public void loadCache() {
        synchronized (this) {
            if (!cacheLoaded) {
                if (marksFound) {
                    cacheLoaded = true;
                    if (touchMode == NONE) {
                        CVJNINative.updateSketchPosition(currentScale, currentRotate * 180 / Math.PI, savedX / width, savedY / height);
                    }
                }
            }
        }
    }


    public void updateHintParams(ArrayList<Integer> dragX, ArrayList<Float> dragY, ArrayList<Float> holdX, ArrayList<Float> holdY, ArrayList<Float> leapCenters, int enlargeCount) {

    }


    /**
     * Shows a drag of x, y pixels added to the committed offset. On the AR path it sets the
     * renderer's current position to (saved + delta) / size / 2, so saved 100, delta 50 and w 1000
     * give 0.075. On paper it maps the offset to the sketch axes by screenRotation and sends it to
     * native code.
     */
    public void movePicture(float x, float y) {
        if (drawMode != MODE_PAPER) {
            if (ArCoreSupported || ArEngineSupported)
                if (mRenderThread != null) {
                    mRenderThread.arRenderer.currentX = (mRenderThread.arRenderer.savedX + x) / mRenderThread.arRenderer.w / 2;
                    mRenderThread.arRenderer.currentY = (mRenderThread.arRenderer.savedY + y) / mRenderThread.arRenderer.h / 2;
                    L.d("movePicture", "mRenderThread.currentX " + mRenderThread.arRenderer.currentX + "mRenderThread.currentY " + mRenderThread.arRenderer.currentY);
                }
            return;
        } else {
            paperX = savedX + x;
            papery = savedY + y;

            synchronized (this) {
                // Rotations other than 0, 90, 180, 270 and 360 send nothing. At 90, with paperX
                // 200, papery 100, width 1000 and height 2000, the offsets sent are -0.05 and 0.2.
                switch ((int) screenRotation) {
                    case 0:
                    case 360:
                        CVJNINative.updateSketchPosition(currentScale, currentRotate * 180 / Math.PI, -paperX / width, -papery / height);
                        break;
                    case 90:
                        CVJNINative.updateSketchPosition(currentScale, currentRotate * 180 / Math.PI, -papery / height, paperX / width);
                        break;
                    case 180:
                        CVJNINative.updateSketchPosition(currentScale, currentRotate * 180 / Math.PI, paperX / width, papery / height);
                        break;
                    case 270:
                        CVJNINative.updateSketchPosition(currentScale, currentRotate * 180 / Math.PI, papery / height, -paperX / width);
                        break;
                }
            }
        }
    }

    /**
     * A negative m commits the gesture by making the current scale the new base; otherwise the
     * scale becomes the base times m, so base 1.5 and m 2 give 3. On paper the full transform is
     * sent again in both cases.
     */
    public void scalePicture(float m) {
        // scalePicture(-1) is the commit call made on ACTION_POINTER_UP.
        if (m < 0) {
            baseScale = currentScale;
        } else {
            currentScale = baseScale * m;
            if (ArCoreSupported || ArEngineSupported) {
                if (mRenderThread != null) {
                    mRenderThread.arRenderer.currentScale = currentScale;
                }
            }
        }
        if (drawMode == MODE_PAPER) {
            synchronized (this) {
                Log.d("updatePosiotion java", papery + " " + paperX + " " + currentScale);
                switch ((int) screenRotation) {
                    case 0:
                    case 360:
                        CVJNINative.updateSketchPosition(currentScale, currentRotate * 180 / Math.PI, -paperX / width, -papery / height);
                        break;
                    case 90:
                        CVJNINative.updateSketchPosition(currentScale, currentRotate * 180 / Math.PI, -papery / height, paperX / width);
                        break;
                    case 180:
                        CVJNINative.updateSketchPosition(currentScale, currentRotate * 180 / Math.PI, paperX / width, papery / height);
                        break;
                    case 270:
                        CVJNINative.updateSketchPosition(currentScale, currentRotate * 180 / Math.PI, papery / height, -paperX / width);
                        break;
                }

            }
        }
    }

    /**
     * Sets the rotation to the committed rotation minus the gesture angle d from countAngle, both
     * in radians.
     */
    public void rotatePicture(double d) {
        currentRotate = initRotate - d;
        if (ArCoreSupported || ArEngineSupported) {
            if (mRenderThread != null) {
                mRenderThread.arRenderer.currentRotate = (float) currentRotate;
            }
        }

    }

    /**
     * Gesture state: startAngle and the rotations are in radians, startEvent is where the last
     * gesture began, and oldDist is the pinch start distance or, during the opacity drag, the
     * previous x.
     */
    double startAngle;
    double initRotate = 0;
    double currentRotate = 0;
    float currentScale = 1, baseScale = 1;
    Point startEvent;
    float oldDist;
    /**
     * Current touch mode, one of NONE, MOVE_NEW, TRANS or ZOOM_NEW.
     */
    protected int touchMode = -1;
    /**
     * Paper offset including the live drag, as last set by movePicture; scalePicture sends it
     * again.
     */
    float papery;
    float paperX;
    /**
     * Counts finished opacity adjustments.
     */
    int transparenceUseCount = 0;


    /**
     * Distance between the first two pointers; pointers at (0, 0) and (30, 40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle turned since countStartAngle, wrapped into (0, 2pi]. A start of 0.5 and a current 0.2
     * give 0.3; a start of 0.2 and a current 0.5 give about 5.98; no change gives 2pi.
     */
    private double countAngle(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        double currentAngle = Math.atan2(y, x);
        L.d("angles!::", "currentangle:" + String.valueOf(Math.toDegrees(startAngle)));

        if (startAngle > currentAngle) {
            return (startAngle - currentAngle);
        }
        return startAngle - currentAngle + Math.PI * 2;
    }

    /**
     * Records the angle of the line between the first two pointers as the base for countAngle.
     */
    private void countStartAngle(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        startAngle = Math.atan2(y, x);

        L.d("angles!::", "startangle:" + String.valueOf(Math.toDegrees(startAngle)));

    }

    /**
     * A long press enters TRANS and shows the opacity slider above the other views.
     */
    final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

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
     * Hides the slider and ends the opacity mode. It is posted 3000 ms after a finger lifts and
     * cancelled by a new touch within that time.
     */
    Runnable hideTransparenceRunnable = new Runnable() {
        @Override
        public void run() {
            transparenceSeekBar.setVisibility(View.GONE);
            transparenceSeekBarBg.setVisibility(View.GONE);
            topWhiteBg.setVisibility(View.GONE);
            touchMode = NONE;
        }
    };

    /**
     * Handles touches for sketch placement and returns the superclass result unless the gesture
     * detector consumes the event. Before the position is frozen, two fingers scale and rotate and
     * a touch restarts the search. Afterwards one finger drags, the long-press mode adjusts
     * opacity, and two fingers zoom and rotate.
     */
    public boolean moveSketchByTouch(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            L.d("shift: event:", "dbType: " + MotionEvent.actionToString(event.getAction()) + " x: " + event.getX() + " y: " + event.getY());
            MainRenderer mainRenderer = getMainRenderer();
            if (!positionSet) {

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_MOVE:

                        // Moves in which the two pointers are 10 px or less apart are ignored.
                        if (touchMode == TRANS && event.getPointerCount() >= 2) {
                            float newDist = spacing(event);
                            double newRot = countAngle(event);
                            if (newDist > 10f) {
                                float scale = newDist / oldDist;
                                if (scale > 0) {
                                    scalePicture(scale);
                                    rotatePicture(newRot);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger starts the pinch; its distance and angle become the base
                        // for scale and rotation.
                        if (event.getPointerCount() >= 2) {
                            touchMode = TRANS;

                            oldDist = spacing(event);
                            startEvent = new Point(event.getX(), event.getY());
                            countStartAngle(event);
                            L.d("angle", "startEvent change");
                        }
                        break;
                    // On the paper path, a new touch asks the renderer to search for the sheet
                    // again.
                    case MotionEvent.ACTION_DOWN:
                        if (!arcoreMode && mainRenderer != null) {
                            mainRenderer.forceFindPaper();
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The pointer count still includes the lifting finger here, so a normal
                        // two-finger lift passes. The scale is committed through scalePicture(-1),
                        // then the rotation.
                        if ((touchMode == TRANS) && event.getPointerCount() >= 2) {
                            scalePicture(-1);
                            L.d("angle:", "accept");
                            acceptRotatePicture();
                            hintHelper.hideCurrentHint();
                        }
                        touchMode = NONE;
                        break;

                    default:
                        break;

                }
            } else {


                // Position frozen: drag, opacity and zoom.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_MOVE:
                        // The drag is measured from the ACTION_DOWN point; acceptmove commits it
                        // on ACTION_UP.
                        if (touchMode == MOVE_NEW) {
                            movePicture((float) (event.getX() - startEvent.x), (float) (event.getY() - startEvent.y));
                        } else if (touchMode == TRANS) {
                            // Opacity drag. oldDist holds the x of the previous event here, not a
                            // distance, so each move applies only its own step. For example, a
                            // height of 1080 and a 108 px step left gives 108 / 1080 / 5 = 0.02, so
                            // opacity is multiplied by 1.02 on that event. The sign flips when
                            // screenRotation is 90 or 270.
                            float finalDegree = screenRotation % 180 != 0 ? -(oldDist - event.getX()) / height / 5 : (oldDist - event.getX()) / height / 5;
                            oldDist = event.getX();
                            opacity *= (1 + finalDegree);

                            if (opacity > 1) {
                                opacity = 1;
                            }
                            if (opacity < 0.1f)
                                opacity = 0.1f;
                            transparenceSeekBar.setProgress((int) (opacity * 100) - 10);
                        } else if (touchMode == ZOOM_NEW && event.getPointerCount() >= 2) {
                            float newDist = spacing(event);
                            double newRot = countAngle(event);
                            float scale = newDist / oldDist;
                            scalePicture(scale);
                            rotatePicture(newRot);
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
                    case MotionEvent.ACTION_DOWN:
                        // While the sheet is lost on the paper path, a touch only restarts the
                        // search and no drag begins.
                        if (sheetLost && !arcoreMode) {
                            if (mainRenderer != null)
                                mainRenderer.forceFindPaper();
                        } else {
                            // A touch while the slider is open keeps the opacity mode and cancels
                            // the pending hide; otherwise a drag starts.
                            if (touchMode != TRANS)
                                touchMode = MOVE_NEW;
                            else
                                mMainHandler.removeCallbacks(hideTransparenceRunnable);
                            // Reused as the previous x for the opacity drag in the TRANS branch of
                            // ACTION_MOVE.
                            oldDist = event.getX();
                            startEvent = new Point(event.getX(), event.getY());
                        }
                        break;

                    // Ends a drag, or schedules the slider to close 3000 ms later when the opacity
                    // mode or the slider is active.
                    case MotionEvent.ACTION_UP:
                        if (touchMode == MOVE_NEW) {
                            acceptmove((float) (event.getX() - startEvent.x), (float) (event.getY() - startEvent.y));
                            touchMode = NONE;
                        }
                        // Also true while the slider opened by a long press is still showing, even
                        // if touchMode has changed since.
                        if (touchMode == TRANS || transparenceSeekBar.getVisibility() == View.VISIBLE) {
                            mMainHandler.postDelayed(hideTransparenceRunnable, 3000);
                            transparenceUseCount++;
                            hintHelper.hideCurrentHint();
                            sendDrawingEvent("ar_project_transparency_changed");
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The same commit as the unfrozen pinch, for ZOOM_NEW.
                        if ((touchMode == ZOOM_NEW) && event.getPointerCount() >= 2) {
                            scalePicture(-1);
                            acceptRotatePicture();
                            hintHelper.hideCurrentHint();
                        }
                        touchMode = NONE;
                        L.e("tango_jni_example", "SetPosition6");
                        break;

                    default:

                }
            }

            return super.onTouchEvent(event);
        }

    }


    /**
     * After 4000 ms, if the sheet is still lost in paper mode, it replaces the scanner with the
     * pulsing-circle hint and its title; otherwise it clears the circles.
     */
    private void prestartPulsing() {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sheetLost && drawMode == MODE_PAPER) {
                    if (scanerPaperGroup != null) {
                        for (View v : scanerPaperGroup)
                            v.setVisibility(View.GONE);
                    }
                    animateHints();
                    pulsingTitle.setVisibility(View.VISIBLE);
                    pulsingTitle.setText(R.string.draw_hint_pulsing_title);
                    hintHandImage.setVisibility(View.INVISIBLE);
                } else {
                    pulsingBlueCircle.clearAnimation();
                    pulsingBlueCircle.setVisibility(View.INVISIBLE);
                    pulsingBlueCircle2.clearAnimation();
                    pulsingBlueCircle2.setVisibility(View.INVISIBLE);
                }
            }
        }, 4000);
    }

    /**
     * Starts the pulse on the first circle, and on the second 1500 ms later, making each one
     * visible when its animation starts. It is skipped when isInTestEspresso is set.
     */
    private void animateHints() {
        if (pulsingBlueCircle != null && !BaseApplication.isInTestEspresso) {
            final AnimationSet s = new AnimationSet(true);
            s.addAnimation(AnimationUtils.loadAnimation(this, R.anim.blue_pulse_anim));
            s.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    pulsingBlueCircle.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            pulsingBlueCircle.clearAnimation();
            pulsingBlueCircle.startAnimation(s);

            final AnimationSet s2 = new AnimationSet(true);
            s2.addAnimation(AnimationUtils.loadAnimation(this, R.anim.blue_pulse_anim));
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pulsingBlueCircle2.clearAnimation();
                    pulsingBlueCircle2.startAnimation(s2);
                    s2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            pulsingBlueCircle2.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }, 1500);
        }
    }

    /**
     * Title width animation state. It starts open, and switchModeWidth is measured 500 ms after
     * onCreate as the title's width plus 50 px.
     */
    boolean switchModeOpened = true;
    private int switchModeWidth;

    /**
     * Animates the title width from 0 to switchModeWidth over 1000 ms; the open flag is set only
     * when the animation ends.
     */
    public void openSwitchMode() {
        if (!switchModeOpened) {
            final ValueAnimator a = ValueAnimator.ofInt(0, switchModeWidth);
            a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    if (switchModeTitle != null) {
                        ViewGroup.LayoutParams layoutParams = switchModeTitle.getLayoutParams();
                        layoutParams.width = val;
                        switchModeTitle.setLayoutParams(layoutParams);
                    }
                }
            });
            a.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                    if (switchModeTitle != null) {
                        switchModeTitle.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    switchModeOpened = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            a.setDuration(1000);
            a.start();
        }
    }

    /**
     * Reverses openSwitchMode and hides the title when the animation ends.
     */
    public void closeSwitchMode() {
        if (switchModeOpened) {

            final ValueAnimator a = ValueAnimator.ofInt(switchModeWidth, 0);

            a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    if (switchModeTitle != null) {
                        ViewGroup.LayoutParams layoutParams = switchModeTitle.getLayoutParams();
                        layoutParams.width = val;
                        switchModeTitle.setLayoutParams(layoutParams);
                    }
                }
            });
            a.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    switchModeOpened = false;
                    if (switchModeTitle != null) {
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
            a.setDuration(1000);
            a.start();
        }
    }


    /**
     * Sets the window flags and the wake lock, then layoutId before super.onCreate; the bound
     * views are first used after that call. It reads intent extras and preferences, resets the
     * transform, sets the initial paper UI, and starts the delayed scanner, pulse, hint-hiding and
     * cutout tasks. The camera path is built in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // immersive sticky fullscreen flags
        getWindow().getDecorView().setSystemUiVisibility(5894);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        L.d("GpuImagelifecycle", "onCreate");

        final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Held for the whole visible life of the screen; onPause releases it.
        mWL = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        mWL.acquire();
        layoutId = R.layout.activity_draw_gpu;

        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read before initSchool and getSketchPath, which both branch on it.
        schoolMode = getIntent().getBooleanExtra("extra_school_mode", false);
        // An empty hook in this class.
        onRotationChanged(270);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        // extra_free defaults to true, which keeps the content locked unless the caller passes
        // false.
        locked = getIntent().getBooleanExtra("extra_free", true);
        hintHelper = new TopHintHelper(this);


        transparenceSeekBarBg.setVisibility(View.GONE);
        transparenceSeekBar.setVisibility(View.GONE);
        topWhiteBg.setVisibility(View.GONE);
        lastPhotoView.setOnClickListener(mOnLastPhotoClickListener);
        makePhotoButton.setOnClickListener(mOnMakePhotoClickListener);
        makePhotoButton.setOnLongClickListener(mOnMakeWholePhotoClickListener);
        opacity = getIntent().getFloatExtra("opacity", 0.5f);
        // Handler for the screen's delayed UI work; onDestroy removes its pending callbacks by
        // reference.
        mMainHandler = new Handler();

        // No renderer exists yet, so only screenRotation is set here.
        setScreenRotation();


        // Reads the step lists, which getSketchPath below needs.
        initSchool();

        errorGroup.setVisibility(View.INVISIBLE);
        // Must follow initSchool, because in school mode the path comes from the step list.
        sketchWholePath = getSketchPath();
        isLeftMode = prefs.getBoolean("lefthanded", false);


        lastPhotoView.setVisibility(View.INVISIBLE);
        lastPhotoBorderView.setVisibility(View.INVISIBLE);

        // Uses the same API 23 threshold as the guards in onResume and onPause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mDisplayRotationHelper = new ArCoreRotationHelper(this);
        }


        walladdbutton.setOnClickListener(view -> onWallAddClick(view));


        // Starts every transform at identity: no offset, scale 1 and rotation 0.
        installRequested = false;
        savedX = 0;
        savedY = 0;
        currentScale = 1;
        baseScale = 1;
        currentRotate = 0;
        initRotate = 0;


        switchModeButton.setOnClickListener(ignore -> onSwitchModeClick(ignore));
        toNoStage();
        lastPhotoBorderView.setVisibility(View.INVISIBLE);
        lastPhotoView.setVisibility(View.INVISIBLE);
        if (BaseApplication.DEBUG) {
            initDebugViews();
        }

        walladdbutton.setOnClickListener(view -> onWallNextClick(view));
        wallbackstageButton.setOnClickListener(view -> onWallBackClick(view));
        wallbackstageButtonTop.setOnClickListener(view -> onWallBackTopClick(view));
        scanerPaper.setVisibility(View.VISIBLE);
        scanerLine.setVisibility(View.VISIBLE);
        pulsingBlueCircle.setVisibility(View.INVISIBLE);
        pulsingBlueCircle2.setVisibility(View.INVISIBLE);
        pulsingTitle.setVisibility(View.INVISIBLE);
        // The line moves down by the scanner's height and back, 3000 ms each way. The height is
        // read in this delayed runnable because views have no size during onCreate.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animation = ObjectAnimator.ofFloat(scanerLine, "translationY", scanerPaper.getHeight());
                animation.setDuration(3000);
                // Set animation to repeat infinitely
                animation.setRepeatCount(ValueAnimator.INFINITE);
                animation.setRepeatMode(ValueAnimator.REVERSE);
                scanerAnimator = animation;
                animation.start();
            }
        }, 500);
        // Shows the pulsing hint after 4000 ms if the sheet has still not been found.
        prestartPulsing();

        // A school lesson opened without the full product is recorded as a used free lesson.
        if (schoolMode)
            if (!Products.PRODUCTS.isUnlocked()) {
                int lessonId = getIntent().getIntExtra("extra_school_lesson_id", -1);
                new PopupManager(getApplicationContext()).addFreeLessonsDone(lessonId);
            }


        // After 5000 ms, hides the caution message and collapses the mode title.
        hideHintsIn5SecondsRunnable = new Runnable() {
            @Override
            public void run() {
                cautionMessage.setVisibility(View.GONE);
                closeSwitchMode();
            }
        };
        mMainHandler.postDelayed(hideHintsIn5SecondsRunnable, 5000);

        // The mode picker starts closed.
        setWallInterfaceVisibility(View.GONE);

        // Runs 500 ms later because root insets exist only once the window is attached. A cutout
        // whose first rect starts right of mid-width counts as the right side, and the end margins
        // move in; for example, width 1080 and left 1000 give 75 px for the close button and 80 px
        // for the others. Otherwise the top background grows to the cutout's bottom and the error
        // title moves 15 px below it.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cutouts are read only on API 28 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets w = getWindow().getDecorView().getRootWindowInsets();
                    if (w != null) {
                        DisplayCutout displayCutout = w.getDisplayCutout();
                        if (displayCutout != null) {
                            List<Rect> rects = displayCutout.getBoundingRects();
                            if (rects.get(0).left > width / 2) {
                                //right side
                                ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) closeTopHintButton.getLayoutParams();
                                p.setMarginEnd(width - rects.get(0).left - 5);
                                closeTopHintButton.setLayoutParams(p);

                                p = (ConstraintLayout.LayoutParams) transparenceSeekBar.getLayoutParams();
                                p.setMarginEnd(width - rects.get(0).left);
                                transparenceSeekBar.setLayoutParams(p);

                                p = (ConstraintLayout.LayoutParams) topErrorTitle.getLayoutParams();
                                p.setMarginEnd(width - rects.get(0).left);
                                topErrorTitle.setLayoutParams(p);

                                p = (ConstraintLayout.LayoutParams) topErrorSubtitle.getLayoutParams();
                                p.setMarginEnd(width - rects.get(0).left);
                                topErrorSubtitle.setLayoutParams(p);

                            } else {

                                //left side
                                ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) topWhiteBg.getLayoutParams();
                                p.height = rects.get(0).bottom;
                                topWhiteBg.setLayoutParams(p);
                                topWhiteBg.setVisibility(View.VISIBLE);

                                p = (ConstraintLayout.LayoutParams) topErrorTitle.getLayoutParams();
                                p.setMargins(0, (int) (rects.get(0).bottom + 15), 0, 0);
                                topErrorTitle.setLayoutParams(p);
                            }
                        }
                    }
                }
                if (switchModeTitle != null) {
                    // Measured here because the title has been laid out by now.
                    switchModeWidth = switchModeTitle.getMeasuredWidth() + 50;
                }
            }
        }, 500);


        // The intro video shows only once, and the flag is stored as soon as it is shown.
        autoTimelapseIsOn = prefs.getBoolean(AUTOTIMELAPSE_IS_ON, false);
        boolean autoTimelapsePopupShowed = prefs.getBoolean(AUTOTIMELAPSE_POPUP_SHOWED, false);
        if (!autoTimelapsePopupShowed) {
            autoTimelapseContainer.setClipToOutline(true);
            autoTimelapseContainer.setVisibility(View.VISIBLE);
            prefs.edit().putBoolean(AUTOTIMELAPSE_POPUP_SHOWED, true).apply();
            VideoHintHelper.videoInterface videoInterface = new VideoHintHelper.videoInterface() {
                @Override
                public void onComplete() {

                }
            };

            VideoHintHelper.playVideo(autoTimelapseVideo,
                    videoInterface,
                    "asset://timelapse.mp4");
        } else {
            autoTimelapseContainer.setVisibility(View.GONE);
        }
        // With auto timelapse on, the manual video button is hidden, because recording starts on
        // detection.
        if (autoTimelapseIsOn) {
            videoButton.setVisibility(View.INVISIBLE);
            videoText.setVisibility(View.INVISIBLE);
        }
        sendDrawingEvent("ar_project_started");
    }

    /**
     * Maps the display rotation to the angle used for the sketch: ROTATION_0 gives 90, ROTATION_90
     * gives 0, ROTATION_180 gives 270 and ROTATION_270 gives 180, with 90 more on isHaloMini. When
     * a renderer with a sketch exists, the sketch size is sent to native code with height before
     * width.
     */
    private void setScreenRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int angle;
        switch (rotation) {
            case Surface.ROTATION_90:
                angle = 0;
                break;
            case Surface.ROTATION_180:
                angle = 270;
                break;
            case Surface.ROTATION_270:
                angle = 180;
                break;
            default:
                angle = 90;
                break;
        }
        // isHaloMini adds a quarter turn, so ROTATION_180 becomes 360, which movePicture handles
        // like 0.
        if (BaseApplication.isHaloMini) {
            angle += 90;
        }
        screenRotation = angle;
        Log.d("rotation check", "setScreenRotation:" + screenRotation);
        L.d("canvas", "rotation:" + rotation + " angle: " + angle);
        MainRenderer mainRenderer = getMainRenderer();
        if (mainRenderer != null && mainRenderer.sketchBitmap != null) {
            CVJNINative.updateSketchSize(mainRenderer.sketchBitmap.getHeight(), mainRenderer.sketchBitmap.getWidth());
        }
    }

    /**
     * On rotation the angle is recomputed, and on the paper path the sheet must be found again.
     * Hints are hidden in landscape and shown in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setScreenRotation();
        if (!arcoreMode) {
            getMainRenderer().sketchPositionOnceFound = false;
        }
        if (hintHelper != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hintHelper.hideTemp();
            } else {
                hintHelper.showTemp();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set once the project file is copied or the purchase screen opens; onPause saves only while
     * it is false.
     */
    protected boolean projectSaved = false;

    /**
     * Closes the intro video and clears the renderer's hint-video flag.
     */
    @OnClick(R.id.autotimelapseCloseButton)
    public void onAutoTimelapseCloseClick() {
        autoTimelapseContainer.setVisibility(View.GONE);
        autoTimelapseVideo.pause();
        autoTimelapseVideo.setVisibility(View.GONE);
        autoTimelapseVideo.bringToFront();
        getMainRenderer().hintVideoIsPlaying = false;
    }

    /**
     * Turns auto timelapse on and stores the choice for later sessions.
     */
    @OnClick(R.id.autotimelapseButton)
    public void onAutoTimelapseClick() {
        autoTimelapseIsOn = true;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(AUTOTIMELAPSE_IS_ON, true).apply();
        autoTimelapseContainer.setVisibility(View.GONE);
    }

    boolean autoTimelapseIsOn = false;

    /**
     * Tears down in order: the hint helper, pending runnables and the scanner animation, then the
     * recorder, whose file name is read before recordVideoHelper is nulled. The non-AR renderer
     * stops analysing, the model is unloaded, the purchase timer is removed before
     * payPopupRunnable is dropped, and all Rx subscriptions are cancelled.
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

        // Runnables are removed by reference, so their fields are cleared only after this.
        mMainHandler.removeCallbacks(mOnOkClickRunnable);
        mMainHandler.removeCallbacks(savePhotoRunnable);
        mMainHandler.removeCallbacks(hideHintsIn5SecondsRunnable);
        if (scanerAnimator != null) {
            scanerAnimator.cancel();
            scanerAnimator = null;
        }

        // The recorder is destroyed before its file name is read below.
        recordVideoHelper.destroy();

        if (mRenderThread != null) {
            outputVideoFilename = mRenderThread.getOutputFile().getName();
        } else {
            outputVideoFilename = recordVideoHelper.outputVideoFileName + ".mp4";
        }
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
        // On the AR path the renderer is closed in surfaceDestroyed instead.
        if (!ArCoreSupported && !ArEngineSupported) {
            mSimpleView.mainRenderer.sketchPositionOnceFound = false;
            mSimpleView.mainRenderer.closeAnalyse();
        }


        // The unload result is not acted on.
        if (hiaiIsSupported) {
            try {
                int result = ModelManager.unloadModelSync();
                if (result == Constant.AI_OK) {

                }

            } catch (UnsatisfiedLinkError error) {

            }
        }

        // Removed before the field is nulled at the end, so the purchase screen cannot open after
        // destruction.
        mMainHandler.removeCallbacks(payPopupRunnable);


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

        // Cancels step downloads and model loading that are still running.
        for (Subscription subscription : currentObservables) {
            subscription.unsubscribe();
        }
        currentObservables.clear();
        payPopupRunnable = null;
    }


    private OrientationEventListener mOrientationListener;


    /**
     * Asks through hint dialog 0. Yes saves the project and closes with RESULT_OK; no keeps the
     * user drawing.
     */
    @Override
    public void onBackPressed() {
        HintMessage.dismiss(this);
        HintMessage.show(this, 0, onBackPressedHintDone = new MessageInterface() {
            @Override
            public void onYesClicked() {
                saveProject();
                closeNoError();
            }

            @Override
            public void onNoClicked() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Shows hint dialog 1 first; however the dialog ends, a normal photo is taken.
     */
    private View.OnClickListener mOnMakePhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onPhotoHintDone = new MessageInterface() {
                @Override
                public void onYesClicked() {
                    photo(false);
                }

                @Override
                public void onNoClicked() {
                    photo(false);
                }

                @Override
                public void onDismiss() {
                    photo(false);
                }
            };
            HintMessage.show(DrawBaseActivityOld.this, 1, onPhotoHintDone);
        }

    };
    /**
     * A long press takes a whole-image photo.
     */
    private View.OnLongClickListener mOnMakeWholePhotoClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            photo(true);
            return true;
        }
    };

    @BindView(R.id.info_text_right)
    protected TextView infoTextRight;


    @BindView(R.id.info_text_righttop)
    protected TextView infoTextRightTop;

    /**
     * First report of the sheet's marks: sets marksFound, which loadCache needs, and shows hint 0
     * once.
     */
    public void sheetFound() {
        if (!marksFound) {
            marksFound = true;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    hintHelper.showHint(0);
                }
            });
        }
    }

    protected boolean marksFound = false;

    /**
     * An empty hook; onCreate calls it with 270.
     */
    protected void onRotationChanged(float rotation) {
    }

    /**
     * Returns the sketch image path in this order: the current school step's local image; the
     * copied file outputfilename in the project folder; the image_existing extra in that folder;
     * otherwise the image_gallery extra, which may be null.
     */
    public String getSketchPath() {
        L.d("saveproj get", "try");
        // Used only when the lesson has a non-empty step list.
        if (schoolMode && stepsImages != null && !stepsImages.isEmpty()) {
            return stepsImages.get(currentStep);
        } else {
            String scr;
            if (outputfilename != null && !outputfilename.isEmpty()) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                String path = prefs.getString("projectfolder", DEFAULT_PROJECTFOLDER);
                scr = path + "/" + outputfilename;
            } else {
                String fileName = getIntent().getStringExtra("image_existing");
                if (fileName != null) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    String path = prefs.getString("projectfolder", DEFAULT_PROJECTFOLDER);
                    scr = path + "/" + fileName;
                } else
                    scr = getIntent().getStringExtra("image_gallery");
            }
            L.d("saveproj get", "found:" + scr);
            return scr;
        }
    }


    private String sketchWholePath;

    /**
     * Takes a photo. It shows the wait indicator, asks the renderer for a frame and posts
     * savePhotoRunnable, which polls every 300 ms until getPhoto returns a frame. The frame is
     * watermarked and saved on an io thread, then its thumbnail is shown on the main thread.
     */
    private void photo(final boolean wholeSaving) {
        showWait();
        sendDrawingEvent("ar_project_take_photo");
        // The capture is requested before the first poll, so the renderer can produce a frame.
        preparePhoto(wholeSaving);

        savePhotoRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, because the runnable is posted to mMainHandler.
                final Bitmap photo = getPhoto(wholeSaving, screenRotation);
                if (photo == null) {
                    if (mMainHandler != null) {
                        mMainHandler.postDelayed(this, 300);
                        return;
                    }
                }
                // Watermarking and file writing run on an io thread; the thumbnail step runs on
                // the main thread.
                Observable.just(photo).map(new Func1<Bitmap, Bitmap>() {

                    @Override
                    public Bitmap call(Bitmap bitmap) {
                        bitmap.setHasAlpha(false);
                        Canvas c = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setFilterBitmap(true);
                        paint.setDither(true);
                        c.drawBitmap(bitmap, 0, 0, paint);
                        // The watermark is scaled by 0.75 until it is at most half the photo's
                        // width, then drawn into the bottom right corner. A 1000 px photo and an
                        // 800 px mark go 800, 600, 450, giving 0.5625.
                        Bitmap waterMark = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
                        L.i("watermark check:", "" + waterMark.getWidth() + " " + waterMark.getHeight() + " in " + bitmap.getWidth() + " " + bitmap.getHeight());
                        float scaleTo = 1;
                        while (waterMark.getWidth() * scaleTo > bitmap.getWidth() / 2) {
                            scaleTo *= 0.75f;
                        }
                        L.i("watermark check:", "need to scale = " + scaleTo);
                        Rect rect = new Rect(bitmap.getWidth() - (int) (waterMark.getWidth() * scaleTo),
                                bitmap.getHeight() - (int) (waterMark.getHeight() * scaleTo),
                                bitmap.getWidth(),
                                bitmap.getHeight());


                        c.drawBitmap(waterMark, null, rect, paint);

                        Date d = new Date();
                        // Named by the current second; a name already taken gets _1, _2 and so on.
                        String fsName = "sketchar_" + new SimpleDateFormat(
                                "yyyyMMddHHmmss", Locale.US).format(d);
                        FileOutputStream out = null;
                        File folder = new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "/" + fsName + ".png");
                        // A photo in the same second as an existing file gets a numeric suffix.
                        int suffix = 1;
                        while (folder.exists()) {
                            folder = new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "/" + fsName + "_" + suffix++ + ".png");
                        }

                        try {
                            out = new FileOutputStream(folder.getPath());
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            // The saved file is recorded in the database with the lesson, sketch
                            // and project ids, each -1 when absent.
                            SketchARDatabaseHelper h = SketchARDatabaseHelper.getInstance(DrawBaseActivityOld.this);

                            int sketch_id = DrawBaseActivityOld.this.getIntent().getIntExtra("extra_sketch_id", -1);
                            int lesson_id = DrawBaseActivityOld.this.getIntent().getIntExtra("extra_school_lesson_id", -1);
                            int project_id = -1;
                            // The project row is looked up by the image_existing extra, and the
                            // media row gets that project's server_id.
                            Cursor c1 = h.getProject(DrawBaseActivityOld.this.getIntent()
                                    .getStringExtra("image_existing"));
                            if (c1 != null && c1.getCount() > 0) {
                                c1.moveToFirst();
                                project_id = c1.getInt(c1.getColumnIndex("server_id"));
                            }
                            if (c1 != null) c1.close();
                            h.putMedia(folder,
                                    lesson_id,
                                    sketch_id, project_id, false);

                        } catch (Exception e) {
                            // Rethrown so that the Rx error handler hides the wait indicator and
                            // logs the failure.
                            throw new RuntimeException(e);
                        } finally {
                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // The media scan makes the new file visible to gallery apps.
                        MediaScannerConnection.scanFile(DrawBaseActivityOld.this, new String[]{folder.getPath()}, null, null);

                        return bitmap;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // show miniature of photo
                        if (lastPhotoView != null) {
                            animateLastPhoto(bitmap);

                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideWait();
                        L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                    }
                });

            }
        };

        mMainHandler.post(savePhotoRunnable);
    }

    /**
     * Fades in the thumbnail and its border.
     */
    protected void lastPhotoVisible() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.lastphotoland_fadein);
        if (lastPhotoView != null && lastPhotoBorderView != null) {
            lastPhotoView.startAnimation(animation);
            lastPhotoBorderView.startAnimation(animation);
            lastPhotoView.setVisibility(View.VISIBLE);
            lastPhotoBorderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades both out and hides them when the fade ends.
     */
    protected void lastPhotoInvisible() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.lastphotoland_fadeout);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lastPhotoView.setVisibility(View.INVISIBLE);
                lastPhotoBorderView.setVisibility(View.INVISIBLE);
            }
        });
        if (lastPhotoView != null && lastPhotoBorderView != null) {
            lastPhotoView.startAnimation(animation);
            lastPhotoBorderView.startAnimation(animation);

        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Opens an AR Engine session when mSession is null. The availability bits choose the engine
     * type, and after an install prompt the method returns to wait for the next call. Each known
     * failure gets its own message, and other exceptions keep the default one; any message stops
     * and drops the session and clears ArEngineSupported. On success the flag is set and the
     * session resumed.
     */
    private void checkAREngineInstalled() {
        if (mSession == null) {
            String message = "exception throwed";
            Exception exception = null;
            try {
                AREnginesSelector.AREnginesAvaliblity availability = AREnginesSelector.checkAllAvailableEngines(this);
                // Tests the availability value against the engine's support bit through their
                // ordinals.
                if ((availability.ordinal() & AREnginesSelector.AREnginesAvaliblity.HWAR_ENGINE_SUPPORTED.ordinal()) != 0) {
                    AREnginesSelector.setAREngine(AREnginesSelector.AREnginesType.HWAR_ENGINE);
                    // !installRequested prompts the user only on the first attempt;
                    // INSTALL_REQUESTED ends this call with the flag set.
                    switch (AREnginesApk.requestInstall(this, !installRequested)) {
                        case INSTALL_REQUESTED:
                            installRequested = true;
                            return;
                        default:
                            mEngineSession = new ARSession(this);
                            ARConfigBase config = new ARWorldTrackingConfig(mEngineSession);
                            config.setFocusMode(ARConfigBase.FocusMode.AUTO_FOCUS);
                            mEngineSession.configure(config);
                            Toast.makeText(this, "Using AREngine", Toast.LENGTH_LONG).show();
                            break;
                    }
                    message = null;
                } else if (availability != AREnginesSelector.AREnginesAvaliblity.GOOGLE_ARCORE_SUPPORTED) {
                    // Neither engine is available.
                    message = "This device does not support Huawei AR Engine or ARCore";
                } else {
                    Toast.makeText(this, "Using AREngine with ARCore", Toast.LENGTH_LONG).show();
                    AREnginesSelector.setAREngine(AREnginesSelector.AREnginesType.GOOGLE_ARCORE);
                    switch (AREnginesApk.requestInstall(this, !installRequested)) {
                        case INSTALL_REQUESTED:
                            installRequested = true;
                            return;
                        default:
                            mEngineSession = new ARSession(this);
                            ARWorldTrackingConfig config = new ARWorldTrackingConfig(mEngineSession);
                            mEngineSession.configure(config);
                            break;
                    }
                    message = null;
                }
            } catch (ARUnavailableServiceNotInstalledException e) {
                message = "Please install HuaweiARService.apk";
                exception = e;
            } catch (ARUnavailableServiceApkTooOldException e) {
                message = "Please update HuaweiARService.apk";
                exception = e;
            } catch (ARUnavailableClientSdkTooOldException e) {
                message = "Please update this app";
                exception = e;
            } catch (ARUnavailableDeviceNotCompatibleException e) {
                message = "This device does not support Huawei AR Engine ";
                exception = e;
            } catch (ARUnavailableEmuiNotCompatibleException e) {
                message = "Please update EMUI version";
                exception = e;
            } catch (ARUnavailableUserDeclinedInstallationException e) {
                message = "Please agree to install!";
                exception = e;
            } catch (ARUnSupportedConfigurationException e) {
                message = "The configuration is not supported by the device!";
                exception = e;
            } catch (Exception e) {
                exception = e;
            }
            // A null message means the session was configured.
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                Log.e("AREngine", "Creating sesson", exception);
                if (mEngineSession != null) {
                    mEngineSession.stop();
                    mEngineSession = null;
                }
                ArEngineSupported = false;
                return;
            }
        }
        // Also reached when mSession already exists, in which case no engine session is created
        // here.
        ArEngineSupported = true;
        mEngineSession.resume();
    }

    /**
     * Decides whether the ARCore path can run, trying only when the stored is_arcore flag is set
     * and no install was requested. An install prompt returns with ArCoreSupported still true from
     * the flag, so loadCameraView registers the surface callback. Later resumes see
     * installRequested and fall back to paper until onCreate runs again.
     */
    void checkArCoreInstalled() {
        toNoStage();
        videoText.setVisibility(View.INVISIBLE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The stored is_arcore flag gates everything below.
        ArCoreSupported = prefs.getBoolean("is_arcore", false);
        if (ArCoreSupported && !installRequested) {
            String message = null;
            UnavailableException exception = null;
            switchModeButton.setVisibility(View.VISIBLE);
            switchModeTitle.setVisibility(View.VISIBLE);
            try {

                // installRequested is false here, so the install prompt may show.
                switch (ArCoreApk.getInstance().requestInstall(this, !installRequested)) {
                    case INSTALL_REQUESTED:
                        installRequested = true;
                        return;
                    case INSTALLED:
                        break;
                }
                // An older session is paused before a new one replaces it.
                if (mSession != null) {
                    mSession.pause();
                    sessionPaused = true;
                }
                mSession = new Session(this);
                sessionPaused = false;
            } catch (UnavailableArcoreNotInstalledException
                    | UnavailableUserDeclinedInstallationException e) {
                // Hides the mode picker; loadCameraView then resets arcoreMode on the paper path.
                arcoreMode = true;

                setWallInterfaceVisibility(View.GONE);
                switchModeButton.setVisibility(View.INVISIBLE);
                switchModeTitle.setVisibility(View.INVISIBLE);
                switchModeBg.setVisibility(View.INVISIBLE);

                message = "Please install ARCore";
                exception = e;
            } catch (UnavailableApkTooOldException e) {
                arcoreMode = true;

                setWallInterfaceVisibility(View.GONE);
                switchModeButton.setVisibility(View.INVISIBLE);
                switchModeTitle.setVisibility(View.INVISIBLE);
                switchModeBg.setVisibility(View.INVISIBLE);

                message = "Please update ARCore";
                exception = e;
            } catch (UnavailableSdkTooOldException e) {
                // An old SDK or any other failure clears the stored flag, so later launches skip
                // ARCore.
                ArCoreSupported = false;
                prefs.edit().putBoolean("is_arcore", false).apply();
                return;
            } catch (Exception e) {
                ArCoreSupported = false;
                prefs.edit().putBoolean("is_arcore", false).apply();
                return;
            }
            // Not-installed or outdated ARCore shows a toast and returns before any Config is
            // built, so this resume takes the non-AR view; the stored flag stays.
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                L.e("ARCORE error", "Exception creating session", exception);
                ArCoreSupported = false;
                return;
            }
            arcoreConfig = new Config(mSession);
            arcoreConfig.setFocusMode(Config.FocusMode.AUTO);
            // An unsupported configuration clears the stored flag, so later launches go straight
            // to paper.
            if (!mSession.isSupported(arcoreConfig)) {
                prefs.edit().putBoolean("is_arcore", false).apply();
                ArCoreSupported = false;
                return;
            }
            // Configured and ready; the render thread starts from surfaceCreated.
            mSession.configure(arcoreConfig);
            arcoreMode = true;
            ArCoreSupported = true;
            toNoStage();
        } else {
            ArCoreSupported = false;
        }
    }

    /**
     * Builds the render path for this resume. With ARCore it registers for surface callbacks, and
     * the rest happens in surfaceCreated. Otherwise it places a new SimpleView, resets the UI to
     * paper mode, hides the hint video, and creates the recorder with the project's _id.
     */
    private void loadCameraView() {
        ArEngineSupported = false;
        // Debug builds can force the paper path.
        if (BaseApplication.DEBUG && BaseApplication.forceOffArCore) {
            ArCoreSupported = false;
        } else {
            checkArCoreInstalled();
        }
        // On the AR path most setup waits for surfaceCreated.
        if (ArCoreSupported) {
            ArEngineSupported = false;
            mArCoreView.getHolder().addCallback(this);
        } else {
            ArEngineSupported = false;
            ArCoreSupported = false;
            arcoreMode = false;
            mSimpleView = new SimpleView(this, sketchWholePath, isLeftMode);
            cameraContainer.removeAllViews();
            cameraContainer.addView(mSimpleView);
            setWallInterfaceVisibility(View.GONE);
            switchModeButton.setVisibility(View.INVISIBLE);
            switchModeTitle.setVisibility(View.INVISIBLE);
            switchModeBg.setVisibility(View.INVISIBLE);
            toNoStage();
            toPaper();
            needHelp.setVisibility(View.GONE);
            ViewCollections.set(hintPlayerGroup, VISIBILITY, View.GONE);
            // On this path the recorder uses the paper renderer's camera helper.
            recordVideoHelper = new RecordVideoHelper(this, videoText, videoButton,
                    mSimpleView.mainRenderer.mCamera2Helper);

            SketchARDatabaseHelper h = SketchARDatabaseHelper.getInstance(this);
            int sketch_id = getIntent().getIntExtra("extra_sketch_id", -1);
            int lesson_id = getIntent().getIntExtra("extra_school_lesson_id", -1);
            int project_id = -1;
            // The recorder gets the project's _id, looked up by image_existing, or -1 when there
            // is none.
            Cursor c = h.getProject(getIntent().getStringExtra("image_existing"));
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                project_id = c.getInt(c.getColumnIndex("_id"));
            }
            if (c != null) c.close();
            recordVideoHelper.putIds(lesson_id, sketch_id, project_id);
        }
    }

    /**
     * Plays the wall video hint on request and counts the viewing under the current mode's key;
     * the renderer's hint-video flag stays set until playback completes.
     */
    @OnClick({R.id.needHelp})
    public void onNeedHelpClick() {
        sendDrawingEvent("ar_project_need_help_tapped");
        getMainRenderer().hintVideoIsPlaying = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Wall mode has its own count key, shared with startVideoHint.
        String showCountPref = drawMode == MODE_WALL ? "video_show_count_wall" : "video_show_count";
        int showCount = prefs.getInt(showCountPref, 0);
        prefs.edit().putInt(showCountPref, showCount + 1).apply();
        ViewCollections.set(hintPlayerGroup, VISIBILITY, View.VISIBLE);
        VideoHintHelper.videoInterface videoInterface = new VideoHintHelper.videoInterface() {
            @Override
            public void onComplete() {
                ViewCollections.set(hintPlayerGroup, VISIBILITY, View.GONE);
                getMainRenderer().hintVideoIsPlaying = false;
            }
        };
        VideoHintHelper.playVideoWall(hintPlayer,
                videoInterface);
    }

    /**
     * Hides the thumbnail and builds the render path, then resumes whichever sessions exist. It
     * takes the wake lock again and restarts frame callbacks when a render thread survives. With
     * the huawei_is_supported preference set, the classifier model is loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lastPhotoView.setVisibility(View.INVISIBLE);
        lastPhotoBorderView.setVisibility(View.INVISIBLE);
        loadCameraView();
        // Marks the paper renderer ready to analyse again; onPause clears initDone.
        if (mSimpleView != null) {
            getMainRenderer().cpuIsWorking = 0;
            getMainRenderer().initDone = true;
        }



        setWallInterfaceVisibility(View.GONE);

        L.d("GpuImagelifecycle", "onResume");

        if (schoolMode) {
            setWallInterfaceVisibility(View.GONE);
            switchModeButton.setVisibility(View.INVISIBLE);
            switchModeTitle.setVisibility(View.INVISIBLE);
            switchModeBg.setVisibility(View.INVISIBLE);
            toNoStage();
        }


        if (Build.VERSION.SDK_INT >= 23) {
            mDisplayRotationHelper.onResume();
        }

        if (ArEngineSupported) {
            if (mEngineSession != null)
                mEngineSession.resume();
        }

        if (mSession != null) {
            try {
                mSession.resume();
                sessionPaused = false;
            } catch (CameraNotAvailableException e) {
                Toast.makeText(this, "Camera is unavailable!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        if (!mWL.isHeld()) {
            mWL.acquire();
        }

        if (mSimpleView != null)
            mSimpleView.onResume();
        // onPause removed the frame callback; for a new thread, surfaceCreated posts it instead.
        if (mRenderThread != null) {
            Log.d("tagggg", "onResume re-hooking choreographer");
            Choreographer.getInstance().postFrameCallback(this);
        }
        // The model is loaded on every resume where the preference is set.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("huawei_is_supported", false)) {
            hiaiIsSupported = true;
            mgr = getResources().getAssets();
            loadHuaweiModel();
            ModelManager.init();
        }

    }

    /**
     * Loads the classifier model. The mapped 0 is replaced by the load result in the subscriber,
     * which observeOn runs on the main thread. A missing native library, any result other than
     * AI_OK, or an error switches off the renderer's classifier flag.
     */
    private void loadHuaweiModel() {
        if (hiaiIsSupported)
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
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer result) {
                    try {
                        // Runs on the main thread; a missing native library leaves the flag off.
                        result = ModelManager.loadModelSync(BaseApplication.HUAWEI_MODEL_NAME, mgr);
                    } catch (UnsatisfiedLinkError error) {
                        getMainRenderer().huaweiButtonOn = false;
                        return;
                    }
                    if (!Objects.equals(Constant.AI_OK, result)) {
                        getMainRenderer().huaweiButtonOn = false;
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    getMainRenderer().huaweiButtonOn = false;
                }
            }));
        else
            getMainRenderer().huaweiButtonOn = false;
    }

    /**
     * Releases the wake lock and stops the active renderer with its camera or session. It then
     * stops frame callbacks and saves the project unless projectSaved is set, calling super last.
     */
    @Override
    protected void onPause() {
        L.d("GpuImagelifecycle", "onPause");
        if (mWL.isHeld()) {
            mWL.release();
        }

        MainRenderer mainRenderer = getMainRenderer();
        // On the paper path initDone is cleared, so the renderer stops analysing until onResume
        // sets it again.
        if (arcoreMode) {
            if (Build.VERSION.SDK_INT >= 23) {
                mDisplayRotationHelper.onPause();
            }
        } else {
            if (mainRenderer != null) {
                mainRenderer.initDone = false;
            }
        }

        // ARCore sessions are paused; on the paper path the camera is closed.
        if (ArCoreSupported) {
            if (mSession != null) {
                mSession.pause();
                sessionPaused = true;
            }
        } else {
            if (mainRenderer != null)
                mainRenderer.mCamera2Helper.closeCamera();
        }

        if (ArEngineSupported) {
            mEngineSession.pause();
        }

        Log.d("tagggg", "onPause unhooking choreographer");
        // Stops the frame chain; onResume adds it back.
        Choreographer.getInstance().removeFrameCallback(this);


        // Skipped once the project file was copied or the purchase screen opened.
        if (!projectSaved)
            saveProject();

        super.onPause();
    }

    /**
     * Copies the sketch into the project folder. If that worked and outputfilename is set, it
     * stores the project in the database and sends the saved event. Returns false after a save
     * attempt and true when nothing was copied; database errors are only printed.
     */
    protected boolean saveProject() {
        // copyProjectFile returns false when it copied.
        if (!copyProjectFile()) {
            if (outputfilename != null && !outputfilename.equals("")) {
                try {
                    updateProjectInDb();
                    sendDrawingEvent("ar_project_saved");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * Saves the sketch image under a new timestamped name in the project folder. Returns true when
     * the intent carries neither a gallery path nor an existing name, or when the copy fails, which
     * means nothing was copied. Returns false after a copy.
     */
    protected boolean copyProjectFile() {
        SketchARDatabaseHelper h = SketchARDatabaseHelper.getInstance(this);
        Intent intent = getIntent();
        String fullPathInGallery = intent.getStringExtra("image_gallery");
        String existing_name = intent.getStringExtra("image_existing");
        File path;
        // A gallery path takes priority over an existing project name; with neither there is
        // nothing to copy.
        if (fullPathInGallery != null && !fullPathInGallery.equals("")) {
            path = new File(fullPathInGallery);
        } else if (existing_name != null && !existing_name.equals("")) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String fullPath = prefs.getString("projectfolder", DEFAULT_PROJECTFOLDER);
            path = new File(fullPath + "/" + existing_name);
        } else {
            // Nothing to copy, so the wait indicator is cleared.
            hideWait();
            return true;
        }

        Date d = new Date();
        // A new name per second: sketchar_, then 14 digits, then .png.
        outputfilename = "sketchar_" + new SimpleDateFormat(
                "yyyyMMddHHmmss", Locale.US).format(d)
                + ".png";

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String fullPath = prefs.getString("projectfolder", DEFAULT_PROJECTFOLDER);
        File fol = new File(fullPath);
        // Creates the folder if it is missing, one level only.
        if (!fol.exists()) {
            fol.mkdir();
        }
        File firstOutput = new File(fullPath + "/" + outputfilename);
        File secondOutput = firstOutput;

        // In a school lesson with local images, the old project row is renamed to the new name,
        // the old file is deleted, and the current step's local image becomes the source.
        if (schoolMode) {

            ArrayList<String> ls = intent.getStringArrayListExtra("extra_school_images_local");
            if (ls != null) {

                try {
                    // Rename errors are only printed.
                    h.renameProject(path.getName(), secondOutput.getName());
                    L.d("saveproj renamed", path.getName() + " to " + secondOutput.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                path.delete();
                L.d("saveproj file deleted", path.getName());
                // The step image, not the old project file, is copied under the new name.
                path = new File(ls.get(currentStep));
                intent.putExtra("image_existing", secondOutput.getName());
            }
        }

        // A source outside the project folder is copied; one inside is moved by rename, except in
        // school mode, where it is copied. After a first save image_gallery points into the
        // folder, so each later save outside school mode moves the file to a fresh timestamped
        // name.
        if (!path.getPath().contains(DEFAULT_PROJECTFOLDER)) {
            copyFile(path, secondOutput);
        } else {
            if (schoolMode)
                copyFile(path, secondOutput);
            else

                path.renameTo(secondOutput);
        }
        // A missing result, including a partial copy that copyFile deleted after an error, means
        // nothing was saved.
        if (!secondOutput.exists()) {
            outputfilename = null;
            return true;
        }

        try {
            // Outside school mode the project row follows the new file name; school rows were
            // renamed above.
            if (!schoolMode)
                h.renameProject(path.getName(), secondOutput.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        projectSaved = true;

        // Points the intent at the new file, so the next save starts from it.
        getIntent().putExtra("image_existing", outputfilename);
        getIntent().putExtra("image_gallery", secondOutput.getPath());
        L.d("saveproj saved", path + " to " + secondOutput);
        return false;
    }


    /**
     * Refreshes the school step UI and loads the step's image. The text follows the info button.
     * On an io thread, a missing local image is downloaded, converted by native code and written;
     * then the renderer texture changes and the neighbouring steps are fetched.
     */
    public void updateStepInfo() {
        L.d("updateStepInfo", "111");
        if (schoolMode && schoolText != null) {
            schoolText.setVisibility(schoolInfoButton.isChecked() ? View.VISIBLE : View.INVISIBLE);
            schoolTextShadow.setVisibility(schoolInfoButton.isChecked() ? View.VISIBLE : View.INVISIBLE);

            if (schoolText.getVisibility() == View.VISIBLE) {
                schoolText.setText(stepsTexts.get(currentStep));
            }

            // Next is hidden on the last step and previous on the first.
            schoolNextButton.setVisibility((currentStep == stepsTexts.size() - 1) ? View.INVISIBLE : View.VISIBLE);
            schoolNextButton.bringToFront();
            schoolPrevButton.setVisibility((currentStep == 0) ? View.INVISIBLE : View.VISIBLE);
            schoolPrevButton.bringToFront();

            // Runs the step load on an io thread; errors are logged and the wait indicator hidden.
            currentObservables.add(Observable.just(null).subscribeOn(Schedulers.io()).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    L.e("Error", throwable.getMessage());
                    throwable.printStackTrace();
                }
            }).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    synchronized (DrawBaseActivityOld.this) {
                        File f = new File(stepsImages.get(currentStep));
                        // Holding the activity lock keeps this code and loadAllSteps from writing
                        // the same step file at the same time.
                        if (!f.exists()) {
                            L.d("Loading step image", "load " + stepsImagesOnline.get(currentStep));
                            Bitmap b = MainActivity.getBitmapFromURL(DrawBaseActivityOld.this, stepsImagesOnline.get(currentStep));
                            Mat imgMat = new Mat(b.getHeight(), b.getWidth(), CvType.CV_8UC4);
                            Mat imgMatSketch = new Mat(b.getHeight(), b.getWidth(), CvType.CV_8UC4);
                            Utils.bitmapToMat(b, imgMat);
                            CVJNINative.convertSketch(imgMat.getNativeObjAddr(), imgMatSketch.getNativeObjAddr());

                            Imgproc.cvtColor(imgMatSketch, imgMatSketch, Imgproc.COLOR_BGRA2RGBA);
                            Imgcodecs.imwrite(stepsImages.get(currentStep), imgMatSketch);
                        }
                        // Switches the renderer texture to the current step once its file exists.
                        changeTexture(stepsImages.get(currentStep));
                    }
                    // Prefetches the neighbouring steps outside the lock.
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
     * Fetches and converts missing local images for the current step and its neighbours. Only
     * indexes from 1 to size - 1 pass the bounds test.
     */
    private void checkExistance() {
        int[] steps = new int[]{currentStep, currentStep - 1, currentStep + 1};
        for (int step : steps) {
            if (step > 0 && step < stepsImages.size()) {
                synchronized (this) {
                    File f = new File(stepsImages.get(step));
                    if (!f.exists()) {
                        L.d("Loading step around", "load " + stepsImagesOnline.get(step));
                        Bitmap b = MainActivity.getBitmapFromURL(this, stepsImagesOnline.get(step));
                        Mat imgMat = new Mat(b.getHeight(), b.getWidth(), CvType.CV_8UC4);
                        Mat imgMatSketch = new Mat(b.getHeight(), b.getWidth(), CvType.CV_8UC4);
                        Utils.bitmapToMat(b, imgMat);
                        CVJNINative.convertSketch(imgMat.getNativeObjAddr(), imgMatSketch.getNativeObjAddr());
                        Imgproc.cvtColor(imgMatSketch, imgMatSketch, Imgproc.COLOR_BGRA2RGBA);
                        Imgcodecs.imwrite(stepsImages.get(step), imgMatSketch);
                    }
                }
            }
        }
    }

    /**
     * Stores the transform and opacity under outputfilename, then syncs the project. School
     * projects get the lesson id and current step with sketch id -1; other projects get the sketch
     * id with lesson and step set to -1.
     */
    protected void updateProjectInDb() throws Exception {
        SketchARDatabaseHelper h = SketchARDatabaseHelper.getInstance(this);
        int sketch_id = getIntent().getIntExtra("extra_sketch_id", -1);
        if (schoolMode) {
            int lesson_id = getIntent().getIntExtra("extra_school_lesson_id", -1);
            int project_id = h.updateProject(outputfilename,
                    opacity, savedX, savedY, currentScale, (float) currentRotate,
                    -1, lesson_id, currentStep);
            L.d("project saved", outputfilename + " " + lesson_id + " " + currentStep);
            new SyncHelper(this).syncProject(project_id, null);
            return;
        }
        int project_id = h.updateProject(outputfilename,
                opacity, savedX, savedY, currentScale, (float) currentRotate,
                sketch_id, -1, -1);
        L.d("project saved", outputfilename + " -1 -1");

        new SyncHelper(this).syncProject(project_id, null);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Changes the frozen state only when the value differs. The photo button follows the state
     * once MESSAGE_SHOWN is stored, and hint 0 shows when freezing except on isHaloMini. The
     * school controls are toggled only when isTangoDevice is set.
     */
    protected void setFreezePosition(final boolean b) {
        if (positionSet != b) {
            positionSet = b;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (positionSet && !BaseApplication.isHaloMini) {
                        hintHelper.showHint(0);
                    }
                    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(DrawBaseActivityOld.this);

                    if (p.getBoolean("MESSAGE_SHOWN", false)) {
                        makePhotoButton.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            });
            if (positionSet) {

                if (schoolMode && isTangoDevice) {
                    schoolInfoButton.setVisibility(View.VISIBLE);
                    schoolText.setVisibility(View.GONE);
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
     * Rx subscriptions, cancelled in onDestroy.
     */
    protected ArrayList<Subscription> currentObservables = new ArrayList<>();
    /**
     * Number of frames in a row in which the render handler still held an undelivered do-frame
     * message. At 100, about 1.7 s at 60 Hz, the AR mode is switched off and on.
     */
    int freezeCount = 0;
    boolean freezeErrorHappened = false;

    /**
     * Choreographer callback on the AR path. Each frame reposts the callback and forwards the
     * vsync time to the render handler. While the session is paused or no handler exists it does
     * not repost, and onResume or surfaceCreated starts it again.
     */
    @Override
    public void doFrame(long l) {
        RenderHandler rh = mRenderThread.getHandler();
        if (rh != null && !sessionPaused) {
            // 2 is the pending do-frame message of the render handler
            Log.d("FreezeLooper", "has doframe message: " + rh.hasMessages(2));
            if (rh.hasMessages(2)) {
                // A message still queued from the previous frame means the render thread has not
                // handled it yet.
                freezeCount++;
            } else
                freezeCount = 0;
            Log.d("FreezeLooper", "freezeCount: " + freezeCount);
            // freezeCount is not reset here, so the restart repeats on every frame for as long as
            // the queue stays backed up.
            if (freezeCount >= 100) {
                freezeErrorHappened = true;
                mRenderThread.setArCoreEngineMode(false);
                mRenderThread.setArCoreEngineMode(true);
                Log.d("FreezeLooper", "FREEZE HAPPENED!!!!!!!!!!!!");
            }
            Choreographer.getInstance().postFrameCallback(this);
            rh.sendDoFrame(l);
        }
    }

    /**
     * Starts the render thread on this surface and waits until it is ready, so that its handler
     * exists. Paper is the starting mode. The recorder is built on the thread with the project's
     * _id, the renderer is told the surface exists, and frame callbacks begin.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("tagggg", "surfaceCreated holder=" + holder);
        mRenderThread = new RenderThread(null, mArCoreView.getHolder(),
                MiscUtils.getDisplayRefreshNsec(DrawBaseActivityOld.this), sketchWholePath);
        mRenderThread.setName("RecordFBO GL render");
        mRenderThread.start();
        mRenderThread.waitUntilReady();

        // Every new surface starts in paper mode.
        changeToPaperMode();

        needHelp.setVisibility(View.GONE);
        List<View> hintPlayerGroup = this.hintPlayerGroup;
        ViewCollections.set(hintPlayerGroup, VISIBILITY, View.GONE);

        recordVideoHelper = new RecordVideoHelper(DrawBaseActivityOld.this, videoText, videoButton, mRenderThread);

        SketchARDatabaseHelper h = SketchARDatabaseHelper.getInstance(this);
        int sketch_id = getIntent().getIntExtra("extra_sketch_id", -1);
        int lesson_id = getIntent().getIntExtra("extra_school_lesson_id", -1);

        Cursor c = h.getProject(getIntent().getStringExtra("image_existing"));

        int project_id = -1;
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                project_id = c.getInt(c.getColumnIndex("_id"));
            }
            c.close();
        }
        recordVideoHelper.putIds(lesson_id,
                sketch_id, project_id);

        // Tell the renderer that it's about to be started.
        RenderHandler rh = mRenderThread.getHandler();
        if (rh != null) {
            rh.sendSurfaceCreated();
        }
        // School lessons show the scanner straight away.
        if (schoolMode) {
            for (View v : scanerPaperGroup) {
                v.setVisibility(View.VISIBLE);
            }
        }
        setWallInterfaceVisibility(View.GONE);

        Choreographer.getInstance().postFrameCallback(this);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("tagggg", "surfaceChanged fmt=" + format + " size=" + width + "x" + height +
                " holder=" + holder);
        // Forward as "screen changed" event.
        RenderHandler rh = mRenderThread.getHandler();
        if (rh != null) {
            rh.sendSurfaceChanged(format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("tagggg", "surfaceDestroyed holder=" + holder);
        // Notify renderer thread that it should halt.  This synchronously waits on the
        // thread to complete, so that surface view can't disappear while the thread is
        // still using it.
        RenderHandler rh = mRenderThread.getHandler();
        if (rh != null) {
            // Recording stops and the paper analysis closes before the thread is shut down.
            recordVideoHelper.stopRecord();
            mRenderThread.mainRenderer.sketchPositionOnceFound = false;
            mRenderThread.mainRenderer.closeAnalyse();
            rh.sendShutdown();
            try {
                mRenderThread.join();
            } catch (InterruptedException ie) {
                // not expected
                throw new RuntimeException("join was interrupted", ie);
            }
        }
        mRenderThread = null;
        Choreographer.getInstance().removeFrameCallback(this);
        Log.d("tagggg", "surfaceDestroyed complete");
    }

    /**
     * Enters AR drawing for the chosen drawMode. Coming from paper it starts at stage 1 with
     * positionSet true; when already in AR it jumps to stage 2. The scanner and pulsing hints are
     * cleared, and the title and switch follow the mode.
     */
    private void changeToARCoreMode() {
        L.d("GpuImagelifecycle", "changeToARCoreMode");
        // Does nothing when no AR engine is available.
        if (!ArCoreSupported && !ArEngineSupported)
            return;
        for (View v : scanerPaperGroup) {
            v.setVisibility(View.GONE);
        }

        scanerLine.clearAnimation();
        hintHandImage.clearAnimation();
        pulsingBlueCircle.clearAnimation();
        pulsingBlueCircle2.clearAnimation();

        hintHandImage.setVisibility(View.INVISIBLE);
        pulsingBlueCircle.setVisibility(View.INVISIBLE);
        pulsingBlueCircle2.setVisibility(View.INVISIBLE);
        pulsingTitle.setVisibility(View.INVISIBLE);
        mRenderThread.setArCoreEngineMode(true);

        errorGroup.setVisibility(View.INVISIBLE);
        errorGroup.bringToFront();
        // The first switch from paper to AR starts placement at stage 1.
        if (!arcoreMode) {
            arcoreMode = true;
            toStageOne();
            mRenderThread.arRenderer.stage = 1;
            mRenderThread.arRenderer.needToChangeStage = true;
            positionSet = true;
        } else {
            // When already in AR, switching between wall and floor goes to stage 2.
            toStageTwo();
            if (mRenderThread != null) {
                mRenderThread.arRenderer.stage = 2;
                mRenderThread.arRenderer.needToChangeStage = true;
            }
        }
        if (drawMode == MODE_WALL) {
            switchModeTitle.setText(R.string.draw_mode_wall_title);
            switchModeButton.setChecked(true);
        } else if (drawMode == MODE_FLOOR) {
            switchModeTitle.setText(R.string.draw_mode_floor_title);
            switchModeButton.setChecked(false);
        }
        // Top hints stay hidden in the AR modes; toPaper shows them again.
        hintHelper.hideTemp();

    }

    /**
     * Puts the render thread back into paper detection and shows the scanner; the mode UI resets
     * only when leaving AR.
     */
    private void changeToPaperMode() {
        if (mRenderThread != null) {
            mRenderThread.setArCoreEngineMode(false);
        }
        for (View v : scanerPaperGroup)
            v.setVisibility(View.VISIBLE);

        if (arcoreMode) {
            L.d("GpuImagelifecycle", "changeToPaperMode");
            arcoreMode = false;
            toNoStage();
            switchModeButton.setChecked(arcoreMode);
            switchModeTitle.setText(R.string.draw_mode_paper_title);
            positionSet = false;
        }
    }

    /**
     * Default controls: wall hints hidden, photo and video buttons shown.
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
     * Stage UI changes are posted to the main handler. Stage one applies to wall and floor alike.
     */
    public void toStageOne() {
        if (drawMode == MODE_WALL || drawMode == MODE_FLOOR) {
            mMainHandler.post(() -> showWallStageOne());
        }
    }

    public void toStageTwo() {
        if (drawMode == MODE_WALL) {
            mMainHandler.post(() -> showWallStageTwo());
        } else if (drawMode == MODE_FLOOR) {
            mMainHandler.post(() -> showFloorStageTwo());
        }
    }

    /**
     * Wall mode shows showWallStageThree here; floor shows its final stage.
     */
    public void toStageFour() {
        if (drawMode == MODE_WALL) {
            mMainHandler.post(() -> showWallStageThree());
        } else if (drawMode == MODE_FLOOR) {
            mMainHandler.post(() -> showFinalFloorStage());
        }
    }

    /**
     * Floor mode has no separate fifth stage and reuses toStageFour.
     */
    public void toStageFive() {
        if (drawMode == MODE_WALL) {
            mMainHandler.post(() -> showFinalWallStage());
        } else if (drawMode == MODE_FLOOR) {
            toStageFour();
        }
    }
    /**
     * Sets ranges on the debug controls and hides them.
     */
    private void initDebugViews() {
        pageProgress.setMax(10);
        pageProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
        spinner.setVisibility(View.GONE);
    }
    /**
     * Reads the lesson lists and the starting step. When steps exist it wires the info, next and
     * previous buttons, which keep currentStep inside the list. In school mode every step image is
     * fetched in the background, and needHelp's baseline constraint is cleared.
     */
    private void initSchool() {
        stepsTexts = getIntent().getStringArrayListExtra("extra_school_steps");
        stepsImages = getIntent().getStringArrayListExtra("extra_school_images_local");
        stepsImagesOnline = getIntent().getStringArrayListExtra("extra_school_images_online");

        currentStep = getIntent().getIntExtra("extra_school_current_step", 0);
        if (stepsTexts != null && stepsTexts.size() > 0) {
            schoolInfoButton.setChecked(false);
            schoolInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    schoolInfoButton.setChecked(!schoolInfoButton.isChecked());
                    if (schoolInfoButton.isChecked()) {
                        sendDrawingEvent("ar_project_lesson_info_shown");
                        schoolText.setText(stepsTexts.get(currentStep));
                        schoolText.setVisibility(View.VISIBLE);
                        schoolTextShadow.setVisibility(View.VISIBLE);
                    } else {
                        sendDrawingEvent("ar_project_lesson_info_hidden");
                        schoolText.setVisibility(View.GONE);
                        schoolTextShadow.setVisibility(View.GONE);
                    }
                }
            });
            schoolNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Next stops at the last step and previous at step 0.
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
                    if (currentStep > 0) {
                        sendDrawingEvent("ar_project_lesson_previous_tapped");
                        currentStep--;
                        updateStepInfo();
                    }
                }
            });
        }
        if (schoolMode) {
            currentObservables.add(Observable.just(null).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    loadAllSteps();

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    hideWait();
                    L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                }
            }));
            ConstraintSet set = new ConstraintSet();
            set.clone((ConstraintLayout) needHelp.getParent());
            set.clear(needHelp.getId(), ConstraintSet.BASELINE);
            set.applyTo((ConstraintLayout) needHelp.getParent());
        }
    }


    /**
     * Downloads and converts each step image whose local file is missing, taking the lock for one
     * step at a time so updateStepInfo can run in between.
     */
    protected void loadAllSteps() {
        for (int i = 0; i < stepsImages.size(); i++) {
            synchronized (this) {
                File f = new File(stepsImages.get(i));
                if (!f.exists()) {
                    L.d("Loading step around", "load " + stepsImagesOnline.get(i));
                    Bitmap b = MainActivity.getBitmapFromURL(this, stepsImagesOnline.get(i));
                    Mat imgMat = new Mat(b.getHeight(), b.getWidth(), CvType.CV_8UC4);
                    Mat imgMatSketch = new Mat(b.getHeight(), b.getWidth(), CvType.CV_8UC4);
                    Utils.bitmapToMat(b, imgMat);
                    CVJNINative.convertSketch(imgMat.getNativeObjAddr(), imgMatSketch.getNativeObjAddr());

                    Imgproc.cvtColor(imgMatSketch, imgMatSketch, Imgproc.COLOR_BGRA2RGBA);
                    Imgcodecs.imwrite(stepsImages.get(i), imgMatSketch);
                }
            }
        }
    }

    /**
     * Copies in 1 KB chunks. On any error the partial destination is deleted, which
     * copyProjectFile then sees as a missing file.
     */
    private void copyFile(File src, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            dest.delete();
        } catch (IOException e) {
            e.printStackTrace();
            dest.delete();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The wall button handlers act only while a render thread exists; next and back move the AR
     * renderer's stage.
     */
    private void onWallAddClick(View v) {
        if (mRenderThread != null) {
            toStageFour();
        }
    }

    private void onWallNextClick(View v) {
        if (mRenderThread != null) {
            mRenderThread.arRenderer.nextStage();
        }
    }

    private void onWallBackClick(View v) {
        if (mRenderThread != null) {
            mRenderThread.arRenderer.previousStage();
        }
    }

    private void onWallBackTopClick(View v) {
        if (mRenderThread != null) {
            mRenderThread.arRenderer.previousStage();
        }
    }


    /**
     * Toggles the mode picker, using the first wall button as its state; without AR support the
     * picker stays hidden.
     */
    private void onSwitchModeClick(View ignore) {
        if (!ArCoreSupported && !ArEngineSupported) {
            setWallInterfaceVisibility(View.GONE);
        } else {
            // GONE on the first wall button means the picker is closed.
            if (buttonWallList.get(0).getVisibility() == View.GONE) {
                setWallInterfaceVisibility(View.VISIBLE);
            } else {
                setWallInterfaceVisibility(View.GONE);
            }
        }
    }

    /**
     * Stage one shows the hand-with-phone hint and the first wall text, with the photo and video
     * buttons hidden.
     */
    private void showWallStageOne() {
        handWithPhone.setVisibility(View.VISIBLE);
        wallMessage.setVisibility(View.VISIBLE);
        wallMessage.setText(R.string.wall_stage_text_1);
        walladdbutton.setVisibility(View.INVISIBLE);
        walladdbutton.setChecked(false);
        wallbackstageButton.setVisibility(View.INVISIBLE);
        wallbackstageButtonTop.setVisibility(View.INVISIBLE);
        makePhotoButton.setVisibility(View.INVISIBLE);
        videoButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Floor placement text; unlike the wall stage, it has no add button.
     */
    private void showFloorStageTwo() {
        handWithPhone.setVisibility(View.INVISIBLE);
        wallMessage.setVisibility(View.VISIBLE);
        wallMessage.setText(R.string.floor_stage_text_2);
        walladdbutton.setVisibility(View.INVISIBLE);
        wallbackstageButton.setVisibility(View.INVISIBLE);
        wallbackstageButtonTop.setVisibility(View.INVISIBLE);
        makePhotoButton.setVisibility(View.INVISIBLE);
        videoButton.setVisibility(View.INVISIBLE);
    }


    /**
     * Wall stage two adds the unchecked add button.
     */
    private void showWallStageTwo() {
        handWithPhone.setVisibility(View.INVISIBLE);
        wallMessage.setVisibility(View.VISIBLE);
        wallMessage.setText(R.string.wall_stage_text_2);
        walladdbutton.setVisibility(View.VISIBLE);
        walladdbutton.setChecked(false);
        wallbackstageButton.setVisibility(View.INVISIBLE);
        wallbackstageButtonTop.setVisibility(View.INVISIBLE);
        makePhotoButton.setVisibility(View.INVISIBLE);
        videoButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the checked add button and the back button in the panel.
     */
    private void showWallStageThree() {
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
     * Final wall stage: hints gone, top back button shown, and the photo and video buttons back.
     */
    private void showFinalWallStage() {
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
     * The same layout as the final wall stage, for floor mode.
     */
    private void showFinalFloorStage() {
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
     * Plays the hand hint; skipped when isInTestEspresso is set.
     */
    private void animateHand() {
        if (hintHandImage != null && !BaseApplication.isInTestEspresso) {
            final AnimationSet s = new AnimationSet(true);
            s.addAnimation(AnimationUtils.loadAnimation(this, R.anim.drawhint_hand_anim));
            s.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    hintHandImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            hintHandImage.clearAnimation();
            hintHandImage.startAnimation(s);
        }
    }

    /**
     * Applies one visibility to the wall, paper and floor picker buttons together.
     */
    private void setWallInterfaceVisibility(int visibility) {
        for (View v : buttonWallList)
            v.setVisibility(visibility);
        for (View v : buttonPaperList)
            v.setVisibility(visibility);
        for (View v : buttonFloorList)
            v.setVisibility(visibility);
    }

    /*
            Floor and paper mode button related code
     */
    @BindViews({R.id.floorButton2, R.id.floorButton, R.id.switchModeFloor, R.id.framehelperfloor})
    List<View> buttonFloorList;
    /**
     * Paper picker buttons, bound beside the wall and floor lists.
     */
    @BindViews({R.id.PaperButton, R.id.headerPaper, R.id.headerNoneAr, R.id.switchModeNone})
    List<View> buttonPaperList;

    /**
     * Floor picker button. The title opens and closes again after 3000 ms. A real mode change
     * sends the event and enters AR, and the picker and video hint are always closed.
     */
    @OnClick({R.id.floorButton2, R.id.floorButton, R.id.switchModeFloor, R.id.framehelperfloor})
    void toFloor() {
        openSwitchMode();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeSwitchMode();
            }
        }, 3000);
        // Repeated taps in the current mode only refresh the title and close the picker.
        if (drawMode != MODE_FLOOR) {
            sendDrawingEvent("ar_project_floor_mode_selected");

            drawMode = MODE_FLOOR;
            needHelp.setVisibility(View.GONE);
            changeToARCoreMode();
        }
        setWallInterfaceVisibility(View.GONE);
        onVideoCloseClick();
    }

    /**
     * Paper picker button, also called from loadCameraView. It shows the scanner, restarts the
     * pulsing check and switches the renderer only on a real mode change.
     */
    @OnClick({R.id.PaperButton, R.id.headerPaper, R.id.headerNoneAr, R.id.switchModeNone})
    void toPaper() {
        openSwitchMode();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeSwitchMode();
            }
        }, 3000);
        for (View v : scanerPaperGroup)
            v.setVisibility(View.VISIBLE);
        // Restarts the 4000 ms check that swaps the scanner for the pulsing hint.
        prestartPulsing();

        if (drawMode != MODE_PAPER) {
            sendDrawingEvent("ar_project_paper_mode_selected");
            drawMode = MODE_PAPER;
            needHelp.setVisibility(View.GONE);
            changeToPaperMode();
        }
        for (View v : scanerPaperGroup)
            v.setVisibility(View.VISIBLE);
        setWallInterfaceVisibility(View.GONE);
        onVideoCloseClick();
        hintHelper.showTemp();
    }

    /**
     * Wall picker button; a real mode change enters AR and offers the wall video hint.
     */
    @OnClick({R.id.wallButton, R.id.framehelperwall, R.id.switchModeWall, R.id.wallButton2})
    void toWall() {

        openSwitchMode();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeSwitchMode();
            }
        }, 3000);
        L.d("GpuImagelifecycle", "toWall");
        if (drawMode != MODE_WALL) {
            sendDrawingEvent("ar_project_wall_mode_selected");
            drawMode = MODE_WALL;
            changeToARCoreMode();
            needHelp.setVisibility(View.VISIBLE);
            // The wall video hint is offered on each real switch to wall mode, limited by its show
            // count.
            startVideoHint(PreferenceManager.getDefaultSharedPreferences(this), true);
        }
        setWallInterfaceVisibility(View.GONE);
    }

    /**
     * Hides the hint player and clears the renderer's hint-video flag.
     */
    @OnClick(R.id.videoCloseButton)
    public void onVideoCloseClick() {
        ViewCollections.set(hintPlayerGroup, VISIBILITY, View.GONE);
        getMainRenderer().hintVideoIsPlaying = false;
        hintPlayer.pause();
    }


    /**
     * Plays the video hint for the first three entries counted under the mode's key. Stored counts
     * 0, 1 and 2 play and raise the count; a count of 3 hides the player.
     */
    private void startVideoHint(SharedPreferences prefs, boolean isWallMode) {
        ViewCollections.set(hintPlayerGroup, VISIBILITY, View.VISIBLE);
        String showCountPref = isWallMode ? "video_show_count_wall" : "video_show_count";
        int showCount = prefs.getInt(showCountPref, 0);
        if (showCount < 3) {
            getMainRenderer().hintVideoIsPlaying = true;
            prefs.edit().putInt(showCountPref, showCount + 1).apply();
            VideoHintHelper.videoInterface videoInterface = new VideoHintHelper.videoInterface() {
                @Override
                public void onComplete() {
                    MainRenderer mainRenderer = getMainRenderer();
                    if (mainRenderer != null)
                        mainRenderer.hintVideoIsPlaying = false;
                    ViewCollections.set(hintPlayerGroup, VISIBILITY, View.GONE);
                }
            };
            VideoHintHelper.playVideoWall(hintPlayer,
                    videoInterface);
        } else {
            getMainRenderer().hintVideoIsPlaying = false;
            ViewCollections.set(hintPlayerGroup, VISIBILITY, View.GONE);
        }


    }

    /**
     * In AR wall and floor modes, stages below 3 send touches to the AR renderer's wallMove; every
     * other touch goes to moveSketchByTouch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (arcoreMode && mRenderThread != null) {
            if ((drawMode == MODE_WALL && mRenderThread.arRenderer.stage < 3)
                    || (drawMode == MODE_FLOOR && mRenderThread.arRenderer.stage < 3)) {
                return mRenderThread.arRenderer.wallMove(motionEvent);
            }
            return moveSketchByTouch(motionEvent);
        }

        return moveSketchByTouch(motionEvent);
    }
}
