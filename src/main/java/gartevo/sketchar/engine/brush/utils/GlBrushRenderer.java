/*
 * Draws full-target quads into the bound framebuffer through small GLSL programs: stencil masking,
 * clearing, texture copy, two-texture merge and erase, and a flattened layer stack.
 * applyStencilMask writes a polygon into the stencil buffer and leaves the stencil test on, so a
 * following drawBlendedQuad zeroes only pixels on the chosen side of it. drawMergedWithMatrix and
 * drawEraserComposite share the cached quad buffers and the static transform arrays; each call
 * refills the 4x4 from an android.graphics.Matrix so the foreground on unit 5 is sampled through
 * it while the background on unit 4 is sampled directly. Each helper that samples a texture turns
 * blending off while it draws and back on before returning.
 */
package gartevo.sketchar.engine.brush.utils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLES30;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import gartevo.sketchar.account.compose.ComposeHelpers;

public class GlBrushRenderer {
    /**
     * Unit number matching the literal 4 that the merge and eraser draws bind the background to;
     * drawLayerStack also puts layer 1 on this unit.
     */
    public final static int TEX_BG = 4;
    /**
     * Unit number matching the literal 5 used for the foreground in the merge and eraser draws,
     * for the single texture in drawLayerTexture and for layer 0 in drawLayerStack.
     */
    public final static int TEX_FG = 5;
    
    // Кэшированные буферы
    private static final FloatBuffer cachedPositionBuffer;
    /**
     * One xyzw texture coordinate per quad corner, read by drawMergedWithMatrix and
     * drawEraserComposite, which rewind it before every use.
     */
    private static final FloatBuffer cachedUvwTexCoord;

    // Кэшированная матрица трансформации
    private static final float[] cachedTransformMatrix = new float[16];
    /**
     * Scratch space for Matrix.getValues; it and cachedTransformMatrix are static and shared by
     * every call of the two matrix-driven draws, so each call rewrites both before uploading.
     */
    private static final float[] cachedMatrixValues = new float[9];
    /**
     * Eraser program id kept per thread: the first get() on a thread runs this initializer and
     * compiles the program on that thread, and later gets return the same id until
     * resetEraserShader stores -1, which makes drawEraserComposite compile the same shader pair
     * again.
     */
    private static final ThreadLocal<Integer> mergeEraserShader = ThreadLocal.withInitial( () -> {
        // Вершинный шейдер с поддержкой трансформации
        String vertexShader = "// Новый вершинный шейдер\n" +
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

                // Фрагментный шейдер без дополнительной трансформации
                String fragmentShader = "precision highp float;\n" +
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
                "}";
                return ShaderUtils.compileProgram( vertexShader, fragmentShader );
    } );

    static {
        // Инициализация вершинных данных (квадрат)
        cachedPositionBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Corners in clip space in triangle-strip order bottom-right, bottom-left, top-right,
        // top-left, so four vertices cover the whole target with two triangles.
        cachedPositionBuffer.put(1f);   cachedPositionBuffer.put(-1f);
        cachedPositionBuffer.put(-1f);   cachedPositionBuffer.put(-1f);
        cachedPositionBuffer.put(1f);     cachedPositionBuffer.put(1f);
        cachedPositionBuffer.put(-1f);     cachedPositionBuffer.put(1f);
        // Rewound because glVertexAttribPointer starts reading at the buffer's current position.
        cachedPositionBuffer.position(0);

        cachedUvwTexCoord = ByteBuffer.allocateDirect(4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // z is 0 and w is 1 for each corner; v runs opposite to clip-space y (bottom-right gets
        // (1,1)) and the shaders sample at 1 - v/w, so the two flips cancel and texel (0,0) lands
        // at the bottom-left of the target. The zero z means column 2 of the transform never
        // contributes.
        float[] uv = { 1,1,0,1, 0,1,0,1, 1,0,0,1, 0,0,0,1 };
        cachedUvwTexCoord.put(uv);
        cachedUvwTexCoord.position(0);

        // Инициализация кэшированной матрицы
        android.opengl.Matrix.setIdentityM( cachedTransformMatrix , 0);
    }

    /**
     * Marks the polygon in grid, read as consecutive x,y pairs in clip space and drawn as one
     * triangle fan, in the stencil buffer, then sets the stencil test for later draws: visible
     * true lets them pass only outside the polygon, false only inside. The stencil test is still
     * enabled on return.
     */
    public static void applyStencilMask(Boolean visible, float[] grid)
    {
        // A null or empty grid returns before any GL state changes, so an earlier stencil setup
        // stays in force.
        if (grid == null || grid.length <= 0) return;
        // A new Matrix is identity, so mapPoints copies grid into glVertices unchanged.
        Matrix transformMatrix = new Matrix();
        float[] glVertices = new float[grid.length];
	    transformMatrix.mapPoints(glVertices, grid);
        // Создаем буфер вершин 
        ByteBuffer vbb = ByteBuffer.allocateDirect(glVertices.length * 4);
        FloatBuffer vertexBuffer = ComposeHelpers.toFloatBuffer(vbb, glVertices, 0);
        // Запрашиваем тип вложения стенсила текущего FBO
        int fboId[] = new int[1];
        GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_STENCIL_ATTACHMENT, GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_TYPE, fboId, 0);
        int framebufferBinding[] = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, framebufferBinding, 0);
        // Выбираем маску стенсила из FBO 
        int iClipMask[] = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_STENCIL_BITS, iClipMask, 0);

        // Включаем стенсил тест
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        // Write mask 0xFF lets both the clear and the INVERT ops reach every stencil bit.
        GLES20.glStencilMask(0xFF);
        // Заполняем стенсил маску нулями 
        GLES20.glClearStencil(0x0);
        // Clearing to zero first means only pixels covered by this call's polygon end up non-zero.
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

        // Настраиваем стенсил на запись 
        GLES20.glStencilFunc(GLES20.GL_ALWAYS,0x1, 0x0);
        // GL_ALWAYS makes every fragment pass, and because all three ops are INVERT the stored
        // value flips each time a fan triangle covers a pixel, whatever the depth result. A pixel
        // covered twice goes 0 to 0xFF and back to 0, so concave or self-crossing outlines get
        // even-odd fill.
        GLES20.glStencilOp(GLES20.GL_INVERT, GLES20.GL_INVERT, GLES20.GL_INVERT );

        // Отключаем запись в буфер цвета
        GLES20.glDepthMask(false);
        // With color and depth writes off, the fan changes only the stencil buffer.
        GLES20.glColorMask(false, false,false, false);
        // Строим шейдерную программу
        String vertexShaderCode =
                "attribute vec2 vPosition;\n" +
                        "void main() {\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                        "}";
        String fragmentShaderCode =
                "precision highp float;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = vec4(1,1,1,1);\n" +

                        "}";
        int program = ShaderUtils.compileProgram(vertexShaderCode,fragmentShaderCode);
        // Выбираем шейдерную программу
        GLES20.glUseProgram(program);
        int aPosition = GLES20.glGetAttribLocation(program, "vPosition");
        // Выбираем вершинный буфер
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        // Stride 0 means tightly packed pairs, and the fan draws glVertices.length / 2 vertices,
        // so an odd-length grid drops its last value.
        GLES20.glEnableVertexAttribArray(aPosition);
        // Отрисовываем примитив
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, glVertices.length / 2);
        // Включаем запись в буфер цвета
        GLES20.glDepthMask(true);
        // Color and depth writes are switched on unconditionally, whatever masks the caller had
        // set.
        GLES20.glColorMask(true,true,true,true);
        // Reference 1 with mask 1 compares only bit 0: inside the polygon the value is 0xFF (bit 0
        // set), outside it is 0, so NOTEQUAL passes outside and EQUAL passes inside.
        if (visible) GLES20.glStencilFunc(GLES20.GL_NOTEQUAL,1, 1); // Включаем стенсил тест 
            else GLES20.glStencilFunc(GLES20.GL_EQUAL,1, 1); // Включаем стенсил тест
        // KEEP on every outcome stops later draws from altering the mask, so one mask serves all
        // draws until the stencil is cleared or the test disabled.
        GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP );
    }

    /**
     * Zeroes every pixel of the bound target that passes the active per-fragment tests, for
     * example those left by applyStencilMask: the shader outputs (0,0,0,0) and GL_MIN keeps the
     * smaller of source and destination per channel, so each covered channel becomes 0.
     */
    public static void drawBlendedQuad()
    {
        // Рисуем четырёхугольник с наложением цветов фона и кисти 
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_MIN ignores the blend factors, so the glBlendFunc below does not affect this draw; it
        // stays set for later draws once the equation is back to GL_FUNC_ADD.
        GLES20.glBlendEquation(GLES30.GL_MIN);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        FloatBuffer vertexBuffer;

        // Координаты четырехугольника 
        // это Vertext Point
        ByteBuffer vbb = ByteBuffer.allocateDirect(8 * 4);
        // Same clip-space quad as cachedPositionBuffer, built anew for this call.
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(1);   vertexBuffer.put(-1);
        vertexBuffer.put(-1);   vertexBuffer.put(-1);
        vertexBuffer.put(1);     vertexBuffer.put(1);
        vertexBuffer.put(-1);     vertexBuffer.put(1);
        vertexBuffer.position(0);

        String vertexShaderCode =
        "attribute vec2 vPosition;\n" +
                "void main() {\n" +
                "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                "}";
        String fragmentShaderCode =
                "precision highp float;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = vec4(0,0,0,0);\n" +

                        "}";
        int program = ShaderUtils.compileProgram(vertexShaderCode,fragmentShaderCode);

        // выбираем шейдерную программу
        GLES20.glUseProgram(program);
        int aPosition = GLES20.glGetAttribLocation(program, "vPosition");
        // Vertext Point
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aPosition);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The equation returns to GL_FUNC_ADD, while GL_BLEND stays enabled after return.
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
    }

    /**
     * Copies TempTexture onto the whole bound target with blending off, using the same corner and
     * coordinate layout as the cached buffers. The shader composites the texel over a transparent
     * bottom, so final_alpha equals the texel alpha and each color is rgb*a/max(a, 1e-6): a texel
     * with a > 0 comes out as is, e.g. (0.2,0.4,0.6,0.5) gives red 0.1/0.5 = 0.2, and a fully
     * transparent texel becomes (0,0,0,0).
     */
    public static void drawLayerTexture (int TempTexture){
        GLES20.glDisable(GLES20.GL_BLEND);
        FloatBuffer vertexBuffer;
        FloatBuffer uvwTexCoord;

        // Координаты четырехугольника 
        // это Vertext Point
        ByteBuffer vbb = ByteBuffer.allocateDirect(8 * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(1);   vertexBuffer.put(-1);
        vertexBuffer.put(-1);   vertexBuffer.put(-1);
        vertexBuffer.put(1);     vertexBuffer.put(1);
        vertexBuffer.put(-1);     vertexBuffer.put(1);
        vertexBuffer.position(0);
        float uvw[] =
                { 1,1,0,1,
                        0,1,0,1,
                        1,0,0,1,
                        0,0,0,1};
        uvwTexCoord = ComposeHelpers.toFloatBuffer( ByteBuffer.allocateDirect(4 * 4 * 4), uvw ,0);

        String vertexShaderCode =
                "attribute vec2 vPosition;\n" +
                        "attribute vec4 vTexCoord;\n" +
                        "varying vec4 texCoord;\n" +
                        "void main() {\n" +
                        "  texCoord = vTexCoord;\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                        "}";

        String fragmentShaderCode =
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
                        "    );}";
        int program = ShaderUtils.compileProgram(vertexShaderCode,fragmentShaderCode);

        // выбираем шейдерную программу
        GLES20.glUseProgram(program);

        int aPosition = GLES20.glGetAttribLocation(program, "vPosition");
        int aTexPosition = GLES20.glGetAttribLocation(program, "vTexCoord");
        int sTextureTop = GLES20.glGetUniformLocation(program, "sTextureTop");
        int uniformAlpha = GLES20.glGetUniformLocation(program, "transparence");

        // Готовим 1 текстуру
        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        // GL_TEXTURE5 remains the active unit after return.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TempTexture);
        GLES20.glUniform1i(sTextureTop, 5);
        GLES20.glUniform1f(uniformAlpha, 1.0f);
        // Vertext Point
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        // Texture Point
        GLES20.glVertexAttribPointer(aTexPosition, 4, GLES20.GL_FLOAT, false, 16, uvwTexCoord);

        ComposeHelpers.drawArrays(aPosition, aTexPosition, GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Blending is enabled on exit whatever its state was on entry.
        GLES20.glEnable(GLES20.GL_BLEND);
    }

    /**
     * With an identity matrix the foreground and background are sampled at the same coordinates.
     */
    public static void drawMerged (int BgTexture, int FgTexture ) {
        drawMergedWithMatrix(BgTexture, FgTexture, new Matrix());
    }

    /**
     * Paints FgTexture over BgTexture onto the bound target. The background is sampled at the
     * plain quad coordinates; the foreground coordinate goes through matrix first, and only where
     * it lies strictly inside (0,1) on both axes is the foreground blended in with
     * non-premultiplied over, elsewhere the background texel is written unchanged.
     */
    public static void drawMergedWithMatrix (int BgTexture, int FgTexture, Matrix matrix ) {
        GLES20.glDisable(GLES20.GL_BLEND);
        
        // Используем кэшированные буферы
        cachedPositionBuffer.position(0);
        // Both buffers are rewound because the pointer calls read from their current position. A
        // getMergeShader result of -1 below makes this call compile the merge program and store it
        // through setMergeShader; while the stored id is not -1, calls skip compiling and use it.
        cachedUvwTexCoord.position(0);
        
        // Используем кэшированный шейдер
        if (ShaderUtils.getMergeShader()==-1) ShaderUtils.setMergeShader(ShaderUtils.compileProgram(
                // Новый вершинный шейдер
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
                // Фрагментный шейдер без дополнительной трансформации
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
                "}"));
        
        // The merge shader computes final_alpha = top.a + bottom.a*(1 - top.a) and divides each
        // alpha-weighted color sum by max(final_alpha, 1e-6), so a fully transparent pair causes
        // no division by zero. Example: red at alpha 0.5 over opaque blue gives alpha 1 and color
        // (0.5, 0, 0.5).
        int program = ShaderUtils.getMergeShader();
        GLES20.glUseProgram(program);

        int aPosition = GLES20.glGetAttribLocation(program, "vPosition");
        int aTexPosition = GLES20.glGetAttribLocation(program, "vTexCoord");
        int sTextureTop = GLES20.glGetUniformLocation(program, "sTextureTop");
        int sTextureBottom = GLES20.glGetUniformLocation(program, "sTextureBottom");
        int uniformAlphaTop = GLES20.glGetUniformLocation(program, "transparenceTop");
        int uniformAlphaBottom = GLES20.glGetUniformLocation(program, "transparenceBottom");
        int uniformMatrix = GLES20.glGetUniformLocation(program, "uTransformMatrix");

        // Используем кэшированную матрицу
        // Сброс кэшированной матрицы
        cachedTransformMatrix[0] = 1.0f;  // m00 -> 1.0 (масштаб X)
        // Cells 10 and 15 stay 1, and the cells never written here keep the 0 they got from the
        // static initializer's identity.
        cachedTransformMatrix[1] = 0.0f;  // m10 -> 0.0 (сдвиг X относительно Y)
        cachedTransformMatrix[4] = 0.0f;  // m01 -> 0.0 (сдвиг Y относительно X)
        cachedTransformMatrix[5] = 1.0f;  // m11 -> 1.0 (масштаб Y)
        cachedTransformMatrix[10] = 1.0f; // m22 -> 1.0 (для 2D матрицы)
        cachedTransformMatrix[12] = 0.0f; // m02 -> 0.0 (сдвиг X)
        cachedTransformMatrix[13] = 0.0f; // m12 -> 0.0 (сдвиг Y)
        cachedTransformMatrix[15] = 1.0f; // m33 -> 1.0 (для 2D матрицы)

        // getValues writes the nine 3x3 values in row-major order, which the Matrix index
        // constants below address.
        matrix.getValues(cachedMatrixValues);

        // Moves the affine part into the column-major layout glUniformMatrix4fv expects with
        // transpose false: scale and skew into the upper-left 2x2, translation into indices 12 and
        // 13; perspective values are not copied. With w = 1 the shader gets texCoordFg = (sx*u +
        // kx*v + tx, ky*u + sy*v + ty), so the matrix maps target coordinates to foreground
        // coordinates. Example: scale 0.5 plus translate 0.25 maps 0..1 to 0.25..0.75, so the
        // target shows the central half of the foreground enlarged twice.
        cachedTransformMatrix[0] = cachedMatrixValues[Matrix.MSCALE_X];     // m00
        cachedTransformMatrix[1] = cachedMatrixValues[Matrix.MSKEW_Y];      // m10
        cachedTransformMatrix[4] = cachedMatrixValues[Matrix.MSKEW_X];      // m01
        cachedTransformMatrix[5] = cachedMatrixValues[Matrix.MSCALE_Y];     // m11
        cachedTransformMatrix[12] = cachedMatrixValues[Matrix.MTRANS_X];    // m02
        cachedTransformMatrix[13] = cachedMatrixValues[Matrix.MTRANS_Y];    // m12

        // Готовим 1 текстуру
        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        // Foreground on unit 5 and background on unit 4, matching TEX_FG and TEX_BG; unit 4 is
        // left active on return.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, FgTexture);

        // Готовим 2 текстуру
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, BgTexture);

        GLES20.glUniform1i(sTextureTop, 5);
        GLES20.glUniform1i(sTextureBottom, 4);
        // Both opacities are fixed at 1, so only the texel alphas decide the blend.
        GLES20.glUniform1f(uniformAlphaTop, 1.0f);
        GLES20.glUniform1f(uniformAlphaBottom, 1.0f);
        
        // Передаем кэшированную матрицу
        GLES20.glUniformMatrix4fv(uniformMatrix, 1, false, cachedTransformMatrix, 0);
        
        // Используем кэшированные буферы для вершин и текстурных координат
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 8, cachedPositionBuffer);
        GLES20.glVertexAttribPointer(aTexPosition, 4, GLES20.GL_FLOAT, false, 16, cachedUvwTexCoord);

        ComposeHelpers.drawArrays(aPosition, aTexPosition, GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blending is switched back on for later draws.
        GLES20.glEnable(GLES20.GL_BLEND);
    }

    /**
     * Uses the same inputs and transform as drawMergedWithMatrix, but FgTexture removes coverage:
     * where the transformed coordinate lies strictly inside (0,1), the background color is kept
     * and its alpha becomes bottom.a * (1 - top.a); elsewhere the background is copied unchanged.
     * Example: background alpha 0.8 under foreground alpha 0.5 leaves 0.4, and a fully opaque
     * foreground texel leaves 0.
     */
    public static void drawEraserComposite (int BgTexture, int FgTexture, Matrix matrix ) {
        GLES20.glDisable(GLES20.GL_BLEND);
        
        // Используем кэшированные буферы
        cachedPositionBuffer.position(0);
        // Rewound for the same reason as in drawMergedWithMatrix. The program comes from this
        // thread's mergeEraserShader slot, and only after resetEraserShader has stored -1 does the
        // branch below compile and store a new one.
        cachedUvwTexCoord.position(0);
        
        // Используем ThreadLocal для шейдера ластика
        if (mergeEraserShader.get() == -1) {
            mergeEraserShader.set(ShaderUtils.compileProgram(
                // Новый вершинный шейдер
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
                // Фрагментный шейдер без дополнительной трансформации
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
                "}"));
        }
        
        int program = mergeEraserShader.get();
        GLES20.glUseProgram(program);

        int aPosition = GLES20.glGetAttribLocation(program, "vPosition");
        int aTexPosition = GLES20.glGetAttribLocation(program, "vTexCoord");
        int sTextureTop = GLES20.glGetUniformLocation(program, "sTextureTop");
        int sTextureBottom = GLES20.glGetUniformLocation(program, "sTextureBottom");
        int uniformAlphaTop = GLES20.glGetUniformLocation(program, "transparenceTop");
        int uniformAlphaBottom = GLES20.glGetUniformLocation(program, "transparenceBottom");
        int uniformMatrix = GLES20.glGetUniformLocation(program, "uTransformMatrix");

        // Используем кэшированную матрицу
        // Сброс кэшированной матрицы
        cachedTransformMatrix[0] = 1.0f;  // m00 -> 1.0 (масштаб X)
        // Same reset and affine copy as in drawMergedWithMatrix, into the same static arrays, so
        // the matrix upload below has to happen within this call, before another call refills
        // them.
        cachedTransformMatrix[1] = 0.0f;  // m10 -> 0.0 (сдвиг X относительно Y)
        cachedTransformMatrix[4] = 0.0f;  // m01 -> 0.0 (сдвиг Y относительно X)
        cachedTransformMatrix[5] = 1.0f;  // m11 -> 1.0 (масштаб Y)
        cachedTransformMatrix[10] = 1.0f; // m22 -> 1.0 (для 2D матрицы)
        cachedTransformMatrix[12] = 0.0f; // m02 -> 0.0 (сдвиг X)
        cachedTransformMatrix[13] = 0.0f; // m12 -> 0.0 (сдвиг Y)
        cachedTransformMatrix[15] = 1.0f; // m33 -> 1.0 (для 2D матрицы)

        matrix.getValues(cachedMatrixValues);

        cachedTransformMatrix[0] = cachedMatrixValues[Matrix.MSCALE_X];     // m00
        cachedTransformMatrix[1] = cachedMatrixValues[Matrix.MSKEW_Y];      // m10
        cachedTransformMatrix[4] = cachedMatrixValues[Matrix.MSKEW_X];      // m01
        cachedTransformMatrix[5] = cachedMatrixValues[Matrix.MSCALE_Y];     // m11
        cachedTransformMatrix[12] = cachedMatrixValues[Matrix.MTRANS_X];    // m02
        cachedTransformMatrix[13] = cachedMatrixValues[Matrix.MTRANS_Y];    // m12

        // Готовим 1 текстуру
        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        // Foreground on unit 5 and background on unit 4, the same units as in the merge draw.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, FgTexture);

        // Готовим 2 текстуру
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, BgTexture);

        GLES20.glUniform1i(sTextureTop, 5);
        GLES20.glUniform1i(sTextureBottom, 4);
        GLES20.glUniform1f(uniformAlphaTop, 1.0f);
        // Both opacities are fixed at 1, so the foreground's texel alpha alone sets how much
        // background alpha is removed.
        GLES20.glUniform1f(uniformAlphaBottom, 1.0f);
        
        // Передаем кэшированную матрицу
        GLES20.glUniformMatrix4fv(uniformMatrix, 1, false, cachedTransformMatrix, 0);
        
        // Используем кэшированные буферы для вершин и текстурных координат
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 8, cachedPositionBuffer);
        GLES20.glVertexAttribPointer(aTexPosition, 4, GLES20.GL_FLOAT, false, 16, cachedUvwTexCoord);

        ComposeHelpers.drawArrays(aPosition, aTexPosition, GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blending is enabled again on exit.
        GLES20.glEnable(GLES20.GL_BLEND);
    }

    /**
     * Flattens up to nine layer textures over backgroundColor into an opaque image in one pass.
     * matrix moves the quad corners while texture coordinates stay tied to them, so the whole
     * composite follows the matrix on the target. layerTextures needs at least min(layerCount, 9)
     * entries, and layerAlphas is read for layerCount entries.
     */
    public static void drawLayerStack(int backgroundColor, int[] layerTextures, float[] layerAlphas, int layerCount, android.graphics.Matrix matrix) {
        // Отключаем блендинг, так как собираем композит в шейдере
        GLES20.glDisable(GLES20.GL_BLEND);

        // Вершины канвы в GL-координатах
        FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // mapPoints below transforms each x,y pair in place; a translate of (0.5, 0) shifts the
        // composite right by a quarter of the target width, since clip space spans 2 units.
        float[] corners = new float[]{
                1, -1,
                -1, -1,
                1, 1,
                -1, 1
        };
        matrix.mapPoints(corners);

        for (float v : corners) {
            vertexBuffer.put(v);
        }
        vertexBuffer.position(0);

        // Текстурные координаты (UVZW), соответствуют NDC как в drawMerged
        float[] uv = {1, 1, 0, 1, 0, 1, 0, 1, 1, 0, 0, 1, 0, 0, 0, 1};
        // Same per-corner coordinates as cachedUvwTexCoord, so the image is upright before the
        // matrix moves the corners.
        FloatBuffer uvwTexCoord = ComposeHelpers.toFloatBuffer(ByteBuffer.allocateDirect(4 * 4 * 4), uv, 0);

        // Вершинный шейдер аналогичен drawMerged
        String vertexShaderCode =
                "attribute vec2 vPosition;\n" +
                        "attribute vec4 vTexCoord;\n" +
                        "varying vec4 texCoord;\n" +
                        "void main() {\n" +
                        "  texCoord = vTexCoord;\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                        "}";

        // Фрагментный шейдер: смешиваем слои по порядку с alpha поверх цвета фона
        StringBuilder fs = new StringBuilder();
        // The shader always declares nine samplers and nine alpha slots; uLayerCount selects at
        // run time how many are mixed.
        fs.append("precision highp float;\n");
        fs.append("uniform sampler2D sTextureBg;\n");
        for (int i = 0; i < 9; i++) {
            fs.append("uniform sampler2D sTextureLayer").append(i).append(";\n");
        }
        fs.append("uniform vec4 uBackgroundColor;\n");
        fs.append("uniform float uLayerAlpha[9];\n");
        fs.append("uniform int uLayerCount;\n");
        fs.append("varying vec4 texCoord;\n");
        fs.append("void main() {\n");
        fs.append("    vec3 result = uBackgroundColor.rgb;\n");
        // Divides by w and flips v, the same coordinate handling as the other draws.
        fs.append("    vec2 texCoord2D = vec2(texCoord.x/texCoord.w, 1.0 - texCoord.y/texCoord.w);\n");
        fs.append("    \n");
        fs.append("    // Смешиваем слои один за другим с non-premultiplied alpha\n");
        // Each used layer is mixed over the running result as rgb*a + result*(1 - a), with a the
        // texel alpha times that layer's uLayerAlpha, starting from layer 0. Example: white
        // background, red texel at alpha 0.5, layer alpha 0.5: a = 0.25 and the result is (1,
        // 0.75, 0.75).
        fs.append("    if (uLayerCount > 0) {\n");
        fs.append("        vec4 layer = texture2D(sTextureLayer0, texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[0]);\n");
        fs.append("        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n");
        fs.append("    }\n");
        // Layers 1 to 8 get the same block, each guarded by uLayerCount > i, so layerCount 0 draws
        // the background color alone.
        for (int i = 1; i < 9; i++) {
            fs.append("    if (uLayerCount > ").append(i).append(") {\n");
            fs.append("        vec4 layer = texture2D(sTextureLayer").append(i).append(", texCoord2D) * vec4(1.0,1.0,1.0,uLayerAlpha[").append(i).append("]);\n");
            fs.append("        result = layer.rgb * layer.a + result * (1.0 - layer.a);\n");
            fs.append("    }\n");
        }
        // Output alpha is 1; the shader reads only the rgb of uBackgroundColor.
        fs.append("    gl_FragColor = vec4(result, 1.0);\n");
        fs.append("}");

        String fragmentShaderCode = fs.toString();
        int program = ShaderUtils.compileProgram(vertexShaderCode, fragmentShaderCode);
        GLES20.glUseProgram(program);

        int aPosition = GLES20.glGetAttribLocation(program, "vPosition");
        int aTexPosition = GLES20.glGetAttribLocation(program, "vTexCoord");
        int uBackgroundColor = GLES20.glGetUniformLocation(program, "uBackgroundColor");
        int uLayerCount = GLES20.glGetUniformLocation(program, "uLayerCount");
        // The background channels below are the 0..255 Color components divided by 255, e.g. 128
        // becomes about 0.502.
        int uLayerAlpha = GLES20.glGetUniformLocation(program, "uLayerAlpha");

        // Устанавливаем цвет фона
        GLES20.glUniform4f(uBackgroundColor,
                Color.red(backgroundColor) / 255f,
                Color.green(backgroundColor) / 255f,
                Color.blue(backgroundColor) / 255f,
                Color.alpha(backgroundColor) / 255f);
        // uLayerCount drives the shader's guarded blocks, and the alpha upload takes layerCount
        // floats from layerAlphas starting at index 0.
        GLES20.glUniform1i(uLayerCount, layerCount);
        GLES20.glUniform1fv(uLayerAlpha, layerCount, layerAlphas, 0);

        // Текстурные юниты для слоёв: первые два совпадают с TEX_FG и TEX_BG
        int[] units = {5, 4, 6, 7, 8, 9, 10, 11, 12};

        // Each sampler uniform gets the same unit number passed as GL_TEXTURE0 + unit, which ties
        // layer i's texture to sTextureLayer i; the loop stops at nine even for a larger
        // layerCount, and the last bound unit stays active.
        for (int i = 0; i < layerCount && i < 9; i++) {
            int unit = units[i];
            int handle = GLES20.glGetUniformLocation(program, "sTextureLayer" + i);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layerTextures[i]);
            GLES20.glUniform1i(handle, unit);
        }

        // Рисуем квад
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glVertexAttribPointer(aTexPosition, 4, GLES20.GL_FLOAT, false, 16, uvwTexCoord);

        ComposeHelpers.drawArrays(aPosition, aTexPosition, GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Возвращаем блендинг в исходное состояние
        GLES20.glEnable(GLES20.GL_BLEND);
    }

    // Сбрасываем шейдер ластика для текущего потока
    public static void resetEraserShader() {
        // Only the calling thread's slot changes: the next drawEraserComposite on this thread
        // compiles a new program, while other threads keep their ids.
        mergeEraserShader.set(-1);
    }
}
