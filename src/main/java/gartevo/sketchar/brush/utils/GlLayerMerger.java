/*
 * Composites painting layers on the GPU with OpenGL ES 2.0 and draws into whichever framebuffer is
 * currently bound. The operations are: merging a top texture over a bottom one (plain, blend mode,
 * eraser, alpha-preserving, moved), copying a texture, building a stencil mask from a polygon,
 * compositing up to nine layers over a background in one pass, and drawing tile quads. Most
 * two-texture paths go through drawMerged, which binds the top texture to unit 5 and the bottom to
 * unit 4, uploads the transform for the top texture and draws one full-screen quad. Merge programs
 * are built lazily and their IDs are kept per thread. The vertex buffers and the transform arrays
 * are static and shared by all callers.
 */
package gartevo.sketchar.brush.utils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLES20;


import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import gartevo.sketchar.account.compose.ComposeHelpers;

/**
 * All members are static and issue GL calls directly, so every method must run on a thread whose
 * GL context is current. Several of them leave GL state changed for the caller, such as the
 * stencil test, blending or the bound program.
 */
public class GlLayerMerger {
  /**
   * Each merge program ID is kept per thread, with -1 meaning it is not built yet. A program built
   * on one thread, and so in that thread's context, is never picked up by another thread;
   * resetShaders puts this thread's four IDs back to -1.
   */
  private static final ThreadLocal<Integer> mergeEraserShader =
      ThreadLocal.withInitial(() -> -1);
  private static final ThreadLocal<Integer> mergeBlendShader =
      ThreadLocal.withInitial(() -> -1);
  private static final ThreadLocal<Integer> mergeInsideAlphaShader =
      ThreadLocal.withInitial(() -> -1);
  private static final ThreadLocal<Integer> mergeMovedShader =
      ThreadLocal.withInitial(() -> -1);
  /**
   * Shared, read-only full-screen quad in clip space, used by drawMerged and mergeEraser. Both
   * rewind it before binding it, because the attribute pointer reads from the buffer's current
   * position.
   */
  private static final FloatBuffer cachedPositionBuffer;
  /**
   * Texture coordinates for the shared quad: four components per vertex with w = 1, so the
   * shaders' divisions by w leave them unchanged unless a transform changes w.
   */
  private static final FloatBuffer cachedUvwTexCoord;
  /**
   * Texture unit numbers: 5 is the unit the top texture is bound to in the merge paths, and 4 is
   * the bottom one. drawSuperQuad samples its tile from TEX_FG.
   */
  public static final int TEX_FG = 5;
  public static final int TEX_BG = 4;

    static {
        // 32 bytes holds eight floats, which is four x,y vertices in triangle-strip order: (1,-1),
        // (-1,-1), (1,1), (-1,1). Together they cover the whole viewport with two triangles.
        cachedPositionBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        cachedPositionBuffer.put(1.0f);
        cachedPositionBuffer.put(-1.0f);
        cachedPositionBuffer.put(-1.0f);
        cachedPositionBuffer.put(-1.0f);
        cachedPositionBuffer.put(1.0f);
        cachedPositionBuffer.put(1.0f);
        cachedPositionBuffer.put(-1.0f);
        cachedPositionBuffer.put(1.0f);
        // Rewinds the buffer after filling it, so that GL reads from the first vertex and not from
        // past the end.
        cachedPositionBuffer.position(0);

        // Four vertices of (u, v, 0, 1) each, which is 16 floats or 64 bytes. The vertex at clip
        // (1,-1) gets uv (1,1), and because the shaders sample at 1 - v, the bottom of the screen
        // reads texture row 0.
        cachedUvwTexCoord = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        cachedUvwTexCoord.put(
                new float[] {
                        1.0f, 1.0f, 0.0f, 1.0f,
                        0.0f, 1.0f, 0.0f, 1.0f,
                        1.0f, 0.0f, 0.0f, 1.0f,
                        0.0f, 0.0f, 0.0f, 1.0f,
                });
        cachedUvwTexCoord.position(0);
    }

    // Кэш для переиспользуемых массивов
    private static final float[] cachedTransformMatrix = new float[16];
    /**
     * Receives the nine values of an Android Matrix in row-major order. Only entries 0, 1, 2, 3, 4
     * and 5 are copied into the 4x4 matrix, so perspective terms never reach the shader.
     */
    private static final float[] cachedMatrixValues = new float[9];

    static {
        // Начальное значение — единичная матрица
        for (int i = 0; i < 16; i++) {
            // Entries 2, 3, 6, 7, 8, 9, 11 and 14 are zeroed here and never written again. The
            // transform uploaded later therefore has no z or perspective part, and its w output
            // stays 1.
            cachedTransformMatrix[i] = 0.0f;
        }
        cachedTransformMatrix[0] = 1.0f;
        cachedTransformMatrix[5] = 1.0f;
        cachedTransformMatrix[10] = 1.0f;
        cachedTransformMatrix[15] = 1.0f;
    }


  /**
   * Fills the stencil buffer from a polygon given as clip-space x,y pairs, then leaves the stencil
   * test enabled so that later draws land only inside the polygon, or only outside it when
   * inverted is true. The caller has to disable GL_STENCIL_TEST afterwards. A null inverted throws
   * when it is unboxed. Colour and depth writes are switched back on before returning, and the
   * mask program stays bound.
   */
  public static void applyStencilMask(Boolean inverted, float[] points) {

    // With no points it returns before any GL state changes, so the stencil test is left as it was
    // and no mask is applied.
    if (points == null || points.length <= 0) {
      return;
    }

    // mapPoints with a fresh identity matrix copies points into maskCoord unchanged. An odd-length
    // array drops its last value, because the vertex count is length / 2.
    Matrix matrix = new Matrix();
    float[] maskCoord = new float[points.length];
    matrix.mapPoints(maskCoord, points);
    FloatBuffer vertexBuffer =
        ComposeHelpers.toFloatBuffer(ByteBuffer.allocateDirect(maskCoord.length * 4), maskCoord, 0);

    int[] attachmentType = new int[1];
    GLES20.glGetFramebufferAttachmentParameteriv(
        GLES20.GL_FRAMEBUFFER,
        GLES20.GL_STENCIL_ATTACHMENT,
        GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_TYPE,
        attachmentType,
        0);
    int[] fBuffer = new int[1];
    GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, fBuffer, 0);
    int[] stencilBits = new int[1];
    GLES20.glGetIntegerv(GLES20.GL_STENCIL_BITS, stencilBits, 0);

    // Начинаем рисовать маску
    GLES20.glEnable(GLES20.GL_STENCIL_TEST);
    // Write mask 0xFF lets both the clear and the later invert change all eight stencil bits.
    GLES20.glStencilMask(0xFF);
    GLES20.glClearStencil(0);
    GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

    // Comparison mask 0 makes every fragment pass, so the whole fan reaches the stencil operation.
    GLES20.glStencilFunc(GLES20.GL_ALWAYS, 1, 0);
    // Each fragment the fan covers flips every stencil bit. A pixel covered by one triangle goes
    // from 0 to 0xFF, with low bit 1; a pixel covered twice, as in the notch of a concave polygon,
    // returns to 0. This parity makes the fan fill concave and self-crossing outlines correctly.
    GLES20.glStencilOp(GLES20.GL_INVERT, GLES20.GL_INVERT, GLES20.GL_INVERT);

    // Рисуем маску
    GLES20.glDepthMask(false);
    // With colour writes off (and depth writes off above), drawing the fan changes only the
    // stencil buffer.
    GLES20.glColorMask(false, false, false, false);

    // Используем стандартный шейдер
    String vertexShader =
        "attribute vec2 vPosition;\n"
            + "void main() {\n"
            + "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
            + "}";

    String fragmentShader =
        "precision highp float;\n"
            + "void main() {\n"
            + "    gl_FragColor = vec4(1,1,1,1);\n"
            + "}";

    // Both shader sources are fixed strings, and the program handle comes from ShaderProgramCache
    // on every call.
    int maskProgram = ShaderProgramCache.loadProgram(vertexShader, fragmentShader);

    GLES20.glUseProgram(maskProgram);

    // Привязываем буфер вершин
    int maskPosLoc = GLES20.glGetAttribLocation(maskProgram, "vPosition");
    // Stride 0 means the two floats per vertex are tightly packed, matching maskCoord.
    GLES20.glVertexAttribPointer(maskPosLoc, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    GLES20.glEnableVertexAttribArray(maskPosLoc);

    // Рисуем маску (веер треугольников из точек)
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, maskCoord.length / 2);

    // Восстанавливаем состояние
    GLES20.glDepthMask(true);
    // Turns depth and colour writes back on, so that later draws reach the framebuffer and only
    // the stencil test limits them.
    GLES20.glColorMask(true, true, true, true);

    // Дальше рисуем только внутри маски (или вне её при inverted)
    if (inverted) {
      // Ref 1 with mask 1 compares only the low bit. NOTEQUAL passes where the parity is even,
      // which is outside the polygon.
      GLES20.glStencilFunc(GLES20.GL_NOTEQUAL, 1, 1);
    } else {
      GLES20.glStencilFunc(GLES20.GL_EQUAL, 1, 1);
    }
    // KEEP stops later draws from changing the mask, so one mask can clip any number of draws
    // until the caller turns the test off.
    GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
  }

  /**
   * Draws a full-screen quad whose fragments are transparent black, with blending enabled and the
   * equation chosen on the next line. It then sets the equation back to GL_FUNC_ADD but leaves
   * blending enabled and this program bound.
   */
  public static void drawBlendQuad() {
    GLES20.glEnable(GLES20.GL_BLEND);
    // GL_MIN
    GLES20.glBlendEquation(32775);
    // These factors are what the later GL_FUNC_ADD draws use, because this method does not restore
    // the blend function.
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    FloatBuffer positionBuffer =
        ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    // Same corner order as cachedPositionBuffer, but allocated on every call.
    positionBuffer.put(1.0f);
    positionBuffer.put(-1.0f);
    positionBuffer.put(-1.0f);
    positionBuffer.put(-1.0f);
    positionBuffer.put(1.0f);
    positionBuffer.put(1.0f);
    positionBuffer.put(-1.0f);
    positionBuffer.put(1.0f);
    positionBuffer.position(0);

    String vertexShader =
        "attribute vec2 vPosition;\n"
            + "void main() {\n"
            + "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
            + "}";

    String fragmentShader =
        "precision highp float;\n"
            + "void main() {\n"
            + "    gl_FragColor = vec4(0,0,0,0);\n"
            + "}";

    // Builds or looks up the program on every call; no ID is kept in this class for it.
    int maskProgram = ShaderProgramCache.loadProgram(vertexShader, fragmentShader);

    GLES20.glUseProgram(maskProgram);

    // Привязываем буфер вершин
    int maskPosLoc = GLES20.glGetAttribLocation(maskProgram, "vPosition");
    // Stride 8 is two floats, which is the same as tightly packed.
    GLES20.glVertexAttribPointer(maskPosLoc, 2, GLES20.GL_FLOAT, false, 8, positionBuffer);
    GLES20.glEnableVertexAttribArray(maskPosLoc);

    // Рисуем полноэкранный квад
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    // Later draws get additive blending again; without this reset they would keep the equation set
    // above.
    GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
  }

  /**
   * Copies topTexture onto the bound framebuffer as a full-screen quad, with blending off during
   * the draw and on afterwards.
   */
  public static void drawTexture(int topTexture) {
    GLES20.glDisable(GLES20.GL_BLEND);
    FloatBuffer positionBuffer =
        ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    positionBuffer.put(1.0f);
    positionBuffer.put(-1.0f);
    positionBuffer.put(-1.0f);
    positionBuffer.put(-1.0f);
    positionBuffer.put(1.0f);
    positionBuffer.put(1.0f);
    positionBuffer.put(-1.0f);
    positionBuffer.put(1.0f);
    positionBuffer.position(0);

    // Same per-vertex (u, v, 0, 1) layout as cachedUvwTexCoord, allocated on every call.
    FloatBuffer textureBuffer =
        ComposeHelpers.toFloatBuffer(
            ByteBuffer.allocateDirect(16 * 4),
            new float[] {
              1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f,
              1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f
            },
            0);
    // Используем стандартный шейдер
    String vertexShader =
        "attribute vec2 vPosition;\n"
            + "attribute vec4 vTexCoord;\n"
            + "varying vec4 texCoord;\n"
            + "void main() {\n"
            + "  texCoord = vTexCoord;\n"
            + "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
            + "}";

    // Because bottom is fixed at zero, final_alpha equals top.a and each colour becomes top.c *
    // top.a / max(top.a, 1e-6), which is top.c. For example, top (0.2, 0.4, 0.6, 0.5) gives
    // (0.4*... = 0.2, 0.4, 0.6, 0.5). A fully transparent texel comes out as (0, 0, 0, 0) whatever
    // its stored colour.
    String fragmentShader =
        "precision highp float;\n"
            + "uniform sampler2D sTextureTop;\n"
            + "varying vec4 texCoord;\n"
            + "uniform float transparence;\n"
            + "void main() {\n"
            + "    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));\n"
            + "    vec4 bottom = vec4(0,0,0,0);\n"
            + "    float final_alpha = (1.0 - top.a) * bottom.a + top.a;\n"
            + "    float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n"
            + "    float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n"
            + "    float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n"
            + "    gl_FragColor = vec4(\n"
            + "        red,\n"
            + "        green,\n"
            + "        blue,\n"
            + "        final_alpha\n"
            + "    );}";

    int maskProgram = ShaderProgramCache.loadProgram(vertexShader, fragmentShader);

    GLES20.glUseProgram(maskProgram);

    int maskPosLoc = GLES20.glGetAttribLocation(maskProgram, "vPosition");
    int maskTexLoc = GLES20.glGetAttribLocation(maskProgram, "vTexCoord");
    int topTexLoc = GLES20.glGetUniformLocation(maskProgram, "sTextureTop");
    int alphaTopLoc = GLES20.glGetUniformLocation(maskProgram, "transparence");

    // The texture goes on unit 5, and the sampler uniform gets the same number.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, topTexture);
    GLES20.glUniform1i(topTexLoc, 5);
    GLES20.glUniform1f(alphaTopLoc, 1f);

    GLES20.glVertexAttribPointer(maskPosLoc, 2, GLES20.GL_FLOAT, false, 8, positionBuffer);
    GLES20.glVertexAttribPointer(maskTexLoc, 4, GLES20.GL_FLOAT, false, 16, textureBuffer);

    ComposeHelpers.drawArrays(maskPosLoc, maskTexLoc, 5, 0, 4);
    // Only re-enables blending; the blend function and equation stay as they were before the call.
    GLES20.glEnable(GLES20.GL_BLEND);
  }

  /**
   * Draws topTexture opaquely over a solid white background into the quad that matrix produces
   * from the full-screen corners. Pixels outside that quad are not touched.
   */
  public static void drawTextureOnBackground(int topTexture, Matrix matrix) {
    GLES20.glDisable(GLES20.GL_BLEND);
    FloatBuffer positionBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    float[] corners = new float[] {1, -1, -1, -1, 1, 1, -1, 1};
    // The matrix is applied to clip-space corners, not pixels. For example, a scale of 0.5 about
    // the origin gives corners at ±0.5, so the whole texture shrinks into the centre half of the
    // target in each direction.
    matrix.mapPoints(corners);
    for (float c : corners) {
      positionBuffer.put(c);
    }
    positionBuffer.position(0);

    FloatBuffer textureBuffer =
        ComposeHelpers.toFloatBuffer(
            ByteBuffer.allocateDirect(16 * 4),
            new float[] {
              1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f,
              1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f
            },
            0);
    // Используем стандартный шейдер
    String vertexShader =
        "attribute vec2 vPosition;\n"
            + "attribute vec4 vTexCoord;\n"
            + "varying vec4 texCoord;\n"
            + "void main() {\n"
            + "  texCoord = vTexCoord;\n"
            + "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
            + "}";

    // Output alpha is always 1 and the colour is top over white. For example, black at top.a =
    // 0.25 gives 0 * 0.25 + 1 * 0.75 = 0.75 grey.
    String fragmentShader =
        "precision highp float;\n"
            + "uniform sampler2D sTextureTop;\n"
            + "uniform vec4 uBackgroundColor;\n"
            + "varying vec4 texCoord;\n"
            + "uniform float transparence;\n"
            + "void main() {\n"
            + "    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));\n"
            + "    vec4 bottom = uBackgroundColor;\n"
            + "    // Смешиваем non-premultiplied alpha: result = top * top.a + bottom * (1 - top.a)\n"
            + "    vec3 blendedColor = top.rgb * top.a + bottom.rgb * (1.0 - top.a);\n"
            + "    gl_FragColor = vec4(blendedColor, 1.0);\n"
            + "}";

    int maskProgram = ShaderProgramCache.loadProgram(vertexShader, fragmentShader);

    GLES20.glUseProgram(maskProgram);

    int maskPosLoc = GLES20.glGetAttribLocation(maskProgram, "vPosition");
    int maskTexLoc = GLES20.glGetAttribLocation(maskProgram, "vTexCoord");
    int topTexLoc = GLES20.glGetUniformLocation(maskProgram, "sTextureTop");
    int bgLoc = GLES20.glGetUniformLocation(maskProgram, "uBackgroundColor");
    int alphaTopLoc = GLES20.glGetUniformLocation(maskProgram, "transparence");

    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, topTexture);
    GLES20.glUniform1i(topTexLoc, 5);
    GLES20.glUniform1f(alphaTopLoc, 1f);

    // Every channel of 0xFFFFFFFF is 255, so the background uniform is (1, 1, 1, 1).
    GLES20.glUniform4f(
        bgLoc,
        (float) Color.red(0xFFFFFFFF) / 255f,
        (float) Color.green(0xFFFFFFFF) / 255f,
        (float) Color.blue(0xFFFFFFFF) / 255f,
        (float) Color.alpha(0xFFFFFFFF) / 255f);

    GLES20.glVertexAttribPointer(maskPosLoc, 2, GLES20.GL_FLOAT, false, 8, positionBuffer);
    GLES20.glVertexAttribPointer(maskTexLoc, 4, GLES20.GL_FLOAT, false, 16, textureBuffer);

    ComposeHelpers.drawArrays(maskPosLoc, maskTexLoc, 5, 0, 4);
    GLES20.glEnable(GLES20.GL_BLEND);
    // Unlike drawTexture, this method also sets a blend function, given as raw enum values, when
    // it turns blending back on.
    GLES20.glBlendFunc(770, 771);
  }

  /**
   * Plain over-merge of topTexture onto bottomTexture, with both alphas at 1 and an identity
   * transform.
   */
  public static void mergeTextures(int bottomTexture, int topTexture) {
    mergeWithTransform(bottomTexture, topTexture, 1f, 1f, new Matrix());
  }

  /**
   * Draws bottomTexture and, on top of it, topTexture sampled through matrix, with each texture's
   * alpha scaled by its own factor. The matrix maps output texture coordinates to top-texture
   * coordinates, so it acts as the inverse of the top layer's placement.
   */
  public static void mergeWithTransform(
      int bottomTexture, int topTexture, float bottomAlpha, float topAlpha, Matrix matrix) {

    // The program ID comes from ShaderProgramCache rather than from the thread-local fields, so
    // resetShaders does not clear it.
    if (ShaderProgramCache.getMergeShader() == -1) {
      String vertexShader =
          "// Новый вершинный шейдер\n"
              + "precision highp float;\n"
              + "attribute vec2 vPosition;\n"
              + "attribute vec4 vTexCoord;\n"
              + "varying vec4 texCoord;\n"
              + "varying vec4 texCoordFg;\n"
              + "uniform mat4 uTransformMatrix; // Матрица трансформации для верхней текстуры\n"
              + "\n"
              + "void main() {\n"
              + "    texCoord = vTexCoord;\n"
              + "    texCoordFg = uTransformMatrix * vTexCoord;\n"
              + "    gl_Position = vec4(vPosition, 0.0, 1.0);\n"
              + "}";

      // This is source-over without premultiplication. For example, top red at a = 0.5 over opaque
      // blue gives final_alpha = 0.5 * 1 + 0.5 = 1, red = 0.5 / 1 and blue = 1 * 1 * 0.5 / 1, so
      // the result is (0.5, 0, 0.5, 1). Where the transformed coordinate falls outside the open
      // range (0,1), the bottom texel passes through unchanged.
      String fragmentShader =
          "precision highp float;\n"
              + "uniform sampler2D sTextureTop;\n"
              + "uniform sampler2D sTextureBottom;\n"
              + "varying vec4 texCoord;\n"
              + "varying vec4 texCoordFg;\n"
              + "uniform float transparenceTop;\n"
              + "uniform float transparenceBottom;\n"
              + "void main() {\n"
              + "    vec4 top = texture2D(sTextureTop, vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w))*vec4(1.0,1.0,1.0,transparenceTop);\n"
              + "    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);\n"
              + "       float final_alpha = (1.0 - top.a) * bottom.a + top.a;\n"
              + "       float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n"
              + "       float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n"
              + "       float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n"
              + "       if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0){\n"
              + "           gl_FragColor = vec4(\n"
              + "               red,\n"
              + "               green,\n"
              + "               blue,\n"
              + "               final_alpha\n"
              + "           );\n"
              + "       } else {\n"
              + "       gl_FragColor = bottom;}\n"
              + "}";
      // Stored once, so later calls skip building the shader strings.
      ShaderProgramCache.setMergeShader(
          ShaderProgramCache.loadProgram(vertexShader, fragmentShader));
    }
    drawMerged(
        ShaderProgramCache.getMergeShader(), bottomTexture, topTexture, bottomAlpha, topAlpha, matrix);
  }

  /**
   * Merges topTexture onto bottomTexture with one of the numbered blend modes, always using an
   * identity transform. When clipToBelow is true, the result keeps the bottom's alpha, so the top
   * layer shows only where the bottom is already painted.
   */
  public static void mergeWithBlendMode(
      int bottomTexture,
      int topTexture,
      float bottomAlpha,
      float topAlpha,
      int blendMode,
      boolean clipToBelow) {

    // The program is built once per thread and reused, because only the uniforms change between
    // calls.
    if (mergeBlendShader.get() == -1) {
      String vertexShader =
          "// Новый вершинный шейдер\n"
              + "precision highp float;\n"
              + "attribute vec2 vPosition;\n"
              + "attribute vec4 vTexCoord;\n"
              + "varying vec4 texCoord;\n"
              + "varying vec4 texCoordFg;\n"
              + "uniform mat4 uTransformMatrix; // Матрица трансформации для верхней текстуры\n"
              + "\n"
              + "void main() {\n"
              + "    texCoord = vTexCoord;\n"
              + "    texCoordFg = uTransformMatrix * vTexCoord;\n"
              + "    gl_Position = vec4(vPosition, 0.0, 1.0);\n"
              + "}";

      // foldOne takes premultiplied colours. Mode 0 without clipping is plain premultiplied
      // source-over. Every other case unpremultiplies, blends through blendColor3 (modes 5, 10 and
      // 22 to 25 are whole-colour, the rest go channel by channel, and unknown codes return the
      // source), then mixes. For example, clipped Multiply of opaque red over backdrop blue at ab
      // = 0.5 gives B = 0 and returns (0, 0, 0, 0.5). main unpremultiplies the result, so output
      // with alpha 0 becomes (0, 0, 0, 0).
      String fragmentShader =
          "precision highp float;\n"
              + "uniform sampler2D sTextureTop;\n"
              + "uniform sampler2D sTextureBottom;\n"
              + "varying vec4 texCoord;\n"
              + "varying vec4 texCoordFg;\n"
              + "uniform float transparenceTop;\n"
              + "uniform float transparenceBottom;\n"
              + "uniform int uBlendMode;\n"
              + "uniform float uClipped;\n"
              + "\n"
              + "float blendMultiplyCh(float b, float s) { return b * s; }\n"
              + "float blendScreenCh(float b, float s) { return b + s - b * s; }\n"
              + "float blendColorBurnCh(float b, float s) {\n"
              + "    return b >= 1.0 ? 1.0 : (s <= 0.0 ? 0.0 : 1.0 - min(1.0, (1.0 - b) / s));\n"
              + "}\n"
              + "float blendColorDodgeCh(float b, float s) {\n"
              + "    return b <= 0.0 ? 0.0 : (s >= 1.0 ? 1.0 : min(1.0, b / (1.0 - s)));\n"
              + "}\n"
              + "float blendHardLightCh(float b, float s) {\n"
              + "    return s <= 0.5 ? blendMultiplyCh(b, 2.0 * s) : blendScreenCh(b, 2.0 * s - 1.0);\n"
              + "}\n"
              + "float blendVividLightCh(float b, float s) {\n"
              + "    return s <= 0.5 ? blendColorBurnCh(b, 2.0 * s) : blendColorDodgeCh(b, 2.0 * s - 1.0);\n"
              + "}\n"
              + "float blendSoftLightCh(float b, float s) {\n"
              + "    if (s <= 0.5) { return b - (1.0 - 2.0 * s) * b * (1.0 - b); }\n"
              + "    float d = b <= 0.25 ? ((16.0 * b - 12.0) * b + 4.0) * b : sqrt(b);\n"
              + "    return b + (2.0 * s - 1.0) * (d - b);\n"
              + "}\n"
              + "float blendChannel(int m, float b, float s) {\n"
              + "    if (m == 1) { return blendMultiplyCh(b, s); }\n"
              + "    if (m == 2) { return min(b, s); }\n"
              + "    if (m == 3) { return blendColorBurnCh(b, s); }\n"
              + "    if (m == 4) { return clamp(b + s - 1.0, 0.0, 1.0); }\n"
              + "    if (m == 6) { return max(b, s); }\n"
              + "    if (m == 7) { return blendScreenCh(b, s); }\n"
              + "    if (m == 8) { return blendColorDodgeCh(b, s); }\n"
              + "    if (m == 9) { return clamp(b + s, 0.0, 1.0); }\n"
              + "    if (m == 11) { return blendHardLightCh(s, b); }\n"
              + "    if (m == 12) { return blendSoftLightCh(b, s); }\n"
              + "    if (m == 13) { return blendHardLightCh(b, s); }\n"
              + "    if (m == 14) { return blendVividLightCh(b, s); }\n"
              + "    if (m == 15) { return clamp(b + 2.0 * s - 1.0, 0.0, 1.0); }\n"
              + "    if (m == 16) { return s <= 0.5 ? min(b, 2.0 * s) : max(b, 2.0 * s - 1.0); }\n"
              + "    if (m == 17) { return blendVividLightCh(b, s) < 0.5 ? 0.0 : 1.0; }\n"
              + "    if (m == 18) { return abs(b - s); }\n"
              + "    if (m == 19) { return b + s - 2.0 * b * s; }\n"
              + "    if (m == 20) { return clamp(b - s, 0.0, 1.0); }\n"
              + "    if (m == 21) { return s <= 0.0 ? 1.0 : min(1.0, b / s); }\n"
              + "    return s;\n"
              + "}\n"
              + "float lum3(vec3 c) { return dot(c, vec3(0.3, 0.59, 0.11)); }\n"
              + "float minCh(vec3 c) { return min(c.r, min(c.g, c.b)); }\n"
              + "float maxCh(vec3 c) { return max(c.r, max(c.g, c.b)); }\n"
              + "vec3 clipColor3(vec3 c) {\n"
              + "    float l = lum3(c);\n"
              + "    float n = minCh(c);\n"
              + "    float x = maxCh(c);\n"
              + "    if (n < 0.0) { c = l + (c - l) * (l / max(l - n, 1e-6)); }\n"
              + "    if (x > 1.0) { c = l + (c - l) * ((1.0 - l) / max(x - l, 1e-6)); }\n"
              + "    return c;\n"
              + "}\n"
              + "vec3 setLum3(vec3 c, float l) { return clipColor3(c + (l - lum3(c))); }\n"
              + "vec3 setSat3(vec3 c, float s) {\n"
              + "    float mx = maxCh(c);\n"
              + "    float mn = minCh(c);\n"
              + "    if (!(mx > mn)) { return vec3(0.0); }\n"
              + "    float d = mx - mn;\n"
              + "    float r = c.r == mx ? s : (c.r == mn ? 0.0 : ((c.r - mn) * s) / d);\n"
              + "    float g = c.g == mx ? s : (c.g == mn ? 0.0 : ((c.g - mn) * s) / d);\n"
              + "    float b = c.b == mx ? s : (c.b == mn ? 0.0 : ((c.b - mn) * s) / d);\n"
              + "    return vec3(r, g, b);\n"
              + "}\n"
              + "vec3 blendColor3(int m, vec3 Cb, vec3 Cs) {\n"
              + "    if (m == 22) { return setLum3(setSat3(Cs, maxCh(Cb) - minCh(Cb)), lum3(Cb)); }\n"
              + "    if (m == 23) { return setLum3(setSat3(Cb, maxCh(Cs) - minCh(Cs)), lum3(Cb)); }\n"
              + "    if (m == 24) { return setLum3(Cs, lum3(Cb)); }\n"
              + "    if (m == 25) { return setLum3(Cb, lum3(Cs)); }\n"
              + "    if (m == 5) { return lum3(Cs) < lum3(Cb) ? Cs : Cb; }\n"
              + "    if (m == 10) { return lum3(Cs) > lum3(Cb) ? Cs : Cb; }\n"
              + "    return vec3(blendChannel(m, Cb.r, Cs.r), blendChannel(m, Cb.g, Cs.g), blendChannel(m, Cb.b, Cs.b));\n"
              + "}\n"
              + "vec4 foldOne(vec4 cs, vec4 cb, int mode, float clipped) {\n"
              + "    if (mode == 0 && clipped < 0.5) {\n"
              + "        return vec4(cs.rgb + cb.rgb * (1.0 - cs.a), cs.a + cb.a * (1.0 - cs.a));\n"
              + "    }\n"
              + "    float as_ = cs.a;\n"
              + "    float ab = cb.a;\n"
              + "    vec3 Cs = as_ > 0.0 ? cs.rgb / as_ : vec3(0.0);\n"
              + "    vec3 Cb = ab > 0.0 ? cb.rgb / ab : vec3(0.0);\n"
              + "    vec3 B = mode == 0 ? Cs : blendColor3(mode, Cb, Cs);\n"
              + "    if (clipped > 0.5) { return vec4(mix(Cb, B, as_) * ab, ab); }\n"
              + "    vec3 co = as_ * (1.0 - ab) * Cs + as_ * ab * B + (1.0 - as_) * ab * Cb;\n"
              + "    return vec4(co, as_ + ab * (1.0 - as_));\n"
              + "}\n"
              + "void main() {\n"
              + "    vec4 top = texture2D(sTextureTop, vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w));\n"
              + "    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));\n"
              + "    top.a = top.a * transparenceTop;\n"
              + "    bottom.a = bottom.a * transparenceBottom;\n"
              + "    if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0) {\n"
              + "        vec4 folded = foldOne(vec4(top.rgb * top.a, top.a), vec4(bottom.rgb * bottom.a, bottom.a), uBlendMode, uClipped);\n"
              + "        gl_FragColor = folded.a > 0.0 ? vec4(folded.rgb / folded.a, folded.a) : vec4(0.0);\n"
              + "    } else {\n"
              + "        gl_FragColor = bottom;\n"
              + "    }\n"
              + "}";
      // The handle is stored in this thread's slot only.
      mergeBlendShader.set(ShaderProgramCache.loadProgram(vertexShader, fragmentShader));
    }
    int program = mergeBlendShader.get();
    // The program is made current before its uniforms are set, because glUniform writes to the
    // current program. The values stay on the program when drawMerged binds it again.
    GLES20.glUseProgram(program);
    GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uBlendMode"), blendMode);
    // foldOne treats any value above 0.5 as clipped.
    GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uClipped"), clipToBelow ? 1f : 0f);
    // A fresh Matrix is the identity, so top and bottom line up pixel for pixel.
    drawMerged(program, bottomTexture, topTexture, bottomAlpha, topAlpha, new Matrix());
  }

  /**
   * Paints topTexture's colour onto bottomTexture while keeping the bottom alpha, so the top layer
   * changes only pixels the bottom already covers.
   */
  public static void mergeInsideAlpha(int bottomTexture, int topTexture) {

    if (mergeInsideAlphaShader.get() == -1) {
      String vertexShader =
          "// Новый вершинный шейдер\n"
              + "precision highp float;\n"
              + "attribute vec2 vPosition;\n"
              + "attribute vec4 vTexCoord;\n"
              + "varying vec4 texCoord;\n"
              + "varying vec4 texCoordFg;\n"
              + "uniform mat4 uTransformMatrix; // Матрица трансформации для верхней текстуры\n"
              + "\n"
              + "void main() {\n"
              + "    texCoord = vTexCoord;\n"
              + "    texCoordFg = uTransformMatrix * vTexCoord;\n"
              + "    gl_Position = vec4(vPosition, 0.0, 1.0);\n"
              + "}";

      // Colour is mix(bottom, top, top.a) and alpha is bottom.a. For example, top white at a = 0.5
      // over bottom black at a = 0.3 gives (0.5, 0.5, 0.5, 0.3), while a bottom pixel with a = 0
      // stays invisible whatever the top is.
      String fragmentShader =
          "precision highp float;\n"
              + "uniform sampler2D sTextureTop;\n"
              + "uniform sampler2D sTextureBottom;\n"
              + "varying vec4 texCoord;\n"
              + "varying vec4 texCoordFg;\n"
              + "uniform float transparenceTop;\n"
              + "uniform float transparenceBottom;\n"
              + "void main() {\n"
              + "    vec4 top = texture2D(sTextureTop, vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w))*vec4(1.0,1.0,1.0,transparenceTop);\n"
              + "    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);\n"
              + "    if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0){\n"
              + "        gl_FragColor = vec4(mix(bottom.rgb, top.rgb, top.a), bottom.a);\n"
              + "    } else {\n"
              + "        gl_FragColor = bottom;\n"
              + "    }\n"
              + "}\n";
      mergeInsideAlphaShader.set(ShaderProgramCache.loadProgram(vertexShader, fragmentShader));
    }
    // The alphas are fixed at 1 and the transform is the identity, so only the two textures vary
    // between calls.
    drawMerged(
        mergeInsideAlphaShader.get(), bottomTexture, topTexture, 1f, 1f, new Matrix());
  }


    /**
     * Over-merges topTexture, moved by matrix, onto bottomTexture and filters the top layer in the
     * shader itself. topW and topH must be the top texture's size in pixels, because the filter
     * uses them to find texel centres.
     */
    public static void mergeMoved(int bottomTexture, int topTexture, Matrix matrix, int topW, int topH) {

        if (mergeMovedShader.get() == -1) {
            String vertexShader =
                    "// Новый вершинный шейдер\n"
                            + "precision highp float;\n"
                            + "attribute vec2 vPosition;\n"
                            + "attribute vec4 vTexCoord;\n"
                            + "varying vec4 texCoord;\n"
                            + "varying vec4 texCoordFg;\n"
                            + "uniform mat4 uTransformMatrix; // Матрица трансформации для верхней текстуры\n"
                            + "\n"
                            + "void main() {\n"
                            + "    texCoord = vTexCoord;\n"
                            + "    texCoordFg = uTransformMatrix * vTexCoord;\n"
                            + "    gl_Position = vec4(vPosition, 0.0, 1.0);\n"
                            + "}";

            // sampleTop reads the four texel centres around uv, so texture2D returns exact texels.
            // For example, with topW = 4 and u = 0.5, px = 1.5 and f = 0.5, so texels at u = 0.375
            // and u = 0.625 are averaged. Opaque red next to transparent white premultiplies to
            // (1, 0, 0, 1) and (0, 0, 0, 0), averages to (0.5, 0, 0, 0.5) and unpremultiplies to
            // red at a = 0.5. A plain average would have given a pinkish (1, 0.5, 0.5, 0.5).
            String fragmentShader =
                    "precision highp float;\n"
                            + "uniform sampler2D sTextureTop;\n"
                            + "uniform sampler2D sTextureBottom;\n"
                            + "uniform vec2 uTopSize;\n"
                            + "varying vec4 texCoord;\n"
                            + "varying vec4 texCoordFg;\n"
                            + "uniform float transparenceTop;\n"
                            + "uniform float transparenceBottom;\n"
                            // Bilinear sample with premultiplied filtering: filter in (rgb*a, a) space
                            // so a transparent neighbour does not contaminate the colour.
                            + "vec4 premul(vec4 c) { return vec4(c.rgb * c.a, c.a); }\n"
                            + "vec4 sampleTop(vec2 uv) {\n"
                            + "    vec2 px = uv * uTopSize - 0.5;\n"
                            + "    vec2 f = fract(px);\n"
                            + "    vec2 d = 1.0 / uTopSize;\n"
                            + "    vec2 base = (floor(px) + 0.5) * d;\n"
                            + "    vec4 c00 = premul(texture2D(sTextureTop, base));\n"
                            + "    vec4 c10 = premul(texture2D(sTextureTop, base + vec2(d.x, 0.0)));\n"
                            + "    vec4 c01 = premul(texture2D(sTextureTop, base + vec2(0.0, d.y)));\n"
                            + "    vec4 c11 = premul(texture2D(sTextureTop, base + d));\n"
                            + "    vec4 c = mix(mix(c00, c10, f.x), mix(c01, c11, f.x), f.y);\n"
                            + "    return c.a > 0.0 ? vec4(c.rgb / c.a, c.a) : vec4(0.0);\n"
                            + "}\n"
                            + "void main() {\n"
                            + "    vec4 top = sampleTop(vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w))*vec4(1.0,1.0,1.0,transparenceTop);\n"
                            + "    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);\n"
                            + "    float final_alpha = (1.0 - top.a) * bottom.a + top.a;\n"
                            + "    vec3 rgb = (top.rgb * top.a + bottom.rgb * bottom.a * (1.0 - top.a)) / max(final_alpha, 1e-6);\n"
                            + "    if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0){\n"
                            + "        gl_FragColor = vec4(rgb, final_alpha);\n"
                            + "    } else {\n"
                            + "        gl_FragColor = bottom;\n"
                            + "    }\n"
                            + "}";
          mergeMovedShader.set(ShaderProgramCache.loadProgram(vertexShader, fragmentShader));
        }
        int program = mergeMovedShader.get();
        GLES20.glUseProgram(program);
        // Set after glUseProgram, because the uniform belongs to the program that is current.
        GLES20.glUniform2f(
                GLES20.glGetUniformLocation(program, "uTopSize"), (float) topW, (float) topH);
        // Both alphas are 1; only the transform and the size differ from mergeTextures.
        drawMerged(program, bottomTexture, topTexture, 1f, 1f, matrix);
    }

  /**
   * Removes bottomTexture's alpha where topTexture has coverage, with the top placed through
   * matrix. Inside the top's area, colour stays bottom.rgb and alpha becomes bottom.a * (1 -
   * top.a). Blending is off during the draw and on afterwards.
   */
  public static void mergeEraser(int bottomTexture, int topTexture, Matrix matrix) {
    // Выключаем blending
    GLES20.glDisable(GLES20.GL_BLEND);

    // Используем кэшированные буферы
    cachedPositionBuffer.position(0);
    // Rewinds the shared buffers, because the attribute pointers read from their current
    // positions.
    cachedUvwTexCoord.position(0);

    if (mergeEraserShader.get() == -1) {
      String vertexShader =
          "// Новый вершинный шейдер\n"
              + "precision highp float;\n"
              + "attribute vec2 vPosition;\n"
              + "attribute vec4 vTexCoord;\n"
              + "varying vec4 texCoord;\n"
              + "varying vec4 texCoordFg;\n"
              + "uniform mat4 uTransformMatrix; // Матрица трансформации для верхней текстуры\n"
              + "\n"
              + "void main() {\n"
              + "    texCoord = vTexCoord;\n"
              + "    texCoordFg = uTransformMatrix * vTexCoord;\n"
              + "    gl_Position = vec4(vPosition, 0.0, 1.0);\n"
              + "}";

      // Only bottom colour and the reduced alpha reach the output. For example, bottom alpha 0.8
      // erased with top alpha 0.25 gives 0.8 * 0.75 = 0.6, and a fully opaque eraser texel gives
      // alpha 0.
      String fragmentShader =
          "precision highp float;\n"
              + "uniform sampler2D sTextureTop;\n"
              + "uniform sampler2D sTextureBottom;\n"
              + "varying vec4 texCoord;\n"
              + "varying vec4 texCoordFg;\n"
              + "uniform float transparenceTop;\n"
              + "uniform float transparenceBottom;\n"
              + "void main() {\n"
              + "    vec4 top = texture2D(sTextureTop, vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w))*vec4(1.0,1.0,1.0,transparenceTop);\n"
              + "    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);\n"
              + "       float final_alpha = bottom.a * (1.0 - top.a);\n"
              + "       float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/final_alpha ;\n"
              + "       float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/final_alpha ;\n"
              + "       float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/final_alpha ;\n"
              + "       if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0){\n"
              + "           gl_FragColor = vec4(\n"
              + "               bottom.r,\n"
              + "               bottom.g,\n"
              + "               bottom.b,\n"
              + "              final_alpha\n"
              + "           );\n"
              + "       } else {\n"
              + "       gl_FragColor = bottom;}\n"
              + "}";

      mergeEraserShader.set(ShaderProgramCache.loadProgram(vertexShader, fragmentShader));
    }
    // The program is built once per thread; the -1 check above decides whether the strings are
    // compiled.
    int program = mergeEraserShader.get();
    // Используем шейдер
    GLES20.glUseProgram(program);

    // Получаем местоположение атрибутов
    int posLoc = GLES20.glGetAttribLocation(program, "vPosition");
    int texLoc = GLES20.glGetAttribLocation(program, "vTexCoord");
    int texTopLoc = GLES20.glGetUniformLocation(program, "sTextureTop");
    int texBottomLoc = GLES20.glGetUniformLocation(program, "sTextureBottom");
    int alphaTopLoc = GLES20.glGetUniformLocation(program, "transparenceTop");
    int alphaBottomLoc = GLES20.glGetUniformLocation(program, "transparenceBottom");
    int matrixLoc = GLES20.glGetUniformLocation(program, "uTransformMatrix");

    // The lock covers both shared arrays from filling to upload. glUniformMatrix4fv copies the
    // values into the program, so once the block ends another thread can reuse the arrays.
    synchronized (cachedTransformMatrix) {
    // Resets the entries that are overwritten below to the identity, so nothing left from an
    // earlier call survives.
    cachedTransformMatrix[0] = 1.0f; // m00
    cachedTransformMatrix[1] = 0.0f; // m10
    cachedTransformMatrix[4] = 0.0f; // m01
    cachedTransformMatrix[5] = 1.0f; // m11
    cachedTransformMatrix[10] = 1.0f; // z
    cachedTransformMatrix[12] = 0.0f; // x
    cachedTransformMatrix[13] = 0.0f; // y
    cachedTransformMatrix[15] = 1.0f; // w

    // Заполняем только нужные элементы матрицы 2D трансформации
    matrix.getValues(cachedMatrixValues);

    // Преобразуем 3x3 матрицу в 4x4 формат для шейдера OpenGL
    // Android Matrix: [m00, m01, m02, m10, m11, m12, 0, 0, m22]
    // OpenGL Matrix (по столбцам): [m00, m10, 0, 0, m01, m11, 0, 0, 0, 0, 1, 0, m02, m12, 0, 1]

    cachedTransformMatrix[0] = cachedMatrixValues[0]; // m00
    // Android's row-major values are moved into column-major GL order. For example,
    // setTranslate(0.25f, 0) puts 0.25 in index 12, so texCoordFg.x = u + 0.25; the top layer
    // moves a quarter to the left and covers only u in (0, 0.75).
    cachedTransformMatrix[1] = cachedMatrixValues[3]; // m10
    cachedTransformMatrix[4] = cachedMatrixValues[1]; // m01
    cachedTransformMatrix[5] = cachedMatrixValues[4]; // m11
    cachedTransformMatrix[12] = cachedMatrixValues[2]; // x
    cachedTransformMatrix[13] = cachedMatrixValues[5]; // y

    // Привязываем текстуры
    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
    // Top goes on unit 5 and bottom on unit 4; the sampler uniforms below must name the same
    // units.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, topTexture);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bottomTexture);

    // Устанавливаем униформы
    GLES20.glUniform1i(texTopLoc, 5);
    GLES20.glUniform1i(texBottomLoc, 4);
    GLES20.glUniform1f(alphaTopLoc, 1.0f);
    GLES20.glUniform1f(alphaBottomLoc, 1.0f);
    // transpose must be false in GLES 2.0, which is why the array is already built in column-major
    // order.
    GLES20.glUniformMatrix4fv(matrixLoc, 1, false, cachedTransformMatrix, 0);
    }

    // Устанавливаем атрибуты
    GLES20.glVertexAttribPointer(
        posLoc, 2, GLES20.GL_FLOAT, false, 8, cachedPositionBuffer);
    // Stride 16 is four floats per vertex, matching cachedUvwTexCoord.
    GLES20.glVertexAttribPointer(
        texLoc, 4, GLES20.GL_FLOAT, false, 16, cachedUvwTexCoord);

    // Рисуем
    ComposeHelpers.drawArrays(posLoc, texLoc, 5, 0, 4);

    // Включаем обратно blending
    GLES20.glEnable(GLES20.GL_BLEND);
  }

  /**
   * Merges a texture with itself at top alpha 0, so only the bottom pass counts. rgb * a / max(a,
   * 1e-6) returns the original colour, and fully transparent pixels come out as (0, 0, 0, 0).
   */
  public static void copyTexture(int texture) {
      mergeWithTransform(texture, texture, 1f, 0f, new Matrix());
  }

  // Max layers supported by the single-pass composite shader.
  private static final int COMPOSITE_MAX_LAYERS = 9;

  // Renders all paint layers (bottom -> top) over a background colour in a single pass.
  public static void compositeLayers(
      int bgColor,
      int[] textures,
      float[] alphas,
      int[] blendModes,
      float[] clipped,
      int count,
      Matrix cropMatrix) {
    // Composites count layers, bottom first, over bgColor in one draw into the quad that
    // cropMatrix makes from the full-screen corners. textures, alphas, blendModes and clipped are
    // read index by index, so each needs at least count entries. Only the first nine layers are
    // bound and composited. Blending is off during the draw and on afterwards.
    GLES20.glDisable(GLES20.GL_BLEND);

    FloatBuffer positionBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    float[] corners = new float[] {1, -1, -1, -1, 1, 1, -1, 1};
    // cropMatrix moves the clip-space corners while the texture coordinates stay fixed, so the
    // whole composite is scaled into the mapped quad. Pixels outside it are left as they were.
    cropMatrix.mapPoints(corners);
    for (float c : corners) {
      positionBuffer.put(c);
    }
    positionBuffer.position(0);

    // Same (u, v, 0, 1) layout as the shared quad, allocated on every call.
    FloatBuffer textureBuffer =
        ComposeHelpers.toFloatBuffer(
            ByteBuffer.allocateDirect(16 * 4),
            new float[] {
              1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f,
              1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f
            },
            0);
    String vertexShader =
        "attribute vec2 vPosition;\n"
            + "attribute vec4 vTexCoord;\n"
            + "varying vec4 texCoord;\n"
            + "void main() {\n"
            + "  texCoord = vTexCoord;\n"
            + "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
            + "}";

    // The fragment source is rebuilt on every call, and the program is looked up from
    // ShaderProgramCache by these strings.
    StringBuilder fragmentShader = new StringBuilder();
    fragmentShader
        .append("precision highp float;\n")
        .append("uniform sampler2D sTextureBg;\n");
    // All nine samplers are declared even when fewer layers are bound; uLayerCount keeps the
    // unused ones from being read.
    for (int i = 0; i < COMPOSITE_MAX_LAYERS; i++) {
      fragmentShader.append("uniform sampler2D sTextureLayer").append(i).append(";\n");
    }
    fragmentShader
        .append("uniform vec4 uBackgroundColor;\n")
        .append("uniform float uLayerAlpha[").append(COMPOSITE_MAX_LAYERS).append("];\n")
        .append("uniform int uLayerCount;\n")
        .append("uniform int uLayerBlend[").append(COMPOSITE_MAX_LAYERS).append("];\n")
        .append("uniform float uLayerClipped[").append(COMPOSITE_MAX_LAYERS).append("];\n")
        .append("varying vec4 texCoord;\n")
        .append("\n")
        // Separable blend-mode channel functions.
        .append("float blendMultiplyCh(float b, float s) { return b * s; }\n")
        .append("float blendScreenCh(float b, float s) { return b + s - b * s; }\n")
        .append("float blendColorBurnCh(float b, float s) {\n")
        .append("    return b >= 1.0 ? 1.0 : (s <= 0.0 ? 0.0 : 1.0 - min(1.0, (1.0 - b) / s));\n")
        .append("}\n")
        .append("float blendColorDodgeCh(float b, float s) {\n")
        .append("    return b <= 0.0 ? 0.0 : (s >= 1.0 ? 1.0 : min(1.0, b / (1.0 - s)));\n")
        .append("}\n")
        .append("float blendHardLightCh(float b, float s) {\n")
        .append("    return s <= 0.5 ? blendMultiplyCh(b, 2.0 * s) : blendScreenCh(b, 2.0 * s - 1.0);\n")
        .append("}\n")
        .append("float blendVividLightCh(float b, float s) {\n")
        .append("    return s <= 0.5 ? blendColorBurnCh(b, 2.0 * s) : blendColorDodgeCh(b, 2.0 * s - 1.0);\n")
        .append("}\n")
        .append("float blendSoftLightCh(float b, float s) {\n")
        .append("    if (s <= 0.5) { return b - (1.0 - 2.0 * s) * b * (1.0 - b); }\n")
        .append("    float d = b <= 0.25 ? ((16.0 * b - 12.0) * b + 4.0) * b : sqrt(b);\n")
        .append("    return b + (2.0 * s - 1.0) * (d - b);\n")
        .append("}\n")
        .append("float blendChannel(int m, float b, float s) {\n")
        .append("    if (m == 1) { return blendMultiplyCh(b, s); }\n")
        .append("    if (m == 2) { return min(b, s); }\n")
        .append("    if (m == 3) { return blendColorBurnCh(b, s); }\n")
        .append("    if (m == 4) { return clamp(b + s - 1.0, 0.0, 1.0); }\n")
        .append("    if (m == 6) { return max(b, s); }\n")
        .append("    if (m == 7) { return blendScreenCh(b, s); }\n")
        .append("    if (m == 8) { return blendColorDodgeCh(b, s); }\n")
        .append("    if (m == 9) { return clamp(b + s, 0.0, 1.0); }\n")
        .append("    if (m == 11) { return blendHardLightCh(s, b); }\n")
        .append("    if (m == 12) { return blendSoftLightCh(b, s); }\n")
        .append("    if (m == 13) { return blendHardLightCh(b, s); }\n")
        .append("    if (m == 14) { return blendVividLightCh(b, s); }\n")
        .append("    if (m == 15) { return clamp(b + 2.0 * s - 1.0, 0.0, 1.0); }\n")
        .append("    if (m == 16) { return s <= 0.5 ? min(b, 2.0 * s) : max(b, 2.0 * s - 1.0); }\n")
        .append("    if (m == 17) { return blendVividLightCh(b, s) < 0.5 ? 0.0 : 1.0; }\n")
        .append("    if (m == 18) { return abs(b - s); }\n")
        .append("    if (m == 19) { return b + s - 2.0 * b * s; }\n")
        .append("    if (m == 20) { return clamp(b - s, 0.0, 1.0); }\n")
        .append("    if (m == 21) { return s <= 0.0 ? 1.0 : min(1.0, b / s); }\n")
        .append("    return s;\n")
        .append("}\n")
        // Non-separable (HSL) blend helpers.
        .append("float lum3(vec3 c) { return dot(c, vec3(0.3, 0.59, 0.11)); }\n")
        .append("float minCh(vec3 c) { return min(c.r, min(c.g, c.b)); }\n")
        .append("float maxCh(vec3 c) { return max(c.r, max(c.g, c.b)); }\n")
        .append("vec3 clipColor3(vec3 c) {\n")
        .append("    float l = lum3(c);\n")
        .append("    float n = minCh(c);\n")
        .append("    float x = maxCh(c);\n")
        .append("    if (n < 0.0) { c = l + (c - l) * (l / max(l - n, 1e-6)); }\n")
        .append("    if (x > 1.0) { c = l + (c - l) * ((1.0 - l) / max(x - l, 1e-6)); }\n")
        .append("    return c;\n")
        .append("}\n")
        .append("vec3 setLum3(vec3 c, float l) { return clipColor3(c + (l - lum3(c))); }\n")
        .append("vec3 setSat3(vec3 c, float s) {\n")
        .append("    float mx = maxCh(c);\n")
        .append("    float mn = minCh(c);\n")
        .append("    if (!(mx > mn)) { return vec3(0.0); }\n")
        .append("    float d = mx - mn;\n")
        .append("    float r = c.r == mx ? s : (c.r == mn ? 0.0 : ((c.r - mn) * s) / d);\n")
        .append("    float g = c.g == mx ? s : (c.g == mn ? 0.0 : ((c.g - mn) * s) / d);\n")
        .append("    float b = c.b == mx ? s : (c.b == mn ? 0.0 : ((c.b - mn) * s) / d);\n")
        .append("    return vec3(r, g, b);\n")
        .append("}\n")
        .append("vec3 blendColor3(int m, vec3 Cb, vec3 Cs) {\n")
        .append("    if (m == 22) { return setLum3(setSat3(Cs, maxCh(Cb) - minCh(Cb)), lum3(Cb)); }\n") // HUE
        .append("    if (m == 23) { return setLum3(setSat3(Cb, maxCh(Cs) - minCh(Cs)), lum3(Cb)); }\n") // SATURATION
        .append("    if (m == 24) { return setLum3(Cs, lum3(Cb)); }\n") // COLOR
        .append("    if (m == 25) { return setLum3(Cb, lum3(Cs)); }\n") // LUMINOSITY
        .append("    if (m == 5) { return lum3(Cs) < lum3(Cb) ? Cs : Cb; }\n") // DARKEN_COLOR
        .append("    if (m == 10) { return lum3(Cs) > lum3(Cb) ? Cs : Cb; }\n") // LIGHTEN_COLOR
        .append("    return vec3(blendChannel(m, Cb.r, Cs.r), blendChannel(m, Cb.g, Cs.g), blendChannel(m, Cb.b, Cs.b));\n")
        .append("}\n")
        // Composite src over backdrop (premultiplied). mode 0 with clipping off takes the plain
        // source-over branch.
        .append("vec4 foldOne(vec4 cs, vec4 cb, int mode, float clipped) {\n")
        .append("    if (mode == 0 && clipped < 0.5) {\n")
        .append("        return vec4(cs.rgb + cb.rgb * (1.0 - cs.a), cs.a + cb.a * (1.0 - cs.a));\n")
        .append("    }\n")
        .append("    float as_ = cs.a;\n")
        .append("    float ab = cb.a;\n")
        .append("    vec3 Cs = as_ > 0.0 ? cs.rgb / as_ : vec3(0.0);\n")
        .append("    vec3 Cb = ab > 0.0 ? cb.rgb / ab : vec3(0.0);\n")
        .append("    vec3 B = mode == 0 ? Cs : blendColor3(mode, Cb, Cs);\n")
        .append("    if (clipped > 0.5) { return vec4(mix(Cb, B, as_) * ab, ab); }\n")
        .append("    vec3 co = as_ * (1.0 - ab) * Cs + as_ * ab * B + (1.0 - as_) * ab * Cb;\n")
        .append("    return vec4(co, as_ + ab * (1.0 - as_));\n")
        .append("}\n")
        .append("void main() {\n")
        .append("    vec3 result = vec3(0.0);\n")
        .append("    float resultAlpha = 0.0;\n")
        .append("    vec3 unitColor = vec3(0.0);\n")
        .append("    float unitAlpha = 0.0;\n")
        .append("    int unitBlend = 0;\n")
        .append("    bool unitOpen = false;\n")
        .append("    vec2 texCoord2D = vec2(texCoord.x/texCoord.w, 1.0 - texCoord.y/texCoord.w);\n")
        .append("    \n")
        .append("    // Смешиваем слои один за другим с non-premultiplied alpha.\n")
        .append("    // resultAlpha копит реальное покрытие теми же весами, что и RGB — если бы alpha\n")
        .append("    // финала была жёстко 1.0 (как раньше), любой transparent-экспорт (getTransparentSketch\n")
        .append("    // для экзамена) получался бы полностью непрозрачным, и compareImages всегда видел\n")
        .append("    // бы \"есть рисунок\" в любой точке шаблона — экзамен всегда выдавал 100%.\n");
    // GLSL ES 2.0 gives no dependable way to index samplers with a variable, so the loop is
    // unrolled in Java. A non-clipped layer opens a unit, clipped layers above it fold onto that
    // unit while keeping its alpha, and the next non-clipped layer first folds the unit onto the
    // result with the unit's blend mode. For example, with [A normal, B clipped Multiply, C
    // normal], B is multiplied only inside A, then A+B lands on the result, then C. A clipped
    // layer with no open unit below it is skipped.
    for (int i = 0; i < COMPOSITE_MAX_LAYERS; i++) {
      fragmentShader
          .append("    if (uLayerCount > ").append(i).append(") {\n")
          .append("        vec4 t").append(i).append(" = texture2D(sTextureLayer").append(i)
          .append(", texCoord2D);\n")
          .append("        float a").append(i).append(" = t").append(i).append(".a * uLayerAlpha[")
          .append(i).append("];\n")
          .append("        vec3 c").append(i).append(" = t").append(i).append(".rgb * a").append(i)
          .append(";\n")
          // Non-clipped layer: close the open clipping unit onto the current result, then open a
          // new unit. Clipped layer: composite over the open unit without closing it.
          .append("        if (uLayerClipped[").append(i).append("] > 0.5) {\n")
          .append("            if (unitOpen) {\n")
          .append("                vec4 f").append(i).append(" = foldOne(vec4(c").append(i)
          .append(", a").append(i).append("), vec4(unitColor, unitAlpha), uLayerBlend[")
          .append(i).append("], 1.0);\n")
          .append("                unitColor = f").append(i).append(".rgb;\n")
          .append("                unitAlpha = f").append(i).append(".a;\n")
          .append("            }\n")
          .append("        } else {\n")
          .append("            if (unitOpen) {\n")
          .append("                vec4 g").append(i).append(" = foldOne(vec4(unitColor, unitAlpha), vec4(result, resultAlpha), unitBlend, 0.0);\n")
          .append("                result = g").append(i).append(".rgb;\n")
          .append("                resultAlpha = g").append(i).append(".a;\n")
          .append("            }\n")
          .append("            unitColor = c").append(i).append(";\n")
          .append("            unitAlpha = a").append(i).append(";\n")
          .append("            unitBlend = uLayerBlend[").append(i).append("];\n")
          .append("            unitOpen = true;\n")
          .append("        }\n")
          .append("    }\n");
    }
    // Flush the last open clipping unit onto the result.
    fragmentShader
        .append("    if (unitOpen) {\n")
        .append("        vec4 last = foldOne(vec4(unitColor, unitAlpha), vec4(result, resultAlpha), unitBlend, 0.0);\n")
        .append("        result = last.rgb;\n")
        .append("        resultAlpha = last.a;\n")
        .append("    }\n")
        // Composite the result over the background colour.
        .append("    float bgA = uBackgroundColor.a * (1.0 - resultAlpha);\n")
        .append("    result = result + uBackgroundColor.rgb * bgA;\n")
        .append("    resultAlpha = resultAlpha + bgA;\n")
        .append("    gl_FragColor = vec4(result, resultAlpha);\n")
        .append("}");

    // The program handle is fetched again on every call; this method keeps no ID of its own.
    int program = ShaderProgramCache.loadProgram(vertexShader, fragmentShader.toString());
    GLES20.glUseProgram(program);

    int posLoc = GLES20.glGetAttribLocation(program, "vPosition");
    int texLoc = GLES20.glGetAttribLocation(program, "vTexCoord");
    int bgLoc = GLES20.glGetUniformLocation(program, "uBackgroundColor");
    int countLoc = GLES20.glGetUniformLocation(program, "uLayerCount");
    int alphasLoc = GLES20.glGetUniformLocation(program, "uLayerAlpha");
    int blendsLoc = GLES20.glGetUniformLocation(program, "uLayerBlend");
    int clippedLoc = GLES20.glGetUniformLocation(program, "uLayerClipped");

    GLES20.glUniform4f(
        bgLoc,
        (float) Color.red(bgColor) / 255f,
        (float) Color.green(bgColor) / 255f,
        (float) Color.blue(bgColor) / 255f,
        (float) Color.alpha(bgColor) / 255f);
    // The shader reads layer i only while uLayerCount > i, so entries past count never affect the
    // output.
    GLES20.glUniform1i(countLoc, count);
    // The alpha, blend and clip arrays are each uploaded for count elements.
    GLES20.glUniform1fv(alphasLoc, count, alphas, 0);
    GLES20.glUniform1iv(blendsLoc, count, blendModes, 0);
    GLES20.glUniform1fv(clippedLoc, count, clipped, 0);

    // Bind each layer texture to its own unit (5, 4, then 6 and up).
    int[] units = {5, 4, 6, 7, 8, 9, 10, 11, 12};
    // Layer 0 goes to unit 5 and layer 1 to unit 4, the same units that drawMerged uses for top
    // and bottom; the others use units 6 to 12. The bound on i keeps a count above nine inside
    // units.
    for (int i = 0; i < count && i < COMPOSITE_MAX_LAYERS; i++) {
      int unit = units[i];
      int samplerLoc = GLES20.glGetUniformLocation(program, "sTextureLayer" + i);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
      GLES20.glUniform1i(samplerLoc, unit);
    }

    // Positions are the cropMatrix-mapped corners; texture coordinates stay the same full-range
    // set.
    GLES20.glVertexAttribPointer(posLoc, 2, GLES20.GL_FLOAT, false, 8, positionBuffer);
    GLES20.glVertexAttribPointer(texLoc, 4, GLES20.GL_FLOAT, false, 16, textureBuffer);
    ComposeHelpers.drawArrays(posLoc, texLoc, 5, 0, 4);
    // The output is premultiplied: result is never divided by resultAlpha. For example, a layer
    // pixel at alpha 0.25 over opaque white gets bgA = 0.75 and final alpha 1, and a background
    // with alpha 0 leaves resultAlpha as the layers made it.
    GLES20.glEnable(GLES20.GL_BLEND);
  }

  // Draws the top texture over the bottom one through `program`, with the given alphas and the
  // transform applied to the top texture.
  public static void drawMerged(
      int program,
      int bottomTexture,
      int topTexture,
      float bottomAlpha,
      float topAlpha,
      Matrix matrix) {
    // Выключаем blending
    GLES20.glDisable(GLES20.GL_BLEND);

    // Используем кэшированные буферы
    cachedPositionBuffer.position(0);
    // Shared buffers are rewound before use, as in mergeEraser, because another call may have left
    // their positions elsewhere.
    cachedUvwTexCoord.position(0);

    // Используем шейдер
    GLES20.glUseProgram(program);

    // Получаем местоположение атрибутов
    int posLoc = GLES20.glGetAttribLocation(program, "vPosition");
    // Locations are looked up by name on every call, so any program passed here must declare these
    // attribute and uniform names. If a program lacks one, GL returns -1 for it and the matching
    // upload below has no effect.
    int texLoc = GLES20.glGetAttribLocation(program, "vTexCoord");
    int texTopLoc = GLES20.glGetUniformLocation(program, "sTextureTop");
    int texBottomLoc = GLES20.glGetUniformLocation(program, "sTextureBottom");
    int alphaTopLoc = GLES20.glGetUniformLocation(program, "transparenceTop");
    int alphaBottomLoc = GLES20.glGetUniformLocation(program, "transparenceBottom");
    int matrixLoc = GLES20.glGetUniformLocation(program, "uTransformMatrix");

    // Инициализируем единичную матрицу
    synchronized (cachedTransformMatrix) {
    // These entries are reset to the identity before the new values are copied in, so a call never
    // sees what an earlier call left in the shared array.
    cachedTransformMatrix[0] = 1.0f; // m00
    cachedTransformMatrix[1] = 0.0f; // m10
    cachedTransformMatrix[4] = 0.0f; // m01
    cachedTransformMatrix[5] = 1.0f; // m11
    cachedTransformMatrix[10] = 1.0f; // z
    cachedTransformMatrix[12] = 0.0f; // x
    cachedTransformMatrix[13] = 0.0f; // y
    cachedTransformMatrix[15] = 1.0f; // w

    // Заполняем только нужные элементы матрицы 2D трансформации
    matrix.getValues(cachedMatrixValues);

    // Преобразуем 3x3 матрицу в 4x4 формат для шейдера OpenGL
    // Android Matrix: [m00, m01, m02, m10, m11, m12, 0, 0, m22]
    // OpenGL Matrix (по столбцам): [m00, m10, 0, 0, m01, m11, 0, 0, 0, 0, 1, 0, m02, m12, 0, 1]

    cachedTransformMatrix[0] = cachedMatrixValues[0]; // m00
    // For example, setScale(2f, 2f) gives indices 0 and 5 the value 2, so the top texture is
    // sampled at twice the output coordinate. It appears magnified twofold, and only the region
    // where u and v lie below 0.5 shows it.
    cachedTransformMatrix[1] = cachedMatrixValues[3]; // m10
    cachedTransformMatrix[4] = cachedMatrixValues[1]; // m01
    cachedTransformMatrix[5] = cachedMatrixValues[4]; // m11
    cachedTransformMatrix[12] = cachedMatrixValues[2]; // x
    cachedTransformMatrix[13] = cachedMatrixValues[5]; // y

    // Привязываем текстуры
    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
    // Unit 5 holds the top texture, which is TEX_FG.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, topTexture);

    // Unit 4 holds the bottom texture, which is TEX_BG. The active unit is left at 4 after this
    // call.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bottomTexture);

    // Устанавливаем униформы
    GLES20.glUniform1i(texTopLoc, 5);
    GLES20.glUniform1i(texBottomLoc, 4);
    // Each alpha factor multiplies only the alpha of its own texture inside the shader, not its
    // colour.
    GLES20.glUniform1f(alphaTopLoc, topAlpha);
    GLES20.glUniform1f(alphaBottomLoc, bottomAlpha);
    // The upload stays inside the lock, because the array is shared with mergeEraser and with
    // other threads.
    GLES20.glUniformMatrix4fv(matrixLoc, 1, false, cachedTransformMatrix, 0);
    }

    // Устанавливаем атрибуты
    GLES20.glVertexAttribPointer(
        posLoc, 2, GLES20.GL_FLOAT, false, 8, cachedPositionBuffer);
    // Both attributes use the shared full-screen quad, so the output always covers the whole
    // viewport; only the top texture's sampling moves.
    GLES20.glVertexAttribPointer(
        texLoc, 4, GLES20.GL_FLOAT, false, 16, cachedUvwTexCoord);

    // Рисуем
    ComposeHelpers.drawArrays(posLoc, texLoc, 5, 0, 4);

    // Включаем обратно blending
    GLES20.glEnable(GLES20.GL_BLEND);
  }

  /**
   * Draws one tile quad through the tile-quad shader. corners are four clip-space x,y points in
   * triangle-strip order and uv their texture coordinates. solid 0 samples texture, 1 fills with
   * color (ARGB); blending is left as the caller set it.
   */
  public static void drawSuperQuad(int texture, float[] corners, float[] uv, int color, float solid) {
    // corners and uv are copied into new 32-byte buffers, which hold eight floats each, so each
    // array is expected to hold four x,y pairs.
    FloatBuffer positionBuffer = ComposeHelpers.toFloatBuffer(ByteBuffer.allocateDirect(8 * 4), corners, 0);
    FloatBuffer textureBuffer = ComposeHelpers.toFloatBuffer(ByteBuffer.allocateDirect(8 * 4), uv, 0);
    // The sources come from ShaderSources, and the program handle is fetched on every call.
    int program = ShaderProgramCache.loadProgram(ShaderSources.vert_tile_quad, ShaderSources.frag_tile_quad);
    GLES20.glUseProgram(program);

    int posLoc = GLES20.glGetAttribLocation(program, "vPosition");
    int texLoc = GLES20.glGetAttribLocation(program, "vTexCoord");
    // The tile texture uses unit TEX_FG, so it replaces whatever the merge paths bound there.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + TEX_FG);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
    GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTile"), TEX_FG);
    GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uColor"),
        Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
        Color.alpha(color) / 255f);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uSolid"), solid);

    GLES20.glVertexAttribPointer(posLoc, 2, GLES20.GL_FLOAT, false, 8, positionBuffer);
    // Unlike the merge quads, uv here has two components per vertex, with a stride of 8 bytes.
    GLES20.glVertexAttribPointer(texLoc, 2, GLES20.GL_FLOAT, false, 8, textureBuffer);
    ComposeHelpers.drawArrays(posLoc, texLoc, GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }

  // Forgets this thread's cached merge programs so they are built again on next use.
  public static void resetShaders() {
    // Only the four thread-local IDs go back to -1. The program from
    // ShaderProgramCache.getMergeShader is kept, and no GL program is deleted here.
    mergeEraserShader.set(-1);
    mergeBlendShader.set(-1);
    mergeInsideAlphaShader.set(-1);
    mergeMovedShader.set(-1);
  }
}
