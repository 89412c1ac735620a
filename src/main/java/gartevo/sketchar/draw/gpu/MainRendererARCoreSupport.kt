/*
 * Draws the camera's external OES texture through a GLSL ES 3.0 shader pair picked by the host
 * activity's screen rotation. It draws either at the renderer's own w by h for the AR view or at a
 * given video size for recording. Both draw paths and the preview-size lookup cast mContext to
 * DrawBaseActivity, so the renderer only works inside such an activity. prepareCamera2 marks the
 * camera ready once the base setup returns.
 */
package gartevo.sketchar.draw.gpu

import android.content.Context
import android.graphics.PointF
import android.opengl.GLES10
import gartevo.sketchar.draw.DrawBaseActivity

/**
 * Extends MainRenderer, built with true as its second argument, and takes its preview size from
 * the activity's AR session camera config.
 */
@Suppress("deprecation")
@OptIn(androidx.camera.camera2.interop.ExperimentalCamera2Interop::class)
class MainRendererARCoreSupport(context:Context?) : MainRenderer(context,true) {

    /**
     * Sets the GL viewport to the full w by h. It then hands useShader a fragment source (first
     * string) and a vertex source (second string) that match the rotation.
     */
    fun drawCameraForAr() {
        GLES10.glViewport(0, 0, w, h)
        val rot=(mContext as DrawBaseActivity).screenRotation
        // A mContext that is not a DrawBaseActivity throws ClassCastException on the cast above. A
        // rotation other than 0, 90 or 180, such as 270, matches no branch, so useShader is not
        // called.
        when(rot.toInt()) {
            // Rotation 0 mirrors the camera horizontally, so texture coordinate (0.2, 0.7) samples
            // (0.8, 0.7). In every branch the vertex shader maps position (x, y) to (y, -x), so
            // (1, 0) lands at (0, -1). Setting uUseMockFrame to true outputs gray as the mean of
            // red, green and blue.
            0 ->         useShader(0, "#version 300 es\n#extension GL_OES_EGL_image_external_essl3 : require\nprecision highp float;\nuniform bool uUseMockFrame;\nuniform samplerExternalOES sTexture_cam;\nin vec2 texCoordOES;\nlayout( location = 0 ) out vec4 fragColor0;\nvoid main() {\n  vec4 c = texture(sTexture_cam, vec2(1.0 - texCoordOES.x, texCoordOES.y)); \n  if (uUseMockFrame) { \n     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n  } else { \n     fragColor0 = c; \n  } \n}", "#version 300 es\nin vec2 vPosition_OES;\nin vec2 vTexCoord_OES;\nin vec2 vTexCoord_2D;\nout vec2 texCoordOES;\nout vec2 texCoord2D;\nvoid main() {\n  texCoordOES = vTexCoord_OES;\n  texCoord2D = vTexCoord_2D;\n  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n}")
            // Rotation 90 swaps the axes, so (0.2, 0.7) samples (0.7, 0.2).
            90 ->           useShader(0, "#version 300 es\n#extension GL_OES_EGL_image_external_essl3 : require\nprecision highp float;\nuniform bool uUseMockFrame;\nuniform samplerExternalOES sTexture_cam;\nin vec2 texCoordOES;\nlayout( location = 0 ) out vec4 fragColor0;\nvoid main() {\n  vec4 c = texture(sTexture_cam, vec2(texCoordOES.y, texCoordOES.x)); \n  if (uUseMockFrame) { \n     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n  } else { \n     fragColor0 = c; \n  } \n}", "#version 300 es\nin vec2 vPosition_OES;\nin vec2 vTexCoord_OES;\nin vec2 vTexCoord_2D;\nout vec2 texCoordOES;\nout vec2 texCoord2D;\nvoid main() {\n  texCoordOES = vTexCoord_OES;\n  texCoord2D = vTexCoord_2D;\n  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n}")
            // Rotation 180 flips vertically, so (0.2, 0.7) samples (0.2, 0.3).
            180 ->           useShader(0, "#version 300 es\n#extension GL_OES_EGL_image_external_essl3 : require\nprecision highp float;\nuniform bool uUseMockFrame;\nuniform samplerExternalOES sTexture_cam;\nin vec2 texCoordOES;\nlayout( location = 0 ) out vec4 fragColor0;\nvoid main() {\n  vec4 c = texture(sTexture_cam, vec2(texCoordOES.x, 1.0 - texCoordOES.y)); \n  if (uUseMockFrame) { \n     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n  } else { \n     fragColor0 = c; \n  } \n}", "#version 300 es\nin vec2 vPosition_OES;\nin vec2 vTexCoord_OES;\nin vec2 vTexCoord_2D;\nout vec2 texCoordOES;\nout vec2 texCoord2D;\nvoid main() {\n  texCoordOES = vTexCoord_OES;\n  texCoord2D = vTexCoord_2D;\n  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n}")

        }
    }

    /**
     * Uses the same rotation-matched shaders as drawCameraForAr, but sized for a video frame. It
     * makes no glViewport call of its own.
     */
    fun drawCameraForRecord(videoWidth:Int,videoHeight:Int) {
        // The video size is applied before the shader runs, so the draw uses it.
        refreshAllSizes(videoWidth, videoHeight)
        val rot=(mContext as DrawBaseActivity).screenRotation
        when(rot.toInt()) {
            0 ->         useShader(0, "#version 300 es\n#extension GL_OES_EGL_image_external_essl3 : require\nprecision highp float;\nuniform bool uUseMockFrame;\nuniform samplerExternalOES sTexture_cam;\nin vec2 texCoordOES;\nlayout( location = 0 ) out vec4 fragColor0;\nvoid main() {\n  vec4 c = texture(sTexture_cam, vec2(1.0 - texCoordOES.x, texCoordOES.y)); \n  if (uUseMockFrame) { \n     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n  } else { \n     fragColor0 = c; \n  } \n}", "#version 300 es\nin vec2 vPosition_OES;\nin vec2 vTexCoord_OES;\nin vec2 vTexCoord_2D;\nout vec2 texCoordOES;\nout vec2 texCoord2D;\nvoid main() {\n  texCoordOES = vTexCoord_OES;\n  texCoord2D = vTexCoord_2D;\n  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n}")
            90 ->           useShader(0, "#version 300 es\n#extension GL_OES_EGL_image_external_essl3 : require\nprecision highp float;\nuniform bool uUseMockFrame;\nuniform samplerExternalOES sTexture_cam;\nin vec2 texCoordOES;\nlayout( location = 0 ) out vec4 fragColor0;\nvoid main() {\n  vec4 c = texture(sTexture_cam, vec2(texCoordOES.y, texCoordOES.x)); \n  if (uUseMockFrame) { \n     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n  } else { \n     fragColor0 = c; \n  } \n}", "#version 300 es\nin vec2 vPosition_OES;\nin vec2 vTexCoord_OES;\nin vec2 vTexCoord_2D;\nout vec2 texCoordOES;\nout vec2 texCoord2D;\nvoid main() {\n  texCoordOES = vTexCoord_OES;\n  texCoord2D = vTexCoord_2D;\n  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n}")
            180 ->           useShader(0, "#version 300 es\n#extension GL_OES_EGL_image_external_essl3 : require\nprecision highp float;\nuniform bool uUseMockFrame;\nuniform samplerExternalOES sTexture_cam;\nin vec2 texCoordOES;\nlayout( location = 0 ) out vec4 fragColor0;\nvoid main() {\n  vec4 c = texture(sTexture_cam, vec2(texCoordOES.x, 1.0 - texCoordOES.y)); \n  if (uUseMockFrame) { \n     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n  } else { \n     fragColor0 = c; \n  } \n}", "#version 300 es\nin vec2 vPosition_OES;\nin vec2 vTexCoord_OES;\nin vec2 vTexCoord_2D;\nout vec2 texCoordOES;\nout vec2 texCoord2D;\nvoid main() {\n  texCoordOES = vTexCoord_OES;\n  texCoord2D = vTexCoord_2D;\n  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n}")

        }

        // Hands w and h back to refreshAllSizes once the video-sized draw is done. Without this,
        // the most recent refreshAllSizes call would remain the video-sized one.
        refreshAllSizes(w, h)
    }

    /**
     * Turns the AR session's camera texture size into a PointF, so 1920 by 1080 gives (1920.0,
     * 1080.0). It returns null when the session, its camera config or the texture size is null.
     */
    override fun getBestPreviewSizee(): PointF? {
        return (mContext as DrawBaseActivity).mSession?.cameraConfig?.textureSize?.let { PointF(it.width.toFloat(), it.height.toFloat()) }
    }

    override fun prepareCamera2() {
        super.prepareCamera2()
        // The flag is set only after the base preparation returns, so if that throws, the flag
        // stays unset.
        cameraIsReady=true
    }


}
