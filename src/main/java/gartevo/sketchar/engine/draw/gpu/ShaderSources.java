/*
 * Holds the GLSL source text for the drawing engine's GPU programs as string constants, with each
 * vertex shader's outputs named to match the inputs of the fragment shaders it pairs with. The
 * "#version 300 es" sources read the camera through samplerExternalOES, which needs the essl3
 * external-image extension, or read the 2D texture sTexture when uUseMockFrame is true. The
 * remaining sources are GLSL ES 1.00 and use attribute, varying and gl_FragColor. The blur sources
 * contain ${...} placeholders that must be replaced before compiling, and the substituted text
 * must declare colorH and colorL. The warp programs carry homogeneous coordinates to the fragment
 * stage and divide by z only there, and the un-premultiplying sketch shader outputs black where
 * alpha is zero instead of dividing by zero.
 */
package gartevo.sketchar.engine.draw.gpu;

/**
 * Has no state or methods; every member is a public static final String that callers only read.
 */
public class ShaderSources {


    /**
     * Copies a frame into the bound framebuffer at unchanged coordinates. When uUseMockFrame is
     * true it samples the ordinary 2D texture sTexture instead of the external camera texture, so
     * frames from a regular texture replace camera frames.
     */
    public static final String frag_OEStoFBO = "#version 300 es\n" +
            "#extension GL_OES_EGL_image_external_essl3 : require\n" +
            "precision highp float;\n" +
            "uniform samplerExternalOES sTexture_cam;\n" +
            "uniform bool uUseMockFrame;\n" +
            "uniform sampler2D sTexture;\n" +
            "in vec2 texCoordOES;\n" +
            "layout( location = 0 ) out vec4 fragColor0;\n" +
            "void main() {\n" +
            "  if (uUseMockFrame) { \n" +
            "    fragColor0 = texture(sTexture, texCoordOES); \n" +
            "  } else { \n" +
            "    fragColor0 =  texture(sTexture_cam, vec2(texCoordOES.x, texCoordOES.y)); \n" +
            "  } \n" +
            "}";

    /**
     * Swaps x and y, transposing the image: texCoordOES (0.2, 0.7) samples the camera at (0.7,
     * 0.2). With uUseMockFrame true it still samples the camera, but writes the channel average to
     * all four channels, including alpha: c = (0.3, 0.6, 0.9, 1) gives (0.6, 0.6, 0.6, 0.6).
     */
    public static final String frag_OEStoScreen = "#version 300 es\n" +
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
            "}";
    /**
     * Mirrors horizontally, so x 0.25 samples 0.75 while y is unchanged. The grey branch works as
     * in frag_OEStoScreen.
     */
    public static final String frag_OEStoScreenLand = "#version 300 es\n" +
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
            "}";
    /**
     * Mirrors vertically, so y 0.1 samples 0.9 while x is unchanged. The grey branch works as in
     * frag_OEStoScreen.
     */
    public static final String frag_OEStoScreenLandInv = "#version 300 es\n" +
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
            "}";

    /**
     * Passes vPosition straight to clip space with z 0 and w 1, so vertices must already lie in
     * -1..1. Both coordinate pairs are forwarded unchanged under the names the OES fragment
     * shaders read.
     */
    public static final String vert_OEStoFBO = "#version 300 es\n" +
            "in vec2 vPosition;\n" +
            "in vec2 vTexCoord_OES;\n" +
            "in vec2 vTexCoord_2D;\n" +
            "out vec2 texCoordOES;\n" +
            "out vec2 texCoord2D;\n" +
            "void main() {\n" +
            "  texCoordOES = vTexCoord_OES;\n" +
            "  texCoord2D = vTexCoord_2D;\n" +
            "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
            "}";

    /**
     * Has the same body as vert_OEStoFBO and flips nothing, so any inversion has to come from the
     * vertex data supplied with it.
     */
    public static final String vert_OEStoFBOInv = "#version 300 es\n" +
            "in vec2 vPosition;\n" +
            "in vec2 vTexCoord_OES;\n" +
            "in vec2 vTexCoord_2D;\n" +
            "out vec2 texCoordOES;\n" +
            "out vec2 texCoord2D;\n" +
            "void main() {\n" +
            "  texCoordOES = vTexCoord_OES;\n" +
            "  texCoord2D = vTexCoord_2D;\n" +
            "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
            "}";

    /**
     * Reads the attribute vPosition_OES rather than vPosition, so attribute lookup must use that
     * name. It outputs (y, -x), which turns the quad a quarter turn clockwise: vertex (1, 0) lands
     * at (0, -1) and (0, 1) lands at (1, 0).
     */
    public static final String vert_OEStoFBOScreen = "#version 300 es\n" +
            "in vec2 vPosition_OES;\n" +
            "in vec2 vTexCoord_OES;\n" +
            "in vec2 vTexCoord_2D;\n" +
            "out vec2 texCoordOES;\n" +
            "out vec2 texCoord2D;\n" +
            "void main() {\n" +
            "  texCoordOES = vTexCoord_OES;\n" +
            "  texCoord2D = vTexCoord_2D;\n" +
            "  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n" +
            "}";


    /**
     * Maps each vertex's coordinates through inverted 3x3 transforms in pixel space. Example with
     * uSize_HD (1920, 1080) and an identity matrix: coordinate (0.5, 0.5) scales to (960, 540, 1)
     * and divides back to (0.5, 0.5, 1). The optional flips happen before scaling, and afterwards
     * as z - x rather than 1 - x, because the value is still homogeneous: (z - x) / z equals 1 - x
     * / z once the fragment stage divides. The previous-frame coordinate uses vTexCoord_2D and is
     * never flipped.
     */
    public static final String vert_warp_OEStoFBOInv = "#version 300 es\n" +
            "precision highp float;\n" +
            "uniform mat3 uTransformCurrentInputInverted;\n" +
            "uniform mat3 uTransformPreviousInputInverted;\n" +
            "uniform vec2 uSize_HD;\n" +
            "uniform bool uInvX_OES;\n" +
            "uniform bool uInvY_OES;\n" +
            "in vec2 vPosition;\n" +
            "in vec2 vTexCoord_OES;\n" +
            "in vec2 vTexCoord_2D;\n" +
            "out vec2 texCoordOES;\n" +
            "out vec2 texCoord2D;\n" +
            "out vec3 transCoordCurrent;\n" +
            "out vec3 transCoordPrevious;\n" +
            "void main() {\n" +
            "  texCoordOES = vTexCoord_OES;\n" +
            "  texCoord2D = vTexCoord_2D;\n" +
            "  vec2 coordCurrentNormalized = vTexCoord_OES; \n" +
            "  if (uInvX_OES) coordCurrentNormalized.x = 1.0 - coordCurrentNormalized.x; \n" +
            "  if (uInvY_OES) coordCurrentNormalized.y = 1.0 - coordCurrentNormalized.y; \n" +
            "  vec3 coordCurrent = uTransformCurrentInputInverted * vec3(coordCurrentNormalized.x * uSize_HD.x, coordCurrentNormalized.y * uSize_HD.y, 1.0); \n" +
            "  transCoordCurrent = vec3(coordCurrent.x / uSize_HD.x, coordCurrent.y / uSize_HD.y, coordCurrent.z); \n" +
            "  if (uInvX_OES) transCoordCurrent.x = coordCurrent.z - transCoordCurrent.x; \n" +
            "  if (uInvY_OES) transCoordCurrent.y = coordCurrent.z - transCoordCurrent.y; \n" +
            "  vec3 coordPrevious = uTransformPreviousInputInverted * vec3(vTexCoord_2D.x * uSize_HD.x, vTexCoord_2D.y * uSize_HD.y, 1.0); \n" +
            "  transCoordPrevious = vec3(coordPrevious.x / uSize_HD.x, coordPrevious.y / uSize_HD.y, coordPrevious.z); \n" +
            "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
            "}";

    /**
     * Writes opaque white for every covered fragment, so the output marks exactly the area the
     * geometry covers.
     */
    public static final String frag_pageMask =
            "precision highp float;\n" +
            "void main() {\n" +
            "      gl_FragColor = vec4(1.0,1.0,1.0,1.0);\n" +
            "}\n";

    /**
     * Takes the attribute named "vertex" directly as a clip-space position, so callers must supply
     * coordinates already in -1..1.
     */
    public static final String vert_pageMask =
              "precision highp float;\n"
            + "precision highp int;\n"
            + "attribute vec2 vertex;\n"
            + "void main() {\n"
            + "  gl_Position = vec4 ( vertex.x, vertex.y, 0.0, 1.0 );\n"
            + "}\n";

    /**
     * Forwards the full vec4 texture coordinate so the fragment shader can divide by w per
     * fragment, which gives projective mapping on quads that are not parallelograms. With w set to
     * 1 the mapping is plain affine.
     */
    public static final String vert_sketch = "attribute vec2 vPosition;\n" +
                        "attribute vec4 vTexCoord;\n" +
                        "varying vec4 texCoord;\n" +
                        "void main() {\n" +
                        "  texCoord = vTexCoord;\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n}";

    /**
     * Has the same body as vert_sketch, with the same attribute and varying names.
     */
    public static final String vert_sketch_brush = "attribute vec2 vPosition;\n" +
            "attribute vec4 vTexCoord;\n" +
            "varying vec4 texCoord;\n" +
            "void main() {\n" +
            "  texCoord = vTexCoord;\n" +
            "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n}";

    /**
     * Forwards only a 2D coordinate, with no w, to match the vec2 varying of
     * frag_sketch_exam_photo.
     */
    public static final String vert_sketch_exam_photo = "attribute vec2 vPosition;\n" +
            "attribute vec2 vTexCoord_2D;\n" +
            "varying vec2 texCoord;\n" +
            "void main() {\n" +
            "  texCoord = vTexCoord_2D;\n" +
            "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n}";

    /**
     * Divides by w, then flips y. For texCoord (0.4, 0.2, 0, 2) it samples (0.2, 1 - 0.1 = 0.9).
     * The transparence value scales alpha only: a texel alpha of 0.8 with transparence 0.5 gives
     * 0.4.
     */
    public static final String frag_sketch = "precision highp float;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec4 texCoord;\n" +
            "uniform float transparence;\n" +
            "void main() {\n" +
            " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);}";


    // This shader removes premultiplication
    public static final String frag_sketchFBO = "precision highp float;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec4 texCoord;\n" +
            "void main() {\n" +
            " vec4 color = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w)); gl_FragColor = vec4(color.a > 0. ? color.rgb / color.a : vec3(0), color.a);}";

    /**
     * Flips only y, so (0.3, 0.25) samples (0.3, 0.75), and the colour is passed through with its
     * alpha unchanged.
     */
    public static final String frag_sketch_exam_photo = "precision highp float;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec2 texCoord;\n" +
            "void main() {\n" +
            " gl_FragColor = texture2D(sTexture, vec2(texCoord.x , 1.0 - texCoord.y));}";


    /**
     * Fills with one constant colour whose channels are 0..1 floats taken from three separate
     * uniforms; alpha is fixed at 1.
     */
    public static final String frag_bg = "precision highp float;\n" +
            "uniform float redC;\n" +
            "uniform float greenC;\n" +
            "uniform float blueC;\n" +
            "void main() {\n gl_FragColor = vec4(redC,greenC,blueC,1.0);}";


    /**
     * Starts from opaque black. Red receives the grey value of the current frame at the warped
     * coordinate, and green receives the grey value of the previous frame sTexture_prev at its
     * warped coordinate. Either channel stays 0 where its coordinate, after the divide by z, falls
     * outside 0..1. Example: transCoordCurrent (0.6, 0.3, 1.2) becomes (0.5, 0.25), which is
     * inside, so it is sampled.
     */
    public static final String frag_warpPreviousAndCurrentInput = "#version 300 es\n" +
            "#extension GL_OES_EGL_image_external_essl3 : require\n" +
            "precision highp float;\n" +
            "uniform sampler2D sTexture_prev;\n" +
            "uniform samplerExternalOES sTexture_cam;\n" +
            "uniform bool uUseMockFrame;\n" +
            "uniform sampler2D sTexture;\n" +
            "in vec3 transCoordCurrent;\n" +
            "in vec3 transCoordPrevious;\n" +
            "layout( location = 0 ) out vec4 fragColor0;\n" +
            "void main() {\n" +
            "  fragColor0 = vec4(0.0, 0.0, 0.0, 1.0); \n" +
            "  vec2 coordCurrent = transCoordCurrent.xy / transCoordCurrent.z; \n" +
            "  if (coordCurrent.x >= 0.0 && coordCurrent.x <= 1.0 && coordCurrent.y >= 0.0 && coordCurrent.y <= 1.0) {\n" +
            "      vec4 colorN; \n" +
            "      if (uUseMockFrame) { \n" +
            "        colorN = texture(sTexture, coordCurrent); \n" +
            "      } else { \n" +
            "        colorN = texture(sTexture_cam, coordCurrent); \n" +
            "      } \n" +
            "      fragColor0.r = (colorN.r + colorN.g + colorN.b) / 3.0; \n" +
            "  } \n" +
            "  vec2 coordPrevious = transCoordPrevious.xy / transCoordPrevious.z; \n" +
            "  if (coordPrevious.x >= 0.0 && coordPrevious.x <= 1.0 && coordPrevious.y >= 0.0 && coordPrevious.y <= 1.0) {\n" +
            "      vec4 colorC = texture(sTexture_prev, coordPrevious);\n" +
            "      fragColor0.g = (colorC.r + colorC.g + colorC.b) / 3.0; \n" +
            "  } \n" +
            "}";

    /**
     * Pairs the warped current frame in red with the same frame sampled at its own texCoordOES in
     * green. The red channel falls back to 0 outside 0..1, exactly as in
     * frag_warpPreviousAndCurrentInput, while green is always sampled.
     */
    public static final String frag_passCurrentAndWarpCurrentInput = "#version 300 es\n" +
            "#extension GL_OES_EGL_image_external_essl3 : require\n" +
            "precision highp float;\n" +
            "uniform samplerExternalOES sTexture_cam;\n" +
            "uniform bool uUseMockFrame;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform vec2 uSize_HD;\n" +
            "in vec3 transCoordCurrent;\n" +
            "in vec2 texCoordOES;\n" +
            "layout( location = 0 ) out vec4 fragColor0;\n" +
            "void main() {\n" +
            "  fragColor0 = vec4(0.0, 0.0, 0.0, 1.0); \n" +
            "  vec2 coordCurrent = transCoordCurrent.xy / transCoordCurrent.z; \n" +
            "  if (coordCurrent.x >= 0.0 && coordCurrent.x <= 1.0 && coordCurrent.y >= 0.0 && coordCurrent.y <= 1.0) {\n" +
            "      vec4 colorN; \n" +
            "      if (uUseMockFrame) { \n" +
            "        colorN = texture(sTexture, coordCurrent); \n" +
            "      } else { \n" +
            "        colorN = texture(sTexture_cam, coordCurrent); \n" +
            "      } \n" +
            "      fragColor0.r = (colorN.r + colorN.g + colorN.b) / 3.0; \n" +
            "  } \n" +
            "  vec4 colorC;\n" +
            "  if (uUseMockFrame) { \n" +
            "    colorC = texture(sTexture, texCoordOES); " +
            "  } else { \n" +
            "    colorC = texture(sTexture_cam, texCoordOES); " +
            "  } \n" +
            "  fragColor0.g = (colorC.r + colorC.g + colorC.b) / 3.0; \n" +
            "}";

    /**
     * Uses the clip position as the texture coordinate with w = 1, under the vec4 varying name the
     * sketch fragment shaders read. Their divide by w therefore leaves x and y unchanged, so the
     * coordinates run from -1 to 1.
     */
    public static final String vert_sketch_no_tex =
              "attribute vec2 vPosition;\n"
            + "varying vec4 texCoord;\n"
            + "void main() {\n"
            + "  texCoord = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
            + "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
            + "}";

    /**
     * Has the declaration placeholders turned into out variables, and the assignmentV placeholders
     * must fill them in; uSize_HD is available to that substituted text.
     */
    public static final String vert_blur_1st_pass = "#version 300 es\n"
            + "in vec2 vPosition;\n"
            + "in vec2 vTexCoord_2D;\n"
            + "uniform vec2 uSize_HD;\n"
            + "out vec2 texCoord2D;\n"
            + "out ${declaration_H}\n"
            + "out ${declaration_L}\n"
            + "void main() {\n"
            + "  texCoord2D = vTexCoord_2D;\n"
            + "  ${assignmentV_H} \n"
            + "  ${assignmentV_L} \n"
            + "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n"
            + "}";
    /**
     * Packs the two placeholder results into one texel as (H red, L red, H green, L green), which
     * interleaves two source channels into four output channels.
     */
    public static final String frag_blur_1st_pass = "#version 300 es\n"
            + "precision highp float;\n"
            + "uniform sampler2D sTexture;\n"
            + "in vec2 texCoord2D;\n"
            + "in ${declaration_H}\n"
            + "in ${declaration_L}\n"
            + "layout( location = 0 ) out vec4 fragColor0;\n"
            + "void main() {\n"
            + "  vec4 c0 = texture(sTexture, texCoord2D);\n"
            + "  ${result_H}\n"
            + "  ${result_L}\n"
            + "  fragColor0 = vec4(colorH.r, colorL.r, colorH.g, colorL.g);\n"
            + "}";
    /**
     * Matches the first-pass vertex shader but fills its outputs through the assignmentH
     * placeholders.
     */
    public static final String vert_blur_2nd_pass = "#version 300 es\n"
            + "in vec2 vPosition;\n"
            + "in vec2 vTexCoord_2D;\n"
            + "uniform vec2 uSize_HD;\n"
            + "out vec2 texCoord2D;\n"
            + "out ${declaration_H}\n"
            + "out ${declaration_L}\n"
            + "void main() {\n"
            + "  texCoord2D = vTexCoord_2D;\n"
            + "  ${assignmentH_H} \n"
            + "  ${assignmentH_L} \n"
            + "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n"
            + "}";
    /**
     * Needs two colour attachments because it writes locations 0 and 1. If sTexture holds the
     * first pass's packed layout, colorL.g against colorH.r compares the two results for the first
     * packed channel, and colorL.a against colorH.b compares them for the second. A fragment whose
     * L value is higher gets blue 127/255 with alpha 67/255; otherwise it stays fully transparent.
     */
    public static final String frag_blur_2nd_pass_and_mask = "#version 300 es\n"
            + "precision highp float;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform sampler2D sTexture1;\n"
            + "in vec2 texCoord2D;\n"
            + "in ${declaration_H}\n"
            + "in ${declaration_L}\n"
            + "layout( location = 0 ) out vec4 fragColor0;\n"
            + "layout( location = 1 ) out vec4 fragColor1;\n"
            + "void main() {\n"
            + "  vec4 c0 = texture(sTexture, texCoord2D);\n"
            + "  ${result_H}\n"
            + "  ${result_L}\n"
            + "  fragColor0 = vec4(0.0, 0.0, 0.0, 0.0);\n"
            + "  if (colorL.g > colorH.r) fragColor0 = vec4(0.0, 0.0, 127.0 / 255.0, 67.0 / 255.0);\n"
            + "  fragColor1 = vec4(0.0, 0.0, 0.0, 0.0);\n"
            + "  if (colorL.a > colorH.b) fragColor1 = vec4(0.0, 0.0, 127.0 / 255.0, 67.0 / 255.0);\n"
            + "}";


}
