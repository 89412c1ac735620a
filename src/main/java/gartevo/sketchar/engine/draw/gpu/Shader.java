/*
 * Supplies GLSL ES shader source as Java strings for the drawing engine: fixed shaders are static
 * final fields, and static methods build the variants that depend on runtime values by choosing an
 * orientation, splicing sizes in as literals, or filling blur placeholders from a Gaussian kernel
 * computed natively. Shaders marked #version 300 es use in/out variables and layout locations,
 * while the rest use attribute, varying and gl_FragColor, so a vertex and fragment shader link
 * only within one dialect and only when their varying names match. The OES shaders read an
 * external texture, or a sampler2D when uUseMockFrame is set, and the warp shaders turn frames
 * into grayscale channels through inverse 3x3 transforms. The blur templates form a two-pass
 * separable filter whose second pass thresholds two kernel widths into mask attachments; the
 * remaining shaders draw sketches, backgrounds, page masks, shadows and grids.
 */
package gartevo.sketchar.engine.draw.gpu;

import java.util.Locale;

import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.engine.brush.BrushConstants;

/**
 * Has no state and every member is static, so it serves only as a source of shader text.
 */
public class Shader {
    /* Orientation sensitive vertex shader for points */
    public static String vssPoints(float PortraitToLandscape) {
        // PortraitToLandscape is compared exactly: 0 keeps the clip position, 90 maps (x, y) to
        // (y, -x), and every other value, not only 180, maps to (-x, -y). For example, a point at
        // (0.5, 0.2) lands at (0.2, -0.5) with 90. Point size comes per vertex from the vPointSize
        // attribute.
        String vss =
                "attribute vec2 vPosition; \n" +
                        "attribute float vPointSize; \n" +
                        "varying vec4 aColor; \n" +
                        "void main() { \n" +
                        (PortraitToLandscape==0 ? " gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0); \n" :
                                PortraitToLandscape==90? "   gl_Position = vec4(vPosition.y, -vPosition.x, 0.0, 1.0); \n":
                                        "   gl_Position = vec4(-vPosition.x, -vPosition.y, 0.0, 1.0); \n") +
                        "   gl_PointSize = vPointSize; \n" +
                        "} \n";
        return vss;
    }

    /**
     * Every point fragment is white with alpha 0.5, whatever its position or size.
     */
    public static String fssPoints() {
        return
                "precision mediump float; \n" +
                        "void main() { \n" +
                        "   gl_FragColor = vec4(1,1,1,0.5); \n" +
                        "} \n";
    }

    /**
     * Passes both coordinate sets through unchanged and uses positions as clip coordinates
     * directly, so geometry covering -1..1 maps the source onto the whole bound target.
     */
    public final static String vert_OEStoFBO=
            "#version 300 es\n" +
                    "in vec2 vPosition;\n" +
                    "in vec2 vTexCoord_OES;\n" + // vec2 (s, t)
                    "in vec2 vTexCoord_2D;\n" + // vec2 (s, t)
                    "out vec2 texCoordOES;\n" +
                    "out vec2 texCoord2D;\n" +
                    "void main() {\n" +
                    "  texCoordOES = vTexCoord_OES;\n" +
                    "  texCoord2D = vTexCoord_2D;\n" +
                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                    "}";

    /**
     * Samples at texCoordOES from the sampler2D when uUseMockFrame is true, otherwise from the
     * external OES sampler, and writes the texel unchanged to attachment 0.
     */
    public final static String frag_OEStoFBO=
            "#version 300 es\n" +
                    "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                    "precision highp float;\n" +
                    "uniform samplerExternalOES sTexture_cam;\n" + // source texture
                    "uniform bool uUseMockFrame;\n" + // toggle
                    "uniform sampler2D sTexture;\n" + // mock preview texture
                    "in vec2 texCoordOES;\n" + // incoming texture coordinate
                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                    "void main() {\n" +
                    "  if (uUseMockFrame) { \n" +
                    "    fragColor0 = texture(sTexture, texCoordOES); \n" +
                    "  } else { \n" +
                    "    fragColor0 =  texture(sTexture_cam, vec2(texCoordOES.x, texCoordOES.y)); \n" +
                    "  } \n" +
                    "}";

    /**
     * Template for the vertical blur pass: the ${...} markers are not GLSL and must all be
     * replaced by replaceGaussianBlurShaderPart, once with postfix H and once with L, before
     * compiling. The out prefixes stay in the template, so each inserted declaration becomes a
     * varying array of offsets, computed here per vertex from uSize_HD.
     */
    public final static String vert_blur_1st_pass =
            "#version 300 es\n" +
                    "in vec2 vPosition;\n" +
                    "in vec2 vTexCoord_2D;\n" + // vec2 (s, t)
                    "uniform vec2 uSize_HD;\n" + //full HD size
                    "out vec2 texCoord2D;\n" +
                    "out ${declaration_H}\n" +
                    "out ${declaration_L}\n" +
                    "void main() {\n" +
                    "  texCoord2D = vTexCoord_2D;\n" +
                    "  ${assignmentV_H} \n" +
                    "  ${assignmentV_L} \n" +
                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                    "}";

    /**
     * Blurs the input with kernels H and L and packs four results into one RGBA: red blurred by H
     * and by L goes to r and g, green blurred by H and by L goes to b and a. The input's blue and
     * alpha are not carried forward.
     */
    public final static String frag_blur_1st_pass=
            "#version 300 es\n" +
                    "precision highp float;\n" +
                    "uniform sampler2D sTexture;\n" + // input texture
                    "in vec2 texCoord2D;\n" + // incoming texture coordinate
                    "in ${declaration_H}\n" +
                    "in ${declaration_L}\n" +
                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                    "void main() {\n" +
                    "  vec4 c0 = texture(sTexture, texCoord2D);\n" +
                    "  ${result_H}\n" +
                    "  ${result_L}\n" +
                    "  fragColor0 = vec4(colorH.r, colorL.r, colorH.g, colorL.g);\n" +
                    "}";

    /**
     * Same layout as the first-pass vertex template, but its ${assignmentH_*} markers take
     * horizontal offsets, so across both passes each kernel is applied in both directions.
     */
    public final static String vert_blur_2nd_pass =
            "#version 300 es\n" +
                    "in vec2 vPosition;\n" +
                    "in vec2 vTexCoord_2D;\n" + // vec2 (s, t)
                    "uniform vec2 uSize_HD;\n" + //full HD size
                    "out vec2 texCoord2D;\n" +
                    "out ${declaration_H}\n" +
                    "out ${declaration_L}\n" +
                    "void main() {\n" +
                    "  texCoord2D = vTexCoord_2D;\n" +
                    "  ${assignmentH_H} \n" +
                    "  ${assignmentH_L} \n" +
                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                    "}";

    /**
     * Reading the packed first-pass output, colorH.r and colorL.g become the full 2D H and L blurs
     * of the original red channel, and colorH.b and colorL.a those of the original green. Each
     * attachment gets a fixed color where the L blur exceeds the H blur of its channel and
     * transparent black elsewhere: attachment 0 for red, attachment 1 for green, so two color
     * attachments must be bound for both masks to be written.
     */
    public final static String frag_blur_2nd_pass_and_mask=
            "#version 300 es\n" +
                    "precision highp float;\n" +
                    "uniform sampler2D sTexture;\n" + // input texture
                    "uniform sampler2D sTexture1;\n" +
                    "in vec2 texCoord2D;\n" + // incoming texture coordinate
                    "in ${declaration_H}\n" +
                    "in ${declaration_L}\n" +
                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                    "layout( location = 1 ) out vec4 fragColor1;\n" +
                    "void main() {\n" +
                    "  vec4 c0 = texture(sTexture, texCoord2D);\n" +
                    "  ${result_H}\n" +
                    "  ${result_L}\n" +
                    "  fragColor0 = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                    "  if (colorL.g > colorH.r) fragColor0 = vec4(0.0, 0.0, 127.0 / 255.0, 67.0 / 255.0);\n" +
                    "  fragColor1 = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                    "  if (colorL.a > colorH.b) fragColor1 = vec4(0.0, 0.0, 127.0 / 255.0, 67.0 / 255.0);\n" +
                    "}";

    /**
     * Maps (x, y) to (y, -x), as vssPoints does for 90, and reads its position from vPosition_OES
     * rather than vPosition, so the attribute must be bound under that name.
     */
    public final static String vert_OEStoFBOScreen=
            "#version 300 es\n" +
                    "in vec2 vPosition_OES;\n" +
                    "in vec2 vTexCoord_OES;\n" + // vec2 (s, t)
                    "in vec2 vTexCoord_2D;\n" + // vec2 (s, t)
                    "out vec2 texCoordOES;\n" +
                    "out vec2 texCoord2D;\n" +
                    "void main() {\n" +
                    "  texCoordOES = vTexCoord_OES;\n" +
                    "  texCoord2D = vTexCoord_2D;\n" +
                    "  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n" +
                    "}";

    /**
     * Swaps s and t when sampling, which together with the rotated positions of
     * vert_OEStoFBOScreen reorients the image. With uUseMockFrame set it still reads the external
     * sampler but writes the mean of r, g and b into all four channels, alpha included.
     */
    public final static String frag_OEStoScreen=
            "#version 300 es\n" +
                    "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                    "precision highp float;\n" +
                    "uniform bool uUseMockFrame;\n" + // toggle
                    "uniform samplerExternalOES sTexture_cam;\n" + // source texture
                    "in vec2 texCoordOES;\n" + // incoming texture coordinate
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
     * Same pass-through as vert_OEStoFBO; orientation for the Land and LandInv fragment shaders
     * comes from their coordinate flips, not from vertex positions.
     */
    public final static String vert_OEStoFBOInv=
            "#version 300 es\n" +
                    "in vec2 vPosition;\n" +
                    "in vec2 vTexCoord_OES;\n" + // vec2 (s, t)
                    "in vec2 vTexCoord_2D;\n" + // vec2 (s, t)
                    "out vec2 texCoordOES;\n" +
                    "out vec2 texCoord2D;\n" +
                    "void main() {\n" +
                    "  texCoordOES = vTexCoord_OES;\n" +
                    "  texCoord2D = vTexCoord_2D;\n" +
                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                    "}";

    /**
     * Flips t to 1 - t before sampling and otherwise matches frag_OEStoScreen, including the gray
     * output when uUseMockFrame is set.
     */
    public final static String frag_OEStoScreenLandInv=
            "#version 300 es\n" +
                    "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                    "precision highp float;\n" +
                    "uniform bool uUseMockFrame;\n" + // toggle
                    "uniform samplerExternalOES sTexture_cam;\n" + // source texture
                    "in vec2 texCoordOES;\n" + // incoming texture coordinate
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
     * Flips s instead of t; for example, s = 0.25 samples at 0.75.
     */
    public final static String frag_OEStoScreenLand=
            "#version 300 es\n" +
                    "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                    "precision highp float;\n" +
                    "uniform bool uUseMockFrame;\n" + // toggle
                    "uniform samplerExternalOES sTexture_cam;\n" + // source texture
                    "in vec2 texCoordOES;\n" + // incoming texture coordinate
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
     * Maps each vertex's texture coordinates through inverse 3x3 transforms in pixel space:
     * coordinates are scaled by uSize_HD, multiplied as homogeneous (x, y, 1), then divided back
     * by the size while keeping z. The divide by z is left to the fragment shader so the
     * projective mapping is interpolated correctly across each triangle. uInvX_OES and uInvY_OES
     * mirror the OES coordinate before the transform and mirror the result after it; since 1 - x/z
     * equals (z - x)/z, the mirrored homogeneous x is z - x: x = 0.6, z = 2 gives 1.4, and 1.4 / 2
     * = 0.7 = 1 - 0.3.
     */
    public final static String vert_warp_OEStoFBOInv=
            "#version 300 es\n" +
                    "precision highp float;\n" +
                    "uniform mat3 uTransformCurrentInputInverted;\n" +
                    "uniform mat3 uTransformPreviousInputInverted;\n" +
                    "uniform vec2 uSize_HD;\n" + //full HD size
                    "uniform bool uInvX_OES;\n" +
                    "uniform bool uInvY_OES;\n" +
                    "in vec2 vPosition;\n" +
                    "in vec2 vTexCoord_OES;\n" + // vec2 (s, t)
                    "in vec2 vTexCoord_2D;\n" + // vec2 (s, t)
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
     * Packs two grayscale values into one RGBA: r is the mean of r, g and b sampled at the warped
     * current coordinate after the perspective divide, left at 0 where that point falls outside
     * [0, 1] on either axis; g is the unwarped current frame at texCoordOES. Blue stays 0 and
     * alpha stays 1. Both reads use the sampler2D when uUseMockFrame is set, and the inputs must
     * match vert_warp_OEStoFBOInv's outputs by name.
     */
    public final static String  frag_passCurrentAndWarpCurrentInput=
            "#version 300 es\n" +
                    "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                    "precision highp float;\n" +
                    "uniform samplerExternalOES sTexture_cam;\n" + // source texture
                    "uniform bool uUseMockFrame;\n" + // toggle
                    "uniform sampler2D sTexture;\n" + // mock preview texture
                    "uniform vec2 uSize_HD;\n" + //full HD size
                    "in vec3 transCoordCurrent;\n" + // incoming texture coordinate
                    "in vec2 texCoordOES;\n" + // incoming texture coordinate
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
     * Same r channel as frag_passCurrentAndWarpCurrentInput, but g comes from sTexture_prev at the
     * warped previous coordinate with the same [0, 1] test. For example, transCoordPrevious =
     * (1.2, 0.4, 2.0) divides to (0.6, 0.2) and is sampled, while (2.4, 0.4, 2.0) gives x = 1.2
     * and leaves g at 0.
     */
    public final static String frag_warpPreviousAndCurrentInput =
            "#version 300 es\n" +
                    "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                    "precision highp float;\n" +
                    "uniform sampler2D sTexture_prev;\n" + // previous frame texture
                    "uniform samplerExternalOES sTexture_cam;\n" + // source texture
                    "uniform bool uUseMockFrame;\n" + // toggle
                    "uniform sampler2D sTexture;\n" + // mock preview texture
                    "in vec3 transCoordCurrent;\n" + // incoming texture coordinate
                    "in vec3 transCoordPrevious;\n" + // incoming texture coordinate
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
     * Fills one kernel's markers, named by postfix such as H or L, in any blur template, so it
     * runs once per postfix on each vertex and fragment template; markers of other postfixes are
     * left in place. texSize and filterSize go to the native routine, which fills the weight and
     * offset arrays and returns the tap count width. filterSize sizes the arrays, so the indexing
     * below holds only while width is at most filterSize.
     */
    public static String replaceGaussianBlurShaderPart(int texSize, int filterSize, String frag_shader, String postfix, String inputTextureName) {
        // Index 0 of weights is the centre weight applied to c0; offsets[0] is never read, because
        // the centre tap needs no offset.
        float[] weights = new float[filterSize];
        float[] offsets = new float[filterSize];
        int width = CVJNINative.getGaussianHalfSubsampled(texSize, filterSize, weights, offsets);
        // With no kernel the template is dropped and an empty string comes back in its place, not
        // the unchanged template.
        if (width == 0) {
            return "";
        }
        // Markers are built per postfix, so the H and L kernels coexist in one template and each
        // call touches only its own.
        String search_declaration = "${declaration_" + postfix + "}";
        String search_assignmentV = "${assignmentV_" + postfix + "}";
        String search_assignmentH = "${assignmentH_" + postfix + "}";
        String search_result = "${result_" + postfix + "}";

        // Only width - 1 offsets are stored because the centre tap is c0. With width = 3 this
        // declares vec2 offH[2], fills offH[0] and offH[1] from offsets[1] and offsets[2], and
        // samples 1 + 2 * 2 = 5 texels.
        String offsetDeclaration = "vec2 off" + postfix + "[" + (width - 1) + "]; \n";
        String offsetsV = "";
        // Vertical offsets step along y in texture units by dividing the texel offset by
        // uSize_HD.y; Locale.US keeps a period as the decimal mark, which GLSL requires, and %f
        // prints six decimals.
        for(int i = 0; i < width - 1; ++i) {
            offsetsV += "  off" + postfix + "[" + i + "] = vec2(0.0, " + String.format(Locale.US, "%f", offsets[i+1]) + " / uSize_HD.y); \n";
        }
        String offsetsH = "";
        // Horizontal offsets use the same values along x, divided by uSize_HD.x.
        for(int i = 0; i < width - 1; ++i) {
            offsetsH += "  off" + postfix + "[" + i + "] = vec2(" + String.format(Locale.US, "%f", offsets[i+1]) + " / uSize_HD.x, 0.0); \n";
        }
        // Builds color<postfix> = c0 * w0 + the sum of (texel at -off + texel at +off) * w[i+1];
        // the kernel is symmetric, so each offset is sampled on both sides with one weight. It
        // relies on c0 and texCoord2D being declared in the fragment templates, and
        // inputTextureName must name a sampler declared there.
        String result = "  vec4 color" + postfix + " = c0 * " + String.format(Locale.US, "%f", weights[0]);
        for(int i = 0; i < width - 1; ++i) {
            result += " + (texture(" + inputTextureName + ", texCoord2D - off" + postfix + "[" + i + "]) + texture(" + inputTextureName + ", texCoord2D + off" + postfix + "[" + i + "])) * " + String.format(Locale.US, "%f", weights[i+1]);
        }
        result += "; \n";
        // Each replace swaps every occurrence of its marker; a template that lacks one, such as a
        // vertex template with no ${result_*}, is simply left unchanged for it.
        frag_shader = frag_shader
                .replace(search_declaration, offsetDeclaration)
                .replace(search_assignmentV, offsetsV)
                .replace(search_assignmentH, offsetsH)
                .replace(search_result, result);
        return frag_shader;
    }

    /**
     * Fills every fragment with an opaque color given as three separate float uniforms.
     */
    public final static String frag_bg =
            "precision highp float;\n" +
                    "uniform float redC;\n" +
                    "uniform float greenC;\n" +
                    "uniform float blueC;\n" +
                    "void main() {\n" +
                    " gl_FragColor = vec4(redC,greenC,blueC,1.0);" +
                    "}";

    /**
     * Paints the covered page shape opaque white.
     */
    public final static String frag_pageMask =
            "precision highp float;\n" +
                    "void main() {\n" +
                    "      gl_FragColor = vec4(1.0,1.0,1.0,1.0);\n" +
                    "}\n";

    /**
     * Uses the vertex attribute directly as clip coordinates.
     */
    public final static String vert_pageMask =
            "precision highp float;\n" +
                    "precision highp int;\n" +
                    "attribute vec2 vertex;\n" +
                    "void main() {\n" +
                    "  gl_Position = vec4 ( vertex.x, vertex.y, 0.0, 1.0 );\n" +
                    "}\n";

    /**
     * Passes a four-component texture coordinate so the fragment shaders can divide by w for
     * projective texturing.
     */
    public final static String vert_sketch =
            "attribute vec2 vPosition;\n" +
                    "attribute vec4 vTexCoord;\n" +
                    "varying vec4 texCoord;\n" +
                    "void main() {\n" +
                    "  texCoord = vTexCoord;\n" +
                    "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                    "}";

    /**
     * Divides s and t by w, flips t, and scales only alpha by transparence, leaving rgb as
     * sampled.
     */
    public final static String frag_sketch =
            "precision highp float;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "varying vec4 texCoord;\n" +
                    "uniform float transparence;\n" +
                    "void main() {\n" +
                    " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);" +
                    "}";
    /**
     * Undoes premultiplied alpha: rgb is divided by alpha when alpha is positive, and a fully
     * transparent texel becomes transparent black instead of dividing by zero. For example, (0.2,
     * 0.1, 0.0, 0.5) becomes (0.4, 0.2, 0.0, 0.5).
     */
    public final static String frag_sketchFBO =
            "precision highp float;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "varying vec4 texCoord;\n" +
                    "void main() {\n" +
                    " vec4 color = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w)); " +
                    "gl_FragColor = vec4(color.a > 0. ? color.rgb / color.a : vec3(0), color.a);" +
                    "}";

    public final static String vert_sketch_brush =
            "attribute vec2 vPosition;\n" +
                    "attribute vec4 vTexCoord;\n" +
                    "varying vec4 texCoord;\n" +
                    "void main() {\n" +
                    "  texCoord = vTexCoord;\n" +
                    "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                    "}";

    /**
     * Without a texture attribute the clip position itself becomes texCoord, so texCoord.xy spans
     * the clip-space range of the geometry and w is 1.
     */
    public final static String vert_sketch_no_tex =
            "attribute vec2 vPosition;\n" +
                    "varying vec4 texCoord;\n" +
                    "void main() {\n" +
                    "  texCoord = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                    "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                    "}";

    /**
     * Writes pixel sizes into the shader as literals: ints are concatenated and followed by .0 to
     * form GLSL floats. The GLSL width and height add a fifth of each dimension, so texCoord in
     * [0, 1] spans the content plus a border. Branches are tested in order: outside a radius-20
     * circle in each corner box alpha is (12 - d)/200, d being the normalised squared distance;
     * along each edge band alpha ramps by 1/50 per pixel and is divided by 16; any other fragment
     * is black at alpha 0.5.
     */
    public static String getFgBgShadow(int width, int height) {
        // Integer division: width 1000 and height 500 give sx = 200 and sy = 100, so centerX =
        // 220, centerY = 120 and the GLSL frame is 1200 by 600; on the left band x = 150 gives
        // alpha (150 - 200 + 50)/50/16 = 0, rising to 1/16 at x = 200.
        int sx = width/5;
        int sy = height/5;
        return
                "precision highp float;\n" +
                        "varying vec4 texCoord;\n" +
                        "float radX = 20.0;\n" +
                        "float radY = 20.0;\n" +
                        "float centerX = 20.0+" + sx + ".0;\n" +
                        "float centerY = 20.0+" + sy + ".0;\n" +
                        "float width = " + width + ".0+" + sx + ".0;\n" +
                        "float height = " + height + ".0+" + sy + ".0;\n" +
                        "void main() {\n" +
                        " float x = texCoord.x*width;\n" +
                        " float y = texCoord.y*height;\n" +
                        " float alpha =  (x-centerX)*(x-centerX)/(radX*radX) + (y-centerY)*(y-centerY)/(radY*radY);\n" +
                        " float alpha2 = (x-centerX)*(x-centerX)/(radX*radX) + (y-(height-centerY))*(y-(height-centerY))/(radY*radY);\n" +
                        " float alpha3 = (x-(width-centerX))*(x-(width-centerX))/(radX*radX) + ((y-centerY)*(y-centerY))/(radY*radY);\n" +
                        " float alpha4 = (x-(width-centerX))*(x-(width-centerX))/(radX*radX) + (y-(height-centerY))*(y-(height-centerY))/(radY*radY);\n" +
                        "   if (alpha > 1.0 && x < centerX && y < centerY) {\n" +
                        " gl_FragColor = vec4(0.0,0.0,0.0,(12.0-alpha)/200.0);} else \n" +
                        "   if (alpha2 > 1.0 && x < centerX && y > (height-centerY)) {\n" +
                        " gl_FragColor = vec4(0.0,0.0,0.0,(12.0-alpha2)/200.0);} else \n" +
                        "   if (alpha3 > 1.0 && x > (width-centerX) && y < centerY) {\n" +
                        " gl_FragColor = vec4(0.0,0.0,0.0,(12.0-alpha3)/200.0);} else \n" +
                        "   if (alpha4 > 1.0 && x > (width-centerX) && y > (height-centerY)) {\n" +
                        " gl_FragColor = vec4(0.0,0.0,0.0,(12.0-alpha4)/200.0);} else \n" +
                        "   if (x < ("+ sx + ".0) && y > " + sy + ".0 && y < " + height + ".0) {\n" +
                        " gl_FragColor = vec4(0.0,0.0,0.0,(x-" + sx + ".0 + 50.0)/50.0)/16.0;} else \n" +
                        "   if (y < ("+ sy + ".0) && x > " + sx + ".0 && x < " + width + ".0) {\n" +
                        " gl_FragColor = vec4(0.0,0.0,0.0,(y-" + sy + ".0 + 50.0)/50.0)/16.0;} else \n" +
                        "   if (y > ("+ height + ".0) && x > " + sx + ".0 && x < " + width + ".0) {\n" +
                        " gl_FragColor = vec4(0.0,0.0,0.0,(1.0 - (y-" + height + ".0)/50.0))/16.0;} else \n" +
                        "   if (x > ("+ width + ".0) && y > " + sy + ".0 && y < " + height + ".0) {\n" +
                        " gl_FragColor = vec4(0.0,0.0,0.0,(1.0 - (x-" + width + ".0)/50.0))/16.0;} else \n" +
                        " gl_FragColor = vec4(0.0,0.0,0.0,0.5);\n" +
                        "}";
    }

    /**
     * Square variant: rad is the larger dimension and the GLSL frame is rad * 6/5 on both sides,
     * so the aspect ratio of the inputs is not kept. Java doubles are concatenated through their
     * own toString, such as 160.0, which already reads as a GLSL float. Corner arcs and the four
     * edge bands use (2 - d)/10 as alpha, where d is the normalised squared distance from the arc
     * centre; the interior is white at alpha 0.5.
     */
    public static String getFgBgShadow2(int width, int height) {
        // For 800 by 600, rad = 800, the Java radX = 160.0, maxW = maxH = 960.0 and the GLSL
        // centerX = 40.0 + 160.0 = 200. The GLSL radX stays 40.0, since the Java radX only shifts
        // the centres; with width equal to height, main takes the else branch and sets radY =
        // radX. A fragment at x = 150 on the left band gets leftX = 2500/1600 = 1.5625 and alpha
        // about 0.044.
        int rad = Math.max(width, height);
        double sRad = rad;
        double radX = sRad/5.0;
        double radY = sRad/5.0;
        double maxW = rad*6.0/5.0;
        double maxH = rad*6.0/5.0;
        return
                "precision highp float;\n" +
                        "float initwidth = "+ rad + ".0;\n" +
                        "float initheight = "+ rad + ".0;\n" +
                        "float radX = " + 40.0 + ";\n" +
                        "float radY = " + 40.0 + ";\n" +
                        "float centerX = " + 40.0 + "+" + radX + ";\n" +
                        "float centerY = " + 40.0 + "+" + radY + ";\n" +
                        "float width = " + maxW + ";\n" +
                        "float height = " + maxH + ";\n" +
                        "varying vec4 texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        " " +
                        "    if (width > height) {\n " +
                        "      radX = radY* width / height;\n " +
                        "    } else {\n " +
                        "      radY = radX * height / width;\n " +
                        "    }\n " +
                        "    vec2 st = texCoord.xy;\n " +
                        "    float x = st.x*width;\n " +
                        "    float y = st.y*height;\n " +
                        "    float leftX = (x-centerX)*(x-centerX)/(radX*radX);\n " +
                        "    float rightX = (x-(width-centerX))*(x-(width-centerX))/(radX*radX);\n " +
                        "    float topY = ((y-centerY)*(y-centerY))/(radY*radY);\n " +
                        "    float bottomY = (y-(height-centerY))*(y-(height-centerY))/(radY*radY);\n " +
                        "    float alpha =  leftX + topY;\n " +
                        "    float alpha2 = leftX + bottomY;\n " +
                        "    float alpha3 = rightX + topY;\n " +
                        "    float alpha4 = rightX + bottomY;\n " +
                        "      if (alpha > 1.0 && x < centerX && y < centerY) {\n " +
                        "    gl_FragColor = vec4(0.0,0.0,0.0,(2.0-alpha)/10.0);} else \n " +
                        "      if (alpha2 > 1.0 && x < centerX && y > (height-centerY)) {\n " +
                        "    gl_FragColor = vec4(0.0,0.0,0.0,(2.0-alpha2)/10.0);} else \n " +
                        "      if (alpha3 > 1.0 && x > (width-centerX) && y < centerY) {\n " +
                        "    gl_FragColor = vec4(0.0,0.0,0.0,(2.0-alpha3)/10.0);} else \n " +
                        "      if (alpha4 > 1.0 && x > (width-centerX) && y > (height-centerY)) {\n " +
                        "    gl_FragColor = vec4(0.0,0.0,0.0,(2.0-alpha4)/10.0);} else \n " +
                        "      if (x < (centerX-radX)) {\n " +
                        "    \tgl_FragColor = vec4(0.0,0.0,0.0,(2.0 - leftX)/10.0);} else \n " +
                        "      if (y < (centerY-radY)) {\n " +
                        "    gl_FragColor = vec4(0.0,0.0,0.0,(2.0 - topY)/10.0);} else \n " +
                        "      if (y > (height-centerY+radY)) {\n " +
                        "    gl_FragColor = vec4(0.0,0.0,0.0,(2.0 - bottomY)/10.0);} else \n " +
                        "      if (x > (width-centerX+radX)) {\n " +
                        "    gl_FragColor = vec4(0.0,0.0,0.0,(2.0 - rightX)/10.0);} else \n " +
                        "    gl_FragColor = vec4(1.0,1.0,1.0,0.5);\n " +
                        "   \n" +
                        "}";
    }

    /**
     * Rounded-rectangle mask at the given pixel size: fragments outside a radius-40 quarter
     * ellipse in each 40-by-40 corner box are transparent black, and all others are opaque white.
     * Unlike the shadow shaders, the size is not enlarged, so texCoord in [0, 1] covers exactly
     * width by height pixels.
     */
    public static String getFgBgCorners(int width, int height) {
        return
                "precision highp float;\n" +
                        "varying vec4 texCoord;\n" +
                        "float radX = 40.0;\n" +
                        "float radY = 40.0;\n" +
                        "void main() {\n" +
                        " float x = texCoord.x*" + width + ".0;\n" +
                        " float y = texCoord.y*" + height + ".0;\n" +
                        "   if ((x-radX)*(x-radX)/(radX*radX) + (y-radY)*(y-radY)/(radY*radY) > 1.0 && x < radX && y < radY) {\n" +
                        " gl_FragColor = vec4(0.0,0.0,0.0,0.0);\n" +
                        "  } else " +
                        "if (((x-radX)*(x-radX)/(radX*radX) + (y-(" + height + ".0-radY))*(y-(" + height + ".0-radY))/(radY*radY)) > 1.0 && x < radX && y > (" + height + ".0-radY)) { \n" +
                        " gl_FragColor = vec4(0.0,0.0,0.0,0.0);\n" +
                        "} else " +
                        "if (((x-(" + width + ".0-radX))*(x-(" + width + ".0-radX))/(radX*radX) + (y-radY)*(y-radY)/(radY*radY)) > 1.0 && x > (" + width + ".0-radX) && y < radY) { \n" +
                        "gl_FragColor = vec4(0.0,0.0,0.0,0.0);\n" +
                        "} else " +
                        "if (((x-(" + width + ".0-radX))*(x-(" + width + ".0-radX))/(radX*radX) + (y-(" + height + ".0-radY))*(y-(" + height + ".0-radY))/(radY*radY)) > 1.0 && x > (" + width + ".0-radX) && y > (" + height + ".0-radY)) {\n" +
                        "gl_FragColor = vec4(0.0,0.0,0.0,0.0);\n" +
                        " } else {\n" +
                        " gl_FragColor = vec4(1.0,1.0,1.0,1.0);\n" +
                        " } \n" +
                        "}";
    }

    /**
     * Samples with a plain vec2 coordinate and flips t, so it pairs with vert_sketch_exam_photo's
     * vec2 varying rather than the vec4 of vert_sketch.
     */
    public final static String frag_sketch_exam_photo =
            "precision highp float;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "varying vec2 texCoord;\n" +
                    "void main() {\n" +
                    " gl_FragColor = texture2D(sTexture, vec2(texCoord.x , 1.0 - texCoord.y));" +
                    "}";

    public final static String vert_sketch_exam_photo =
            "attribute vec2 vPosition;\n" +
                    "attribute vec2 vTexCoord_2D;\n" +
                    "varying vec2 texCoord;\n" +
                    "void main() {\n" +
                    "  texCoord = vTexCoord_2D;\n" +
                    "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                    "}";

    /**
     * Grid shader driven by uniforms: width and height scale texCoord to pixels, radX and radY set
     * the cell size, and mod gives each fragment's position inside its cell. Xsmooth rises from 0
     * to 1 over smoothStepWidth pixels after a cell's start and falls back to 0 before its end;
     * the product with Ysmooth mixes toward bgColor inside cells and toward the fixed translucent
     * blue on the lines. With radX 50 and smoothStepWidth 2, a fragment 1 pixel into a cell gets
     * XsmoothRight = smoothstep(0, 2, 1) = 0.5.
     */
    public static String getFgTable() {
        return
                "precision highp float;\n" +
                        "varying vec4 texCoord;\n" +
                        "uniform float radX;\n" +
                        "uniform float radY;\n" +
                        "uniform float width;\n" +
                        "uniform float height;\n" +
                        "uniform float smoothStepWidth;\n" +
                        "uniform vec4 bgColor;\n" +

                        "float gridWidth = 0.0;\n" +
                        "void main() {\n" +
                        "  vec4 colorBlue = vec4(0.1254,0.2509,1.0,0.5);\n" +
                        "  vec4 colorWhite = bgColor;\n" +

                        "  vec2 normCoords = texCoord.xy * vec2(width,height);\n" +
                        "  vec2 pixelSize = vec2(radX, radY);\n" +

                        // Identify the distance from each axis to the nearest grid line
                        "  vec2 distanceToPixelGrid = mod(normCoords, pixelSize);\n" +

                        "  float XsmoothRight = smoothstep(gridWidth, gridWidth + smoothStepWidth, distanceToPixelGrid.x);\n" +
                        "  float XsmoothLeft = smoothstep(pixelSize.x - gridWidth - smoothStepWidth, pixelSize.x - gridWidth, distanceToPixelGrid.x);\n" +
                        "  float Xsmooth = XsmoothRight * (1.0 - XsmoothLeft);\n" +

                        "  float YsmoothRight = smoothstep(gridWidth, gridWidth + smoothStepWidth, distanceToPixelGrid.y);\n" +
                        "  float YsmoothLeft = smoothstep(pixelSize.y - gridWidth - smoothStepWidth, pixelSize.y - gridWidth, distanceToPixelGrid.y);\n" +
                        "  float Ysmooth = YsmoothRight * (1.0 - YsmoothLeft);\n" +

                        "  gl_FragColor = mix(colorBlue, colorWhite, Xsmooth * Ysmooth);\n" +
                        "}";
    }

    /**
     * Cell size is the scaled dimension divided by BrushConstants' small pixel size, so each axis
     * holds that many cells whatever the scale; fragments within 2 / scale units of a cell's start
     * are translucent blue and the rest opaque white. moddX and moddY compute x mod radX by hand
     * with floor, and the pixel size is followed by .0, so it must print as an integer.
     */
    public static String getFgTable1(int width, int height, float scale) {
        // Float division concatenated through Float.toString: width 1000 and scale 2 give 500.0. A
        // scale of 0 makes these Infinity, which prints as a word rather than a number, so the
        // text stops being valid GLSL.
        float scaledWidth = width / scale;
        float scaledHeight = height / scale;
        return
                "precision highp float;\n" +
                        "varying vec4 texCoord;\n" +
                        "float radX = " + scaledWidth + "/" + BrushConstants.INSTANCE.getPIXEL_SIZE_SMALL() + ".0;\n" + // grid
                        "float radY = " + scaledHeight + "/" + BrushConstants.INSTANCE.getPIXEL_SIZE_SMALL() + ".0;\n" + // grid
                        "void main() {\n" +
                        " float x = texCoord.x*" + scaledWidth + ";\n" +
                        " float y = texCoord.y*" + scaledHeight + ";\n" +
                        " float moddX = x-(floor(x/radX)*radX);\n" +
                        " float moddY = y-(floor(y/radY)*radY);\n" +
                        "   if (moddX < 2.0 /" + scale + " || moddY < 2.0 /" + scale + ") {\n" +
                        " gl_FragColor = vec4(0.1254,0.2509,1.0,0.5);\n" +
                        "  } else  { \n" +
                        " gl_FragColor = vec4(1.0,1.0,1.0,1.0);\n" +
                        "}\n" +
                        "}\n";
    }
}
