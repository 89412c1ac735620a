/*
 * Draws an ARCore scene and places a sketch model in it, called from the GL thread.
 * updateSessionFrame, under the activity's arSessionLock, pulls a new frame and camera. drawFrame
 * then uses them to draw planes, make the sketch follow the hit at screen centre, and pin it with
 * an anchor on a queued tap. The int stage drives this: 1 until a plane is seen, 2 while
 * following, 3 once anchored. needToChangeStage hands each change to handleStageChange, which
 * posts UI work. In paper mode, syncPointsWithCore turns normalized points into anchors and later
 * projects four anchors back into points for native code. onSurfaceCreated and onSurfaceChanged
 * must run before frames are drawn.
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
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.Trackable;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.SessionPausedException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.base.DrawSettings;
import gartevo.sketchar.base.TimberLogger;
import gartevo.sketchar.draw.DrawBaseActivity;
import gartevo.sketchar.draw.DrawUiRunnable;
import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.draw.gpu.LoadFrameHelper;
import gartevo.sketchar.draw.gpu.MainRenderer;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.remoteconfig.FBConfig;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;

public class ArSketchRenderer
{
    private static final String TAG = "a";

    /**
     * Every method casts this to DrawBaseActivity, so the constructor must be given that activity.
     */
    private Context context;

    /**
     * Written by ArSketchRendererInjector; handleStageChange calls it in stage 3, so it must be
     * set before a sketch is anchored.
     */
    AnalyticsTracker analyticsHelper;

    /**
     * Both are replaced by updateSessionFrame on each successful session update and read by the
     * draw methods.
     */
    Frame frame;
    Camera camera;
    /**
     * Records which session produced frame, so drawFrame can drop frame and camera when the
     * activity swaps sessions.
     */
    private Session frameSession;

    /**
     * Flat list of x,y pairs in normalized 0..1 coordinates; pointsFromCoreUpdated asks the next
     * sync to rebuild anchors from them.
     */
    public ArrayList<Float> pointsFromCore;
    public boolean pointsFromCoreUpdated;

    /**
     * Filled by capturePhoto and reused while its size matches the surface.
     */
    public Bitmap resultPhoto;

    /**
     * resetSketch sets this back to 2, and onSurfaceCreated sets it back to 1.
     */
    public int stage = 1;

    /**
     * In stage 3 currentX and currentY are doubled into the sketch's X and Z shift, currentRotate
     * is in radians, and currentScale goes straight to draw.
     */
    public float currentX = 0;
    public float currentY = 0;
    public float currentRotate = 0f;
    public float currentScale = 1f;

    public float savedX = 0;
    public float savedY = 0;
    /**
     * When true the photo is taken after the sketch is drawn; otherwise it is taken at the start
     * of drawFrame.
     */
    public boolean isWhole = false;

    /**
     * Set from the plane under screen centre in stage 2 and kept for the stage 3 rotation.
     */
    private boolean placedOnVertical = false;

    private final BackgroundRenderer mBackgroundRenderer = new BackgroundRenderer();
    private final SketchRenderer mSketch = new SketchRenderer();
    /**
     * Debug marker drawn at each anchor from anchorsFromCore.
     */
    private final SketchRenderer mAndy = new SketchRenderer();
    private final PlaneRenderer mPlaneRenderer = new PlaneRenderer();
    private final PointCloudRenderer mPointCloud = new PointCloudRenderer();

    /**
     * Recomputed each stage 2 frame; on a tap it becomes mSketchAnchor.
     */
    private Pose followPose;
    private Anchor mSketchAnchor;

    private final float[] mAnchorMatrix = new float[16];

    // Tap handling.
    final ArrayBlockingQueue<MotionEvent> mQueuedSingleTaps = new ArrayBlockingQueue<>(16);

    /**
     * Surface size in pixels from onSurfaceChanged, used for hit tests and photo capture.
     */
    public int w;
    public int h;

    /**
     * Consumed and cleared by handleStageChange under this object's monitor.
     */
    public boolean needToChangeStage = false;

    private LoadFrameHelper loadFrameHelper;

    /**
     * Request flag that capturePhoto clears once it runs.
     */
    public boolean shouldMakePhoto;

    /**
     * Anchors made from pointsFromCore hits; entries are typed Object, so users check instanceof
     * before casting.
     */
    ArrayList<Object> anchorsFromCore = new ArrayList<>();

    /**
     * Only stores the context; GL resources and models are loaded later by the surface callbacks.
     */
    public ArSketchRenderer(Context context, boolean firstTime) {
        this.context = context;
    }

    /**
     * Works in two modes. After an update it hit-tests each point and stores one anchor per hit.
     * Otherwise, when exactly four anchors exist, it projects them back to normalized coordinates
     * and sends both the 2D and the 3D lists to native code.
     */
    public final void syncPointsWithCore(float[] viewmtx, float[] projmtx, MainRenderer rendererLocal) {
        if (pointsFromCoreUpdated) {
            TimberLogger.logDebug("pontst", "update");
            // The flag is cleared only for a non-empty list, so an empty update stays pending.
            if (pointsFromCore != null && pointsFromCore.size() > 0) {
                // Logs the whole list, whatever number of x,y pairs it holds.
                TimberLogger.logDebug("pontst", "from core22:" + pointsFromCore.toString());
                pointsFromCoreUpdated = false;
                // Old anchors are detached so ARCore stops tracking them before the new set is
                // built.
                if (anchorsFromCore != null && anchorsFromCore.size() > 0) {
                    for (Object anchor : anchorsFromCore) {
                        if (anchor instanceof Anchor)
                            ((Anchor) anchor).detach();
                    }
                    anchorsFromCore.clear();
                }
                // Steps over x,y pairs and ignores a trailing odd value; for 9 values i runs 0, 2,
                // 4, 6, giving four pairs.
                for (int i=0;i<pointsFromCore.size()-1;i+=2)
                {
                    float xx;
                    float yy;
                    // Maps a normalized point to screen pixels, undoing the renderer's scale.
                    // Default case with x 0.75, scaleX 1, w 1000: ((1.5-1)*1+1)/2*1000 = 750, so
                    // xx = 1000-750 = 250. 90 degrees swaps the axes.
                    switch ((int) ((DrawBaseActivity) context).screenRotation) {
                        case 90:
                            xx = ((pointsFromCore.get(i + 1) * 2 - 1) * rendererLocal.scaleY + 1) / 2f * w;
                            yy = h - ((pointsFromCore.get(i) * 2 - 1) * rendererLocal.scaleX + 1) / 2f * h;
                            TimberLogger.logDebug("sketchData after", xx + " " + yy);
                            break;
                        case 180:
                            xx = ((pointsFromCore.get(i) * 2 - 1) * rendererLocal.scaleX + 1) / 2f * w;
                            yy = ((pointsFromCore.get(i + 1) * 2 - 1) * rendererLocal.scaleY + 1) / 2f * h;
                            break;
                        default:
                            xx = w - ((pointsFromCore.get(i) * 2 - 1) * rendererLocal.scaleX + 1) / 2f * w;
                            yy = h - ((pointsFromCore.get(i + 1) * 2 - 1) * rendererLocal.scaleY + 1) / 2f * h;
                            break;
                    }

                    // A point with no hit adds no anchor, so the list can end up shorter than the
                    // number of pairs.
                    List<HitResult> hitResults = frame.hitTest(xx, yy);
                    for (HitResult hit : hitResults) {
                        // Only the first non-null hit of each point is anchored.
                        if (hit != null)
                        {
                            //Attach an anchor to the position.
                            anchorsFromCore.add(hit.createAnchor());
                            break;
                        }
                    }
                }
            }
        } else
        {
             TimberLogger.logDebug("pontst", "send");
             // Any other count sends nothing; the anchors are kept for later calls.
             if (anchorsFromCore.size() == 4)
             {
                 ArrayList<Float> pointsToSend = new ArrayList<>();
                 ArrayList<Float> pointsToSend3d = new ArrayList<>();

                 for (Object anchor : anchorsFromCore)
                 {
                     float scaleX = rendererLocal.scaleX;
                     float scaleY = rendererLocal.scaleY;
                     float curMatrix[] = new float[16];
                     // curMatrix becomes the anchor's model matrix, with its origin at the anchor
                     // position.
                     if (anchor instanceof Anchor)
                         ((Anchor)anchor).getPose().toMatrix(curMatrix, 0);
                     float[] resultMatrix = new float[16];
                     float[] resultMatrix2 = new float[16];
                     float[] resultMatrix3 = new float[16];
                     float[] resultMatrix4 = new float[16];

                     // Setting the diagonal of an identity again is a unit scale, so resultMatrix2
                     // equals the model matrix.
                     Matrix.setIdentityM(resultMatrix, 0);
                     resultMatrix[0] = 1f;
                     resultMatrix[5] = 1f;
                     resultMatrix[10] = 1f;

                     Matrix.multiplyMM(resultMatrix2, 0, curMatrix, 0, resultMatrix, 0);

                     Matrix.multiplyMM(resultMatrix3, 0, viewmtx, 0, resultMatrix2, 0);

                     //projection space
                     Matrix.multiplyMM(resultMatrix4, 0, projmtx, 0, resultMatrix3, 0);

                     float[] arrayOfPoints2 = new float[4];

                     // Multiplying the origin (0,0,0,1) gives the anchor position in clip space.
                     Matrix.multiplyMV(arrayOfPoints2, 0, resultMatrix4, 0, new float[]{0f, 0f, 0f, 1f}, 0);

                     // perspective divide
                     arrayOfPoints2[0] = arrayOfPoints2[0] / arrayOfPoints2[3];
                     // After the divide, x and y are in -1..1 for points on screen.
                     arrayOfPoints2[1] = arrayOfPoints2[1] / arrayOfPoints2[3];

                     double[] coords=new double[]{0f,0f};

                     // These swapped-axis values are kept only by the 90 case. Example: NDC y 0.5
                     // with scaleX 1 gives (0.5+1)/2 = 0.75.
                     coords[0] = ( (arrayOfPoints2[1] / scaleX)  + 1.0) / 2.0;
                     coords[1] = ( (arrayOfPoints2[0] / scaleY)  + 1.0) / 2.0;

                     // Each case inverts the matching screen mapping in the update branch; the
                     // default flips x, for example NDC x 0.5 with scale 1 gives 1-0.75 = 0.25.
                     switch ((int) ((DrawBaseActivity) context).screenRotation) {
                         case 90:
                             break;
                         case 180:
                             coords[0] = (arrayOfPoints2[0] / scaleX + 1.0) / 2.0;
                             coords[1] = 1.0 - ((arrayOfPoints2[1] / scaleY) + 1.0) / 2.0;
                             break;
                         default:
                             coords[0] = 1.0 - ((arrayOfPoints2[0] / scaleX) + 1.0) / 2.0;
                             coords[1] = ((arrayOfPoints2[1] / scaleY) + 1.0) / 2.0;
                             break;
                     }
                     pointsToSend.add((float) coords[0]);
                     pointsToSend.add((float) coords[1]);

                     Anchor anchor1 = ((Anchor) anchor);
                     // ARCore pose translations are world coordinates in metres.
                     pointsToSend3d.add((float) anchor1.getPose().tx());
                     pointsToSend3d.add((float) anchor1.getPose().ty());
                     pointsToSend3d.add((float) anchor1.getPose().tz());
                 }
                 TimberLogger.logDebug("pontst", "core22 sending points:" + pointsToSend.toString());
                 TimberLogger.logDebug("pontst", "core22 sending points3d:" + pointsToSend3d.toString());
                 //we send float array to core
                 // Validate the array before sending
                 for (Float point : pointsToSend) {
                     if (point == null || Float.isNaN(point) || Float.isInfinite(point)) {
                         TimberLogger.logWarning("pontst", "Invalid value in pointToSend: " + point);
                         return; // Stop further processing
                     }
                 }

                 for (Float point3d : pointsToSend3d) {
                     if (point3d == null || Float.isNaN(point3d) || Float.isInfinite(point3d)) {
                         TimberLogger.logWarning("pontst", "Invalid value in pointToSend3d: " + point3d);
                         return; // Stop further processing
                     }
                 }
                 // The native call's result is only logged.
                 TimberLogger.logDebug("pontst", "sending points:" + CVJNINative.putARCorePoints(pointsToSend, pointsToSend3d).toString());
             }
        }
    }

    /**
     * Runs only in debug builds and reads frame, so it needs a frame from updateSessionFrame.
     * Markers are drawn only when more than one anchor exists.
     */
    public final void drawDebugAnchors() {
        if (BaseApplication.DEBUG)
        {
            if (camera != null)
            {
                float[] projmtx = new float[16];
                float[] viewmtx = new float[16];
                if (camera.getTrackingState() != TrackingState.PAUSED) {
                    camera.getProjectionMatrix(projmtx, 0, 0.1f, 100.0f);
                    camera.getViewMatrix(viewmtx, 0);

                    float lightIntensity = frame.getLightEstimate().getPixelIntensity();

                    PointCloud pointCloud = frame.acquirePointCloud();
                    // Each acquired point cloud must be released, so it is freed at once.
                    pointCloud.release();

                    TimberLogger.logDebug("pontst", "anchors count:" + anchorsFromCore.size());

                    if (anchorsFromCore != null && anchorsFromCore.size() > 1) {
                        for (Object anchor : anchorsFromCore) {
                            if (anchor instanceof Anchor)
                                mAndy.drawAtAnchor(viewmtx, projmtx, lightIntensity, (Anchor) anchor);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same lock as updateFrameLocked and the texture binding in onSurfaceChanged.
     */
    public final void drawFrameLocked()
    {
        // Synchronized to avoid racy update of anchors during setCameraTextureName.
        synchronized (((DrawBaseActivity) context).arSessionLock)
        {
            drawFrame();
        }
    }

    public final void drawFrame() {

        // Compared against frameSession to detect a session swap.
        Session lSession = ((DrawBaseActivity) context).mSession;
        if (frame != null && frameSession != lSession)
        {
            frame = null;
            camera = null;
        }

        try
        {
            // One tap is taken per frame, before the paused check, so a tap that arrives while
            // tracking is paused is dropped.
            MotionEvent tap = mQueuedSingleTaps.poll();

            // Binding framebuffer 0 makes the capture read the default surface.
            if (!isWhole && shouldMakePhoto) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                capturePhoto();
            }

            float[] projmtx = new float[16];
            float[] viewmtx = new float[16];

            // A paused camera ends the frame early, so an isWhole photo request stays pending
            // until tracking resumes.
            if (camera.getTrackingState() == TrackingState.PAUSED) {
                return;
            }

            // Clip planes are 0.1 and 100 metres.
            camera.getProjectionMatrix(projmtx, 0, 0.1f, 100.0f);
            camera.getViewMatrix(viewmtx, 0);

            float lightIntensity = frame.getLightEstimate().getPixelIntensity();


            PointCloud pointCloud = frame.acquirePointCloud();
            pointCloud.release();

            Collection<Plane> planes = lSession.getAllTrackables(Plane.class);

            // Plane overlays show in stages 1 and 2 and are hidden once the sketch is anchored.
            if (stage < 3) mPlaneRenderer.drawPlanes(planes, camera.getDisplayOrientedPose(), projmtx);

            // Any returned plane moves stage 1 to 2. After that stage is no longer below 2, so the
            // event is logged only once.
            for (Plane plane : planes) {
                if (stage < 2) {
                    stage = 2;
                    needToChangeStage = true;
                    ((DrawBaseActivity) context).logEvent("ar_project_floor_found");
                }
            }

            // Runs every frame and does nothing unless a change was flagged.
            handleStageChange();

            if (stage == 2) {
                followPose = null;

                // The sketch follows the first centre hit whose pose lies inside a plane's
                // polygon.
                List<HitResult> hitResults = frame.hitTest(w / 2f, h / 2f);

                for (HitResult hit : hitResults) {
                    Trackable trackable = hit.getTrackable();

                    if ((trackable instanceof Plane) && ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {
                        followPose = hit.getHitPose();
                        placedOnVertical = ((Plane) trackable).getType() == Plane.Type.VERTICAL;
                        break;
                    }
                }

                if (followPose != null) {
                    // Vertical planes turn the sketch by -90 degrees, floors by 180
                    double rot = placedOnVertical ? currentRotate - Math.PI / 2d : currentRotate + Math.PI;

                    mSketch.shiftX = 0f;
                    mSketch.shiftY = DrawSettings.wallPushPull * .3f;
                    mSketch.shiftZ = 0f;
                    mSketch.setOpacity(DrawSettings.opacity);
                    mSketch.setWrap(DrawSettings.wallHWrap, DrawSettings.wallVWrap);
                    // Tilt uses steps of a quarter turn per unit, so wallXRotation 2 gives pi/2;
                    // push/pull is scaled by 0.3.
                    mSketch.draw(viewmtx, projmtx, lightIntensity, currentScale, rot, Math.PI * DrawSettings.wallXRotation / 4d, Math.PI * DrawSettings.wallYRotation / 4d, followPose);
                }

                // A tap with no valid hit pose is used up and ignored.
                if (tap != null && followPose != null) {
                    mSketchAnchor = lSession.createAnchor(followPose);

                    // Moves 2 to 3, so the next frame draws at the anchor.
                    stage++;
                    needToChangeStage = true;
                }
            } else if (stage == 3) {

                // Vertical planes turn the sketch by -90 degrees, floors by 180
                double rot = placedOnVertical ? currentRotate - Math.PI / 2d : currentRotate + Math.PI;

                // Offsets are relative to the anchor pose; currentX 0.25 gives shiftX 0.5.
                mSketch.shiftX = currentX * 2f;
                mSketch.shiftY = DrawSettings.wallPushPull * .3f;
                mSketch.shiftZ = currentY * 2f;
                mSketch.setOpacity(DrawSettings.opacity);
                mSketch.setWrap(DrawSettings.wallHWrap, DrawSettings.wallVWrap);
                // The anchor pose is read each frame so the sketch follows ARCore's refinements of
                // it.
                mSketch.draw(viewmtx, projmtx, lightIntensity, currentScale, rot, Math.PI * DrawSettings.wallXRotation / 4d, Math.PI * DrawSettings.wallYRotation / 4d, mSketchAnchor.getPose());
            }

            // In this mode the photo includes the planes and sketch drawn above.
            if (isWhole && shouldMakePhoto) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                capturePhoto();
            }
        } catch (Throwable t) {
            // Avoid crashing the application due to unhandled exceptions.
            TimberLogger.logThrowable("Exception on the OpenGL thread", t);
        }
    }


    /**
     * Stores the size and decodes the sketch image only to get its aspect ratio, then reloads both
     * models and binds the camera texture to the session.
     */
    public final void onSurfaceChanged(int width, int height, int orientation, int oesTextureId)
    {
        TimberLogger.logDebug("GpuImagelifecycle", "MainView onSurfaceChanged");
        w = width;
        h = height;
        savedX = 0;
        savedY = 0;

        ArCoreRotationHelper mDisplayRotationHelper = ((DrawBaseActivity) context).mDisplayRotationHelper;

        if (mDisplayRotationHelper != null)
            mDisplayRotationHelper.onSurfaceChanged(width, height);

        GLES20.glViewport(0, 0, width, height);
        String imageSketchTitle = ((DrawBaseActivity) context).getViewModelTitle();

        // If no file exists at this path, no model is loaded and no error is shown.
        File imageFile = new File(imageSketchTitle);

        if (imageFile.exists())
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPremultiplied = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // A null decode result means the file could not be decoded, which shows an error and
            // closes the activity.
            Bitmap mBitmap = BitmapFactory.decodeFile(imageSketchTitle, options);

            if (mBitmap != null) {
                try
                {
                    mBitmap.setHasAlpha(true);

                    // Create the obj renderer and upload models to the GPU.
                    mSketch.bitmapHW = mBitmap.getWidth() * 1f / mBitmap.getHeight();
                    mBitmap.recycle();

                    // Runs on every surface change, so the model is reset before it is loaded
                    // again.
                    mSketch.resetModel();

                    mSketch.loadModel(context, orientation, "andy_shadow.obj");

                    mSketch.applyDefaults();
                    mSketch.setGridMode(SketchRenderer.GridMode.Grid);
                    mAndy.loadDebugModel(context);
                    mAndy.applyDefaults();
                    mAndy.setGridMode(SketchRenderer.GridMode.Grid);
                } catch (IOException e) {
                    TimberLogger.logException("Failed to read obj file", e);
                    e.printStackTrace();
                }
            } else {
                ((DrawBaseActivity) context).alertError(R.string.publish_artworks_choose_error);
                ((DrawBaseActivity) context).finish();
            }
        }

        // Locked so the texture name does not change while another thread updates the session.
        synchronized (((DrawBaseActivity) context).arSessionLock)
        {
            Session lSession = ((DrawBaseActivity) context).mSession;

            if (lSession != null) {
                lSession.setCameraTextureName(oesTextureId);
            }
        }

        TimberLogger.logDebug("GpuImagelifecycle", " setCameraTextureName");
    }


    /**
     * A new GL context starts placement over at stage 1 and makes a fresh LoadFrameHelper. A
     * failed plane texture load is only logged.
     */
    public final void onSurfaceCreated()
    {
        stage = 1;

        // Log the OpenGL version for debugging purposes.
        TimberLogger.logInfo("opengl", "Version: " + GLES10.glGetString(GLES10.GL_VERSION));

        loadFrameHelper = new LoadFrameHelper();

        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);

        try
        {
            mPlaneRenderer.loadTexture(context);
        }
        catch (IOException e) {
            TimberLogger.logException("Failed to read plane texture", e);
        }
    }


    /**
     * The bitmap is created at the capture's w x h and reused while that size stays the same.
     */
    public final void capturePhoto() {
        if (shouldMakePhoto)
        {
            // Pixels are read into the helper's buffer before getFrameMat fetches them as a Mat.
            loadFrameHelper.readPixels(w, h, loadFrameHelper.pboIndexL);

            if (resultPhoto == null || resultPhoto.getWidth() != w || resultPhoto.getHeight() != h)
               resultPhoto = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Mat tmp;

            tmp = loadFrameHelper.getFrameMat(w, h);
            // If getFrameMat returns null, resultPhoto keeps its old contents.
            if (tmp != null) {
                // Fetch the frame again while it comes back empty, at most five more times
                for (int attempt = 0; attempt < 5 && LoadFrameHelper.isEmptyFrame(tmp); attempt++) {
                    tmp = loadFrameHelper.getFrameMat(w, h);
                }
                Core.c(tmp, tmp);
                Utils.matToBitmap(tmp, resultPhoto, false);
            }

            // Cleared even when no frame was obtained, so a failed capture is not retried.
            shouldMakePhoto = false;
        }
    }



    //Unlock the stage and reset the sketch placement values.
    public final void resetSketch() {
        // Same monitor as handleStageChange, so a reset cannot interleave with a stage change
        // being handled.
        synchronized (this) {
            if (mSketchAnchor != null) {
                mSketchAnchor.detach();
                mSketchAnchor = null;
            }

            currentScale = 1f;
            currentRotate = 0;
            currentX = 0;
            currentY = 0;
            savedX = 0;
            savedY = 0;
            // Stage 2 makes the sketch follow screen centre again on the next frame.
            stage = 2;
            needToChangeStage = true;
        }
    }


    /**
     * Holds arSessionLock so that a session update does not overlap drawing or the texture
     * binding.
     */
    public final void updateFrameLocked(MainRenderer rendererLocal) {
        synchronized (((DrawBaseActivity) context).arSessionLock)
        {
            updateSessionFrame(rendererLocal);
        }
    }

    /**
     * A null session clears all frame state. While the activity reports a pause, the last frame is
     * kept. A failed update is printed and also keeps the previous frame.
     */
    public final void updateSessionFrame(MainRenderer rendererLocal)
    {
        Session lSession = ((DrawBaseActivity) context).mSession;

        if (lSession == null) {
            frame = null;
            camera = null;
            frameSession = null;
            return;
        }

        ArCoreRotationHelper displayRotationHelper = ((DrawBaseActivity) context).mDisplayRotationHelper;

        // Notify ARCore session that the view size changed so that the perspective matrix and the video background can be properly adjusted.
        displayRotationHelper.updateSessionIfNeeded(lSession);
        try
        {
            // Obtain the current frame from ARSession.
            if (!((DrawBaseActivity) context).sessionPaused)
            {
                frame = lSession.update();
                frameSession = lSession;
                camera = frame.getCamera();

                float[] projmtx = new float[16];
                float[] viewmtx = new float[16];
                camera.getProjectionMatrix(projmtx, 0, 0.1f, 100.0f);
                camera.getViewMatrix(viewmtx, 0);

                // Point sync runs only in paper mode, with the remote flag on and the camera
                // tracking.
                if (DrawSettings.drawMode == DrawSettings.DrawMode.PAPER && FBConfig.ArcorePointsFromCore &&  camera.getTrackingState() == TrackingState.TRACKING) {
                    syncPointsWithCore(viewmtx, projmtx, rendererLocal);
                }
            }
        }
        catch (CameraNotAvailableException | SessionPausedException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * In FLOOR mode, stages 1, 2 and 4 post work to the main thread. Stage 3 in any mode marks the
     * position found, tracks analytics and advances the experiment.
     */
    public final void handleStageChange()
    {
        synchronized (this)
        {
            if (needToChangeStage) {
                needToChangeStage = false;

                switch (stage)
                {
                    case 1: {
                        DrawBaseActivity activity = (DrawBaseActivity) context;
                        if (DrawSettings.drawMode == DrawSettings.DrawMode.FLOOR)
                            activity.getMainHandler().post(new DrawUiRunnable(6, activity));
                        break;
                    }
                    case 2: {
                        DrawBaseActivity activity = (DrawBaseActivity) context;
                        if (DrawSettings.drawMode == DrawSettings.DrawMode.FLOOR)
                            activity.getMainHandler().post(new DrawUiRunnable(2, activity));
                        break;
                    }
                    case 3:
                        ((DrawBaseActivity) context).markSketchPositionFound();
                        analyticsHelper.trackSimpleEvent("ar_project_sketch_added_on_floor");
                        ((DrawBaseActivity) context).proceedExperimentAndMoveState();
                        break;
                    case 4: {
                        DrawBaseActivity activity = (DrawBaseActivity) context;
                        if (DrawSettings.drawMode == DrawSettings.DrawMode.FLOOR)
                            activity.proceedExperimentAndMoveState();
                        break;
                    }
                }
            }
        }
    }

    public final void queueSingleTap(MotionEvent motionEvent)
    {
        // The caller's event may be recycled after dispatch, so a copy is queued. offer drops the
        // copy when 16 taps are waiting.
        MotionEvent event = MotionEvent.obtain(motionEvent);
        mQueuedSingleTaps.offer(event);
    }
}
