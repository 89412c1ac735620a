/*
 * Composites layer textures and solid colours into the currently bound OpenGL ES framebuffer by
 * drawing quads as four-vertex triangle strips, with each drawing method choosing the program,
 * quad placement, textures and blend state for its case. The two-texture merges (normal and erase)
 * share static vertex buffers and a static 4x4 array into which the caller's android Matrix is
 * copied, so the top texture can be moved relative to the bottom one. Their programs are compiled
 * once and cached: the normal one through ShadersUtils, the erase one per thread here. The
 * background, single-texture and multi-layer paths instead place the quad itself through the
 * matrix, some of them shrinking it to the canvas aspect ratio. Methods that draw with blending
 * off turn it back on before returning, and applyMask leaves a stencil test active until
 * disableMask is called.
 */
package gartevo.sketchar.engine.brush.utils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLES30;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * All members are static; draws go into whatever framebuffer and viewport the caller has bound,
 * since no method here binds either.
 */
public class TextureUtils {
    /**
     * Column-major 4x4 uploaded as uTransformMatrix by both two-texture merge methods; each of
     * them rewrites all 16 entries before uploading, so nothing from one call leaks into the next.
     */
    private static final float[] cachedTransformMatrix = new float[16];
    /**
     * Receives the caller's android Matrix through getValues, which fills nine values in row-major
     * order: scale X, skew X, translate X, skew Y, scale Y, translate Y, then three perspective
     * terms.
     */
    private static final float[] cachedMatrixValues = new float[9];
    /**
     * Program id of the erase shader, kept separately for each thread; -1 means the calling thread
     * has not loaded it yet.
     */
    private static final java.lang.ThreadLocal<Integer> mergeEraserShader = ThreadLocal.withInitial(() -> -1);
    /**
     * Clip-space corners of the full-screen quad, two floats per vertex, in a direct native-order
     * buffer as glVertexAttribPointer with a client-side Buffer needs.
     */
    private static final java.nio.FloatBuffer cachedPositionBuffer;
    /**
     * Per-vertex texture coordinates as vec4 (x, y, 0, 1), so the vertex shader can multiply them
     * by uTransformMatrix directly.
     */
    private static final java.nio.FloatBuffer cachedUvwTexCoord;
    static {
        // Инициализируем позицию (квадрат)
        cachedPositionBuffer = java.nio.ByteBuffer.allocateDirect(8 * 4).order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
        // In GL_TRIANGLE_STRIP this order yields triangles (right-bottom, left-bottom, right-top)
        // and (left-bottom, right-top, left-top), which share a diagonal and together cover the
        // whole square from -1 to 1.
        cachedPositionBuffer.put(1.0f).put(-1.0f); // Правый нижний
        cachedPositionBuffer.put(-1.0f).put(-1.0f); // Левый нижний
        cachedPositionBuffer.put(1.0f).put(1.0f); // Правый верхний
        cachedPositionBuffer.put(-1.0f).put(1.0f); // Левый верхний
        // Rewind so GL reads the first vertex from the start of the buffer.
        cachedPositionBuffer.position(0);

        // Инициализируем текстурные координаты (однородные для перспективы)
        cachedUvwTexCoord = java.nio.ByteBuffer.allocateDirect(4 * 4 * 4).order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
        // The y values run opposite to screen y (1 at the bottom vertices, 0 at the top) because
        // every shader here samples at 1 - y/w. For example, the right-bottom vertex (1, 1)
        // samples at (1, 0), so the bottom of the quad reads v = 0.
        float[] texCoords = {
                1.0f, 1.0f, 0.0f, 1.0f, // Правый нижний
                0.0f, 1.0f, 0.0f, 1.0f, // Левый нижний
                1.0f, 0.0f, 0.0f, 1.0f, // Правый верхний
                0.0f, 0.0f, 0.0f, 1.0f  // Левый верхний
        };
        cachedUvwTexCoord.put(texCoords);
        cachedUvwTexCoord.position(0);

        // Инициализируем единичную матрицу
        for (int i = 0; i < 16; i++) {
            cachedTransformMatrix[i] = 0.0f;
        }
        // Only the diagonal is set to 1; this is just a starting value, since the merge methods
        // overwrite the whole array before use.
        cachedTransformMatrix[0] = 1.0f;
        cachedTransformMatrix[5] = 1.0f;
        cachedTransformMatrix[10] = 1.0f;
        cachedTransformMatrix[15] = 1.0f;
    }

    /**
     * Clears only the calling thread's erase-program id, so the next mergeLayersToErase on that
     * thread loads a fresh program; the merge and draw-layer program ids held by ShadersUtils are
     * left untouched.
     */
    public static void resetShaderCache() {
        mergeEraserShader.set(-1);
    }
    /**
     * Zeroes every channel of the bound framebuffer by drawing a full-screen quad of colour
     * (0,0,0,0) under the GL_MIN blend equation.
     */
    public static void clearTexture() {
        GLES20.glEnable(GLES20.GL_BLEND);
        // With GL_MIN the blend factors are ignored and each channel becomes min(source,
        // destination). Since the source is 0 everywhere, every covered pixel ends at 0 whatever
        // it held before, though enabled stencil or scissor tests still limit which pixels change.
        GLES20.glBlendEquation(GLES30.GL_MIN);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        FloatBuffer pos = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        pos.put(1f);    pos.put(-1f); // Right Bottom
        pos.put(-1f);    pos.put(-1f); // Left Bottom
        pos.put(1f);    pos.put(1f); // Right Top
        pos.put(-1f);    pos.put(1f); // Left Top
        pos.position(0);
        // The program is loaded on every call through ShadersUtils.loadShader rather than kept in
        // a cached id.
        int program = ShadersUtils.loadShader(
                "attribute vec2 vPosition;\n" +
                        "void main() {\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                        "}",

                "precision highp float;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = vec4(0,0,0,0);\n" +
                        "}"
        );
        GLES20.glUseProgram ( program );
        int ph = GLES20.glGetAttribLocation ( program, "vPosition" );
        // Prepare the triangle data
        GLES20.glVertexAttribPointer ( ph, 2, GLES20.GL_FLOAT, false, 4*2, pos);
        GLES20.glEnableVertexAttribArray ( ph );
        GLES20.glDrawArrays ( GLES20.GL_TRIANGLE_STRIP , 0, 4);
        // Puts the equation back to GL_FUNC_ADD; blending stays enabled and the blend function
        // stays SRC_ALPHA, ONE_MINUS_SRC_ALPHA as set above.
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
    }
    /**
     * Full opacity for both textures and an identity matrix, so the top texture lines up exactly
     * with the bottom one.
     */
    public static void mergeLayers(int bottomTexture, int topTexture){
        mergeLayers(bottomTexture, topTexture, 1f, 1f, new Matrix());
    }
    /**
     * Same as the full form with an identity matrix, so only the two opacities change.
     */
    public static void mergeLayers(int bottomTexture,int topTexture, float transparenceBottom, float transparenceTop){
        mergeLayers(bottomTexture, topTexture, transparenceBottom, transparenceTop, new Matrix());
    }

    /**
     * Draws bottomTexture with topTexture composited over it, the top one placed in texture space
     * by matrix, writing straight into the bound framebuffer. Each opacity factor multiplies that
     * texture's sampled alpha. matrix must be non-null because its values are read.
     */
    public static void mergeLayers(int bottomTexture,int topTexture, float transparenceBottom, float transparenceTop, Matrix matrix){
        // Blending is turned off so the shader's output replaces the framebuffer pixels instead of
        // being blended with them a second time.
        GLES20.glDisable(GLES20.GL_BLEND);

        // These buffers are static and shared with mergeLayersToErase, so they are rewound to make
        // sure GL reads from the first vertex.
        cachedPositionBuffer.position(0);
        cachedUvwTexCoord.position(0);

        // -1 means no merge program is cached yet; once loaded, its id is stored in ShadersUtils
        // and reused by later calls.
        if (ShadersUtils.getMergeShader() == -1) {
            // The vertex shader passes the plain coordinate for the bottom texture and the
            // matrix-transformed one for the top. The fragment shader applies the
            // non-premultiplied over rule: alpha = top.a + bottom.a(1 - top.a), and colour is
            // weighted by each alpha and divided by that alpha, floored at 1e-6 so two fully
            // transparent texels give 0. For example, red at alpha 0.5 over opaque blue gives
            // alpha 1 and colour (0.5, 0, 0.5). Where the transformed coordinate lies outside the
            // open square (0,1), the bottom texel is written as is.
            int shader = ShadersUtils.loadShader(
                    "// Новый вершинный шейдер\n" +
                            "precision highp float;\n" +
                            "attribute vec2 vPosition;\n" +
                            "attribute vec4 vTexCoord;\n" +
                            "varying vec4 texCoord;\n" +
                            "varying vec4 texCoordFg;\n" +
                            "uniform mat4 uTransformMatrix; // Матрица трансформации для верхней текстуры\n" +
                            "\n" +
                            "void main() {\n" +
                            "    texCoord = vTexCoord;\n" +
                            "    texCoordFg = uTransformMatrix * vTexCoord;\n" +
                            "    gl_Position = vec4(vPosition, 0.0, 1.0);\n" +
                            "}",

                    "precision highp float;\n" +
                            "uniform sampler2D sTextureTop;\n" +
                            "uniform sampler2D sTextureBottom;\n" +
                            "varying vec4 texCoord;\n" +
                            "varying vec4 texCoordFg;\n" +
                            "uniform float transparenceTop;\n" +
                            "uniform float transparenceBottom;\n" +
                            "void main() {\n" +
                            "    vec4 top = texture2D(sTextureTop, vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w))*vec4(1.0,1.0,1.0,transparenceTop);\n" +
                            "    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);\n" +
                            "       float final_alpha = (1.0 - top.a) * bottom.a + top.a;\n" +
                            "       float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n" +
                            "       float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n" +
                            "       float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n" +
                            "       if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0){\n" +
                            "           gl_FragColor = vec4(\n" +
                            "               red,\n" +
                            "               green,\n" +
                            "               blue,\n" +
                            "               final_alpha\n" +
                            "           );\n" +
                            "       } else {\n" +
                            "       gl_FragColor = bottom;}\n" +
                            "}"
            );
            ShadersUtils.setMergeShader(shader);
        }

        int layerShader = ShadersUtils.getMergeShader();
        GLES20.glUseProgram(layerShader);

        int ph = GLES20.glGetAttribLocation(layerShader, "vPosition");
        int texCoord = GLES20.glGetAttribLocation ( layerShader, "vTexCoord" );
        int textureBottom = GLES20.glGetUniformLocation(layerShader, "sTextureBottom");
        int textureTop = GLES20.glGetUniformLocation(layerShader, "sTextureTop");
        int bottomTransparence = GLES20.glGetUniformLocation(layerShader, "transparenceBottom");
        int topTransparence = GLES20.glGetUniformLocation(layerShader, "transparenceTop");
        int uTransformMatrix = GLES20.glGetUniformLocation(layerShader, "uTransformMatrix");
        // Переиспользуем кэшированную матрицу (экономим выделение памяти)
        float[] transformMatrix = cachedTransformMatrix;
        // Reset to identity first, so the third column and the bottom row keep identity values;
        // this holds z at 0 and w at 1 after the multiply in the vertex shader.
        transformMatrix[0] = 1.0f; transformMatrix[1] = 0.0f;  transformMatrix[2] = 0.0f;  transformMatrix[3] = 0.0f;
        transformMatrix[4] = 0.0f; transformMatrix[5] = 1.0f;  transformMatrix[6] = 0.0f;  transformMatrix[7] = 0.0f;
        transformMatrix[8] = 0.0f;  transformMatrix[9] = 0.0f;  transformMatrix[10] = 1.0f; transformMatrix[11] = 0.0f;
        transformMatrix[12] = 0.0f;  transformMatrix[13] = 0.0f; transformMatrix[14] = 0.0f; transformMatrix[15] = 1.0f;

        float[] matDst = cachedMatrixValues; // Переиспользуем массив
        matrix.getValues(matDst);
        // Copies the affine part of the 3x3 into the 4x4 in column-major order: [0],[1] form
        // column 0 (scale X, skew Y), [4],[5] column 1 (skew X, scale Y), and [12],[13] the
        // translation column. The perspective terms are not copied. For example, scale 0.5 plus
        // translate 0.25 maps coordinate 1 to 0.75 and 0 to 0.25, so the top texture's middle half
        // is stretched over the whole quad.
        transformMatrix[0] = matDst[0];
        transformMatrix[1] = matDst[3];
        transformMatrix[4] = matDst[1];
        transformMatrix[5] = matDst[4];
        transformMatrix[12] = matDst[2];
        transformMatrix[13] = matDst[5];

        // Top goes to unit 5 and bottom to unit 4, matching TEX_FG and TEX_BG; unit 4 is left
        // active when the method returns.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE5);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, topTexture);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE4);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, bottomTexture);
        // Sampler uniforms take the texture unit number, not the texture id.
        GLES20.glUniform1i(textureTop, 5);
        GLES20.glUniform1i(textureBottom, 4);
        GLES20.glUniform1f(topTransparence, transparenceTop);
        GLES20.glUniform1f(bottomTransparence, transparenceBottom);
        GLES20.glUniformMatrix4fv(uTransformMatrix, 1, false, transformMatrix, 0);

        // Prepare the triangle data
        GLES20.glVertexAttribPointer(ph, 2, GLES20.GL_FLOAT, false, 4 * 2, cachedPositionBuffer);
        // Four floats per vertex with a 16-byte stride, matching the vec4 vTexCoord attribute.
        GLES20.glVertexAttribPointer(texCoord, 4, GLES20.GL_FLOAT, false, 4*4, cachedUvwTexCoord);
        GLES20.glEnableVertexAttribArray ( ph );
        GLES20.glEnableVertexAttribArray ( texCoord );

        GLES20.glDrawArrays ( GLES20.GL_TRIANGLE_STRIP , 0, 4);
        // Re-enables blending unconditionally, whatever the state was before the call.
        GLES20.glEnable(GLES20.GL_BLEND);
    }
    /**
     * Erases with a full-strength top texture aligned with the bottom one.
     */
    public static void mergeLayersToErase(int bottomTexture,int topTexture){
        mergeLayersToErase(bottomTexture, topTexture, 1f, 1f, new Matrix());
    }
    /**
     * Uses the alpha of topTexture as an eraser on bottomTexture: in the covered region the output
     * keeps bottom's colour and scales its alpha by (1 - top.a). Apart from the shader and its
     * per-thread cache, the steps match mergeLayers.
     */
    public static void mergeLayersToErase(int bottomTexture,int topTexture, float transparenceBottom, float transparenceTop, Matrix matrix){
        cachedPositionBuffer.position(0);
        cachedUvwTexCoord.position(0);

        GLES20.glDisable(GLES20.GL_BLEND);

        // The program id comes from the thread-local field, so each thread compiles its own erase
        // program on first use, and resetShaderCache affects only the current thread.
        if (mergeEraserShader.get() == -1) {
            // Inside the transformed square (0,1), the output is bottom's rgb with alpha bottom.a
            // * (1 - top.a); outside it, the output is the bottom texel as sampled. For example,
            // an opaque bottom under a top texel of alpha 0.25 ends with alpha 0.75, and a top
            // alpha of 1 erases it to alpha 0.
            int shader = ShadersUtils.loadShader(
                    "// Новый вершинный шейдер\n" +
                            "precision highp float;\n" +
                            "attribute vec2 vPosition;\n" +
                            "attribute vec4 vTexCoord;\n" +
                            "varying vec4 texCoord;\n" +
                            "varying vec4 texCoordFg;\n" +
                            "uniform mat4 uTransformMatrix; // Матрица трансформации для верхней текстуры\n" +
                            "\n" +
                            "void main() {\n" +
                            "    texCoord = vTexCoord;\n" +
                            "    texCoordFg = uTransformMatrix * vTexCoord;\n" +
                            "    gl_Position = vec4(vPosition, 0.0, 1.0);\n" +
                            "}",

                    "precision highp float;\n" +
                            "uniform sampler2D sTextureTop;\n" +
                            "uniform sampler2D sTextureBottom;\n" +
                            "varying vec4 texCoord;\n" +
                            "varying vec4 texCoordFg;\n" +
                            "uniform float transparenceTop;\n" +
                            "uniform float transparenceBottom;\n" +
                            "void main() {\n" +
                            "    vec4 top = texture2D(sTextureTop, vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w))*vec4(1.0,1.0,1.0,transparenceTop);\n" +
                            "    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);\n" +
                            "       float final_alpha = bottom.a * (1.0 - top.a);\n" +
                            "       float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/final_alpha ;\n" +
                            "       float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/final_alpha ;\n" +
                            "       float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/final_alpha ;\n" +
                            "       if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0){\n" +
                            "           gl_FragColor = vec4(\n" +
                            "               bottom.r,\n" +
                            "               bottom.g,\n" +
                            "               bottom.b,\n" +
                            "              final_alpha\n" +
                            "           );\n" +
                            "       } else {\n" +
                            "       gl_FragColor = bottom;}\n" +
                            "}"
            );
            mergeEraserShader.set(shader);
        }

        int layerShader = mergeEraserShader.get();
        GLES20.glUseProgram(layerShader);

        int ph = GLES20.glGetAttribLocation(layerShader, "vPosition");
        int texCoord = GLES20.glGetAttribLocation ( layerShader, "vTexCoord" );
        int textureBottom = GLES20.glGetUniformLocation(layerShader, "sTextureBottom");
        int textureTop = GLES20.glGetUniformLocation(layerShader, "sTextureTop");
        int bottomTransparence = GLES20.glGetUniformLocation(layerShader, "transparenceBottom");
        int topTransparence = GLES20.glGetUniformLocation(layerShader, "transparenceTop");
        int uTransformMatrix = GLES20.glGetUniformLocation(layerShader, "uTransformMatrix");
        // Переиспользуем кэшированную матрицу (экономим выделение памяти)
        float[] transformMatrix = cachedTransformMatrix;
        transformMatrix[0] = 1.0f; transformMatrix[1] = 0.0f;  transformMatrix[2] = 0.0f;  transformMatrix[3] = 0.0f;
        transformMatrix[4] = 0.0f; transformMatrix[5] = 1.0f;  transformMatrix[6] = 0.0f;  transformMatrix[7] = 0.0f;
        transformMatrix[8] = 0.0f;  transformMatrix[9] = 0.0f;  transformMatrix[10] = 1.0f; transformMatrix[11] = 0.0f;
        transformMatrix[12] = 0.0f;  transformMatrix[13] = 0.0f; transformMatrix[14] = 0.0f; transformMatrix[15] = 1.0f;

        float[] matDst = cachedMatrixValues; // Переиспользуем массив
        matrix.getValues(matDst);
        transformMatrix[0] = matDst[0];
        transformMatrix[1] = matDst[3];
        transformMatrix[4] = matDst[1];
        transformMatrix[5] = matDst[4];
        transformMatrix[12] = matDst[2];
        transformMatrix[13] = matDst[5];

        // Same unit layout as mergeLayers: top on unit 5, bottom on unit 4.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE5);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, topTexture);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE4);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, bottomTexture);
        GLES20.glUniform1i(textureTop, 5);
        GLES20.glUniform1i(textureBottom, 4);
        GLES20.glUniform1f(topTransparence, transparenceTop);
        GLES20.glUniform1f(bottomTransparence, transparenceBottom);
        GLES20.glUniformMatrix4fv(uTransformMatrix, 1, false, transformMatrix, 0);

        // Prepare the triangle data
        GLES20.glVertexAttribPointer(ph, 2, GLES20.GL_FLOAT, false, 4 * 2, cachedPositionBuffer);
        GLES20.glVertexAttribPointer(texCoord, 4, GLES20.GL_FLOAT, false, 4*4, cachedUvwTexCoord);
        GLES20.glEnableVertexAttribArray ( ph );
        GLES20.glEnableVertexAttribArray ( texCoord );

        GLES20.glDrawArrays ( GLES20.GL_TRIANGLE_STRIP , 0, 4);
        // As in mergeLayers, blending ends enabled regardless of the state on entry.
        GLES20.glEnable(GLES20.GL_BLEND);
    }
    /**
     * Fills a quad with the opaque RGB of backgroundColor, its corners placed by mapping the
     * clip-space square through matrix; the colour's own alpha is not used, since the shader
     * writes 1.0.
     */
    public static void drawBg(Matrix matrix, int backgroundColor){
        GLES20.glEnable(GLES20.GL_BLEND);
        // Blending is on with SRC_ALPHA, ONE_MINUS_SRC_ALPHA, but the fragment alpha is 1, so
        // under the additive equation covered pixels are replaced by the colour outright.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        FloatBuffer pos = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Corners in strip order right-top, left-top, right-bottom, left-bottom as x,y pairs,
        // which still forms two triangles covering the quad.
        float[] points = {1, 1, -1, 1, 1, -1, -1, -1};

        // mapPoints transforms the array in place, so matrix acts in clip coordinates. For
        // example, a scale of 0.5 shrinks the fill to the middle half of the target in each
        // direction.
        matrix.mapPoints(points);
        for (float pointsf : points) {
            pos.put(pointsf);
        }

        pos.position(0);
        int program = ShadersUtils.loadShader(
                "attribute vec2 vPosition;\n"+
                        "attribute vec4 vTexCoord;\n"+
                        "varying vec4 texCoord;\n"+
                        "void main() {\n"+
                        "  texCoord = vTexCoord;\n"+
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"+
                        "}",

                "precision highp float;\n"+
                        "uniform float redC;\n"+
                        "uniform float greenC;\n"+
                        "uniform float blueC;\n"+
                        "void main() {\n"+
                        " gl_FragColor = vec4(redC,greenC,blueC,1.0);}");
        GLES20.glUseProgram ( program );
        int ph = GLES20.glGetAttribLocation( program, "vPosition" );
        int redColor = GLES20.glGetUniformLocation( program, "redC");
        int greenColor = GLES20.glGetUniformLocation( program, "greenC");
        int blueColor = GLES20.glGetUniformLocation( program, "blueC");
        // The cast makes the division floating-point: a channel of 128 gives about 0.502 instead
        // of 0.
        GLES20.glUniform1f(redColor, (float)Color.red(backgroundColor)/255);
        GLES20.glUniform1f(greenColor, (float)Color.green(backgroundColor)/255);
        GLES20.glUniform1f(blueColor, (float)Color.blue(backgroundColor)/255);
        // Prepare the triangle data
        GLES20.glVertexAttribPointer ( ph, 2, GLES20.GL_FLOAT, false, 4*2, pos);
        GLES20.glEnableVertexAttribArray ( ph );
        GLES20.glDrawArrays ( GLES20.GL_TRIANGLE_STRIP , 0, 4);
    }
    /**
     * Copies texture onto the whole bound framebuffer, replacing its pixels, using the same over
     * formula as mergeLayers with a fully transparent bottom.
     */
    public static void drawLikeMergeLayers(int texture){
        GLES20.glDisable(GLES20.GL_BLEND);
        FloatBuffer pos = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        pos.put(1f);    pos.put(-1f); // Right Bottom
        pos.put(-1f);    pos.put(-1f); // Left Bottom
        pos.put(1f);    pos.put(1f); // Right Top
        pos.put(-1f);    pos.put(1f); // Left Top
        pos.position(0);
        FloatBuffer uvTexCoord = ByteBuffer.allocateDirect(4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] texCoords = {
                1.0f, 1.0f, 0.0f, 1.0f, // Правый нижний
                0.0f, 1.0f, 0.0f, 1.0f, // Левый нижний
                1.0f, 0.0f, 0.0f, 1.0f, // Правый верхний
                0.0f, 0.0f, 0.0f, 1.0f  // Левый верхний
        };

        uvTexCoord.put(texCoords);

        uvTexCoord.position(0);
        // With bottom = 0 the formula reduces to alpha = top.a and colour = top.rgb * top.a /
        // max(top.a, 1e-6). That is top.rgb unchanged where top.a > 0, and black where top.a is
        // exactly 0. For example, a texel (0.2, 0.4, 0.6, 0.5) is written as (0.2, 0.4, 0.6, 0.5).
        int program = ShadersUtils.loadShader(
                "attribute vec2 vPosition;\n"+
                        "attribute vec4 vTexCoord;\n"+
                        "varying vec4 texCoord;\n"+
                        "void main() {\n"+
                        "  texCoord = vTexCoord;\n"+
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"+
                        "}",

                "precision highp float;\n" +
                        "uniform sampler2D sTextureTop;\n" +
                        "varying vec4 texCoord;\n" +
                        "uniform float transparence;\n" +
                        "void main() {\n" +
                        "    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));\n" +
                        "    vec4 bottom = vec4(0,0,0,0);\n" +
                        "    float final_alpha = (1.0 - top.a) * bottom.a + top.a;\n" +
                        "    float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n" +
                        "    float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n" +
                        "    float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n" +
                        "    gl_FragColor = vec4(\n" +
                        "        red,\n" +
                        "        green,\n" +
                        "        blue,\n" +
                        "        final_alpha\n" +
                        "    );}");
        GLES20.glUseProgram ( program );
        int ph = GLES20.glGetAttribLocation ( program, "vPosition" );
        int texCoord = GLES20.glGetAttribLocation ( program, "vTexCoord" );
        int uTextureTop = GLES20.glGetUniformLocation(program, "sTextureTop");
        int uTransparenceTop = GLES20.glGetUniformLocation(program, "transparence");
        // The texture goes on unit 5, the unit the merges use for the top texture.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE5);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture);

        GLES20.glUniform1i(uTextureTop, 5);
        GLES20.glUniform1f(uTransparenceTop, 1f);
        // Prepare the triangle data
        GLES20.glVertexAttribPointer ( ph, 2, GLES20.GL_FLOAT, false, 4*2, pos);
        GLES20.glVertexAttribPointer ( texCoord, 4, GLES20.GL_FLOAT, false, 4*4, uvTexCoord);
        GLES20.glEnableVertexAttribArray ( ph );
        GLES20.glEnableVertexAttribArray ( texCoord );

        GLES20.glDrawArrays ( GLES20.GL_TRIANGLE_STRIP , 0, 4);
        GLES20.glEnable(GLES20.GL_BLEND);
    }
    
    /**
     * Смешивает текстуру слоя с фоновым цветом в один проход
     */
    public static void mergeLayerWithBackgroundColor(int texture, int backgroundColor, Matrix matrix, Float realCanvasWidth, Float realCanvasHeight) {
        // Draws texture composited over the opaque backgroundColor into the bound framebuffer in
        // one pass, replacing the pixels under the quad. The quad is placed through matrix and,
        // when canvas sizes are given, shrunk to their aspect ratio.
        GLES20.glDisable(GLES20.GL_BLEND);
        
        // Подготавливаем позицию (квадрат с учетом мэтрикса)
        FloatBuffer pos = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Aspect fitting is used only when both sizes are non-null and the height is not exactly
        // 1; otherwise the full square from -1 to 1 is used.
        if (realCanvasHeight != null && realCanvasWidth!= null && realCanvasHeight != 1){
            float scaleCameraX, scaleCameraY;
            // The shorter side is scaled by short/long so the quad takes the canvas proportions
            // inside the square. For example, width 1080 and height 1920 give scaleCameraX =
            // 0.5625, so x spans -0.5625 to 0.5625 while y spans -1 to 1. Equal sizes take the
            // else branch with scale 1 on both axes.
            if (realCanvasWidth<realCanvasHeight) {
                scaleCameraX = realCanvasWidth/realCanvasHeight;
                scaleCameraY = 1;
            } else {

                scaleCameraY = realCanvasHeight/realCanvasWidth;
                scaleCameraX = 1;
            }

            // Same strip order as cachedPositionBuffer, scaled, then mapped through matrix in
            // place.
            float[] points = {scaleCameraX, -scaleCameraY, -scaleCameraX, -scaleCameraY, scaleCameraX, scaleCameraY,-scaleCameraX, scaleCameraY};
            matrix.mapPoints(points);
            for (float pointsf: points){
                pos.put(pointsf);
            }
        } else {
            float[] points = {1, -1, -1, -1, 1, 1, -1, 1};
            matrix.mapPoints(points);
            for (float pointsf: points){
                pos.put(pointsf);
            }
        }
        
        pos.position(0);
        
        // Подготавливаем текстурные координаты
        FloatBuffer uvTexCoord = ByteBuffer.allocateDirect(4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] texCoords = {
                1.0f, 1.0f, 0.0f, 1.0f, // Правый нижний
                0.0f, 1.0f, 0.0f, 1.0f, // Левый нижний
                1.0f, 0.0f, 0.0f, 1.0f, // Правый верхний
                0.0f, 0.0f, 0.0f, 1.0f  // Левый верхний
        };
        uvTexCoord.put(texCoords);
        uvTexCoord.position(0);
        
        // Шейдер для смешивания текстуры с фоновым цветом
        int program = ShadersUtils.loadShader(
                "attribute vec2 vPosition;\n"+
                        "attribute vec4 vTexCoord;\n"+
                        "varying vec4 texCoord;\n"+
                        "void main() {\n"+
                        "  texCoord = vTexCoord;\n"+
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"+
                        "}",

                "precision highp float;\n" +
                        "uniform sampler2D sTextureTop;\n" +
                        "uniform vec4 uBackgroundColor;\n" +
                        "varying vec4 texCoord;\n" +
                        "uniform float transparence;\n" +
                        "void main() {\n" +
                        "    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));\n" +
                        "    vec4 bottom = uBackgroundColor;\n" +
                        "    // Смешиваем non-premultiplied alpha: result = top * top.a + bottom * (1 - top.a)\n" +
                        "    vec3 blendedColor = top.rgb * top.a + bottom.rgb * (1.0 - top.a);\n" +
                        "    gl_FragColor = vec4(blendedColor, 1.0);\n" +
                        "}"
        );
        
        // The shader blends top over the background colour with non-premultiplied alpha and always
        // writes alpha 1. For example, a red texel of alpha 0.25 over white gives (1, 0.75, 0.75,
        // 1). The background alpha is uploaded below, but only its rgb is read.
        GLES20.glUseProgram(program);
        int ph = GLES20.glGetAttribLocation(program, "vPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "vTexCoord");
        int uTextureTop = GLES20.glGetUniformLocation(program, "sTextureTop");
        int uBackgroundColor = GLES20.glGetUniformLocation(program, "uBackgroundColor");
        int uTransparence = GLES20.glGetUniformLocation(program, "transparence");
        
        // Биндим текстуру слоя
        GLES30.glActiveTexture(GLES30.GL_TEXTURE5);
        // The layer texture goes on unit 5, matching the sampler value set below.
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture);
        
        // Устанавливаем uniform'ы
        GLES20.glUniform1i(uTextureTop, 5);
        GLES20.glUniform1f(uTransparence, 1f);
        // Конвертируем цвет фона из int в float[4]
        float r = Color.red(backgroundColor)/255f;
        float g = Color.green(backgroundColor)/255f;
        float b = Color.blue(backgroundColor)/255f;
        float alpha = Color.alpha(backgroundColor)/255f;
        GLES20.glUniform4f(uBackgroundColor, r, g, b, alpha);
        
        // Подготавливаем данные треугольников
        GLES20.glVertexAttribPointer(ph, 2, GLES20.GL_FLOAT, false, 4 * 2, pos);
        GLES20.glVertexAttribPointer(texCoord, 4, GLES20.GL_FLOAT, false, 4 * 4, uvTexCoord);
        GLES20.glEnableVertexAttribArray(ph);
        GLES20.glEnableVertexAttribArray(texCoord);
        
        // Рисуем
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blending is switched back on and the function reset to SRC_ALPHA, ONE_MINUS_SRC_ALPHA
        // for later draws.
        GLES20.glEnable(GLES20.GL_BLEND);
        
        // Восстанавливаем стандартный блендинг для следующих операций
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }
    
    
    /**
     * Смешивает несколько слоев одновременно за один проход
     */
    public static void mergeMultipleLayers(int backgroundColor, int[] textures, float[] transparencies, int layerCount, Matrix matrix, Float realCanvasWidth, Float realCanvasHeight) {
        // Flattens up to nine layer textures over an opaque background colour in one draw, writing
        // opaque pixels into the bound framebuffer. textures and transparencies are indexed per
        // layer from the bottom (index 0) upward. transparencies must hold at least layerCount
        // values, and textures at least min(layerCount, 9).
        GLES20.glDisable(GLES20.GL_BLEND);
        
        // Подготавливаем позицию (квадрат)
        FloatBuffer pos = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Same aspect-fitting rule and numbers as in mergeLayerWithBackgroundColor.
        if (realCanvasHeight!= null && realCanvasWidth!= null && realCanvasHeight != 1) {
            float scaleCameraX, scaleCameraY;
            if (realCanvasWidth<realCanvasHeight) {
                scaleCameraX = realCanvasWidth/realCanvasHeight;
                scaleCameraY = 1;
            } else {
                scaleCameraY = realCanvasHeight/realCanvasWidth;
                scaleCameraX = 1;
            }
            float[] points = {scaleCameraX, -scaleCameraY, -scaleCameraX, -scaleCameraY, scaleCameraX, scaleCameraY,-scaleCameraX, scaleCameraY};
            matrix.mapPoints(points);
            for (float pointsf: points){
                pos.put(pointsf);
            }
        } else {
            float[] points = {1, -1, -1, -1, 1, 1, -1, 1};
            matrix.mapPoints(points);
            for (float pointsf: points){
                pos.put(pointsf);
            }
        }
        pos.position(0);
        
        // Подготавливаем текстурные координаты
        FloatBuffer uvTexCoord = ByteBuffer.allocateDirect(4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] texCoords = {
                1.0f, 1.0f, 0.0f, 1.0f, // Правый нижний
                0.0f, 1.0f, 0.0f, 1.0f, // Левый нижний
                1.0f, 0.0f, 0.0f, 1.0f, // Правый верхний
                0.0f, 0.0f, 0.0f, 1.0f  // Левый верхний
        };
        uvTexCoord.put(texCoords);
        uvTexCoord.position(0);
        
        // Шейдер для смешивания нескольких слоев за один проход
        // Используем отдельные sampler2D uniforms вместо массива
        int program = ShadersUtils.loadShader(
                "attribute vec2 vPosition;\n"+
                        "attribute vec4 vTexCoord;\n"+
                        "varying vec4 texCoord;\n"+
                        "void main() {\n"+
                        "  texCoord = vTexCoord;\n"+
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"+
                        "}",
                "precision highp float;\n" +
                        "uniform sampler2D sTextureBg;\n" +
                        "uniform sampler2D sTextureLayer0;\n" +
                        "uniform sampler2D sTextureLayer1;\n" +
                        "uniform sampler2D sTextureLayer2;\n" +
                        "uniform sampler2D sTextureLayer3;\n" +
                        "uniform sampler2D sTextureLayer4;\n" +
                        "uniform sampler2D sTextureLayer5;\n" +
                        "uniform sampler2D sTextureLayer6;\n" +
                        "uniform sampler2D sTextureLayer7;\n" +
                        "uniform sampler2D sTextureLayer8;\n" +
                        "uniform vec4 uBackgroundColor;\n" +
                        "uniform float uLayerAlpha[9];\n" +
                        "uniform int uLayerCount;\n" +
                        "varying vec4 texCoord;\n" +
                        "void main() {\n" +
                        "    vec3 result = uBackgroundColor.rgb;\n" +
                        "    vec2 texCoord2D = vec2(texCoord.x/texCoord.w, 1.0 - texCoord.y/texCoord.w);\n" +
                        "    \n" +
                        "    // Смешиваем слои один за другим с non-premultiplied alpha\n" +
                        "    if (uLayerCount > 0) {\n" +
                        "        vec4 layer = texture2D(sTextureLayer0, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[0]);\n" +
                        "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                        "    }\n" +
                        "    if (uLayerCount > 1) {\n" +
                        "        vec4 layer = texture2D(sTextureLayer1, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[1]);\n" +
                        "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                        "    }\n" +
                        "    if (uLayerCount > 2) {\n" +
                        "        vec4 layer = texture2D(sTextureLayer2, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[2]);\n" +
                        "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                        "    }\n" +
                        "    if (uLayerCount > 3) {\n" +
                        "        vec4 layer = texture2D(sTextureLayer3, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[3]);\n" +
                        "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                        "    }\n" +
                        "    if (uLayerCount > 4) {\n" +
                        "        vec4 layer = texture2D(sTextureLayer4, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[4]);\n" +
                        "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                        "    }\n" +
                        "    if (uLayerCount > 5) {\n" +
                        "        vec4 layer = texture2D(sTextureLayer5, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[5]);\n" +
                        "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                        "    }\n" +
                        "    if (uLayerCount > 6) {\n" +
                        "        vec4 layer = texture2D(sTextureLayer6, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[6]);\n" +
                        "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                        "    }\n" +
                        "    if (uLayerCount > 7) {\n" +
                        "        vec4 layer = texture2D(sTextureLayer7, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[7]);\n" +
                        "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                        "    }\n" +
                        "    if (uLayerCount > 8) {\n" +
                        "        vec4 layer = texture2D(sTextureLayer8, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[8]);\n" +
                        "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                        "    }\n" +
                        "    gl_FragColor = vec4(result, 1.0);\n" +
                        "}"
        );
        
        // The fragment shader starts from the background rgb and, for each i below uLayerCount,
        // blends layer i over the running result using its texel alpha times uLayerAlpha[i]. The
        // chain has nine fixed steps, so layers beyond the ninth are never drawn, and the result
        // alpha is always 1. For example, with a white background, layer 0 red with transparency
        // 0.5 gives (1, 0.5, 0.5), then layer 1 blue at alpha 0.5 gives (0.5, 0.25, 0.75).
        GLES20.glUseProgram(program);
        int ph = GLES20.glGetAttribLocation(program, "vPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "vTexCoord");
        int uBackgroundColor = GLES20.glGetUniformLocation(program, "uBackgroundColor");
        int uLayerCount = GLES20.glGetUniformLocation(program, "uLayerCount");
        int uLayerAlpha = GLES20.glGetUniformLocation(program, "uLayerAlpha");

        // Устанавливаем uniform'ы
        float r = Color.red(backgroundColor)/255f;
        float g = Color.green(backgroundColor)/255f;
        float b = Color.blue(backgroundColor)/255f;
        float alpha = Color.alpha(backgroundColor)/255f;
        GLES20.glUniform4f(uBackgroundColor, r, g, b, alpha);
        GLES20.glUniform1i(uLayerCount, layerCount);
        // transparencies is read from index 0 for layerCount values, which fill uLayerAlpha in
        // layer order.
        GLES20.glUniform1fv(uLayerAlpha, layerCount, transparencies, 0);
        // Bindings stop at nine because the shader declares only nine layer samplers.
        int maxLayers = Math.min(layerCount, 9);
        // Texture unit for each layer index: layer 0 on unit 5 and layer 1 on unit 4 (the units
        // mergeLayers uses for top and bottom), then units 6 to 12. Nine layers therefore need
        // thirteen units, within the 16 fragment texture units OpenGL ES 3.0 requires.
        int[] texture = {5, 4, 6, 7, 8, 9, 10, 11, 12};
        
        // For each layer, the sampler named sTextureLayer plus its index is pointed at that
        // layer's unit and the texture is bound there; the last unit bound stays active
        // afterwards.
        for (int i = 0; i < maxLayers; i++) {
            int texIndex = texture[i];
            int uSamplerLayer = GLES20.glGetUniformLocation(program, "sTextureLayer" + i);
            GLES30.glActiveTexture(GLES30.GL_TEXTURE0 + texIndex);
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(uSamplerLayer, texIndex);
        }
        
        
        // Подготавливаем данные треугольников
        GLES20.glVertexAttribPointer(ph, 2, GLES20.GL_FLOAT, false, 4 * 2, pos);
        GLES20.glVertexAttribPointer(texCoord, 4, GLES20.GL_FLOAT, false, 4 * 4, uvTexCoord);
        GLES20.glEnableVertexAttribArray(ph);
        GLES20.glEnableVertexAttribArray(texCoord);
        
        // Рисуем
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glEnable(GLES20.GL_BLEND);
    }
    
    /**
     * Draws texture, with its alpha multiplied by transparence, onto a quad placed through matrix,
     * under whatever blend state is current. When flip is false the full square is used. When flip
     * is true the quad is aspect-fitted to realCanvasWidth and realCanvasHeight, which must then
     * be non-null because they are unboxed without a check.
     */
    public static void drawLayer(int texture, float left, float right, float higher, float lower, boolean addBg, boolean flip, float transparence, Matrix matrix, Float realCanvasWidth, Float realCanvasHeight){
        FloatBuffer pos = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        if (!flip){
            float[] points = {1, -1, -1, -1, 1, 1, -1, 1};
            matrix.mapPoints(points);
            for (float pointsf: points){
                pos.put(pointsf);
            }
        } else {
            // Unlike the other aspect-fitting methods, a height of 1 gets no special case here.
            float scaleCameraX, scaleCameraY;
            if (realCanvasWidth<realCanvasHeight) {
                scaleCameraX = realCanvasWidth/realCanvasHeight;
                scaleCameraY = 1;
            } else {
                scaleCameraY = realCanvasHeight/realCanvasWidth;
                scaleCameraX = 1;
            }
            float[] points = {scaleCameraX, -scaleCameraY, -scaleCameraX, -scaleCameraY, scaleCameraX, scaleCameraY,-scaleCameraX, scaleCameraY};
            matrix.mapPoints(points);
            for (float pointsf: points){
                pos.put(pointsf);
            }

        }
        pos.position(0);
        FloatBuffer uvTexCoord = ByteBuffer.allocateDirect(4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] texCoords = {
                1.0f, 1.0f, 0.0f, 1.0f, // Правый нижний
                0.0f, 1.0f, 0.0f, 1.0f, // Левый нижний
                1.0f, 0.0f, 0.0f, 1.0f, // Правый верхний
                0.0f, 0.0f, 0.0f, 1.0f  // Левый верхний
        };
        uvTexCoord.put(texCoords);
        uvTexCoord.position(0);

        // The program is compiled once and cached in ShadersUtils; -1 means it is not loaded yet.
        if ( ShadersUtils.getDrawLayerShader() == -1 ){
            ShadersUtils.setDrawLayerShader(ShadersUtils.loadShader(
                    "attribute vec2 vPosition;\n"+
                            "attribute vec4 vTexCoord;\n"+
                            "varying vec4 texCoord;\n"+
                            "void main() {\n"+
                            "  texCoord = vTexCoord;\n"+
                            "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"+
                            "}",

                    "precision highp float;\n"+
                            "uniform sampler2D sTexture;\n"+
                            "varying vec4 texCoord;\n"+
                            "uniform float transparence;\n" +
                            "void main() {\n"+
                            " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);}"));
        }
        int program = ShadersUtils.getDrawLayerShader();
        GLES20.glUseProgram ( program );
        int ph = GLES20.glGetAttribLocation ( program, "vPosition" );
        int texCoord = GLES20.glGetAttribLocation ( program, "vTexCoord" );
        int uTexture = GLES20.glGetUniformLocation(program, "sTexture");
        int uTransparence = GLES20.glGetUniformLocation(program, "transparence");
        // The texture goes on unit 4, the unit TEX_BG names.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE4);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture);

        GLES20.glUniform1i(uTexture, 4);
        GLES20.glUniform1f(uTransparence, transparence);
        // Prepare the triangle data
        GLES20.glVertexAttribPointer ( ph, 2, GLES20.GL_FLOAT, false, 4*2, pos);
        GLES20.glVertexAttribPointer ( texCoord, 4, GLES20.GL_FLOAT, false, 4*4, uvTexCoord);
        GLES20.glEnableVertexAttribArray ( ph );
        GLES20.glEnableVertexAttribArray ( texCoord );

        GLES20.glDrawArrays ( GLES20.GL_TRIANGLE_STRIP , 0, 4);
        // Resets the active unit to 0, so later glBindTexture calls by other code affect unit 0
        // rather than unit 4.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
    }

    /**
     * Builds a stencil mask from a polygon given as x,y pairs in clip coordinates. It leaves the
     * stencil test set so later draws reach only inside the polygon, or only outside it when
     * invert is true. invert must be non-null because it is unboxed. The mask stays active until
     * disableMask.
     */
    public static void applyMask(Boolean invert, float[] points){
        // Null or empty points leave all GL state unchanged, so no mask is applied.
        if (points == null || points.length <= 0 ) return;
        Matrix matrix = new Matrix();
        float[] matPos = new float[points.length];
        // The identity Matrix copies points into matPos unchanged.
        matrix.mapPoints(matPos, points);
        FloatBuffer pos = ByteBuffer.allocateDirect(matPos.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        pos.put(matPos);
        pos.position(0);

        int[] usedFramebuffer = new int[1];
        GLES30.glGetFramebufferAttachmentParameteriv(GLES30.GL_FRAMEBUFFER, GLES30.GL_STENCIL_ATTACHMENT, GLES30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_TYPE, usedFramebuffer,0);
        int[] stencil = new int[1];
        GLES20.glGetIntegerv(GLES30.GL_FRAMEBUFFER_BINDING, stencil, 0);

        int textureId = usedFramebuffer[0];
        int dstSBits[] = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_STENCIL_BITS, dstSBits, 0);
// configure stencil test
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);

// настройка функции, управляющей stencil-тестированием
        GLES20.glStencilMask(255);
        // With write mask 255 and clear value 0, the whole stencil buffer of the bound framebuffer
        // starts at 0. The framebuffer needs a stencil attachment for the mask to take effect.
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        // GL_ALWAYS lets every fragment pass, and GL_INVERT on all outcomes flips the stencil bits
        // of a covered pixel once for each triangle covering it.
        GLES20.glStencilFunc(GLES20.GL_ALWAYS, 1, 0x00);
        GLES20.glStencilOp(GLES20.GL_INVERT, GLES20.GL_INVERT, GLES20.GL_INVERT);
        GLES20.glDepthMask(false);
        // Colour and depth writes are off, so drawing the polygon changes only the stencil buffer.
        GLES20.glColorMask(false, false, false, false);

// render the "shape"
        int program = ShadersUtils.loadShader(
                "attribute vec2 vPosition;\n" +
                        "void main() {\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                        "}",

                "precision highp float;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = vec4(1,1,1,1);\n" +
                        "}"
        );
        GLES20.glUseProgram ( program );
        int ph = GLES20.glGetAttribLocation ( program, "vPosition" );

        // Prepare the triangle data
        GLES20.glVertexAttribPointer ( ph, 2, GLES20.GL_FLOAT, false, 0, pos);
        GLES20.glEnableVertexAttribArray ( ph );

        // Every fan triangle includes the first point, so with a concave polygon some pixels are
        // covered several times. Odd coverage leaves 255 (low bit 1) and even coverage returns to
        // 0, giving an even-odd fill. An odd number of floats drops the last value, and fewer than
        // three vertices draw nothing, leaving the buffer at 0.
        GLES20.glDrawArrays ( GLES20.GL_TRIANGLE_FAN , 0, matPos.length/2);
        // Depth and colour writes are turned back on unconditionally.
        GLES20.glDepthMask(true);
        GLES20.glColorMask(true, true, true, true);
        // Both tests compare only the low bit against 1: EQUAL passes inside the polygon and
        // NOTEQUAL outside it. With an all-zero stencil from a degenerate polygon, the normal mask
        // blocks everything and the inverted mask allows everything.
        if (invert){
            GLES20.glStencilFunc(GLES20.GL_NOTEQUAL, 1, 1);
        } else {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 1, 1);
        }
        // KEEP makes later draws read the stencil without changing it, so the mask survives any
        // number of draws.
        GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
    }
    /**
     * Only turns the test off; the stencil contents and the stencil function and operation stay as
     * applyMask left them.
     */
    public static void disableMask(){
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    /**
     * Texture unit numbers: 4 holds the bottom texture in the two-texture merges and the texture
     * in drawLayer, while 5 holds the top texture and layer 0 in mergeMultipleLayers.
     */
    public static final int TEX_BG = 4;
    public static final int TEX_FG = 5;
}
