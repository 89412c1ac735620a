/*
 * Static OpenGL ES helpers that clear the bound framebuffer, composite layer textures, fill a
 * background and set up a polygon stencil mask. Each draw method follows the same steps. It builds
 * or reuses four quad corners in triangle-strip order and matching (s, t, 0, 1) texture
 * coordinates. It gets a program from ShadersUtils.loadShader, binds textures to fixed units and
 * sets uniforms, then draws two triangles. The programs for mergeLayers and drawLayer are kept in
 * ShadersUtils fields and the eraser program in a ThreadLocal; the other methods compile theirs on
 * every call. The static buffers and matrix arrays are shared and rewritten by every merge call.
 * applyMask leaves the stencil test on until disableMask is called.
 */
package gartevo.sketchar.brush.utils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLES30;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureUtils {

    /**
     * Texture unit numbers. The merge methods bind the bottom texture to unit 4 and the top
     * texture to unit 5 by literal values that equal these constants, so changing one side alone
     * would desynchronise them.
     */
    public final static int TEX_BG =  4;
    public final static int TEX_FG =  5;

    // Cached objects reused between calls
    private static final float[] cachedTransformMatrix = new float[16];
    /**
     * cachedTransformMatrix is the 4x4 column-major matrix sent as uTransformMatrix.
     * cachedMatrixValues receives Matrix.getValues in Android's row-major 3x3 order: scaleX,
     * skewX, transX, skewY, scaleY, transY, then the perspective row.
     */
    private static final float[] cachedMatrixValues = new float[9];
    

    // Шейдер стирания, id программы хранится отдельно для каждого потока
    private static final ThreadLocal<Integer> mergeEraserShader =
            ThreadLocal.withInitial(() -> -1);
    /**
     * Sets only the calling thread's eraser program id back to -1, so the next mergeLayersToErase
     * on this thread compiles its program again. Other threads and the programs cached in
     * ShadersUtils fields are not touched.
     */
    public static void resetShaderCache() {
        mergeEraserShader.set(-1);
    }

    // Pre-allocate buffers that can be reused
    private static final FloatBuffer cachedPositionBuffer;
    /**
     * Shared by mergeLayers and mergeLayersToErase. Both rewind these buffers before use because
     * GL reads a Java buffer from its current position.
     */
    private static final FloatBuffer cachedUvwTexCoord;

    static {
        // Initialize position buffer - used by multiple methods
        cachedPositionBuffer = ByteBuffer.allocateDirect(8 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Corners in strip order: (1,-1) bottom-right, (-1,-1) bottom-left, (1,1) top-right,
        // (-1,1) top-left. Two triangles of this strip cover the whole NDC viewport.
        cachedPositionBuffer.put(1f);
        cachedPositionBuffer.put(-1f);
        cachedPositionBuffer.put(-1f);
        cachedPositionBuffer.put(-1f);
        cachedPositionBuffer.put(1f);
        cachedPositionBuffer.put(1f);
        cachedPositionBuffer.put(-1f);
        cachedPositionBuffer.put(1f);
        // Rewinds after the puts; otherwise the position would sit at 8 and GL would read past the
        // data.
        cachedPositionBuffer.position(0);

        // Initialize texture coordinate buffer - used by drawing methods
        cachedUvwTexCoord = ByteBuffer.allocateDirect(16 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Each vertex gets (s, t, 0, 1), so the shaders' division by w changes nothing. The
        // shaders sample at 1 - t. The bottom-right corner (1,-1) therefore has t = 1 and samples
        // (1, 0), which is the bottom-right of the texture in GL terms, and the image appears
        // upright.
        float[] defaultTexCoords = new float[]{
                1, 1, 0, 1,
                0, 1, 0, 1,
                1, 0, 0, 1,
                0, 0, 0, 1
        };
        cachedUvwTexCoord.put(defaultTexCoords);
        cachedUvwTexCoord.position(0);

        // Initialize values in matrix
        for (int i = 0; i < 16; i++){
            cachedTransformMatrix[i] = 0;
        }
        // Ones at indices 0, 5, 10 and 15 make a column-major identity. Indices 2, 3, 6, 7, 8, 9,
        // 11 and 14 stay 0 and 10 and 15 stay 1, because the merge methods write only the affine
        // slots. As a result, texCoordFg.w always equals 1.
        cachedTransformMatrix[0] = 1;
        cachedTransformMatrix[5] = 1;
        cachedTransformMatrix[10] = 1;
        cachedTransformMatrix[15] = 1;
    }

    /**
     * Sets every covered pixel of the bound framebuffer to transparent black (0,0,0,0) by drawing
     * a full-screen quad. Blending is left enabled on return, with the SRC_ALPHA,
     * ONE_MINUS_SRC_ALPHA function set here.
     */
    public static void clearTexture(){

        GLES20.glEnable(GLES30.GL_BLEND);
        // With GL_MIN the blend factors are ignored and each channel becomes min(source,
        // destination). The source is 0, so every stored value in the range 0 to 1 becomes 0. The
        // glBlendFunc call below only affects later draws.
        GLES20.glBlendEquation( GLES30.GL_MIN );
        GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA,  GLES20.GL_ONE_MINUS_SRC_ALPHA );

        // A fresh direct buffer with the same four corners as cachedPositionBuffer. It is rebuilt
        // on every call.
        FloatBuffer fullscreenSquareVertex = ByteBuffer.allocateDirect(8 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        fullscreenSquareVertex.put(1f);
        fullscreenSquareVertex.put(-1f);
        fullscreenSquareVertex.put(-1f);
        fullscreenSquareVertex.put(-1f);
        fullscreenSquareVertex.put(1f);
        fullscreenSquareVertex.put(1f);
        fullscreenSquareVertex.put(-1f);
        fullscreenSquareVertex.put(1f);
        fullscreenSquareVertex.position(0);

        final String fragmentShader =  "precision highp float;\n" +
                "void main() {\n"+
                "    gl_FragColor = vec4(0,0,0,0);\n" +
                "}";

        final String vertexShader =
                "attribute vec2 vPosition;\n"+
                        "void main() {\n"+
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"+
                        "}";

        // Compiled and linked on every call. The returned id is not kept.
        final int program = ShadersUtils.loadShader(vertexShader, fragmentShader);
        GLES30.glUseProgram ( program );

        final int vPositionLoc = GLES30.glGetAttribLocation ( program, "vPosition" );


        // The stride of 2*4 bytes is two floats per vertex. Drawing 4 vertices as a triangle strip
        // gives two triangles covering NDC from -1 to 1.
        GLES20.glVertexAttribPointer(vPositionLoc,  2, GLES20.GL_FLOAT, false, 2*4, fullscreenSquareVertex);
        GLES30.glEnableVertexAttribArray ( vPositionLoc );
        GLES30.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );

        // Restores additive blending so later blended draws mix normally.
        GLES20.glBlendEquation( GLES20.GL_FUNC_ADD );
    }

    /**
     * Объединяет содержимое двух текстур.
     *
     * @param textureBottom - текстура снизу
     * @param textureTop - текстура сверху
     */
    public static void mergeLayers(int textureBottom, int textureTop){
        // Без трансформации
        final Matrix matrix = new Matrix();
        // An identity Matrix puts the top texture at the same coordinates as the bottom one, and
        // both layers keep full alpha.
        mergeLayers(textureBottom, textureTop, 1f, 1f, matrix);
    }

    /**
     * Объединяет содержимое двух текстур.
     *
     * @param textureBottom - текстура снизу
     * @param textureTop - текстура сверху
     * @param alphaBottom - прозрачность нижнего слоя
     * @param alphaTop - прозрачность верхнего слоя
     */
    public static void mergeLayers(int textureBottom, int textureTop, float alphaBottom, float alphaTop) {
        // Без трансформации
        final Matrix matrix = new Matrix();
        // Same as above, but the caller's alpha factors scale each layer's texel alpha in the
        // shader.
        mergeLayers(textureBottom, textureTop, alphaBottom, alphaTop, matrix);
    }

    /**
     * Объединяет содержимое двух текстур.
     *
     * @param textureBottom - текстура снизу
     * @param textureTop - текстура сверху
     * @param transparenceBottom - прозрачность нижнего слоя
     * @param transparenceTop - прозрачность верхний слой
     * @param matrix2 матрица с трансформацией для рисования верхнего слоя
     */
    public static void mergeLayers(int textureBottom,  int textureTop , float transparenceBottom, float transparenceTop, Matrix matrix2){
        // The shader computes the composite itself, so blending is turned off and each output
        // pixel replaces the framebuffer pixel.
        GLES20.glDisable ( GLES20.GL_BLEND );

        // The cached buffers are static and shared with mergeLayersToErase, so they are rewound
        // here before GL reads them.
        cachedPositionBuffer.position(0);
        cachedUvwTexCoord.position(0);

        // A value of -1 in ShadersUtils.mergeShader means the program is not built yet. It is
        // compiled once and then reused by later calls.
        if (ShadersUtils.mergeShader == -1){
            // Non-premultiplied "over" blending: alpha = top.a + bottom.a * (1 - top.a), and rgb =
            // (top.rgb * top.a + bottom.rgb * bottom.a * (1 - top.a)) / alpha, with max(alpha,
            // 1e-6) guarding the case where both are fully transparent. For example, top red with
            // a = 0.5 over opaque blue gives alpha 1 and colour (0.5, 0, 0.5). Where the
            // transformed top coordinate lies outside the open square (0,1), the bottom passes
            // through unchanged.
            final String fragmentShader =  "precision highp float;\n" +
                    "uniform sampler2D sTextureTop;\n" +
                    "uniform sampler2D sTextureBottom;\n" +
                    "varying vec4 texCoord;\n" +
                    "varying vec4 texCoordFg;\n" +
                    "uniform float transparenceTop;\n"+
                    "uniform float transparenceBottom;\n"+
                    "void main() {\n" +
                    "    vec4 top = texture2D(sTextureTop, vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w))*vec4(1.0,1.0,1.0,transparenceTop);\n" +
                    "    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);\n" +
                    "       float final_alpha = (1.0 - top.a) * bottom.a + top.a;\n"+
                    "       float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n"+
                    "       float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n"+
                    "       float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n"+
                    "       if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0){\n" +
                    "           gl_FragColor = vec4(\n"+
                    "               red,\n"+
                    "               green,\n"+
                    "               blue,\n"+
                    "               final_alpha\n"+
                    "           );\n" +
                    "       } else {\n"+
                    "       gl_FragColor = bottom;}\n" +
                    "}";

            // The bottom texture is sampled at the untouched vTexCoord. The top texture is sampled
            // at uTransformMatrix * vTexCoord, so the matrix works in texture space (0 to 1)
            // rather than NDC.
            final String vertexShader =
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
                    "}";

            ShadersUtils.mergeShader = ShadersUtils.loadShader(vertexShader, fragmentShader);
        }

        final int program = ShadersUtils.mergeShader;
        GLES20.glUseProgram ( program );
        // Locations are looked up on every call. A name the linker dropped returns -1, and
        // glUniform calls with -1 have no effect.
        final int vPositionLoc = GLES20.glGetAttribLocation ( program, "vPosition" );
        final int vTexCoordLoc = GLES20.glGetAttribLocation ( program, "vTexCoord" );
        final int sTextureTopLoc = GLES20.glGetUniformLocation ( program, "sTextureTop" );
        final int sTextureBottomLoc = GLES20.glGetUniformLocation ( program, "sTextureBottom" );
        final int tranceparenceTopLoc = GLES20.glGetUniformLocation ( program, "transparenceTop" );
        final int tranceparenceBottomLoc = GLES20.glGetUniformLocation ( program, "transparenceBottom" );

        // Матрица трансформации для верхней текстуры
        final int uTransformMatrixLoc = GLES20.glGetUniformLocation(program, "uTransformMatrix");
        // Reuse cached matrix instead of creating new one
        cachedTransformMatrix[0] = 1; cachedTransformMatrix[1] = 0;
        // Resets the affine slots to identity. The copy below then writes slots 0, 1, 4, 5, 12 and
        // 13 from matrix2.
        cachedTransformMatrix[4] = 0; cachedTransformMatrix[5] = 1;
        cachedTransformMatrix[10] = 1;
        cachedTransformMatrix[12] = 0; cachedTransformMatrix[13] = 0;
        cachedTransformMatrix[15] = 1;

        // Reuse cached array for matrix values
        matrix2.getValues(cachedMatrixValues);
        // The row-major Android values are transposed into column-major GL order: skewY (3) goes
        // to index 1, skewX (1) to index 4, and transX and transY to 12 and 13. Only the affine
        // part is used. Example: a translation of (0.25, 0) puts 0.25 at index 12, so a pixel at s
        // = 0.5 samples the top texture at s = 0.75. Pixels with s at or above 0.75 fall outside
        // the square and show only the bottom.
        cachedTransformMatrix[0] = cachedMatrixValues[0];
        cachedTransformMatrix[1] = cachedMatrixValues[3];
        cachedTransformMatrix[4] = cachedMatrixValues[1];
        cachedTransformMatrix[5] = cachedMatrixValues[4];
        cachedTransformMatrix[12] = cachedMatrixValues[2];
        cachedTransformMatrix[13] = cachedMatrixValues[5];

        // Binding order leaves unit 4 active on return. The sampler values 5 and 4 below must
        // match these units.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE5);
        GLES30.glBindTexture ( GLES30.GL_TEXTURE_2D, textureTop );

        GLES30.glActiveTexture(GLES30.GL_TEXTURE4);
        GLES30.glBindTexture ( GLES30.GL_TEXTURE_2D, textureBottom );


        // glUniform acts on the program in use, so these calls must come after glUseProgram.
        GLES30.glUniform1i ( sTextureTopLoc, 5 );
        GLES30.glUniform1i ( sTextureBottomLoc, 4 );
        GLES30.glUniform1f(tranceparenceTopLoc, transparenceTop);
        GLES30.glUniform1f(tranceparenceBottomLoc, transparenceBottom);

        // Передаём матрицу трансформации для верхней текстуры
        GLES30.glUniformMatrix4fv(uTransformMatrixLoc, 1, false, cachedTransformMatrix, 0);


        // The strides of 8 and 16 bytes match the 2 and 4 floats per vertex stored in the cached
        // buffers.
        GLES20.glVertexAttribPointer(vPositionLoc, 2, GLES20.GL_FLOAT, false, 2*4, cachedPositionBuffer);
        GLES20.glVertexAttribPointer(vTexCoordLoc, 4, GLES20.GL_FLOAT, false, 4*4, cachedUvwTexCoord);

        GLES20.glEnableVertexAttribArray(vPositionLoc);
        GLES20.glEnableVertexAttribArray(vTexCoordLoc);

        GLES30.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );

        // Возвращаем блендинг
        GLES20.glEnable ( GLES20.GL_BLEND );
    }


    /**
     * Стирает с нижней текстуры области, закрашенные на верхней.
     *
     * @param textureBottom - текстура снизу
     * @param textureTop - текстура сверху
     */
    public static void mergeLayersToErase(int textureBottom, int textureTop){
        // Без трансформации
        final Matrix matrix = new Matrix();
        // Identity transform and full alpha on both layers, as in the two-argument mergeLayers.
        mergeLayersToErase(textureBottom, textureTop, 1f, 1f, matrix);
    }

    /**
     * Стирает с нижней текстуры области, закрашенные на верхней.
     *
     * @param textureBottom - текстура снизу
     * @param textureTop - текстура сверху
     * @param transparenceBottom - прозрачность нижнего слоя
     * @param transparenceTop - прозрачность верхний слой
     * @param matrix2 матрица с трансформацией для рисования верхнего слоя
     */
    public static void mergeLayersToErase(int textureBottom,  int textureTop , float transparenceBottom, float transparenceTop, Matrix matrix2){
        // As in mergeLayers, the shader output replaces framebuffer pixels, so blending is off
        // during the draw.
        GLES20.glDisable ( GLES20.GL_BLEND );

        cachedPositionBuffer.position(0);
        cachedUvwTexCoord.position(0);

        // The program id is stored per thread, starting at -1. It is built on a thread's first
        // call and cleared only by resetShaderCache on that same thread.
        ThreadLocal<Integer> shaderHolder = mergeEraserShader;
        if (shaderHolder.get() == -1){
            // Erase rule: output alpha = bottom.a * (1 - top.a), with bottom.rgb kept. For
            // example, an opaque bottom under top alpha 0.75 keeps alpha 0.25, and under top alpha
            // 1 becomes fully transparent. Outside the transformed top square, the bottom is
            // written unchanged.
            final String fragmentShader =  "precision highp float;\n" +
                    "uniform sampler2D sTextureTop;\n" +
                    "uniform sampler2D sTextureBottom;\n" +
                    "varying vec4 texCoord;\n" +
                    "varying vec4 texCoordFg;\n" +
                    "uniform float transparenceTop;\n"+
                    "uniform float transparenceBottom;\n"+
                    "void main() {\n" +
                    "    vec4 top = texture2D(sTextureTop, vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w))*vec4(1.0,1.0,1.0,transparenceTop);\n" +
                    "    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);\n" +
                    "       float final_alpha = bottom.a * (1.0 - top.a);\n"+
                    "       float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/final_alpha ;\n"+
                    "       float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/final_alpha ;\n"+
                    "       float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/final_alpha ;\n"+
                    "       if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0){\n" +
                    "           gl_FragColor = vec4(\n"+
                    "               bottom.r,\n"+
                    "               bottom.g,\n"+
                    "               bottom.b,\n"+
                    "              final_alpha\n"+
                    "           );\n" +
                    "       } else {\n"+
                    "       gl_FragColor = bottom;}\n" +
                    "}";

            // Same vertex stage as mergeLayers: the bottom uses raw coordinates and the top uses
            // transformed ones.
            final String vertexShader =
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
                    "}";

            shaderHolder.set(ShadersUtils.loadShader(vertexShader, fragmentShader));
        }

        final int program = shaderHolder.get();
        GLES20.glUseProgram ( program );
        final int vPositionLoc = GLES20.glGetAttribLocation ( program, "vPosition" );
        final int vTexCoordLoc = GLES20.glGetAttribLocation ( program, "vTexCoord" );
        final int sTextureTopLoc = GLES20.glGetUniformLocation ( program, "sTextureTop" );
        final int sTextureBottomLoc = GLES20.glGetUniformLocation ( program, "sTextureBottom" );
        final int tranceparenceTopLoc = GLES20.glGetUniformLocation ( program, "transparenceTop" );
        final int tranceparenceBottomLoc = GLES20.glGetUniformLocation ( program, "transparenceBottom" );

        // Матрица трансформации для верхней текстуры
        final int uTransformMatrixLoc = GLES20.glGetUniformLocation(program, "uTransformMatrix");
        // Same identity reset and row-major to column-major copy as in mergeLayers. The shared
        // cachedTransformMatrix is overwritten again here.
        cachedTransformMatrix[0] = 1; cachedTransformMatrix[1] = 0;
        cachedTransformMatrix[4] = 0; cachedTransformMatrix[5] = 1;
        cachedTransformMatrix[10] = 1;
        cachedTransformMatrix[12] = 0; cachedTransformMatrix[13] = 0;
        cachedTransformMatrix[15] = 1;

        matrix2.getValues(cachedMatrixValues);
        cachedTransformMatrix[0] = cachedMatrixValues[0];
        cachedTransformMatrix[1] = cachedMatrixValues[3];
        cachedTransformMatrix[4] = cachedMatrixValues[1];
        cachedTransformMatrix[5] = cachedMatrixValues[4];
        cachedTransformMatrix[12] = cachedMatrixValues[2];
        cachedTransformMatrix[13] = cachedMatrixValues[5];

        // Same unit layout as mergeLayers: top on 5, bottom on 4.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE5);
        GLES30.glBindTexture ( GLES30.GL_TEXTURE_2D, textureTop );

        GLES30.glActiveTexture(GLES30.GL_TEXTURE4);
        GLES30.glBindTexture ( GLES30.GL_TEXTURE_2D, textureBottom );


        GLES30.glUniform1i ( sTextureTopLoc, 5 );
        GLES30.glUniform1i ( sTextureBottomLoc, 4 );
        GLES30.glUniform1f(tranceparenceTopLoc, transparenceTop);
        GLES30.glUniform1f(tranceparenceBottomLoc, transparenceBottom);

        // Передаём матрицу трансформации для верхней текстуры
        GLES30.glUniformMatrix4fv(uTransformMatrixLoc, 1, false, cachedTransformMatrix, 0);


        GLES20.glVertexAttribPointer(vPositionLoc, 2, GLES20.GL_FLOAT, false, 2*4, cachedPositionBuffer);
        GLES20.glVertexAttribPointer(vTexCoordLoc, 4, GLES20.GL_FLOAT, false, 4*4, cachedUvwTexCoord);

        GLES20.glEnableVertexAttribArray(vPositionLoc);
        GLES20.glEnableVertexAttribArray(vTexCoordLoc);

        GLES30.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );

        // Возвращаем блендинг
        GLES20.glEnable ( GLES20.GL_BLEND );
    }

    /**
     * Заливает фон цветом
     * @param matrix - матрица трансформации вершин заливки
     * @param color - цвет фона
     */
    public static void drawBg(Matrix matrix, int color){

        // Blending is on, but the shader writes alpha 1.0, so covered pixels are fully replaced by
        // the colour. The alpha of the color argument is not used.
        GLES20.glEnable ( GLES20.GL_BLEND );
        GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA,  GLES20.GL_ONE_MINUS_SRC_ALPHA );

        final String fragmentShader =  "precision highp float;\n" +
                "uniform float redC;\n" +
                "uniform float greenC;\n" +
                "uniform float blueC;\n" +
                "void main() {\n" +
                " gl_FragColor = vec4(redC,greenC,blueC,1.0);" +
                "}";

        final String vertexShader =
                "attribute vec2 vPosition;\n"+
                        "attribute vec4 vTexCoord;\n"+
                        "varying vec4 texCoord;\n"+
                        "void main() {\n"+
                        "  texCoord = vTexCoord;\n"+
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"+
                        "}";
        // The corners start at top-right rather than bottom-right, which is still a valid strip.
        // mapPoints transforms them in place in NDC units; for example, a scale of 0.5 fills the
        // centred square from -0.5 to 0.5.
        float[] v = new float[]{1f, 1f,
                                -1f, 1f,
                                1f, -1f,
                                -1f, -1f
                        };
        matrix.mapPoints(v);

        FloatBuffer fullscreenSquareVertex = ByteBuffer.allocateDirect(8*4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        for (int i = 0; i<8; i++) {
            fullscreenSquareVertex.put(v[i]);
        }
        fullscreenSquareVertex.position(0);

        // A new program is built on every call. Only vPosition gets a vertex pointer here.
        final int program = ShadersUtils.loadShader (vertexShader, fragmentShader );
        GLES30.glUseProgram ( program );

        final int vPositionLoc = GLES30.glGetAttribLocation ( program, "vPosition" );
        final int loc = GLES20.glGetUniformLocation ( program, "redC" );
        final int loc2 = GLES20.glGetUniformLocation ( program, "greenC" );
        final int loc3 = GLES20.glGetUniformLocation ( program, "blueC" );

        // Each 0-255 channel is divided by 255 to give 0 to 1. For example, 0xFF808080 gives
        // 128/255, about 0.502, for each channel.
        GLES30.glUniform1f ( loc, ((float)Color.red(color)) / 255.0f );
        GLES30.glUniform1f ( loc2, ((float)Color.green(color)) / 255.0f );
        GLES30.glUniform1f ( loc3, ((float)Color.blue(color)) / 255.0f );

        GLES20.glVertexAttribPointer(vPositionLoc, 2, GLES20.GL_FLOAT, false, 2*4, fullscreenSquareVertex);
        GLES30.glEnableVertexAttribArray ( vPositionLoc );
        GLES30.glDrawArrays ( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
    }

    /**
     * Рисует текстуру тем же смешиванием, что и объединение слоёв, поверх прозрачного слоя
     * @param textureOrder - текстура для рисования
     */
    public static void drawLikeMergeLayers(int textureOrder){

        // The shader composes the texture over a transparent bottom and replaces pixels directly,
        // so blending is off for the draw.
        GLES20.glDisable ( GLES20.GL_BLEND );

        FloatBuffer fullscreenSquareVertex = ByteBuffer.allocateDirect(8 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        fullscreenSquareVertex.put(1f);
        fullscreenSquareVertex.put(-1f);
        fullscreenSquareVertex.put(-1f);
        fullscreenSquareVertex.put(-1f);
        fullscreenSquareVertex.put(1f);
        fullscreenSquareVertex.put(1f);
        fullscreenSquareVertex.put(-1f);
        fullscreenSquareVertex.put(1f);
        fullscreenSquareVertex.position(0);

        FloatBuffer uvwTexCoord = ByteBuffer.allocateDirect(16 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        float[] texCoords = new float[]{
                1, 1, 0, 1,
                0, 1, 0, 1,
                1, 0, 0, 1,
                0, 0, 0, 1
        };
        uvwTexCoord.put(texCoords);
        uvwTexCoord.position(0);

        // With bottom = (0,0,0,0), alpha becomes top.a and rgb becomes top.rgb * top.a /
        // max(top.a, 1e-6), which equals top.rgb whenever top.a > 0. A texel such as (0.2, 0.4,
        // 0.6, 0) therefore comes out as (0, 0, 0, 0).
        final String fragmentShader =  "precision highp float;\n" +
                "uniform sampler2D sTextureTop;\n" +
                "varying vec4 texCoord;\n" +
                "uniform float transparence;\n" +
                "void main() {\n" +
                "    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));\n" +
                "    vec4 bottom = vec4(0,0,0,0);\n" +
                "    float final_alpha = (1.0 - top.a) * bottom.a + top.a;\n"+
                "    float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n"+
                "    float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n"+
                "    float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n"+
                "    gl_FragColor = vec4(\n"+
                "        red,\n"+
                "        green,\n"+
                "        blue,\n"+
                "        final_alpha\n"+
                "    );" +
                "}";

        final String vertexShader =
                "attribute vec2 vPosition;\n"+
                        "attribute vec4 vTexCoord;\n"+
                        "varying vec4 texCoord;\n"+
                        "void main() {\n"+
                        "  texCoord = vTexCoord;\n"+
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"+
                        "}";

        // Compiled on every call. The texture goes on unit 5, the same unit the merge methods use
        // for the top layer.
        final int program = ShadersUtils.loadShader(vertexShader, fragmentShader);
        GLES30.glUseProgram ( program );
        final int vPositionLoc = GLES30.glGetAttribLocation ( program, "vPosition" );
        final int vTexCoordLoc = GLES30.glGetAttribLocation ( program, "vTexCoord" );
        final int sTextureTopLoc = GLES30.glGetUniformLocation ( program, "sTextureTop" );
        final int tranceparenceTopLoc = GLES20.glGetUniformLocation ( program, "transparence" );

        GLES30.glActiveTexture(GLES30.GL_TEXTURE5);
        GLES30.glBindTexture ( GLES30.GL_TEXTURE_2D, textureOrder );


        GLES30.glUniform1i ( sTextureTopLoc, 5 );
        GLES30.glUniform1f(tranceparenceTopLoc, 1f);


        GLES20.glVertexAttribPointer(vPositionLoc, 2, GLES20.GL_FLOAT, false, 2*4, fullscreenSquareVertex);
        GLES20.glVertexAttribPointer(vTexCoordLoc, 4, GLES20.GL_FLOAT, false, 4*4, uvwTexCoord);

        GLES20.glEnableVertexAttribArray(vPositionLoc);
        GLES20.glEnableVertexAttribArray(vTexCoordLoc);

        GLES30.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );

        GLES20.glEnable ( GLES20.GL_BLEND );
    }

    /**
     * Объединяет текстуру слоя с цветом фона для получения финального изображения.
     *
     * @param textureLayer - текстура слоя для объединения
     * @param backgroundColor - цвет фона
     * @param matrix - матрица трансформации
     * @param imageWidthNull - опциональная ширина изображения
     * @param imageHeightNull - опциональная высота изображения
     */
    public static void mergeLayerWithBackgroundColor(int textureLayer, int backgroundColor, Matrix matrix, Float imageWidthNull, Float imageHeightNull){

        GLES20.glDisable ( GLES20.GL_BLEND );

        FloatBuffer quadVertices = ByteBuffer.allocateDirect(8 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        // Если размеры изображения переданы, корректируем координаты для сохранения соотношения сторон
        if (imageHeightNull != null && imageWidthNull != null && imageHeightNull != 1f) {
            // Aspect correction runs only when both sizes are given and the height is not exactly
            // 1. The longer side spans -1 to 1 and the shorter side is scaled by the ratio. For
            // example, 1080x1920 gives x = 0.5625 and y = 1, and 2000x1000 gives x = 1 and y =
            // 0.5. Equal sizes take the else branch with a ratio of 1.
            float imageWidth = imageWidthNull;
            float imageHeight = imageHeightNull;

            // Вычисляем соотношение для корректировки позиции в OpenGL NDC системе
            float aspectRatio;
            float x, y;

            if (imageWidth < imageHeight) {
                aspectRatio = imageWidth / imageHeight;
                x = aspectRatio;
                y = 1f;
            } else {
                aspectRatio = imageHeight / imageWidth;
                x = 1f;
                y = aspectRatio;
            }

            // Same corner order as cachedPositionBuffer, so the texture coordinate table below
            // lines up. mapPoints then applies the matrix in NDC.
            float[] v = new float[]{x, -y,
                                    -x, -y,
                                    x, y,
                                    -x, y};
            matrix.mapPoints(v);
            for (int i = 0; i<8; i++) {
                quadVertices.put(v[i]);
            }

        } else {
            // Without image sizes, the untransformed quad covers the whole viewport.
            float[] v = new float[]{1f, -1f,
                                    -1f, -1f,
                                    1f, 1f,
                                    -1f, 1f};
            matrix.mapPoints(v);
            for (int i = 0; i<8; i++) {
                quadVertices.put(v[i]);
            }
        }
        quadVertices.position(0);

        FloatBuffer uvwTexCoord = ByteBuffer.allocateDirect(16 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        float[] texCoords = new float[]{
                1, 1, 0, 1,
                0, 1, 0, 1,
                1, 0, 0, 1,
                0, 0, 0, 1
        };
        uvwTexCoord.put(texCoords);
        uvwTexCoord.position(0);

        // Blends the layer over the background colour: rgb = top.rgb * top.a + bg.rgb * (1 -
        // top.a), and the output alpha is always 1. For example, white at alpha 0.25 over black
        // gives 0.25 grey. The background alpha passed below does not reach the output.
        final String fragmentShader =  "precision highp float;\n" +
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
                "}";

        final String vertexShader =
                "attribute vec2 vPosition;\n"+
                        "attribute vec4 vTexCoord;\n"+
                        "varying vec4 texCoord;\n"+
                        "void main() {\n"+
                        "  texCoord = vTexCoord;\n"+
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"+
                        "}";

        final int program = ShadersUtils.loadShader(vertexShader, fragmentShader);
        GLES30.glUseProgram (program);
        final int vPositionLoc = GLES30.glGetAttribLocation (program, "vPosition");
        final int vTexCoordLoc = GLES30.glGetAttribLocation (program, "vTexCoord");
        final int sTextureTopLoc = GLES30.glGetUniformLocation (program, "sTextureTop");
        final int uBackgroundColorLoc = GLES30.glGetUniformLocation (program, "uBackgroundColor");
        final int tranceparenceTopLoc = GLES20.glGetUniformLocation (program, "transparence");

        GLES30.glActiveTexture(GLES30.GL_TEXTURE5);
        GLES30.glBindTexture (GLES30.GL_TEXTURE_2D, textureLayer);

        // The layer texture goes on unit 5.
        GLES30.glUniform1i (sTextureTopLoc, 5);
        GLES30.glUniform1f(tranceparenceTopLoc, 1f);

        // Передаём цвет фона в шейдер (используем ARGB формат)
        float[] backgroundColorFloat = new float[4];
        backgroundColorFloat[0] = ((float)Color.red(backgroundColor)) / 255.0f;
        backgroundColorFloat[1] = ((float)Color.green(backgroundColor)) / 255.0f;
        backgroundColorFloat[2] = ((float)Color.blue(backgroundColor)) / 255.0f;
        backgroundColorFloat[3] = ((float)Color.alpha(backgroundColor)) / 255.0f;
        GLES30.glUniform4f(uBackgroundColorLoc, backgroundColorFloat[0], backgroundColorFloat[1],
                           backgroundColorFloat[2], backgroundColorFloat[3]);

        GLES20.glVertexAttribPointer(vPositionLoc, 2, GLES20.GL_FLOAT, false, 2*4, quadVertices);
        GLES20.glVertexAttribPointer(vTexCoordLoc, 4, GLES20.GL_FLOAT, false, 4*4, uvwTexCoord);

        GLES20.glEnableVertexAttribArray(vPositionLoc);
        GLES20.glEnableVertexAttribArray(vTexCoordLoc);

        GLES30.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Возвращаем блендинг
        GLES20.glEnable ( GLES20.GL_BLEND );
        // Besides re-enabling blending, this resets the blend function to standard alpha blending
        // for later draws.
        GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA,  GLES20.GL_ONE_MINUS_SRC_ALPHA );
    }

    /**
     * Объединяет несколько текстурных слоев с цветом фона за один рендер-пасс.
     *
     * @param backgroundColor - цвет фона в формате ARGB
     * @param textureLayers - массив ID текстур слоев для объединения (максимум 9)
     * @param alpha - массив значений прозрачности для каждого слоя (0.0-1.0)
     * @param layerCount - количество активных слоев
     * @param matrix - матрица трансформации
     * @param imageWidthNull - опциональная ширина изображения для корректировки соотношения сторон
     * @param imageHeightNull - опциональная высота изображения для корректировки соотношения сторон
     */
    public static void mergeMultipleLayers(int backgroundColor, int[] textureLayers, float[] alpha, int layerCount, Matrix matrix, Float imageWidthNull, Float imageHeightNull) {
        // The shader accumulates all layers itself, so framebuffer blending is off during this
        // single draw.
        GLES20.glDisable(GLES20.GL_BLEND);

        FloatBuffer quadVertices = ByteBuffer.allocateDirect(8 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        // Same aspect rule as mergeLayerWithBackgroundColor: the shorter side is scaled by the
        // ratio, and a height of exactly 1 or a null size keeps the full square.
        if (imageHeightNull != null && imageWidthNull != null && imageHeightNull != 1f) {
            float imageWidth = imageWidthNull;
            float imageHeight = imageHeightNull;

            float aspectRatio;
            float x, y;

            if (imageWidth < imageHeight) {
                aspectRatio = imageWidth / imageHeight;
                x = aspectRatio;
                y = 1f;
            } else {
                aspectRatio = imageHeight / imageWidth;
                x = 1f;
                y = aspectRatio;
            }

            float[] v = new float[]{
                    x, -y,
                    -x, -y,
                    x, y,
                    -x, y
            };
            matrix.mapPoints(v);
            for (int i = 0; i < 8; i++){ quadVertices.put(v[i]); }
        } else {
            float[] v = new float[]{
                    1f, -1f,
                    -1f, -1f,
                    1f, 1f,
                    -1f, 1f
            };
            matrix.mapPoints(v);
            for (int i = 0; i < 8; i++){ quadVertices.put(v[i]); }
        }
        quadVertices.position(0);

        FloatBuffer uvwTexCoord = ByteBuffer.allocateDirect(16 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        float[] texCoords = new float[]{
                1, 1, 0, 1,
                0, 1, 0, 1,
                1, 0, 0, 1,
                0, 0, 0, 1
        };
        uvwTexCoord.put(texCoords);
        uvwTexCoord.position(0);

        final String vertexShader =
                "attribute vec2 vPosition;\n" +
                "attribute vec4 vTexCoord;\n" +
                "varying vec4 texCoord;\n" +
                "void main() {\n" +
                "  texCoord = vTexCoord;\n" +
                "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                "}";

        // Starts from the background colour and alpha, then applies layers 0 to 8 in order while i
        // is below uLayerCount, so layer 0 is lowest. Each layer's alpha is its texel alpha times
        // uLayerAlpha[i]. Colour and alpha use the same weights. For example, from a transparent
        // black background, a white layer at alpha 0.5 gives rgb 0.5 and alpha 0.5, and a second
        // layer at alpha 0.5 raises alpha to 0.5 + 0.5 * 0.5 = 0.75. With a count of 0, the output
        // is the background colour.
        final String fragmentShader =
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
                "    float resultAlpha = uBackgroundColor.a;\n" +
                "    vec2 texCoord2D = vec2(texCoord.x/texCoord.w, 1.0 - texCoord.y/texCoord.w);\n" +
                "    \n" +
                "    // Смешиваем слои один за другим с non-premultiplied alpha.\n" +
                "    // resultAlpha копит реальное покрытие теми же весами, что и RGB — если бы alpha\n" +
                "    // финала была жёстко 1.0 (как раньше), любой transparent-экспорт (getTransparentSketch\n" +
                "    // для экзамена) получался бы полностью непрозрачным, и compareImages всегда видел\n" +
                "    // бы \"есть рисунок\" в любой точке шаблона — экзамен всегда выдавал 100%.\n" +
                "    if (uLayerCount > 0) {\n" +
                "        vec4 layer = texture2D(sTextureLayer0, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[0]);\n" +
                "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                "        resultAlpha = layer.a + resultAlpha * (1.0 - layer.a);\n" +
                "    }\n" +
                "    if (uLayerCount > 1) {\n" +
                "        vec4 layer = texture2D(sTextureLayer1, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[1]);\n" +
                "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                "        resultAlpha = layer.a + resultAlpha * (1.0 - layer.a);\n" +
                "    }\n" +
                "    if (uLayerCount > 2) {\n" +
                "        vec4 layer = texture2D(sTextureLayer2, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[2]);\n" +
                "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                "        resultAlpha = layer.a + resultAlpha * (1.0 - layer.a);\n" +
                "    }\n" +
                "    if (uLayerCount > 3) {\n" +
                "        vec4 layer = texture2D(sTextureLayer3, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[3]);\n" +
                "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                "        resultAlpha = layer.a + resultAlpha * (1.0 - layer.a);\n" +
                "    }\n" +
                "    if (uLayerCount > 4) {\n" +
                "        vec4 layer = texture2D(sTextureLayer4, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[4]);\n" +
                "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                "        resultAlpha = layer.a + resultAlpha * (1.0 - layer.a);\n" +
                "    }\n" +
                "    if (uLayerCount > 5) {\n" +
                "        vec4 layer = texture2D(sTextureLayer5, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[5]);\n" +
                "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                "        resultAlpha = layer.a + resultAlpha * (1.0 - layer.a);\n" +
                "    }\n" +
                "    if (uLayerCount > 6) {\n" +
                "        vec4 layer = texture2D(sTextureLayer6, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[6]);\n" +
                "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                "        resultAlpha = layer.a + resultAlpha * (1.0 - layer.a);\n" +
                "    }\n" +
                "    if (uLayerCount > 7) {\n" +
                "        vec4 layer = texture2D(sTextureLayer7, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[7]);\n" +
                "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                "        resultAlpha = layer.a + resultAlpha * (1.0 - layer.a);\n" +
                "    }\n" +
                "    if (uLayerCount > 8) {\n" +
                "        vec4 layer = texture2D(sTextureLayer8, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[8]);\n" +
                "        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n" +
                "        resultAlpha = layer.a + resultAlpha * (1.0 - layer.a);\n" +
                "    }\n" +
                "    gl_FragColor = vec4(result, resultAlpha);\n" +
                "}";

        // Compiled on every call, so every sampler uniform starts at its default of 0 until it is
        // set below.
        final int program = ShadersUtils.loadShader(vertexShader, fragmentShader);
        GLES30.glUseProgram(program);

        final int vPositionLoc = GLES30.glGetAttribLocation(program, "vPosition");
        final int vTexCoordLoc = GLES30.glGetAttribLocation(program, "vTexCoord");
        final int uBackgroundColorLoc = GLES30.glGetUniformLocation(program, "uBackgroundColor");
        final int uLayerCountLoc = GLES30.glGetUniformLocation(program, "uLayerCount");
        // The alpha array must hold at least layerCount values, starting at index 0.
        final int uLayerAlphaLoc = GLES30.glGetUniformLocation(program, "uLayerAlpha");

        // Передаём цвет фона
        GLES30.glUniform4f(uBackgroundColorLoc,
            Color.red(backgroundColor) / 255f,
            Color.green(backgroundColor) / 255f,
            Color.blue(backgroundColor) / 255f,
            Color.alpha(backgroundColor) / 255f);

        // Передаём количество слоев
        GLES30.glUniform1i(uLayerCountLoc, layerCount);

        // Передаём прозрачность
        GLES30.glUniform1fv(uLayerAlphaLoc, layerCount, alpha, 0);

        // Texture unit для каждого слоя; первые два совпадают с TEX_FG и TEX_BG
        int[] textureUnits = {5, 4, 6, 7, 8, 9, 10, 11, 12};

        // Биндим текстуры слоев каждую в отдельный texture unit
        for (int i = 0; i < layerCount && i < 9; i++) {
            // Layer i goes on textureUnits[i]: layer 0 on unit 5 and layer 1 on unit 4, matching
            // TEX_FG and TEX_BG, then units 6 to 12. The i < 9 bound stops at the nine samplers
            // the shader declares.
            int textureUnit = textureUnits[i];
            // The uniform name is built as sTextureLayer0 to sTextureLayer8, which must match the
            // shader declarations exactly. Samplers for layers at or beyond layerCount stay unset,
            // and their shader branches are skipped.
            final int location = GLES30.glGetUniformLocation(program, "sTextureLayer" + i);

            GLES30.glActiveTexture(GLES30.GL_TEXTURE0 + textureUnit);
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureLayers[i]);
            GLES30.glUniform1i(location, textureUnit);
        }

        // Отрисовываем
        GLES20.glVertexAttribPointer(vPositionLoc, 2, GLES20.GL_FLOAT, false, 2 * 4, quadVertices);
        GLES20.glVertexAttribPointer(vTexCoordLoc, 4, GLES20.GL_FLOAT, false, 4 * 4, uvwTexCoord);

        GLES20.glEnableVertexAttribArray(vPositionLoc);
        GLES20.glEnableVertexAttribArray(vTexCoordLoc);

        // One full pass writes the final composite. The pixels covered by the mapped quad are
        // replaced.
        GLES30.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Возвращаем блендинг
        GLES20.glEnable(GLES20.GL_BLEND);
    }

    /**
     * Рисует текстуру слоя с заданной прозрачностью
     *
     * @param texture - текстура слоя
     * @param x - не используется
     * @param y - не используется
     * @param width - не используется
     * @param height - не используется
     * @param isMirror - не используется
     * @param isPhoto - корректировать соотношение сторон по размерам изображения
     * @param transparence - прозрачность
     * @param matrix - матрица трансформации
     * @param imageWidthNull - ширина изображения
     * @param imageHeightNull - высота изображения
     */
    public static void drawLayer(int texture, float x, float y, float width, float height, boolean isMirror, boolean isPhoto, float transparence, Matrix matrix, Float imageWidthNull, Float imageHeightNull){

        // The blend state is left unchanged, so the output is mixed with the framebuffer by
        // whatever blend function the caller has set.
        FloatBuffer quadVertices = ByteBuffer.allocateDirect(8 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        // Корректируем координаты для сохранения соотношения сторон
        if (isPhoto) {
            // isPhoto requires both sizes. Unboxing a null Float here throws NullPointerException.
            // For example, 1080x1920 gives quadX = 0.5625 and quadY = 1.
            float imageWidth = imageWidthNull;
            float imageHeight = imageHeightNull;

            // Вычисляем соотношение для корректировки позиции в OpenGL NDC системе
            float aspectRatio;
            float quadX, quadY;

            if (imageWidth < imageHeight) {
                // Вертикальное изображение: сохраняем ширину, адаптируем высоту
                aspectRatio = imageWidth / imageHeight;
                quadX = aspectRatio;
                quadY = 1f;
            } else {
                // Горизонтальное изображение: сохраняем высоту, адаптируем ширину
                aspectRatio = imageHeight / imageWidth;
                quadX = 1f;
                quadY = aspectRatio;
            }

            float[] v = new float[]{quadX, -quadY,
                                    -quadX, -quadY,
                                    quadX, quadY,
                                    -quadX, quadY};
            matrix.mapPoints(v);
            for (int i = 0; i<8; i++) {
                quadVertices.put(v[i]);
            }

        } else {
            // Без корректировки - заполняем весь экран
            float[] v = new float[]{1f, -1f,
                                    -1f, -1f,
                                    1f, 1f,
                                    -1f, 1f};
            // Without isPhoto, the matrix is applied to the full NDC square.
            matrix.mapPoints(v);
            for (int i = 0; i<8; i++) {
                quadVertices.put(v[i]);
            }
        }
        quadVertices.position(0);

        FloatBuffer uvwTexCoord = ByteBuffer.allocateDirect(16 * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        float[] texCoords = new float[]{
                1, 1, 0, 1,
                0, 1, 0, 1,
                1, 0, 0, 1,
                0, 0, 0, 1
        };
        uvwTexCoord.put(texCoords);
        uvwTexCoord.position(0);

        // Built once and kept in ShadersUtils.drawLayerShader, where -1 means not yet built. The
        // fragment stage multiplies only alpha by transparence. For example, texel alpha 0.8 with
        // transparence 0.5 gives 0.4 before blending.
        if (ShadersUtils.drawLayerShader == -1){
            final String vertexShader =
                    "attribute vec2 vPosition;\n"+
                            "attribute vec4 vTexCoord;\n"+
                            "varying vec4 texCoord;\n"+
                            "void main() {\n"+
                            "  texCoord = vTexCoord;\n"+
                            "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"+
                            "}";

            final String fragmentShader =  "precision highp float;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "varying vec4 texCoord;\n" +
                    "uniform float transparence;\n" +
                    "void main() {\n" +
                    " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);" +
                    "}";
            ShadersUtils.drawLayerShader = ShadersUtils.loadShader(vertexShader, fragmentShader);
        }

        final int program = ShadersUtils.drawLayerShader;
        GLES30.glUseProgram (program);
        final int vPositionLoc = GLES30.glGetAttribLocation (program, "vPosition");
        final int vTexCoordLoc = GLES30.glGetAttribLocation (program, "vTexCoord");

        final int sTextureTopLoc = GLES30.glGetUniformLocation (program, "sTexture");
        final int tranceparenceLoc = GLES20.glGetUniformLocation (program, "transparence");

        // This method samples from unit 4 rather than the unit 5 used by the other single-texture
        // draws.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE4);
        GLES30.glBindTexture (GLES30.GL_TEXTURE_2D, texture);


        GLES30.glUniform1i (sTextureTopLoc, 4);
        GLES30.glUniform1f(tranceparenceLoc, transparence);

        GLES20.glVertexAttribPointer(vPositionLoc, 2, GLES20.GL_FLOAT, false, 2*4, quadVertices);
        GLES20.glVertexAttribPointer(vTexCoordLoc, 4, GLES20.GL_FLOAT, false, 4*4, uvwTexCoord);

        GLES20.glEnableVertexAttribArray(vPositionLoc);
        GLES20.glEnableVertexAttribArray(vTexCoordLoc);

        GLES30.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Returns the active unit to 0, so later glBindTexture calls elsewhere do not replace the
        // texture on unit 4.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
    }
    public static void applyMask(Boolean region, float[] points) {

        // Null or empty input returns before any GL call, so the stencil test stays in whatever
        // state it was.
        if (points == null || points.length <= 0) return;

        // An identity matrix makes mappedPoints an exact copy of points. The points are x, y pairs
        // already in NDC.
        Matrix matrixDrawInCanvas = new Matrix();
        float[] mappedPoints = new float[points.length];
        matrixDrawInCanvas.mapPoints(mappedPoints, points);

        FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(mappedPoints.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(mappedPoints);
        vertexBuffer.position(0);

        final int[] colorAttachment = new int[1];
        final int[] fbo = new int[1];
        final int[] stencilBits =  new int[1];

        GLES30.glGetFramebufferAttachmentParameteriv(GLES30.GL_FRAMEBUFFER, GLES30.GL_STENCIL_ATTACHMENT, GLES30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_TYPE, colorAttachment, 0 );
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, fbo, 0);

        final int texture = colorAttachment[0];
        GLES20.glGetIntegerv(GLES20.GL_STENCIL_BITS, stencilBits, 0);

        // Enables the stencil test with all 8 bits writable, then clears the whole stencil buffer
        // to 0 so no earlier mask remains.
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glStencilMask(255 );

        // Set whole stencil buffer to 0
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

        // We're operating in stencil only, disable color writing
        GLES20.glStencilFunc(GLES20.GL_ALWAYS,1,0);
        // GL_ALWAYS with reference 1 lets every fragment pass, and REPLACE writes 1. The polygon
        // area becomes 1 and everything else stays 0.
        GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);


        // Depth and colour writes are off, so drawing the polygon changes only the stencil buffer.
        GLES20.glDepthMask(false);
        GLES20.glColorMask(false, false, false, false);

        final String fragmentShader =  "precision highp float;\n" +
                "void main() {\n" +
                "    gl_FragColor = vec4(1,1,1,1);\n" +
                "}";

        final String vertexShader =
                "attribute vec2 vPosition;\n"+
                        "void main() {\n"+
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"+
                        "}";

        final int program = ShadersUtils.loadShader(vertexShader, fragmentShader);
        GLES20.glUseProgram ( program );

        final int vPositionLoc = GLES20.glGetAttribLocation ( program, "vPosition" );


        // A stride of 0 means tightly packed pairs of floats.
        GLES20.glVertexAttribPointer(vPositionLoc, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray ( vPositionLoc );

        // Draws points.length / 2 vertices as a fan around the first point; an odd trailing float
        // is ignored. The fan covers the outline exactly when every vertex is visible from the
        // first one, as with convex shapes.
        GLES20.glDrawArrays( GLES20.GL_TRIANGLE_FAN, 0, mappedPoints.length/2);


        // Restores colour and depth writes for the masked draws that follow.
        GLES20.glDepthMask(true);
        GLES20.glColorMask(true, true, true, true);

        // Compares the lowest stencil bit with 1. With region true, later draws land only outside
        // the polygon; with false, only inside it. A null region throws on unboxing.
        if (region){
            GLES20.glStencilFunc(GLES20.GL_NOTEQUAL,1,1);
        } else {
            GLES20.glStencilFunc(GLES20.GL_EQUAL,1,1);
        }
        // KEEP leaves the mask unchanged while later draws use it. The stencil test stays enabled
        // until disableMask is called.
        GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
    }

    /**
     * Only turns the test off. The stencil contents remain until the next applyMask clears them.
     */
    public static void disableMask() {
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }
}
