/*
 * Draws a live camera preview on a GLSurfaceView with a sketch laid over it, and feeds a native
 * tracking core with camera images rendered offscreen. onSurfaceCreated builds shader helpers,
 * vertex buffers and sketch textures. onSurfaceChanged recomputes sizes, rebuilds framebuffers and
 * pixel buffers, restarts the core, and only then lets onDrawFrame run. Each frame renders the
 * camera into 1/16, 1/4 and full HD targets and hands their pixel buffers to CVJNINative. It then
 * merges queued flag requests, calls processCore, and draws the preview or a frozen photo, the
 * sketch placed by the core's transform or by tripod values, and anchor points.
 */
package gartevo.sketchar.draw.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES10;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.draw.DrawStatics;
import gartevo.sketchar.base.L;
import gartevo.sketchar.draw.DrawBaseActivity;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.imgproc.Imgproc;

/**
 * GL calls here need the context that GLSurfaceView keeps current on its renderer thread.
 * changeTexture and preparePhoto make no GL calls; they only set fields that onDrawFrame acts on
 * while the context is current. Texture units 0 to 4 and 8 are assigned by convention and shared
 * by every drawing method.
 */
public class MainRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "MainRenderer";
    /**
     * Multiplier for the lengths of the framebuffer and texture id arrays below. At 1, fboHD holds
     * four FBOs, fboHDTexture four textures and fboHDTexture2 two textures.
     */
    private static final int FBOS_COUNT = 1;
    private static final int FBO_COUNT_HD = 4;
    private static final int FBO_COUNT_HD2 = 1;

    /**
     * Surface size in pixels, written by onSurfaceChanged. Being static, it is shared by every
     * instance. It sizes the full-screen viewport, the screen-sized PBO, the tripod square and
     * photo bitmaps.
     */
    public static int w = 0;
    public static int h = 0;
    /**
     * Analysis size in pixels. HD_SIZE_MAX stays 1280 in this class, while refreshAllSizes
     * overwrites HD_SIZE_MIN with 1280 times the preview's short/long ratio; for example 1080/1920
     * gives 720. Every HD, quarter (/4) and tiny (/16) buffer is sized from these two, so they
     * must be set before initOpenGLBuffers runs.
     */
    public static int HD_SIZE_MAX = 1280;
    public static int HD_SIZE_MIN = 720;
    /**
     * Orientation-aware copy of the HD size. A portrait surface gets 1280 high and HD_SIZE_MIN
     * wide, a landscape one the reverse. Only the tiny camera pass at the top of onDrawFrame uses
     * it, dividing both by 16.
     */
    public static int hdHeight = HD_SIZE_MAX;
    public static int hdWidth = HD_SIZE_MIN;
    private LoadFrameHelper loadFrameHelper;
    private ShadersHelper shadersHelper;
    private Runnable showWaitRunnable;


    /**
     * These are texture unit numbers, not texture ids. initSketch binds the sketch, camera and
     * masked-sketch textures to units 2, 3 and 4, and the draw code points its samplers at these
     * units. Anything else bound on those units changes what gets drawn.
     */
    public static final int SKETCH_TEXTURE_ID = 2;
    public static final int CAMERA_TEXTURE_ID = 3;
    public static final int SKETCH_CUTTED_TEXTURE_ID = 4;


    // Flag indices shared with the native core

    static final int ID_DOUSEMOCKFRAME = 1;    // Use mock camera frame
    /**
     * Indices into mFlags. When index 3 is set, the HD pass calls System.gc() after its flush.
     * Index 1 (ID_DOUSEMOCKFRAME) makes the camera shaders read sTexture and stops drawPoints from
     * running.
     */
    static final int ID_DOTASKSATTRACKING = 2;
    static final int ID_DOTASKSATSTABLETRACKING = 3;


    /**
     * Further mFlags indices used by the core. Index 6 is also requested on every frame that
     * reaches processCore, through mFlagsSet[6] in onDrawFrame.
     */
    public static final int ID_ISIMAGESTABLE = 7;
    public static final int ID_ISUSERCONFIRMED = 6;
    public static final int ID_CHANGEDBGVIEW = 23;


    // Cached flag count
    private static final int cFlagsCount = CVJNINative.getFlagCount();


    /**
     * onDrawFrame does nothing while this is false. onSurfaceChanged clears it for the whole
     * rebuild, so no frame draws with half-built buffers.
     */
    public boolean initDone = false;
    public boolean arCoreSupported = true;

    /**
     * Direct buffer with the four quad positions from vertices. It is bound to the vPosition
     * attribute and to the fast-photo quad.
     */
    private FloatBuffer vert;
    /**
     * Camera texture coordinates after convertOESCoords maps texCoordOES through
     * mCameraTextureTransform; they are bound to vTexCoord_OES.
     */
    private FloatBuffer texOES;
    /**
     * Plain 0..1 coordinates from texCoord2D. They pair vertex by vertex with vert, so a 2D
     * texture is sampled unflipped.
     */
    private FloatBuffer tex2D;

    /**
     * Flags passed to processCore each frame. In this class, mFlags is written only by the merge
     * in onDrawFrame. Other code queues requests in mFlagsSet or mFlagsClear, and the merge
     * applies them under mFlagsSync just before the core call.
     */
    private boolean[] mFlags = new boolean[cFlagsCount];
    private boolean[] mFlagsClear = new boolean[cFlagsCount];
    private boolean[] mFlagsSet = new boolean[cFlagsCount];
    private final Object mFlagsSync = new Object();
    /**
     * 3x3 row-major matrices, with identity as the starting value. useShader uploads them
     * transposed and processCore receives them each frame. mTransformSketchInverted is read right
     * after that call and also maps the sketch corners in getSketchBorders.
     */
    private float[] mTransformCurrentInputInverted = new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
    private float[] mTransformPreviousInputInverted = new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
    private float[] mTransformSketchInverted = new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 };


    /**
     * When true, each frame begins with a camera render into the tiny fboXXS target. When false,
     * the sheet counts as found without that pass.
     */
    public boolean huaweiButtonOn = true;
    /**
     * Count of consecutive frames without a found sheet. Analysis passes and the core call still
     * run while it is below 20, and starting at 10 leaves that allowance open from the first
     * frame. It is reset to 0 whenever the tiny pass marks the sheet found.
     */
    private int huaweiDidntFoundSheet = 10;
    /**
     * Manual placement mode. All analysis passes and the core call are skipped, and the sketch is
     * drawn from the currentTripod* values instead of the tracked transform.
     */
    public boolean tripodMode = false;
    /**
     * Single-id holders filled by glGenTextures: the sketch on unit 2, the fast photo on unit 8,
     * and the masked sketch on unit 4. initFBO regenerates the masked-sketch id in
     * initOpenGLBuffers.
     */
    public int[] sketchTex = new int[1];
    public int[] fastPhotoTex = new int[1];
    public int[] sketchTexCutted = new int[1];
    /**
     * Deferred upload requests. changeTexture raises needToChangeTexture, and
     * needToChangeFastPhoto is public. onDrawFrame does the GL upload while the context is
     * current, then clears each flag.
     */
    private boolean needToChangeTexture = false;
    public boolean needToChangeFastPhoto = false;
    /**
     * When non-null, this bitmap replaces the live preview on screen. The analysis passes still
     * read the camera, but updateLightness is skipped.
     */
    public Bitmap fastPhoto;
    /**
     * Decoded sketch; when null, every sketch draw is skipped. Its size sets the masked-sketch FBO
     * and stencil, and it goes height first to CVJNINative.updateSketchSize.
     */
    public Bitmap sketchBitmap;
    /**
     * fboHD[1] receives the red/green HD pass, fboHD[2] the first blur pass, and fboHD[3] a plain
     * HD camera copy on every non-tripod frame.
     */
    private int[] fboHD = new int[4*FBOS_COUNT];
    private int[] fboHDTexture = new int[4*FBOS_COUNT];
    /**
     * One FBO whose two textures sit on colour attachments 0 and 1, filled together by the second
     * blur pass and read back separately.
     */
    private int[] fboHD2 = new int[1*FBOS_COUNT];
    private int[] fboHDTexture2 = new int[2*FBOS_COUNT];
    /**
     * Quarter-HD target for the page-detector camera copy, read into pboIndexS[0].
     */
    private int[] fboS = new int[1*FBOS_COUNT];
    private int[] fboTextureS = new int[1*FBOS_COUNT];
    private int[] fboFastPhoto = new int[1];


    /**
     * Sketch-sized FBO with sketchTexCutted as colour and an 8-bit stencil renderbuffer.
     * drawPageMask renders the outline-masked sketch into it.
     */
    private int[] fboSketchCutted = new int[1];
    private int[] rboSketchCutted = new int[1];

    /**
     * Target at 1/16 of HD size, shared by the tiny camera pass in onDrawFrame and by
     * updateLightness.
     */
    private int fboXXS[] = new int[1*FBOS_COUNT];
    private int fboXXSTexture[] = new int[1*FBOS_COUNT];

    /**
     * Camera preview size, with x treated as the long side. It starts at (0,0) and changes only
     * when getBestPreviewSizee returns non-null.
     */
    private PointF bestPreviewSize = new PointF();
    /**
     * Gate for drawSketch and for whole-frame photos. setTripodMode sets it on entering tripod
     * mode and clears it on leaving.
     */
    public boolean sketchPositionOnceFound = false;



    /**
     * Reset to false at the start of each drawn frame. It becomes true through the tiny pass, when
     * the button flag is off, or when forced is set.
     */
    private boolean huaweiFoundSheet;
    /**
     * Capture request state: preparePhoto sets it and photo() clears shouldMakePhoto. When isWhole
     * is true, the capture happens before the live preview is drawn to the screen; when false, it
     * happens after.
     */
    public boolean isWhole;
    public boolean shouldMakePhoto;
    /**
     * Capture result, set to null by preparePhoto and filled by photo(); getPhoto hands it out
     * only once the request is no longer pending.
     */
    Bitmap resultPhoto;
    public volatile int cpuIsWorking = 0;
    public boolean hintVideoIsPlaying;
    /**
     * Until this is true, onDrawFrame clears the colour buffer and returns before any pass runs.
     */
    protected boolean cameraIsReady = false;



    /**
     * Aspect scales from refreshAllSizes. They are applied alike to the preview quad, the anchor
     * points and the sketch corners so the three line up. The two branches there change one scale
     * each, so at most one differs from 1.
     */
    public float scaleX;
    public float scaleY;
    /**
     * External OES texture id from ShadersHelper.initCamera, bound on unit 3 (CAMERA_TEXTURE_ID)
     * by initSketch and by every useShader call.
     */
    public int cameraTexture;




    /**
     * Allocates the per-surface GPU resources sized from w, h and the HD sizes. refreshAllSizes
     * must have run first, and openAnalyse must follow, because it passes these PBO ids to the
     * core. The sketch FBO and stencil come last because they need sketchBitmap's size.
     */
    private void initOpenGLBuffers() {

        // Pixel-pack buffers in five sizes: full HD, quarter HD, the screen, quarter HD for the
        // sketch, and 1/16 HD. Their ids reach the core through openAnalyse and readPixels.
        loadFrameHelper.initPBO(HD_SIZE_MAX,HD_SIZE_MIN,loadFrameHelper.pboIndex);
        loadFrameHelper.initPBO(HD_SIZE_MAX/4,HD_SIZE_MIN/4,loadFrameHelper.pboIndexS);
        loadFrameHelper.initPBO(w,h,loadFrameHelper.pboIndexL);
        loadFrameHelper.initPBO(HD_SIZE_MAX/4,HD_SIZE_MIN/4,loadFrameHelper.pboIndexSketch);
        loadFrameHelper.initPBO(HD_SIZE_MAX/16,HD_SIZE_MIN/16,loadFrameHelper.pboIndexXXS);

        // Passing FBOS_COUNT*1 gives each fboHD framebuffer one texture. FBOS_COUNT*2 gives
        // fboHD2's single framebuffer two colour attachments, which the second blur pass writes at
        // once.
        initFBO(HD_SIZE_MAX, HD_SIZE_MIN, fboHD, fboHDTexture, FBOS_COUNT*1);
        initFBO(HD_SIZE_MAX, HD_SIZE_MIN, fboHD2, fboHDTexture2, FBOS_COUNT*2);
        initFBO(HD_SIZE_MAX / 16, HD_SIZE_MIN / 16, fboXXS, fboXXSTexture, FBOS_COUNT * 1);
        initFBO(HD_SIZE_MAX / 4, HD_SIZE_MIN / 4, fboS, fboTextureS, FBOS_COUNT * 1);




        // One more load attempt for the case where the load in onSurfaceCreated left sketchBitmap
        // null.
        if (sketchBitmap == null)
            initSketch();

        // closeWithError is posted to the activity's main handler because this runs on the
        // renderer thread. Returning here leaves the masked-sketch FBO and stencil unbuilt.
        if (sketchBitmap==null) {
            ((DrawBaseActivity) mContext).mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((DrawBaseActivity) mContext).closeWithError("Sketch not found, try again");
                }
            });
            return;
        }

        // initFBO generates a new id into sketchTexCutted with empty storage of the sketch's size,
        // replacing the id initSketch filled. This texture is what drawPageMask renders into and
        // what drawSketch samples on unit 4.
        initFBO(sketchBitmap.getWidth(), sketchBitmap.getHeight(), fboSketchCutted, sketchTexCutted, 1);
        // stencil buffer used to mask the sketch by the page outline
        int[] rbo = rboSketchCutted;
        GLES30.glGenRenderbuffers(1, rbo, 0);
        GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, rbo[0]);
        GLES30.glRenderbufferStorage(GLES30.GL_RENDERBUFFER, GLES30.GL_STENCIL_INDEX8, sketchBitmap.getWidth(), sketchBitmap.getHeight());
        // The renderbuffer is attached while the FBO is bound, and the default framebuffer is
        // rebound right after so later draws don't land here.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboSketchCutted[0]);
        GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_STENCIL_ATTACHMENT, GLES30.GL_RENDERBUFFER, rbo[0]);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    }

    /**
     * This context must be a DrawBaseActivity; most methods cast it to reach its handler,
     * rotation, project loader, mode flags and view model.
     */
    public Context mContext;
    /**
     * Texture id 0, passed as the source for the camera passes. Their shaders read sTexture on
     * unit 0 only when uUseMockFrame is set.
     */
    private int[] texCalibration = new int[]{0};

    /**
     * Entering tripod mode marks the sketch position as found, so whole-frame photos are allowed.
     * Leaving clears it, so drawSketch stays blank and preparePhoto chooses the after-preview
     * capture until something sets it again.
     */
    public void setTripodMode(boolean tripodMode) {
        if (tripodMode) {
            sketchPositionOnceFound = true;
        } else {
            sketchPositionOnceFound = false;
        }
        this.tripodMode = tripodMode;
    }


    /**
     * Only stores the context. All GL setup waits for onSurfaceCreated, because no GL context is
     * current on the constructing thread.
     */
    public MainRenderer(Context context, boolean calibration_mode) {
        L.d("MainRenderer lifecycle", "constructor");
        mContext = context;
    }

    /**
     * Starts the native core with the HD and quarter sizes, the PBO ids from initOpenGLBuffers and
     * the surface size, so it must run after that method. The sketch size follows, height first.
     * With no sketch, the activity is closed through its main handler.
     */
    public void openAnalyse() {
        CVJNINative.initCore(HD_SIZE_MAX,HD_SIZE_MIN,HD_SIZE_MAX / 4,HD_SIZE_MIN / 4,loadFrameHelper.pboIndex[0],loadFrameHelper.pboIndex[1],loadFrameHelper.pboIndexS[0],loadFrameHelper.pboIndexSketch[0],w,h);
        if (sketchBitmap != null) {
            CVJNINative.updateSketchSize(sketchBitmap.getHeight(), sketchBitmap.getWidth());
        }
        else {
            ((DrawBaseActivity) mContext).mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((DrawBaseActivity) mContext).closeWithError("Sketch not found, try again");
                }
            });
        }
    }


    /**
     * Runs on the renderer thread once a context exists, before onSurfaceChanged. It creates the
     * shader and frame helpers, the quad buffers and the sketch textures; framebuffers wait for
     * the surface size.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        L.d("MainRenderer lifecycle", "onSurfaceCreated");
        shadersHelper = new ShadersHelper();
        loadFrameHelper = new LoadFrameHelper();
        // initCamera returns the external texture id that later binds on unit 3.
        cameraTexture = shadersHelper.initCamera();
        shadersHelper.initBlurShaders();

        // GL reads these through client-side attribute pointers, so they must be direct and in
        // native order. The size is 8 floats times 4 bytes, 32 bytes (the *8/8 cancels out).
        ByteBuffer bb3 = ByteBuffer.allocateDirect(vertices.length * 4 * 8 / 8);
        bb3.order(ByteOrder.nativeOrder());
        vert = bb3.asFloatBuffer();
        vert.put(vertices);
        vert.position(0);

        texOES = ByteBuffer.allocateDirect(vertices.length * 4 * 8 / 8)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Runs after texOES is allocated, because it fills that buffer and derives the two OES
        // flip flags.
        convertOESCoords();

        tex2D = ByteBuffer.allocateDirect(vertices.length * 4 * 8 / 8)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        tex2D.put(texCoord2D);
        tex2D.position(0);


        // initSketch makes GL calls, so it has to wait for this callback. The no-argument
        // onSurfaceCreated it then calls is empty here and can be overridden.
        initSketch();
        onSurfaceCreated();
    }

    public void onSurfaceCreated() {

    }

    /**
     * Rebuilds all size-dependent state under this object's lock whenever the surface size
     * changes.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        L.d("MainRenderer lifecycle", "onSurfaceChanged");
        // Order matters here. Sizes come first because every buffer depends on them. The core is
        // torn down before the buffers whose ids it holds are freed, and restarted only after new
        // ones exist. initDone is raised last, so onDrawFrame never sees half-built buffers.
        synchronized (this) {
            initDone = false;
            w = width;
            h = height;
            refreshAllSizes(w, h);
            closeAnalyse();
            freeOpenGLBuffers();
            initOpenGLBuffers();
            openAnalyse();
            initDone = true;
        }
    }

    /**
     * Loads the project's sketch into sketchBitmap and uploads it to new textures on units 2 and
     * 4. It also rebinds unit 1 and the camera on unit 3, ending with unit 0 active. Any load
     * failure asks the activity to close with an error.
     */
    public void initSketch() {
        String sketchFile = ((DrawBaseActivity) mContext).loadProjectHelper.getTemplatePath();
        if (sketchFile==null) {
            ((DrawBaseActivity) mContext).closeWithError("can't find sketch file");
            return;
        }
        if (!new File(sketchFile).exists()) ((DrawBaseActivity) mContext).closeWithError("can't find sketch file");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // School mode decodes unpremultiplied, other modes premultiplied. changeTexture always
        // decodes unpremultiplied.
        options.inPremultiplied = !((DrawBaseActivity) mContext).schoolMode;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        sketchBitmap = BitmapFactory.decodeFile(sketchFile, options);
        L.i(TAG, "initSketch: " + sketchFile);
        if (sketchBitmap != null) {
            sketchBitmap.setHasAlpha(true);
        } else {
            ((DrawBaseActivity) mContext).closeWithError("can't find sketch file");
            return;
        }


        // Deleting before generating lets repeated calls reuse the same arrays. GL ignores id 0,
        // so the first call deletes nothing.
        GLES20.glDeleteTextures(sketchTex.length, sketchTex, 0);
        GLES20.glGenTextures(1, sketchTex, 0);
        GLES20.glGenTextures(1, sketchTexCutted, 0);

        GLES20.glDeleteTextures(fastPhotoTex.length, fastPhotoTex, 0);
        GLES20.glGenTextures(1, fastPhotoTex, 0);
        // Unit 1 gets fboHDTexture[3], the target of the plain HD camera copy; useShader points
        // sTexture_prev at unit 1. On the first call, before initOpenGLBuffers, that entry is
        // still 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fboHDTexture[3]);

        // Unit 2 (SKETCH_TEXTURE_ID) gets the full sketch with linear filtering and clamped edges;
        // sketch draws sample it by unit.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0 + 2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sketchTex[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, sketchBitmap, 0);



        // Unit 4 (SKETCH_CUTTED_TEXTURE_ID) starts with the same unmasked image.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0 + 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sketchTexCutted[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, sketchBitmap, 0);


        // The camera texture goes on unit 3 (CAMERA_TEXTURE_ID). Unit 0 is made active last, so
        // later glBindTexture calls that name no unit land on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 3);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    /**
     * Swaps in a new sketch file. It decodes the bitmap and tells the core the new size at once.
     * The GL upload is deferred by raising needToChangeTexture, and onDrawFrame performs it on the
     * next frame.
     */
    public void changeTexture(String sketchFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPremultiplied = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        File f = new File(sketchFile);
        if (!(f.exists() && f.canRead())) {
            ((DrawBaseActivity) mContext).closeWithError("can't find sketch file");
        }
        L.i(TAG, "changeTexture: " + sketchFile);
        sketchBitmap = BitmapFactory.decodeFile(sketchFile, options);
        if (sketchBitmap != null) {
            sketchBitmap.setHasAlpha(true);
        } else {
            ((DrawBaseActivity) mContext).closeWithError("can't find sketch file");
            return;
        }
        // Height goes first here, matching openAnalyse.
        CVJNINative.updateSketchSize(sketchBitmap.getHeight(), sketchBitmap.getWidth());
        needToChangeTexture = true;
    }


    /**
     * Creates one texture per entry of fboTexture (RGBA8, nearest filtering, clamped, storage
     * only) and one framebuffer per entry of fbo. ti walks through the textures, so framebuffer i
     * takes the next colourAttachmentCount textures. For example, fboHD2 (1 FBO, 2 textures, count
     * 2) gets texture 0 on attachment 0 and texture 1 on attachment 1. fboTexture therefore needs
     * at least fbo.length × colorAttachmentCount entries. Textures are bound on whichever unit is
     * active.
     */
    protected void initFBO(int width, int height, int[] fbo, int[] fboTexture, int colorAttachmentCount) {
        GLES20.glGenTextures(fboTexture.length, fboTexture, 0);
        for (int ni = 0; ni < fboTexture.length; ni++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fboTexture[ni]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);


            L.d("x18", "glGenTextures error status: " + GLES20.glGetError());
        }
        GLES20.glGenFramebuffers(fbo.length, fbo, 0);
        int ti = 0;
        for (int i = 0; i < fbo.length; i++) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[i]);
            for (int a=0;a<colorAttachmentCount;a++) {
                GLES20.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0 + a, GLES20.GL_TEXTURE_2D, fboTexture[ti], 0);
                GLES20.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0 + a, GLES20.GL_TEXTURE_2D, fboTexture[ti], 0);
                ti++;
                L.d("x18", "glGenFramebuffers error status: " + GLES20.glGetError());
            }
        }
        // Unbinding leaves the screen as the draw target and no 2D texture on the active unit for
        // the next caller.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }


    /**
     * Derives the preview scales, the OES quad and the HD sizes from the surface size and
     * bestPreviewSize. The scale grows on the axis where the surface is relatively shorter, so the
     * camera image keeps its aspect and overflows the screen on that axis instead of being
     * squashed.
     */
    public void refreshAllSizes(int width, int height) {
        PointF bp = getBestPreviewSizee();
        if (bp!=null) bestPreviewSize = bp;
        L.d("bestPreviewSize", bestPreviewSize.x + "x" + bestPreviewSize.y);
        scaleX = 1f;
        scaleY = 1f;
        // Worked example with a 1920x1080 preview (ratio 1.778). A 1200x1920 surface has ratio
        // 1.6, so scaleX = 1200/1080·1920/1920 ≈ 1.111. A 1080x2340 surface has ratio 2.167, so
        // scaleY = 1/(1080/1080·1920/2340) ≈ 1.219.
        if (Math.max(width, height) * 1f / Math.min(width, height) <
                (bestPreviewSize.x * 1f / bestPreviewSize.y)) {
            scaleX = Math.min(width, height) * 1f / bestPreviewSize.y * bestPreviewSize.x / Math.max(width, height);
        } else {
            scaleY = 1f / (Math.min(width, height) * 1f / bestPreviewSize.y * bestPreviewSize.x / Math.max(width, height));
        }
        L.d("rotation check", "refreshAllSizes:" + ((DrawBaseActivity) mContext).screenRotation);
        float[] vtmp;
        // The OES vertex shaders turn each position (x, y) into (y, −x). For rotations other than
        // 90, this list therefore ends up as corners (±scaleX, ±scaleY) in the same order as
        // vertices. At 90 the list swaps roles, so scaleY applies horizontally and scaleX
        // vertically.
        if (((DrawBaseActivity) mContext).screenRotation != 90) {

            vtmp = new float[]
                    {
                            1f * scaleY, -1f * scaleX,
                            -1f * scaleY, -1f * scaleX,
                            1f * scaleY, 1f * scaleX,
                            -1f * scaleY, 1f * scaleX
                    };
            L.d("vtmp", vtmp[0] + " " + vtmp[1] + " " + vtmp[2] + " " + vtmp[3] + " " + vtmp[4] + " " + vtmp[5] + " " + vtmp[6] + " " + vtmp[7]);

            vertOES = ByteBuffer.allocateDirect(4 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertOES.put(vtmp);
            vertOES.position(0);
        } else {
            vtmp = new float[]
                    {
                            1f * scaleX, -1f * scaleY,
                            -1f * scaleX, -1f * scaleY,
                            1f * scaleX, 1f * scaleY,
                            -1f * scaleX, 1f * scaleY,
                    };
            L.d("vtmp", vtmp[0] + " " + vtmp[1] + " " + vtmp[2] + " " + vtmp[3] + " " + vtmp[4] + " " + vtmp[5] + " " + vtmp[6] + " " + vtmp[7]);

            vertOES = ByteBuffer.allocateDirect(4 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertOES.put(vtmp);
            vertOES.position(0);
        }

        // Recomputes HD_SIZE_MIN from the preview aspect, for example 1080/1920·1280 = 720. Every
        // later HD-sized allocation and viewport uses this value.
        float ratio = bestPreviewSize.y/bestPreviewSize.x;
        HD_SIZE_MIN = (int) (HD_SIZE_MAX * ratio);

        // A portrait surface (width < height) puts the long HD side vertically.
        if (width < height) {
            hdHeight = HD_SIZE_MAX;
            hdWidth = HD_SIZE_MIN;
        } else {
            hdHeight = HD_SIZE_MIN;
            hdWidth = HD_SIZE_MAX;
        }
    }


    /**
     * A full-screen quad in triangle-strip order: two triangles sharing the (−1, 1)–(1, −1)
     * diagonal.
     */
    private final float vertices[] =
            {
                    -1f, -1f,
                    -1f, 1f,
                    1f, -1f,
                    1f, 1f,
            };
    /**
     * Column-major 4x4 matrix. convertOESCoords uses only its 2D affine part: entries 0, 1 (first
     * column), 4, 5 (second column) and 12, 13 (translation).
     */
    public float[] mCameraTextureTransform = new float[]{
            0f, -1f, 0f, 0f,
            -1f, 0f, 0f, 0f,
            0f, 0f, 1f, 0f,
            1f, 1f, 0f, 1f
    };

    /**
     * 1 when the OES coordinates run opposite to texCoord2D along that axis; useShader sends them
     * as uInvX_OES and uInvY_OES.
     */
    private int mInvXOES = 0;
    private int mInvYOES = 0;
    /**
     * The sketch transform seen on the previous isEmpty call, used to detect an unchanged matrix.
     */
    float previousV[] = null;
    /**
     * Raw OES texture coordinates before mCameraTextureTransform is applied; unlike texCoord2D,
     * their x and y step in swapped order along the strip.
     */
    private final float[] texCoordOES = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };
    /**
     * Aspect-scaled quad for the vPosition_OES attribute, rebuilt by refreshAllSizes at every size
     * change.
     */
    private FloatBuffer vertOES;
    /**
     * Texture coordinates matching vertices one-to-one: (−1,−1)→(0,0) through (1,1)→(1,1).
     */
    private final float[] texCoord2D = {
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f
    };


    /**
     * Transforms each of the four OES coordinates by the affine part of mCameraTextureTransform,
     * stores them in texOES and sets the flip flags. With the default matrix, (0,0)→(1,1),
     * (1,0)→(1,0), (0,1)→(0,1) and (1,1)→(0,0).
     */
    public void convertOESCoords() {
        int vLen = texCoordOES.length / 2;
        float[] texCoordOES_ = new float[texCoordOES.length];


        for (int i = 0, i2 = 0; i < vLen; i++, i2 += 2) {
            texCoordOES_[i2] =
                    texCoordOES[i2] * mCameraTextureTransform[0] +
                            texCoordOES[i2 + 1] * mCameraTextureTransform[4] +
                            mCameraTextureTransform[12];
            texCoordOES_[i2 + 1] =
                    texCoordOES[i2] * mCameraTextureTransform[1] +
                            texCoordOES[i2 + 1] * mCameraTextureTransform[5] +
                            mCameraTextureTransform[13];
        }

        // An axis is flagged when the order of vertices 0 and 2 (for x) or 0 and 1 (for y) differs
        // between texCoord2D and the transformed OES set. With the default matrix, texCoord2D has
        // 0 < 1 and OES has 1 > 0 on both axes, so both flags become 1.
        mInvXOES = texCoord2D[0] > texCoord2D[4] == texCoordOES_[0] > texCoordOES_[4] ? 0 : 1;
        mInvYOES = texCoord2D[1] > texCoord2D[3] == texCoordOES_[1] > texCoordOES_[3] ? 0 : 1;
        texOES.clear();
        texOES.put(texCoordOES_).position(0);
    }


    /**
     * Per-frame hook called first in onDrawFrame; it is empty here and can be overridden.
     */
    public void prepareCamera2() {
    }


    /**
     * Order of work in a frame, once initDone and cameraIsReady allow it. First an optional 1/16
     * camera pass runs. Outside tripod mode, HD and quarter analysis passes follow when the core
     * requests them and the sheet counts as found, plus a full HD camera copy. Then come the
     * screen preview or frozen fast photo, the flag merge and processCore, the sketch overlay and
     * anchor points. Photo capture and texture swaps sit between these steps, so moving a step
     * changes what a capture or a sample sees.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if (initDone) {
            prepareCamera2();
            // The screen is cleared even when the camera isn't ready, so a stale image doesn't
            // stay on screen.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glDisable(GLES20.GL_BLEND);
            if (!cameraIsReady) return;
            huaweiFoundSheet = false;

            if (huaweiButtonOn) {
                // Tiny pass at 1/16 of the orientation-aware HD size, for example 45x80 in
                // portrait with 720x1280.
                GLES20.glViewport(0, 0, hdWidth / 16, hdHeight / 16);
                int orientation = (int) ((DrawBaseActivity) mContext).screenRotation;
                // Only 0, 90 and 180 have cases here; at any other rotation nothing is drawn into
                // fboXXS in this block. Each case flips or swaps the OES coordinates to suit its
                // orientation.
                switch (orientation) {
                    case 90:
                        useShader(fboXXS[0], "#version 300 es\n" +
                                "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                                "precision highp float;\n" +
                                "uniform bool uUseMockFrame;\n" +
                                "uniform samplerExternalOES sTexture_cam;\n" +
                                "in vec2 texCoordOES;\n" +
                                "layout( location = 0 ) out vec4 fragColor0;\n" +
                                "void main() {\n" +
                                "  vec4 c = texture(sTexture_cam, vec2(texCoordOES.y, texCoordOES.x)); \n" +
                                "  if (uUseMockFrame) { \n" +
                                "     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n" +
                                "  } else { \n" +
                                "     fragColor0 = c; \n" +
                                "  } \n" +
                                "}", "#version 300 es\n" +
                                "in vec2 vPosition_OES;\n" +
                                "in vec2 vTexCoord_OES;\n" +
                                "in vec2 vTexCoord_2D;\n" +
                                "out vec2 texCoordOES;\n" +
                                "out vec2 texCoord2D;\n" +
                                "void main() {\n" +
                                "  texCoordOES = vTexCoord_OES;\n" +
                                "  texCoord2D = vTexCoord_2D;\n" +
                                "  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n" +
                                "}");
                        break;
                    case 0:
                        useShader(fboXXS[0],
                                "#version 300 es\n" +
                                        "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                                        "precision highp float;\n" +
                                        "uniform bool uUseMockFrame;\n" +
                                        "uniform samplerExternalOES sTexture_cam;\n" +
                                        "in vec2 texCoordOES;\n" +
                                        "layout( location = 0 ) out vec4 fragColor0;\n" +
                                        "void main() {\n" +
                                        "  vec4 c = texture(sTexture_cam, vec2(1.0 - texCoordOES.x, texCoordOES.y)); \n" +
                                        "  if (uUseMockFrame) { \n" +
                                        "     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n" +
                                        "  } else { \n" +
                                        "     fragColor0 = c; \n" +
                                        "  } \n" +
                                        "}",
                                "#version 300 es\n" +
                                        "in vec2 vPosition_OES;\n" +
                                        "in vec2 vTexCoord_OES;\n" +
                                        "in vec2 vTexCoord_2D;\n" +
                                        "out vec2 texCoordOES;\n" +
                                        "out vec2 texCoord2D;\n" +
                                        "void main() {\n" +
                                        "  texCoordOES = vTexCoord_OES;\n" +
                                        "  texCoord2D = vTexCoord_2D;\n" +
                                        "  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n" +
                                        "}");
                        break;
                    case 180:
                        useShader(fboXXS[0],
                                "#version 300 es\n" +
                                        "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                                        "precision highp float;\n" +
                                        "uniform bool uUseMockFrame;\n" +
                                        "uniform samplerExternalOES sTexture_cam;\n" +
                                        "in vec2 texCoordOES;\n" +
                                        "layout( location = 0 ) out vec4 fragColor0;\n" +
                                        "void main() {\n" +
                                        "  vec4 c = texture(sTexture_cam, vec2(texCoordOES.x, 1.0 - texCoordOES.y)); \n" +
                                        "  if (uUseMockFrame) { \n" +
                                        "     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n" +
                                        "  } else { \n" +
                                        "     fragColor0 = c; \n" +
                                        "  } \n" +
                                        "}", "#version 300 es\n" +
                                        "in vec2 vPosition_OES;\n" +
                                        "in vec2 vTexCoord_OES;\n" +
                                        "in vec2 vTexCoord_2D;\n" +
                                        "out vec2 texCoordOES;\n" +
                                        "out vec2 texCoord2D;\n" +
                                        "void main() {\n" +
                                        "  texCoordOES = vTexCoord_OES;\n" +
                                        "  texCoord2D = vTexCoord_2D;\n" +
                                        "  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n" +
                                        "}");
                        break;
                }

                System.currentTimeMillis();
                // At a sideways rotation the tiny image is read back through getMatXXSmall. Both
                // branches set the found flag, so the miss counter returns to 0.
                if (mContext instanceof DrawBaseActivity
                        && ((DrawBaseActivity) mContext).screenRotation % 180 != 0) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboXXS[0]);
                    loadFrameHelper.getMatXXSmall(hdWidth / 16, hdHeight / 16);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    huaweiFoundSheet = true;
                } else {
                    huaweiFoundSheet = true;
                }
                if (!huaweiFoundSheet) huaweiDidntFoundSheet++;
                else huaweiDidntFoundSheet = 0;
            } else {
                huaweiFoundSheet = true;
            }
            // After forceFindPaper, every frame counts the sheet as found.
            if (forced) huaweiFoundSheet = true;
            if (!tripodMode) {
                // The core reports which frames it wants this time. Each request selects one of
                // the offscreen passes below.
                boolean shouldProcessSketch = CVJNINative.isRequestedFrameForPageDetector();
                boolean shouldMakeHD = CVJNINative.isRequestedFrameForSetAdditionalTemplate();
                boolean shouldMakeBlur = CVJNINative.isRequestedFrameForUpdateTemplates();
                boolean shouldProcessTemplateSearch = CVJNINative.isRequestedFrameForComputeHomography();
                CVJNINative.isRequestedFrameForSketch();
                L.d("huaweiHiaiTest","forced: "+forced);
                L.d("huaweiHiaiTest","found: "+(huaweiFoundSheet || huaweiDidntFoundSheet<20));
                // Analysis passes run when the sheet is found or fewer than 20 frames have missed
                // it in a row.
                if ((huaweiFoundSheet || huaweiDidntFoundSheet < 20)) {

                    // The HD passes run when the core wants an additional template, a template
                    // update or a homography frame. All three read the same two-attachment result
                    // in fboHD2.
                    if (shouldMakeHD || shouldMakeBlur || shouldProcessTemplateSearch) {
                        GLES10.glViewport(0, 0, HD_SIZE_MAX, HD_SIZE_MIN);
                        if (shouldMakeHD) {
                            // Red holds the grey level of the camera (or mock texture) at this
                            // pixel mapped through the current-input inverse transform, and stays
                            // black where that falls outside 0..1. Green holds the grey level at
                            // the untransformed coordinate. The vertex stage undoes the OES flips
                            // before applying the HD-scaled transform and reapplies them
                            // homogeneously (z − x). With an identity transform and uInvX_OES set,
                            // x = 0.25 goes to 0.75, then 960, then 0.75, and back to 0.25.
                            useShader(texCalibration[0], fboHD[1], "#version 300 es\n" +
                                    "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                                    "precision highp float;\n" +
                                    "uniform samplerExternalOES sTexture_cam;\n" +
                                    "uniform bool uUseMockFrame;\n" +
                                    "uniform sampler2D sTexture;\n" +
                                    "uniform vec2 uSize_HD;\n" +
                                    "in vec3 transCoordCurrent;\n" +
                                    "in vec2 texCoordOES;\n" +
                                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                                    "void main() {\n" +
                                    "  fragColor0 = vec4(0.0, 0.0, 0.0, 1.0); \n" +
                                    "  vec2 coordCurrent = transCoordCurrent.xy / transCoordCurrent.z; \n" +
                                    "  if (coordCurrent.x >= 0.0 && coordCurrent.x <= 1.0 && coordCurrent.y >= 0.0 && coordCurrent.y <= 1.0) {\n" +
                                    "      vec4 colorN; \n" +
                                    "      if (uUseMockFrame) { \n" +
                                    "        colorN = texture(sTexture, coordCurrent); \n" +
                                    "      } else { \n" +
                                    "        colorN = texture(sTexture_cam, coordCurrent); \n" +
                                    "      } \n" +
                                    "      fragColor0.r = (colorN.r + colorN.g + colorN.b) / 3.0; \n" +
                                    "  } \n" +
                                    "  vec4 colorC;\n" +
                                    "  if (uUseMockFrame) { \n" +
                                    "    colorC = texture(sTexture, texCoordOES);  " +
                                    " } else { \n" +
                                    "    colorC = texture(sTexture_cam, texCoordOES);  " +
                                    " } \n" +
                                    "  fragColor0.g = (colorC.r + colorC.g + colorC.b) / 3.0; \n" +
                                    "}", "#version 300 es\n" +
                                    "precision highp float;\n" +
                                    "uniform mat3 uTransformCurrentInputInverted;\n" +
                                    "uniform mat3 uTransformPreviousInputInverted;\n" +
                                    "uniform vec2 uSize_HD;\n" +
                                    "uniform bool uInvX_OES;\n" +
                                    "uniform bool uInvY_OES;\n" +
                                    "in vec2 vPosition;\n" +
                                    "in vec2 vTexCoord_OES;\n" +
                                    "in vec2 vTexCoord_2D;\n" +
                                    "out vec2 texCoordOES;\n" +
                                    "out vec2 texCoord2D;\n" +
                                    "out vec3 transCoordCurrent;\n" +
                                    "out vec3 transCoordPrevious;\n" +
                                    "void main() {\n" +
                                    "  texCoordOES = vTexCoord_OES;\n" +
                                    "  texCoord2D = vTexCoord_2D;\n" +
                                    "  vec2 coordCurrentNormalized = vTexCoord_OES; \n" +
                                    "  if (uInvX_OES) coordCurrentNormalized.x = 1.0 - coordCurrentNormalized.x; \n" +
                                    "  if (uInvY_OES) coordCurrentNormalized.y = 1.0 - coordCurrentNormalized.y; \n" +
                                    "  vec3 coordCurrent = uTransformCurrentInputInverted * vec3(coordCurrentNormalized.x * uSize_HD.x, coordCurrentNormalized.y * uSize_HD.y, 1.0); \n" +
                                    "  transCoordCurrent = vec3(coordCurrent.x / uSize_HD.x, coordCurrent.y / uSize_HD.y, coordCurrent.z); \n" +
                                    "  if (uInvX_OES) transCoordCurrent.x = coordCurrent.z - transCoordCurrent.x; \n" +
                                    "  if (uInvY_OES) transCoordCurrent.y = coordCurrent.z - transCoordCurrent.y; \n" +
                                    "  vec3 coordPrevious = uTransformPreviousInputInverted * vec3(vTexCoord_2D.x * uSize_HD.x, vTexCoord_2D.y * uSize_HD.y, 1.0); \n" +
                                    "  transCoordPrevious = vec3(coordPrevious.x / uSize_HD.x, coordPrevious.y / uSize_HD.y, coordPrevious.z); \n" +
                                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                                    "}");
                        } else {
                            // Same red channel. Green instead reads sTexture_prev (unit 1) through
                            // the previous-input inverse transform, and stays 0 where that falls
                            // outside 0..1.
                            useShader(texCalibration[0], fboHD[1], "#version 300 es\n" +
                                    "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                                    "precision highp float;\n" +
                                    "uniform sampler2D sTexture_prev;\n" +
                                    "uniform samplerExternalOES sTexture_cam;\n" +
                                    "uniform bool uUseMockFrame;\n" +
                                    "uniform sampler2D sTexture;\n" +
                                    "in vec3 transCoordCurrent;\n" +
                                    "in vec3 transCoordPrevious;\n" +
                                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                                    "void main() {\n" +
                                    "  fragColor0 = vec4(0.0, 0.0, 0.0, 1.0); \n" +
                                    "  vec2 coordCurrent = transCoordCurrent.xy / transCoordCurrent.z; \n" +
                                    "  if (coordCurrent.x >= 0.0 && coordCurrent.x <= 1.0 && coordCurrent.y >= 0.0 && coordCurrent.y <= 1.0) {\n" +
                                    "      vec4 colorN; \n" +
                                    "      if (uUseMockFrame) { \n" +
                                    "        colorN = texture(sTexture, coordCurrent); \n" +
                                    "      } else { \n" +
                                    "        colorN = texture(sTexture_cam, coordCurrent); \n" +
                                    "      } \n" +
                                    "      fragColor0.r = (colorN.r + colorN.g + colorN.b) / 3.0; \n" +
                                    "  } \n" +
                                    "  vec2 coordPrevious = transCoordPrevious.xy / transCoordPrevious.z; \n" +
                                    "  if (coordPrevious.x >= 0.0 && coordPrevious.x <= 1.0 && coordPrevious.y >= 0.0 && coordPrevious.y <= 1.0) {\n" +
                                    "      vec4 colorC = texture(sTexture_prev, coordPrevious);\n" +
                                    "      fragColor0.g = (colorC.r + colorC.g + colorC.b) / 3.0; \n" +
                                    "  } \n" +
                                    "}", "#version 300 es\n" +
                                    "precision highp float;\n" +
                                    "uniform mat3 uTransformCurrentInputInverted;\n" +
                                    "uniform mat3 uTransformPreviousInputInverted;\n" +
                                    "uniform vec2 uSize_HD;\n" +
                                    "uniform bool uInvX_OES;\n" +
                                    "uniform bool uInvY_OES;\n" +
                                    "in vec2 vPosition;\n" +
                                    "in vec2 vTexCoord_OES;\n" +
                                    "in vec2 vTexCoord_2D;\n" +
                                    "out vec2 texCoordOES;\n" +
                                    "out vec2 texCoord2D;\n" +
                                    "out vec3 transCoordCurrent;\n" +
                                    "out vec3 transCoordPrevious;\n" +
                                    "void main() {\n" +
                                    "  texCoordOES = vTexCoord_OES;\n" +
                                    "  texCoord2D = vTexCoord_2D;\n" +
                                    "  vec2 coordCurrentNormalized = vTexCoord_OES; \n" +
                                    "  if (uInvX_OES) coordCurrentNormalized.x = 1.0 - coordCurrentNormalized.x; \n" +
                                    "  if (uInvY_OES) coordCurrentNormalized.y = 1.0 - coordCurrentNormalized.y; \n" +
                                    "  vec3 coordCurrent = uTransformCurrentInputInverted * vec3(coordCurrentNormalized.x * uSize_HD.x, coordCurrentNormalized.y * uSize_HD.y, 1.0); \n" +
                                    "  transCoordCurrent = vec3(coordCurrent.x / uSize_HD.x, coordCurrent.y / uSize_HD.y, coordCurrent.z); \n" +
                                    "  if (uInvX_OES) transCoordCurrent.x = coordCurrent.z - transCoordCurrent.x; \n" +
                                    "  if (uInvY_OES) transCoordCurrent.y = coordCurrent.z - transCoordCurrent.y; \n" +
                                    "  vec3 coordPrevious = uTransformPreviousInputInverted * vec3(vTexCoord_2D.x * uSize_HD.x, vTexCoord_2D.y * uSize_HD.y, 1.0); \n" +
                                    "  transCoordPrevious = vec3(coordPrevious.x / uSize_HD.x, coordPrevious.y / uSize_HD.y, coordPrevious.z); \n" +
                                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                                    "}");

                        }
                        // First blur pass reads the red/green image in fboHDTexture[1] and writes
                        // fboHD[2]; the shader source lives in ShadersHelper.
                        useShader(fboHDTexture[1], fboHD[2], shadersHelper.prog2D_blur_1st_pass);
                        // The second pass writes both colour attachments of fboHD2[0]. useShaderCA
                        // enables the two draw buffers first, so both textures receive output.
                        useShaderCA(fboHDTexture[2], fboHD2[0], shadersHelper.prog2D_blur_2nd_pass_and_mask);
                        // Attachment 1 goes to pboIndex[1] when a template update or an additional
                        // template is requested; attachment 0 always goes to pboIndex[0].
                        if (shouldMakeBlur) {
                            CVJNINative.readPixels(HD_SIZE_MAX, HD_SIZE_MIN, fboHD2[0], GLES30.GL_COLOR_ATTACHMENT1, loadFrameHelper.pboIndex[1]);
                        }
                        CVJNINative.readPixels(HD_SIZE_MAX, HD_SIZE_MIN, fboHD2[0], GLES30.GL_COLOR_ATTACHMENT0, loadFrameHelper.pboIndex[0]);
                        if (shouldMakeHD) {
                            CVJNINative.readPixels(HD_SIZE_MAX, HD_SIZE_MIN, fboHD2[0], GLES30.GL_COLOR_ATTACHMENT1, loadFrameHelper.pboIndex[1]);
                        }

                        // glFlush submits the queued passes and readbacks to the GPU without
                        // waiting for them to finish.
                        GLES30.glFlush();

                        if (mFlags[ID_DOTASKSATSTABLETRACKING]) {
                            System.gc();
                        }
                    }


                    // Quarter-size plain camera copy for the page detector, for example 320x180
                    // when HD_SIZE_MIN is 720, handed to pboIndexS[0].
                    if (shouldProcessSketch && (huaweiFoundSheet || huaweiDidntFoundSheet<20)) {
                        GLES10.glViewport(0, 0, HD_SIZE_MAX / 4, HD_SIZE_MIN / 4);
                        useShader(texCalibration[0], fboS[0], "#version 300 es\n" +
                                "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                                "precision highp float;\n" +
                                "uniform samplerExternalOES sTexture_cam;\n" +
                                "uniform bool uUseMockFrame;\n" +
                                "uniform sampler2D sTexture;\n" +
                                "in vec2 texCoordOES;\n" +
                                "layout( location = 0 ) out vec4 fragColor0;\n" +
                                "void main() {\n" +
                                "  if (uUseMockFrame) { \n" +
                                "    fragColor0 = texture(sTexture, texCoordOES); \n" +
                                "  } else { \n" +
                                "    fragColor0 =  texture(sTexture_cam, vec2(texCoordOES.x, texCoordOES.y)); \n" +
                                "  } \n" +
                                "}", "#version 300 es\n" +
                                "in vec2 vPosition;\n" +
                                "in vec2 vTexCoord_OES;\n" +
                                "in vec2 vTexCoord_2D;\n" +
                                "out vec2 texCoordOES;\n" +
                                "out vec2 texCoord2D;\n" +
                                "void main() {\n" +
                                "  texCoordOES = vTexCoord_OES;\n" +
                                "  texCoord2D = vTexCoord_2D;\n" +
                                "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                                "}");

                        CVJNINative.readPixels(HD_SIZE_MAX / 4, HD_SIZE_MIN / 4, fboS[0], GLES30.GL_COLOR_ATTACHMENT0, loadFrameHelper.pboIndexS[0]);
                    }
                }

                // Plain HD camera copy into fboHD[3]. It runs on every non-tripod frame, even when
                // the sheet checks above fail; initSketch binds this texture on unit 1.
                useShader(texCalibration[0], fboHD[3], "#version 300 es\n" +
                        "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                        "precision highp float;\n" +
                        "uniform samplerExternalOES sTexture_cam;\n" +
                        "uniform bool uUseMockFrame;\n" +
                        "uniform sampler2D sTexture;\n" +
                        "in vec2 texCoordOES;\n" +
                        "layout( location = 0 ) out vec4 fragColor0;\n" +
                        "void main() {\n" +
                        "  if (uUseMockFrame) { \n" +
                        "    fragColor0 = texture(sTexture, texCoordOES); \n" +
                        "  } else { \n" +
                        "    fragColor0 =  texture(sTexture_cam, vec2(texCoordOES.x, texCoordOES.y)); \n" +
                        "  } \n" +
                        "}", "#version 300 es\n" +
                        "in vec2 vPosition;\n" +
                        "in vec2 vTexCoord_OES;\n" +
                        "in vec2 vTexCoord_2D;\n" +
                        "out vec2 texCoordOES;\n" +
                        "out vec2 texCoord2D;\n" +
                        "void main() {\n" +
                        "  texCoordOES = vTexCoord_OES;\n" +
                        "  texCoord2D = vTexCoord_2D;\n" +
                        "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                        "}");
            }

            // Everything drawn to the screen from here uses the full surface size.
            GLES10.glViewport(0, 0, w, h);

            // A whole-frame capture happens here, after the sketch is drawn but before the live
            // preview is drawn to the screen. The other capture point, at the preview's end, comes
            // later.
            if (isWhole && shouldMakePhoto) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                // Clear colour components are clamped to 0..1, so 255 acts as 1: white with zero
                // alpha, used by the glClear at the start of later frames.
                GLES20.glClearColor(255, 255, 255, 0);
                if (sketchBitmap!=null) {
                    if (tripodMode) drawSketchTripod();
                    else drawSketch();
                }
                photo();
            }

            // Without a frozen photo, the live camera is drawn straight to the screen (target 0)
            // through vertOES. Its aspect scaling comes from refreshAllSizes and its turn from the
            // vertex shader's (y, −x).
            if (fastPhoto==null) {
                int orientation = (int) ((DrawBaseActivity) mContext).screenRotation;
                switch (orientation) {
                    case 90:
                        useShader(0, "#version 300 es\n" +
                                "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                                "precision highp float;\n" +
                                "uniform bool uUseMockFrame;\n" +
                                "uniform samplerExternalOES sTexture_cam;\n" +
                                "in vec2 texCoordOES;\n" +
                                "layout( location = 0 ) out vec4 fragColor0;\n" +
                                "void main() {\n" +
                                "  vec4 c = texture(sTexture_cam, vec2(texCoordOES.y, texCoordOES.x)); \n" +
                                "  if (uUseMockFrame) { \n" +
                                "     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n" +
                                "  } else { \n" +
                                "     fragColor0 = c; \n" +
                                "  } \n" +
                                "}", "#version 300 es\n" +
                                "in vec2 vPosition_OES;\n" +
                                "in vec2 vTexCoord_OES;\n" +
                                "in vec2 vTexCoord_2D;\n" +
                                "out vec2 texCoordOES;\n" +
                                "out vec2 texCoord2D;\n" +
                                "void main() {\n" +
                                "  texCoordOES = vTexCoord_OES;\n" +
                                "  texCoord2D = vTexCoord_2D;\n" +
                                "  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n" +
                                "}");
                        break;
                    case 0:
                        useShader(0,
                                "#version 300 es\n" +
                                        "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                                        "precision highp float;\n" +
                                        "uniform bool uUseMockFrame;\n" +
                                        "uniform samplerExternalOES sTexture_cam;\n" +
                                        "in vec2 texCoordOES;\n" +
                                        "layout( location = 0 ) out vec4 fragColor0;\n" +
                                        "void main() {\n" +
                                        "  vec4 c = texture(sTexture_cam, vec2(1.0 - texCoordOES.x, texCoordOES.y)); \n" +
                                        "  if (uUseMockFrame) { \n" +
                                        "     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n" +
                                        "  } else { \n" +
                                        "     fragColor0 = c; \n" +
                                        "  } \n" +
                                        "}",
                                "#version 300 es\n" +
                                        "in vec2 vPosition_OES;\n" +
                                        "in vec2 vTexCoord_OES;\n" +
                                        "in vec2 vTexCoord_2D;\n" +
                                        "out vec2 texCoordOES;\n" +
                                        "out vec2 texCoord2D;\n" +
                                        "void main() {\n" +
                                        "  texCoordOES = vTexCoord_OES;\n" +
                                        "  texCoord2D = vTexCoord_2D;\n" +
                                        "  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n" +
                                        "}");
                        break;
                    case 180:
                        useShader(0,
                                "#version 300 es\n" +
                                        "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                                        "precision highp float;\n" +
                                        "uniform bool uUseMockFrame;\n" +
                                        "uniform samplerExternalOES sTexture_cam;\n" +
                                        "in vec2 texCoordOES;\n" +
                                        "layout( location = 0 ) out vec4 fragColor0;\n" +
                                        "void main() {\n" +
                                        "  vec4 c = texture(sTexture_cam, vec2(texCoordOES.x, 1.0 - texCoordOES.y)); \n" +
                                        "  if (uUseMockFrame) { \n" +
                                        "     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n" +
                                        "  } else { \n" +
                                        "     fragColor0 = c; \n" +
                                        "  } \n" +
                                        "}", "#version 300 es\n" +
                                        "in vec2 vPosition_OES;\n" +
                                        "in vec2 vTexCoord_OES;\n" +
                                        "in vec2 vTexCoord_2D;\n" +
                                        "out vec2 texCoordOES;\n" +
                                        "out vec2 texCoord2D;\n" +
                                        "void main() {\n" +
                                        "  texCoordOES = vTexCoord_OES;\n" +
                                        "  texCoord2D = vTexCoord_2D;\n" +
                                        "  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n" +
                                        "}");
                        break;
                }

                // Brightness sampling runs only in live-preview frames. updateLightness may leave
                // an offscreen target bound, so the default framebuffer is bound again.
                updateLightness();
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            } else {
                // A frozen fastPhoto replaces the live preview. It is uploaded once to
                // fastPhotoTex on unit 8 when needToChangeFastPhoto is set, then drawn on every
                // frame as an alpha-blended full-screen quad.
                GLES20.glFlush();
                GLES10.glViewport(0, 0, w, h);
                if (needToChangeFastPhoto) {
                    L.i(TAG, "onDrawFrame: needToChangeTexture");
                    L.i(TAG, "onDrawFrame: needToChangeTexture");
                    GLES30.glActiveTexture(GLES30.GL_TEXTURE8);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fastPhotoTex[0]);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, fastPhoto, 0);
                    needToChangeFastPhoto = false;
                }
                GLES30.glActiveTexture(GLES30.GL_TEXTURE8);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fastPhotoTex[0]);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                // The fragment shader samples at 1 − t, so the bitmap's first row, uploaded at t =
                // 0, appears at the top of the screen.
                int blurProg = shadersHelper.loadShader("" +
                                "attribute vec2 vPosition;\n" +
                                "attribute vec2 vTexCoord_2D;\n" +
                                "varying vec2 texCoord;\n" +
                                "void main() {\n" +
                                "  texCoord = vTexCoord_2D;\n" +
                                "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                                "}",
                        "" +
                                "precision highp float;\n" +
                                "uniform sampler2D sTexture;\n" +
                                "varying vec2 texCoord;\n" +
                                "void main() {\n" +
                                " gl_FragColor = texture2D(sTexture, vec2(texCoord.x , 1.0 - texCoord.y));" +
                                "}");
                GLES20.glUseProgram(blurProg);
                int positionHandle = GLES20.glGetAttribLocation(blurProg, "vPosition");
                int TextureHandle = GLES20.glGetAttribLocation(blurProg, "vTexCoord_2D");
                int fboTextureHandle = GLES20.glGetUniformLocation(blurProg, "sTexture");
                // The sampler points at unit 8, where fastPhotoTex was just bound; unit 0 is made
                // active again after the draw.
                GLES20.glUniform1i(fboTextureHandle, 8);
                GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vert);
                GLES20.glVertexAttribPointer(TextureHandle, 2, GLES20.GL_FLOAT, false, 8, tex2D);
                GLES20.glEnableVertexAttribArray(positionHandle);
                GLES20.glEnableVertexAttribArray(TextureHandle);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
            }
            // In tripod mode the core isn't called and the found and lost callbacks don't fire.
            if (!tripodMode) {
                GLES10.glViewport(0, 0, w/2, h/2);
                ShadersHelper.checkGLError("OnDrawFrame", "drawframe");

                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                GLES30.glFlush();

                // The core runs under the same found-or-under-20-misses rule as the analysis
                // passes.
                if ((huaweiFoundSheet || huaweiDidntFoundSheet < 20)) {
                    System.currentTimeMillis();
                    // Indices 5 and 6 are requested on every such frame. Index 8 follows
                    // isLeftMode, but only as a set request, so a false value leaves flag 8 as it
                    // was unless mFlagsClear[8] is raised.
                    mFlagsSet[5] = true;
                    mFlagsSet[6] = true;
                    mFlagsSet[8] = ((DrawBaseActivity) mContext).isLeftMode;
                    // Set requests are applied before clear requests at the same index, so when
                    // both are pending the flag ends false. Each request slot is reset as it is
                    // consumed.
                    synchronized (mFlagsSync) {
                        for (int i = 0; i < mFlags.length; i++) {
                            if (mFlagsSet[i]) {
                                if (i==25) L.d("FORCE","to false and send");
                                mFlags[i] = true;
                                mFlagsSet[i] = false;
                            }
                            if (mFlagsClear[i]) {
                                mFlags[i] = false;
                                mFlagsClear[i] = false;
                            }
                        }
                    }
                    // The screen rotation goes first, then the three transforms and the merged
                    // flags. mTransformSketchInverted is examined right after this call to decide
                    // whether the position is found or lost.
                    CVJNINative.setScreenOrientation((int) ((DrawBaseActivity) mContext).screenRotation);
                    CVJNINative.processCore(mTransformCurrentInputInverted, mTransformPreviousInputInverted, mTransformSketchInverted, mFlags,mContext);
                }

                if(BaseApplication.DEBUG) {
                    L.d("flags", "transform:" + mTransformSketchInverted[0] + " " + mTransformSketchInverted[1]);
                    StringBuilder flagsText = new StringBuilder();
                    for (int i = 0; i < mFlags.length; i++) {
                        if (mFlags[i]) {
                            // Names are offset by two: flag 5 is printed with CoreErrors.flags[3],
                            // and flags 0 and 1 get no name.
                            flagsText.append("flag ").append(i >= 2 ? CoreErrors.flags[i-2] : "").append("(").append(i).append(") is true\n");
                        }
                    }
                    L.d("flags", flagsText.toString());
                }
                // Runs once per tracked frame. isEmpty also records the matrix, so an identity
                // matrix or one unchanged since the last frame both report the position lost.
                if (isEmpty(mTransformSketchInverted)) {
                    ((DrawBaseActivity)mContext).sketchPositionLost();
                } else {
                    ((DrawBaseActivity)mContext).sketchPositionFound();
                    ((DrawBaseActivity) mContext).sheetFound();
                }
            }

            GLES10.glViewport(0, 0, w, h);
            GLES20.glEnable(GLES20.GL_BLEND);

            // Uploads the bitmap from changeTexture into both the sketch and the masked-sketch
            // textures. Unit 4 is made active for the second upload and unit 0 restored after.
            if (needToChangeTexture) {
                L.d("shouldUpdateSketchTexture", "needToChangeTexture");
                L.i(TAG, "onDrawFrame: needToChangeTexture");
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sketchTex[0]);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, sketchBitmap, 0);
                GLES30.glActiveTexture(GLES30.GL_TEXTURE4);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sketchTexCutted[0]);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, sketchBitmap, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                needToChangeTexture = false;
            }
            // A non-whole capture happens here, after the preview is on screen and before the
            // sketch overlay.
            if (!isWhole && shouldMakePhoto) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                photo();
            }
            if (sketchBitmap!=null) {
                if (tripodMode) drawSketchTripod();
                else drawSketch();
            }

            if (!tripodMode) {
                GLES20.glDisable(GLES20.GL_BLEND);

                // mFlags[1] is ID_DOUSEMOCKFRAME, so anchor points are hidden while mock frames
                // are used.
                if(!mFlags[1]) {
                    drawPoints();
                }
            }
        }
    }

    /**
     * Maps the sketch's four corners through mTransformSketchInverted and returns 12 floats. Slots
     * 0..7 hold the projected x,y of corners 0..3, and slots 8..11 hold each corner's homogeneous
     * w. Corner x runs along the bitmap height and y along its width. For example, an identity
     * matrix and a 1000-wide, 1400-high bitmap give [0,0, 1400,0, 1400,1000, 0,1000, 1,1,1,1].
     * sketchBitmap must be non-null.
     */
    private float[] getSketchBorders() {
        float[] sketchData = null;
        L.d("mTransformSketchInverted size", mTransformSketchInverted.length+mTransformSketchInverted[0]+" "+mTransformSketchInverted[1]+" "+mTransformSketchInverted[2]+" "+mTransformSketchInverted[3]+" "+mTransformSketchInverted[4]+" "+mTransformSketchInverted[5]+" "+mTransformSketchInverted[6]+" "+mTransformSketchInverted[7]+" "+mTransformSketchInverted[8]);
        Mat mTransformSketchInverted_ = new Mat(3,3, CvType.CV_32FC1);
        // put fills the 3x3 Mat row by row from the nine floats, matching the row-major layout
        // used elsewhere.
        mTransformSketchInverted_.put(0, 0, mTransformSketchInverted);
        Point[] destParts = new Point[]{
                new Point(0, 0),
                new Point(sketchBitmap.getHeight(), 0),
                new Point(sketchBitmap.getHeight(), sketchBitmap.getWidth()),
                new Point(0, sketchBitmap.getWidth())
        };
        MatOfPoint2f destParts_ = new MatOfPoint2f(destParts);
        MatOfPoint2f destParts__ = new MatOfPoint2f(destParts);
        // perspectiveTransform divides by w, so slots 0..7 hold projected points. The loop below
        // recomputes w because that division discards it.
        Core.perspectiveTransform(destParts_, destParts__, mTransformSketchInverted_);
        sketchData = new float[destParts.length*3];
        for (int i = 0; i < destParts.length; i++) {
            sketchData[i*2] = (float) destParts__.toArray()[i].x;
            sketchData[i*2+1] = (float) destParts__.toArray()[i].y;
        }

        // homogeneous w of each transformed corner
        Mat noSrc = new Mat();
        for (int i = 0; i < destParts.length; i++) {
            Mat poi = new Mat(3, 1, CvType.CV_32FC1);
            Mat poi2 = new Mat(1, 3, CvType.CV_32FC1);
            poi.put(0, 0, destParts[i].x);
            poi.put(1, 0, destParts[i].y);
            poi.put(2, 0, 1.0);
            poi2.put(0, 0, 0.0);
            poi2.put(0, 1, 0.0);
            poi2.put(0, 2, 0.0);
            // gemm computes M·[x, y, 1]ᵀ as a 3x1 result, reallocating poi2 from its 1x3 shape;
            // row 2 is that corner's w.
            Core.gemm(mTransformSketchInverted_, poi, 1.0, noSrc, 0.0, poi2, 0);
            sketchData[destParts.length*2+i] = (float) poi2.get(2, 0)[0];
            poi.release();
            poi2.release();
        }
        noSrc.release();
        mTransformSketchInverted_.release();
        destParts_.release();
        destParts__.release();
        return sketchData;
    }

    /**
     * Counts the position as missing when the matrix equals identity or exactly equals the one
     * from the previous call. For example, the same nine values on two frames in a row make the
     * second frame report lost. previousV updates on every call, so a second call in the same
     * frame always sees an unchanged matrix.
     */
    private boolean isEmpty(float[] mTransformSketchInverted) {
        boolean empty = mTransformSketchInverted[0]== 1f && mTransformSketchInverted[1]== 0f && mTransformSketchInverted[2]== 0f &&
                        mTransformSketchInverted[3]== 0f && mTransformSketchInverted[4]== 1f && mTransformSketchInverted[5]== 0f &&
                        mTransformSketchInverted[6]== 0f && mTransformSketchInverted[7]== 0f && mTransformSketchInverted[8]== 1f;
        boolean same = previousV!=null && previousV[0]== mTransformSketchInverted[0] && previousV[1]== mTransformSketchInverted[1] && previousV[2]== mTransformSketchInverted[2] &&
                previousV[3]== mTransformSketchInverted[3] && previousV[4]== mTransformSketchInverted[4] && previousV[5]== mTransformSketchInverted[5] &&
                previousV[6]== mTransformSketchInverted[6] && previousV[7]== mTransformSketchInverted[7] && previousV[8]== mTransformSketchInverted[8];
        previousV = mTransformSketchInverted.clone();

        return empty || same;
    }

    /**
     * Draws the anchor hints from CVJNINative.getAnchorsHint as GL points over the full screen.
     * The point shader depends on screen rotation, and nothing is drawn when it has no vPosition
     * attribute.
     */
    private void drawPoints() {
        GLES20.glViewport(0, 0, w, h);
        int shaderProgram = shadersHelper.loadShader(Shader.vssPoints(((DrawBaseActivity) mContext).screenRotation),
                Shader.fssPoints());
        GLES20.glUseProgram(shaderProgram);
        // get handle to vertex shader's vPosition member
        int mPositionHandle = GLES20.glGetAttribLocation(shaderProgram, "vPosition");
        int mPointSizeHandle = GLES20.glGetAttribLocation(shaderProgram, "vPointSize");

        if (mPositionHandle!=-1) {
            GLES20.glEnableVertexAttribArray(mPositionHandle);
            GLES20.glEnableVertexAttribArray(mPointSizeHandle);

            GLES20.glEnable(GLES20.GL_BLEND);

            // 7 floats per point: x, y, 4 mask values, size
            float[] drawingData = CVJNINative.getAnchorsHint();

            // Trailing floats beyond a multiple of 7 are ignored. For example, 22 floats give 3
            // points.
            int pointCount = drawingData.length/7;

            FloatBuffer vCoords = ByteBuffer.allocateDirect(8 * pointCount).order(ByteOrder.nativeOrder()).asFloatBuffer();
            FloatBuffer masks = ByteBuffer
                    .allocateDirect(pointCount*16).order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            FloatBuffer anchorPointSize = ByteBuffer.allocateDirect(pointCount * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            for (int j = 0; j < pointCount * 7; j += 7) {
                // x is mirrored and both axes go from 0..1 to clip space, then get the preview's
                // aspect scale. For example, (0.25, 0.5) becomes (0.5·scaleX, 0).
                float x = (1f-drawingData[j])*2f-1f;
                float y = (drawingData[j+1])*2f-1f;
                vCoords.put( x * scaleX);
                vCoords.put( y * scaleY);
                masks.put(drawingData[j + 2]);
                masks.put(drawingData[j + 3]);
                masks.put(drawingData[j + 4]);
                masks.put(drawingData[j + 5]);
                // The fifth value is divided by 4 to give the point size, so 40 draws a 10-pixel
                // point.
                anchorPointSize.put(drawingData[j + 6]/4f);
            }
            vCoords.position(0);
            masks.position(0);
            anchorPointSize.position(0);

            GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, true, 4 * 2, vCoords);
            GLES20.glVertexAttribPointer(mPointSizeHandle, 1, GLES20.GL_FLOAT, false, 4, anchorPointSize);
            GLES20.glDrawArrays(GLES20.GL_POINTS, 0, pointCount);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    /**
     * Draws the sketch as a rotated, scaled rectangle centred at (currentTripodX,
     * −currentTripodY). The square viewport gives both clip axes the same pixel length, so
     * rotation keeps the sketch's proportions.
     */
    public void drawSketchTripod() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        int x = 0;
        int y = 0;
        // The square side is the longer screen side, shifted so it stays centred. For a 1080x2340
        // portrait screen, x = −(1170 − 540) = −630, giving the viewport (−630, 0, 2340, 2340).
        if (Math.min(w,h)==w) {
            x = -(h/2-w/2);
        }
        if (Math.min(w,h)==h) {
            y = -(w/2-h/2);
        }
        GLES10.glViewport(x, y, Math.max(w,h), Math.max(w,h));
        FloatBuffer vCoords = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float sketchProportion = sketchBitmap.getHeight() * 1f / sketchBitmap.getWidth();
        float crX;
        float crY;
        float brX;
        float brY;
        float blX;
        float blY;
        float tlX;
        float tlY;
        // Each corner is (±1, ±proportion) rotated by −currentTripodRotate radians. With rotation
        // 0, proportion 1.4 and scale 0.5, the corners are (0.5, 0.7), (−0.5, 0.7), (0.5, −0.7)
        // and (−0.5, −0.7), listed in strip order.
        crX = (float) (1f * Math.cos(-currentTripodRotate) - 1f * sketchProportion * Math.sin(-currentTripodRotate));
        crY = (float) (1f * Math.sin(-currentTripodRotate) + 1f * sketchProportion * Math.cos(-currentTripodRotate));
        brX = (float) (-1f * Math.cos(-currentTripodRotate) - 1f * sketchProportion * Math.sin(-currentTripodRotate));
        brY = (float) (-1f * Math.sin(-currentTripodRotate) + 1f * sketchProportion * Math.cos(-currentTripodRotate));
        blX = (float) (-1f * Math.cos(-currentTripodRotate) + 1f * sketchProportion * Math.sin(-currentTripodRotate));
        blY = (float) (-1f * Math.sin(-currentTripodRotate) - 1f * sketchProportion * Math.cos(-currentTripodRotate));
        tlX = (float) (1f * Math.cos(-currentTripodRotate) + 1f * sketchProportion * Math.sin(-currentTripodRotate));
        tlY = (float) (1f * Math.sin(-currentTripodRotate) - 1f * sketchProportion * Math.cos(-currentTripodRotate));
        vCoords.put(currentTripodX + crX*currentTripodScale);
        vCoords.put(-currentTripodY + crY*currentTripodScale);
        vCoords.put(currentTripodX + brX*currentTripodScale);
        vCoords.put(-currentTripodY + brY*currentTripodScale);
        vCoords.put(currentTripodX + tlX*currentTripodScale);
        vCoords.put(-currentTripodY + tlY*currentTripodScale);
        vCoords.put(currentTripodX + blX*currentTripodScale);
        vCoords.put(-currentTripodY + blY*currentTripodScale);
        vCoords.position(0);

        // w is 1 at every vertex, so the projective divide in the shader leaves the plain corner
        // coordinates; t is flipped there.
        FloatBuffer vTexCoord = ByteBuffer.allocateDirect(4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vTexCoord.put
                (new float[]{
                        1.0f, 1.0f, 0.0f, 1.0f,
                        0.0f, 1.0f, 0.0f, 1.0f,
                        1.0f, 0.0f, 0.0f, 1.0f,
                        0.0f, 0.0f, 0.0f, 1.0f});
        vTexCoord.position(0);

        int blurProg = shadersHelper.loadShader("" +
                        "attribute vec2 vPosition;\n" +
                        "attribute vec4 vTexCoord;\n" +
                        "varying vec4 texCoord;\n" +
                        "void main() {\n" +
                        "  texCoord = vTexCoord;\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                        "}",
                "" +
                        "precision highp float;\n" +
                        "uniform sampler2D sTexture;\n" +
                        "varying vec4 texCoord;\n" +
                        "uniform float transparence;\n" +
                        "void main() {\n" +
                        " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);" +
                        "}");
        GLES20.glUseProgram(blurProg);
        int positionHandle = GLES20.glGetAttribLocation(blurProg, "vPosition");

        // A missing vPosition triggers deletion of all ShadersHelper programs and a rebuild of
        // this one.
        if (positionHandle==-1) {
            shadersHelper.deletePrograms();
            blurProg = shadersHelper.loadShader("" +
                            "attribute vec2 vPosition;\n" +
                            "attribute vec4 vTexCoord;\n" +
                            "varying vec4 texCoord;\n" +
                            "void main() {\n" +
                            "  texCoord = vTexCoord;\n" +
                            "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                            "}",
                    "" +
                            "precision highp float;\n" +
                            "uniform sampler2D sTexture;\n" +
                            "varying vec4 texCoord;\n" +
                            "uniform float transparence;\n" +
                            "void main() {\n" +
                            " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);" +
                            "}");
            GLES20.glUseProgram(blurProg);
            positionHandle = GLES20.glGetAttribLocation(blurProg, "vPosition");
        }

        int TextureHandle = GLES20.glGetAttribLocation(blurProg, "vTexCoord");
        int fboTextureHandle = GLES20.glGetUniformLocation(blurProg, "sTexture");
        int transparency = GLES20.glGetUniformLocation(blurProg, "transparence");
        // Samples the unmasked sketch on unit 2, with DrawStatics.opacity as the alpha multiplier.
        GLES20.glUniform1i(fboTextureHandle, SKETCH_TEXTURE_ID);
        GLES20.glUniform1f(transparency, DrawStatics.opacity);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, vCoords);
        GLES20.glVertexAttribPointer(TextureHandle, 4, GLES20.GL_FLOAT, false, 4 * 4, vTexCoord);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(TextureHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Draws the tracked sketch once sketchPositionOnceFound is set. The corners come from
     * getSketchBorders. When the core supplies a page outline, drawPageMask first refreshes the
     * masked texture, and the quad then samples that texture on unit 4 with DrawStatics.opacity as
     * alpha.
     */
    public void drawSketch() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        if (sketchPositionOnceFound){
            float[] sketchData = getSketchBorders();
            L.d("sketchData size", sketchData.length+sketchData[0]+" "+sketchData[1]+" "+sketchData[2]+" "+sketchData[3]+" "+sketchData[4]+" "+sketchData[5]+" "+sketchData[6]+" "+sketchData[7]);
            float[] pageData = CVJNINative.getDrawingBorders();
            if (sketchData!=null) {
                FloatBuffer vCoords = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                // Corners in the order 2, 1, 3, 0 make a strip whose two triangles share the 1–3
                // diagonal, so the quad stays whole under perspective.
                for (int i : new int[]{2, 1, 3, 0}) {
                    float x;
                    float y;
                    // HD pixel positions go to clip space by x/1280·2−1 and y/HD_SIZE_MIN·2−1,
                    // then get the preview scales. The default case covers every rotation except
                    // 90 and 180 and negates x. For example, corner (1280, 0) with HD 1280x720
                    // lands at (−scaleX, −scaleY). At 90 the axes swap; at 180 y is negated
                    // instead.
                    switch ((int) ((DrawBaseActivity) mContext).screenRotation) {
                        case 90:
                            y = (sketchData[i * 2] / HD_SIZE_MAX * 2f - 1f) * (scaleX);
                            x = (sketchData[i * 2 + 1] / HD_SIZE_MIN * 2f - 1f) * (scaleY);
                            L.d("sketchData after", y + " " + x);
                            break;
                        case 180:
                            x = (sketchData[i * 2] / HD_SIZE_MAX * 2f - 1f) * (scaleX);
                            y = -(sketchData[i * 2 + 1] / HD_SIZE_MIN * 2f - 1f) * (scaleY);
                            break;
                        default:
                            x = -(sketchData[i * 2] / HD_SIZE_MAX * 2f - 1f) * (scaleX);
                            y = (sketchData[i * 2 + 1] / HD_SIZE_MIN * 2f - 1f) * (scaleY);
                    }
                    vCoords.put(x);
                    vCoords.put(y);
                }
                vCoords.position(0);

                // With an empty outline the mask isn't redrawn, and the quad samples whatever the
                // masked texture last held.
                if (pageData.length > 0) {
                    L.d("pageData size", pageData.length + pageData[0] + " " + pageData[1] + " " + pageData[2] + " " + pageData[3] + " " + pageData[4] + " " + pageData[5] + " " + pageData[6] + " " + pageData[7]);
                    L.d("pageData size", "draw!");
                    drawPageMask(pageData);
                }

                L.d("sketchData", sketchData[8] + " " + sketchData[9] + " " + sketchData[10] + " " + sketchData[11]);
                // projective texture coordinates, w taken from the transformed corners
                FloatBuffer vTexCoord = ByteBuffer.allocateDirect(4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                // Each vertex carries (s·q, t·q, 0, q), with q taken from slots 8, 11, 9 and 10 in
                // vertex order. The shader divides by q, giving s,t of (1,1), (0,1), (1,0) and
                // (0,0) at the vertices with projective interpolation between them. With an
                // identity transform every q is 1.
                vTexCoord.put
                        (new float[]{
                                sketchData[8] * 1f, sketchData[8] * 1f, 0.0f, sketchData[8],
                                0.0f, sketchData[11] * 1f, 0.0f, sketchData[11],
                                sketchData[9] * 1f, 0.0f, 0.0f, sketchData[9],
                                0.0f, 0.0f, 0.0f, sketchData[10],
                        });
                vTexCoord.position(0);


                int blurProg = shadersHelper.loadShader("" +
                                "attribute vec2 vPosition;\n" +
                                "attribute vec4 vTexCoord;\n" +
                                "varying vec4 texCoord;\n" +
                                "void main() {\n" +
                                "  texCoord = vTexCoord;\n" +
                                "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                                "}",
                        "" +
                                "precision highp float;\n" +
                                "uniform sampler2D sTexture;\n" +
                                "varying vec4 texCoord;\n" +
                                "uniform float transparence;\n" +
                                "void main() {\n" +
                                " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);" +
                                "}");
                GLES20.glUseProgram(blurProg);
                int positionHandle = GLES20.glGetAttribLocation(blurProg, "vPosition");
                int TextureHandle = GLES20.glGetAttribLocation(blurProg, "vTexCoord");
                int fboTextureHandle = GLES20.glGetUniformLocation(blurProg, "sTexture");
                int transparency = GLES20.glGetUniformLocation(blurProg, "transparence");
                // When any handle lookup fails, all ShadersHelper programs are deleted and this
                // one is built again before drawing.
                if (positionHandle==-1 || TextureHandle==-1 || fboTextureHandle==-1 || transparency==-1) {
                    shadersHelper.deletePrograms();
                    blurProg = shadersHelper.loadShader("" +
                                    "attribute vec2 vPosition;\n" +
                                    "attribute vec4 vTexCoord;\n" +
                                    "varying vec4 texCoord;\n" +
                                    "void main() {\n" +
                                    "  texCoord = vTexCoord;\n" +
                                    "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                                    "}",
                            "" +
                                    "precision highp float;\n" +
                                    "uniform sampler2D sTexture;\n" +
                                    "varying vec4 texCoord;\n" +
                                    "uniform float transparence;\n" +
                                    "void main() {\n" +
                                    " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);" +
                                    "}");
                    GLES20.glUseProgram(blurProg);
                    positionHandle = GLES20.glGetAttribLocation(blurProg, "vPosition");
                    TextureHandle = GLES20.glGetAttribLocation(blurProg, "vTexCoord");
                    fboTextureHandle = GLES20.glGetUniformLocation(blurProg, "sTexture");
                    transparency = GLES20.glGetUniformLocation(blurProg, "transparence");
                }
                GLES20.glUniform1i(fboTextureHandle, SKETCH_CUTTED_TEXTURE_ID);
                GLES20.glUniform1f(transparency, DrawStatics.opacity);
                GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, vCoords);
                GLES20.glVertexAttribPointer(TextureHandle, 4, GLES20.GL_FLOAT, false, 4 * 4, vTexCoord);
                GLES20.glEnableVertexAttribArray(positionHandle);
                GLES20.glEnableVertexAttribArray(TextureHandle);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            }
        }
    }

    /**
     * Rebuilds the masked sketch in fboSketchCutted. It clears the target, writes the page outline
     * into the stencil, then draws the full sketch only where the stencil holds 1. Viewport,
     * framebuffer and active unit are restored to screen defaults on the way out.
     */
    private void drawPageMask(float[] pageData) {
        // The viewport covers the whole sketch-sized target, so clip space maps onto the full
        // texture.
        GLES10.glViewport(0, 0, sketchBitmap.getWidth(), sketchBitmap.getHeight());
        GLES30.glActiveTexture(GLES30.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sketchTexCutted[0]);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboSketchCutted[0]);
        clearTexture();

        // Expects four x,y pairs in 0..1; the loop reads exactly those four points.
        int pointCount = pageData.length / 2;
        FloatBuffer pageCoords = ByteBuffer.allocateDirect(pointCount * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Each point goes to clip space and is turned a quarter turn to (−y, x). For example,
        // (0.25, 0.75) gives x = −0.5 and y = 0.5, which becomes the vertex (−0.5, −0.5). The
        // order 1, 0, 2, 3 forms the strip.
        for (int i : new int[]{1, 0, 2, 3}) {
            float x = pageData[i * 2] * 2f - 1f;
            float y = pageData[i * 2 + 1] * 2f - 1f;
            pageCoords.put(-y);
            pageCoords.put(x);
        }
        pageCoords.position(0);

        FloatBuffer pageReverseOES = ByteBuffer
                .allocateDirect(8*2*2).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        pageReverseOES.put( 1 * 1f).put(-1 * 1f);
        pageReverseOES.put(-1 * 1f).put(-1 * 1f);
        pageReverseOES.put( 1 * 1f).put( 1 * 1f);
        pageReverseOES.put(-1 * 1f).put( 1 * 1f);
        pageReverseOES.position(0);


        // write the page outline into the stencil, then draw the sketch only inside it
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glColorMask(false, false, false, false);
        // With GL_ALWAYS the 0x00 mask has no effect. REPLACE on the depth-pass case writes 1 into
        // every stencil texel the outline covers, while colour writes are off.
        GLES20.glStencilFunc(GLES20.GL_ALWAYS, 1, 0x00);
        GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_REPLACE);
        int blurProg = shadersHelper.loadShader(
                "" +
                        "precision highp float;\n" +
                        "precision highp int;\n" +
                        "attribute vec2 vertex;\n" +
                        "void main() {\n" +
                        "  gl_Position = vec4 ( vertex.x, vertex.y, 0.0, 1.0 );\n" +
                        "}\n",
                "" +
                        "precision highp float;\n" +
                        "void main() {\n" +
                        "      gl_FragColor = vec4(1.0,1.0,1.0,1.0);\n" +
                        "}\n");
        GLES20.glUseProgram(blurProg);
        int positionHandle = GLES20.glGetAttribLocation(blurProg, "vertex");
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, pageCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, pointCount);
        GLES20.glColorMask(true, true, true, true);
        // Colour writes return, and only texels whose stencil equals 1 pass.
        GLES20.glStencilFunc(GLES20.GL_EQUAL, 1, 0xFF);
        // drawSketchInFBO samples unit 2, not unit 4, so the texture being written here isn't also
        // read.
        drawSketchInFBO();
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);

        // Binding the default framebuffer again keeps the following screen draws off this texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES10.glViewport(0, 0, w, h);
    }

    /**
     * Clears the bound target to transparent black by blending a (0,0,0,0) quad with equation MIN.
     * Under MIN, GL ignores the blend factors, so each channel becomes min(0, dst) = 0. It runs
     * before the stencil test is enabled, so every texel is cleared.
     */
    private void clearTexture() {
        // min-blending a fully transparent quad clears the bound target
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendEquation(GLES30.GL_MIN);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        FloatBuffer vCoords = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vCoords.put( 1f);
        vCoords.put(-1f);
        vCoords.put(-1f);
        vCoords.put(-1f);
        vCoords.put( 1f);
        vCoords.put( 1f);
        vCoords.put(-1f);
        vCoords.put( 1f);
        vCoords.position(0);
        int blurProg = shadersHelper.loadShader("" +
                        "attribute vec2 vPosition;\n" +
                        "void main() {\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                        "}",
                "" +
                        "precision highp float;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = vec4(0,0,0,0);\n" +
                        "}");
        GLES20.glUseProgram(blurProg);
        int positionHandle = GLES20.glGetAttribLocation(blurProg, "vPosition");
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, vCoords);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // FUNC_ADD is restored so later blended draws aren't computed with MIN; the blend function
        // set above stays in effect.
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
    }

    /**
     * Fills the bound target with the whole sketch from unit 2 using a full quad with w = 1, t
     * flipped as in the other sketch draws. drawPageMask calls it with the stencil test on, so
     * only texels inside the page outline change.
     */
    private void drawSketchInFBO() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        FloatBuffer vCoords = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vCoords.put( 1f);
        vCoords.put(-1f);
        vCoords.put(-1f);
        vCoords.put(-1f);
        vCoords.put( 1f);
        vCoords.put( 1f);
        vCoords.put(-1f);
        vCoords.put( 1f);
        vCoords.position(0);
        FloatBuffer vTexCoord = ByteBuffer.allocateDirect(4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vTexCoord.put
                (new float[]{
                        1.0f, 1.0f, 0.0f, 1.0f,
                        0.0f, 1.0f, 0.0f, 1.0f,
                        1.0f, 0.0f, 0.0f, 1.0f,
                        0.0f, 0.0f, 0.0f, 1.0f});
        vTexCoord.position(0);
        // The fragment shader divides rgb by alpha where alpha > 0 and writes black for fully
        // transparent texels.
        int blurProg = shadersHelper.loadShader("" +
                        "attribute vec2 vPosition;\n" +
                        "attribute vec4 vTexCoord;\n" +
                        "varying vec4 texCoord;\n" +
                        "void main() {\n" +
                        "  texCoord = vTexCoord;\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                        "}",
                "" +
                        "precision highp float;\n" +
                        "uniform sampler2D sTexture;\n" +
                        "varying vec4 texCoord;\n" +
                        "void main() {\n" +
                        " vec4 color = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));" +
                        " gl_FragColor = vec4(color.a > 0. ? color.rgb / color.a : vec3(0), color.a);" +
                        "}");
        GLES20.glUseProgram(blurProg);
        int positionHandle = GLES20.glGetAttribLocation(blurProg, "vPosition");
        int TextureHandle = GLES20.glGetAttribLocation(blurProg, "vTexCoord");
        int fboTextureHandle = GLES20.glGetUniformLocation(blurProg, "sTexture");
        int transparency = GLES20.glGetUniformLocation(blurProg, "transparence");
        GLES20.glUniform1i(fboTextureHandle, SKETCH_TEXTURE_ID);
        GLES20.glUniform1f(transparency, 1.0f);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, vCoords);
        GLES20.glVertexAttribPointer(TextureHandle, 4, GLES20.GL_FLOAT, false, 4 * 4, vTexCoord);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(TextureHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * At most once per second, renders the camera into fboXXS at 1/16 of HD size with the
     * preview's orientation shaders and reads it back. It converts the image to grey and posts the
     * integer mean grey level (0..255) to the view model on the main thread.
     */
    private void updateLightness() {
        long curTime = System.currentTimeMillis();
        // lightts starts at construction time, so the first reading comes about a second after the
        // renderer is built.
        if (curTime-lightts>1000) {


            // Unlike the tiny pass in onDrawFrame, this uses HD_SIZE_MAX/16 by HD_SIZE_MIN/16
            // whatever the orientation.
            GLES10.glViewport(0, 0, HD_SIZE_MAX / 16, HD_SIZE_MIN / 16);
            int orientation = (int) ((DrawBaseActivity) mContext).screenRotation;
            switch (orientation) {
                case 90:
                    useShader(fboXXS[0], "#version 300 es\n" +
                            "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                            "precision highp float;\n" +
                            "uniform bool uUseMockFrame;\n" +
                            "uniform samplerExternalOES sTexture_cam;\n" +
                            "in vec2 texCoordOES;\n" +
                            "layout( location = 0 ) out vec4 fragColor0;\n" +
                            "void main() {\n" +
                            "  vec4 c = texture(sTexture_cam, vec2(texCoordOES.y, texCoordOES.x)); \n" +
                            "  if (uUseMockFrame) { \n" +
                            "     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n" +
                            "  } else { \n" +
                            "     fragColor0 = c; \n" +
                            "  } \n" +
                            "}", "#version 300 es\n" +
                            "in vec2 vPosition_OES;\n" +
                            "in vec2 vTexCoord_OES;\n" +
                            "in vec2 vTexCoord_2D;\n" +
                            "out vec2 texCoordOES;\n" +
                            "out vec2 texCoord2D;\n" +
                            "void main() {\n" +
                            "  texCoordOES = vTexCoord_OES;\n" +
                            "  texCoord2D = vTexCoord_2D;\n" +
                            "  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n" +
                            "}");
                    break;
                case 0:
                    useShader(fboXXS[0],
                            "#version 300 es\n" +
                                    "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                                    "precision highp float;\n" +
                                    "uniform bool uUseMockFrame;\n" +
                                    "uniform samplerExternalOES sTexture_cam;\n" +
                                    "in vec2 texCoordOES;\n" +
                                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                                    "void main() {\n" +
                                    "  vec4 c = texture(sTexture_cam, vec2(1.0 - texCoordOES.x, texCoordOES.y)); \n" +
                                    "  if (uUseMockFrame) { \n" +
                                    "     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n" +
                                    "  } else { \n" +
                                    "     fragColor0 = c; \n" +
                                    "  } \n" +
                                    "}",
                            "#version 300 es\n" +
                                    "in vec2 vPosition_OES;\n" +
                                    "in vec2 vTexCoord_OES;\n" +
                                    "in vec2 vTexCoord_2D;\n" +
                                    "out vec2 texCoordOES;\n" +
                                    "out vec2 texCoord2D;\n" +
                                    "void main() {\n" +
                                    "  texCoordOES = vTexCoord_OES;\n" +
                                    "  texCoord2D = vTexCoord_2D;\n" +
                                    "  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n" +
                                    "}");
                    break;
                case 180:
                    useShader(fboXXS[0],
                            "#version 300 es\n" +
                                    "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                                    "precision highp float;\n" +
                                    "uniform bool uUseMockFrame;\n" +
                                    "uniform samplerExternalOES sTexture_cam;\n" +
                                    "in vec2 texCoordOES;\n" +
                                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                                    "void main() {\n" +
                                    "  vec4 c = texture(sTexture_cam, vec2(texCoordOES.x, 1.0 - texCoordOES.y)); \n" +
                                    "  if (uUseMockFrame) { \n" +
                                    "     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n" +
                                    "  } else { \n" +
                                    "     fragColor0 = c; \n" +
                                    "  } \n" +
                                    "}", "#version 300 es\n" +
                                    "in vec2 vPosition_OES;\n" +
                                    "in vec2 vTexCoord_OES;\n" +
                                    "in vec2 vTexCoord_2D;\n" +
                                    "out vec2 texCoordOES;\n" +
                                    "out vec2 texCoord2D;\n" +
                                    "void main() {\n" +
                                    "  texCoordOES = vTexCoord_OES;\n" +
                                    "  texCoord2D = vTexCoord_2D;\n" +
                                    "  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n" +
                                    "}");
                    break;
            }

            Mat pics = loadFrameHelper.getMatXXSmall(0, 0, HD_SIZE_MAX / 16, HD_SIZE_MIN / 16, fboXXS[0]);
            if (pics!=null) {
                Mat pics_ = new Mat(pics.rows(), pics.cols(), CvType.CV_8UC1);
                Imgproc.cvtColor(pics, pics_, Imgproc.COLOR_RGBA2GRAY);
                // An int sum can't overflow here: 80x45 pixels at most 255 each is 918000.
                int lightnessSumm = 0;
                for (int j = 0; j < pics_.rows(); j++) {
                    for (int i = 0; i < pics_.cols(); i++) {
                        double[] pixel = pics_.get(j, i);
                        lightnessSumm += (int) pixel[0];
                    }
                }
                // Integer division truncates: for example, 3600 pixels summing to 361800 give 100,
                // not 100.5.
                final float finalAvgLum = lightnessSumm / (pics_.rows() * pics_.cols());
                L.d("VerySmallThumb", pics_.rows() + " " + pics_.cols() + " " + finalAvgLum);
                GLES10.glViewport(0, 0, w, h);
                ((DrawBaseActivity) mContext).mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((DrawBaseActivity) mContext).viewModel.onLightnessChanged(finalAvgLum);
                    }
                });
                // lightts moves only after a successful read, so a null Mat is retried on the next
                // frame instead of a second later.
                lightts = curTime;
            }
        }
    }
    long lightts =  System.currentTimeMillis();
    /**
     * Tripod placement in the square viewport's clip space. The rectangle sits at (X, −Y), is
     * rotated by an angle in radians, and is scaled so that 1 makes it 2 units wide.
     * drawSketchTripod unboxes these Floats, so none may be null.
     */
    public Float currentTripodRotate = 0f;
    public Float currentTripodX = 0f;
    public Float currentTripodY = 0f;
    public Float currentTripodScale = 0.5f;
    public Float savedTripodX = 0f;
    public Float savedTripodY = 0f;
    /**
     * Once forceFindPaper sets this, every frame counts the sheet as found; nothing in this class
     * sets it back.
     */
    public boolean forced = false;

    /**
     * Queues flag 25 for the next flag merge and forces the sheet-found path. The flag reaches the
     * core on the next frame that calls processCore, where the i == 25 check logs it.
     */
    public void forceFindPaper() {
        mFlagsSet[25] = true;
        forced = true;
        L.d("FORCE","BRUT FORCE");
    }

    /**
     * Starts a capture request and drops the previous result. The before-preview capture point is
     * chosen only when isWholeIntent is true and the position was found at least once.
     * isWholeIntent is unboxed only when sketchPositionOnceFound is true, so a null argument
     * throws only in that case.
     */
    public void preparePhoto(Boolean isWholeIntent) {
        resultPhoto = null;
        isWhole = sketchPositionOnceFound && isWholeIntent;
        shouldMakePhoto = true;
    }

    /**
     * Returns null while a request is pending, then the captured bitmap. That bitmap stays all
     * transparent if the read returned null or both reads came back almost transparent.
     */
    public Bitmap getPhoto() {
        if (shouldMakePhoto) return null;
        return resultPhoto;
    }


    /**
     * Copies the current frame from loadFrameHelper into a w x h bitmap. The request is cleared
     * even when the read fails, so a failed capture isn't retried on later frames.
     */
    private void photo() {
        if (!shouldMakePhoto) return;
        if (resultPhoto==null) resultPhoto = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Mat img = loadFrameHelper.getMatLarge(w,h);
        if (img!=null) {
            // A nearly transparent first read gets one immediate second read; only a
            // non-transparent result is kept.
            if (loadFrameHelper.matIsAlmostTransparent(img)) {
                img = loadFrameHelper.getMatLarge(w,h);
                if (!loadFrameHelper.matIsAlmostTransparent(img)) {
                    // Flip code 0 mirrors the rows top to bottom before the copy into the bitmap.
                    Core.flip(img, img, 0);
                    Utils.matToBitmap(img, resultPhoto);
                }
            } else {
                Core.flip(img, img, 0);
                Utils.matToBitmap(img, resultPhoto);
            }
        }
        shouldMakePhoto = false;
    }


    /**
     * Binds the source texture on unit 0, where useShader points sTexture, then runs the full-quad
     * pass into dst_fbo.
     */
    public void useShader(int src_texture, int dst_fbo, int mainProgram) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, src_texture);
        useShader(dst_fbo, mainProgram);
    }

    /**
     * glDrawBuffers state belongs to the bound framebuffer object, so enabling attachments 0 and 1
     * here stays with dst_fbo. The nested call binds the same FBO again and draws, filling both
     * textures from a two-output shader.
     */
    public void useShaderCA(int src_texture, int dst_fbo, int mainProgram) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dst_fbo);
        GLES30.glDrawBuffers(2, new int[]{GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_COLOR_ATTACHMENT1}, 0);
        useShader(src_texture, dst_fbo, mainProgram);
    }

    /**
     * The arguments come fragment source first, then vertex source; they reach loadShader in
     * vertex, fragment order.
     */
    public void useShader(int src_texture, int dst_fbo, String frag_shader, String vs_shader) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, src_texture);
        useShader(dst_fbo, frag_shader, vs_shader);
    }

    /**
     * Builds the program through shadersHelper.loadShader, swapping the arguments into vertex,
     * fragment order, and draws with it.
     */
    public void useShader(int dst_fbo, String frag_shader, String vs_shader) {
        useShader(dst_fbo, shadersHelper.loadShader(vs_shader, frag_shader));
    }

    /**
     * Binds dst_fbo (0 is the screen), activates the program and sets each uniform and attribute
     * it declares from renderer state. Lookups that return −1 are skipped, so one routine serves
     * every pass shader. It draws the 4-vertex strip and returns with the default framebuffer
     * bound and no 2D texture on unit 0.
     */
    public void useShader(int dst_fbo, int mainProgram) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dst_fbo);

        GLES20.glUseProgram(mainProgram);
        // uSize_HD receives the HD size and uSize_HD2 the surface size, both in pixels.
        int sizeHD = GLES20.glGetUniformLocation(mainProgram, "uSize_HD");
        if (sizeHD != -1) {
            GLES20.glUniform2f(sizeHD, HD_SIZE_MAX, HD_SIZE_MIN);
        }
        int sizeHD2 = GLES20.glGetUniformLocation(mainProgram, "uSize_HD2");
        if (sizeHD2 != -1) {
            GLES20.glUniform2f(sizeHD2, w, h);
        }

        // The OES flip flags come from convertOESCoords and tell the vertex stage which axes to
        // mirror before and after the transform.
        int invX = GLES20.glGetUniformLocation(mainProgram, "uInvX_OES");
        if (invX != -1) {
            GLES20.glUniform1i(invX, mInvXOES);
        }
        int invY = GLES20.glGetUniformLocation(mainProgram, "uInvY_OES");
        if (invY != -1) {
            GLES20.glUniform1i(invY, mInvYOES);
        }
        // The mock-frame switch reads mFlags[ID_DOUSEMOCKFRAME] as it stood after the last merge.
        int uUseMockFrame = GLES20.glGetUniformLocation(mainProgram, "uUseMockFrame");
        if (uUseMockFrame != -1) {
            GLES20.glUniform1f(uUseMockFrame, mFlags[ID_DOUSEMOCKFRAME] ? 1f : 0f);
        }
        int transHandle = GLES20.glGetUniformLocation(mainProgram, "uTransformCurrentInputInverted");
        if (transHandle != -1) {
            // transpose = true uploads the row-major float[9] arrays as GLSL's column-major mat3;
            // OpenGL ES 3.0 accepts true here, while ES 2.0 requires false.
            GLES20.glUniformMatrix3fv(transHandle, 1, true, mTransformCurrentInputInverted, 0);
        }
        transHandle = GLES20.glGetUniformLocation(mainProgram, "uTransformPreviousInputInverted");
        if (transHandle != -1) {
            GLES20.glUniformMatrix3fv(transHandle, 1, true, mTransformPreviousInputInverted, 0);
        }
        transHandle = GLES20.glGetUniformLocation(mainProgram, "uTransformSketchInverted");
        if (transHandle != -1) {
            GLES20.glUniformMatrix3fv(transHandle, 1, true, mTransformSketchInverted, 0);
        }
        // bind camera texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + CAMERA_TEXTURE_ID);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);

        // Unit 0 becomes active again, so the source texture bound there by the caller stays in
        // place and the final unbind acts on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Sampler units: sTexture is 0, sTexture_prev is 1, sTexture_sketch is 2 and sTexture_cam
        // is 3. These match where initSketch and the callers bind their textures.
        int fboTextureHandle = GLES20.glGetUniformLocation(mainProgram, "sTexture");
        if (fboTextureHandle != -1) {
            GLES20.glUniform1i(fboTextureHandle, 0);
        }
        fboTextureHandle = GLES20.glGetUniformLocation(mainProgram, "sTexture_prev");
        if (fboTextureHandle != -1) {
            GLES20.glUniform1i(fboTextureHandle, 1);
        }
        fboTextureHandle = GLES20.glGetUniformLocation(mainProgram, "sTexture_sketch");
        if (fboTextureHandle != -1) {
            GLES20.glUniform1i(fboTextureHandle, SKETCH_TEXTURE_ID);
        }
        fboTextureHandle = GLES20.glGetUniformLocation(mainProgram, "sTexture_cam");
        if (fboTextureHandle != -1) {
            GLES20.glUniform1i(fboTextureHandle, CAMERA_TEXTURE_ID);
        }
        // vPosition takes the plain quad, vPosition_OES the aspect-scaled vertOES, and the two
        // texcoord attributes take texOES and tex2D. The arrays stay enabled after the draw.
        int positionHandle = GLES20.glGetAttribLocation(mainProgram, "vPosition");
        if (positionHandle != -1) {
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, vert);
        }
        positionHandle = GLES20.glGetAttribLocation(mainProgram, "vPosition_OES");
        if (positionHandle != -1) {
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, vertOES);
        }
        positionHandle = GLES20.glGetAttribLocation(mainProgram, "vTexCoord_OES");
        if (positionHandle != -1) {
            GLES20.glEnableVertexAttribArray(positionHandle);

            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, texOES);
        }
        positionHandle = GLES20.glGetAttribLocation(mainProgram, "vTexCoord_2D");
        if (positionHandle != -1) {
            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, tex2D);
        }

        // Draw the rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Unbinding keeps later passes and screen draws from inheriting this target or its source
        // texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Returns null here, so refreshAllSizes keeps its current bestPreviewSize. An override can
     * supply the preview size in pixels, with x as the long side.
     */
    public PointF getBestPreviewSizee()
    {
        return null;
    }


    /**
     * Stops the native core. onSurfaceChanged calls it before deleting the buffers whose ids
     * openAnalyse passed in.
     */
    public void closeAnalyse()
    {
        CVJNINative.teardownCore();
    }

    /**
     * Full shutdown: the core, every size-dependent GPU resource, then all shader programs. It
     * uses loadFrameHelper and GL calls, so it assumes onSurfaceCreated has run and the context is
     * current on the calling thread.
     */
    public void finish()
    {
        L.d("MainRenderer lifecycle", "finish");
        closeAnalyse();
        freeOpenGLBuffers();
        if (shadersHelper != null) {
            shadersHelper.deletePrograms();
        }
    }

    /**
     * Deletes the textures, framebuffers and stencil renderbuffer built by initOpenGLBuffers,
     * including sketchTexCutted, and the pixel buffers through loadFrameHelper. GL ignores id 0,
     * so entries never generated cause no deletion.
     */
    private void freeOpenGLBuffers()
    {
        L.d("MainRenderer lifecycle", "free");
        GLES20.glDeleteTextures(fboHDTexture.length, fboHDTexture, 0);
        GLES20.glDeleteTextures(fboTextureS.length, fboTextureS, 0);
        // The literal 4 equals fboHD's length.
        GLES20.glDeleteFramebuffers(4, fboHD, 0);
        GLES20.glDeleteFramebuffers(1, fboS, 0);
        GLES20.glDeleteTextures(fboHDTexture2.length, fboHDTexture2, 0);
        GLES20.glDeleteTextures(fboXXSTexture.length, fboXXSTexture, 0);
        GLES20.glDeleteTextures(sketchTexCutted.length, sketchTexCutted, 0);
        GLES20.glDeleteFramebuffers(fboHD2.length, fboHD2, 0);
        GLES20.glDeleteFramebuffers(fboXXS.length, fboXXS, 0);
        GLES20.glDeleteFramebuffers(fboSketchCutted.length, fboSketchCutted, 0);
        GLES30.glDeleteRenderbuffers(rboSketchCutted.length, rboSketchCutted, 0);
        loadFrameHelper.deleteBuffers();
    }

}
