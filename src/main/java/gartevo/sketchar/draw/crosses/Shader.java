/*
 * Holds GLSL source text as static strings, plus methods that splice image sizes, thresholds and
 * tap counts into the source before it is compiled. The shaders pair up through the names of their
 * attributes and varyings. A vertex shader writes texture coordinates or precomputed sample
 * offsets, and the matching fragment shader reads them, so a pair links only when both sides
 * declare the same varyings. Size-dependent programs bake pixel steps into literals, so they have
 * to be regenerated whenever the processed image size changes. The directional blur builders
 * compare their direction argument only with X_COORD, and several fragment shaders pack
 * independent results into separate RGBA channels so a later pass can read them from one texture.
 */
package gartevo.sketchar.draw.crosses;

import java.util.Locale;

import gartevo.sketchar.view.L;

// хранит исходный код шейдеров OpenGL
public class Shader {

    /**
     * Passes two independent texture coordinate sets through unchanged, taking only .xy of each
     * vec4 attribute, so a two-input fragment shader can sample its textures with different
     * mappings; vPosition goes straight to clip space with no transform.
     */
    public static final String vss2Textures = "" +
            "attribute vec4 vPosition;\n" +
            "attribute vec4 vTexCoord;\n" +
            "attribute vec4 vTexCoord2;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = vPosition;\n" +
            "    textureCoordinate = vTexCoord.xy;\n" +
            "    textureCoordinate2 = vTexCoord2.xy;\n" +
            "}";

    /**
     * Keeps the RGB of sTexture and takes the smaller of the two alphas, so the second texture can
     * only remove coverage: alpha 0.8 against a mask alpha of 0.3 yields 0.3, while a mask alpha
     * of 1.0 leaves the first alpha as it is. It reads textureCoordinate and textureCoordinate2,
     * matching the varyings of vss2Textures.
     */
    public static final String fssAlphaMask = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " \n" +
            " uniform sampler2D sTexture;\n" +
            " uniform sampler2D sTexture2;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec4 textureColor = texture2D(sTexture, textureCoordinate);\n" +
            "     highp vec4 textureColor2 = texture2D(sTexture2, textureCoordinate2);\n" +
            "     \n" +
            "     highp float newAlpha = min(textureColor.a, textureColor2.a);\n" +
            "     \n" +
            "     gl_FragColor = vec4(textureColor.xyz, newAlpha);\n" +
            " }";

    // direction selectors for the separable blur shaders
    public static int X_COORD = 0;
    /**
     * The builders compare direction only with X_COORD, so Y_COORD and any other value take the
     * second branch. Both fields are mutable statics, so changing X_COORD at run time changes
     * which branch every later call picks.
     */
    public static int Y_COORD = 1;

    /**
     * Transforms 2D vertices by the mvp uniform with z fixed at 0 and w at 1. It forwards the
     * uniform color as v_color, so every fragment of a primitive gets the same color.
     */
    public static final String vssDrawMVP = "attribute vec2 vPosition;\nuniform mat4 mvp;\n"
            + "varying vec4 v_color;\n"
            + "uniform vec4 color;\n"
            + "void main() {\n"
            + "  gl_Position = mvp*vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
            + "  v_color = color;\n"
            + "}";

    /**
     * Writes the interpolated v_color with no texture lookup, so the output is a flat fill when
     * the vertex shader feeds it a uniform color.
     */
    public static final String fssDraw =
            "precision highp float;\nvarying vec4 v_color;\n"
                    + "varying vec4 v_position;\n"
                    + "void main() {\n"
                    + "      gl_FragColor = v_color;\n"
                    + "}\n";

    /**
     * Same body as fssDraw. When linked with vssDrawBlured, where color is a per-vertex attribute,
     * the interpolated v_color gives a gradient across each primitive instead of a flat fill.
     */
    public static final String fssDrawBlured =
            "precision highp float;\nvarying vec4 v_color;\n"
                    + "varying vec4 v_position;\n"
                    + "void main() {\n"
                    + "      gl_FragColor = v_color;}\n";


    /**
     * Takes positions already in clip space, with no matrix, and a uniform color, and also copies
     * the vertex into v_position for the fragment side.
     */
    public static final String vssDraw =
            "precision highp float;\nprecision highp int;\n"
                    + "attribute vec4 vertex;\n"
                    + "uniform vec4 color;\n"
                    + "varying vec4 v_color;\n"
                    + "varying vec4 v_position;\n"
                    + "void main() {\n"
                    + "  gl_Position = vertex;\n"
                    + "  v_color = color;\n"
                    + "  v_position = vertex;\n"
                    + "}\n";

    /**
     * Differs from vssDraw only in that color is an attribute, so each vertex carries its own
     * color and the rasterizer interpolates between them.
     */
    public static final String vssDrawBlured =
            "precision highp float;\nprecision highp int;\n"
                    + "attribute vec4 vertex;\n"
                    + "attribute vec4 color;\n"
                    + "varying vec4 v_color;\n"
                    + "varying vec4 v_position;\n"
                    + "void main() {\n"
                    + "  gl_Position = vertex;\n"
                    + "  v_color = color;\n"
                    + "  v_position = vertex;\n"
                    + "}\n";

    /**
     * Passes 2D positions through as clip coordinates and the texture coordinate unchanged, so a
     * quad spanning -1 to 1 maps the texture onto the whole viewport.
     */
    public static final String vssTexture = "attribute vec2 vPosition;\n"
            + "attribute vec2 vTexCoord;\n"
            + "varying vec2 texCoord;\n"
            + "void main() {\n"
            + "  texCoord = vTexCoord;\n"
            + "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
            + "}";

    /**
     * Forwards a four-component texture coordinate so the fragment side can divide by w per
     * fragment; this lets a quad carry a projective mapping that plain 2D interpolation cannot
     * express.
     */
    public static final String vssTextureUVW = "attribute vec2 vPosition;\n"
            + "attribute vec4 vTexCoord;\n"
            + "varying vec4 texCoord;\n"
            + "void main() {\n"
            + "  texCoord = vTexCoord;\n"
            + "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
            + "}";

    /**
     * Like vssTexture but multiplies the position by the mvp uniform, so mvp must be uploaded
     * after the program is bound and before each draw that needs a new transform.
     */
    public static final String vssTextureMVP = "attribute vec2 vPosition;\n"
            + "attribute vec2 vTexCoord;\n"
            + "varying vec2 texCoord;\n"
            + "uniform mat4 mvp;\n"
            + "void main() {\n"
            + "  texCoord = vTexCoord;\n"
            + "  gl_Position = mvp*vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
            + "}";

    /**
     * Samples sTexture at the interpolated coordinate and writes the texel unchanged, alpha
     * included.
     */
    public static final String fssTexture = "precision highp float;\n"
            + "uniform sampler2D sTexture;\n"
            + "varying vec2 texCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture,texCoord);\n"
            + "}";

    /**
     * Scales only the alpha of the sampled color by transparence. At 0.5 alpha is halved; at 0 the
     * fragment is fully transparent while RGB stays as sampled; values above 1 push alpha past 1,
     * which is clamped on write to a normalized target.
     */
    public static final String fssTextureTr = "precision highp float;\n"
            + "uniform sampler2D sTexture;\n"
            + "varying vec2 texCoord;\n"
            + "uniform float transparence;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture,texCoord)*vec4(1.0,1.0,1.0,transparence);\n"
            + "}";

    /**
     * Packs three inputs into one RGBA texel for a later pass: red is a constant 1, green comes
     * from the red of sTexture2, blue from the alpha of sTexture and alpha from the red of
     * sTexture. Both textures are read at textureCoordinate, so the two inputs must already be
     * aligned.
     */
    public static String fssCrossesChannels = "" +
            "precision highp float;\n" +
            " \n" +
            " varying vec2 textureCoordinate;\n" +
            " varying vec2 textureCoordinate2;\n" +
            " \n" +
            " uniform sampler2D sTexture;\n" +
            " uniform sampler2D sTexture2;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     gl_FragColor = vec4(1.0,                    // reserved channel\n" +
            "     texture2D(sTexture2, textureCoordinate).r,  // progressive warp\n" +
            "     texture2D(sTexture, textureCoordinate).a,   // gray\n" +
            "     texture2D(sTexture, textureCoordinate).r);  // crosses mask\n" +
            "                         \n" +
            " }";

    /**
     * Same channel layout as fssCrossesChannels except for green. There the comparison with
     * threshStd gives a bool that the vec4 constructor turns into 1.0 or 0.0, making green a hard
     * mask. With threshStd 0.1, a sTexture2 red of 0.15 gives 1.0 and 0.05 gives 0.0; a value
     * equal to the threshold gives 0.0 because the test is strictly greater.
     */
    public static String fssCrossesChannelsStd = "" +
            "precision highp float;\n" +
            " \n" +
            " varying vec2 textureCoordinate;\n" +
            " varying vec2 textureCoordinate2;\n" +
            " \n" +
            " uniform sampler2D sTexture;\n" +
            " uniform sampler2D sTexture2;\n" +
            " uniform float threshStd;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     gl_FragColor = vec4(1.0,                    // reserved channel\n" +
            "     texture2D(sTexture2, textureCoordinate).r > threshStd, // page mask\n" +
            "     texture2D(sTexture, textureCoordinate).a,   // gray\n" +
            "     texture2D(sTexture, textureCoordinate).r);  // crosses mask\n" +
            "                         \n" +
            " }";


    /**
     * Copies the RGB of sTexture2 and puts the red of sTexture into alpha, so one texture carries
     * a mask in RGB and a single gray value in A.
     */
    public static String fssCrossesMaskAndGray = "" +
            "precision highp float;\n" +
            " \n" +
            " varying vec2 textureCoordinate;\n" +
            " varying vec2 textureCoordinate2;\n" +
            " \n" +
            " uniform sampler2D sTexture;\n" +
            " uniform sampler2D sTexture2;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     gl_FragColor = vec4(texture2D(sTexture2, textureCoordinate).rgb, // mask\n" +
            "                         texture2D(sTexture, textureCoordinate).r); // gray\n" +
            " }";

    /**
     * Logical AND of two inputs: res is 1.0 only where both red values are above zero, otherwise
     * 0.0, and alpha is always 1. The textures are read at different coordinates,
     * textureCoordinate and textureCoordinate2, so the vertex shader decides their alignment. For
     * 8-bit textures any nonzero byte counts as set.
     */
    public static String fssCrossesMask =
            " precision highp float;\n" +
                    " \n" +
                    " varying vec2 textureCoordinate;\n" +
                    " varying vec2 textureCoordinate2;\n" +
                    " \n" +
                    " uniform sampler2D sTexture;\n" +
                    " uniform sampler2D sTexture2;\n" +
                    " uniform float threshStd;\n" +
                    " \n" +
                    " void main()\n" +
                    " {\n" +
                    "     float val1 = texture2D(sTexture, textureCoordinate).r;\n" +
                    "     float val2 = texture2D(sTexture2, textureCoordinate2).r;\n" +
                    "     float res = float(val1>0. && val2>0.);\n" +
                    "     \n" +
                    "     gl_FragColor = vec4(vec3(res), 1.);\n" +
                    " }";

    /**
     * GLSL ES 3.00 pass that blurs with two kernels at once along the axis set by the offsets from
     * vssBlur1Pass: H has seven taps reaching offH[2], and L has five taps reaching offL[1]. The H
     * weights sum to 0.081398 + 2*(0.161127 + 0.154618 + 0.143556) = 1.0 and the L weights to
     * about 1.0, so flat regions keep their value. Only the red and green of the input survive,
     * interleaved as (H.r, L.r, H.g, L.g) so the next pass can blur both kernels' results with one
     * fetch per tap.
     */
    public static String fssBlur1pass =
            "#version 300 es\n" +
                    "precision highp float;\n" +
                    // texture
                    "uniform sampler2D sTexture;\n" +
                    "in vec2 texCoord2D;\n" +
                    "in vec2 offH[3]; \n\n" +
                    "in vec2 offL[2]; \n\n" +
                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                    "void main() {\n" +
                    "  vec4 c0 = texture(sTexture, texCoord2D);\n" +
                    "    vec4 colorH = c0 * 0.081398 + "
                    + "(texture(sTexture, texCoord2D - offH[0]) + texture(sTexture, texCoord2D + offH[0])) * 0.161127 + "
                    + "(texture(sTexture, texCoord2D - offH[1]) + texture(sTexture, texCoord2D + offH[1])) * 0.154618 + "
                    + "(texture(sTexture, texCoord2D - offH[2]) + texture(sTexture, texCoord2D + offH[2])) * 0.143556; \n\n"
                    + "    vec4 colorL = c0 * 0.118723 + "
                    + "(texture(sTexture, texCoord2D - offL[0]) + texture(sTexture, texCoord2D + offL[0])) * 0.231493 + "
                    + "(texture(sTexture, texCoord2D - offL[1]) + texture(sTexture, texCoord2D + offL[1])) * 0.209145; \n\n"
                    + "  fragColor0 = vec4(colorH.r, colorL.r, colorH.g, colorL.g);\n" +
                    "}";

    /**
     * Writes vertical offsets for fssBlur1pass: each entry is a distance in pixels divided by
     * uSize_HD.y, for example 1.496901 / 1080 for a 1080-pixel-high target. uSize_HD must hold the
     * texture size in pixels, with nonzero components.
     */
    public static String vssBlur1Pass =
            // vertex shader for bluring
            "#version 300 es\n" +
                    "in vec2 vPosition;\n" +
                    "in vec2 vTexCoord_2D;\n" +
                    "uniform vec2 uSize_HD;\n" +
                    "out vec2 texCoord2D;\n" +
                    "out vec2 offH[3]; \n\n" +
                    "out vec2 offL[2]; \n\n" +
                    "void main() {\n" +
                    "  texCoord2D = vTexCoord_2D;\n" +
                    "    offH[0] = vec2(0.0, 1.496901 / uSize_HD.y); \n" +
                    "  offH[1] = vec2(0.0, 3.492769 / uSize_HD.y); \n" +
                    "  offH[2] = vec2(0.0, 5.488638 / uSize_HD.y); \n" +
                    " \n" +
                    "    offL[0] = vec2(0.0, 1.492348 / uSize_HD.y); \n" +
                    "  offL[1] = vec2(0.0, 3.482151 / uSize_HD.y); \n" +
                    " \n" +
                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                    "}";

    /**
     * Horizontal twin of vssBlur1Pass: the same distances are divided by uSize_HD.x and placed in
     * x, so running it after the vertical pass completes a separable 2D blur.
     */
    public static String vssBlur2pass =
            // vertex shader for the horizontal blur pass
            "#version 300 es\n" +
                    "in vec2 vPosition;\n" +
                    "in vec2 vTexCoord_2D;\n" +
                    "uniform vec2 uSize_HD;\n" +
                    "out vec2 texCoord2D;\n" +
                    "out vec2 offH[3]; \n\n" +
                    "out vec2 offL[2]; \n\n" +
                    "void main() {\n" +
                    "  texCoord2D = vTexCoord_2D;\n" +
                    "    offH[0] = vec2(1.496901 / uSize_HD.x, 0.0); \n" +
                    "  offH[1] = vec2(3.492769 / uSize_HD.x, 0.0); \n" +
                    "  offH[2] = vec2(5.488638 / uSize_HD.x, 0.0); \n" +
                    " \n" +
                    "    offL[0] = vec2(1.492348 / uSize_HD.x, 0.0); \n" +
                    "  offL[1] = vec2(3.482151 / uSize_HD.x, 0.0); \n" +
                    " \n" +
                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                    "}";

    /**
     * Second pass over the packed output of fssBlur1pass, writing two render targets. Because
     * every channel is blurred again, colorH.r is the H kernel applied in both axes to the
     * original red and colorL.g is the L kernel on the original red; colorH.b and colorL.a are the
     * same for the original green. fragColor0 becomes (0, 0, 127/255, 67/255) where the L result
     * for red exceeds the H result and stays transparent black elsewhere, and fragColor1 does the
     * same for green. Both color attachments must be bound as draw buffers, or the second output
     * is lost.
     */
    public static String fssBlur2pass =
            // fragment shader for blur
            "#version 300 es\n" +
                    "precision highp float;\n" +
                    // texture
                    "uniform sampler2D sTexture;\n" +
                    "uniform sampler2D sTexture1;\n" +
                    "in vec2 texCoord2D;\n" +
                    "in vec2 offH[3]; \n\n" +
                    "in vec2 offL[2]; \n\n" +
                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                    "layout( location = 1 ) out vec4 fragColor1;\n" +
                    "void main() {\n" +
                    "  vec4 c0 = texture(sTexture, texCoord2D);\n" +
                    "    vec4 colorH = c0 * 0.081398 + "
                    + "(texture(sTexture, texCoord2D - offH[0]) + texture(sTexture, texCoord2D + offH[0])) * 0.161127 + "
                    + "(texture(sTexture, texCoord2D - offH[1]) + texture(sTexture, texCoord2D + offH[1])) * 0.154618 + "
                    + "(texture(sTexture, texCoord2D - offH[2]) + texture(sTexture, texCoord2D + offH[2])) * 0.143556; \n\n"
                    + "    vec4 colorL = c0 * 0.118723 + "
                    + "(texture(sTexture, texCoord2D - offL[0]) + texture(sTexture, texCoord2D + offL[0])) * 0.231493 + "
                    + "(texture(sTexture, texCoord2D - offL[1]) + texture(sTexture, texCoord2D + offL[1])) * 0.209145; \n\n"
                    + "  fragColor0 = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                    "  if (colorL.g > colorH.r) fragColor0 = vec4(0.0, 0.0, 127.0 / 255.0, 67.0 / 255.0);\n" +
                    "  fragColor1 = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                    "  if (colorL.a > colorH.b) fragColor1 = vec4(0.0, 0.0, 127.0 / 255.0, 67.0 / 255.0);\n" +
                    "}";

    /**
     * Converts to luminance with weights 0.299, 0.587 and 0.114, which sum to 1, so white stays
     * 1.0 and pure green (0,1,0) becomes 0.587; alpha is kept.
     */
    public static final String fssGray = "precision highp float;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec2 texCoord;\n" +
            "void main() {\n" +
            "highp vec4 textureColor = texture2D(sTexture, texCoord);\n" +
            "     float luminance = dot(textureColor.rgb, vec3(0.299, 0.587, 0.114));\n" +
            "    \n" +
            "     gl_FragColor = vec4(vec3(luminance), textureColor.a);\n" +
            "}";

    /**
     * Binarizes the red channel against the threshStd uniform. A value equal to the threshold
     * counts as 1.0, so with threshStd 0.5 an input of 0.5 maps to white.
     */
    public static String fssMoreThanMore =
            " precision highp float;\n" +
                    " \n" +
                    "varying vec2 texCoord;\n" +
                    " \n" +
                    " uniform sampler2D sTexture;\n" +
                    " uniform float threshStd;\n" +
                    " \n" +
                    " void main()\n" +
                    " {\n" +
                    "     float mask = texture2D(sTexture, texCoord).r;\n" +
                    "     float res = mask >= threshStd ? 1.0 : 0.0;\n" +
                    "     \n" +
                    "     gl_FragColor = vec4(vec3(res), 1.);\n" +
                    " }";

    /**
     * Same test with a fixed threshold of 0.01, so for 8-bit input every byte of 3 or more (3/255
     * is about 0.0118) becomes white, while 0, 1 and 2 become black.
     */
    public static String fssMoreThan0 =
            " precision highp float;\n" +
                    " \n" +
                    "varying vec2 texCoord;\n" +
                    " \n" +
                    " uniform sampler2D sTexture;\n" +
                    " \n" +
                    " void main()\n" +
                    " {\n" +
                    "     float mask = texture2D(sTexture, texCoord).r;\n" +
                    "     float res = mask >= 0.01 ? 1.0 : 0.0;\n" +
                    "     \n" +
                    "     gl_FragColor = vec4(vec3(res), 1.);\n" +
                    " }";

    /**
     * Maps each output coordinate through the 3x3 mat uniform in homogeneous form and divides by z
     * before sampling, which gives a perspective warp. With the identity matrix v.z is 1 and the
     * image is copied unchanged; coordinates that land outside 0..1 follow the texture's wrap
     * mode.
     */
    public static String fssPerspectiveTransform =
            "varying highp vec2 texCoord;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "uniform highp mat3 mat;\n" +
                    "void main()\n" +
                    "{\n" +
                    "highp vec3 v = mat*vec3(texCoord.xy, 1.0);\n" +
                    "highp vec2 coords = vec2(v.x/v.z, v.y/v.z);\n" +
                    "gl_FragColor = texture2D(sTexture, coords);\n" +
                    "}";

    /**
     * Builds a fragment shader that computes the local standard deviation of the red channel over
     * a 5x5 window. pictWidth and pictHeight become float literals such as 1.0/640.0, so the
     * source must be rebuilt whenever the input size changes and must use the same size as
     * vssStdFilter.
     */
    public static String fssStdFilter(int pictWidth, int pictHeight) {
        // The inner 3x3 ring comes from varyings prepared by vssStdFilter, and the outer 16
        // samples are offset here by multiples of one texel. The three group sums cover all 25
        // samples, each divided by 25, so sqmd is the squared mean, mdsq is the mean of squares,
        // and their difference is the variance. Example: a window with 20 samples at 0 and 5 at 1
        // gives mean 0.2, mean of squares 0.2, variance 0.16 and std 0.4; a flat window gives 0.
        return " precision highp float;\n" +
                " \n" +
                " uniform sampler2D sTexture;\n" +
                " varying highp vec2 texCoord;\n" +
                " \n" +
                " varying highp vec2 topLeftTextureCoordinate;\n" +
                " varying highp vec2 topTextureCoordinate;\n" +
                " varying highp vec2 topRightTextureCoordinate;\n" +
                " varying highp vec2 leftTextureCoordinate;\n" +
                " varying highp vec2 rightTextureCoordinate;\n" +
                " varying highp vec2 bottomLeftTextureCoordinate;\n" +
                " varying highp vec2 bottomTextureCoordinate;\n" +
                " varying highp vec2 bottomRightTextureCoordinate;\n" +
                " \n" +
                " void main()\n" +
                "{\n" +
                "   float texelWidthUniform = " + ("1.0/" + pictWidth + ".0") + ";\n" +
                "   float texelHeightUniform = " + ("1.0/" + pictHeight + ".0") + ";\n" +
                "   float a11 = texture2D(sTexture, topLeftTextureCoordinate).r;\n" +
                "   float a12 = texture2D(sTexture, topTextureCoordinate).r;\n" +
                "   float a13 = texture2D(sTexture, topRightTextureCoordinate).r;\n" +
                "   float a21 = texture2D(sTexture, leftTextureCoordinate).r;\n" +
                "   float a22 = texture2D(sTexture, texCoord).r;\n" +
                "   float a23 = texture2D(sTexture, rightTextureCoordinate).r;\n" +
                "   float a31 = texture2D(sTexture, bottomLeftTextureCoordinate).r;\n" +
                "   float a32 = texture2D(sTexture, bottomTextureCoordinate).r;\n" +
                "   float a33 = texture2D(sTexture, bottomRightTextureCoordinate).r;\n" +
                "   \n" +
                "   float a00 = texture2D(sTexture, texCoord.xy + vec2(-2.*texelWidthUniform, -2.*texelHeightUniform)).r;\n" +
                "   float a01 = texture2D(sTexture, texCoord.xy + vec2(-1.*texelWidthUniform, -2.*texelHeightUniform)).r;\n" +
                "   float a02 = texture2D(sTexture, texCoord.xy + vec2( 0.*texelWidthUniform, -2.*texelHeightUniform)).r;\n" +
                "   float a03 = texture2D(sTexture, texCoord.xy + vec2( 1.*texelWidthUniform, -2.*texelHeightUniform)).r;\n" +
                "   float a04 = texture2D(sTexture, texCoord.xy + vec2( 2.*texelWidthUniform, -2.*texelHeightUniform)).r;\n" +
                "   \n" +
                "   float a40 = texture2D(sTexture, texCoord.xy + vec2(-2.*texelWidthUniform,  2.*texelHeightUniform)).r;\n" +
                "   float a41 = texture2D(sTexture, texCoord.xy + vec2(-1.*texelWidthUniform,  2.*texelHeightUniform)).r;\n" +
                "   float a42 = texture2D(sTexture, texCoord.xy + vec2( 0.*texelWidthUniform,  2.*texelHeightUniform)).r;\n" +
                "   float a43 = texture2D(sTexture, texCoord.xy + vec2( 1.*texelWidthUniform,  2.*texelHeightUniform)).r;\n" +
                "   float a44 = texture2D(sTexture, texCoord.xy + vec2( 2.*texelWidthUniform,  2.*texelHeightUniform)).r;\n" +
                "   \n" +
                "   float a10 = texture2D(sTexture, texCoord.xy + vec2(-2.*texelWidthUniform, -1.*texelHeightUniform)).r;\n" +
                "   float a20 = texture2D(sTexture, texCoord.xy + vec2(-2.*texelWidthUniform,  0.*texelHeightUniform)).r;\n" +
                "   float a30 = texture2D(sTexture, texCoord.xy + vec2(-2.*texelWidthUniform,  1.*texelHeightUniform)).r;\n" +
                "   \n" +
                "   float a14 = texture2D(sTexture, texCoord.xy + vec2(2.*texelWidthUniform, -1.*texelHeightUniform)).r;\n" +
                "   float a24 = texture2D(sTexture, texCoord.xy + vec2(2.*texelWidthUniform,  0.*texelHeightUniform)).r;\n" +
                "   float a34 = texture2D(sTexture, texCoord.xy + vec2(2.*texelWidthUniform,  1.*texelHeightUniform)).r;\n" +
                "   \n" +
                "   \n" +
                "   float sqmd = pow( (a11+a12+a13+a21+a22+a23+a31+a32+a33)/25. +" +
                "(a00+a01+a02+a03+a04+a40+a41+a42+a43)/25. +" +
                "(a44+a10+a20+a30+a14+a24+a34)/25., 2.);\n" +
                "   float mdsq = ( (a11*a11 + a12*a12 + a13*a13 + a21*a21 + a22*a22 + a23*a23 + a31*a31 + a32*a32 + a33*a33)/25. +\n" +
                "                  (a00*a00 + a01*a01 + a02*a02 + a03*a03 + a04*a04 + a40*a40 + a41*a41 + a42*a42 + a43*a43)/25. +\n" +
                "                  (a44*a44 + a10*a10 + a20*a20 + a30*a30 + a14*a14 + a24*a24 + a34*a34)/25. );" +
                "      float std_val = sqrt(mdsq - sqmd);\n" +
                "    \n" +
                "    gl_FragColor = vec4(vec3( std_val ), 1.);\n" +
                "}\n";
    }

    /**
     * Builds the vertex side of the deviation filter. It precomputes the eight neighbour
     * coordinates one texel away, so the fragment shader receives them as interpolated varyings
     * instead of computing them per fragment.
     */
    public static String vssStdFilter(int pictWidth, int pictHeight) {
        // Top is vTexCoord minus one texel in y and bottom is plus one; topRight adds (w, -h) and
        // bottomLeft subtracts it. For a 640x480 image the steps are 1/640 and 1/480 in texture
        // units.
        return "attribute vec2 vPosition;\n" +
                "attribute vec2 vTexCoord;\n" +
                " varying highp vec2 texCoord;\n" +
                " varying highp vec2 topLeftTextureCoordinate;\n" +
                " varying highp vec2 topTextureCoordinate;\n" +
                " varying highp vec2 topRightTextureCoordinate;\n" +
                " varying highp vec2 leftTextureCoordinate;\n" +
                " varying highp vec2 rightTextureCoordinate;\n" +
                " varying highp vec2 bottomLeftTextureCoordinate;\n" +
                " varying highp vec2 bottomTextureCoordinate;\n" +
                " varying highp vec2 bottomRightTextureCoordinate;\n" +
                "void main() {\n" +
                "     float texelWidth = " + ("1.0/" + pictWidth + ".0") + ";\n" +
                "     float texelHeight = " + ("1.0/" + pictHeight + ".0") + ";\n" +
                "     vec2 widthStep = vec2(texelWidth, 0.0);\n" +
                "     vec2 heightStep = vec2(0.0, texelHeight);\n" +
                "     vec2 widthHeightStep = vec2(texelWidth, texelHeight);\n" +
                "     vec2 widthNegativeHeightStep = vec2(texelWidth, -texelHeight);\n" +
                "     \n" +
                "     texCoord = vTexCoord.xy;\n" +
                "     leftTextureCoordinate = vTexCoord.xy - widthStep;\n" +
                "     rightTextureCoordinate = vTexCoord.xy + widthStep;\n" +
                "     \n" +
                "     topTextureCoordinate = vTexCoord.xy - heightStep;\n" +
                "     topLeftTextureCoordinate = vTexCoord.xy - widthHeightStep;\n" +
                "     topRightTextureCoordinate = vTexCoord.xy + widthNegativeHeightStep;\n" +
                "     \n" +
                "     bottomTextureCoordinate = vTexCoord.xy + heightStep;\n" +
                "     bottomLeftTextureCoordinate = vTexCoord.xy - widthNegativeHeightStep;\n" +
                "     bottomRightTextureCoordinate = vTexCoord.xy + widthHeightStep;\n" +

                "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                "}";
    }

    /**
     * Same source as vssTexture; the matching fragment shader differs only in its sampler type.
     */
    public static final String vssCamera = "attribute vec2 vPosition;\n"
            + "attribute vec2 vTexCoord;\n"
            + "varying vec2 texCoord;\n"
            + "void main() {\n"
            + "  texCoord = vTexCoord;\n"
            + "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
            + "}";

    /**
     * Samples an external image texture through the GL_OES_EGL_image_external extension. The
     * extension directive has to come first in the source, and the texture has to be bound to the
     * external target rather than GL_TEXTURE_2D.
     */
    public static final String fssCamera = "#extension GL_OES_EGL_image_external : require\n"
            + "precision highp float;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "varying vec2 texCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture,texCoord);\n"
            + "}";

    /**
     * Divides the projective coordinate by w before sampling, flips y with 1 - y/w, then scales
     * alpha by transparence. Example: texCoord (0.5, 0.2, 0, 2) samples at (0.25, 0.9); w must not
     * be zero.
     */
    public static final String frag_sketch = "precision highp float;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec4 texCoord;\n" +
            "uniform float transparence;\n" +
            "void main() {\n" +
            " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);}";
    /**
     * Same body as vssTextureUVW: it forwards the vec4 coordinate untouched so the division by w
     * happens per fragment in frag_sketch.
     */
    public static final String vert_sketch = "attribute vec2 vPosition;\n" +
            "attribute vec4 vTexCoord;\n" +
            "varying vec4 texCoord;\n" +
            "void main() {\n" +
            "  texCoord = vTexCoord;\n" +
            "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
            "}";
    /**
     * Like frag_sketch but without the y flip, so the same texCoord (0.5, 0.2, 0, 2) samples at
     * (0.25, 0.1).
     */
    public static final String fssTextureUVW = "precision highp float;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec4 texCoord;\n" +
            "uniform float transparence;\n" +
            "void main() {\n" +
            " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);}";

    /**
     * Builds a fragment shader that thresholds the red of sTexture twice and packs the results
     * with values from sTexture2. diffBlur and diffPage are written as two-digit hundredths, so 5
     * becomes 0.05 and 40 becomes 0.40. Both should therefore lie within 0..99; 123 would read as
     * 0.123.
     */
    public static String fssBlurThreshold(int diffBlur, int diffPage) {
        L.d("detected", "diffBlur:" + diffBlur + " diffPage:" + diffPage);
        // step(edge, x) returns 1.0 when x is at least the edge, so with diffBlur 10 an input red
        // of exactly 0.10 already sets red. Red and green hold the two thresholds; blue copies the
        // green of sTexture2 at the first coordinate, and alpha copies the blue of sTexture2 at
        // the second coordinate.
        return "" +
                "precision highp float;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                " \n" +
                " uniform sampler2D sTexture;\n" +
                " uniform sampler2D sTexture2;\n" +
                " \n" +
                " float diffBlurThreshold = " +
                "0." + String.format(Locale.US, "%02d", diffBlur) + ";\n" +
                " float diffBlurPageThreshold = " +
                "0." + String.format(Locale.US, "%02d", diffPage) + ";\n" +
                " \n" +
                " void main()\n" +
                " {\n" +
                "     highp float inp =         texture2D(sTexture, textureCoordinate).r;\n" +
                "     highp float thresh_diff = step(diffBlurThreshold, inp);\n" +
                "     highp float thresh_page = step(diffBlurPageThreshold, inp);\n" +
                "     highp float gray =        texture2D(sTexture2, textureCoordinate).g;\n" +
                "     highp float divide =      texture2D(sTexture2, textureCoordinate2).b;\n" +
                "     \n" +
                "     gl_FragColor = vec4(thresh_diff, thresh_page, gray, divide);\n" +
                "}";
    }

    /**
     * Returns the fragment half of the seven-tap blur whose offsets come from vssBoxBlurR11. The
     * taps are read from offH, so the direction depends only on the vertex shader it is linked
     * with.
     */
    public static String fssBoxBlurR11(int direction) {
        // Both branches produce the same shader apart from a blank line, so the direction argument
        // does not change the output here.
        if (direction == X_COORD) {
            return "precision highp float;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "varying vec2 texCoord2D;\n" +
                    "varying vec2 offH[3]; \n\n" +
                    "void main() {\n" +
                    "  vec4 c0 = texture2D(sTexture, texCoord2D);\n" +
                    "  gl_FragColor = c0 * 0.081398 + "
                    + "(texture2D(sTexture, texCoord2D - offH[0]) + texture2D(sTexture, texCoord2D + offH[0])) * 0.161127 + "
                    + "(texture2D(sTexture, texCoord2D - offH[1]) + texture2D(sTexture, texCoord2D + offH[1])) * 0.154618 + "
                    + "(texture2D(sTexture, texCoord2D - offH[2]) + texture2D(sTexture, texCoord2D + offH[2])) * 0.143556; \n" +
                    "}";
        }
        // The weights sum to 1 (0.081398 + 2*0.459301), so the blur preserves mean brightness;
        // taps beyond the edge read whatever the texture's wrap mode gives.
        return "precision highp float;\n" +
                "uniform sampler2D sTexture;\n" +
                "varying vec2 texCoord2D;\n" +
                "varying vec2 offH[3]; \n" +
                "void main() {\n" +
                "  vec4 c0 = texture2D(sTexture, texCoord2D);\n" +
                "  gl_FragColor = c0 * 0.081398 + "
                + "(texture2D(sTexture, texCoord2D - offH[0]) + texture2D(sTexture, texCoord2D + offH[0])) * 0.161127 + "
                + "(texture2D(sTexture, texCoord2D - offH[1]) + texture2D(sTexture, texCoord2D + offH[1])) * 0.154618 + "
                + "(texture2D(sTexture, texCoord2D - offH[2]) + texture2D(sTexture, texCoord2D + offH[2])) * 0.143556; \n" +
                "}";
    }

    /**
     * Builds a seven-tap box blur with equal weights of 1/7 that steps one pixel at a time from -3
     * to +3 along one axis. The step is baked in as a constant, so for pictWidth 640 and X_COORD
     * the source contains u_Scale_x = 1.0/640.0 and u_Scale_y = 0.0.
     */
    public static String fssBoxBlurR5(int pictWidth, int pictHeight, int direction) {
        // Appending ".0" keeps the literal a float. GLSL ES 1.00 does no implicit int-to-float
        // conversion, so 1.0/640 would fail to compile.
        String scaleX = "0.0";
        String scaleY;
        // Any direction other than X_COORD blurs vertically: scaleX keeps its initial 0.0 and only
        // scaleY gets a step.
        if (direction == X_COORD) {
            scaleX = "1.0/" + pictWidth + ".0";
            scaleY = "0.0";
        } else {
            scaleY = "1.0/" + pictHeight + ".0";
        }
        // Samples at offsets of -3 to 3 times the step and divides each sample by 7, so a single
        // white pixel spreads into seven pixels of 1/7 each. Because the step is a constant, no
        // uniform besides the sampler has to be set before drawing.
        return "precision highp float;" +
                "varying vec2 texCoord;\n" +
                "uniform float u_Scale_x1;\n" +
                "uniform float u_Scale_y1;\n" +
                "const float u_Scale_x = " + scaleX + ";\n" +
                "const float u_Scale_y = " + scaleY + ";\n" +
                "uniform sampler2D sTexture;\n" +
                "void main()\n" +
                "{\n" +
                "vec4 color = vec4(0.0);\n" +
                "vec2 coord = vec2( texCoord.x+u_Scale_x*(-3.), texCoord.y+u_Scale_y*(-3.) );\n" +
                "color += texture2D( sTexture,coord)/7.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x*(-2.), texCoord.y+u_Scale_y*(-2.) );\n" +
                "color += texture2D( sTexture,coord)/7.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x*(-1.), texCoord.y+u_Scale_y*(-1.) );\n" +
                "color += texture2D( sTexture,coord)/7.;\n" +
                "coord = vec2(texCoord.x,texCoord.y);\n" +
                "color += texture2D( sTexture,coord)/7.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x, texCoord.y+u_Scale_y );\n" +
                "color += texture2D( sTexture,coord)/7.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x*(2.), texCoord.y+u_Scale_y*(2.) );\n" +
                "color += texture2D( sTexture,coord)/7.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x*(3.), texCoord.y+u_Scale_y*(3.) );\n" +
                "color += texture2D( sTexture,coord)/7.;\n" +
                "gl_FragColor = color;\n" +
                "}";
    }

    /**
     * Returns the fragment half of the five-tap kernel fed by offL from vssBoxBlurR7; as with
     * fssBoxBlurR11, the axis comes from the vertex shader.
     */
    public static String fssBoxBlurR7(int direction) {
        // The two branches differ only in whitespace.
        if (direction == X_COORD) {
            return "precision highp float;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "varying vec2 texCoord2D;\n" +
                    "\n" +
                    "varying vec2 offL[2]; \n\n" +
                    "void main() {\n" +
                    "  vec4 c0 = texture2D(sTexture, texCoord2D);\n" +
                    "    gl_FragColor = c0 * 0.118723 + "
                    + "(texture2D(sTexture, texCoord2D - offL[0]) + texture2D(sTexture, texCoord2D + offL[0])) * 0.231493 + "
                    + "(texture2D(sTexture, texCoord2D - offL[1]) + texture2D(sTexture, texCoord2D + offL[1])) * 0.209145; \n" +
                    "}";
        }
        // The weights sum to about 1: 0.118723 + 2*(0.231493 + 0.209145) = 0.999999.
        return "precision highp float;\n" +
                "uniform sampler2D sTexture;\n" +
                "varying vec2 texCoord2D;\n" +
                "\n" +
                "varying vec2 offL[2]; \n" +
                "void main() {\n" +
                "  vec4 c0 = texture2D(sTexture, texCoord2D);\n" +
                "    gl_FragColor = c0 * 0.118723 + "
                + "(texture2D(sTexture, texCoord2D - offL[0]) + texture2D(sTexture, texCoord2D + offL[0])) * 0.231493 + "
                + "(texture2D(sTexture, texCoord2D - offL[1]) + texture2D(sTexture, texCoord2D + offL[1])) * 0.209145; \n" +
                "}";
    }

    /**
     * Eleven-tap, equal-weight version of fssBoxBlurR5, with taps from -5 to +5 steps, each
     * weighted 1/11. A lone white pixel becomes a run of eleven pixels at about 0.0909.
     */
    public static String fssBoxBlurR9(int pictWidth, int pictHeight, int direction) {
        // Same axis selection as fssBoxBlurR5: only X_COORD gives a horizontal step, and the other
        // axis gets 0.0 so its coordinate stays fixed.
        String scaleX = "0.0";
        String scaleY;
        // In the other branch, a pictHeight of 480 gives u_Scale_y = 1.0/480.0.
        if (direction == X_COORD) {
            scaleX = "1.0/" + pictWidth + ".0";
            scaleY = "0.0";
        } else {
            scaleY = "1.0/" + pictHeight + ".0";
        }
        // The taps are unrolled with constant offsets, so the shader needs no loop or uniform for
        // the step, and the source must be regenerated when the image size changes.
        return "precision highp float;" +
                "varying vec2 texCoord;\n" +
                "uniform float u_Scale_x1;\n" +
                "uniform float u_Scale_y1;\n" +
                "const float u_Scale_x = " + scaleX + ";\n" +
                "const float u_Scale_y = " + scaleY + ";\n" +
                "uniform sampler2D sTexture;\n" +
                "void main()\n" +
                "{\n" +
                "vec4 color = vec4(0.0);\n" +
                "vec2 coord = vec2( texCoord.x+u_Scale_x*(-5.), texCoord.y+u_Scale_y*(-5.) );\n" +
                "color += texture2D( sTexture,coord)/11.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x*(-4.), texCoord.y+u_Scale_y*(-4.) );\n" +
                "color += texture2D( sTexture,coord)/11.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x*(-3.), texCoord.y+u_Scale_y*(-3.) );\n" +
                "color += texture2D( sTexture,coord)/11.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x*(-2.), texCoord.y+u_Scale_y*(-2.) );\n" +
                "color += texture2D( sTexture,coord)/11.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x*(-1.), texCoord.y+u_Scale_y*(-1.) );\n" +
                "color += texture2D( sTexture,coord)/11.;\n" +
                "coord = vec2(texCoord.x,texCoord.y);\n" +
                "color += texture2D( sTexture,coord)/11.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x, texCoord.y+u_Scale_y );\n" +
                "color += texture2D( sTexture,coord)/11.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x*(2.), texCoord.y+u_Scale_y*(2.) );\n" +
                "color += texture2D( sTexture,coord)/11.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x*(3.), texCoord.y+u_Scale_y*(3.) );\n" +
                "color += texture2D( sTexture,coord)/11.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x*(4.), texCoord.y+u_Scale_y*(4.) );\n" +
                "color += texture2D( sTexture,coord)/11.;\n" +
                "coord = vec2( texCoord.x+u_Scale_x*(5.), texCoord.y+u_Scale_y*(5.) );\n" +
                "color += texture2D( sTexture,coord)/11.;\n" +
                "gl_FragColor = color;\n" +
                "}";
    }

    /**
     * Builds a fragment shader that compares the red channels of two grayscale inputs in two ways
     * and packs both flags with the base gray. The thresholds are integers on a 0..255 scale
     * written as value.0/255.0, so an edgeThres of 20 gives about 0.078.
     */
    public static String fssDiffThres(int divideThres, int edgeThres) {
        // is_edge is 1 where overlay exceeds base by at least edgeThres/255. is_edge_div is 1
        // where base/overlay is at most divideThres/255: with divideThres 204 (0.8), base 0.4 and
        // overlay 0.5 give a ratio of 0.8 and set the flag, while base 0.45 gives 0.9 and clears
        // it.
        return "" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "\n" +
                " uniform sampler2D sTexture;\n" +
                " uniform sampler2D sTexture2;\n" +
                " void main()\n" +
                " {\n" +
                "highp vec4 base = texture2D(sTexture, textureCoordinate);\n" +
                "highp vec4 overlay = texture2D(sTexture2, textureCoordinate2);\n" +
                "     \n" +
                "     highp float is_edge =     step( " + edgeThres + ".0/255.0,   " +
                "overlay.r - base.r);\n" +
                "     \n" +
                "     highp float is_edge_div = step( base.r    / overlay.r, " + divideThres +
                ".0/255.0 );\n" +
                "     \n" +
                "     // r - diff+threshold\n" +
                "     // g - gray\n" +
                "     // b - divide+threshold\n" +
                "     gl_FragColor = vec4(is_edge, base.r, is_edge_div, 1.); " +
                "}";
    }

    /**
     * Builds a mask that marks pixels darker than threshStd times the blurred value at the same
     * place; with threshStd 0.9 and a blur of 0.5, any gray below 0.45 becomes 1.0. The float is
     * spliced in through Java's float-to-string conversion, so 0.9f appears as 0.9 and 1f as 1.0,
     * both valid GLSL literals.
     */
    public static String fssblurMask(float threshStd) {
        // Both textures are read at textureCoordinate, and the comparison is strict, so equality
        // gives 0.0.
        return "" +
                "precision highp float;\n" +
                " \n" +
                " varying vec2 textureCoordinate;\n" +
                " varying vec2 textureCoordinate2;\n" +
                " \n" +
                " uniform sampler2D sTexture;\n" +
                " uniform sampler2D sTexture2;\n" +
                " \n" +
                " void main()\n" +
                " {\n" +
                "     float gray = texture2D(sTexture, textureCoordinate).r;\n" +
                "     float blur = texture2D(sTexture2, textureCoordinate).r;\n" +
                "     float res = gray < " + threshStd + "*blur ? 1.0 : 0.0;\n" +
                "     \n" +
                "     gl_FragColor = vec4(vec3(res), 1.);\n" +
                " }";
    }

    /**
     * Builds the vertex half for fssBoxBlurR11, writing three offsets per side into offH. With
     * X_COORD the offsets run along y and are divided by pictHeight; otherwise they run along x
     * and are divided by pictWidth.
     */
    public static String vssBoxBlurR11(int pictWidth, int pictHeight, int direction) {
        if (direction == X_COORD) {
            // Multiplying by 1.0F makes the size a float, so it prints as, for example, 480.0; an
            // int would print as 480, and GLSL ES 1.00 rejects dividing a float by an int.
            float size = pictHeight * 1.0F;
            return "attribute vec2 vPosition;\n" +
                    "attribute vec2 vTexCoord;\n" +
                    "varying vec2 texCoord2D;\n" +
                    "varying vec2 offH[3]; \n\n" +
                    "void main() {\n" +
                    "  texCoord2D = vTexCoord;\n" +
                    "    offH[0] = vec2(0.0, 1.496901 / " + size + "); \n" +
                    "  offH[1] = vec2(0.0, 3.492769 /  " + size + "); \n" +
                    "  offH[2] = vec2(0.0, 5.488638 /  " + size + "); \n" +
                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                    "}";
        }
        // For pictWidth 640 the first offset is 1.496901 / 640.0, about 0.00234 in texture units.
        float size = pictWidth * 1.0F;
        return "attribute vec2 vPosition;\n" +
                "attribute vec2 vTexCoord;\n" +
                "varying vec2 texCoord2D;\n" +
                "varying vec2 offH[3]; \n\n" +
                "void main() {\n" +
                "  texCoord2D = vTexCoord;\n" +
                "    offH[0] = vec2(1.496901 / " + size + ", 0.0); \n" +
                "  offH[1] = vec2(3.492769 / " + size + ", 0.0); \n" +
                "  offH[2] = vec2(5.488638 / " + size + ", 0.0); \n" +
                "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                "}";
    }

    /**
     * Vertex half for fssBoxBlurR7, writing two offsets into offL under the same axis rule as
     * vssBoxBlurR11: X_COORD gives offsets along y over pictHeight, and any other value gives
     * offsets along x over pictWidth.
     */
    public static String vssBoxBlurR7(int pictWidth, int pictHeight, int direction) {
        if (direction == X_COORD) {
            // The float size keeps the spliced literal a float, for example 480.0.
            float size = pictHeight * 1.0F;
            return "attribute vec2 vPosition;\n" +
                    "attribute vec2 vTexCoord;\n" +
                    "varying vec2 texCoord2D;\n" +
                    "\n" +
                    "varying vec2 offL[2]; \n\n" +
                    "void main() {\n" +
                    "  texCoord2D = vTexCoord;\n" +
                    "    offL[0] = vec2(0.0, 1.492348 / " + size + "); \n" +
                    "  offL[1] = vec2(0.0, 3.482151 / " + size + "); \n" +
                    " \n" +
                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                    "}";
        }
        // For pictWidth 640, offL[1] is 3.482151 / 640.0, about 0.00544.
        float size = pictWidth * 1.0F;
        return "attribute vec2 vPosition;\n" +
                "attribute vec2 vTexCoord;\n" +
                "varying vec2 texCoord2D;\n" +
                "\n" +
                "varying vec2 offL[2]; \n\n" +
                "void main() {\n" +
                "  texCoord2D = vTexCoord;\n" +
                " \n" +
                "    offL[0] = vec2(1.492348 / " + size + ", 0.0); \n" +
                "  offL[1] = vec2(3.482151 / " + size + ", 0.0); \n" +
                " \n" +
                "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                "}";
    }

    /**
     * Builds the vertex half of a dilation filter whose tap count grows with radius. Two steps on
     * each side are always present, a third is added when radius exceeds 2, a fourth above 3 and a
     * fifth above 4. Radius 1 therefore gives the same taps as 2, and anything above 5 the same as
     * 5. It must be built with the same radius as fssDilationFilter so both sides declare the same
     * varyings.
     */
    public static String vssDilationFilter(float texelWidth, float texelHeight, int radius) {
        // offset is 1 divided by each argument, so texelWidth and texelHeight are taken as pixel
        // counts: 640 and 480 give steps of 1/640 and 1/480. Each step moves along both axes at
        // once, so the taps lie on a diagonal line through the centre.
        String shaderString =
                "attribute vec4 vPosition;\n" +
                        "attribute vec2 vTexCoord;\n" +
                        "\n" +
                        "uniform float texelWidthOffset;\n" +
                        "uniform float texelHeightOffset;\n" +
                        "\n" +
                        "varying vec2 centerTextureCoordinate;\n" +
                        "varying vec2 oneStepPositiveTextureCoordinate;\n" +
                        "varying vec2 oneStepNegativeTextureCoordinate;\n" +
                        "varying vec2 twoStepsPositiveTextureCoordinate;\n" +
                        "varying vec2 twoStepsNegativeTextureCoordinate;\n" +
                        (radius > 2 ? "varying vec2 threeStepsPositiveTextureCoordinate;\n" +
                                "varying vec2 threeStepsNegativeTextureCoordinate;\n" : "") +
                        (radius > 3 ? "varying vec2 fourStepsPositiveTextureCoordinate;\n" +
                                "varying vec2 fourStepsNegativeTextureCoordinate;\n" : "") +
                        (radius > 4 ? "varying vec2 fiveStepsPositiveTextureCoordinate;\n" +
                                "varying vec2 fiveStepsNegativeTextureCoordinate;\n" : "") +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "gl_Position = vPosition;\n" +
                        "\n" +
                        "vec2 offset = vec2(1./" + texelWidth + ", 1./" + texelHeight + ");\n" +
                        "\n" +
                        "centerTextureCoordinate = vTexCoord;\n" +
                        "oneStepNegativeTextureCoordinate = vTexCoord - offset;\n" +
                        "oneStepPositiveTextureCoordinate = vTexCoord + offset;\n" +
                        "twoStepsNegativeTextureCoordinate = vTexCoord - (offset * 2.0);\n" +
                        "twoStepsPositiveTextureCoordinate = vTexCoord + (offset * 2.0);\n" +
                        (radius > 2 ? "threeStepsNegativeTextureCoordinate = vTexCoord - (offset * 3.0);\n" +
                                "threeStepsPositiveTextureCoordinate = vTexCoord + (offset * 3.0);\n" : "") +
                        (radius > 3 ? "fourStepsNegativeTextureCoordinate = vTexCoord - (offset * 4.0);\n" +
                                "fourStepsPositiveTextureCoordinate = vTexCoord + (offset * 4.0);\n" : "") +
                        (radius > 4 ? "fiveStepsNegativeTextureCoordinate = vTexCoord - (offset * 5.0);\n" +
                                "fiveStepsPositiveTextureCoordinate = vTexCoord + (offset * 5.0);\n" : "") +
                        "}\n";
        // The source is fixed when built, so a new radius or size needs a new program.
        return shaderString;
    }

    /**
     * Fragment half of the dilation: it takes the maximum red value over the centre and every tap
     * the radius enables, so bright regions grow by up to that many steps; the output is gray with
     * alpha 1.
     */
    public static String fssDilationFilter(int radius) {
        // Example with radius 3: the centre plus three taps on each side gives seven samples, and
        // if their reds are 0, 0, 0.2, 0, 0.9, 0 and 0, the result is 0.9.
        String shaderString =
                "precision highp float;\n" +
                        "\n" +
                        "varying vec2 centerTextureCoordinate;\n" +
                        "varying vec2 oneStepPositiveTextureCoordinate;\n" +
                        "varying vec2 oneStepNegativeTextureCoordinate;\n" +
                        "varying vec2 twoStepsPositiveTextureCoordinate;\n" +
                        "varying vec2 twoStepsNegativeTextureCoordinate;\n" +
                        (radius > 2 ? "varying vec2 threeStepsPositiveTextureCoordinate;\n" +
                                "varying vec2 threeStepsNegativeTextureCoordinate;\n" : "") +
                        (radius > 3 ? "varying vec2 fourStepsPositiveTextureCoordinate;\n" +
                                "varying vec2 fourStepsNegativeTextureCoordinate;\n" : "") +
                        (radius > 4 ? "varying vec2 fiveStepsPositiveTextureCoordinate;\n" +
                                "varying vec2 fiveStepsNegativeTextureCoordinate;\n" : "") +
                        "\n" +
                        "uniform sampler2D sTexture;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "float centerIntensity = texture2D(sTexture, centerTextureCoordinate).r;\n" +
                        "float oneStepPositiveIntensity = texture2D(sTexture, oneStepPositiveTextureCoordinate).r;\n" +
                        "float oneStepNegativeIntensity = texture2D(sTexture, oneStepNegativeTextureCoordinate).r;\n" +
                        "float twoStepsPositiveIntensity = texture2D(sTexture, twoStepsPositiveTextureCoordinate).r;\n" +
                        "float twoStepsNegativeIntensity = texture2D(sTexture, twoStepsNegativeTextureCoordinate).r;\n" +
                        (radius > 2 ? "float threeStepsPositiveIntensity = texture2D(sTexture, threeStepsPositiveTextureCoordinate).r;\n" +
                                "float threeStepsNegativeIntensity = texture2D(sTexture, threeStepsNegativeTextureCoordinate).r;\n" : "") +
                        (radius > 3 ? "float fourStepsPositiveIntensity = texture2D(sTexture, fourStepsPositiveTextureCoordinate).r;\n" +
                                "float fourStepsNegativeIntensity = texture2D(sTexture, fourStepsNegativeTextureCoordinate).r;\n" : "") +
                        (radius > 4 ? "float fiveStepsPositiveIntensity = texture2D(sTexture, fiveStepsPositiveTextureCoordinate).r;\n" +
                                "float fiveStepsNegativeIntensity = texture2D(sTexture, fiveStepsNegativeTextureCoordinate).r;\n" : "") +
                        "\n" +
                        "highp float maxValue = max(centerIntensity, oneStepPositiveIntensity);\n" +
                        "maxValue = max(maxValue, oneStepNegativeIntensity);\n" +
                        "maxValue = max(maxValue, twoStepsPositiveIntensity);\n" +
                        "maxValue = max(maxValue, twoStepsNegativeIntensity);\n" +
                        (radius > 2 ? "maxValue = max(maxValue, threeStepsPositiveIntensity);\n" +
                                "maxValue = max(maxValue, threeStepsNegativeIntensity);\n" : "") +
                        (radius > 3 ? "maxValue = max(maxValue, fourStepsPositiveIntensity);\n" +
                                "maxValue = max(maxValue, fourStepsNegativeIntensity);\n" : "") +
                        (radius > 4 ? "maxValue = max(maxValue, fiveStepsPositiveIntensity);\n" +
                                "maxValue = max(maxValue, fiveStepsNegativeIntensity);\n" : "") +

                        "\n" +
                        "gl_FragColor = vec4(vec3(maxValue), 1.0);\n" +
                        "}\n";
        // Each call builds and returns a new string.
        return shaderString;
    }

}
