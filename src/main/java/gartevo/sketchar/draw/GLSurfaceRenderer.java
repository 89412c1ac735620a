package gartevo.sketchar.draw;

import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceRenderer implements GLSurfaceView.Renderer {
    protected boolean mGLInit = false;
    protected boolean mTexUpdate = false;


    private AssetManager mAssetManager;
    public DrawActivity mDrawActivity;

    public GLSurfaceRenderer(DrawActivity activity, AssetManager am) {
        mDrawActivity = activity;
        mAssetManager = am;
    }


    /**
     * Runs on the GL thread once per frame.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        //  Render a frame for display
        TangoJNINative.onGlSurfaceDrawFrame(mDrawActivity);


    }

    /**
     * The preference is reread on every call, so a change to "lefthanded" takes effect at the next
     * surface change. If unset, it is false.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        //  Notify the library of a change to device geometry.
        //  It may be called multiple times any time device geometry changes.
        boolean isLeft = PreferenceManager.getDefaultSharedPreferences(mDrawActivity).getBoolean("lefthanded", false);

        TangoJNINative.onGlSurfaceChanged(w, h, isLeft);

    }


    /**
     * Runs again after the GL context is recreated, so surfaceCreated must handle repeated calls.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //  Notify the library that the GL Surface has been created or recreated.
        //  This is called at least once prior to any of the above functions,
        //  and may be called again later if the GL context is lost or recreated.
        mDrawActivity.surfaceCreated(mAssetManager);
    }


}
