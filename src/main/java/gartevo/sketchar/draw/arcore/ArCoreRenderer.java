/*
 * Drives the ARCore side of a sketch-projection screen: it pulls a frame each tick, draws detected
 * planes, and moves a placement stage counter from plane search to placing a sketch on the floor,
 * or to placing a wall and then a sketch on it. The per-frame order is updateCamera first, which
 * refreshes the shared frame and camera and syncs native corner points, and then onDrawFrame,
 * which draws for the current stage and runs updateStageUI. Stage changes from other threads only
 * set stage and needToChangeStage under the object's lock, and the GL thread applies them. Taps
 * are queued by wallMove, and photos are requested by preparePhoto, captured inside onDrawFrame,
 * and read back through getPhoto.
 */
package gartevo.sketchar.draw.arcore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.google.ar.core.Anchor;
import com.google.ar.core.Camera;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.PointCloud;
import com.google.ar.core.Session;
import com.google.ar.core.Trackable;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.SessionPausedException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;

import javax.inject.Inject;

import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.draw.DrawBaseActivity;
import gartevo.sketchar.draw.DrawStatics;
import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.draw.gpu.LoadFrameHelper;
import gartevo.sketchar.draw.gpu.MainRenderer;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.view.L;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;

public class ArCoreRenderer {

    private static final String TAG = "ArCoreRenderer";
    @Inject
    public AnalyticsHelper analyticsHelper;
    /**
     * Set by preparePhoto and cleared by photo() after a capture attempt, so it marks a capture
     * that is still pending.
     */
    public boolean shouldMakePhoto;
    /**
     * Holds the last capture. preparePhoto nulls it so photo() allocates a fresh w×h bitmap.
     */
    public Bitmap resultPhoto;
    /**
     * Chooses when onDrawFrame captures: at the start of the frame when false, after this
     * renderer's planes and models are drawn when true.
     */
    public boolean isWhole = false;
    /**
     * Refreshed by updateCamera. onDrawFrame, updateStageUI and the point conversion all read this
     * same frame.
     */
    Frame frame;
    Camera camera;
    /**
     * Created in updateStageUI stage 3 of wall mode from a centre-screen hit, and detached when
     * returning to stage 1 or 2. Stage 3 and 4 wall drawing dereference it.
     */
    Anchor wallAnchor;
    /**
     * Snapshot of the wall's rotation and shift taken on entering stage 4, so the current* fields
     * can be reused to move the sketch over the wall.
     */
    protected float wallRotate, wallScale, wallShiftX, wallShiftY;
    /**
     * Surface size in pixels from onSurfaceChanged. It is used for centre hit tests, mapping
     * native points to pixels, and photo size.
     */
    public int w, h;
    /**
     * 1 = searching for planes, 2 = plane found, 3 = object placed and adjustable, 4 = sketch
     * placed on the wall (wall mode only). Changes must be paired with needToChangeStage to reach
     * the UI.
     */
    public int stage = 1;
    /**
     * Live user transform for the object being placed. Shifts are doubled when passed to the
     * renderers.
     */
    public float currentX = 0f, currentY = 0f, currentRotate = 0f, currentScale = 1;
    /**
     * Only ever reset to zero here, together with the current transform.
     */
    public float savedX = 0f, savedY = 0f;
    private Context context;

    /**
     * Created in onSurfaceCreated. photo() depends on it, so a capture before surface creation
     * would find it null.
     */
    private LoadFrameHelper loadFrameHelper;

    /**
     * Each renderer allocates GL resources through createOnGlThread and so must be set up on the
     * GL thread.
     */
    private final BackgroundRenderer mBackgroundRenderer = new BackgroundRenderer();
    private final ObjectRenderer mSketch = new ObjectRenderer();
    private final ObjectRenderer mWallLine = new ObjectRenderer();
    private final ObjectRenderer mWall = new ObjectRenderer();
    private final ObjectRenderer mAndy = new ObjectRenderer();
    private final PlaneRenderer mPlaneRenderer = new PlaneRenderer();
    private final PointCloudRenderer mPointCloud = new PointCloudRenderer();

    private final float[] mAnchorMatrix = new float[16];

    // Tap handling and UI.
    final ArrayBlockingQueue<MotionEvent> mQueuedSingleTaps = new ArrayBlockingQueue<>(16);
    /**
     * Floor anchor made from a stage 2 tap. Stage 3 floor drawing reads its pose.
     */
    private Anchor mSketchAnchor;

    /**
     * Pending-transition flag that updateStageUI consumes under the lock.
     */
    public boolean needToChangeStage = false;
    /**
     * Initial stage and photo state come from onSurfaceCreated and the field defaults, not from
     * these arguments.
     */
    public ArCoreRenderer(Context context, boolean shouldMakePhoto) {
        this.context = context;
        // Fills analyticsHelper through the application's injection component, so appComponent
        // must already exist.
        BaseApplication.appComponent.inject(this);
    }

    /**
     * Builds every placeable model. The template image is decoded only to hand its proportions to
     * the sketch model, which draws with the already uploaded templateTextureId. All four models
     * sit in one try, so an IOException on one asset skips the models set up after it.
     */
    private void initSketchTexture(String path, int templateTextureId) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Premultiplied ARGB_8888 with alpha flagged keeps the decoded bitmap in the same
            // format the sketch texture uses.
            options.inPremultiplied = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bmp = BitmapFactory.decodeFile(path, options);
            bmp.setHasAlpha(true);
            mSketch.setProportion(bmp);
            // The bitmap is needed only for setProportion and is freed right away, because the
            // texture itself comes from templateTextureId.
            bmp.recycle();
            mSketch.createOnGlThread(context, "andy_shadow.obj", templateTextureId);
            mSketch.setMaterialProperties(0.0f, 3.5f, 1.0f, 6.0f);
            mSketch.setBlendMode(ObjectRenderer.BlendMode.Grid);
            mWall.createOnGlThread(context, "wall.obj", "wall_blue.png", "wall_gray.png", "wall_gray.png");
            mWall.setMaterialProperties(0.0f, 3.5f, 1.0f, 6.0f);
            mWall.setBlendMode(ObjectRenderer.BlendMode.Grid);
            mAndy.createOnGlThread(context, "andy.obj", "andy_green.png");
            mAndy.setMaterialProperties(0.0f, 3.5f, 1.0f, 6.0f);
            mAndy.setBlendMode(ObjectRenderer.BlendMode.Grid);
            mWallLine.createOnGlThread(context, "wallline.obj", "wall_line.png");
            mWallLine.setMaterialProperties(0.0f, 3.5f, 1.0f, 6.0f);
            mWallLine.setBlendMode(ObjectRenderer.BlendMode.Grid);

        } catch (IOException e) {
            L.e(TAG, "Failed to read obj file", e);
            e.printStackTrace();
        }
    }

    /**
     * Flat list of native points as x0,y0,x1,y1,…, where 0 and 1 reach the screen edges when the
     * renderer scale is 1.
     */
    public ArrayList<Float> pointsFromCore;
    /**
     * When true, the next update turns pointsFromCore into anchors. When false, each update sends
     * the anchors' projections back to native.
     */
    public boolean pointsFromCoreUpdated;

    /**
     * Runs once per ARCore update in one of two modes. In load mode it turns each native point
     * pair into screen pixels for the current rotation and hit-tests it, keeping the first hit as
     * an anchor. In send mode it projects exactly four anchors back with world2Screen and hands
     * the 2D and 3D lists to native code. If the flag is set but the list is empty, the flag stays
     * set and nothing happens.
     */
    public void arCorePointsLoadAndSend(float[] cameraView, float[] cameraPerspective, MainRenderer renderer) {
        if(pointsFromCoreUpdated) {
            L.d("pontst", "update");
            if (pointsFromCore != null && pointsFromCore.size() > 0) {
                // Logs the whole list, whatever number of x,y pairs it holds.
                L.d("pontst", "from core22:" + pointsFromCore.toString());
                // Cleared before the hit tests, so a later update switches to send mode even if
                // fewer than four anchors were made.
                pointsFromCoreUpdated = false;
                // Old anchors are detached so ARCore stops tracking them before the list is
                // rebuilt.
                if (anchorsFromCore != null && anchorsFromCore.size() > 0) {
                    for (Object obj : anchorsFromCore
                    ) {
                        if (obj instanceof Anchor)
                            ((Anchor) obj).detach();
                    }
                    anchorsFromCore.clear();
                }
                Float sketchX, sketchY;
                // Stepping by two with size()-1 as the bound skips an unpaired trailing value.
                for (int i = 0; i < pointsFromCore.size() - 1; i += 2) {
                    // At 90° the axes swap: native y gives screen x and native x gives screen y,
                    // measured from the bottom. world2Screen's 90° case undoes this exactly.
                    if ( ((int)((DrawBaseActivity)context).screenRotation) == 90) {
                        sketchX = ((pointsFromCore.get(i + 1) * 2f - 1) * renderer.scaleY + 1) / 2 * w;
                        sketchY = h - ((pointsFromCore.get(i) * 2f - 1) * renderer.scaleX + 1) / 2 * h;
                        L.d("sketchData after", sketchX + " " + sketchY);

                    } else if(((int)((DrawBaseActivity)context).screenRotation) == 180) {
                        sketchX = ((pointsFromCore.get(i) * 2f - 1) * renderer.scaleX + 1) / 2 * w;
                        sketchY = ((pointsFromCore.get(i + 1) * 2f - 1) * renderer.scaleY + 1) / 2 * h;
                    } else {
                        // Default rotation mirrors both axes. For example, x=0.25, scaleX=1,
                        // w=1000 gives ((0.5−1)+1)/2·1000 = 250, so sketchX = 1000−250 = 750.
                        sketchX = w - ((pointsFromCore.get(i) * 2f - 1) * renderer.scaleX + 1) / 2 * w;
                        sketchY = h - ((pointsFromCore.get(i + 1) * 2f - 1) * renderer.scaleY + 1) / 2 * h;
                    }



                    // Frame.hitTest takes pixel coordinates. A point with no hit adds no anchor,
                    // which can leave fewer than four anchors and block sending.
                    for (HitResult hit : frame.hitTest(sketchX, sketchY)) {
                        if(hit != null) {
                            anchorsFromCore.add(hit.createAnchor());
                            break;
                        }
                    }
                }
            }
        } else {
            L.d("pontst", "send");
            // Sending happens only with exactly four anchors, one per point pair. Any other count
            // sends nothing.
            if (anchorsFromCore.size() == 4) {
                ArrayList<Float> sandingPoints = new ArrayList<>();
                ArrayList<Float> sandingPoints3d = new ArrayList<>();
                for (Object object : anchorsFromCore
                ) {
                    // world2Screen returns normalized coordinates in the same convention the
                    // native points came in.
                    double[] outputPoint = world2Screen(renderer.scaleX, renderer.scaleY, object, cameraView, cameraPerspective);
                    sandingPoints.add((float) outputPoint[0]);
                    sandingPoints.add((float) outputPoint[1]);
                    sandingPoints3d.add((((Anchor) object)).getPose().tx());
                    sandingPoints3d.add(((Anchor) object).getPose().ty());
                    sandingPoints3d.add(((Anchor) object).getPose().tz());
                }
                L.d("pontst", "core22 sending points:" + sandingPoints.toString());
                L.d("pontst", "core22 sending points3d:" + sandingPoints3d.toString());
                // Also logs what putARCorePoints returns.
                L.d("pontst", "sending points:" + CVJNINative.putARCorePoints(sandingPoints, sandingPoints3d).toString());
            }
        }
    }

    /**
     * Debug-only view that draws the mascot model at every converted anchor once there are at
     * least two. It uses the camera matrices of the current frame and draws nothing while tracking
     * is paused.
     */
    public void drawPointsFromCore() {
        if(BaseApplication.DEBUG) {
            if(camera != null) {
                final float[] projectionMatrix = new float[16];
                final float[] viewMatrix = new float[16];

                if (camera.getTrackingState() == TrackingState.PAUSED) {
                    return;
                }

                // Near 0.1 and far 100 match the planes used in onDrawFrame, so these markers line
                // up with the other models.
                camera.getProjectionMatrix(projectionMatrix, 0, 0.1f, 100.0f);
                camera.getViewMatrix(viewMatrix, 0);
                final float lightIntensity = frame.getLightEstimate().getPixelIntensity();

                // The point cloud is acquired and released at once. Releasing returns ARCore's
                // buffer, which must happen for every acquire.
                PointCloud pointCloud = frame.acquirePointCloud();

                pointCloud.release();

                L.d("pontst", "anchors count:" + anchorsFromCore.size());
                if (anchorsFromCore != null && anchorsFromCore.size() > 1) {
                    for (Object obj : anchorsFromCore
                    ) {
                        if (obj instanceof Anchor) {
                            mAndy.draw(viewMatrix, projectionMatrix, lightIntensity, 0.2f, (Anchor) obj);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null while a capture is still pending, so callers can poll until photo() has cleared
     * the flag.
     */
    public Bitmap getPhoto() {
        return shouldMakePhoto ? null : resultPhoto;
    }

    /**
     * A capture is taken during a later onDrawFrame on the GL thread, not here. This only arms it.
     */
    public void preparePhoto(Boolean isWhole) {
        resultPhoto = null;
        this.isWhole = isWhole;
        shouldMakePhoto = true;
    }

    /**
     * Runs off the GL thread. updateStageUI applies the new stage during the next drawn frame.
     */
    public void nextStage() {
        synchronized (this) {
            stage++;
            needToChangeStage = true;
        }
    }

    /**
     * Going below 1 is not prevented here. onDrawFrame lifts any stage under 2 back to 2 while
     * planes exist.
     */
    public void previousStage() {
        synchronized (this) {
            stage--;
            needToChangeStage = true;
        }
    }

    /**
     * Draws one AR frame: it takes at most one queued tap, optionally captures, draws planes up to
     * stage 2, applies stage changes, then draws the object for stage 2, 3 or 4. Any Throwable,
     * including a null frame before the first update, is caught and logged so the GL thread keeps
     * running.
     */
    public void onDrawFrame() {
        Session mSession = ((DrawBaseActivity) context).mSession;
        try {

            // Exactly one queued tap is consumed per frame, and it is dropped unless the frame is
            // in stage 2 floor mode.
            MotionEvent tap = mQueuedSingleTaps.poll();
            // The start-of-frame capture runs before the paused-tracking return, so it still fires
            // while tracking is paused.
            if(!isWhole && shouldMakePhoto) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,0);
                photo();
            }

            final float[] projmtx = new float[16];
            final float[] viewmtx = new float[16];

            // While tracking is paused nothing is drawn and stage logic is skipped, which also
            // postpones a whole-frame capture.
            if (camera.getTrackingState() == TrackingState.PAUSED) {
                return;
            }

            camera.getProjectionMatrix(projmtx, 0, 0.1f, 100.0f);
            camera.getViewMatrix(viewmtx, 0);

            final float lightIntensity = frame.getLightEstimate().getPixelIntensity();

            // Acquired only to be released. An unreleased point cloud would hold an ARCore buffer.
            PointCloud pointCloud = frame.acquirePointCloud();

            pointCloud.release();

            Collection<Plane> planes = mSession.getAllTrackables(Plane.class);
            // Wall mode outlines only upward-facing horizontal planes, and plane outlines stop
            // from stage 3 on.
            if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {
                if (stage < 3) {
                    Collection<Plane> wallCollection = new ArrayList<>();
                    for (Plane plane : planes) {
                        if (plane.getType() == Plane.Type.HORIZONTAL_UPWARD_FACING) {
                            wallCollection.add(plane);
                        }
                    }
                    mPlaneRenderer.drawPlanes(
                            wallCollection,
                            camera.getDisplayOrientedPose(),
                            projmtx);
                }
            } else if (stage < 3) {
                mPlaneRenderer.drawPlanes(
                        planes,
                        camera.getDisplayOrientedPose(),
                        projmtx);
            }

            // Any trackable plane, of any type, is enough to leave stage 1. After the first plane,
            // later loop passes see stage 2 and do nothing, so the floor-found event fires once
            // per transition.
            synchronized (this) {
            for (Plane plane : planes) {
                    if (stage < 2) {
                        stage = 2;
                        needToChangeStage = true;
                        analyticsHelper.sendARDrawingEvent("ar_project_floor_found", (DrawBaseActivity)context);
                    }
            }
            }
            // Runs before stage drawing, so a transition set above or from another thread takes
            // effect in this same frame.
            updateStageUI();
            if(stage==2) {

                if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {
                    // Wall preview follows the screen centre each frame and draws the guide line
                    // at every qualifying hit, not only the first.
                    for (HitResult hit : frame.hitTest(w / 2, h / 2)) {
                        Trackable trackable = hit.getTrackable();
                        if (trackable instanceof Plane && ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {
                            if (((Plane) trackable).getType() != Plane.Type.HORIZONTAL_UPWARD_FACING) {
                                continue;
                            }
                            mWallLine.draw(viewmtx, projmtx, lightIntensity, 1.0f, 0.0, 0.0, currentRotate, hit.getHitPose());
                        }
                    }
                } else {
                    if(tap != null) {
                        for (HitResult hit : frame.hitTest(tap)) {
                            // Check if any plane was hit, and if it was hit inside the plane polygon.
                            Trackable trackable = hit.getTrackable();
                            // Only a hit inside a plane's polygon counts. The first one anchors
                            // the sketch and moves to stage 3.
                            if (trackable instanceof Plane && ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {
                                // Adding an Anchor tells ARCore that it should track this position in
                                // space. This anchor is created on the Plane to place the 3d model
                                // in the correct position relative both to the world and to the plane.
                                mSketchAnchor = mSession.createAnchor(hit.getHitPose());
                                synchronized (this) {
                                    stage++;
                                    needToChangeStage = true;
                                }
                                break;
                            }
                        }
                    }
                }
            }
            else if(stage==3)
            {
                if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {
                    // Shifts are doubled, and the user's Y becomes the model's Z, so dragging
                    // moves the wall across the floor plane.
                    mWall.setShift(currentX * 2, 0f, currentY * 2);
                    mWall.draw(viewmtx, projmtx, lightIntensity, 1f, 0.0, 0.0, currentRotate, wallAnchor.getPose());
                } else {
                    mSketch.setShift(currentX * 2, 0, currentY * 2);
                    mSketch.setOpacity(DrawStatics.opacity);
                    // Floor sketch passes Math.PI/2 and currentRotate as its angle arguments and
                    // scales by the live currentScale.
                    mSketch.draw(viewmtx, projmtx, lightIntensity, currentScale, Math.PI / 2.0, currentRotate, 0.0, mSketchAnchor.getPose());
                }
            }
            else if(stage==4) {
                if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {
                        // In stage 4 the wall stays at the transform frozen on entering the stage,
                        // while current* now moves the sketch.
                        mWall.setShift(wallShiftX * 2, 0f, wallShiftY * 2);
                        mWall.draw(viewmtx, projmtx, lightIntensity, 1f, wallRotate, 0.0, wallAnchor);
                        L.d("shifttt", "currentY: " + currentY);
                        // The sketch rides on the wall shift plus its own. Vertical offset is
                        // (0.5−currentY)·2, so currentY=0 lifts it by 1.0 and currentY=0.5 by 0.
                        mSketch.setShift(wallShiftX * 2 + currentX * 2, (-currentY+0.5f) * 2, wallShiftY * 2);
                        mSketch.setOpacity(DrawStatics.opacity);
                        // Sketch is drawn three times larger than currentScale and turned by π
                        // plus the user's rotation.
                        mSketch.draw(viewmtx, projmtx, lightIntensity, currentScale * 3.0f, wallRotate, Math.PI + currentRotate, wallAnchor);

                }
            }
            // Whole-frame capture happens after every model is drawn, with the default framebuffer
            // bound for the read.
            if(isWhole && shouldMakePhoto) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,0);
                photo();
            }
        } catch (Throwable t) {
            L.e(TAG, "Exception on the OpenGL thread", t);
        }
    }

    /**
     * Projects an anchor's origin to normalized screen coordinates, inverting the pixel mapping in
     * arCorePointsLoadAndSend for the same rotation. The anchor pose gives the model matrix, then
     * view and projection are applied, and the point (0,0,0,1) goes through it with a perspective
     * divide. A non-Anchor object leaves an all-zero model matrix.
     */
    double[] world2Screen(final float scaleX, final float scaleY, Object obj, float[] cameraView, float[] cameraPerspective) {
        float[] mAnchorMatrix = new float[16];
        if (obj instanceof Anchor)
            ((Anchor) obj).getPose().toMatrix(mAnchorMatrix, 0);
        float[] identity = new float[16];
        float[] modelmtx = new float[16];
        float[] modelview = new float[16];
        float[] modelviewprojection = new float[16];
        float a = 1f;

        // With a = 1 this stays an identity matrix, so the model matrix equals the anchor pose.
        Matrix.setIdentityM(identity, 0);
        identity[0] = a;
        identity[5] = a;
        identity[10] = a;


        // Order is projection·view·model, as OpenGL column-major math needs for column vectors.
        Matrix.multiplyMM(modelmtx, 0, mAnchorMatrix, 0, identity, 0);
        Matrix.multiplyMM(modelview, 0, cameraView, 0, modelmtx, 0);
        Matrix.multiplyMM(modelviewprojection, 0, cameraPerspective, 0, modelview, 0);

        float[] zeroFloat = new float[4];
        zeroFloat[0] = 0;
        zeroFloat[1] = 0;
        zeroFloat[2] = 0;
        zeroFloat[3] = 1;

        float[] resultZeroFloat = new float[4];
        // Multiplying the homogeneous origin picks the translation column, which is the anchor
        // position in clip space.
        Matrix.multiplyMV(resultZeroFloat, 0, modelviewprojection, 0, zeroFloat, 0);

        zeroFloat[0] = resultZeroFloat[0];
        zeroFloat[1] = resultZeroFloat[1];
        zeroFloat[3] = resultZeroFloat[3];
        // Dividing x and y by w gives normalized device coordinates in [−1,1] for points in front
        // of the camera.
        zeroFloat[0] = (zeroFloat[0] / zeroFloat[3]);
        zeroFloat[1] = (zeroFloat[1] / zeroFloat[3]);

        double[] output = new double[2];
        // The switch below assigns both outputs in every case.
        output[0] = (zeroFloat[1] / scaleX + 1d) / 2d;
        output[1] = (zeroFloat[0] / scaleY + 1d) / 2d;
        int angleScreen = (int) ((DrawBaseActivity)context).screenRotation;
        // Each case solves the matching pixel formula for the native value. At 90° NDC y divided
        // by scaleX gives the first coordinate, because that point's pixel y came from it.
        switch (angleScreen) {
            case 90:
                output[0] = (zeroFloat[1] / scaleX + 1d) / 2d;
                output[1] = (zeroFloat[0] / scaleY + 1d) / 2d;
                break;
            case 180:
                output[0] = (zeroFloat[0] / scaleX + 1d) / 2d;
                output[1] = 1d - (zeroFloat[1] / scaleY + 1d) / 2d;
                break;
            default:
                // Default mirrors x: NDC x = −0.5 with scaleX = 1 gives 1 − (−0.5+1)/2 = 0.75,
                // matching the 750-pixel example for x=0.25.
                output[0] = 1d - (zeroFloat[0] / scaleX + 1d) / 2d;
                output[1] = (zeroFloat[1] / scaleY + 1d) / 2d;
                break;
        }
        return output;
    }

    /**
     * Records the surface size and rebuilds size-dependent state. The template models are created
     * only when the template file exists, and ARCore is told which GL texture receives camera
     * frames.
     */
    public void onSurfaceChanged(int width, int height, int templateTextureId, int cameraTextureId) {
        L.d("GpuImagelifecycle", "MainView onSurfaceChanged");
        this.w = width;
        this.h = height;
        savedX = 0f;
        savedY = 0f;


        // The helper learns the new size so the session's display geometry can be updated on the
        // next updateCamera.
        ArCoreRotationHelper mDisplayRotationHelper = ((DrawBaseActivity)context).mDisplayRotationHelper;

        if (mDisplayRotationHelper != null) {
            mDisplayRotationHelper.onSurfaceChanged(width, height);
        }
        GLES20.glViewport(0, 0, width, height);
        // Prepare the rendering objects.
        String tmplPath = ((DrawBaseActivity) context).loadProjectHelper.getTemplatePath();
        File tmpl = new File(tmplPath);
        // Without a template file the sketch, wall and marker models are never set up.
        if (tmpl.exists()) {
            initSketchTexture(tmplPath, templateTextureId);
        }

        // A session created later needs the texture name set again, because this runs only on
        // surface change.
        if(((DrawBaseActivity)context).mSession != null)
            ((DrawBaseActivity)context).mSession.setCameraTextureName(cameraTextureId);
        L.d("GpuImagelifecycle"," setCameraTextureName");
    }

    /**
     * Resets the stage to 1 and builds the GL state that does not depend on size. It returns 0
     * whatever camera texture id is passed.
     */
    public int onSurfaceCreated(int textureCameraId) {
        int textureId = 0;
        stage = 1;
        String version = GLES10.glGetString(GLES10.GL_VERSION);
        L.w("opengl", "Version: " + version);
        // A new helper per surface, since its GL buffers belong to the context that was just
        // created.
        loadFrameHelper = new LoadFrameHelper();

        // Set up renderer.
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);

        // Prepare the other rendering objects.
        try {
            // A missing plane texture is logged, and startup continues without a ready plane
            // renderer.
            mPlaneRenderer.createOnGlThread(context, "trigrid_blue.png");
        } catch (IOException e) {
            L.e(TAG, "Failed to read plane texture", e);
        }
        return textureId;
    }

    /**
     * Must run before onDrawFrame in each tick. It advances the ARCore session, which blocks to
     * the camera rate by default, stores the frame and camera for drawing, and runs point
     * conversion with this frame's matrices. A missing or paused session leaves the previous frame
     * in place.
     */
    public void updateCamera(MainRenderer renderer) {
        Session mSession = ((DrawBaseActivity) context).mSession;
        // No session means no frame or camera update, so onDrawFrame keeps using whatever it had.
        if (mSession == null) {
            return;
        }

        // Notify ARCore session that the view size changed so that the perspective matrix and
        // the video background can be properly adjusted.
        ((DrawBaseActivity)context).mDisplayRotationHelper.updateSessionIfNeeded(mSession);

        // Obtain the current frame from ARSession. When the configuration is set to
        // UpdateMode.BLOCKING (it is by default), this will throttle the rendering to the
        // camera framerate.
        try {
            if (!((DrawBaseActivity) context).sessionPaused) {
                // Session.update replaces the frame, and anchors and hit tests elsewhere this tick
                // use it.
                frame = mSession.update();
                camera = frame.getCamera();
                final float[] projmtx = new float[16];
                final float[] viewmtx = new float[16];

                camera.getProjectionMatrix(projmtx, 0, 0.1f, 100.0f);
                camera.getViewMatrix(viewmtx, 0);
                // The same near and far planes as drawing keep projected points consistent with
                // what is shown.
                arCorePointsLoadAndSend(viewmtx, projmtx, renderer);
            }
        } catch (CameraNotAvailableException | SessionPausedException e) {
            // A lost camera or a paused session only skips this tick's update.
            e.printStackTrace();
        }
    }
    /**
     * Applies a pending stage change once: it clears the flag, resets or saves transforms for the
     * new stage, and calls the matching activity method. It runs on the GL thread from
     * onDrawFrame. Stage 3 in wall mode can set the flag again, which makes the next frame fall
     * back to stage 2.
     */
    public void updateStageUI() {
        synchronized (ArCoreRenderer.this) {
            if (needToChangeStage) {
                needToChangeStage = false;
                // A stage outside 1–4 matches no case, so the flag is cleared without any UI
                // change.
                switch (stage) {
                    case 1:
                        // In wall mode, returning to search drops the wall anchor and resets the
                        // texture and transform so a new wall starts clean.
                        if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {
                            if (wallAnchor != null) {
                                wallAnchor.detach();
                                wallAnchor = null;
                            }
                            mWall.setCurrentTexture(0);

                            currentScale = 1f;
                            currentRotate = 0f;
                            currentX = 0f;
                            currentY = 0f;
                            savedX = 0f;
                            savedY = 0f;
                        }
                        ((DrawBaseActivity)context).toStageOne();

                        break;
                    // Same reset as stage 1, since stage 2 is re-entered when a wall placement is
                    // rejected.
                    case 2 :
                        if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {
                            if (wallAnchor != null) {
                                wallAnchor.detach();
                                wallAnchor = null;
                            }
                            mWall.setCurrentTexture(0);

                            currentScale = 1f;
                            currentRotate = 0f;
                            currentX = 0f;
                            currentY = 0f;
                            savedX = 0f;
                            savedY = 0f;
                        }
                        ((DrawBaseActivity)context).toStageTwo();

                        break;
                    // In wall mode the wall is anchored at the first centre-screen hit inside an
                    // upward plane. Stage 3 wall drawing needs that anchor.
                    case 3:
                        if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {
                            analyticsHelper.sendEvent("ar_project_wall_set");

                            // Hit tests use pixel centre coordinates and the frame from the latest
                            // updateCamera.
                            for (HitResult hit : frame.hitTest(w / 2, h / 2)) {
                                Trackable trackable = hit.getTrackable();
                                if (wallAnchor == null && trackable instanceof Plane && ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {
                                    if (((Plane) trackable).getType() != Plane.Type.HORIZONTAL_UPWARD_FACING) {
                                        // Any hit on another plane type moves the stage back to
                                        // 2.
                                        stage = 2;
                                        needToChangeStage = true;
                                        continue;
                                    }
                                    // Once set, the null check stops later hits in this loop from
                                    // replacing the anchor.
                                    wallAnchor = hit.createAnchor();
                                }
                            }
                            // Fresh wall placement starts from texture 0 and a neutral transform.
                            mWall.setCurrentTexture(0);

                            currentScale = 1f;
                            currentRotate = 0f;
                            currentX = 0f;
                            currentY = 0f;
                            savedX = 0f;
                            savedY = 0f;
                        } else {
                            ((DrawBaseActivity)context).onSketchPlacedOnPaper();
                            analyticsHelper.sendEvent("ar_project_sketch_added_on_floor");
                        }
                        ((DrawBaseActivity)context).placeOnFloor();

                        break;
                    case 4:
                        // Entering stage 4 freezes the wall's placement into the wall* fields,
                        // then zeroes current* so the user now moves the sketch. Texture 1 marks
                        // the wall as set.
                        if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {
                            analyticsHelper.sendEvent("ar_project_sketch_added_on_wall");
                            ((DrawBaseActivity) context).onSketchPlacedOnPaper();
                            wallScale = currentScale;
                            wallRotate = currentRotate;
                            wallShiftX = currentX;
                            wallShiftY = currentY;

                            currentScale = 1f;
                            currentRotate = 0f;
                            currentX = 0f;
                            currentY = 0f;
                            savedX = 0f;
                            savedY = 0f;
                            mWall.setCurrentTexture(1);

                        }
                        ((DrawBaseActivity)context).placeOnFloor();

                        break;
                }
            }
        }
    }

    /**
     * Called with touch events from outside the GL thread. A copy is queued because the framework
     * may reuse the original event after the callback, and onDrawFrame polls one per frame.
     */
    public boolean wallMove(MotionEvent e) {
        MotionEvent clone = MotionEvent.obtain(e);
        // offer never blocks. With 16 events already queued, new ones are dropped.
        mQueuedSingleTaps.offer(clone);
        return true;
    }

    /**
     * Reads the drawn frame into resultPhoto and always clears the pending flag, even when the
     * helper returns no image. Up to five reads are made while the image looks almost fully
     * transparent, and the fifth read is used regardless.
     */
    private void photo() {
        if(shouldMakePhoto)
        {
            // Prepares pixel-buffer reading at the current surface size before any read.
            loadFrameHelper.initPBO(w, h, loadFrameHelper.pboIndexL);

            // Created only when missing. preparePhoto nulls it, so each request gets a bitmap at
            // the current w×h.
            if (resultPhoto == null)
                resultPhoto = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Mat matLarge = loadFrameHelper.getMatLarge(w, h);
            if (matLarge != null) {
                // Retry a few times while the read frame is still almost transparent.
                if (loadFrameHelper.matIsAlmostTransparent(matLarge)) {
                    matLarge = loadFrameHelper.getMatLarge(w, h);
                    if (loadFrameHelper.matIsAlmostTransparent(matLarge)) {
                        matLarge = loadFrameHelper.getMatLarge(w, h);
                        if (loadFrameHelper.matIsAlmostTransparent(matLarge)) {
                            matLarge = loadFrameHelper.getMatLarge(w, h);
                            if (loadFrameHelper.matIsAlmostTransparent(matLarge)) {
                                // Last try: this read is kept even if it is still transparent.
                                matLarge = loadFrameHelper.getMatLarge(w, h);
                                // Flip code 0 mirrors the rows top to bottom. OpenGL framebuffer
                                // rows start at the bottom, while Bitmap rows start at the top.
                                Core.flip(matLarge, matLarge, 0);
                                Utils.matToBitmap(matLarge, resultPhoto);
                            } else {
                                Core.flip(matLarge, matLarge, 0);
                                Utils.matToBitmap(matLarge, resultPhoto);
                            }
                        } else {
                            Core.flip(matLarge, matLarge, 0);
                            Utils.matToBitmap(matLarge, resultPhoto);
                        }
                    } else {
                        Core.flip(matLarge, matLarge, 0);
                        Utils.matToBitmap(matLarge, resultPhoto);
                    }
                } else {
                    Core.flip(matLarge, matLarge, 0);
                    Utils.matToBitmap(matLarge, resultPhoto);
                }
            }
            // Cleared last, so getPhoto stays null until the bitmap has been filled or the attempt
            // has ended.
            shouldMakePhoto = false;
        }

    }

    /**
     * Anchors made from native points, in the order of the point pairs. Items are typed as Object,
     * so users check instanceof Anchor before detaching, drawing or projecting.
     */
    ArrayList<Object> anchorsFromCore = new ArrayList<>();
}
