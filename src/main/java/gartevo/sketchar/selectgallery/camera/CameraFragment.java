/*
 * Fragment that shows a live OpenCV camera preview. A tap starts CameraActivity through the
 * contest launcher with a fresh temp JPEG path and the contest arguments. Each preview frame
 * passes through a listener that may transform it in place before returning it for display. The
 * view's rotation follows the display rotation and is recomputed on creation and on every
 * configuration change. onPause and onResume make paired calls on the camera view.
 */
package gartevo.sketchar.selectgallery.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.contests.ContestPhotoHelper;
import gartevo.sketchar.view.AppLogger;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;
import org.opencv.core.Core;
import org.opencv.core.Mat;

public class CameraFragment extends BaseFragment {

   @BindView
    JavaCameraView cameraView;

   String participateType;
   int contestId;
   /**
    * Holds the preview angle from the last applyRotation call, before any extra adjustment.
    */
   private float rotationAngle;

    private File createPhotoFile() throws IOException {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        File tempImageFile = File.createTempFile("SketchAR_" + timestamp, ".jpg", getContext().getCacheDir());


        return tempImageFile;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_camera, null);

        participateType = getArguments().getString("participate_type");
        contestId = getArguments().getInt("contest_id");

        // Binding must come before the listener and the rotation below, since cameraView is null
        // until then.
        ButterKnife.bind(this,v);

        cameraView.setCvCameraViewListener(new CameraBridgeViewBase.CvCameraViewListener2() {


            public void onCameraViewStarted(int width, int height) {
            }


            public void onCameraViewStopped() {
            }

            @Override
            public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame cvCameraViewFrame) {

                // OpenCV displays the Mat that this method returns, so working on this frame and
                // returning it avoids a copy.
                Mat rgba = cvCameraViewFrame.b();
                if(cameraView.z()) {
                    // Source and destination are the same Mat, so the frame is changed in place
                    // only when cameraView.z() is true.
                    Core.c( rgba, rgba,-1);
                }

                return rgba;
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCamera();
            }
        });

        // This needs both the bound cameraView and the attached activity's window manager.
        applyRotation();
        return v;
    }

    private void applyRotation() {

        int surfaceRotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        // Preview angle for the current display rotation
        int angle;
        // Maps display rotation to the preview angle as (90 - display degrees) mod 360: 0→90,
        // 90→0, 180→270 and 270→180. Any unexpected value falls through the default and is treated
        // like ROTATION_0.
        switch (surfaceRotation) {
            default:
            case Surface.ROTATION_0:
                angle = 90;
                break;
            case Surface.ROTATION_90:
                angle = 0;
                break;
            case Surface.ROTATION_180:
                angle = 270;
                break;
            case Surface.ROTATION_270:
                angle = 180;
                break;
        }

        // The angle is stored before the adjustment below, so rotationAngle never includes the
        // extra 90.
        rotationAngle = angle;
        AppLogger.debug("canvas", "rotation:"+surfaceRotation+" angle: " + angle);
        // When BaseApplication.rotateCameraQuarterTurn is true, the applied angle gets another 90 degrees. For example,
        // ROTATION_90 yields 90 instead of 0, and ROTATION_180 yields 360, which is a full turn.
        if(BaseApplication.rotateCameraQuarterTurn)angle+=90;
        // View.setRotation turns the whole view around its pivot, not the frames inside it.
        cameraView.setRotation(angle);

    }

    public void launchCamera() {

        // The capture step runs only when ContestPhotoHelper.ContestLauncher.launch invokes this
        // callback.
        ContestPhotoHelper.ContestLauncher.launch((BaseActivity) getActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {


                Activity activity = getActivity();
                Intent intent =  new Intent(getActivity(), CameraActivity.class);
                File photoFile = null;
                try {
                    photoFile = createPhotoFile();
                    if (photoFile != null) {
                        intent.putExtra("filepath", photoFile.getPath());
                        intent.putExtra("participate_type",participateType);
                        intent.putExtra( "contest_id", contestId);

                        // The result comes back with request code 124, the same code
                        // Camera3Fragment uses.
                        startActivityForResult( intent, 124);
                    }
                } catch (IOException ex) {
                    // If file creation fails, an alert is shown and the error is logged, and
                    // CameraActivity is not started.
                    new AlertDialog.Builder( getActivity())
                            .setTitle("Alert")
                            .setMessage( "Failed to create a new File")
                            .show();

                    AppLogger.logError("onLaunchCamera ", "Error : " + ex.getMessage(), ex);
                }



                return null;
            }
        });


    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The display rotation may have changed, so the preview angle is recomputed. When the
        // activity is recreated instead, onCreateView recomputes it.
        applyRotation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is paired with cameraView.j() in onResume, so the two calls track the fragment's
        // foreground state.
        cameraView.g();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This counterpart to cameraView.g() in onPause runs on every resume, including the first
        // one after onCreateView.
        cameraView.j();
    }

}
