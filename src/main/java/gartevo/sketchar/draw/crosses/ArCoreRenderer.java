/*
 * Drives an AR flow that places a sketch on the GL thread, using either ARCore or AR Engine as
 * AREngineSupported selects. Each frame, updateCamera must run first to refresh frame and camera,
 * or engineFrame and engineCamera. onDrawFrame then draws the background, the planes and the
 * overlay for the current stage, and can capture the framebuffer into resultPhoto. The integer
 * stage moves from 1 (looking for planes) through placing a wall or floor anchor to drawing the
 * sketch. nextStage, previousStage and the frame loop change it and raise needToChangeStage, which
 * updateStageUI consumes once per frame to create or detach anchors, reset the gesture transform
 * and call the activity's stage methods. Separately, arCorePointsLoadAndSend turns normalised
 * screen points into anchors and sends four of them, reprojected, with their world positions to
 * the native layer.
 */
package gartevo.sketchar.draw.crosses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.util.Log;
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
import com.huawei.hiar.ARAnchor;
import com.huawei.hiar.ARCamera;
import com.huawei.hiar.ARFrame;
import com.huawei.hiar.ARHitResult;
import com.huawei.hiar.ARLightEstimate;
import com.huawei.hiar.ARPlane;
import com.huawei.hiar.ARPointCloud;
import com.huawei.hiar.ARSession;
import com.huawei.hiar.ARTrackable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import gartevo.sketchar.MainActivity;
import gartevo.sketchar.draw.DrawStatics;
import gartevo.sketchar.draw.arcore.BackgroundRenderer;
import gartevo.sketchar.draw.arcore.ObjectRenderer;
import gartevo.sketchar.draw.arcore.PlaneRenderer;
import gartevo.sketchar.draw.arcore.PointCloudRenderer;
import gartevo.sketchar.draw.arengine.EnginePlaneRenderer;
import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.view.L;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * Holds a Context that must be a DrawCrossesActivity: most methods cast it to reach the sessions,
 * the rotation helper and the stage callbacks.
 */
public class ArCoreRenderer {
    private static final String TAG = gartevo.sketchar.draw.arcore.ArCoreRenderer.class.getSimpleName();

    /**
     * Current step of the flow. The code reacts to values 1 to 4, and any change that should
     * update the UI must also set needToChangeStage.
     */
    public int stage = 1;

    /**
     * Set in the constructor. Every per-frame branch uses the AR Engine objects when it is true
     * and the ARCore ones otherwise.
     */
    public boolean AREngineSupported = false;
    private final BackgroundRenderer mBackgroundRenderer = new BackgroundRenderer();
    /**
     * updateCamera hands this renderer's texture id to the AR Engine session on every update.
     */
    public final gartevo.sketchar.draw.arengine.BackgroundRenderer mArEngineBackgroundRenderer = new gartevo.sketchar.draw.arengine.BackgroundRenderer();
    private final ObjectRenderer mSketch = new ObjectRenderer();
    private final ObjectRenderer mWallLine = new ObjectRenderer();
    private final ObjectRenderer mWall = new ObjectRenderer();
    private final ObjectRenderer mAndy = new ObjectRenderer();
    private final PlaneRenderer mPlaneRenderer = new PlaneRenderer();
    private final EnginePlaneRenderer mEnginePlaneRenderer = new EnginePlaneRenderer();
    private final PointCloudRenderer mPointCloud = new PointCloudRenderer();
    private final float[] mAnchorMatrix = new float[16];

    /**
     * Live transform changed from outside this class. Stages 3 and 4 double the X and Y offsets
     * before passing them as shifts. In wall mode, updateStageUI resets all four to 0, 0, 0 and
     * scale 1 when entering stages 1 to 4.
     */
    public float currentX = 0.0f;
    public float currentY = 0.0f;
    public float currentRotate = 0.0f;
    public float currentScale = 1.0f;
    /**
     * Opacity passed to the sketch each frame in stages 3 and 4. No stage change resets it.
     */
    public float opacity = 0.5f;

    /**
     * Zeroed together with the current values on stage changes and in onSurfaceChanged.
     */
    public float savedX = 0.0f;
    public float savedY = 0.0f;
    /**
     * Chooses when a requested photo is taken. When false, capture happens right after the camera
     * background is drawn, before planes and sketch. When true, it happens at the end of
     * onDrawFrame, with every overlay drawn.
     */
    public boolean isWhole = false;

    String sketchPath;

    /**
     * Wall transform frozen from the current values when stage 4 is entered in wall mode. Stage 4
     * draws the wall with wallRotate and the wallShift values, so currentX, currentY and
     * currentRotate can then move the sketch relative to it.
     */
    protected float wallScale,wallRotate,wallShiftX,wallShiftY;
    // Tap handling and UI.
    final ArrayBlockingQueue<MotionEvent> mQueuedSingleTaps = new ArrayBlockingQueue<>(16);

    /**
     * Raised by every stage change. updateStageUI clears it while holding the same lock as
     * nextStage and previousStage.
     */
    public boolean needToChangeStage = false;

    /**
     * Refreshed by updateCamera on the ARCore path. It keeps the previous frame while the session
     * is paused or when update throws.
     */
    Frame frame;
    Camera camera;

    /**
     * Refreshed by updateCamera on the AR Engine path and read by onDrawFrame and the stage logic
     * in the same frame.
     */
    public ARCamera engineCamera;
    public ARFrame engineFrame;

    /**
     * ARCore floor anchor for the sketch, replaced on each successful stage 2 tap. The old anchor
     * is detached first, so only one is kept.
     */
    private Anchor mSketchAnchor;
    /**
     * AR Engine counterpart of mSketchAnchor, replaced the same way.
     */
    private ARAnchor mSketchEngineAnchor;
    /**
     * AR Engine wall base anchor. updateStageUI creates it in stage 3 from the centre hit and
     * detaches it when stage 1 or 2 is entered in wall mode.
     */
    private ARAnchor mWallEngineAnchor;
    Anchor wallAnchor;

    /**
     * Surface size in pixels, set in onSurfaceChanged. It is used for centre hit tests, point
     * mapping and photo size.
     */
    public int w;
    public int h;

    private Context context;

    /**
     * Photo request flag, cleared after each capture attempt in onDrawFrame. While it is true,
     * getPhoto returns null.
     */
    public boolean shouldMakePhoto;

    public Bitmap resultPhoto;


    private LoadFrameHelper loadFrameHelper;

    /**
     * Flat list of x,y pairs treated as 0..1 screen fractions. It is only read while
     * pointsFromCoreUpdated is true.
     */
    public ArrayList<Float> pointsFromCore;
    public boolean pointsFromCoreUpdated;

    /**
     * Mixed list of ARCore Anchor and AR Engine ARAnchor objects, so every use checks the type.
     */
    ArrayList<Object> anchorsFromCore = new ArrayList<>();


    /**
     * Stores only the context, path and flag. GL resources are created later, in onSurfaceCreated
     * and onSurfaceChanged.
     */
    public ArCoreRenderer(Context context, String openglSketchPath, boolean AREngineSupported) {
        this.context = context;
        this.sketchPath = openglSketchPath;
        this.AREngineSupported = AREngineSupported;
    }

    /**
     * Must run on the GL thread. The bitmap is decoded only to give mSketch its proportions and is
     * recycled at once; mSketch is then built with defaultTexture. The wall and wall-line models
     * are built here too. An IOException from any model skips the rest and is only logged.
     */
    private void initSketchTexture(String absoluteSketchPath, int defaultTexture) {

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Premultiplied ARGB_8888, together with setHasAlpha(true), keeps the sketch's
            // transparency in the decoded bitmap.
            opts.inPremultiplied = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap bitmapSketch = BitmapFactory.decodeFile(absoluteSketchPath, opts);
            bitmapSketch.setHasAlpha(true);
            mSketch.setProportion(bitmapSketch);
            bitmapSketch.recycle();
            mSketch.createOnGlThread(context,"andy_shadow.obj", defaultTexture);
            mSketch.setMaterialProperties(0.0f, 3.5f, 1.0f, 6.0f);
            mSketch.setBlendMode(ObjectRenderer.BlendMode.Grid);

            mWall.createOnGlThread(context,"wall.obj", "wall_blue.png","wall_gray.png","wall_gray.png");
            mWall.setMaterialProperties(0.0f, 3.5f, 1.0f, 6.0f);
            mWall.setBlendMode(ObjectRenderer.BlendMode.Grid);


            mWallLine.createOnGlThread(context,"wallline.obj", "wall_line.png");
            mWallLine.setMaterialProperties(0.0f, 3.5f, 1.0f, 6.0f);
            mWallLine.setBlendMode(ObjectRenderer.BlendMode.Grid);

        } catch (IOException e) {
            L.e(TAG, "Failed to read obj file");
            e.printStackTrace();
        }

    }

    /**
     * Has two phases on successive calls. When pointsFromCoreUpdated is set, it replaces the
     * anchors with new ones hit-tested from the points. Otherwise it reprojects the existing
     * anchors and sends them once exactly four exist. projmtx and viewmtx are used only in the
     * send phase.
     */
    public void arCorePointsLoadAndSend(float[] projmtx, float[] viewmtx, MainRenderer mainRenderer) {

        if (pointsFromCoreUpdated) {

            Log.d("pontst", "update");

            if (pointsFromCore != null) {


                if (pointsFromCore.size() > 0) {



                    Log.d("pontst", "from core22:" + pointsFromCore.get(0) + " " + pointsFromCore.get(1)
                            + pointsFromCore.get(2) + " " + pointsFromCore.get(3) + pointsFromCore.get(4) + " "
                            + pointsFromCore.get(5) + pointsFromCore.get(6) + " " + pointsFromCore.get(7));
                    // Cleared before the hit tests, so the next call goes to the send phase even
                    // if some points miss.
                    pointsFromCoreUpdated = false;

                    // Old anchors are detached before the list is cleared, so the session stops
                    // tracking them.
                    if (anchorsFromCore != null) {
                        if (anchorsFromCore.size() > 0) {
                            for (Object anchor : anchorsFromCore) {
                                if (anchor instanceof Anchor) {
                                    ((Anchor) anchor).detach();
                                }
                                if (anchor instanceof ARAnchor) {
                                    ((ARAnchor) anchor).detach();
                                }
                            }

                            anchorsFromCore.clear();
                        }
                    }

                    int i = 0;

                    // Steps through pairs; a trailing unpaired value is ignored.
                    while (i + 1 < pointsFromCore.size()) {

                        // Maps a 0..1 point to pixels, mirrored on both axes. With scaleX 1, x
                        // 0.25 gives (−0.5+1)/2 = 0.25, so the pixel is w − 0.25w = 0.75w. The
                        // value 0.5 maps to w/2 whatever the scale.
                        Float x = w - (((pointsFromCore.get(i) * 2 - 1) * MainRenderer.scaleX + 1) / 2) * w;
                        Float y = h - (((pointsFromCore.get(i + 1) * 2 - 1) * MainRenderer.scaleY + 1) / 2) * h;

                        if (AREngineSupported) {


                            // Only the first non-null hit makes an anchor. A point with no hit
                            // adds none, so the list can end up shorter than the number of pairs.
                            Collection<ARHitResult> result = engineFrame.hitTest(x, y);

                            for (ARHitResult hit : result) {

                                if (hit != null) {

                                    anchorsFromCore.add(hit.createAnchor());
                                    break;
                                }
                            }
                        } else {


                            // Same first-hit rule on the ARCore frame.
                            List<HitResult> result = frame.hitTest(x, y);

                            for (HitResult hit : result) {

                                if (hit != null) {

                                    anchorsFromCore.add(hit.createAnchor());
                                    break;
                                }
                            }

                        }
                        i += 2;
                    }

                }
            }
        } else {
            Log.d("pontst", "send");


            // Sends only when exactly four anchors exist; any other count sends nothing and waits
            // for a new point update.
            if (anchorsFromCore.size() == 4) {
                ArrayList<Float> pointsScreen = new ArrayList<>();
                ArrayList<Float> pointsReal = new ArrayList<>();


                for (Object anch : anchorsFromCore) {
                    // The screen position comes from reprojecting the anchor's current pose, not
                    // from the original point.
                    double screenPoints[] = world2Screen(MainRenderer.scaleX, MainRenderer.scaleY, anch, projmtx, viewmtx);
                    pointsScreen.add((float) screenPoints[0]);
                    pointsScreen.add((float) screenPoints[1]);

                    if (anch instanceof ARAnchor) {
                        ARAnchor engineAnchor = (ARAnchor) anch;
                        pointsReal.add(engineAnchor.getPose().tx());
                        pointsReal.add(engineAnchor.getPose().ty());
                        pointsReal.add(engineAnchor.getPose().tz());
                    } else {
                        Anchor anchor = (Anchor) anch;
                        pointsReal.add(anchor.getPose().tx());
                        pointsReal.add(anchor.getPose().ty());
                        pointsReal.add(anchor.getPose().tz());
                    }

                }

                Log.d("pontst", "core22 sending points:" + pointsScreen.toString());

                // Screen pairs and world x,y,z triples are built in the same anchor order, so
                // entry k of each list belongs to the same anchor.
                Log.d("pontst", "sending points:" + CVJNINative.putARCorePoints(pointsScreen, pointsReal).toString());

            }
        }

    }

    /**
     * Uses only the ARCore frame and camera, and returns without drawing while tracking is paused.
     * It draws mAndy at each ARCore Anchor when more than one anchor is stored; ARAnchor entries
     * are passed over.
     */
    public void drawPointsFromCore() {


        float viewmtx[] = new float[16];
        float projmtx[] = new float[16];

        float lightIntensity;

        if (camera.getTrackingState() == TrackingState.PAUSED) {
            return;
        }
        camera.getProjectionMatrix(projmtx, 0, 0.1f, 100.0f);
        camera.getViewMatrix(viewmtx, 0);
        lightIntensity = frame.getLightEstimate().getPixelIntensity();
        PointCloud pointCloud = frame.acquirePointCloud();
        pointCloud.release();

        Log.d("pontst", "anchors count:" + anchorsFromCore.size());


        if (anchorsFromCore != null) {

            if (anchorsFromCore.size() > 1) {
                for (Object anch : anchorsFromCore) {


                    if (anch instanceof Anchor) {


                        Anchor us = (Anchor) anch;

                        mAndy.draw(viewmtx, projmtx, lightIntensity, 0.2f, us);

                    }

                }
            }
        }
    }

    /**
     * Returns null while a capture is pending, so callers can poll until the frame loop has filled
     * resultPhoto. Before any capture it returns resultPhoto as it stands, which starts as null.
     */
    public Bitmap getPhoto() {
        return shouldMakePhoto ? null : resultPhoto;
    }

    /**
     * Synchronised on this, the lock updateStageUI also takes, so the increment and the flag are
     * seen together. The UI work itself runs on the next frame.
     */
    public void nextStage() {
        synchronized (this) {
            stage = stage + 1;
            needToChangeStage = true;
        }

    }

    /**
     * Per-frame GL work. It relies on updateCamera having refreshed this frame's frame or
     * engineFrame, and on onSurfaceChanged having set w, h and the frame helper. Any Throwable is
     * logged and swallowed, so one bad frame does not end the GL thread.
     */
    public void onDrawFrame() {

        ARSession engineSession = ((DrawCrossesActivity) context).mEngineSession;
        Session session = ((DrawCrossesActivity) context).mSession;

        float viewmtx[] = new float[16];
        float projmtx[] = new float[16];

        float lightIntensity = 1f;

        MotionEvent tap;

        // Drawn before the try block, so the background appears even if later steps return early
        // or throw.
        mArEngineBackgroundRenderer.draw(engineFrame);

        try {


             // At most one queued tap is consumed per frame; the rest stay queued for later
             // frames.
             tap = mQueuedSingleTaps.poll();


            // Capturing here, before planes and sketch are drawn, yields the camera image alone.
            if (shouldMakePhoto && !isWhole) {
                if (resultPhoto == null) {
                    resultPhoto = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }
                Mat viewFromCore = loadFrameHelper.getMatLarge(w, h);
                if (viewFromCore != null) {
                    // A nearly transparent read is retried once with a fresh read, and that second
                    // result is used whatever it holds.
                    if (loadFrameHelper.matIsAlmostTransparent(viewFromCore)) {

                        viewFromCore = loadFrameHelper.getMatLarge(w, h);

                        // Flipped around the x-axis because GL framebuffer rows start at the
                        // bottom while bitmap rows start at the top.
                        Core.flip(viewFromCore, viewFromCore, 0);
                        Utils.matToBitmap(viewFromCore, resultPhoto);



                    } else {
                        Core.flip(viewFromCore, viewFromCore, 0);
                        Utils.matToBitmap(viewFromCore, resultPhoto);
                    }
                }
                // Cleared even when no Mat was returned, so a failed capture is not retried and
                // getPhoto then returns resultPhoto as it stands.
                shouldMakePhoto = false;
            }

            if (AREngineSupported) {
                // A paused camera ends the frame here. Plane drawing and stage logic are skipped,
                // and a whole-frame photo request stays pending.
                if (engineCamera.getTrackingState() == ARTrackable.TrackingState.PAUSED) {
                    return;
                }

                engineCamera.getProjectionMatrix(projmtx, 0, 0.1f, 100.0f);
                engineCamera.getViewMatrix(viewmtx, 0);

                ARLightEstimate lightEstimate = engineFrame.getLightEstimate();
                // lightIntensity stays 1 when the AR Engine estimate is not valid.
                if (lightEstimate.getState() != ARLightEstimate.State.NOT_VALID) {
                    lightIntensity = lightEstimate.getPixelIntensity();
                }

                // The point cloud is drawn only on the AR Engine path; the ARCore branch acquires
                // and releases it without drawing.
                ARPointCloud pointCloud = engineFrame.acquirePointCloud();
                mPointCloud.update(pointCloud);
                mPointCloud.draw(viewmtx, projmtx);
                pointCloud.release();


            } else {
                if (camera.getTrackingState() == TrackingState.PAUSED) {
                    return;
                }
                camera.getProjectionMatrix(projmtx, 0, 0.1f, 100.0f);
                camera.getViewMatrix(viewmtx, 0);
                lightIntensity = frame.getLightEstimate().getPixelIntensity();
                PointCloud pointCloud = frame.acquirePointCloud();
                pointCloud.release();
            }

            if (AREngineSupported) {
                Collection<ARPlane> planes = engineSession.getAllTrackables(ARPlane.class);

                // In wall mode only upward-facing horizontal planes are shown, since the wall
                // anchor must come from such a plane. From stage 3 on, no planes are drawn.
                if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {

                    if (stage < 3) {
                        Collection<ARPlane> horizontalPlanes = new ArrayList<>();

                        for (ARPlane plane : planes) {
                            if (plane.getType() == ARPlane.PlaneType.HORIZONTAL_UPWARD_FACING) {
                                horizontalPlanes.add(plane);
                            }
                        }
                        mEnginePlaneRenderer.drawPlanes(horizontalPlanes, engineCamera.getDisplayOrientedPose(), projmtx);
                    }

                } else {

                    if (stage < 3) {
                        mEnginePlaneRenderer.drawPlanes(planes, engineCamera.getDisplayOrientedPose(), projmtx);
                    }
                }
                // Any plane returned, in any mode, moves stage 1 to 2 once and sends the event.
                // Later iterations see stage 2 and do nothing, and higher stages are never lowered
                // here.
                for (ARPlane plane : planes) {
                    if (stage < 2) {
                        stage = 2;
                        needToChangeStage = true;
                        ((DrawCrossesActivity) context).sendDrawingEvent("ar_project_floor_found");
                    }
                }

            } else {

                // Same plane filtering and stage 1 to 2 rule as the AR Engine branch above.
                Collection<Plane> planes = session.getAllTrackables(Plane.class);

                if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {

                    if (stage < 3) {
                        Collection<Plane> horizontalPlanes = new ArrayList<>();

                        for (Plane plane : planes) {
                            if (plane.getType() == Plane.Type.HORIZONTAL_UPWARD_FACING) {
                                horizontalPlanes.add(plane);
                            }
                        }
                        mPlaneRenderer.drawPlanes(horizontalPlanes, camera.getDisplayOrientedPose(), projmtx);
                    }

                } else {

                    if (stage < 3) {
                        mPlaneRenderer.drawPlanes(planes, camera.getDisplayOrientedPose(), projmtx);
                    }
                }
                for (Plane plane : planes) {
                    if (stage < 2) {
                        stage = 2;
                        needToChangeStage = true;
                        ((DrawCrossesActivity) context).sendDrawingEvent("ar_project_floor_found");
                    }
                }

            }

            // Runs after a plane may have raised needToChangeStage, so the stage 2 UI appears in
            // the same frame.
            updateStageUI();


            // stage 2: wall line preview or sketch placement on tap
            if (stage == 2) {

                if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {

                    if (AREngineSupported) {

                        // The wall line previews where the centre of the view hits an upward floor
                        // plane. It is drawn for each such hit with the live rotation.
                        Collection<ARHitResult> result = engineFrame.hitTest(w / 2, h / 2);

                        for (ARHitResult hit : result) {
                            ARTrackable trackable = hit.getTrackable();

                            if (trackable instanceof ARPlane && ((ARPlane) trackable).isPoseInPolygon(hit.getHitPose())
                                    && ((ARPlane) trackable).getType() == ARPlane.PlaneType.HORIZONTAL_UPWARD_FACING) {
                                mWallLine.draw(viewmtx, projmtx, lightIntensity, 1.0f, 0, 0, currentRotate, hit.getHitPose());

                            }
                        }
                    } else {

                        List<HitResult> result = frame.hitTest(w / 2, h / 2);

                        for (HitResult hit : result) {
                            Trackable trackable = hit.getTrackable();

                            if (trackable instanceof Plane && ((Plane) trackable).isPoseInPolygon(hit.getHitPose())
                                    && ((Plane) trackable).getType() == Plane.Type.HORIZONTAL_UPWARD_FACING) {

                                mWallLine.draw(viewmtx, projmtx, lightIntensity, 1.0f, 0, 0, currentRotate, hit.getHitPose());
                            }
                        }
                    }


                } else {

                    // Outside wall mode, a tap inside a plane polygon sets the floor anchor. The
                    // first qualifying hit wins, and stage moves to 3 with the UI update raised.
                    if (tap != null) {
                        if (!AREngineSupported) {
                            List<HitResult> result = frame.hitTest(tap);

                            for (HitResult hit : result) {
                                Trackable trackable = hit.getTrackable();

                                if (trackable instanceof Plane && ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {
                                    if (mSketchAnchor != null) {
                                        mSketchAnchor.detach();
                                    }
                                    mSketchAnchor = session.createAnchor(hit.getHitPose());
                                    stage = stage + 1;
                                    needToChangeStage = true;
                                    break;
                                }
                            }
                        } else {
                            Collection<ARHitResult> result = engineFrame.hitTest(tap);

                            for (ARHitResult hit : result) {
                                ARTrackable trackable = hit.getTrackable();

                                if (trackable instanceof ARPlane && ((ARPlane) trackable).isPoseInPolygon(hit.getHitPose())) {
                                    if (mSketchEngineAnchor != null) {
                                        mSketchEngineAnchor.detach();
                                    }
                                    mSketchEngineAnchor = engineSession.createAnchor(hit.getHitPose());
                                    stage = stage + 1;
                                    needToChangeStage = true;
                                    break;
                                }
                            }
                        }


                    }
                }

            }


            //handler sketch drawer here

            else if (stage == 3) {

                if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {

                    // The wall follows the live offsets, doubled, on the X and Z axes. Nothing is
                    // drawn until updateStageUI has created the wall anchor.
                    mWall.setShift(currentX * 2.0f, 0.0f, currentY * 2.0f);
                    if (AREngineSupported) {
                        if (mWallEngineAnchor != null) {
                            mWall.draw(viewmtx, projmtx, lightIntensity, 1.0f, 0, 0, currentRotate, mWallEngineAnchor.getPose());
                        }
                    } else if (wallAnchor != null) {
                        mWall.draw(viewmtx, projmtx, lightIntensity, 1.0f, 0, 0, currentRotate, wallAnchor.getPose());
                    }

                } else {

                    // Relies on the anchor set by the stage 2 tap for the active API, and passes
                    // π/2 and currentRotate as the angle arguments.
                    mSketch.setShift(currentX * 2.0f, 0.0f, currentY * 2.0f);
                    mSketch.setOpacity(opacity);
                    if (AREngineSupported) {
                        mSketch.draw(viewmtx, projmtx, lightIntensity, currentScale, Math.PI / 2, currentRotate, 0, mSketchEngineAnchor.getPose());
                    } else {
                        mSketch.draw(viewmtx, projmtx, lightIntensity, currentScale, Math.PI / 2, currentRotate, 0, mSketchAnchor.getPose());
                    }
                }
            }

            else if (stage == 4) {

                if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {

                    // The wall uses the transform frozen when stage 4 began, so gestures now move
                    // only the sketch. Outside wall mode this stage draws no overlay.
                    mWall.setShift(wallShiftX * 2.0f, 0.0f, wallShiftY * 2.0f);


                    if (AREngineSupported) {

                        mWall.draw(viewmtx, projmtx, lightIntensity, 1.0f, wallRotate, 0, mWallEngineAnchor);

                    } else {
                        mWall.draw(viewmtx, projmtx, lightIntensity, 1.0f, wallRotate, 0, wallAnchor);

                    }

                    L.d("shifttt", "currentY: " + currentY);
                    // Sketch offsets add to the wall shift. Height is (0.5 − currentY)·2, so
                    // currentY 0 gives 1.0 and currentY 0.5 gives 0. Scale is tripled.
                    mSketch.setShift(wallShiftX * 2.0f + currentX * 2.0f, (-currentY + 0.5f) * 2.0f, wallShiftY * 2.0f);
                    mSketch.setOpacity(opacity);

                    if (AREngineSupported) {
                        mSketch.draw(viewmtx, projmtx, lightIntensity, currentScale * 3, wallRotate, currentRotate + Math.PI, mWallEngineAnchor);

                    } else {
                        mSketch.draw(viewmtx, projmtx, lightIntensity, currentScale * 3, wallRotate, currentRotate + Math.PI, wallAnchor);
                    }
                }
            }

            // Whole-frame capture after every overlay is drawn, with the same retry, flip and
            // clearing as the earlier capture.
            if (shouldMakePhoto && isWhole) {
                if (resultPhoto == null) {
                    resultPhoto = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }
                Mat viewFromCore = loadFrameHelper.getMatLarge(w, h);
                if (viewFromCore != null) {
                    if (loadFrameHelper.matIsAlmostTransparent(viewFromCore)) {

                        viewFromCore = loadFrameHelper.getMatLarge(w, h);

                        Core.flip(viewFromCore, viewFromCore, 0);
                        Utils.matToBitmap(viewFromCore, resultPhoto);

                    } else {
                        Core.flip(viewFromCore, viewFromCore, 0);
                        Utils.matToBitmap(viewFromCore, resultPhoto);
                    }
                }
                shouldMakePhoto = false;
            }

        } catch (Throwable t) {
            L.e(TAG, "Exception on the OpenGL thread", t);
        }



    }

    /**
     * Requires onSurfaceCreated to have run first, because loadFrameHelper is built there.
     */
    public void onSurfaceChanged(int width, int height, int textureId) {

        L.d("GpuImagelifecycle", "MainView onSurfaceChanged");

        this.w = width;
        this.h = height;

        // Sized to the new surface before any capture reads w by h.
        loadFrameHelper.initPBOLarge(width, height);

        this.savedX = 0.0f;
        this.savedY = 0.0f;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ((DrawCrossesActivity) context).mDisplayRotationHelper.onSurfaceChanged(width, height);
        }

        GLES20.glViewport(0, 0, width, height);


        // The path is re-read from the activity on each surface change, replacing the one given to
        // the constructor.
        sketchPath = ((DrawCrossesActivity) context).getSketchPath();

        File file = new File(sketchPath);
        // A missing sketch file is downloaded, run through convertSketch and written to
        // sketchPath. If the download fails, the file stays missing.
        if (!file.exists()) {

            //download not existing file

            Bitmap bmp = MainActivity.getBitmapFromURL(context, ((DrawCrossesActivity) context).getOnlineSketchPath());


            if (bmp != null) {
                Mat mLasIrM = new Mat(bmp.getHeight(), bmp.getWidth(), CvType.CV_8UC4);
                Mat mLasIm = new Mat(bmp.getHeight(), bmp.getWidth(), CvType.CV_8UC4);
                Utils.bitmapToMat(bmp, mLasIrM);
                CVJNINative.convertSketch(mLasIrM.getNativeObjAddr(), mLasIm.getNativeObjAddr());

                // imwrite expects BGR channel order, so the RGBA Mat from the bitmap is swapped
                // before writing.
                Imgproc.cvtColor(mLasIm, mLasIm, Imgproc.COLOR_RGBA2BGRA);

                Imgcodecs.imwrite(sketchPath, mLasIm);
            }
        }

        // Checked again because exists() queries the disk, so a file written just above now
        // counts. Without a file, none of the three models is created.
        if (file.exists()) {
            initSketchTexture(sketchPath, textureId);
        }
    }

    /**
     * Resets stage to 1 on every new GL surface. It builds the frame helper from the GL version,
     * hands the camera texture to whichever session exists and loads the plane textures. It always
     * returns 0.
     */
    public int onSurfaceCreated(int textureId) {
        stage = 1;

        String version_string = GLES10.glGetString(GLES10.GL_VERSION);

        L.w("opengl", "Version: " + version_string);
        int versionMajor;
        int versionMinor;
        try {
            // Reads the digits after the "OpenGL ES " prefix: in "OpenGL ES 3.2", index 10 is '3'
            // and index 12 is '2'. A non-digit there falls back to the default helper.
            versionMajor = Integer.parseInt(version_string.substring(10, 11));
            versionMinor = Integer.parseInt(version_string.substring(12, 13));
            L.w("opengl", "Version parsed: " + versionMajor + "." + versionMinor);
            loadFrameHelper = new LoadFrameHelper(versionMajor, versionMinor);
        } catch (NumberFormatException e) {
            L.e("opengl", "Failed to parse:" + e.getMessage());
            loadFrameHelper = new LoadFrameHelper();
        }

        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);

        // Pass the camera texture to the session to be filled during update().
        if (AREngineSupported) {
            if (((DrawCrossesActivity) context).mEngineSession != null) {
                ((DrawCrossesActivity) context).mEngineSession.setCameraTextureName(textureId);
            }
        } else {

            if (((DrawCrossesActivity) context).mSession != null) {
                ((DrawCrossesActivity) context).mSession.setCameraTextureName(textureId);
            }
        }

        try {

            // A failure in the first texture skips the second and is only logged.
            mPlaneRenderer.createOnGlThread(context, "trigrid_blue.png");
            mEnginePlaneRenderer.createOnGlThread(context, "trigrid.png");



        } catch (IOException e) {
            L.e(TAG, "Failed to read plane texture");
        }
        return 0;
    }

    /**
     * Same lock and flag as nextStage. In wall mode, entering stage 1 detaches the wall anchor, so
     * stepping back from 2 discards it.
     */
    public void previousStage() {
        synchronized (this) {
            stage = stage - 1;
            needToChangeStage = true;
        }
    }

    /**
     * Must run each frame before onDrawFrame, which reads the frame and camera stored here.
     */
    public void updateCamera(MainRenderer mainRenderer) {


        if (AREngineSupported) {
            ARSession engineSession = ((DrawCrossesActivity) context).mEngineSession;
            ((DrawCrossesActivity) context).mDisplayRotationHelper.updateSessionIfNeeded(engineSession);

            // The camera texture is reassigned to the background renderer's texture on every
            // update, before update() fills it.
            engineSession.setCameraTextureName(mArEngineBackgroundRenderer.getTextureId());
            engineFrame = engineSession.update();
            engineCamera = engineFrame.getCamera();
            float projmtx[] = new float[16];
            float viewmtx[] = new float[16];

            engineCamera.getProjectionMatrix(projmtx, 0, 0.1f, 100.0f);
            engineCamera.getViewMatrix(viewmtx, 0);
        } else {
            Session session = ((DrawCrossesActivity) context).mSession;

            // With no ARCore session, frame and camera keep their previous values.
            if (session == null) {
                return;
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((DrawCrossesActivity) context).mDisplayRotationHelper.updateSessionIfNeeded(session);
            }

            try {

                // update() is skipped while the activity reports the session paused. Camera and
                // pause exceptions are printed, and the previous frame is kept.
                if (!((DrawCrossesActivity) context).sessionPaused) {
                    frame = session.update();
                    camera = frame.getCamera();
                    float projmtx[] = new float[16];
                    float viewmtx[] = new float[16];

                    camera.getProjectionMatrix(projmtx, 0, 0.1f, 100.0f);
                    camera.getViewMatrix(viewmtx, 0);
                }
            } catch (CameraNotAvailableException | SessionPausedException cnae) {
                cnae.printStackTrace();
            }
        }
    }

    /**
     * Does work only when the flag is raised, holding the lock that nextStage and previousStage
     * use. The flag is cleared first, so a case that lowers stage can raise it again for the next
     * frame.
     */
    public void updateStageUI() {
        synchronized (this) {
            if (!needToChangeStage) return;

            needToChangeStage = false;

            switch (stage) {
                case 2:
                    // Entering stage 2 in wall mode drops any wall anchor and resets the gesture
                    // transform, so the wall line preview starts fresh.
                    if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {

                        if (AREngineSupported) {
                            if (mWallEngineAnchor != null) {
                                mWallEngineAnchor.detach();
                                mWallEngineAnchor = null;
                            }
                        } else {
                            if (wallAnchor != null) {
                            wallAnchor.detach();
                            wallAnchor = null;
                            }
                        }
                        mWall.setCurrentTexture(0);

                        currentScale = 1.0f;
                        currentRotate = 0.0f;
                        currentX = 0.0f;
                        currentY = 0.0f;
                        savedX = 0.0f;
                        savedY = 0.0f;

                    }
                    ((DrawCrossesActivity) context).toStageTwo();
                    break;
                case 3:
                    if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {

                        ((DrawCrossesActivity) context).sendDrawingEvent("ar_project_wall_set");

                        // The wall anchor comes from the centre of the view, the same point the
                        // stage 2 wall line preview uses.
                        if (AREngineSupported) {
                            Collection<ARHitResult> result = engineFrame.hitTest(w / 2, h / 2);

                            for (ARHitResult hit : result) {
                                ARTrackable trackable = hit.getTrackable();

                                // Only the first centre hit inside a plane can create the wall
                                // anchor. A hit inside a non-horizontal plane lowers stage by
                                // one instead and ends the search.
                                if (mWallEngineAnchor == null && trackable instanceof ARPlane && ((ARPlane) trackable).isPoseInPolygon(hit.getHitPose())) {

                                    if (((ARPlane) trackable).getType() == ARPlane.PlaneType.HORIZONTAL_UPWARD_FACING) {
                                        mWallEngineAnchor = hit.createAnchor();
                                    } else {
                                        stage -= 1;
                                        needToChangeStage = true;
                                        break;
                                    }
                                }
                            }
                        } else {

                            List<HitResult> result = frame.hitTest(w / 2, h / 2);

                            for (HitResult hit : result) {
                                Trackable trackable = hit.getTrackable();

                                if (wallAnchor == null && trackable instanceof Plane && ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {

                                    if (((Plane) trackable).getType() == Plane.Type.HORIZONTAL_UPWARD_FACING) {
                                        wallAnchor = hit.createAnchor();
                                    } else {
                                        stage -= 1;
                                        needToChangeStage = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // Transforms are reset after the anchor attempt, so stage 3 adjustments
                        // start at zero relative to the anchor.
                        mWall.setCurrentTexture(0);

                        currentScale = 1.0f;
                        currentRotate = 0.0f;
                        currentX = 0.0f;
                        currentY = 0.0f;
                        savedX = 0.0f;
                        savedY = 0.0f;
                    } else {


                        ((DrawCrossesActivity) context).setSheetSearchingEnd();
                        ((DrawCrossesActivity) context).sendDrawingEvent("ar_project_sketch_added_on_floor");

                    }
                    ((DrawCrossesActivity) context).toStageFour();

                    break;
                case 4:

                    if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {
                        ((DrawCrossesActivity) context).sendDrawingEvent("ar_project_sketch_added_on_wall");
                        ((DrawCrossesActivity) context).setSheetSearchingEnd();

                        // Freezes the stage 3 wall transform for stage 4 and resets the live one
                        // for the sketch. Texture index 1 replaces the index 0 used in earlier
                        // stages.
                        wallScale = currentScale;
                        wallRotate = currentRotate;
                        wallShiftX = currentX;
                        wallShiftY = currentY;

                        currentScale = 1.0f;
                        currentRotate = 0.0f;
                        currentX = 0.0f;
                        currentY = 0.0f;
                        savedX = 0.0f;
                        savedY = 0.0f;


                        mWall.setCurrentTexture(1);
                    }
                    ((DrawCrossesActivity) context).toStageFive();

                    break;

                case 1:

                    // Back at stage 1 in wall mode, the wall anchor and transform are cleared as
                    // in stage 2.
                    if (DrawStatics.drawMode == DrawStatics.DrawMode.WALL) {

                        if (AREngineSupported) {
                            if (mWallEngineAnchor != null) {
                                mWallEngineAnchor.detach();
                                mWallEngineAnchor = null;
                            }
                        } else {
                            if (wallAnchor != null) {
                                wallAnchor.detach();
                                wallAnchor = null;
                            }
                        }

                        mWall.setCurrentTexture(0);

                        currentScale = 1.0f;
                        currentRotate = 0.0f;
                        currentX = 0.0f;
                        currentY = 0.0f;
                        savedX = 0.0f;
                        savedY = 0.0f;
                    }

                    ((DrawCrossesActivity) context).toStageOne();
                    break;

            }


        }
    }

    /**
     * MotionEvent.obtain copies the event because the framework recycles the original after
     * dispatch. offer never blocks: when 16 taps are already queued the new one is dropped, yet
     * true is still returned.
     */
    public boolean wallMove(MotionEvent ev) {
        MotionEvent tap = MotionEvent.obtain(ev);
        mQueuedSingleTaps.offer(tap);
        return true;
    }

    /**
     * Projects the anchor's origin through its pose, the view and the projection matrices. It
     * returns a 0..1 screen point, mirrored in x.
     */
    double[] world2Screen(float scaleX, float scaleY, Object anch, float[] projmtx, float[] viewmtx) {

        float[] m = new float[16];

        if (anch instanceof Anchor) {

            Anchor anchor = (Anchor) anch;

            anchor.getPose().toMatrix(m, 0);

        } else if (anch instanceof ARAnchor) {


            ARAnchor anchor = (ARAnchor) anch;
            anchor.getPose().toMatrix(m, 0);
        }


        // A scale of 1 leaves the model matrix equal to the pose matrix.
        float scaleFactor = 1.0f;
        float[] scaleMatrix = new float[16];


        float[] modelMatrix = new float[16];
        float[] modelViewMatrix = new float[16];
        float[] modelViewProjectionMatrix = new float[16];

        Matrix.setIdentityM(scaleMatrix, 0);
        scaleMatrix[0] = scaleFactor;
        scaleMatrix[5] = scaleFactor;
        scaleMatrix[10] = scaleFactor;

        Matrix.multiplyMM(modelMatrix, 0, m, 0, scaleMatrix, 0);
        Matrix.multiplyMM(modelViewMatrix, 0, viewmtx, 0, modelMatrix, 0);


        Matrix.multiplyMM(modelViewProjectionMatrix, 0, projmtx, 0, modelViewMatrix, 0);

        float[] draw = new float[4];

        float[] center = {0, 0, 0.0f, 1.0f};

        Matrix.multiplyMV(draw, 0, modelViewProjectionMatrix, 0, center, 0);

        // The perspective divide turns clip coordinates into normalised device coordinates in
        // −1..1; z is not needed.
        draw[0] = draw[0] / draw[3];
        draw[1] = draw[1] / draw[3];

        double[] out = {0, 0};
        // Divides out scaleX and scaleY, then maps to 0..1 with x mirrored. NDC x 0.5 with scaleX
        // 1 gives 1 − (0.5+1)/2 = 0.25, and NDC y 0.5 with scaleY 1 gives 0.75.
        out[0] = 1.0 - (draw[0] / scaleX + 1.0) / 2.0;
        out[1] = (draw[1] / scaleY + 1.0) / 2.0;

        return out;
    }

}
