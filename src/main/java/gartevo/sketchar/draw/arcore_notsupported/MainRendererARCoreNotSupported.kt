/*
 * Feeds the device camera into a GL renderer without ARCore. A Camera2Helper for camera "0"
 * streams into a SurfaceTexture that onSurfaceCreated builds on the renderer's camera texture.
 * onFrameAvailable flags each new frame and copies its transform, and prepareCamera2 later latches
 * that frame under the same lock. Opening and closing the camera and the wait indicator all go
 * through the activity's main handler, so mContext must be a DrawBaseActivity.
 */
package gartevo.sketchar.draw.arcore_notsupported

import android.content.Context
import android.graphics.PointF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.util.Size
import gartevo.sketchar.draw.DrawBaseActivity
import gartevo.sketchar.draw.camera2.Camera2Helper
import gartevo.sketchar.draw.gpu.MainRenderer
import gartevo.sketchar.selectgallery.camera.Camera3Helper

class MainRendererARCoreNotSupported(context: Context?) : MainRenderer(context, false), SurfaceTexture.OnFrameAvailableListener  {
    var mCamera2Helper: Camera2Helper? = null
    var mCamera3Helper: Camera3Helper? = null
    /**
     * Set by onFrameAvailable and cleared once prepareCamera2 has called updateTexImage, so each
     * frame is latched at most once; both sides hold this object's lock.
     */
    private var mUpdateST = false

    /**
     * Stops frame latching, closes an open camera on the main thread and releases the
     * SurfaceTexture.
     */
    override fun finish() {
        super.finish()
        mUpdateST = false
        if ( mCamera2Helper != null) {
            if (mCamera2Helper!!.isOpen())
                (mContext as DrawBaseActivity).mainHandler.post({
                    mCamera2Helper!!.closeCamera()  })
            if (mSTexture != null)
                mSTexture!!.release()
        }
    }

    /**
     * Passes the surface size w x h to the helper and returns its chosen preview size as a PointF,
     * or null when there is no helper or no size is found.
     */
    override fun getBestPreviewSizee(): PointF? {
        if (mCamera2Helper != null) {
            mCamera2Helper!!.setSurfaceSize(w, h)
            val s: Size = mCamera2Helper!!.getBestPreviewSize(w, h) ?: return null

            return PointF(s.width.toFloat(), s.height.toFloat())
        }
        return null
    }

    /**
     * Only records the flag and transform here, leaving updateTexImage to prepareCamera2.
     */
    override fun onFrameAvailable(st: SurfaceTexture) {
        synchronized(this) {
            synchronized(this) { mUpdateST = true }

            st.getTransformMatrix(mCameraTextureTransform)
            convertOESCoords()
        }
    }

    var mSTexture: SurfaceTexture? = null

    override fun onSurfaceCreated() {
        super.onSurfaceCreated()
        // Wraps the renderer's camera texture, so camera frames land in it once updateTexImage
        // runs.
        mSTexture = SurfaceTexture(cameraTexture)
        mSTexture!!.getTransformMatrix(mCameraTextureTransform)
        mSTexture!!.setOnFrameAvailableListener(this)

        mCamera2Helper?.setTexture(mSTexture)

        // Opens the camera only if it is not already open, posting to the main handler because
        // openCamera takes the activity.
        if ( mCamera2Helper?.isOpen() != true)
            (mContext as DrawBaseActivity).mainHandler.post({
                mCamera2Helper?.openCamera(mContext as DrawBaseActivity) })
    }


    /**
     * Starting transform, replaced by the SurfaceTexture's own matrix in onSurfaceCreated and on
     * every frame.
     */
    var mCameraTextureTransform = floatArrayOf(0f, -1f, 0f, 0f, -1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)


    init {
        val manager = mContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        mCamera2Helper = Camera2Helper(manager, "0")

        mCamera3Helper = Camera3Helper(context!!)
    }

    override fun prepareCamera2() {
        super.prepareCamera2()

        synchronized(this) {
            if (mUpdateST) {
                mSTexture!!.updateTexImage()
                mUpdateST = false
            }
        }
        // Once the helper reports the camera configured, hides the wait indicator and sets
        // cameraIsReady after a 500 ms delay; until then it shows the indicator if it is not
        // already showing.
        if (mCamera2Helper!!.cameraConfigured) {
            (mContext as DrawBaseActivity).mainHandler.postDelayed({
                (mContext as DrawBaseActivity).hideWait()

                cameraIsReady = true
            }, 500)
        } else {
            if (  !(mContext as DrawBaseActivity).waitIsShowing)
                (mContext as DrawBaseActivity).mainHandler.post({ (mContext as DrawBaseActivity).showWait() })
        }
    }


}
