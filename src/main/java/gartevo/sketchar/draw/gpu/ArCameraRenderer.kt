/*
 * Draws the camera image across the screen as a MainRenderer, picking a shader pair by the host
 * activity's screen rotation. getBestPreviewSize reads the AR session's camera texture size under
 * the activity's session lock, and onBeforeDraw raises the inherited cameraIsReady flag.
 * applyRotationShader sets a full-screen viewport and then passes drawWithProgram a fragment
 * shader that mirrors or transposes the camera texture coordinates, together with one vertex
 * shader that is the same in every branch. The context must be a DrawBaseActivity, because each
 * method that reads it casts it.
 */
package gartevo.sketchar.draw.gpu

import android.content.Context
import android.graphics.PointF
import android.opengl.GLES10
import gartevo.sketchar.draw.DrawBaseActivity

class ArCameraRenderer : MainRenderer {

    /**
     * This class only sets the inherited cameraIsReady flag here and never clears it.
     */
    override fun onBeforeDraw() {
        cameraIsReady = true
    }

    /**
     * Passes true as the second argument to MainRenderer's constructor. If the context is not a
     * DrawBaseActivity, the casts below throw ClassCastException.
     */
    constructor(context: Context) : super(context, true)



    /**
     * Returns the camera texture size as floats, or null when the activity has no session. For
     * example, a 1920x1080 texture gives PointF(1920f, 1080f).
     */
    override fun getBestPreviewSize(): PointF? {
        var pPreviewSize: PointF?
        synchronized((mContext as DrawBaseActivity).arSessionLock) {
            // The value is assigned inside the block synchronized on arSessionLock, so this read
            // cannot interleave with other blocks that hold that lock. It is returned after the
            // lock is released.
            pPreviewSize =
                (mContext as DrawBaseActivity).mSession?.let {
                    val previewSizeByRatio =
                        it.getCameraConfig().textureSize
                    PointF(
                        previewSizeByRatio.width.toFloat(),
                        previewSizeByRatio.height.toFloat()
                    )
                }
        }
        return pPreviewSize
    }


    /**
     * In every branch the fragment shader samples the external OES texture. When uUseMockFrame is
     * set, it writes the mean of r, g and b to all four channels, so c = (0.3, 0.6, 0.9) gives 0.6
     * for red, green, blue and alpha. toInt truncates a fractional rotation, so 90.7 still picks
     * the 90 branch. Any value other than 0, 90 or 180 matches no branch, and only the viewport is
     * set.
     */
    fun applyRotationShader() {
        // The viewport is set to the full screenWidth by screenHeight before the rotation check.
        GLES10.glViewport(0, 0, screenWidth, screenHeight)
        // screen rotation is in degrees; the camera texture is sampled flipped or transposed to match it
        when ((mContext as DrawBaseActivity).screenRotation.toInt()) {
            // At 90 the coordinates are swapped, so (u, v) = (0.2, 0.8) samples (0.8, 0.2).
            90 -> {
                // The fragment source comes first and the vertex source second. The vertex shader
                // maps each position (x, y) to (y, -x), so (1, 0) lands at (0, -1).
                drawWithProgram(
                    0, "#version 300 es\n" +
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
                                "}"
                )
            }
            // At 0 the texture is mirrored horizontally: u = 0.25 samples 0.75, and v is
            // unchanged.
            0 -> {
                drawWithProgram(
                    0, "#version 300 es\n" +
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
                                "}"
                )
            }
            // At 180 the texture is flipped vertically: v = 0.25 samples 0.75, and u is unchanged.
            180 -> {
                drawWithProgram(
                    0, "#version 300 es\n" +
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
                                "}"
                )
            }
        }
    }
}
