/*
 * Drives the drawing screen: native code reached through TangoJNINative renders a chosen picture
 * in a GL surface, and this activity feeds it touch gestures, lifecycle events and capture
 * requests. The screen has two phases, switched only by setFreezePosition. While unfrozen, a
 * two-finger pinch scales and rotates the picture. After the OK button freezes it, a one-finger
 * drag changes opacity and two fingers scale, rotate and move it. An orientation listener picks
 * one of three overlaid control containers and records previousRotation, which later sets the drag
 * axis and the rotation of captures. The Tango service is bound in onResume after a
 * camera-permission check and unbound in onPause, which also stores the opacity per project.
 * Captures are polled from native code, saved as PNG on an io thread and shown briefly as
 * thumbnails; back navigation keeps the source image in the projects folder before finishing.
 */
package gartevo.sketchar.draw;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import gartevo.selmebex.examples.cpp.util.TangoInitializationHelper;
import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.hints.MessageFragment;
import gartevo.sketchar.photogallery.PhotoGalleryActivity;
import gartevo.sketchar.view.MessageInterface;

import org.opencv.core.Point;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class DrawActivity extends BaseActivity {

    private static final String TAG = DrawActivity.class.getSimpleName();
    private static final int CAMERA_ID = 0;

    private static final int MIN_TANGO_CORE_VERSION = 9377;
    /**
     * Default-preferences flag set on the first OK press. While it is false, setFreezePosition
     * leaves the photo buttons alone; the first OK press shows an explanatory message before the
     * buttons appear.
     */
    public static final String PREFS_MESSAGE_SHOWN = "MESSAGE_SHOWN";

    private GLSurfaceRenderer mRenderer;
    private GLSurfaceView mGLView;
    private Runnable mOnOkClickRunnable;
    private Runnable mConnectTangoRunnable;

    /**
     * Binding callbacks for the Tango service. On connect the binder is handed to native code, and
     * both connect and disconnect hide the wait indicator that onResume showed. onDestroy nulls
     * this field, so binding must not be attempted after destroy.
     */
    ServiceConnection mTangoServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            TangoJNINative.onTangoServiceConnected(service);
            hideWait();
        }

        public void onServiceDisconnected(ComponentName name) {
            hideWait();
        }
    };
    /**
     * Set only after TangoJNINative.onCreate returns without UnsatisfiedLinkError. onResume and
     * onPause skip all Tango work while it is false.
     */
    private boolean isTangoDevice = false;

    // Threading.
    Handler mainHandler = new Handler();

    // Screen size.
    private int width;
    /**
     * Display size in pixels, read once in onCreate. photo uses it as the frame dimensions of a
     * capture, and the opacity drag divides by height.
     */
    private int height;

    /**
     * Intent extras: a starting opacity, an absolute image path, or a file name inside
     * Pictures/SketchAr Projects. When both are non-empty, the path extra wins in surfaceCreated
     * and onBackPressed.
     */
    public static final String EXTRA_OPACITY = "opacity";
    public static final String EXTRA_IMAGE_FILE = "image_gallery";
    public static final String EXTRA_IMAGE_PROJECT = "image_existing";

    private OrientationEventListener mOrientationListener;
    /**
     * Last quarter turn chosen by the orientation listener: 0, 90, 180 or 270. Values with
     * previousRotation % 180 == 0 belong to the two landscape containers. The value also selects
     * the opacity-drag axis, adds a 90° turn to portrait captures, and is passed to
     * MessageFragment.
     */
    float previousRotation = 0.0f;

    /**
     * Picture opacity sent to native code. surfaceCreated sets it from EXTRA_OPACITY, the drag
     * handler keeps it within 0.1 to 1.0, and onPause saves it per project.
     */
    private float opacity;

    /**
     * False while the picture is being placed, where a pinch scales and rotates it; true once it
     * is frozen. Change it only through setFreezePosition, which also freezes native code and
     * switches the buttons.
     */
    boolean positionSet = false;
    /**
     * Each control exists three times, once per rotation container (portrait, landscape, reverse
     * landscape). The copies are updated together so the visible container always matches the
     * others.
     */
    private View lastPhotoBorderView;
    private View lastPhotoBorderViewLand;
    private View lastPhotoBorderViewLandRev;
    private ImageView lastPhotoView;
    private ImageView lastPhotoViewLand;
    private ImageView lastPhotoViewLandRev;
    private View makePhotoButton;
    private View makePhotoButtonLand;
    private View makePhotoButtonLandRev;

    private View rotationContainerPort;
    private View rotationContainerLand;
    private View rotationContainerLandRev;
    private View okButton;
    private ImageView okButtonLand;
    private ImageView okButtonLandRev;

    TopHintHelper hintHelper;
    /**
     * Incremented on every final finger lift in frozen mode. onPause reports it as the
     * transparency-change count, next to sheetLostCount.
     */
    int transparenceUseCount = 0;

    /**
     * Holds the result of bindTangoService from connectTango.
     */
    boolean isBound = false;

    /**
     * Builds the screen only when the native library links: TangoJNINative.onCreate throws
     * UnsatisfiedLinkError otherwise, and the catch shows a dialog whose button finishes the
     * activity. super.onCreate is reached in both branches; in the success branch the layout is
     * set first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen, and keep the screen always on to avoid the device from sleeping.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        try {
            // Runs before any other setup, so a failed native link skips all the view, renderer
            // and listener work below.
            TangoJNINative.onCreate(this);
            isTangoDevice = true;

            setContentView(R.layout.activity_draw);
            super.onCreate(savedInstanceState);
            // Needs the content view set above, because it looks up the GL view by id.
            configureGlSurfaceView();

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            this.height = displaymetrics.heightPixels;
            this.width = displaymetrics.widthPixels;

            hintHelper = new TopHintHelper(this);

            lastPhotoView = (ImageView) findViewById(R.id.last_photo);
            lastPhotoView.setOnClickListener(mOnLastPhotoClickListener);

            lastPhotoViewLand = (ImageView) findViewById(R.id.last_photo_land);
            lastPhotoViewLand.setOnClickListener(mOnLastPhotoClickListener);

            lastPhotoViewLandRev = (ImageView) findViewById(R.id.last_photo_land_rev);
            lastPhotoViewLandRev.setOnClickListener(mOnLastPhotoClickListener);

            lastPhotoBorderView = findViewById(R.id.photo_border);
            lastPhotoBorderViewLand = findViewById(R.id.photo_border_land);
            lastPhotoBorderViewLandRev = findViewById(R.id.photo_border_land_rev);

            // Creates Pictures/Tango Captures if it is missing. An empty folder, or a null listing
            // from listFiles, sets noCaptures so no thumbnail is loaded.
            File dir = new File(
                    android.os.Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Tango Captures");
            if (!dir.exists())
                dir.mkdir();
            final File[] filesLast = dir.listFiles();
            if (filesLast == null || filesLast.length == 0) {
                noCaptures = true;
            }

            makePhotoButton = findViewById(R.id.photo_button);
            makePhotoButton.setOnClickListener(mOnMakePhotoClickListener);
            makePhotoButtonLand = findViewById(R.id.photo_button_land);
            makePhotoButtonLand.setOnClickListener(mOnMakePhotoClickListener);
            makePhotoButtonLandRev = findViewById(R.id.photo_button_land_rev);
            makePhotoButtonLandRev.setOnClickListener(mOnMakePhotoClickListener);
            makePhotoButton.setOnLongClickListener(mOnMakeWholePhotoClickListener);
            makePhotoButtonLand.setOnLongClickListener(mOnMakeWholePhotoClickListener);
            makePhotoButtonLandRev.setOnLongClickListener(mOnMakeWholePhotoClickListener);

            okButton = findViewById(R.id.ok_button);
            okButton.setOnClickListener(mOnOkButtonClickListener);
            okButtonLand = (ImageView) findViewById(R.id.ok_button_land);
            okButtonLand.setOnClickListener(mOnOkButtonClickListener);
            okButtonLandRev = (ImageView) findViewById(R.id.ok_button_land_rev);
            okButtonLandRev.setOnClickListener(mOnOkButtonClickListener);

            rotationContainerLand = findViewById(R.id.rotate_container_landscape);
            rotationContainerPort = findViewById(R.id.rotate_container_portrait);
            rotationContainerLandRev = findViewById(R.id.rotate_container_landscape_r);
            // Thumbnails, borders and photo buttons start hidden. Photo buttons appear through
            // setFreezePosition, and thumbnails appear after a capture through lastPhotoVisible.
            mGLView.setVisibility(View.INVISIBLE);
            lastPhotoView.setVisibility(View.INVISIBLE);
            lastPhotoViewLand.setVisibility(View.INVISIBLE);
            lastPhotoViewLandRev.setVisibility(View.INVISIBLE);
            lastPhotoBorderView.setVisibility(View.INVISIBLE);
            lastPhotoBorderViewLand.setVisibility(View.INVISIBLE);
            lastPhotoBorderViewLandRev.setVisibility(View.INVISIBLE);
            makePhotoButton.setVisibility(View.INVISIBLE);
            makePhotoButtonLand.setVisibility(View.INVISIBLE);
            makePhotoButtonLandRev.setVisibility(View.INVISIBLE);

            mGLView.setVisibility(View.VISIBLE);

            // Loads the last entry of the folder listing into all three thumbnails, cropped to
            // fill. They stay invisible until lastPhotoVisible runs after a capture.
            if (!noCaptures) {
                Glide.with(this).load(filesLast[filesLast.length - 1])
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(lastPhotoView);
                Glide.with(this).load(filesLast[filesLast.length - 1])
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(lastPhotoViewLand);
                Glide.with(this).load(filesLast[filesLast.length - 1])
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(lastPhotoViewLandRev);
            }

            // Maps the sensor angle to the nearest quarter turn and shows the matching control
            // container. variant0 also measures the distance to 360, so an angle of 350 counts as
            // 10 away from 0.
            mOrientationListener = new OrientationEventListener(this,
                    SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    int variant0 = Math.min(Math.abs(orientation), Math.abs(orientation - 360));
                    int variant1 = Math.abs(orientation - 90);
                    int variant2 = Math.abs(orientation - 180);
                    int variant3 = Math.abs(orientation - 270);

                    int minVar = Math.min(Math.min(variant0, variant1), Math.min(variant2, variant3));
                    // The nearest angle maps in reverse: 0 gives 270, 90 gives 180, 180 gives 90
                    // and 270 gives 0. On a tie the later test wins. At 45, variant0 and variant1
                    // are both 45, so the result is 180. ORIENTATION_UNKNOWN (-1) gives variant0 =
                    // 1 and so 270.
                    float newRotation = 0.0f;
                    if (minVar == variant0)
                        newRotation = 270.0f;
                    if (minVar == variant1)
                        newRotation = 180.0f;
                    if (minVar == variant2)
                        newRotation = 90.0f;


                    if (minVar == variant3)
                        newRotation = 0.0f;

                    // Views change only when the quarter changes, so repeated readings in the same
                    // quarter do nothing. 0 shows the landscape container, 180 the reverse one,
                    // and 90 or 270 the portrait one. bringToFront raises the shown container
                    // above its siblings.
                    if (newRotation != previousRotation) {
                        if (newRotation == 0.0f) {
                            rotationContainerLand.setVisibility(View.VISIBLE);
                            rotationContainerLand.bringToFront();
                            rotationContainerLandRev.setVisibility(View.INVISIBLE);
                            rotationContainerPort.setVisibility(View.INVISIBLE);

                        } else if (newRotation == 180.0f) {
                            rotationContainerLand.setVisibility(View.INVISIBLE);
                            rotationContainerLandRev.setVisibility(View.VISIBLE);
                            rotationContainerLandRev.bringToFront();
                            rotationContainerPort.setVisibility(View.INVISIBLE);
                        } else {
                            rotationContainerLand.setVisibility(View.INVISIBLE);
                            rotationContainerLandRev.setVisibility(View.INVISIBLE);
                            rotationContainerPort.setVisibility(View.VISIBLE);
                            rotationContainerPort.bringToFront();
                        }


                        previousRotation = newRotation;

                    }
                }
            };
            // If the device cannot report orientation, no container is switched and
            // previousRotation stays at its initial 0.
            if (mOrientationListener.canDetectOrientation() == true) {
                mOrientationListener.enable();
            } else {
                Log.e("ORIENTATION", "Cannot detect orientation");
                mOrientationListener.disable();
            }

            Log.d("starttime", "java oncreate end");

        } catch (UnsatisfiedLinkError e) {
            // Reached when the native library cannot be linked. Only the error dialog is built:
            // views, renderer and orientation listener stay null, and isTangoDevice stays false.
            Log.e("ERROR", "not a tango device");
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage("Sorry, that device doesn't support project Tango")
                    .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DrawActivity.this.finish();
                        }
                    });
            AlertDialog errosShow = builder.create();
            errosShow.show();
            super.onCreate(savedInstanceState);
        }

        // Threading.
        mainHandler = new Handler();

    }

    /**
     * Current gesture: NONE, TRAN (one-finger opacity drag), ZOOM (pinch while placing) or MOVE
     * (two fingers while frozen). Finger lifts reset it to NONE.
     */
    int mode;
    public static final int NONE = -1;
    public static final int TRAN = 0;
    public static final int ZOOM = 1;
    public static final int MOVE = 2;

    /**
     * Gesture anchors. oldDist holds the finger spacing for ZOOM and MOVE but a single coordinate
     * for TRAN. startEvent is pointer 0's position when the gesture starts. startAngle is the
     * two-finger angle in radians from countStartAngle.
     */
    Point startEvent;
    float oldDist;
    double startAngle;

    /**
     * Splits on positionSet. Before freezing, only pinch gestures apply; after freezing, one
     * finger adjusts opacity and two fingers scale, rotate and move. In both cases the event is
     * then passed to the superclass, and its result is returned.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        Log.d("shift: event:", "type: " + MotionEvent.actionToString(event.getAction()) + " x: " + event.getX() + " y: " + event.getY());
        if (!positionSet) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // A second finger starts a pinch. The spacing and angle recorded here are the
                // baseline that every later move is compared against.
                case MotionEvent.ACTION_POINTER_DOWN:
                    mode = ZOOM;
                    oldDist = spacing(event);
                    startEvent = new Point(event.getX(), event.getY());
                    countStartAngle(event);

                    Log.d("angle", "startEvent change");
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // queueEvent runs runnables on the GL thread in the order they were queued.
                    // The accept therefore follows the last queued scale and rotate of the pinch.
                    if (mode == ZOOM) {
                        mGLView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                TangoJNINative.scalePicture(-1.0f);
                                Log.d("angle:", "accept");
                                TangoJNINative.acceptRotatePicture();
                            }
                        });
                        hintHelper.hideCurrentHint();
                    }
                    mode = NONE;
                    Log.d(TAG, "mode=NONE");
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == ZOOM) {
                        float newDist = spacing(event);
                        Log.d(TAG, "newDist=" + newDist);
                        final double angle = countAngle(event);
                        // Spacings of 10 px or less are ignored, so fingers nearly touching do not
                        // produce extreme ratios. Scale is relative to the spacing at gesture
                        // start: 100 px at the start and 150 px now give 1.5.
                        if (newDist > 10f) {
                            final float scale = (newDist / oldDist);
                            if (scale > 0) {
                                mGLView.queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        TangoJNINative.scalePicture(scale);
                                        TangoJNINative.rotatePicture(angle);
                                    }
                                });
                            }
                        }
                    }
                    break;
            }
        } else {
            // Frozen phase: a single finger drives opacity and a second finger switches to MOVE.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mode = TRAN;
                    // Landscape rotations (0 and 180) track x and portrait rotations (90 and 270)
                    // track y. The same test picks the axis again in ACTION_MOVE.
                    if (previousRotation % 180 == 0) {
                        oldDist = event.getX();
                    } else {
                        oldDist = event.getY();
                    }
                    startEvent = new Point(event.getX(), event.getY());
                    Log.d(TAG, "difference: oldDist=" + oldDist);

                    break;

                // Two fingers switch to MOVE. This replaces the ACTION_DOWN anchor with pointer
                // 0's current position, so the translation starts from here.
                case MotionEvent.ACTION_POINTER_DOWN:

                    mode = MOVE;

                    oldDist = spacing(event);
                    startEvent = new Point(event.getX(), event.getY());
                    countStartAngle(event);

                    break;
                // Each second-finger lift commits the translation from startEvent to pointer 0's
                // current position. Unlike the ZOOM path, acceptMovePicture runs on the calling
                // thread, not through queueEvent.
                case MotionEvent.ACTION_POINTER_UP:
                    if (mode == MOVE) {
                        mGLView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                TangoJNINative.scalePicture(-1.0f);
                                Log.d("angle:", "accept");
                                TangoJNINative.acceptRotatePicture();
                            }
                        });
                        hintHelper.hideCurrentHint();
                    }
                    mode = NONE;
                    Log.e("tango_jni_example", "SetPosition6");
                    TangoJNINative.acceptMovePicture((float) (startEvent.x - event.getX()),
                            (float) (startEvent.y - event.getY()));

                    break;

                // Each final lift counts as one transparency use, even when the drag changed
                // nothing.
                case MotionEvent.ACTION_UP:
                    transparenceUseCount++;
                    hintHelper.hideCurrentHint();
                    mode = NONE;
                    Log.d(TAG, "mode=NONE");
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == TRAN) {
                        Log.d(TAG, "mode=TRAN");
                        float newDist;
                        if (previousRotation % 180 == 0) {
                            newDist = event.getX();
                        } else {
                            newDist = event.getY();
                        }
                        // The offset is measured from the previous event of the drag, so each
                        // move applies only its own step. Example: height 1080 and a 540 px step
                        // give delta 0.05, so opacity grows by 5%.
                        float delta = (oldDist - newDist) / height / 10;
                        oldDist = newDist;
                        // In landscape the sign flips, so a drag toward larger x raises opacity.
                        // In portrait, a drag toward smaller y raises it.
                        if (previousRotation % 180 == 0) {
                            delta = -delta;
                        }
                        // Scaling is multiplicative, then clamped to 0.1 to 1.0. At 0.1, a 0.05
                        // step gives 0.105, so opacity never reaches zero.
                        opacity *= (1.0f + delta);
                        if (opacity > 1.0f) {
                            opacity = 1.0f;
                        }
                        if (opacity < 0.1f) {
                            opacity = 0.1f;
                        }
                        mGLView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                TangoJNINative.transparentPicture(opacity);
                            }
                        });
                    }
                    // Scale, angle and offset are all measured from the gesture start and sent on
                    // every move on the calling thread, without queueEvent. The offset is
                    // startEvent minus the current position, so dragging 50 px toward larger x
                    // sends -50.
                    if (mode == MOVE) {

                        float newDist = spacing(event);
                        final float scale = (newDist / oldDist);
                        Log.d(TAG, "scale=" + scale);
                        final double angle = countAngle(event);
                        Log.d(TAG, "angle=" + angle);
                        TangoJNINative.scalePicture(scale);
                        TangoJNINative.rotatePicture(angle);
                        TangoJNINative.movePicture((float) (startEvent.x - event.getX()),
                                (float) (startEvent.y - event.getY()));

                    }
                    break;
            }
        }
        return super.onTouchEvent(event);


    }

    /**
     * Angle in radians of the vector from pointer 1 to pointer 0, in the range -π to π. Needs two
     * pointers down.
     */
    private void countStartAngle(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        startAngle = Math.atan2(y, x);
    }


    /**
     * Stops the orientation listener, clears the renderer's mDrawActivity back-reference, removes
     * the stored runnables from mainHandler, then nulls views, listeners and the service
     * connection. Runnables posted without a field stay queued, such as the delayed thumbnail
     * fade-out, which is why that one checks lastPhotoView for null.
     */
    @Override
    protected void onDestroy() {

        if (hintHelper != null) {
            hintHelper.destroy();
            hintHelper = null;
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        mGLView = null;
        // Needed for the catch path of onCreate, where no renderer was created.
        if (mRenderer != null) {
            mRenderer.mDrawActivity = null;
        }
        mRenderer = null;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(hideMainHintRunnable);
            mainHandler.removeCallbacks(mOnOkClickRunnable);
            mainHandler.removeCallbacks(savePhotoRunnable);
            mainHandler.removeCallbacks(showHintRunnable);
            mainHandler.removeCallbacks(showTransHintRunnable);
            mainHandler = null;
        }
        hideMainHintRunnable = null;
        mOnOkClickRunnable = null;
        savePhotoRunnable = null;
        showHintRunnable = null;
        showTransHintRunnable = null;

        mOnLastPhotoClickListener = null;
        mOnMakePhotoClickListener = null;
        mOnMakeWholePhotoClickListener = null;
        mOnOkButtonClickListener = null;

        lastPhotoBorderView = null;
        lastPhotoBorderViewLand = null;
        lastPhotoBorderViewLandRev = null;
        lastPhotoView = null;
        lastPhotoViewLand = null;
        lastPhotoViewLandRev = null;
        makePhotoButton = null;
        makePhotoButtonLand = null;
        makePhotoButtonLandRev = null;
        okButton = null;
        okButtonLand = null;
        okButtonLandRev = null;

        rotationContainerPort = null;
        rotationContainerLand = null;
        rotationContainerLandRev = null;
        mTangoServiceConnection = null;
        super.onDestroy();
    }

    /**
     * Euclidean distance in pixels between the first two pointers. It is only called while a
     * second pointer is down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * atan2 receives the y difference first, so this measures the same vector angle as
     * countStartAngle. It returns startAngle minus that angle, wrapped into (0, 2π]. Start 0.5 and
     * now 0.3 give 0.2; start 0.3 and now 0.5 give 2π − 0.2 ≈ 6.08; no change gives 2π.
     */
    private double countAngle(MotionEvent event) {
        double deltaY = event.getX(0) - event.getX(1);
        double deltaX = event.getY(0) - event.getY(1);
        double angle = Math.atan2(deltaX, deltaY);
        Log.d("angleee:", String.valueOf(Math.toDegrees(angle)));
        if (startAngle > angle)
            return startAngle - angle;
        else
            return (startAngle - angle + 2.0 * Math.PI);
    }


    /**
     * Requests an OpenGL ES 2.0 context before setRenderer, because GLSurfaceView rejects that
     * call once a renderer is set. The renderer receives this activity and the assets.
     */
    private void configureGlSurfaceView() {
        mGLView = (GLSurfaceView) findViewById(R.id.gl_surface_view);
        mGLView.setEGLContextClientVersion(2 /* OpenGL Version */);

        // Set render of each frame.
        mRenderer = new GLSurfaceRenderer(this, getAssets());
        mGLView.setRenderer(mRenderer);
    }

    /**
     * Shows the wait indicator, then after 500 ms asks the permission dispatcher to run
     * connectTango. The service callbacks or showDeniedCamera hide the indicator again. onPause
     * cancels the delayed request if it has not run yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        logEventStart("Process Screen");
        if (isTangoDevice) {

            showWait();
            mConnectTangoRunnable = new Runnable() {
                @Override
                public void run() {
                    DrawActivityPermissionsDispatcher.connectTangoWithCheck(DrawActivity.this);
                }
            };
            mainHandler.postDelayed(mConnectTangoRunnable, 500);

            // Rechecks the captures folder on every resume. noCaptures is set only to true, never
            // back to false, and while it is true the thumbnails and borders are hidden.
            File dir = new File(
                    android.os.Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Tango Captures");
            if (!dir.exists())
                dir.mkdir();
            File[] filesLast = dir.listFiles();
            if (filesLast == null || filesLast.length == 0) {
                noCaptures = true;
            }
            if (noCaptures) {
                lastPhotoView.setVisibility(View.INVISIBLE);
                lastPhotoViewLand.setVisibility(View.INVISIBLE);
                lastPhotoViewLandRev.setVisibility(View.INVISIBLE);
                lastPhotoBorderView.setVisibility(View.INVISIBLE);
                lastPhotoBorderViewLand.setVisibility(View.INVISIBLE);
                lastPhotoBorderViewLandRev.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Runs only with camera permission. It resumes the GL thread, binds the Tango service (its
     * callbacks hand the binder to native code) and returns to placement mode, so a resumed screen
     * starts unfrozen.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void connectTango() {
        mGLView.onResume();
        isBound = TangoInitializationHelper.bindTangoService(this, mTangoServiceConnection);
        setFreezePosition(false);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showDeniedStorage() {
        Toast.makeText(this, R.string.permission_storage_denied,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the wait indicator from onResume, since no service binding will follow, and shows the
     * refusal message.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedCamera() {
        hideWait();
        Toast.makeText(this, R.string.permission_camera_denied,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs session analytics and cancels a pending connect, then posts the teardown to mainHandler
     * so it runs after onPause returns. unbindService throws IllegalArgumentException when nothing
     * is bound, for example when pause comes within the 500 ms delay or the permission was
     * refused. That case is only logged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        logEventEnd("Process Screen");
        logEvent("Process_Change_Transparency", transparenceUseCount);
        logEvent("Process_marks_lost", sheetLostCount);
        if (isTangoDevice) {
            mainHandler.removeCallbacks(mConnectTangoRunnable);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mGLView != null) {
                        mGLView.onPause();
                    }
                    TangoJNINative.onPause();
                    try {
                        unbindService(mTangoServiceConnection);
                    } catch (IllegalArgumentException e) {
                        Log.e("tango service", "service not registered!");
                    }

                    // Opacity is stored in the private "projects" preferences under the project
                    // file name. saveBitmapProject uses the same key scheme, and the back-press
                    // rename updates the extra so the new name is used here.
                    String projectName = getIntent().getStringExtra(EXTRA_IMAGE_PROJECT);
                    if (projectName != null && !projectName.equals("")) {
                        SharedPreferences pref = getSharedPreferences("projects", Context.MODE_PRIVATE);
                        pref.edit().putFloat(projectName, opacity).commit();
                    }
                }
            });
        }
    }

    /**
     * Chooses the picture the same way as onBackPressed: a non-empty EXTRA_IMAGE_FILE path, else
     * EXTRA_IMAGE_PROJECT under Pictures/SketchAr Projects. If neither is set or the file is
     * missing, it only logs. Otherwise it loads the file natively and applies the starting
     * opacity, 1.0 when the extra is absent.
     */
    public void surfaceCreated(AssetManager am) {
        Intent i = getIntent();
        String imageFile = i.getStringExtra(EXTRA_IMAGE_FILE);
        String imageProject = i.getStringExtra(EXTRA_IMAGE_PROJECT);

        File imgFile;
        if (imageFile != null && !imageFile.equals("")) {
            imgFile = new File(imageFile);
        } else if (imageProject != null && !imageProject.equals("")) {
            imgFile = new File(
                    android.os.Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "SketchAr Projects/" + imageProject);
        } else {
            Log.e("ERROR", "cant read image file");
            return;
        }
        if (!imgFile.exists()) {
            Log.e("ERROR", "cant read image file");
        } else {
            TangoJNINative.onGlSurfaceCreatedNoAssets(imgFile.getPath());
            opacity = getIntent().getFloatExtra(EXTRA_OPACITY, 1.0f);
            TangoJNINative.transparentPicture(opacity);
        }

    }

    /**
     * With the position frozen and the sheet lost, back only unfreezes, so the picture can be
     * placed again. Otherwise a confirmation dialog of type 0, drawn for the current rotation,
     * offers to keep the image as a project before leaving. No and dismiss leave the screen open.
     */
    @Override
    public void onBackPressed() {
        if (positionSet && sheetLost) {
            setFreezePosition(false);
        } else {
            MessageFragment.show(getSupportFragmentManager(), 0, (int) previousRotation, new MessageInterface() {
                        @Override
                        public void onYesClicked() {
                            // On confirm, the work runs on the io scheduler and finish runs on the
                            // main thread after a successful file operation.
                            Observable.just(null)
                                    .map(new Func1<Object, Object>() {
                                        @Override
                                        public Object call(Object o) {
                                            Intent i = getIntent();
                                            String imageFile = i.getStringExtra(EXTRA_IMAGE_FILE);
                                            String imageProject = i.getStringExtra(EXTRA_IMAGE_PROJECT);

                                            File imgFile;
                                            if (imageFile != null && !imageFile.equals("")) {
                                                imgFile = new File(imageFile);
                                            } else if (imageProject != null && !imageProject.equals("")) {
                                                imgFile = new File(
                                                        android.os.Environment
                                                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                                        "SketchAr Projects/" + imageProject);
                                            } else {
                                                // With no image to keep, the result is null, so the
                                                // subscriber finishes the activity without writing
                                                // anything.
                                                hideWait();
                                                return null;
                                            }


                                            // The target name uses a yyyyMMddHHmmss timestamp with
                                            // a .png extension, inside a projects folder created
                                            // on demand.
                                            Date date = new Date();
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                                            String filename = "sketchar_" + dateFormat.format(date) + ".png";
                                            File dir = new File(
                                                    android.os.Environment
                                                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                                    "SketchAr Projects");
                                            if (!dir.exists())
                                                dir.mkdir();
                                            File file = new File(
                                                    android.os.Environment
                                                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                                    "SketchAr Projects/" + filename);
                                            // An image from outside the projects folder is copied,
                                            // and the copy is checked by existence and byte
                                            // length. A mismatch returns FALSE, which shows an
                                            // error toast and keeps the activity open. An image
                                            // already in the folder is renamed to the timestamped
                                            // name; on success the intent extra is updated, and if
                                            // the rename fails the activity still finishes.
                                            if (!imgFile.getPath().contains("SketchAr Projects")) {
                                                copy(imgFile, file);
                                                if (!file.exists() || file.length() != imgFile.length()) {
                                                    return Boolean.FALSE;
                                                }
                                            } else {

                                                if (imgFile.renameTo(file)) {
                                                    getIntent().putExtra(EXTRA_IMAGE_PROJECT, filename);
                                                }
                                            }
                                            return null;
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Action0() {
                                        @Override
                                        public void call() {
                                            // doOnSubscribe sits after subscribeOn, so it runs on
                                            // the thread calling subscribe, here the main thread.
                                            // The wait indicator is therefore shown before the io
                                            // work starts.
                                            showWait();
                                        }
                                    })
                                    .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object bitmap) {
                                            hideWait();
                                            // The map result is null or Boolean.FALSE. Only FALSE
                                            // keeps the screen open, with an error toast.
                                            if (Boolean.FALSE.equals(bitmap)) {
                                                Toast.makeText(DrawActivity.this, R.string.error,
                                                        Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            finish();
                                        }
                                    });
                        }

                        // 1 KB buffered copy. Errors are printed and swallowed; the caller checks
                        // the copied file before finishing.
                        private void copy(File src, File dst) {
                            java.io.InputStream in = null;
                            java.io.OutputStream out = null;
                            try {
                                in = new FileInputStream(src);
                                out = new FileOutputStream(dst);

                                // Transfer bytes from in to out
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    if (in != null) {
                                        in.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (out != null) {
                                        out.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onNoClicked() {
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }

            );
        }
    }


    /**
     * Writes bmp as a PNG into Pictures/SketchAr Projects under a timestamped name. The opacity is
     * stored under that name before the file is written, so the preference remains even if the
     * write fails. A write error is only printed, and the media scan still runs. PNG is lossless,
     * so the quality of 100 has no effect.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveBitmapProject(Bitmap bmp) {

        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String filename = "sketchar_" + dateFormat.format(date) + ".png";
        File dir = new File(
                android.os.Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "SketchAr Projects");
        if (!dir.exists())
            dir.mkdir();
        File file = new File(
                android.os.Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "SketchAr Projects/" + filename);
        SharedPreferences pref = getSharedPreferences("projects", Context.MODE_PRIVATE);
        pref.edit().putFloat(filename, opacity).commit();

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file.getPath());
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        MediaScannerConnection.scanFile(DrawActivity.this, new String[]{file.getPath()}, null, null);

    }

    /**
     * Poll runnable of the latest capture. It is kept in a field so onDestroy can remove it from
     * mainHandler.
     */
    private Runnable savePhotoRunnable;

    /**
     * Each of the three thumbnails opens the photo gallery.
     */
    private OnClickListener mOnLastPhotoClickListener = new OnClickListener() {


        @Override
        public void onClick(View view) {
            Intent i = new Intent(DrawActivity.this, PhotoGalleryActivity.class);
            startActivity(i);
        }
    };


    /**
     * Freezes the picture in place. On the first press ever, it also stores PREFS_MESSAGE_SHOWN
     * and shows message type 1. apply updates the in-memory value at once, so setFreezePosition's
     * posted runnable shows the photo buttons, and the runnable posted right after hides them
     * again until the message is dismissed. sheetFound calls this with a null view.
     */
    private OnClickListener mOnOkButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            synchronized (this) {
                final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(DrawActivity.this);
                setFreezePosition(true);
                if (!pref.getBoolean(PREFS_MESSAGE_SHOWN, false)) {
                    pref.edit().putBoolean(PREFS_MESSAGE_SHOWN, true).apply();
                    MessageFragment.show(getSupportFragmentManager(), 1, (int) previousRotation, new MessageInterface() {
                        // Yes, No and dismiss all show hint 0; only dismiss brings the photo
                        // buttons back.
                        @Override
                        public void onYesClicked() {
                            hintHelper.showHint(0);
                        }

                        @Override
                        public void onNoClicked() {
                            hintHelper.showHint(0);
                        }

                        @Override
                        public void onDismiss() {
                            makePhotoButton.setVisibility(View.VISIBLE);
                            makePhotoButtonLand.setVisibility(View.VISIBLE);
                            makePhotoButtonLandRev.setVisibility(View.VISIBLE);
                            hintHelper.showHint(0);
                        }
                    });
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            makePhotoButton.setVisibility(View.INVISIBLE);
                            makePhotoButtonLand.setVisibility(View.INVISIBLE);
                            makePhotoButtonLandRev.setVisibility(View.INVISIBLE);
                        }
                    });
                }


            }

        }
    };

    /**
     * Does nothing when the state is unchanged, so repeated OK presses or sheetFound calls neither
     * re-freeze native code nor re-post UI work. View changes are posted to mainHandler. Freezing
     * hides the OK buttons and, once the first-use message has been seen, shows the photo buttons;
     * unfreezing does the reverse.
     */
    private void setFreezePosition(final boolean state) {
        if (positionSet != state) {
            positionSet = state;
            TangoJNINative.freeze(state);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    okButton.setVisibility(state ? View.INVISIBLE : View.VISIBLE);
                    okButtonLand.setVisibility(state ? View.INVISIBLE : View.VISIBLE);
                    okButtonLandRev.setVisibility(state ? View.INVISIBLE : View.VISIBLE);
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(DrawActivity.this);
                    if (pref.getBoolean(PREFS_MESSAGE_SHOWN, false)) {
                        makePhotoButton.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
                        makePhotoButtonLand.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
                        makePhotoButtonLandRev.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
                    }

                }
            });
            hintHelper.setFreeze(state);
        }
    }


    /**
     * True when the captures folder was empty at onCreate or at a later onResume.
     */
    boolean noCaptures = false;
    /**
     * A tap saves a capture with isWhole false.
     */
    private OnClickListener mOnMakePhotoClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            photo(false);
        }
    };

    /**
     * A long press saves a capture with isWhole true. Returning true consumes the press, so no tap
     * capture follows it.
     */
    private OnLongClickListener mOnMakeWholePhotoClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            photo(true);
            return true;
        }
    };

    /**
     * Starts a native capture, then polls getCurrentMat on the main thread every 300 ms until
     * bytes arrive. The frame must hold width × height pixels of 4 bytes each, in R, G, B, A
     * order, matching the display size read in onCreate.
     */
    private void photo(final boolean isWhole) {
        showWait();


        if (isWhole) {
            logEvent("Process_take_screenshot");
        } else {
            logEvent("Process_take_photo");
        }


        TangoJNINative.makePhoto(isWhole);
        savePhotoRunnable = new Runnable() {
            @Override
            public void run() {
                byte[] bytes = TangoJNINative.getCurrentMat(isWhole);

                // Poll until the native side has the frame ready.
                if (bytes == null) {
                    mainHandler.postDelayed(this, 300);
                } else {
                    // Conversion, watermarking and the file write run on the io scheduler; the
                    // thumbnail update returns to the main thread.
                    Observable.just(bytes)
                            .map(new Func1<byte[], Bitmap>() {
                                @Override
                                public Bitmap call(byte[] bytes) {
                                    Bitmap bitmapSRC = null;
                                    Matrix mtx = new Matrix();
                                    int size;
                                    // Pixel i takes source pixel size − 1 − i. This reverses the
                                    // buffer, which turns the image by 180°, and the later
                                    // horizontal mirror leaves a net vertical flip. Example with
                                    // width 1 and height 2: rows A over B become B over A, and
                                    // mirroring a single column changes nothing.
                                    if (isWhole) {
                                        size = width * height;
                                        int[] fullPixels = new int[size];
                                        for (int i = 0; i < size; i++) {
                                            int redC = bytes[((size - i) - 1) * 4 + 0] & 0xFF;
                                            int greenC = bytes[((size - i) - 1) * 4 + 1] & 0xFF;
                                            int blueC = bytes[((size - i) - 1) * 4 + 2] & 0xFF;
                                            int alphaC = bytes[((size - i) - 1) * 4 + 3] & 0xFF;
                                            fullPixels[i] = Color.argb(alphaC, redC, greenC, blueC);
                                        }

                                        bitmapSRC = Bitmap.createBitmap(fullPixels, width,
                                                height, Bitmap.Config.ARGB_8888);
                                        mtx.preScale(-1.0f, 1.0f);
                                    } else {
                                        size = width * height;
                                        int[] fullPixels = new int[size];
                                        for (int i = 0; i < size; i++) {
                                            int redC = bytes[((size - i) - 1) * 4 + 0] & 0xFF;
                                            int greenC = bytes[((size - i) - 1) * 4 + 1] & 0xFF;
                                            int blueC = bytes[((size - i) - 1) * 4 + 2] & 0xFF;
                                            int alphaC = bytes[((size - i) - 1) * 4 + 3] & 0xFF;
                                            fullPixels[i] = Color.argb(alphaC, redC, greenC, blueC);
                                        }

                                        bitmapSRC = Bitmap.createBitmap(fullPixels, width,
                                                height, Bitmap.Config.ARGB_8888);
                                        mtx.preScale(-1.0f, 1.0f);
                                    }
                                    // Portrait rotations (90 and 270) add a 90° turn after the
                                    // mirror. createBitmap applies the matrix to the whole frame,
                                    // so a portrait result has width and height swapped.
                                    if (previousRotation % 180 != 0) {
                                        mtx.postRotate(90);
                                    }
                                    Bitmap bitmap = Bitmap.createBitmap(bitmapSRC, 0, 0, width,
                                            height, mtx, true);



                                    // A canvas over the result draws the watermark at the
                                    // bottom-right corner. A 1080 × 1920 result with a 200 × 80
                                    // watermark puts it at (880, 1840).
                                    Canvas canvas = new Canvas(bitmap);
                                    canvas.drawBitmap(bitmap, 0, 0, new Paint());
                                    Bitmap watermark = BitmapFactory.decodeResource(DrawActivity.this.getResources(), R.drawable.watermark);
                                    canvas.drawBitmap(watermark, bitmap.getWidth() - watermark.getWidth(), bitmap.getHeight() - watermark.getHeight(), new Paint());

                                    // The untransformed source is recycled once the transformed
                                    // copy exists.
                                    bitmapSRC.recycle();
                                    Date date = new Date();
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                                    // The name has one-second resolution, so a capture in the same
                                    // second as an existing file gets a numeric suffix.
                                    String filename = "sketchar_" + dateFormat.format(date);
                                    File file = new File(
                                            android.os.Environment
                                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                            "Tango Captures/" + filename + ".png");
                                    // If sketchar_T.png exists, the loop tries sketchar_T_1.png,
                                    // then sketchar_T_2.png, until it finds a free name.
                                    int suffix = 1;
                                    while (file.exists()) {
                                        file = new File(file.getParentFile(), filename + "_" + suffix++ + ".png");
                                    }

                                    FileOutputStream out = null;
                                    try {
                                        out = new FileOutputStream(file.getPath());
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // In RxJava 1 a null result still reaches the subscriber
                                        // as an item, and there it only hides the wait indicator.
                                        return null;
                                    } finally {
                                        try {
                                            if (out != null) {
                                                out.close();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Registers the new file with the media scanner, so galleries
                                    // can list it.
                                    MediaScannerConnection.scanFile(DrawActivity.this, new String[]{file.getPath()}, null, null);
                                    return bitmap;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Bitmap>() {
                                @Override
                                public void call(Bitmap bitmap) {
                                    if (bitmap == null) {
                                        hideWait();
                                        return;
                                    }


                                    // Shows the new capture in all three thumbnails with a fade-in
                                    // and starts a fade-out 3 s later. The delayed runnable is not
                                    // kept in a field, so it checks lastPhotoView in case
                                    // onDestroy already ran.
                                    lastPhotoVisible();
                                    lastPhotoViewLand.setImageBitmap(bitmap);
                                    lastPhotoViewLandRev.setImageBitmap(bitmap);
                                    lastPhotoView.setImageBitmap(bitmap);
                                    hideWait();
                                    mainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (lastPhotoView != null) {
                                                lastPhotoInvisible();
                                            }
                                        }
                                    }, 3000);
                                }
                            });
                }
            }
        };
        mainHandler.post(savePhotoRunnable);

    }


    /**
     * Each thumbnail and its border share one animation per orientation: lastphoto_fadein for
     * portrait, and lastphotoland_fadein and lastphotolandrev_fadein for the two landscape copies.
     * Visibility is set explicitly, because a view animation does not change it.
     */
    private void lastPhotoVisible() {
        Animation fadeInLastPhotoAnim = AnimationUtils.loadAnimation(this, R.anim.lastphoto_fadein);
        lastPhotoView.startAnimation(fadeInLastPhotoAnim);
        lastPhotoBorderView.startAnimation(fadeInLastPhotoAnim);
        fadeInLastPhotoAnim = AnimationUtils.loadAnimation(this, R.anim.lastphotoland_fadein);
        Animation fadeInLastPhotoAnimRev = AnimationUtils.loadAnimation(this, R.anim.lastphotolandrev_fadein);
        lastPhotoViewLand.startAnimation(fadeInLastPhotoAnim);
        lastPhotoBorderViewLand.startAnimation(fadeInLastPhotoAnim);
        lastPhotoViewLandRev.startAnimation(fadeInLastPhotoAnimRev);
        lastPhotoBorderViewLandRev.startAnimation(fadeInLastPhotoAnimRev);
        lastPhotoView.setVisibility(View.VISIBLE);
        lastPhotoViewLand.setVisibility(View.VISIBLE);
        lastPhotoViewLandRev.setVisibility(View.VISIBLE);
        lastPhotoBorderView.setVisibility(View.VISIBLE);
        lastPhotoBorderViewLand.setVisibility(View.VISIBLE);
        lastPhotoBorderViewLandRev.setVisibility(View.VISIBLE);
    }

    /**
     * Fades out the three thumbnail-and-border pairs, each with its orientation's animation. Each
     * pair is set INVISIBLE only in onAnimationEnd, so it stays drawn until its fade finishes.
     */
    private void lastPhotoInvisible() {
        Animation fadeInLastPhotoAnim = AnimationUtils.loadAnimation(this, R.anim.lastphoto_fadeout);
        fadeInLastPhotoAnim.setAnimationListener(new Animation.AnimationListener() {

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
        lastPhotoView.startAnimation(fadeInLastPhotoAnim);
        lastPhotoBorderView.startAnimation(fadeInLastPhotoAnim);

        fadeInLastPhotoAnim = AnimationUtils.loadAnimation(this, R.anim.lastphotoland_fadeout);
        Animation fadeInLastPhotoAnimRev = AnimationUtils.loadAnimation(this, R.anim.lastphotolandrev_fadeout);
        fadeInLastPhotoAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                lastPhotoViewLand.setVisibility(View.INVISIBLE);
                lastPhotoBorderViewLand.setVisibility(View.INVISIBLE);
            }
        });


        lastPhotoViewLand.startAnimation(fadeInLastPhotoAnim);
        lastPhotoBorderViewLand.startAnimation(fadeInLastPhotoAnim);

        fadeInLastPhotoAnimRev.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                lastPhotoViewLandRev.setVisibility(View.INVISIBLE);
                lastPhotoBorderViewLandRev.setVisibility(View.INVISIBLE);
            }
        });
        lastPhotoViewLandRev.startAnimation(fadeInLastPhotoAnimRev);
        lastPhotoBorderViewLandRev.startAnimation(fadeInLastPhotoAnimRev);
    }

    private Runnable showTransHintRunnable;

    private Runnable showHintRunnable;
    private Runnable hideMainHintRunnable;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Counts transitions into the lost state, not calls; onPause reports it.
     */
    int sheetLostCount = 0;

    /**
     * Repeated calls while the sheet is already lost do not count again: three calls in a row add
     * 1.
     */
    public void sheetLost() {
        if (!sheetLost) {
            sheetLostCount++;
            Log.d("event", "lost count ++");
        }
        sheetLost = true;
    }

    /**
     * On a lost-to-found transition, posts a simulated OK press to mainHandler, which re-freezes
     * the picture if onBackPressed had unfrozen it. The runnable is created once and kept in a
     * field, so onDestroy can remove it.
     */
    public void sheetFound() {
        if (sheetLost) {
            if (mOnOkClickRunnable == null) {
                mOnOkClickRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mOnOkButtonClickListener.onClick(null);
                    }
                };
            }
            mainHandler.post(mOnOkClickRunnable);

        }
        sheetLost = false;
    }

    boolean sheetLost = false;
    boolean marksFound = false;

    /**
     * Shows hint 3 on the main thread the first time only. The flag is never reset, so later calls
     * do nothing for this activity instance.
     */
    public void marksFound() {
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
     * Logs the first byte, so image must hold at least one byte, then passes the array unchanged
     * to native analysis.
     */
    public void analyseFrameInJava(byte[] image) {
        Log.d("bytes", "bytes:" + (image[0]));
        TangoJNINative.analyseFrameInC(image);
    }
}
