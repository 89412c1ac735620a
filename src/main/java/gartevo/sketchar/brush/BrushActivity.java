/*
 * Runs a painting screen: a render thread draws on a SurfaceView, touch input becomes brush
 * strokes or pixel-art pixels, and each session is recorded as timelapse video parts. A one-finger
 * touch passes through onTouch to DrawingService; its paintStroke callback maps the stamp bitmap
 * to a brush type and forwards the stroke to RenderThread. Two fingers instead zoom and pan the
 * canvas. The surface callbacks create, feed and shut down the render thread, and Choreographer
 * frames are relayed to it. Saving is asynchronous: saveProject and combineVideoFiles poll until
 * saveLayerOnDisk has listed enough layer files in savedFiles, then merge video parts, copy images
 * into project folders and record media rows. An optional lesson mode steps through texts,
 * reference images and preset tools.
 */
package gartevo.sketchar.brush;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.googlecode.mp4parser.BasicContainer;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.orhanobut.hawk.Hawk;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.flag.FlagView;
import com.skydoves.colorpickerview.listeners.ColorListener;

import icepick.State;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import gartevo.sketchar.navigation.HubActivityV2;
import gartevo.sketchar.MainActivity;
import gartevo.sketchar.R;
import gartevo.sketchar.account.AccountActivity;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseActivityJ;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.EnvironmentStatics;
import gartevo.sketchar.brush.brushes.Brush;
import gartevo.sketchar.brush.brushes.BrushParam;
import gartevo.sketchar.brush.brushes.DrawingService;
import gartevo.sketchar.brush.brushes.HSVColor;
import gartevo.sketchar.brush.generators.BitmapGenerator;
import gartevo.sketchar.brush.generators.BristleGenerator;
import gartevo.sketchar.brush.generators.RoundGenerator;
import gartevo.sketchar.brush.generators.SplotchGenerator;
import gartevo.sketchar.brush.generators.StampGenerator;
import gartevo.sketchar.choose.ChooseArtworkActivity;
import gartevo.sketchar.choose.NewArtworkActivity;
import gartevo.sketchar.contests.ChooseActivity;
import gartevo.sketchar.contests.ParticipateActivity;
import gartevo.sketchar.contests.videowatermark.VideoWatermarkHelper;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.draw.gpu.video.MiscUtils;
import gartevo.sketchar.draw.gpu.video.RecordVideoHelper;
import gartevo.sketchar.draw.gpu.video.RenderHandler;
import gartevo.sketchar.hints.HintMessage;
import gartevo.sketchar.hints.PopupManager;
import gartevo.sketchar.pictureedit.ViewPhotoActivity;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoCallback;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.profile.FileDateComparator;
import gartevo.sketchar.profile.SaveProjectsService;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.server.query.ContestEntryData;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.view.CheckableBrush;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.L;
import gartevo.sketchar.view.MessageInterface;
import gartevo.sketchar.view.OnSyncFinishedListener;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class BrushActivity extends BaseActivityJ implements SurfaceHolder.Callback, Choreographer.FrameCallback {
    /**
     * Angle in radians, from atan2 in (-π, π], of the vector from pointer 1 to pointer 0 when a
     * second finger lands; set by countStartAngle and compared against by countAngle.
     */
    double startAngle;
    /**
     * Sub-folders of the project folder holding each project's foreground and background layer
     * PNGs under its output file name; combineVideoFiles writes them and loadSavedProject reads
     * them back.
     */
    public static final String RESULTS_FG_FOLDER = "resultsFG/";
    public static final String RESULTS_BG_FOLDER = "resultsBG/";
    /**
     * Brush handed to DrawingService for every stroke; always one of the six brushes built by
     * initBrushes, and swapped to pencilShadingBrush only while a tilted pencil event is handled.
     */
    private Brush currentBrush;
    private Brush pencilBrush;
    private Brush brushBrush;
    private Brush markerBrush;
    private Brush pencilShadingBrush;
    private Brush eraserBrush;
    private File imageThumbFile;
    private Brush bitmapBrush;
    /**
     * Width and height in pixels of the stamp every generator produces.
     */
    public static final int BRUSH_SIZE = 512;
    private DrawingService drawingService = new DrawingService();
    /**
     * Obtained on the first non-pixel ACTION_DOWN and cleared on later ones; recycled and nulled
     * only on ACTION_CANCEL, so it lives across strokes.
     */
    private VelocityTracker mVelocityTracker = null;
    /**
     * Lock held for the whole switch over touch actions, so tracker and gesture state are updated
     * as one unit per event.
     */
    private final Object velocitySem = new Object();
    /**
     * toolsSize comes from the size slider and toolsAlpha from the alpha slider, each forced to at
     * least 1 by the seek listener; toolsColor is an ARGB int from the palette or the
     * render-thread color picker.
     */
    private int toolsSize, toolsColor, toolsAlpha;
    /**
     * Zoom factor in force when a pinch starts; each pinch move multiplies it by the
     * finger-distance ratio and ACTION_POINTER_UP stores the result back.
     */
    private float baseScale = 0.5f;
    @BindView(R.id.header_horizontal)
    Guideline guideLine;
    @BindView(R.id.step_info)
    TextView stepInfo;
    @BindView(R.id.next_step)
    ImageView nextStep;
    @BindView(R.id.invisible_header)
    View invisibleHeader;
    /**
     * Index into the lesson step lists; 0 is the intro step, and the first touch or first
     * brushClick moves it to 1. Kept between 0 and the last step by the next/previous handlers.
     */
    public int currentStep = 0;
    @BindView(R.id.prev_step)
    ImageView prevStep;
    /**
     * Slider and palette backgrounds that toggleUiVisibility shows and hides together with the
     * tools.
     */
    @BindViews({R.id.marker_colorpicker_seekbar_bg,
            R.id.marker_size_seekbar_bg, R.id.brush_color_container, R.id.brush_colorpicker_container})
    List<View> bgs;

    /**
     * Controls hidden in pixel-art mode, both from onCreate when the pixel extra is set and from
     * surfaceCreated once isPixelArt is known.
     */
    @BindViews({R.id.marker_colorpicker_seekbar_bg,
            R.id.marker_colorpicker_alpha_icon, R.id.marker_colorpicker_size,
            R.id.marker_size_seekbar_bg, R.id.marker_colorpicker_size_icon,
            R.id.marker_colorpicker_alpha, R.id.brush_layers})
    List<View> pixelHideViews;
    @BindView(R.id.marker_colorpicker_palette)
    ColorPickerView colorPickerMarker;
    /**
     * Flag drawn by the palette; updateColor resizes its swatch to toolsSize each time the tool
     * settings change.
     */
    private CustomFlag colorPickerMarkerFlag;
    /**
     * Palette and its background, always switched as a group; the first element is resized to
     * screen width in a delayed runnable in onCreate.
     */
    @BindViews({R.id.marker_colorpicker_bg,
            R.id.marker_colorpicker_palette})
    List<View> colorpickerGroup;

    @BindView(R.id.brush_pencil)
    CheckableImageView toolImage;
    /**
     * Order is relied on: index 0 is the eraser, whose checked state makes pixel-art touches write
     * transparent pixels, and index 1 is the pencil, checked at start and reselected in onResume.
     */
    @BindViews({R.id.brush_eraser,
            R.id.brush_pencil, R.id.brush_color})
    List<View> tools;
    @BindView(R.id.brushes_chooser)
    GridLayout brushesChooser;
    @BindView(R.id.brush_color)
    View toolColor;
    @BindView(R.id.brush_undo)
    View undo;
    @BindView(R.id.brush_undo_container)
    View undoContainer;
    @BindView(R.id.brush_redo_container)
    View redoContainer;
    @BindView(R.id.brush_redo)
    View redo;
    @BindView(R.id.hint_message_shadow)
    View hintMessageShadow;

    @BindColor(R.color.brush_init_color)
    int brushInitColor;
    @BindView(R.id.marker_colorpicker_alpha)
    SeekBar markerAlphaSlideBar;
    @BindView(R.id.marker_colorpicker_size)
    SeekBar markerSizeSlideBar;
    @BindView(R.id.marker_colorpicker_alpha_icon)
    View markerAlphaSlideBarIcon;
    @BindView(R.id.marker_colorpicker_size_icon)
    View markerSizeSlideBarIcon;
    @BindView(R.id.info_hide_button)
    View hideInfoButton;
    @BindView(R.id.brush_colorpicker)
    CheckableImageView colorPicker;
    @BindView(R.id.brush_transparency)
    CheckableImageView brushTransparency;
    /**
     * Single listener shared by the sketch opacity, size and alpha sliders; onProgressChanged
     * tells them apart by view id.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;
    public SparseArray<RectF> boundsToSave = new SparseArray<>();
    /**
     * Static, so the value outlives the activity and is shared by every instance; 0 or 1, set by
     * the two layer buttons.
     */
    public static int currentLayer = 1;
    /**
     * Static list of two entries, one per layer, reset to 0 (View.VISIBLE) in onCreate and toggled
     * between VISIBLE and INVISIBLE by the layer visibility buttons.
     */
    public static ArrayList<Integer> layersVisibilities = new ArrayList<Integer>();
    @BindView(R.id.brush_draw_ar_text)
    View drawUsingArButton;
    @BindView(R.id.brushes_container)
    View brushesContainer;
    @BindView(R.id.popup_switch)
    SwitchCompat popupTimelapseSwitch;
    @BindView(R.id.brush_sketch_alpha)
    SeekBar sketchAlpha;
    @BindView(R.id.brush_sketch_alpha_bg)
    View sketchAlphaBg;

    /**
     * Views of the finished-drawing popup, shown together while doneShowed is true.
     */
    @BindViews({R.id.res_player, R.id.done_container_shadow, R.id.brush_popup_title})
    List<View> onDoneContainer;
    @BindView(R.id.res_image)
    ImageView resImage;
    @BindView(R.id.res_player)
    EasyVideoPlayer resPlayer;

    @BindView(R.id.brushes_chooser_container_bg)
    View brushesPopupCloseWindow;

    @BindView(R.id.brushes_chooser_container)
    View brushesChooserContainer;

    @BindView(R.id.brush_layers)
    View layerButton;

    @BindViews({R.id.brushes_layers_bg, R.id.brush_layer_0, R.id.brush_layer_0_visibility,
            R.id.brush_layer_1, R.id.brush_layer_1_visibility})
    List<View> layersPopup;

    @BindView(R.id.brush_layer_0)
    CheckableImageView brushLayer0;
    @BindView(R.id.brush_layer_1)
    CheckableImageView brushLayer1;

    @BindView(R.id.backButton)
    View backButton;

    @BindView(R.id.doneButton)
    View doneButton;

    /**
     * Created in surfaceCreated, shut down in surfaceDestroyed and finished and nulled in
     * onDestroy; handlers that use it without a null check rely on surfaceCreated having already
     * run.
     */
    private RenderThread mRenderThread;

    /**
     * Interval between autosaves; 2 minutes becomes 2 * 60 * 1000 = 120000 ms when posted.
     */
    public static final int AUTOSAVE_PERIOD_IN_MINUTES = 2;
    @BindView(R.id.gl_surface)
    SurfaceView mSurfaceView;
    /**
     * Built in surfaceCreated with the activity's toString() as video id, the same name
     * mergeVideos uses for the cache sub-folder it reads video parts from.
     */
    private RecordVideoHelper recordVideoHelper;

    /**
     * Lesson data read from intent extras; stepsTexts, stepsImages and instrumentIds are indexed
     * in parallel by currentStep, so they must have matching lengths.
     */
    private ArrayList<String> stepsTexts;
    private ArrayList<String> stepsImages;
    private ArrayList<Integer> instrumentIds;
    private ArrayList<String> stepsImagesOnline;
    public boolean schoolMode = false;

    @State
    public int currentVideoPart = 0;

    /**
     * undoStepTotal counts stored undo snapshots and is written as max_steps in onDestroy for
     * clearBrushCache; undo is offered while undoCurrentStep > 0 and redo while undoCurrentStep <
     * undoStepTotal.
     */
    @State
    int undoStepTotal = 0;
    @State
    volatile int undoCurrentStep = 0;

    /**
     * Base weights that updateColor scales by the size slider; the eraser base is added to
     * toolsSize rather than multiplied.
     */
    public static int BRUSH_INIT_WEIGHT = 25;
    public static int MARKER_INIT_WEIGHT = 20;
    public static int ERASER_INIT_WEIGHT = 10;
    /**
     * Pause between the end of the timelapse and its replay in the done popup.
     */
    public static final int VIDEO_PAUSE_MILLIS = 1000;
    /**
     * Set on the first canvas touch; gates the done button, the exit confirmation on back, and
     * whether onPause saves a new project.
     */
    private boolean onceTouched = false;

    /**
     * Posted 50 ms after a stroke ends and removed on the next ACTION_DOWN, so a stroke that
     * starts quickly cancels the pending clear.
     */
    private Runnable clearBufferRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRenderThread != null) {
                mRenderThread.clearData();
            }
        }
    };

    /**
     * Names of non-step layer files written by saveLayerOnDisk; saveProject waits for 4 and
     * combineVideoFiles for 2. Every touch event clears it, so a later save waits for files
     * written after the last touch.
     */
    volatile ArrayList<String> savedFiles = new ArrayList<>();
    /**
     * Names of undo-step layer files (those containing "Step"); undo and redo wait until at least
     * 4 exist and one matches the target step.
     */
    volatile ArrayList<String> savedUndoFiles = new ArrayList<>();

    public static float TEXTURE_EXTEND = 1.0f;
    public static float TEXTURE_EXTEND_X = 1.0f;
    public static float TEXTURE_EXTEND_Y = 1.0f;

    /**
     * Last runnable that restarts the timelapse after playback completes.
     */
    private Runnable startPlayingVideoRunnable;
    /**
     * Merged timelapse for the current project in the local photo folder; replaced whenever a new
     * merge produces a non-empty file.
     */
    private File videoResultFile;
    /**
     * Retrying save runnable built by the latest combineVideoFiles call.
     */
    private Runnable combineVideoFilesRunnable;

    /**
     * Registered in onResume and unregistered in onPause for "project_update" broadcasts; when the
     * old name matches outputfilename it updates both the field and the intent extras, so later
     * getSketchPath, onBackPressed and saveProject calls use the renamed file.
     */
    private BroadcastReceiver projectRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String newPath = intent.getStringExtra("extra_path");
            String oldPath = intent.getStringExtra("extra_oldpath");
            File newFile = new File(newPath);
            // Only file names are compared, so a rename of a same-named file in another folder
            // also matches.
            if (outputfilename.equals(new File(oldPath).getName())) {
                getIntent().putExtra("image_existing", newFile.getName());
                getIntent().putExtra("image_gallery", newFile.getPath());
                outputfilename = newFile.getName();
                L.d("SaveProjectsService", "refresh project filename: from " + new File(oldPath).getName() + " to " + outputfilename);
            } else {
                L.e("SaveProjectsService", "wrong project filename:" + outputfilename);
            }
        }
    };

    // a two-finger double tap undoes the last stroke
    SimpleTwoFingerGestureDetector gestureDetector = new SimpleTwoFingerGestureDetector() {
        @Override
        public void onTwoFingerDoubleTap() {
            onUndoClick(null);
        }
    };

    /**
     * Callback for the watermark helper: saves the watermarked file to the gallery and shows a
     * progress wait that the completion lambda hides.
     */
    private Unit saveWatermarkedToGallery(File file) {
        gartevo.sketchar.contestentry.ContestShareHelper.INSTANCE.saveToGallery(this, file, file, new Handler(),
                progress -> {
                    showProgressWait();
                    return Unit.INSTANCE;
                },
                () -> {
                    hideWait();
                    return Unit.INSTANCE;
                });
        return null;
    }

    /**
     * Callback for the watermark helper that opens the platform share flow for the watermarked
     * file.
     */
    private Unit shareWatermarked(File file) {
        ViewPhotoActivity.shareLocalFile(this, file, true);
        return null;
    }

    /**
     * Static cleanup of drawing state: deletes the temp layer PNGs and the pixel-art save, removes
     * preference entries for each undo step up to max_steps, and deletes cache entries whose names
     * contain "BrushActivity" or ":brush".
     */
    public static void clearBrushCache(Context context, SharedPreferences preferences) {
        L.d("fileerror", "brushTempFG cleared cache");
        L.d("brush", "savedFiles.size deleting files");
        // Uses the same cache path plus File.pathSeparator expression as saveLayerOnDisk and
        // loadSavedProject, so the files found here are the ones those methods write.
        String path = context.getCacheDir().getPath() + File.pathSeparator + "brushTempFG.png";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        path = context.getCacheDir().getPath() + File.pathSeparator + "brushTempBG.png";
        file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        path = context.getCacheDir().getPath() + "/pixelSave.png";
        file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        // Loop is inclusive: max_steps of 3 removes the step entries for 0, 1, 2 and 3; with no
        // stored value only step 0 is touched.
        int maxSteps = preferences.getInt("max_steps", 0);
        for (int i = 0; i <= maxSteps; i++) {
            preferences.edit().remove("steps" + i + "data").remove("(steps" + i + "stamps").apply();
        }

        File cacheDir = context.getCacheDir();
        // Creating the directory first keeps listFiles from returning null for a missing
        // directory.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        // File.delete fails on a non-empty directory, so res.mp4, then res, then the remaining
        // children are removed before the folder itself.
        for (File file1 : cacheDir.listFiles()) {
            if (file1.getName().contains("BrushActivity")) {
                File resDir = new File(file1, "res");
                File resFile = new File(resDir, "res.mp4");
                resFile.delete();
                resDir.delete();
                String[] children = file1.list();
                if (children != null)
                    for (int i = 0; i < children.length; i++) {
                        new File(file1, children[i]).delete();
                    }
                file1.delete();
            } else if (file1.getName().contains(":brush")) {
                file1.delete();
            }
        }
    }


    /**
     * Copies in to out in 1 KB chunks; any failure is only logged, so callers cannot tell a failed
     * copy from a good one and may leave a partial out file.
     */
    private void copyFile(File in, File out) {
        InputStream fis = null;
        OutputStream fos = null;
        try {
            fis = new FileInputStream(in);
            fos = new FileOutputStream(out);
            byte[] buf = new byte[1024];
            int i = 0;
            // read returns -1 at end of file, which ends the loop.
            while ((i = fis.read(buf)) > 0) {
                fos.write(buf, 0, i);
            }
            fis.close();
            fos.close();
            L.i("fileerror", "File found! " + in.getName() + " and " + out.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            L.e("fileerror", "File not found!" + e.getMessage() + " " + in.getName() + " or " + out.getName());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Position of the first pointer when a second finger lands; pan offsets during the pinch are
     * measured from it.
     */
    Point startEvent;

    /**
     * Rotation since countStartAngle in radians, always in (0, 2π]: start 0.5 and current 0.2 give
     * 0.3, while start 0.2 and current 0.5 give -0.3 + 2π ≈ 5.98; equal angles give 2π.
     */
    private double countAngle(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double currentAngle = Math.atan2(deltaY, deltaX);
        L.d("angles!::", "currentangle:" + String.valueOf(Math.toDegrees(startAngle)));
        if (startAngle > currentAngle)
            return (startAngle - currentAngle);
        else
            return (startAngle - currentAngle + Math.PI * 2);
    }

    /**
     * Records the current two-finger angle as the reference for countAngle; needs at least two
     * pointers in the event.
     */
    private void countStartAngle(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        startAngle = Math.atan2(deltaY, deltaX);
        L.d("angles!::", "startangle:" + String.valueOf(Math.toDegrees(startAngle)));
    }

    /**
     * Clearing the flag stops the loop, because the animation listener restarts the pulse only
     * while nextAnimationIsOn is true.
     */
    private void endNextAnimation() {
        nextAnimationIsOn = false;
        nextStep.clearAnimation();
    }

    /**
     * Pixel-art grid size in cells; both values are 48, so every canvas orientation gets a 48×48
     * grid and touches map to cells of canvas size / 48.
     */
    public static int PIXEL_SIZE_SMALL = 48;
    public static int PIXEL_SIZE_LARGE = 48;

    /**
     * Builds the six brushes from native parameter lists fetched by name. Slot 0 is the blur
     * radius, 1–2 bristle settings, 3 hardness, 4–8 splotch settings, 9–18 the shared stroke
     * settings. It runs in onCreate and again in surfaceCreated, and the second run replaces every
     * brush and generator, so the stamps given to the render thread come from that run.
     */
    private void initBrushes() {
        String[] brushes = {"pencil", "marker", "paint", "eraser", "shade", "bitmap"};

        for (int i = 0; i < 6; i++) {
            String name = brushes[i];
            StampGenerator stampGenerator = null;
            ArrayList<Float> params = CVJNINative.getBrushParams(name, this);
            switch (i) {
                case 0:
                    pencilBrush = new Brush();
                    stampGenerator = new BristleGenerator();
                    stampGenerator.size = new Size(BRUSH_SIZE, BRUSH_SIZE);
                    stampGenerator.blurRadius = params.get(0).intValue();
                    if (stampGenerator instanceof BristleGenerator) {
                        ((BristleGenerator) stampGenerator).bristleSize = params.get(1);
                        ((BristleGenerator) stampGenerator).bristleDensity = params.get(2);
                    }
                    pencilBrush.generator = stampGenerator;
                    pencilBrush.name = name;
                    pencilBrush.mode = params.get(9).intValue();
                    pencilBrush.intensity = params.get(10);
                    pencilBrush.angle = params.get(11);
                    pencilBrush.spacing = params.get(12);
                    pencilBrush.rotationalScatter = params.get(13);
                    pencilBrush.positionalScatter = params.get(14);
                    pencilBrush.angleDynamics = params.get(15);
                    pencilBrush.weightDynamics = params.get(16);
                    pencilBrush.intensityDynamics = params.get(17);
                    pencilBrush.weight = params.get(18);
                    // init must follow all field assignments because the generator builds its
                    // stamp from them.
                    stampGenerator.init();
                    break;
                case 1:
                    markerBrush = new Brush();
                    stampGenerator = new RoundGenerator();
                    stampGenerator.size = new Size(BRUSH_SIZE, BRUSH_SIZE);
                    stampGenerator.blurRadius = params.get(0).intValue();
                    if (stampGenerator instanceof RoundGenerator) {
                        ((RoundGenerator) stampGenerator).hardness = params.get(3);
                    }
                    markerBrush.generator = stampGenerator;
                    markerBrush.name = name;
                    markerBrush.mode = params.get(9).intValue();
                    markerBrush.intensity = params.get(10);
                    markerBrush.angle = params.get(11);
                    markerBrush.spacing = params.get(12);
                    markerBrush.rotationalScatter = params.get(13);
                    markerBrush.positionalScatter = params.get(14);
                    markerBrush.angleDynamics = params.get(15);
                    markerBrush.weightDynamics = params.get(16);
                    markerBrush.intensityDynamics = params.get(17);
                    markerBrush.weight = params.get(18);
                    stampGenerator.init();
                    break;
                case 2:
                    brushBrush = new Brush();
                    stampGenerator = new SplotchGenerator();
                    stampGenerator.size = new Size(BRUSH_SIZE, BRUSH_SIZE);
                    stampGenerator.blurRadius = params.get(0).intValue();
                    if (stampGenerator instanceof SplotchGenerator) {
                        ((SplotchGenerator) stampGenerator).minPercentage = params.get(4);
                        ((SplotchGenerator) stampGenerator).maxPercentage = params.get(5);
                        ((SplotchGenerator) stampGenerator).maxDeviation = params.get(6);
                        ((SplotchGenerator) stampGenerator).splotchiness = params.get(7);
                        // Parameter 8 acts as a flag: exactly 1.0 turns on relative rect sizing,
                        // any other value leaves it off.
                        stampGenerator.relativeRectSize = (params.get(8) == 1.0f);
                    }
                    brushBrush.generator = stampGenerator;
                    brushBrush.name = name;
                    brushBrush.mode = params.get(9).intValue();
                    brushBrush.intensity = params.get(10);
                    brushBrush.angle = params.get(11);
                    brushBrush.spacing = params.get(12);
                    brushBrush.rotationalScatter = params.get(13);
                    brushBrush.positionalScatter = params.get(14);
                    brushBrush.angleDynamics = params.get(15);
                    brushBrush.weightDynamics = params.get(16);
                    brushBrush.intensityDynamics = params.get(17);
                    brushBrush.weight = params.get(18);
                    stampGenerator.init();
                    break;
                case 3:
                    eraserBrush = new Brush();
                    stampGenerator = new RoundGenerator();
                    stampGenerator.size = new Size(BRUSH_SIZE, BRUSH_SIZE);
                    stampGenerator.blurRadius = params.get(0).intValue();
                    if (stampGenerator instanceof RoundGenerator) {
                        ((RoundGenerator) stampGenerator).hardness = params.get(3);
                    }
                    eraserBrush.generator = stampGenerator;
                    eraserBrush.name = name;
                    eraserBrush.mode = params.get(9).intValue();
                    eraserBrush.intensity = params.get(10);
                    eraserBrush.angle = params.get(11);
                    eraserBrush.spacing = params.get(12);
                    eraserBrush.rotationalScatter = params.get(13);
                    eraserBrush.positionalScatter = params.get(14);
                    eraserBrush.angleDynamics = params.get(15);
                    eraserBrush.weightDynamics = params.get(16);
                    eraserBrush.intensityDynamics = params.get(17);
                    eraserBrush.weight = params.get(18);
                    stampGenerator.init();
                    break;
                case 4:
                    pencilShadingBrush = new Brush();
                    stampGenerator = new SplotchGenerator();
                    stampGenerator.size = new Size(BRUSH_SIZE, BRUSH_SIZE);
                    stampGenerator.blurRadius = params.get(0).intValue();
                    if (stampGenerator instanceof SplotchGenerator) {
                        ((SplotchGenerator) stampGenerator).minPercentage = params.get(4);
                        ((SplotchGenerator) stampGenerator).maxPercentage = params.get(5);
                        ((SplotchGenerator) stampGenerator).maxDeviation = params.get(6);
                        ((SplotchGenerator) stampGenerator).splotchiness = params.get(7);
                        stampGenerator.relativeRectSize = (params.get(8) == 1.0f);
                    }
                    pencilShadingBrush.generator = stampGenerator;
                    pencilShadingBrush.name = name;
                    pencilShadingBrush.mode = params.get(9).intValue();
                    pencilShadingBrush.intensity = params.get(10);
                    pencilShadingBrush.angle = params.get(11);
                    pencilShadingBrush.spacing = params.get(12);
                    pencilShadingBrush.rotationalScatter = params.get(13);
                    pencilShadingBrush.positionalScatter = params.get(14);
                    pencilShadingBrush.angleDynamics = params.get(15);
                    pencilShadingBrush.weightDynamics = params.get(16);
                    pencilShadingBrush.intensityDynamics = params.get(17);
                    pencilShadingBrush.weight = params.get(18);
                    stampGenerator.init();
                    break;
                // Bitmap brush starts from the asset brushes/2.png; clickOnBrush later swaps in
                // the selected brush's bitmap and parameters.
                case 5:
                    bitmapBrush = new Brush();
                    stampGenerator = new BitmapGenerator();
                    stampGenerator.size = new Size(BRUSH_SIZE, BRUSH_SIZE);
                    stampGenerator.blurRadius = params.get(0).intValue();

                    bitmapBrush.generator = stampGenerator;
                    bitmapBrush.name = name;
                    bitmapBrush.mode = params.get(9).intValue();
                    bitmapBrush.intensity = params.get(10);
                    bitmapBrush.angle = params.get(11);
                    bitmapBrush.spacing = params.get(12);
                    bitmapBrush.rotationalScatter = params.get(13);
                    bitmapBrush.positionalScatter = params.get(14);
                    bitmapBrush.angleDynamics = params.get(15);
                    bitmapBrush.weightDynamics = params.get(16);
                    bitmapBrush.intensityDynamics = params.get(17);
                    bitmapBrush.weight = params.get(18);


                    if (stampGenerator instanceof BitmapGenerator) {
                        AssetManager assetManager = getAssets();
                        InputStream istr;
                        istr = null;
                        try {
                            // An IOException is swallowed, leaving the generator's bitmap unset
                            // before init.
                            istr = assetManager.open("brushes/2.png");
                            ((BitmapGenerator) stampGenerator).bitmap = BitmapFactory.decodeStream(istr);
                            istr.close();
                        } catch (IOException e) {
                        }
                    }
                    stampGenerator.init();
                    break;
            }

        }
        // Default brush is the bitmap brush; surfaceCreated then calls clickOnBrush(0) to load the
        // first brush from brushes.json into it.
        currentBrush = bitmapBrush;
    }

    /**
     * Copies src into dst through FileChannel.transferTo; src is left in place, so callers get a
     * copy rather than a move.
     */
    private void moveFile(File src, File dst) throws IOException {
        if (!dst.exists())
            dst.createNewFile();
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel = new FileInputStream(src).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            inChannel.close();
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }

    }

    private boolean infoHidden;

    /**
     * Brings visibility in line with doneShowed, onceTouched and the timelapse switch. Showing the
     * done popup also asks the render thread for a fresh frame save and starts looping playback;
     * hiding it pauses playback and restores the drawing controls.
     */
    private void refreshDoneShowed() {
        for (View view : onDoneContainer)
            view.setVisibility(doneShowed ? View.VISIBLE : View.INVISIBLE);
        resImage.setVisibility(popupTimelapseSwitch.isChecked() ? View.INVISIBLE : View.VISIBLE);
        resPlayer.setVisibility(popupTimelapseSwitch.isChecked() ? View.VISIBLE : View.INVISIBLE);

        doneButton.setVisibility((!doneShowed && onceTouched) ? View.VISIBLE : View.INVISIBLE);
        backButton.setVisibility(doneShowed ? View.INVISIBLE : View.VISIBLE);
        colorPicker.setVisibility(doneShowed ? View.GONE : View.VISIBLE);

        refreshUndoButtonsState();

        // The transparency button is updated only when the intent is not an empty sketch or the
        // sketch is the 10×10 placeholder; otherwise it keeps the GONE state set in onCreate.
        if (!getIntent().getBooleanExtra(EXTRA_EMPTY, false) || (mRenderThread.sketch.getWidth() == 10 && mRenderThread.sketch.getHeight() == 10)) {
            brushTransparency.setVisibility(doneShowed ? View.GONE : View.VISIBLE);
        }

        if (doneShowed) {
            brushesContainer.setVisibility(View.INVISIBLE);
            nextStep.setVisibility(View.INVISIBLE);
            prevStep.setVisibility(View.INVISIBLE);
            if (mRenderThread != null) {
                mRenderThread.clearData();
                mRenderThread.shouldSaveFrame = true;
            }
            resPlayer.setLoop(true);
            resPlayer.start();
        } else {
            brushesContainer.setVisibility(View.VISIBLE);
            updateStepInfo();
            if (schoolMode) {
                stepInfo.setVisibility(infoHidden ? View.INVISIBLE : View.VISIBLE);
            }
            resPlayer.pause();
        }
        refreshHideInfoButton();
    }

    /**
     * Requests a frame save when fewer than 4 layer files are listed, then polls every 300 ms with
     * no attempt limit until savedFiles reaches 4. It then starts SaveProjectsService with the
     * current intent extras plus file name, lesson step, opacity, scale and pixel flag.
     */
    private void saveProject() {
        if (savedFiles != null && savedFiles.size() < 4) {
            if (mRenderThread != null) {
                mRenderThread.clearData();
                mRenderThread.shouldSaveFrame = true;
            }
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.d("nowsaved", "size:" + savedFiles.size());
                if (savedFiles.size() < 4) {
                    mainHandler.postDelayed(this, 300);
                } else {
                    // The static flag is set before the service is started, so it is already true
                    // when the service runs.
                    SaveProjectsService.isSavingNow = true;
                    Intent intent = new Intent(BrushActivity.this, SaveProjectsService.class);
                    intent.putExtras(BrushActivity.this.getIntent());
                    intent.putExtra("image_existing", outputfilename);
                    intent.putExtra("extra_school_current_step", currentStep);
                    intent.putExtra("opacity", mRenderThread != null ? mRenderThread.currentOpacity : 1.0f);
                    intent.putExtra("scale", mRenderThread != null ? mRenderThread.currentScale : 1.0f);
                    intent.putExtra("extra_pixel", mRenderThread != null ? mRenderThread.isPixelArt : false);
                    // From Android O, a service that may keep running after the app leaves the
                    // foreground must be started with startForegroundService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.e("FOREGROUND SAVIBG", "save");
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                    sendDrawingEvent("project_saved");
                }
            }
        }, 300);
    }


    /**
     * Euclidean distance between the first two pointers: points (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) (Math.sqrt(x * x + y * y));
    }


    /**
     * Finger distance when the pinch began; the pinch scale is newDist / oldDist.
     */
    float oldDist;

    /**
     * Non-zero decimal digits of the lowest four places, least significant first: 1203 gives [3,
     * 2, 1], because the zero tens digit is skipped. An id whose lowest four digits are all zero
     * yields an empty list.
     */
    private ArrayList<Integer> getCypherList(Integer id) {
        ArrayList<Integer> list = new ArrayList<>();
        if (id % 10 != 0)
            list.add(id % 10);
        if ((id % 100) / 10 != 0)
            list.add((id % 100) / 10);
        if ((id % 1000) / 100 != 0)
            list.add((id % 1000) / 100);
        if ((id % 10000) / 1000 != 0)
            list.add((id % 10000) / 1000);
        return list;
    }

    /**
     * For an existing project, joins the projectfolder preference with the stored name; otherwise
     * returns the gallery path extra, which may be null.
     */
    private String getSketchPath() {
        String exitstingPath = getIntent().getStringExtra("image_existing");
        if (exitstingPath != null) {
            SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(this);
            String filepath = mSettings.getString("projectfolder", BaseActivity.DEFAULT_PROJECTFOLDER);
            filepath = filepath + "/" + exitstingPath;
            return filepath;
        } else {
            return getIntent().getStringExtra("image_gallery");
        }
    }

    /**
     * Selects brushes.json entry pos for the bitmap brush. It loads that brush's asset PNG,
     * uploads it as the render thread's stamp texture, copies the stroke parameters and weight
     * range, rebuilds the generator, closes the chooser and updates the tool icon and size slider.
     * A repeat of the current pos does nothing.
     */
    public void clickOnBrush(int pos) {
        if (currentBitmapBrush != pos) {
            // The index is recorded before the asset loads, so after an IOException this pos still
            // counts as current and a repeat click is ignored.
            currentBitmapBrush = pos;
            BrushParam param = brushParams[pos];

            AssetManager assetManager = getAssets();
            try {
                InputStream istr = assetManager.open("brushes/" + param.getBrushID() + ".png");
                Bitmap bitmap = BitmapFactory.decodeStream(istr);
                istr.close();

                // The render thread needs the texture before currentBrush switches, so the next
                // stroke draws with the new stamp.
                mRenderThread.updateStampTexture(bitmap);
                bitmapBrush.angle = param.getAngle();
                bitmapBrush.angleDynamics = param.getAngleDynamics();
                bitmapBrush.intensityDynamics = param.getIntensitySpeedDynamics();
                bitmapBrush.rotationalScatter = param.getRotationalScatter();
                bitmapBrush.weight = param.getDefaultBrushWeight();
                bitmapBrush.weightDynamics = param.getWeightSpeedDynamics();
                bitmapBrush.spacing = param.getSpacing();
                bitmapBrush.positionalScatter = param.getPositionalScatter();
                bitmapBrush.minWeight = param.getMinimumBrushWeight();
                bitmapBrush.maxWeight = param.getMaximumBrushWeight();

                ((BitmapGenerator) bitmapBrush.generator).bitmap = bitmap;
                bitmapBrush.generator.init();

                currentBrush = bitmapBrush;

                brushesChooserContainer.setVisibility(View.INVISIBLE);
                brushesPopupCloseWindow.setVisibility(View.INVISIBLE);
                int identifier = getResources().getIdentifier("canvas_tool_" + param.getBrushID() + "_icon", "drawable", getPackageName());
                toolImage.setImageResource(identifier);
                toolImage.setClipToOutline(true);
                // Size slider progress is the default weight's position in the weight range, as a
                // percentage. setProgress fires the seek listener, which feeds updateColor.
                markerSizeSlideBar.setProgress((int) ((bitmapBrush.weight - bitmapBrush.minWeight) / (bitmapBrush.maxWeight - bitmapBrush.minWeight) * 100), true);
                // Example: min 10, max 50 and default 30 give progress 50; if that changes the
                // slider, the listener sets toolsSize to 50 and updateColor gives 10 + 40 × 0.5 =
                // 30, the default weight.
                updateColor();
                sendDrawingEvent("project_brush_tapped_" + pos);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by combineVideoFiles once the images and video of the project are written and
     * registered.
     */
    public interface OnFilesSavedListener {
        void onSaved();
    }

    /**
     * Receives the RGB of the pixel the render thread read under a color-pick touch.
     */
    public interface OnColorSelectedListener {
        void colorSelected(int red, int green, int blue);
    }

    /**
     * Registers the thumbnail, and the video if present, in the media table, tagged with lesson
     * id, sketch id and the project's server id (-1 when the project row is absent). Existing rows
     * only get their duration refreshed. Type strings distinguish pixel-art and brush works.
     */
    public void putMediaInDb(File resFile, File videoFile) {
        SketchARDatabaseHelper dbHelper = SketchARDatabaseHelper.getInstance(this);

        int sketchId = getIntent().getIntExtra("extra_sketch_id", -1);
        int lessonId = getIntent().getIntExtra("extra_school_lesson_id", -1);

        Cursor cursor = dbHelper.getProject(getIntent().getStringExtra("image_existing"));
        int server_id = -1;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            server_id = cursor.getInt(cursor.getColumnIndex("server_id"));
        }
        if (cursor != null) {
            cursor.close();
        }

        if (!dbHelper.existsMedia(resFile.getName())) {
            dbHelper.putMedia(resFile, lessonId, sketchId, server_id, mRenderThread.isPixelArt ? "PXPicture" : "BRPicture");
        } else {
            dbHelper.updateVideoDuration(resFile);
        }
        if (videoFile != null) {
            if (!dbHelper.existsMedia(videoFile.getName())) {
                dbHelper.putMedia(videoFile, lessonId, sketchId, server_id, mRenderThread.isPixelArt ? "PXVideo" : "BRVideo");
            } else {
                dbHelper.updateVideoDuration(videoFile);
            }
        }
    }

    /**
     * Schedules a retrying save on the main handler every 300 ms. Each attempt merges the video
     * parts, copies the thumbnail and layer images into the project folders, registers media and
     * then calls listener. An attempt is refused while the render thread is still clearing or
     * saving, or has written fewer than 2 layer files in brush mode.
     */
    public void combineVideoFiles(OnFilesSavedListener listener) {
        // The cache folder named by toString() is shared with mergeVideos, loadSavedProject and
        // the recorder's video id.
        File resPath = new File(getCacheDir().getPath() + "/" + toString() + "/res/");
        if (!resPath.exists()) {
            resPath.mkdir();
        }
        File mergedRes = new File(getCacheDir().getPath() + "/" + toString() + "/res/res.mp4");
        combineVideoFilesRunnable = new Runnable() {
            // State kept across reposts: failCount counts failed attempts in the current round and
            // retryCount counts rounds in which a new frame save was requested.
            int failCount = 0, retryCount = 0;

            @Override
            public void run() {
                try {
                    // Throwing here sends control to the catch block, which reposts the runnable,
                    // so the check acts as a wait condition.
                    if (mRenderThread != null && (mRenderThread.clearBuffer || mRenderThread.shouldSaveFrame || ((savedFiles.size() < 2) && !mRenderThread.isPixelArt))) {
                        throw new RuntimeException("smth is null");
                    }
                    mergeVideos(mergedRes);
                    // A failed or empty merge leaves the previous videoResultFile in place.
                    if (mergedRes.exists() && mergedRes.length() > 0) {
                        if (videoResultFile != null && videoResultFile.exists()) {
                            videoResultFile.delete();
                        }
                        // Video name is the image name with .png replaced by .mp4.
                        videoResultFile = new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "/" + outputfilename.replace(".png", ".mp4"));
                        moveFile(mergedRes, videoResultFile);
                        L.d("timelapse", "saved to" + videoResultFile.getPath());
                    }

                    File thumbsFolder = new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "/thumbs/");
                    imageThumbFile = new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + "/thumbs/" + outputfilename);
                    if (!thumbsFolder.exists()) {
                        thumbsFolder.mkdirs();
                    }
                    File resultsFolder = new File(BaseActivity.DEFAULT_PROJECTFOLDER + "/results/");
                    if (!resultsFolder.exists()) {
                        resultsFolder.mkdir();
                    }
                    File imagelocalRes = new File(BaseActivity.DEFAULT_PROJECTFOLDER + "/results/" + outputfilename);
                    // Pixel art uses the current undo snapshot as the result: it writes the raw
                    // image to resultsFG, then a white-backed copy scaled to canvas size without
                    // filtering, so cells stay sharp, to thumbs and results.
                    if (mRenderThread.isPixelArt) {
                        File pixelRelResult = new File(BaseActivity.DEFAULT_PROJECTFOLDER + "/" + RESULTS_FG_FOLDER + "/" + outputfilename);
                        File pixelImage = new File(getCacheDir().getPath() + "/pixelUndo" + undoCurrentStep + ".png");
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inMutable = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(pixelImage.getPath(), options);
                        FileOutputStream out = new FileOutputStream(pixelRelResult.getPath());
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        // The copy is painted white and the original drawn over it, flattening
                        // transparent cells onto white.
                        Bitmap bitmapNoTransparent = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(bitmapNoTransparent);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(bitmap, 0, 0, new Paint());
                        Bitmap imageforThumbs = Bitmap.createScaledBitmap(bitmapNoTransparent, mRenderThread.canvasWidth, mRenderThread.canvasHeight, false);
                        out = new FileOutputStream(imageThumbFile.getPath());
                        imageforThumbs.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        copyFile(imageThumbFile, imagelocalRes);
                    } else {
                        File localImage = new File(getCacheDir().getPath() + File.pathSeparator + "brushTempTHUMB.png");
                        moveFile(localImage, imageThumbFile);

                        copyFile(imageThumbFile, imagelocalRes);
                        File relativeBG = new File(BaseActivity.DEFAULT_PROJECTFOLDER + "/" + RESULTS_BG_FOLDER + "/" + outputfilename);
                        copyFile(new File(getCacheDir().getPath() + File.pathSeparator + "brushTempBG.png"), relativeBG);
                        File relativeResult = new File(BaseActivity.DEFAULT_PROJECTFOLDER + "/" + RESULTS_FG_FOLDER + "/" + outputfilename);
                        L.d("fileerror", "brushTempFG copied to project folder(" + outputfilename + ")");
                        copyFile(new File(getCacheDir().getPath() + File.pathSeparator + "brushTempFG.png"), relativeResult);
                        L.d("SaveProjectsService", "6saved runnable " + toString() + " to " + relativeResult);
                    }

                    // Fresco caches by URI, and the files keep their URIs when rewritten, so stale
                    // decoded images must be evicted.
                    Fresco.getImagePipeline().evictFromCache(Uri.fromFile(imagelocalRes));
                    Fresco.getImagePipeline().evictFromCache(Uri.fromFile(imageThumbFile));

                    putMediaInDb(imageThumbFile, videoResultFile);

                    if (videoResultFile != null)
                        resPlayer.setSource(Uri.fromFile(videoResultFile));
                    Bitmap bitmap = BitmapFactory.decodeFile(imageThumbFile.getPath());
                    resImage.setImageBitmap(bitmap);
                    if (listener != null) {
                        listener.onSaved();
                    }
                    // A zero-length video is deleted after the listener has already been told the
                    // save succeeded.
                    if (videoResultFile != null && videoResultFile.length() == 0) {
                        videoResultFile.delete();
                    }
                } catch (Exception e) {
                    ++failCount;
                    if (failCount > 10) {
                        L.e("video merger", e.getMessage() + " savedFiles:" + savedFiles.size());
                        if ((savedFiles.size() < 2) && mRenderThread != null && retryCount < 3) {
                            failCount = 0;
                            ++retryCount;
                            mRenderThread.shouldSaveFrame = true;
                            mainHandler.postDelayed(this, 300);
                        } else {
                            Toast.makeText(BrushActivity.this, "Error: timelapse saving", Toast.LENGTH_SHORT).show();
                            hideWait();
                        }
                    } else {
                        L.d("video merger", "failed, try again");
                        mainHandler.postDelayed(this, 300);
                    }

                }
            }
        };
        L.d("SaveProjectsService", "6saved combine started for " + outputfilename + " with runnable " + combineVideoFilesRunnable.toString());
        mainHandler.postDelayed(combineVideoFilesRunnable, 300);
    }


    /**
     * Joins the recorded parts found in the per-activity cache folder into fileRes. With several
     * parts it parses each, takes its first track and deletes parts that fail to parse; with one
     * part it copies it; with none it writes nothing. IOExceptions are logged only.
     */
    public void mergeVideos(File fileRes) {
        try {
            File videosPath = new File(getCacheDir().getPath() + "/" + toString() + "/");
            if (!videosPath.exists()) {
                videosPath.mkdir();
            }
            File[] fl = FileDateComparator.getSortedFiles(videosPath);
            if (fl.length > 1) {
                Movie[] fileMovies = new Movie[fl.length];
                Movie result = new Movie();

                List<Track> videoTracks = new ArrayList<>();
                for (int i = 0; i < fl.length; i++) {
                    try {
                        fileMovies[i] = MovieCreator.build(fl[i].getPath());
                        // Track 0 is taken as the video track of each part.
                        videoTracks.add(fileMovies[i].getTracks().get(0));
                        L.d("merger", "part: " + fl[i].getName() + " is ok");
                    } catch (Exception e) {
                        L.d("video merger", "part: " + fl[i].getName() + " is corrupted! " + e.getMessage());
                        fl[i].delete();
                    }
                }
                // Tracks go into the array in reverse of the sorted file order, so the file sorted
                // last plays first in the merged video.
                Track[] videoTrackArray = new Track[videoTracks.size()];
                for (int i = 0; i < videoTracks.size(); i++) {
                    videoTrackArray[videoTracks.size() - i - 1] = videoTracks.get(i);
                }

                result.addTrack(new AppendTrack(videoTrackArray));
                BasicContainer out = (BasicContainer) new DefaultMp4Builder().build(result);
                FileOutputStream fos = new FileOutputStream(fileRes);
                out.writeContainer(fos.getChannel());
                fos.close();
            } else if (fl.length == 1) {
                moveFile(fl[0], fileRes);
                L.d("merger", "part: " + fl[0].getName() + " is ok");
            }
        } catch (IOException e) {
            L.e("video merger ", e.getMessage());
        }
    }

    /**
     * Hiding also closes the layers popup and, through a simulated click, the brush chooser and
     * palette; showing refreshes undo/redo from the undo counters. The hint shadow always takes
     * the opposite state.
     */
    private void toggleUiVisibility(int visibility) {
        if (visibility == View.INVISIBLE) {
            layersOpened = false;
            for (View view : layersPopup) {
                view.setVisibility(View.INVISIBLE);
            }
            brushesPopupCloseWindow.callOnClick();
        }
        brushesContainer.setVisibility(visibility);
        for (View toggleView : tools) {
            toggleView.setVisibility(visibility);
        }
        markerAlphaSlideBar.setVisibility(visibility);
        markerSizeSlideBar.setVisibility(visibility);
        markerAlphaSlideBarIcon.setVisibility(visibility);
        markerSizeSlideBarIcon.setVisibility(visibility);
        if (schoolMode) {
            // Lesson arrows follow the UI only where a step exists in that direction.
            if (currentStep < stepsTexts.size() - 1)
                nextStep.setVisibility(visibility);
            if (currentStep > 0)
                prevStep.setVisibility(visibility);
        }
        colorPicker.setVisibility(visibility);
        undo.setVisibility(visibility);
        redo.setVisibility(visibility);
        undoContainer.setVisibility(visibility);
        redoContainer.setVisibility(visibility);
        for (View view : bgs)
            view.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            refreshUndoButtonsState();
        }
        hintMessageShadow.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result carries a contest_id other than -1, participation starts with the media
        // row of the timelapse or of the thumbnail, chosen by the timelapse switch; a missing row
        // shows an error.
        if (requestCode == 13245 && data != null) {
            int contestId = data.getIntExtra("contest_id", -1);
            if (contestId != -1) {
                SketchARDatabaseHelper dbHelper = SketchARDatabaseHelper.getInstance(this);
                File entryFile;
                if (popupTimelapseSwitch.isChecked()) {
                    entryFile = videoResultFile;
                } else {
                    entryFile = imageThumbFile;
                }
                Cursor cursor = dbHelper.getMedia(entryFile.getName());
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    int mediaId = cursor.getInt(cursor.getColumnIndex("_id"));
                    ParticipateActivity.startActivity(this, contestId, entryFile.getName(), mediaId);
                } else {
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                }
                cursor.close();
            }
        }
    }

    /**
     * With the done popup open, back only closes it. With a touched drawing it asks for
     * confirmation and saves before going to the hub. With an untouched drawing it leaves at once,
     * deleting a brand-new project's row and file.
     */
    @Override
    public void onBackPressed() {
        if (!doneShowed) {
            if (onceTouched) {
                toggleUiVisibility(View.INVISIBLE);
                HintMessage.show(this, 0, new MessageInterface() {
                    @Override
                    public void onDismiss() {
                        toggleUiVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNoClicked() {
                        toggleUiVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onYesClicked() {
                        toggleUiVisibility(View.VISIBLE);
                        // Recording stops before the merge so the last part is closed before
                        // combineVideoFiles reads the folder.
                        recordVideoHelper.stopRecord();
                        combineVideoFiles(null);

                        Intent intent = new Intent(BrushActivity.this, HubActivityV2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            } else {
                recordVideoHelper.stopRecord();
                // Only a project created in this session (no image_existing extra) is removed; an
                // untouched existing project is kept.
                if (getIntent().getStringExtra("image_existing") == null) {
                    SketchARDatabaseHelper.getInstance(this).removeProject(outputfilename);
                    new File(BaseActivity.DEFAULT_PROJECTFOLDER + "/" + outputfilename).delete();
                }
                Intent intent = new Intent(this, HubActivityV2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else {
            doneShowed = false;
            logScreenEnd("award_timelapse_popup");
            refreshDoneShowed();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        layoutId = R.layout.activity_brush;
        super.onCreate(savedInstanceState);
        // The redo icon reuses the undo artwork mirrored horizontally; the mirror is skipped under
        // Espresso.
        if (!BaseApplication.isInTestEspresso)
            redo.setScaleX(-1);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // Starting the touch timer now keeps doFrame from pausing rendering during the first
        // second.
        lastTouchTime = System.currentTimeMillis();
        initBrushes();
        int lessonId = getIntent().getIntExtra("extra_school_lesson_id", 0);
        stepsTexts = getIntent().getStringArrayListExtra("extra_school_steps");
        stepsImages = getIntent().getStringArrayListExtra("extra_school_images_local");
        stepsImagesOnline = getIntent().getStringArrayListExtra("extra_school_images_online");
        instrumentIds = getIntent().getIntegerArrayListExtra("extra_school_instruments");
        currentStep = getIntent().getIntExtra("extra_school_current_step", 0);
        // Lesson mode requires at least one step text; without it the lesson controls are hidden
        // and the header guideline drops from 20% to 10% of the height.
        if (stepsTexts == null || stepsTexts.size() == 0) {
            schoolMode = false;
            nextStep.setVisibility(View.INVISIBLE);
            prevStep.setVisibility(View.INVISIBLE);
            stepInfo.setVisibility(View.INVISIBLE);
            hideInfoButton.setVisibility(View.INVISIBLE);
            guideLine.setGuidelinePercent(0.10f);
        } else {
            guideLine.setGuidelinePercent(0.2f);
            schoolMode = true;
        }
        // Only user drags change the tool color, so programmatic selector moves in updateColor do
        // not feed back.
        colorPickerMarker.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int color, boolean fromUser) {
                if (fromUser) {
                    toolsColor = color;
                    updateColor();
                }
            }
        });
        colorPickerMarkerFlag = new CustomFlag(this, R.layout.colorpicker_flag);
        colorPickerMarker.setFlagView(colorPickerMarkerFlag);
        onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Opacity maps progress 0–100 to 0.0–1.0 on the render thread; size and alpha
                // store the raw progress, forced to at least 1 so no brush gets zero weight or
                // intensity.
                switch (seekBar.getId()) {
                    case R.id.brush_sketch_alpha:
                        if (mRenderThread != null) {
                            mRenderThread.currentOpacity = (progress / 100.0f);
                        }
                        sendDrawingEvent("project_transparency_changed");
                        break;
                    case R.id.marker_colorpicker_size:
                        toolsSize = progress == 0 ? 1 : progress;
                        break;
                    default:
                        toolsAlpha = progress == 0 ? 1 : progress;
                        break;
                }
                updateColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
        markerAlphaSlideBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        markerSizeSlideBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sketchAlpha.setOnSeekBarChangeListener(onSeekBarChangeListener);
        for (View cpg : colorpickerGroup) {
            cpg.setVisibility(View.INVISIBLE);
        }
        brushesPopupCloseWindow.setVisibility(View.INVISIBLE);
        toolsColor = brushInitColor;
        // Setting the sliders fires the listener, which seeds toolsAlpha at 255 and toolsSize at
        // 50.
        markerAlphaSlideBar.setProgress(255);
        markerSizeSlideBar.setProgress(50);
        // The delegate receives finished stamp data from DrawingService and turns the stamp bitmap
        // back into a numeric brush type for the render thread.
        drawingService.setDelegate(new DrawingService.DrawingServiceProtocol() {
            @Override
            public void commitStroke(int i) {

            }

            @Override
            public void paintStroke(ArrayList<Float> events, boolean isEnd, int brushWeightDynamicsMode, Bitmap stamp, RectF bounds) {
                int type = 0;
                // Types are pencil 0, brush 1, marker 2, eraser 3, shading 4 and bitmap 5, which
                // differs from initBrushes order; a stamp matching none of them is sent as 0.
                if (stamp.equals(pencilBrush.generator.stamp)) {
                    type = 0;
                } else if (stamp.equals(brushBrush.generator.stamp)) {
                    type = 1;
                } else if (stamp.equals(markerBrush.generator.stamp)) {
                    type = 2;
                } else if (stamp.equals(eraserBrush.generator.stamp)) {
                    type = 3;
                } else if (stamp.equals(pencilShadingBrush.generator.stamp)) {
                    type = 4;
                } else if (stamp.equals(bitmapBrush.generator.stamp)) {
                    type = 5;
                }
                mRenderThread.paintStroke(events, isEnd, brushWeightDynamicsMode, type, bounds);
            }

            @Override
            public void canvasDraw(RectF bounds) {

            }

            @Override
            public void canvasDrawView() {

            }
        });
        mSurfaceView.getHolder().addCallback(this);
        // Handles every canvas touch in one place: the first touch unlocks the done flow, then the
        // event goes to color picking, the two-finger tap detector, pixel painting, stroke drawing
        // or pinch zoom and pan, in that priority.
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Any canvas touch closes an open opacity slider.
                if (brushTransparency.isChecked()) {
                    onTransparencyClick();
                }
                if (!onceTouched) {
                    onceTouched = true;
                    drawUsingArButton.setVisibility(View.VISIBLE);
                    updateStepInfo();
                    refreshDoneShowed();
                }
                // AXIS_TILT is the stylus tilt in radians; above 0.5 the pencil switches to the
                // shading brush for this event only and is switched back after the action switch.
                float axisTest = event.getAxisValue(MotionEvent.AXIS_TILT);
                if ((axisTest > 0.5f) && (currentBrush == pencilBrush)) {
                    currentBrush = pencilShadingBrush;
                }
                L.d("mSurfaceView", "axisTest:" + axisTest);

                savedFiles.clear();
                recordVideoHelper.startRecord();
                L.d("mSurfaceView", "event: " + event.getAction() + " " + event.getX() + " " + event.getY() + " " + event.getPointerCount());
                // With the done popup open the event is consumed without drawing.
                if (doneShowed) return true;


                if (currentStep == 0) {
                    currentStep = 1;
                    updateStepInfo();
                }

                if (mRenderThread != null) {
                    if (colorPickerIsOn) {
                        // The y value is flipped against the view height for the render thread's
                        // bottom-up coordinates.
                        mRenderThread.colorPick(event.getX(), mSurfaceView.getHeight() - (event.getY() - mSurfaceView.getTop()));
                        return true;
                    }

                    if (gestureDetector.onTouchEvent(event))
                        return true;

                    // Refreshing the timestamp keeps doFrame from pausing the render thread for
                    // another second.
                    lastTouchTime = System.currentTimeMillis();
                    float x = event.getX();
                    float y = event.getY();
                    // map the touch point from view coordinates into canvas coordinates
                    float newWidth = mRenderThread.canvasWidth * mRenderThread.currentScale;
                    float normalizedMove = (view.getWidth() - newWidth) / 2 + mRenderThread.resultX * newWidth / view.getWidth() / 2;
                    // Example: canvas 1000 wide, scale 0.5, view 1080, resultX 0: newWidth 500,
                    // offset (1080 − 500) / 2 = 290, so a touch at x 540 maps to (540 − 290) / 500
                    // × 1000 = 500, the canvas centre.
                    x = (x - normalizedMove) / newWidth * mRenderThread.canvasWidth;
                    float newHeight = mRenderThread.canvasHeight * mRenderThread.currentScale;
                    // resultY is stored negated by the pan code, so it is subtracted here where
                    // resultX is added.
                    normalizedMove = (view.getHeight() - newHeight) / 2 - mRenderThread.resultY * newHeight / view.getHeight() / 2;
                    y = (event.getY() - normalizedMove) / newHeight * mRenderThread.canvasHeight;

                    // A canvas coordinate maps to cell floor(x / (canvasWidth / 48)): on a
                    // 960-wide canvas cells are 20 px, so x 500 is cell 25.
                    Log.d("eventss", x + " " + y + " result: x:" + (int) Math.floor(x / ((float) mRenderThread.canvasWidth * 1f / PIXEL_SIZE_SMALL)) + " y: " + ((int) Math.floor(y / ((float) mRenderThread.canvasHeight * 1f / PIXEL_SIZE_SMALL))));
                    Log.d("eventsss", MotionEvent.actionToString(event.getAction()));
                    synchronized (velocitySem) {
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                if (event.getPointerCount() < 2) {
                                    // Pixel art writes toolsColor, or 0 (transparent) when the
                                    // eraser tool is checked.
                                    if (mRenderThread.isPixelArt) {
                                        mRenderThread.setPixel((int) Math.floor(x / ((float) mRenderThread.canvasWidth * 1f / PIXEL_SIZE_SMALL)), (int) Math.floor(y / ((float) mRenderThread.canvasHeight * 1f / PIXEL_SIZE_SMALL)), !((CheckableImageView) tools.get(0)).isChecked() ? toolsColor : 0);
                                    } else {
                                        // The new stroke cancels a clear that the previous
                                        // stroke's end scheduled.
                                        mainHandler.removeCallbacks(clearBufferRunnable);
                                        if (mVelocityTracker == null) {
                                            mVelocityTracker = VelocityTracker.obtain();
                                        } else {
                                            mVelocityTracker.clear();
                                        }
                                        mVelocityTracker.addMovement(event);
                                        // Before an eraser stroke the render thread is told to
                                        // keep a copy of the layer.
                                        if (currentBrush == eraserBrush) {
                                            mRenderThread.saveLayerForEraser = true;
                                        }
                                        if (!mRenderThread.isPixelArt)
                                            drawingService.gestureBegan(x, y, view, currentBrush, axisTest);
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Pinch moves under 10 px of finger distance leave the zoom alone.
                                // Example: baseScale 0.5, oldDist 200, newDist 300 give scale
                                // 0.75; the pan always follows the first pointer's offset from
                                // startEvent plus the saved pan.
                                if (event.getPointerCount() >= 2) {
                                    float newDist = spacing(event);
                                    if (newDist > 10f) {
                                        float scale = newDist / oldDist;
                                        if (scale > 0) {
                                            mRenderThread.currentScale = baseScale * scale;
                                        }
                                    }
                                    mRenderThread.resultX = (float) (event.getX() - startEvent.x) + savedX;
                                    mRenderThread.resultY = -(float) (event.getY() - startEvent.y + savedY);
                                } else if (!doubleFinger) {
                                    if (mRenderThread.isPixelArt) {
                                        mRenderThread.setPixel((int) Math.floor(x / ((float) mRenderThread.canvasWidth * 1f / PIXEL_SIZE_SMALL)), (int) Math.floor(y / ((float) mRenderThread.canvasHeight * 1f / PIXEL_SIZE_SMALL)), !((CheckableImageView) tools.get(0)).isChecked() ? toolsColor : 0);
                                    } else {
                                        mVelocityTracker.addMovement(event);
                                        mVelocityTracker.computeCurrentVelocity(10, 1000);
                                        // Velocity is in pixels per 10 ms, capped at 1000; the
                                        // faster axis divided by 50 becomes pressure for fingers,
                                        // so 100 px per 10 ms gives 2.0. Stylus events use their
                                        // real pressure instead.
                                        double velocity = Math.max(Math.abs(mVelocityTracker.getYVelocity()), Math.abs(mVelocityTracker.getXVelocity())) / 50f;
                                        float pressure = event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS ? (float) velocity : event.getPressure();

                                        drawingService.gestureMoved(x, y, view, pressure, currentBrush, axisTest);
                                        L.d("mSurfaceView", "velocity: " + velocity +
                                                ",velocityX:" + mVelocityTracker.getXVelocity() +
                                                ",velocityY:" + mVelocityTracker.getYVelocity());
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                if (event.getPointerCount() < 2) {
                                    // Lifting the last finger of a pinch only clears the flag, so
                                    // no stroke ends there.
                                    if (doubleFinger) {
                                        doubleFinger = false;
                                    } else {
                                        if (mRenderThread.isPixelArt) {
                                            mRenderThread.setPixel((int) Math.floor(x / ((float) mRenderThread.canvasWidth * 1f / PIXEL_SIZE_SMALL)), (int) Math.floor(y / ((float) mRenderThread.canvasHeight * 1f / PIXEL_SIZE_SMALL)), !((CheckableImageView) tools.get(0)).isChecked() ? toolsColor : 0);
                                        } else {
                                            mVelocityTracker.addMovement(event);
                                            mVelocityTracker.computeCurrentVelocity(10, 1000);
                                            double velocity = Math.max(Math.abs(mVelocityTracker.getYVelocity()), Math.abs(mVelocityTracker.getXVelocity())) / 50f;
                                            float pressure = event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS ? (float) velocity : event.getPressure();
                                            if (!doubleFinger) {
                                                drawingService.gestureEnded(x, y, view, pressure, currentBrush);
                                                L.d("mSurfaceView", "velocity: " + velocity);
                                                if (layersOpened) {
                                                    saveFrameAndShowInLayer();
                                                }
                                            }
                                        }
                                        if (!doubleFinger) {
                                            // Stroke data is cleared 50 ms later, and the next
                                            // ACTION_DOWN cancels the clear.
                                            mainHandler.postDelayed(clearBufferRunnable, 50);
                                        }
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_POINTER_DOWN:
                                // A second finger cancels the stroke in progress; in pixel art the
                                // last undo snapshot is reloaded, removing cells the first finger
                                // already painted. The pinch baseline values are recorded here.
                                if (event.getPointerCount() >= 2) {
                                    doubleFinger = true;
                                    if (mRenderThread.isPixelArt) {
                                        loadPixelArt("pixelUndo" + undoCurrentStep + ".png");
                                    } else {
                                        mRenderThread.vertexDatas.clear();
                                        drawingService.gestureCancelled(x, y, view, currentBrush);
                                    }
                                    oldDist = spacing(event);
                                    startEvent = new Point(event.getX(), event.getY());
                                    countStartAngle(event);
                                    L.d("angle", "startEvent change");
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                if (event.getPointerCount() < 2) {
                                    if (!mRenderThread.isPixelArt) {
                                        drawingService.gestureCancelled(x, y, view, currentBrush);
                                        if (mVelocityTracker != null) {
                                            mVelocityTracker.recycle();
                                            mVelocityTracker = null;
                                        }
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_POINTER_UP:
                                // Lifting one of two fingers commits the current zoom as the new
                                // base and adds the pan to savedX and savedY.
                                if (event.getPointerCount() >= 2) {
                                    baseScale = mRenderThread.currentScale;
                                    L.d("angle:", "accept");
                                    savedX = (float) (event.getX() - startEvent.x) + savedX;
                                    savedY = (float) (event.getY() - startEvent.y) + savedY;
                                    break;
                                }
                        }
                        // Restores the pencil after a tilted event swapped in the shading brush.
                        if (currentBrush == pencilShadingBrush) {
                            currentBrush = pencilBrush;
                        }

                    }
                    return true;
                }
                // Without a render thread the event is not consumed.
                return false;
            }
        });
        refreshUndoButtonsState();
        resPlayer.setAutoPlay(true);
        resPlayer.setCallback(new EasyVideoCallback() {
            @Override
            public void onStarted(EasyVideoPlayer player) {

            }

            @Override
            public void onPaused(EasyVideoPlayer player) {

            }

            @Override
            public void onPreparing(EasyVideoPlayer player) {

            }

            @Override
            public void onPrepared(EasyVideoPlayer player) {

            }

            @Override
            public void onBuffering(int percent) {
            }

            @Override
            public void onError(EasyVideoPlayer player, Exception e) {
            }

            // Playback restarts VIDEO_PAUSE_MILLIS after it ends, giving a one-second pause
            // between loops.
            @Override
            public void onCompletion(EasyVideoPlayer player) {
                startPlayingVideoRunnable = new Runnable() {
                    @Override
                    public void run() {
                        resPlayer.start();
                    }
                };
                mainHandler.postDelayed(startPlayingVideoRunnable, VIDEO_PAUSE_MILLIS);
            }

            @Override
            public void onRetry(EasyVideoPlayer player, Uri source) {

            }

            @Override
            public void onSubmit(EasyVideoPlayer player, Uri source) {

            }
        });
        resPlayer.disableControls();
        // The switch picks what the done popup shows: the timelapse player when on, the still
        // image when off.
        popupTimelapseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    resPlayer.setVisibility(View.VISIBLE);
                    resImage.setVisibility(View.INVISIBLE);
                } else {
                    resPlayer.setVisibility(View.INVISIBLE);
                    resImage.setVisibility(View.VISIBLE);
                }
            }
        });
        // Timelapse is the default view; setChecked fires the listener above.
        popupTimelapseSwitch.setChecked(true);
        // Lessons without an unlocked purchase count toward the free lessons done.
        if (schoolMode && !Products.PRODUCTS.isUnlocked()) {
            PopupManager popupManager = new PopupManager(getApplicationContext());
            popupManager.addFreeLessonsDone(lessonId);
            refreshDoneShowed();
        }

        // brushes.json gives the list of bitmap brushes; each becomes a grid tile whose position
        // is the index passed to clickOnBrush.
        try {
            AssetManager assetManager = getAssets();
            InputStream is = assetManager.open("brushes/brushes.json");
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            Gson gson = new Gson();
            brushParams = gson.fromJson(reader, new TypeToken<BrushParam[]>() {
            }.getType());
            is.close();
            for (int i = 0; i < brushParams.length; ++i) {
                BrushParam param = brushParams[i];
                ImageView imageView = new CheckableImageView(this);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // Four tiles per row after 20 dp of margins on each side of each tile: width 1080
                // at density 3 gives (1080 − 120) / 4 = 240 px.
                params.width = (int) ((displaymetrics.widthPixels - displaymetrics.density * 2 * (5 * 4)) / 4);
                params.height = (int) ((displaymetrics.widthPixels - displaymetrics.density * 2 * (5 * 4)) / 4);
                imageView.setLayoutParams(params);
                int identifier = getResources().getIdentifier("canvas_tool_" + param.getBrushID() + "_preview_xml", "drawable", getPackageName());
                imageView.setImageResource(identifier);
                int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tile selection is exclusive: every tile is unchecked before the tapped
                        // one is checked.
                        if (isClickSafe()) {
                            for (int j = 0; j < brushesChooser.getChildCount(); ++j) {
                                View child = brushesChooser.getChildAt(j);
                                if (child instanceof CheckableImageView) {
                                    ((CheckableImageView) child).setChecked(false);
                                }
                            }
                            ((CheckableImageView) view).setChecked(true);
                            clickOnBrush(finalI);
                        }
                    }
                });
                brushesChooser.addView(imageView);
                final DisplayMetrics displaymetrics1 = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics1);
                ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) brushesChooserContainer.getLayoutParams();
                constraintLayoutParams.width = displaymetrics1.widthPixels;
                // The chooser container is square to the screen width plus 100 dp; it is
                // recomputed on each loop pass with the same result.
                constraintLayoutParams.height = (int) (constraintLayoutParams.width + displaymetrics1.density * 100);
                brushesChooserContainer.setLayoutParams(constraintLayoutParams);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (View view : layersPopup) {
            view.setVisibility(View.INVISIBLE);
        }
        if (getIntent().getBooleanExtra(EXTRA_EMPTY, false)) {
            brushTransparency.setVisibility(View.GONE);
        }
        // Layer 1 starts selected and both layers start visible (View.VISIBLE is 0).
        brushLayer1.setChecked(true);
        layersVisibilities.clear();
        layersVisibilities.add(0);
        layersVisibilities.add(0);
        // After 500 ms, sizes the palette square to screen width plus 100 px and puts the selector
        // at the bottom centre; this relies on colorPickerMarker having its layout size by then.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displaymetrics1 = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics1);
                ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) colorpickerGroup.get(0).getLayoutParams();
                constraintLayoutParams.width = displaymetrics1.widthPixels;
                constraintLayoutParams.height = constraintLayoutParams.width + 100;
                colorpickerGroup.get(0).setLayoutParams(constraintLayoutParams);
                colorPickerMarker.setSelectorPoint(colorPickerMarker.getWidth() / 2, colorPickerMarker.getHeight());
                updateColor();
            }
        }, 500);

        brushesPopupCloseWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickSafe()) {
                    brushesChooserContainer.setVisibility(View.INVISIBLE);
                    brushesPopupCloseWindow.setVisibility(View.INVISIBLE);
                    for (View cpg : colorpickerGroup) {
                        cpg.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Selection goes through the click handler so the layer buttons and currentLayer are set
        // together.
        onLayers1Click();
        ((CheckableImageView) tools.get(1)).setChecked(true);

        // Autosave merges video, saves the project and reposts itself every 2 minutes until
        // onDestroy removes it.
        autoSaveRunnable = new Runnable() {
            @Override
            public void run() {
                L.e("SaveProjectsService", "start autosave filename:" + outputfilename);
                combineVideoFiles(null);
                saveProject();
                mainHandler.postDelayed(this, AUTOSAVE_PERIOD_IN_MINUTES * 60 * 1000);
            }
        };
        mainHandler.postDelayed(autoSaveRunnable, AUTOSAVE_PERIOD_IN_MINUTES * 60 * 1000);
        if (getIntent().getBooleanExtra("extra_pixel", false)) {
            for (View view : pixelHideViews) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        sendDrawingEvent("project_started");
    }

    /**
     * Each runnable field holds only its latest instance, so removeCallbacks cancels just that
     * one. max_steps is stored for clearBrushCache, and the render thread is finished and dropped
     * last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.d("destroy", "destroy activity");
        sendDrawingEvent("project_stopped");
        recordVideoHelper.destroy();
        mainHandler.removeCallbacks(clearBufferRunnable);
        mainHandler.removeCallbacks(drawInArRunnable);
        mainHandler.removeCallbacks(updateColorRunnable);
        mainHandler.removeCallbacks(redoWithRetryRunnable);
        mainHandler.removeCallbacks(undoWithRetryRunnable);
        mainHandler.removeCallbacks(saveLayerRunnable);
        mainHandler.removeCallbacks(hideInfoRunnable);
        mainHandler.removeCallbacks(undoWithRetryRunnable);
        mainHandler.removeCallbacks(autoSaveRunnable);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("max_steps", undoStepTotal).apply();
        mSurfaceView.getHolder().removeCallback(this);
        HintMessage.destroy();
        gestureDetector = null;
        mRenderThread.finish();
        mRenderThread = null;
    }

    /**
     * Writes the render thread's current pixel image as PNG under the given cache name, on the
     * main thread; failures are only logged.
     */
    public void savePixelArt(String name) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream outputStream = new FileOutputStream(getCacheDir().getPath() + "/" + name);
                    mRenderThread.pixelImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a write of layer to the cache file name. The Mat is converted in place from RGBA to
     * the BGRA order Imgcodecs expects, flipped around the x-axis, written and released, so the
     * caller must not use it afterwards. The name is then listed as an undo-step file if it
     * contains "Step", else as a layer file.
     */
    public void saveLayerOnDisk(Mat layer, String name, boolean needToRefreshState) {
        saveLayerRunnable = new Runnable() {
            @Override
            public void run() {
                String filename = getCacheDir().getPath() + File.pathSeparator + name;
                Mat tmp = layer;
                Imgproc.cvtColor(tmp, tmp, Imgproc.COLOR_RGBA2BGRA);
                tmp = layer;
                Core.flip(tmp, tmp, 0);
                boolean result = Imgcodecs.imwrite(filename, layer);
                L.d("preview check nowsaved", "res saved:" + result);
                layer.release();
                // The savedFiles monitor guards both lists.
                synchronized (savedFiles) {
                    if (!name.contains("Step")) {
                        savedFiles.add(name);
                    } else {
                        L.d("nowsaved", "saved " + name);
                        savedUndoFiles.add(name);
                    }
                }
            }
        };
        mainHandler.post(saveLayerRunnable);
    }

    /**
     * Decodes a cached pixel-art PNG as a mutable bitmap and hands it to the render thread with a
     * refresh flag; a missing file leaves the current image as is.
     */
    public void loadPixelArt(String name) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                Bitmap pixelBitmap = BitmapFactory.decodeFile(getCacheDir().getPath() + "/" + name, options);
                if (pixelBitmap != null) {
                    mRenderThread.pixelImage = pixelBitmap;
                    mRenderThread.needToUpdatePixel = true;
                }
            }
        });
    }

    /**
     * For an existing project, copies its saved background and foreground layers from the project
     * folder into the cache temp files, plus pixelSave.png for pixel art, and tells the render
     * thread to load them. It also copies the previous timelapse into this activity's parts folder
     * as prev.mp4, so the next merge includes it. A new project gets its name from the sketch path
     * or a 14-digit timestamp.
     */
    public void loadSavedProject() {
        String name = getIntent().getStringExtra("image_existing");
        L.d("SaveProjectsService", "loading project filename:" + name);
        if (name != null) {
            String brushTempFGPath = getCacheDir().getPath() + File.pathSeparator + "brushTempFG.png";

            String brushTempBGPath = getCacheDir().getPath() + File.pathSeparator + "brushTempBG.png";
            SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(this);
            String relativeFolder = mSettings.getString("projectfolder", BaseActivity.DEFAULT_PROJECTFOLDER);
            File relativeFile = new File(relativeFolder);
            if (!relativeFile.exists())
                relativeFile.mkdir();
            File relativeFileBG = new File(relativeFolder + RESULTS_BG_FOLDER);
            if (!relativeFileBG.exists())
                relativeFileBG.mkdir();
            File relativeFileFG = new File(relativeFolder + RESULTS_FG_FOLDER);
            if (!relativeFileFG.exists())
                relativeFileFG.mkdir();

            // Flag -1 reads the image unchanged, keeping its alpha channel.
            Mat localImageBG = Imgcodecs.imread(relativeFolder + RESULTS_BG_FOLDER + name, -1);
            Imgcodecs.imwrite(brushTempBGPath, localImageBG);

            String relPath = relativeFolder + RESULTS_FG_FOLDER + name;
            Mat localImage = Imgcodecs.imread(relPath, -1);

            Imgcodecs.imwrite(brushTempBGPath, localImageBG);
            L.d("fileerror", "brushTempFG loading");
            Imgcodecs.imwrite(brushTempFGPath, localImage);
            L.d("fileerror", "brushTempFG loaded");
            if (mRenderThread.isPixelArt) {
                Imgcodecs.imwrite(getCacheDir().getPath() + "/pixelSave.png", Imgcodecs.imread(relativeFolder + RESULTS_FG_FOLDER + name, -1));
            }
            mRenderThread.shouldLoadFrame = true;
            File resPath = new File(getCacheDir().getPath() + "/" + toString() + "/");
            if (!resPath.exists()) {
                resPath.mkdir();
            }
            // outputfilename must be set before any save runs, since every output path is built
            // from it.
            outputfilename = name;
            String videoname = name.replace(".png", ".mp4");
            L.d("timelapse", "saved from " + EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + videoname + " to " + getCacheDir().getPath() + "/" + toString() + "/prev" + ".mp4");
            File prevLocal = new File(getCacheDir().getPath() + "/" + toString() + "/prev" + ".mp4");
            // prev.mp4 sits in the folder mergeVideos reads, so earlier footage is merged with the
            // new recording.
            copyFile(new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL + videoname), prevLocal);
            L.d("SaveProjectsService", "5saved from " + relPath + " to " + brushTempFGPath);
        } else {
            if (getSketchPath() != null) {
                outputfilename = new File(getSketchPath()).getName();
            } else {
                Date date = new Date();
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                outputfilename = "sketchar_brush_" + dateformat.format(date) + ".png";
            }
        }
        L.d("SaveProjectsService", "loading project filename:" + outputfilename);
    }

    /**
     * Forwards the new surface size to the render thread, after it reloads its cached bitmap;
     * nothing is sent while its handler is null.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        L.d("tagggg", "surfaceChanged fmt=" + format + " size=" + width + "x" +
                height + " holder=" + holder);

        RenderHandler rh = mRenderThread.getHandler();
        if (rh != null) {

            mRenderThread.loadCashInBitmap();
            rh.sendSurfaceChanged(format, width, height);
        }
    }

    /**
     * File name, with .png, of the project being edited; all result, thumbnail and video paths
     * derive from it, and the refresh receiver can rename it.
     */
    String outputfilename;

    /**
     * Palette flag showing the brush size as a circle; onRefresh does nothing, so the flag's
     * appearance changes only through setSize.
     */
    public class CustomFlag extends FlagView {
        private CardView colorContainer;
        private View colorMainContainer;

        public CustomFlag(Context context, int layout) {
            super(context, layout);
            colorContainer = findViewById(R.id.marker_color_container);
            colorMainContainer = findViewById(R.id.marker_color_container_main);
            setFlipAble(false);
        }

        @Override
        public void onRefresh(ColorEnvelope colorEnvelope) {

        }

        /**
         * radius is used as the diameter: 50 gives a 50×50 card with corner radius 25, a circle,
         * inside a 55×55 outer container.
         */
        public void setSize(int radius) {
            ViewGroup.LayoutParams layoutParams = colorContainer.getLayoutParams();
            layoutParams.width = radius;
            layoutParams.height = radius;
            colorContainer.setRadius(radius >> 1);
            colorContainer.setLayoutParams(layoutParams);
            layoutParams = colorMainContainer.getLayoutParams();
            layoutParams.width = radius + 5;
            layoutParams.height = radius + 5;
            colorMainContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Creates the render thread for the new surface, sized from the canvas extra or its defaults,
     * with a pixel grid in pixel-art mode. It hands over the stamps, starts the thread and blocks
     * until it is ready. Only then do clickOnBrush and loadSavedProject run, since both command
     * the thread.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        L.d("tagggg", "surfaceCreated holder=" + holder);
        // Rebuilding the brushes gives fresh stamps for the new render thread.
        initBrushes();
        ArrayList<Integer> integerExtra = getIntent().getIntegerArrayListExtra(EXTRA_CANVASSIZE);
        if (integerExtra != null && integerExtra.size() > 1) {
            int canvasWidth = integerExtra.get(0);
            int canvasHeight = integerExtra.get(1);
            mRenderThread = new RenderThread(this, mSurfaceView.getHolder(),
                    MiscUtils.getDisplayRefreshNsec(this), canvasWidth, canvasHeight);
            drawingService.setCanvasSize(canvasWidth, canvasHeight);
            mRenderThread.isPixelArt = getIntent().getBooleanExtra("extra_pixel", false);
            // Landscape layer thumbnails take their old height as width and shrink the height to
            // the canvas ratio: canvas 1600×900 and a thumb height of 100 give 100×56.
            if (canvasWidth >= canvasHeight) {
                ViewGroup.LayoutParams layoutParams = brushLayer0.getLayoutParams();
                layoutParams.width = layoutParams.height;
                layoutParams.height = canvasHeight * layoutParams.height / canvasWidth;
                brushLayer0.setLayoutParams(layoutParams);

                layoutParams = brushLayer1.getLayoutParams();
                layoutParams.width = layoutParams.height;
                layoutParams.height = canvasHeight * layoutParams.height / canvasWidth;
                brushLayer1.setLayoutParams(layoutParams);
            }
            // Both pixel constants are 48, so each branch yields a 48×48 image; pixelImage stays
            // null only if no branch matches.
            if (mRenderThread.isPixelArt) {
                Bitmap pixelImage = null;
                if (canvasWidth > canvasHeight) {
                    pixelImage = Bitmap.createBitmap(PIXEL_SIZE_LARGE, PIXEL_SIZE_SMALL, Bitmap.Config.ARGB_8888);
                } else if (canvasWidth == canvasHeight) {
                    pixelImage = Bitmap.createBitmap(PIXEL_SIZE_LARGE, PIXEL_SIZE_LARGE, Bitmap.Config.ARGB_8888);
                } else if (canvasHeight > canvasWidth) {
                    pixelImage = Bitmap.createBitmap(PIXEL_SIZE_SMALL, PIXEL_SIZE_LARGE, Bitmap.Config.ARGB_8888);
                }
                pixelImage.setHasAlpha(true);
                mRenderThread.pixelImage = pixelImage;
                for (View view : pixelHideViews) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            mRenderThread = new RenderThread(this, mSurfaceView.getHolder(),
                    MiscUtils.getDisplayRefreshNsec(this));
        }

        // The eraser's stamp is not passed; the render thread receives pencil, brush, marker,
        // shading and bitmap stamps in that order.
        mRenderThread.setStamps(pencilBrush.generator.stamp, brushBrush.generator.stamp, markerBrush.generator.stamp, pencilShadingBrush.generator.stamp, bitmapBrush.generator.stamp);
        mRenderThread.setName("RecordFBO GL render");
        mRenderThread.start();
        mRenderThread.waitUntilReady();

        clickOnBrush(0);
        loadSavedProject();

        mRenderThread.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void colorSelected(int r, int g, int b) {
                // The color arrives from the render thread, so it is posted to the main handler
                // before touching views.
                updateColorRunnable = new Runnable() {
                    @Override
                    public void run() {
                        toolsColor = Color.rgb(r, g, b);
                        updateColor();
                    }
                };
                mainHandler.post(updateColorRunnable);
            }
        });

        recordVideoHelper = new RecordVideoHelper(BrushActivity.this, null, null, mRenderThread);
        recordVideoHelper.setVideoId(toString());

        updateStepInfo();
        refreshDoneShowed();
        RenderHandler rh = mRenderThread.getHandler();
        if (rh != null) {
            rh.sendSurfaceCreated();
        }
        // Starts the frame loop; doFrame re-posts itself while the render handler exists.
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * Stops recording, asks the render thread to shut down and joins it, blocking the main thread
     * until it exits, then stops frame callbacks.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        L.d("tagggg", "surfaceDestroyed holder=" + holder);
        L.d("destroytest", "surfacedestroyed");
        RenderHandler rh = mRenderThread.getHandler();
        if (rh != null) {
            recordVideoHelper.stopRecord();
            rh.sendShutdown();
            try {
                mRenderThread.join();
            } catch (InterruptedException ie) {
                throw new RuntimeException("join was interrupted", ie);
            }
        }
        Choreographer.getInstance().removeFrameCallback(this);
        L.d("tagggg", "surfaceDestroyed complete");
        L.d("destroy", "destroy surface");
    }

    /**
     * Relays the vsync time to the render thread and re-posts for the next frame; more than 1000
     * ms after the last touch the render thread is put into paused mode.
     */
    @Override
    public void doFrame(long frameTimeNanos) {
        if (mRenderThread != null) {
            RenderHandler rh = mRenderThread.getHandler();
            if (rh != null) {
                Choreographer.getInstance().postFrameCallback(BrushActivity.this);
                rh.sendDoFrame(frameTimeNanos);
            }
            if (System.currentTimeMillis() - lastTouchTime > 1000)
                mRenderThread.setPaused(true, frameTimeNanos);
            else
                mRenderThread.setPaused(false, frameTimeNanos);
        }
    }

    /**
     * Key spelled as-is; it must match what starting code puts in the intent.
     */
    private static final String EXTRA_EMPTY = "exttra_empty_sketch";
    private static final String EXTRA_CANVASSIZE = "extra_canvassize";

    /**
     * While true, canvas touches pick a color instead of drawing.
     */
    boolean colorPickerIsOn = false;
    /**
     * Set when a second pointer lands and cleared when the last one lifts; while set,
     * single-finger moves and ups draw nothing.
     */
    boolean doubleFinger = false;
    /**
     * Pan offset accumulated from finished two-finger gestures.
     */
    private float savedX, savedY;

    /**
     * Saves when something was drawn or the project already existed; unregistering mirrors the
     * registration in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        L.d("nowsaved", "size:" + savedFiles.size());
        if (onceTouched || getIntent().getStringExtra("image_existing") != null) {
            saveProject();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(projectRefreshReceiver);
    }

    /**
     * Routes this close button through the same logic as the back key.
     */
    @OnClick(2131296430)
    public void onPopupCloseClick() {
        if (isClickSafe()) {
            onBackPressed();
        }
    }

    @OnClick({R.id.brush_eraser, R.id.brush_pencil, R.id.brush_color})
    public void onBrushClick(View view) {
        if (isClickSafe()) {
            brushClick(view, true);
        }
    }

    /**
     * -1 means no bitmap brush is selected, so the first clickOnBrush(0) always runs.
     */
    public int currentBitmapBrush = -1;

    private Runnable updateColorRunnable;

    /**
     * Handles the eraser, pencil and color buttons. The first call at lesson step 0 only advances
     * to step 1. Otherwise it unchecks the other tools, toggles or hides the palette and, on an
     * unchecked button, switches currentBrush. Tapping the already checked pencil toggles the
     * brush chooser, except in pixel art.
     */
    public void brushClick(View view, boolean needToTrack) {
        updateColor();
        if ((currentStep == 0) && firstStep) {
            firstStep = false;
            currentStep = 1;
            updateStepInfo();
        } else {
            if (tools.contains(view)) {
                for (View toolView : tools) {
                    if (toolView instanceof CheckableBrush) {
                        if (view != toolView) {
                            CheckableImageView imageView = (CheckableImageView) toolView;
                            if (imageView.isChecked()) {
                                imageView.setChecked(false);
                            }
                        }
                    }
                }
            }


            // Each palette view flips its own visibility, so the group stays in step only while
            // its members share one state.
            if (view.getId() == R.id.brush_color) {
                for (View pickerView : colorpickerGroup) {
                    if (pickerView.getVisibility() == View.INVISIBLE) {
                        pickerView.setVisibility(View.VISIBLE);
                        brushesPopupCloseWindow.setVisibility(View.VISIBLE);
                    } else {
                        pickerView.setVisibility(View.INVISIBLE);
                        brushesPopupCloseWindow.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                for (View pickerView : colorpickerGroup) {
                    pickerView.setVisibility(View.INVISIBLE);
                }
            }

            if (view instanceof CheckableBrush) {
                CheckableBrush checkableImageView = (CheckableBrush) view;
                if (checkableImageView.isChecked()) {
                    if (view.getId() == R.id.brush_pencil) {
                        if ((brushesChooserContainer.getVisibility() == View.INVISIBLE) && !mRenderThread.isPixelArt) {
                            brushesChooserContainer.setVisibility(View.VISIBLE);
                            brushesPopupCloseWindow.setVisibility(View.VISIBLE);
                        } else {
                            brushesChooserContainer.setVisibility(View.INVISIBLE);
                            brushesPopupCloseWindow.setVisibility(View.INVISIBLE);
                        }
                        if (needToTrack)
                            sendDrawingEvent("project_brush_tapped");
                    } else {
                        brushesChooserContainer.setVisibility(View.INVISIBLE);
                        brushesPopupCloseWindow.setVisibility(View.INVISIBLE);
                    }
                } else {

                    if (view.getId() == R.id.brush_pencil) {
                        currentBrush = bitmapBrush;
                    } else {
                        // Pixel art keeps the bitmap brush even for the eraser; erasing there
                        // comes from the eraser's checked state in onTouch.
                        currentBrush = mRenderThread.isPixelArt ? bitmapBrush : eraserBrush;
                        if (needToTrack)
                            sendDrawingEvent("project_eraser_tapped");
                        brushesChooserContainer.setVisibility(View.INVISIBLE);
                        brushesPopupCloseWindow.setVisibility(View.INVISIBLE);
                        for (View pickerView : colorpickerGroup) {
                            pickerView.setVisibility(View.INVISIBLE);
                        }
                    }

                    checkableImageView.setChecked(true);
                }
            }
        }
        for (View topTool : tools) {
            topTool.invalidate();
        }
        updateColor();
    }

    /**
     * Returns to the hub (or the main screen when the new tab design is off), clearing activities
     * above it.
     */
    @OnClick(R.id.done_done)
    public void onBrushResultDoneClick() {
        if (isClickSafe()) {
            Intent intent = new Intent(BrushActivity.this, BaseApplication.newTabDesign ? HubActivityV2.class : MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private BrushParam[] brushParams;


    /**
     * Rotates the arrow 180° when the step text is hidden and anchors it below the step text or
     * the header; it also syncs infoHidden from the text's current visibility.
     */
    public void refreshHideInfoButton() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) hideInfoButton.getLayoutParams();
        if (stepInfo.getVisibility() == View.VISIBLE) {
            hideInfoButton.setRotation(0);
            layoutParams.topToBottom = stepInfo.getId();
            infoHidden = false;
        } else {
            hideInfoButton.setRotation(180);
            layoutParams.topToBottom = invisibleHeader.getId();
            infoHidden = true;
        }
        hideInfoButton.setLayoutParams(layoutParams);
    }

    /**
     * Posted to the main thread, so callers on any thread may use it, and the counters are read
     * when it runs. Example: total 3 and current 3 show undo only; current 0 shows redo only.
     */
    public void refreshUndoButtonsState() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                undo.setVisibility(doneShowed ? View.GONE : (undoCurrentStep <= 0) ? View.GONE : View.VISIBLE);
                redo.setVisibility(doneShowed ? View.GONE : (undoCurrentStep >= undoStepTotal) ? View.GONE : View.VISIBLE);
                undoContainer.setVisibility(doneShowed ? View.GONE : (undoCurrentStep <= 0) ? View.GONE : View.VISIBLE);
                redoContainer.setVisibility(doneShowed ? View.GONE : (undoCurrentStep >= undoStepTotal) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Converts slider state into brush settings: intensity is toolsAlpha / 255, so 128 gives about
     * 0.5. Marker and brush scale their base weight by toolsSize / 50, so size 50 gives 20 and 25.
     * The eraser uses 10 + toolsSize, and the bitmap brush interpolates its weight range by
     * toolsSize / 100.
     */
    private void updateColor() {
        markerBrush.paintColor = new HSVColor(toolsColor);
        markerBrush.intensity = (float) toolsAlpha / 255f;
        markerBrush.weight = MARKER_INIT_WEIGHT * ((float) toolsSize / 100f * 2.0f);
        brushBrush.paintColor = new HSVColor(toolsColor);
        brushBrush.intensity = (float) toolsAlpha / 255f;
        brushBrush.weight = BRUSH_INIT_WEIGHT * ((float) toolsSize / 100f * 2f);
        eraserBrush.weight = ERASER_INIT_WEIGHT + toolsSize;
        bitmapBrush.paintColor = new HSVColor(toolsColor);
        bitmapBrush.intensity = (float) toolsAlpha / 255f;
        bitmapBrush.weight = bitmapBrush.minWeight + (bitmapBrush.maxWeight - bitmapBrush.minWeight) * ((float) toolsSize / 100f);
        colorPickerMarkerFlag.setSize(toolsSize);
        // Re-placing the selector at its own point makes the palette redraw its flag at the new
        // size.
        android.graphics.Point selectedPoint = colorPickerMarker.getSelectedPoint();
        if (selectedPoint != null) {
            colorPickerMarker.setSelectorPoint(selectedPoint.x, selectedPoint.y);
        }
        // The swatch shows the tool color with the slider alpha in place of the color's own.
        toolColor.setBackgroundColor(Color.argb(toolsAlpha, Color.red(toolsColor), Color.green(toolsColor), Color.blue(toolsColor)));
    }


    /**
     * Lets only the first brushClick at step 0 advance to step 1.
     */
    boolean firstStep = true;

    /**
     * Created with the activity, so it posts to the main thread's looper.
     */
    Handler mainHandler = new Handler();


    /**
     * In lesson mode, shows the current step's text and reference image, updates the arrow and
     * done buttons, and preselects the step's brush. On the last touched step it hides the info 50
     * ms later. Outside lessons it loads the sketch at getSketchPath as the reference and hides
     * the opacity control for the 10×10 placeholder.
     */
    private void updateStepInfo() {
        if (schoolMode) {
            stepInfo.setText(stepsTexts.get(currentStep));

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            options.inPremultiplied = false;
            // Decoded mutable and not premultiplied before being handed to the render thread.
            Bitmap bitmap = BitmapFactory.decodeFile(stepsImages.get(currentStep), options);

            if (mRenderThread != null)
                mRenderThread.setCurrentImage(bitmap);
            if (currentStep == 0) {
                prevStep.setVisibility(View.INVISIBLE);
                doneButton.setVisibility(View.INVISIBLE);
                if (!BaseApplication.isInTestEspresso)
                    startNextAnimation();
            } else {
                if (!BaseApplication.isInTestEspresso)
                    endNextAnimation();
                prevStep.setVisibility(View.VISIBLE);
                if (onceTouched) {
                    doneButton.setVisibility(View.VISIBLE);
                }
            }
            if (currentStep == (stepsTexts.size() - 1)) {
                if (onceTouched) {
                    hideInfoRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!infoHidden) {
                                onInfoHideClick(null);
                                drawUsingArButton.setVisibility(View.VISIBLE);
                            } else {
                                drawUsingArButton.setVisibility(View.VISIBLE);
                            }
                        }
                    };
                    mainHandler.postDelayed(hideInfoRunnable, 50);
                }
                nextStep.setVisibility(View.INVISIBLE);
            } else {
                nextStep.setVisibility(View.VISIBLE);
                drawUsingArButton.setVisibility(View.INVISIBLE);
            }

            // Instrument 0 shows all tools; any other value selects each brush whose id equals the
            // last element of getCypherList, the highest of the lowest four non-zero digits.
            Integer toolConstant = instrumentIds.get(currentStep);
            if (toolConstant != 0) {
                ArrayList<Integer> cypherList = getCypherList(toolConstant);

                if (brushParams != null) {
                    for (int i = 0, n = brushParams.length; i < n; i++) {
                        if (brushParams[i].getBrushID() == cypherList.get(cypherList.size() - 1)) {
                            clickOnBrush(i);
                        }
                    }
                }
            } else {
                for (View view : tools) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            // The eraser is made visible whatever the instrument.
            tools.get(0).setVisibility(View.VISIBLE);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            options.inPremultiplied = false;
            Bitmap bitmap = BitmapFactory.decodeFile(getSketchPath(), options);

            if (mRenderThread != null) {
                mRenderThread.setCurrentImage(bitmap);
                if (bitmap == null) {
                    L.e("destroytest", getSketchPath() + " not found!");
                    return;
                }
                if (bitmap.getWidth() == 10 && bitmap.getHeight() == 10) {
                    brushTransparency.setVisibility(View.GONE);
                }
            }
            if (!onceTouched)
                drawUsingArButton.setVisibility(View.INVISIBLE);
        }
    }

    private Runnable hideInfoRunnable;
    private Runnable saveLayerRunnable;

    boolean nextAnimationIsOn = false;

    /**
     * Pulses the next arrow: a 1 s fade from 0.25 to 1 together with a scale from 0.9 to 1.1 about
     * its centre, restarted at each end while nextAnimationIsOn stays true.
     */
    private void startNextAnimation() {
        nextAnimationIsOn = true;
        final Animation animationAlpha = new AlphaAnimation(0.25f, 1.00f);
        animationAlpha.setDuration(1000);
        Animation animationScale = new ScaleAnimation(0.9f, 1.1f, 0.90f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        animationScale.setDuration(1000);
        final AnimationSet set = new AnimationSet(true);
        set.addAnimation(animationAlpha);
        set.addAnimation(animationScale);
        animationAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (nextAnimationIsOn)
                    nextStep.startAnimation(set);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        nextStep.startAnimation(set);
    }

    /**
     * Time of the last drawing touch; doFrame pauses rendering after 1000 ms of no touches.
     */
    private long lastTouchTime;

    private Runnable undoWithRetryRunnable;
    private Runnable redoWithRetryRunnable;

    private Runnable autoSaveRunnable;

    private Runnable drawInArRunnable;

    /**
     * Saves the timelapse when the switch is on and the product is unlocked, otherwise the
     * pixel-art save or the temp thumbnail; the file is watermarked before it goes to the gallery.
     */
    @OnClick(2131296471)
    public void onDownloadClick() {
        if (isClickSafe()) {
            File file = popupTimelapseSwitch.isChecked() && Products.PRODUCTS.isUnlocked() ? videoResultFile
                    : mRenderThread.isPixelArt ? new File(getCacheDir().getPath() + "/pixelSave.png")
                    : new File(getCacheDir().getPath() + File.pathSeparator + "brushTempTHUMB.png");
            new VideoWatermarkHelper().addWatermark(this, file.getPath(), true, watermarked -> saveWatermarkedToGallery(watermarked));
        }
    }

    /**
     * Runs only with storage and camera permissions granted through the dispatcher. It creates a
     * timestamped project from the current drawing, then opens the AR drawing screen on it with
     * request code 23023.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onDrawInARClick() {
        sendEvent("sharing_popup_view_in_ar_tap");
        Date date = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String filename = "sketchar_" + dateformat.format(date) + ".png";
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        String sketcharFolder = mSettings.getString("projectfolder", BaseActivity.DEFAULT_PROJECTFOLDER);
        File projectFolder = new File(sketcharFolder);
        if (!projectFolder.exists()) {
            projectFolder.mkdir();
        }
        File file = new File(sketcharFolder + "/" + filename);


        SketchARDatabaseHelper projHelper = SketchARDatabaseHelper.getInstance(BrushActivity.this);
        try {
            projHelper.addProject(filename, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pixel art scales the current undo snapshot to canvas size without filtering; brush mode
        // copies the transparent result PNG.
        if (mRenderThread.isPixelArt) {
            File pixelImage = new File(getCacheDir().getPath() + "/pixelUndo" + undoCurrentStep + ".png");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(pixelImage.getPath(), options);
            Bitmap imageforThumbs = Bitmap.createScaledBitmap(bitmap, mRenderThread.canvasWidth, mRenderThread.canvasHeight, false);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file.getPath());
                imageforThumbs.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File sketchFile = new File(getCacheDir().getPath() + File.pathSeparator + "brushTempRESTransparent.png");
            copyFile(sketchFile, file);
        }


        Intent intent = new Intent(this, ToArDrawActivity.class);
        intent.putExtra("image_existing", filename);
        intent.putExtra("extra_free", false);
        intent.putExtra("extra_origin", "preview_drawing_tool");
        intent.putExtra("extra_sketch_id", getIntent().getIntExtra("extra_sketch_id", -1));

        startActivityForResult(intent, 23023);
    }

    /**
     * Entry point for the AR button; the dispatcher checks or requests permissions before calling
     * onDrawInARClick.
     */
    @OnClick(2131296472)
    void onDrawInARClickWithPerms() {
        if (isClickSafe())
            BrushActivityPermissionsDispatcher.onDrawInARClickWithCheck(this);
    }

    /**
     * Toggles the step text with a 500 ms slide. Example: height 200, y 100 and header 60 give an
     * offset of −240. Hiding turns the text INVISIBLE when the slide ends; showing makes it
     * visible when the slide starts. On the last step of a touched lesson the AR button appears
     * once the text is hidden.
     */
    @OnClick(R.id.invisible_header)
    void onInfoHideClick(View view) {
        if (isClickSafe()) {
            infoHidden = !infoHidden;
            if (infoHidden) {
                Animation animationSet = new TranslateAnimation(0, 0, 0, -stepInfo.getHeight() - stepInfo.getY() + invisibleHeader.getHeight());
                animationSet.setDuration(500);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        stepInfo.setVisibility(View.INVISIBLE);
                        refreshHideInfoButton();
                        if (onceTouched) {
                            if (currentStep == (stepsTexts.size() - 1)) {
                                drawUsingArButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                stepInfo.startAnimation(animationSet);
                hideInfoButton.startAnimation(animationSet);
            } else {
                if (currentStep != (stepsTexts.size() - 1)) {
                    drawUsingArButton.setVisibility(View.INVISIBLE);
                }
                Animation animationSet = new TranslateAnimation(0, 0, -stepInfo.getHeight() - stepInfo.getY() + invisibleHeader.getHeight(), 0);
                animationSet.setDuration(500);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        stepInfo.setVisibility(View.VISIBLE);
                        refreshHideInfoButton();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        hideInfoButton.setRotation(0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                stepInfo.startAnimation(animationSet);
                hideInfoButton.startAnimation(animationSet);
            }
        }
    }

    /**
     * Pixel art redoes at once. Brush mode waits until at least 4 undo files are listed and one
     * matches the current step, retrying every 300 ms up to 10 times, about 3 s, before an error
     * toast. The eraser flag tells the render thread to drop its saved eraser layer.
     */
    @OnClick(R.id.brush_redo)
    public void onRedoClick(View view) {
        if (isClickSafe())
            if (mRenderThread.isPixelArt) {
                mRenderThread.redoLast();
            } else {
                if (mRenderThread.eraserMode) {
                    mRenderThread.deleteLayerForEraser = true;
                }
                redoWithRetryRunnable = new Runnable() {
                    int retryCount = 0;

                    @Override
                    public void run() {
                        boolean contains = false;
                        for (String file : savedUndoFiles) {
                            // Matching is by substring, so "Step1" also matches a name containing
                            // "Step10".
                            if (file.contains("Step" + undoCurrentStep)) {
                                contains = true;
                                break;
                            }
                        }

                        if ((savedUndoFiles.size() >= 4) && contains) {
                            refreshUndoButtonsState();
                            mRenderThread.redoLast();
                            if (layersOpened) {
                                saveFrameAndShowInLayer();
                            }
                            L.d("nowsaved", "size:" + savedUndoFiles.size());
                        } else {
                            ++retryCount;
                            if (retryCount > 10) {
                                Toast.makeText(BrushActivity.this, "Error: redo failed", Toast.LENGTH_SHORT).show();
                            } else {
                                L.d("nowsaved", "retry");
                                mainHandler.postDelayed(this, 300);
                            }
                        }
                    }
                };
                mainHandler.post(redoWithRetryRunnable);
            }
    }

    /**
     * Forwards permission results so the dispatcher can run onDrawInARClick once permissions are
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BrushActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Same waiting scheme as redo, but the file needed is the one for the previous step;
     * refreshUndoButtonsState posts its work, so it reads the counters after undoLast has
     * returned.
     */
    @OnClick(R.id.brush_undo)
    public void onUndoClick(View view) {
        if (isClickSafe())
            if (mRenderThread.isPixelArt) {
                mRenderThread.undoLast();
            } else {
                if (mRenderThread.eraserMode) {
                    mRenderThread.deleteLayerForEraser = true;
                }
                undoWithRetryRunnable = new Runnable() {
                    int retryCount = 0;

                    @Override
                    public void run() {
                        boolean contains = false;
                        for (String file : savedUndoFiles) {
                            if (file.contains("Step" + (undoCurrentStep - 1))) {
                                contains = true;
                                break;
                            }
                        }
                        if ((savedUndoFiles.size() >= 4) && contains) {
                            mRenderThread.undoLast();
                            refreshUndoButtonsState();
                            if (layersOpened) {
                                saveFrameAndShowInLayer();
                            }
                            L.d("nowsaved", "size:" + savedUndoFiles.size());
                        } else {
                            ++retryCount;
                            if (retryCount > 10) {
                                Toast.makeText(BrushActivity.this, "Error: undo failed", Toast.LENGTH_SHORT).show();
                            } else {
                                L.d("nowsaved", "retry");
                                mainHandler.postDelayed(this, 300);
                            }
                        }
                    }
                };
                mainHandler.post(undoWithRetryRunnable);
            }
    }

    /**
     * Clamped to the last step, so repeated taps at the end only refresh the step info.
     */
    @OnClick(R.id.next_step)
    public void onNextStepClick() {
        if (isClickSafe()) {
            sendDrawingEvent("project_lesson_next_tapped");
            ++currentStep;
            if (currentStep > (stepsTexts.size() - 1)) {
                currentStep = (stepsTexts.size() - 1);
            }
            updateStepInfo();
        }
    }

    /**
     * Clamped at 0, the intro step.
     */
    @OnClick(R.id.prev_step)
    public void onPrevStepClick() {
        if (isClickSafe()) {
            sendDrawingEvent("project_lesson_previous_tapped");
            --currentStep;
            if (currentStep < 0) {
                currentStep = 0;
            }
            updateStepInfo();
        }
    }

    /**
     * colorPickerIsOn mirrors the toggle's checked state after each tap.
     */
    @OnClick(R.id.brush_colorpicker)
    void onColorPickerClick(View view) {
        if (isClickSafe()) {
            colorPicker.toggle();
            if (colorPicker.isChecked()) {
                colorPickerIsOn = true;
            } else colorPickerIsOn = false;
        }
    }

    /**
     * After the first brushClick, reselects the pencil if another tool is checked; the receiver
     * registration is undone in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideWait();
        if (!firstStep && !((CheckableImageView) tools.get(1)).isChecked()) {
            brushClick(tools.get(1), false);
        }

        LocalBroadcastManager.getInstance(this).registerReceiver((projectRefreshReceiver),
                new IntentFilter("project_update"));
    }

    /**
     * Same file choice as onDownloadClick, but the watermarked file goes to the share flow.
     */
    @OnClick(2131296487)
    public void onShareClick() {
        if (isClickSafe()) {
            File file = popupTimelapseSwitch.isChecked() && Products.PRODUCTS.isUnlocked() ? videoResultFile
                    : mRenderThread.isPixelArt ? new File(getCacheDir().getPath() + "/pixelSave.png")
                    : new File(getCacheDir().getPath() + File.pathSeparator + "brushTempTHUMB.png");
            new VideoWatermarkHelper().addWatermark(this, file.getPath(), true, watermarked -> shareWatermarked(watermarked));
        }
    }

    /**
     * The media type passed to the contest chooser follows the timelapse switch and the pixel-art
     * mode.
     */
    @OnClick(2131296488)
    public void onShareContestClick() {
        if (isClickSafe()) {
            sendEvent("sharing_popup_share_to_contest_tap");
            ChooseActivity.startSelecting(this, 0,
                    popupTimelapseSwitch.isChecked() ? (mRenderThread.isPixelArt ? "PXVideo" : "BRVideo")
                            : (mRenderThread.isPixelArt ? "PXPicture" : "BRPicture"));
        }
    }

    /**
     * Without a stored auth token, opens the account screen. Otherwise it syncs the project's
     * timelapse media row, which must already exist under the .mp4 name, and on a server id other
     * than -1 opens the portfolio screen with that artwork stored through Hawk.
     */
    @OnClick(2131296489)
    public void onShareToPublicClick() {
        if (isClickSafe()) {
            showWait();
            new SketchARApi(this);
            if (PreferenceManager.getDefaultSharedPreferences(this).getString("extra_auth_token_2", null) != null) {
                showWait();
                SyncHelper syncHelper = new SyncHelper(this);
                SketchARDatabaseHelper dbHelper = SketchARDatabaseHelper.getInstanceToRead(this);
                Cursor media = dbHelper.getMedia(outputfilename.replace(".png", ".mp4"));
                media.moveToFirst();
                int mediaId = media.getInt(media.getColumnIndex("_id"));
                media.close();
                syncHelper.syncOneMedia(mediaId, new OnSyncFinishedListener() {
                    @Override
                    public void onFinish() {
                        new ContestEntryData();
                        Cursor mediaLocal = dbHelper.getMediaLocal(mediaId);
                        mediaLocal.moveToFirst();
                        if (mediaLocal.getCount() > 0) {
                            // server_id is stored as text and parsed; -1 means the sync gave the
                            // media no server copy.
                            if (Integer.parseInt(mediaLocal.getString(mediaLocal.getColumnIndex("server_id"))) != -1) {
                                sendContestEntryEvent("contest_work_published");
                                String filename = mediaLocal.getString(mediaLocal.getColumnIndex("filename"));
                                NewArtworkActivity.ArtworkInfo artworkInfo = new NewArtworkActivity.ArtworkInfo(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL
                                        + "/" + filename, mediaId, ChooseArtworkActivity.TYPE_FROM_PROJECTS);
                                ArrayList<NewArtworkActivity.ArtworkInfo> artworks = new ArrayList<>();
                                artworks.add(artworkInfo);
                                Hawk.put(NewArtworkActivity.EXTRA_ARTWORKS, artworks);
                                NewArtworkActivity.startActivityOneArtToPortfolio(BrushActivity.this);
                            } else {
                                hideWait();
                                Toast.makeText(BrushActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                            mediaLocal.close();
                            return;
                        }
                        mediaLocal.close();
                        hideWait();
                        Toast.makeText(BrushActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                AccountActivity.startActivity(this);
            }
        }
    }

    /**
     * Stops recording so the last video part is closed, clears stroke data and merges;
     * showDoneWindow opens the popup once files are saved.
     */
    @OnClick(R.id.doneButton)
    void onDoneButtonClick() {
        if (isClickSafe()) {
            L.d("merger", "done Clicked!");
            sendDrawingEvent("project_view_timelapse_tapped");
            recordVideoHelper.stopRecord();
            showWait();
            mRenderThread.clearData();
            combineVideoFiles(showDoneWindow);
        }
    }

    /**
     * Success callback of the done flow: hides the wait, logs the popup screen and shows it.
     */
    OnFilesSavedListener showDoneWindow = new OnFilesSavedListener() {
        @Override
        public void onSaved() {
            hideWait();
            doneShowed = true;
            sendScreenEvent("award_timelapse_popup");
            refreshDoneShowed();
        }
    };

    boolean doneShowed = false;

    /**
     * Slides the opacity slider down from above when turned on and back up when off, hiding it
     * only when the upward slide ends.
     */
    @OnClick(R.id.brush_transparency)
    void onTransparencyClick() {
        if (isClickSafe()) {
            sendDrawingEvent("project_transparency_tapped");
            final DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            brushTransparency.toggle();
            if (brushTransparency.isChecked()) {
                Animation animationSet = new TranslateAnimation(0, 0, -sketchAlpha.getY(), 0);
                animationSet.setDuration(500);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        sketchAlpha.setVisibility(View.VISIBLE);
                        sketchAlphaBg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                sketchAlpha.startAnimation(animationSet);
                sketchAlphaBg.startAnimation(animationSet);
            } else {
                Animation animationSet = new TranslateAnimation(0, 0, 0, -sketchAlpha.getY());
                animationSet.setDuration(500);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        sketchAlpha.setVisibility(View.VISIBLE);
                        sketchAlphaBg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        sketchAlpha.setVisibility(View.INVISIBLE);
                        sketchAlphaBg.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                sketchAlpha.startAnimation(animationSet);
                sketchAlphaBg.startAnimation(animationSet);
            }
        }
    }

    /**
     * Opening the layers popup grabs a fresh frame so the thumbnails show the current layers.
     */
    @OnClick(R.id.brush_layers)
    public void onLayersClick() {
        if (isClickSafe()) {
            layersOpened = !layersOpened;
            for (View view : layersPopup) {
                view.setVisibility(layersOpened ? View.VISIBLE : View.INVISIBLE);
            }
            if (layersOpened) {
                saveFrameAndShowInLayer();
            }
        }
    }

    /**
     * Selecting a layer sets the static currentLayer along with the checked state of the two
     * buttons.
     */
    @OnClick(R.id.brush_layer_0)
    public void onLayers0Click() {
        if (isClickSafe()) {
            brushLayer0.setChecked(true);
            brushLayer1.setChecked(false);
            currentLayer = 0;
        }
    }

    @OnClick(R.id.brush_layer_1)
    public void onLayers1Click() {
        if (isClickSafe()) {
            brushLayer0.setChecked(false);
            brushLayer1.setChecked(true);
            currentLayer = 1;
        }
    }

    /**
     * Toggles layer 1 between VISIBLE and INVISIBLE in the shared visibility list.
     */
    @OnClick(R.id.brush_layer_1_visibility)
    public void onLayers1VisibilityClick(View view) {
        if (isClickSafe()) {
            ((CheckableImageView) view).toggle();
            int index = 1;
            layersVisibilities.set(index, layersVisibilities.get(index) == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @OnClick(R.id.brush_layer_0_visibility)
    public void onLayers0VisibilityClick(View view) {
        if (isClickSafe()) {
            ((CheckableImageView) view).toggle();
            int index = 0;
            layersVisibilities.set(index, layersVisibilities.get(index) == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Asks the render thread to save the current layer bitmaps, then posts to the main thread to
     * show them in the layer buttons, only when both saved bitmaps are premultiplied.
     */
    public void saveFrameAndShowInLayer() {
        mRenderThread.saveFrame(new RenderThread.OnSavedFramesListener() {
            @Override
            public void onSaved() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRenderThread.savedDrawingBG.isPremultiplied() && mRenderThread.savedDrawingFG.isPremultiplied()) {
                            brushLayer1.setImageBitmap(mRenderThread.savedDrawingFG);
                            brushLayer0.setImageBitmap(mRenderThread.savedDrawingBG);
                        }
                    }
                });
            }
        });
    }

    /**
     * While true, each finished stroke, undo and redo refreshes the layer thumbnails.
     */
    boolean layersOpened = false;
}
