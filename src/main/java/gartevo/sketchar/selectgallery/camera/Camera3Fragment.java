/*
 * Fragment that shows a live CameraX preview. A tap anywhere on it starts CameraActivity through
 * the contest launcher, passing a fresh temp JPEG path and the contest arguments. The participate
 * type and contest id are read in onCreateView from the bundle that newInstance sets, so the
 * fragment should be created through newInstance. The camera helper is built in onCreateView and
 * bound to the preview surface in every onResume.
 */
package gartevo.sketchar.selectgallery.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.view.AppLogger;

public class Camera3Fragment extends BaseFragment {

   @BindView(R.id.camera3_preview)
    PreviewView cameraView;


   String participateType;
   int contestId;
   Camera3Helper cameraController;

    private File createPhotoFile() throws IOException {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        // createTempFile inserts a unique random part between the prefix and ".jpg". This keeps
        // photos taken within the same second, which share a yyyyMMddHHmmss timestamp, in distinct
        // files in the app cache dir.
        File tempImageFile = File.createTempFile("SketchAR_" + timestamp, ".jpg", getContext().getCacheDir());


        return tempImageFile;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_camera3, null);

        // This needs the bundle from newInstance, which always sets both keys.
        participateType = getArguments().getString("participate_type");
        contestId = getArguments().getInt("contest_id");

        // The helper is created here because onResume, which runs after this, binds it.
        cameraController = new Camera3Helper(getContext());
        ButterKnife.bind(this,v);


        // A click anywhere on the root view starts the capture flow.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCamera();
            }
        });

        return v;
    }
    public static Camera3Fragment newInstance(String participateType, int contestId) {

        Bundle bundle = new Bundle();
        bundle.putString("participate_type",participateType);
        bundle.putInt( "contest_id", contestId);

        Camera3Fragment myFragment = new Camera3Fragment();
        myFragment.setArguments(bundle);

        return myFragment;
    }

    public void launchCamera() {

        // The capture step is wrapped in a callback passed to BaseApplication.runAction, which runs
        // it on the activity's main thread.
        BaseApplication.runAction(getActivity(), new Function0<Unit>() {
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

                        // The result of CameraActivity comes back to this fragment with request
                        // code 124.
                        startActivityForResult( intent, 124);
                    }
                } catch (IOException ex) {
                    // If the temp file cannot be created, an alert is shown and the error is
                    // logged, and no activity is started.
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The helper is bound on every resume, with the fragment itself, the preview's surface
        // provider, the back lens (1) and no video. The Boolean result callback ignores its value.
        cameraController.startCamera(this, cameraView.getSurfaceProvider(), 1, new Function1<Boolean, Unit>() {

            public Unit invoke(Boolean aBoolean) {
                return null;
            }
        }, false);
    }
}
