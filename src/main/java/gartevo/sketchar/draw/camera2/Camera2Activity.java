/*
 * Shows a live camera preview in a TextureView. onCreate builds one Camera2Helper per camera id
 * from CameraManager, and once the view's surface exists the helper in slot 0 gets that
 * SurfaceTexture and opens the camera. onSurfaceTextureAvailable reads myCameras[0], so the array
 * must already be filled by onCreate.
 */
package gartevo.sketchar.draw.camera2;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.TextureView;

import androidx.annotation.Nullable;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.draw.gpu.ShadersHelper;
import gartevo.sketchar.view.L;

public class Camera2Activity extends BaseActivity implements TextureView.SurfaceTextureListener{

    private static final String LOG_TAG = "camera222";

    private ShadersHelper shadersHelper;
    /**
     * Indexed by each camera id parsed as an integer, not by list position.
     */
    Camera2Helper[] myCameras = null;
    private CameraManager mCameraManager = null;
    private int cameraTexture;
    private SurfaceTexture mSTexture;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        layoutId = R.layout.activity_camera2;
        super.onCreate(savedInstanceState);
        ((TextureView) findViewById(R.id.camera2_texture)).setSurfaceTextureListener(this);

        this.mCameraManager = (CameraManager) this.getSystemService(CAMERA_SERVICE);
        try {
            String[] CameraIds = this.mCameraManager.getCameraIdList();
            // Init camera helper
            myCameras = new Camera2Helper[CameraIds.length];
            // Ids must be decimal numbers from 0 to count minus one; for example ids "0" and "1"
            // fill slots 0 and 1 of a two-slot array.
            for (String cameraId : CameraIds) {
                L.i(LOG_TAG, "cameraID: " + cameraId);
                int id = Integer.parseInt(cameraId);
                myCameras[id] = new Camera2Helper(mCameraManager, cameraId);
                myCameras[id].viewFormatSize(ImageFormat.JPEG);
            }
        } catch (CameraAccessException e) {
            // On failure the array may stay partly or wholly empty.
            L.e(LOG_TAG, e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {

            myCameras[0].setTexture(texture);
            myCameras[0].openCamera(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {

    }
}
