/*
 * Builds and caches OpenGL ES shader programs, sets up the external texture used for camera
 * frames, and logs EGL configuration details. Programs are cached in a map keyed by the
 * concatenated vertex and fragment source; loadShader returns a cached program while GL still
 * reports it as a program, and otherwise compiles, links and stores a new one. Shader source comes
 * either as strings or from raw resources read by readRawTextFile. initBlurShaders uses the string
 * path to build a two-pass blur pair whose second pass writes two mask outputs, and deletePrograms
 * deletes every cached program and empties the map. All methods that call GL need a current GL
 * context on the calling thread.
 */
package gartevo.sketchar.draw.gpu;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import gartevo.sketchar.base.L;

public class ShadersHelper {
    /**
     * Static, so the compile status buffer is shared by every instance and every thread that calls
     * loadShader.
     */
    private static int[] compiled = new int[1];

    private int[] cameraTex = new int[1];
    /**
     * Keyed by vertex source followed directly by fragment source; values are linked program
     * names.
     */
    HashMap<String, Integer> programs = new HashMap<>();

    public int prog2D_blur_1st_pass;
    public int prog2D_blur_2nd_pass_and_mask;

    /**
     * Only logs: the current stencil depth, the stencil size of the first EGL config with at least
     * 8 stencil bits, and channel, depth and stencil sizes for up to three of the display's
     * configs. Nothing here changes the context or its config. The first query reads the GL state,
     * so a context must be current.
     */
    public static void checkEGLConfig() {
        //1. первоначальное количество бит в стэнсил буффере
        int[] stencilBits1 = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_STENCIL_BITS, stencilBits1, 0);
        L.d("RenderThread", "Stencil buffer size изначально: " + stencilBits1[0] + " bits");

        // 2. Получаем EGL контекст и отображение
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        // 3. Настраиваем атрибуты для запроса конфигурации с трафаретным буфером
        int[] configAttribs = {
                EGL10.EGL_STENCIL_SIZE, 8,  // Требуем минимум 8 бит для stencil
                EGL10.EGL_NONE
        };

        // 4. Получаем подходящую EGL конфигурацию
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config; numConfigs[0] is 0 when none matches, and the else
        // branch logs that.
        egl.eglChooseConfig(display, configAttribs, configs, 1, numConfigs);

        if (numConfigs[0] > 0 && configs[0] != null) {
            EGLConfig config = configs[0];
            int[] stencilSize = new int[1];
            egl.eglGetConfigAttrib(display, config, EGL10.EGL_STENCIL_SIZE, stencilSize);
            L.d("RenderThread", "EGL конфигурация имеет stencil buffer размером: " + stencilSize[0] + " бит");
        } else {
            L.d("RenderThread", "Не удалось получить EGL конфигурацию");
        }


        int[] availableConfigs = new int[1];
        // With a null array and size 0, eglGetConfigs only reports how many configs exist; the
        // second call fetches them.
        egl.eglGetConfigs(display, null, 0, availableConfigs);
        int maxConfigs = availableConfigs[0];

        if (maxConfigs > 0) {
            EGLConfig[] configAttribs2 = new EGLConfig[maxConfigs];
            egl.eglGetConfigs(display, configAttribs2, maxConfigs, availableConfigs);

            L.d("RenderThread", "Всего доступно " + availableConfigs[0] + " EGL конфигураций");

            // Проверяем первые несколько конфигураций
            int checkCount = Math.min(3, availableConfigs[0]);
            for (int i = 0; i < checkCount; i++) {
                int[] redSize = new int[1];
                int[] greenSize = new int[1];
                int[] blueSize = new int[1];
                int[] alphaSize = new int[1];
                int[] depthSize = new int[1];
                int[] stencilSize = new int[1];

                egl.eglGetConfigAttrib(display, configAttribs2[i], EGL10.EGL_RED_SIZE, redSize);
                egl.eglGetConfigAttrib(display, configAttribs2[i], EGL10.EGL_GREEN_SIZE, greenSize);
                egl.eglGetConfigAttrib(display, configAttribs2[i], EGL10.EGL_BLUE_SIZE, blueSize);
                egl.eglGetConfigAttrib(display, configAttribs2[i], EGL10.EGL_ALPHA_SIZE, alphaSize);
                egl.eglGetConfigAttrib(display, configAttribs2[i], EGL10.EGL_DEPTH_SIZE, depthSize);
                egl.eglGetConfigAttrib(display, configAttribs2[i], EGL10.EGL_STENCIL_SIZE, stencilSize);

                L.d("RenderThread", "Конфигурация #" + i + ": " +
                        "R" + redSize[0] +
                        "G" + greenSize[0] +
                        "B" + blueSize[0] +
                        "A" + alphaSize[0] +
                        " Depth:" + depthSize[0] +
                        " Stencil:" + stencilSize[0]);
            }
        }
    }

    /**
     * Creates one texture for the GL_TEXTURE_EXTERNAL_OES target, sets clamp-to-edge wrapping and
     * linear filtering, unbinds it and returns its name. External textures have no mipmaps, so
     * these wrap and filter modes keep it usable. Each call replaces cameraTex with a new name
     * without deleting the old texture.
     */
    public int initCamera() {
        // Drains earlier errors first, so later logs are tied to the call just made.
        checkGLError("initCamera", "before");
        cameraTex = new int[1];
        GLES20.glGenTextures(1, cameraTex, 0);
        checkGLError("initCamera", "glGenTextures");
        GLES20.glBindTexture( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTex[0] );
        checkGLError("initCamera", "glBindTexture");
        GLES20.glTexParameteri( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        checkGLError("initCamera", "glTexParameteri1");
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );
        checkGLError("initCamera", "glTexParameteri2");
        GLES20.glTexParameteri( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR );
        checkGLError("initCamera", "glTexParameteri3");
        GLES20.glTexParameteri( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
        checkGLError("initCamera", "glTexParameteri4");
        GLES20.glBindTexture( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0 );
        checkGLError("initCamera", "glBindTexture");
        return cameraTex[0];
    }

    /**
     * Deletes the programs in the current GL context; after clear(), loadShader compiles again for
     * any source.
     */
    public void deletePrograms() {
        for (Integer program : programs.values()) {
            GLES20.glDeleteProgram(program);
            L.d("glprograms check", "thread" + Thread.currentThread().getId() + " is deleting program" + program);
        }

        programs.clear();
    }
    /**
     * A cache hit needs both a stored value and glIsProgram returning true, so a program that is
     * no longer valid (for example after deletePrograms or a new context) is rebuilt and replaces
     * the old entry.
     */
    public int loadShader(String vertexShaderCode, String fragmentShaderCode) {

        Integer prog;
        if (programs!=null) {
            prog = programs.get(vertexShaderCode+fragmentShaderCode);
        } else prog = null;

        if (programs!=null && programs.containsKey(vertexShaderCode+fragmentShaderCode) && prog!=null && GLES20.glIsProgram(prog)) {
            return prog; //вернём уже готовую программу из кэша
        } else {
            int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
            GLES20.glShaderSource(vertexShader, vertexShaderCode);
            GLES20.glCompileShader(vertexShader);

            GLES20.glGetShaderiv(vertexShader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // A failed compile is logged, the shader is deleted and its handle set to 0; linking
            // still runs and its status decides the result.
            if (compiled[0]==0) {
                L.e("Shader", "Could not compile vshader:" + GLES20.glGetShaderInfoLog(vertexShader));
                GLES20.glDeleteShader(vertexShader);
                vertexShader = 0;
            }

            int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
            GLES20.glShaderSource(fragmentShader, fragmentShaderCode);
            GLES20.glCompileShader(fragmentShader);

            GLES20.glGetShaderiv(fragmentShader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0]==0) {
                L.e("Shader", "Could not compile fshader:" + GLES20.glGetShaderInfoLog(fragmentShader));
                GLES20.glDeleteShader(fragmentShader);
                fragmentShader = 0;
            }

            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            // Deleting attached shaders only flags them; GL frees them when the program is
            // deleted, so the program stays usable.
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);

            int[] linked = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
            // A failed link returns 0 and is not cached, so the next call with the same source
            // tries again.
            if (linked[0] == 0) {
                L.e("Shader", "Could not link program:" + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                return 0;
            }

            if (programs == null) programs = new HashMap<>();
            programs.put(vertexShaderCode+fragmentShaderCode, program);

            return program;
        }
    }

    /**
     * glGetError returns one error flag per call, so the loop logs and clears every pending flag
     * until GL_NO_ERROR.
     */
    public static void checkGLError(String tag, String where) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            L.e("glerror", tag + " " + where + ": glError " + error);
        }
    }

    // формирует код шейдера в виде многострочной строки (String)
    private static String readRawTextFile(Context context, int resId)
    {
        // Each line gets "\n" back because readLine drops line endings; without it a "#version"
        // line would merge with the next line. An IOException is printed and null is returned.
        InputStream inputStream = context.getResources().openRawResource(resId);
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            return sb.toString();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Goes through the string overload, so programs built from resources share the same cache.
     */
    public int loadShader(Context context, int vshaderRaw, int fshaderRaw) {
        String vertexShaderCode = readRawTextFile(context, vshaderRaw);
        String fragmentShaderCode = readRawTextFile(context, fshaderRaw);
        int shader = loadShader(vertexShaderCode, fragmentShaderCode);

        return shader;
    }


    /**
     * Compiles one shader of the given type and returns its handle without linking or caching.
     * Unlike loadShader, a compile failure, or glCreateShader returning 0, throws a
     * RuntimeException instead of returning 0.
     */
    public int loadGLShader(String tag, Context context, int type, int resId)
    {
        String code = readRawTextFile(context, resId);
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);

        // Get the compilation status.
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

        // If the compilation failed, delete the shader.
        if (compileStatus[0] == 0)
        {
            L.e(tag, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }

        if (shader == 0)
        {
            throw new RuntimeException("Error creating shader.");
        }

        return shader;
    }


    /**
     * Builds the two blur programs and enables their position and texture-coordinate attributes.
     * Each template has ${...} placeholders with _H and _L suffixes; the inner
     * replaceGaussianBlurShaderPart call gets 13,13 with suffix "H", the outer one 5,5 with "L",
     * both sampling sTexture.
     */
    public void initBlurShaders() {

// 1 Первый проход
        checkGLError("initBlurShaders", "before");
        // The first pass writes vec4(colorH.r, colorL.r, colorH.g, colorL.g), packing the H and L
        // results for two channels into one RGBA target that the second pass reads.
        prog2D_blur_1st_pass = loadShader(Shader.replaceGaussianBlurShaderPart(5, 5,
            Shader.replaceGaussianBlurShaderPart(13, 13,
                "#version 300 es\nin vec2 vPosition;\nin vec2 vTexCoord_2D;\nuniform vec2 uSize_HD;\nout vec2 texCoord2D;\nout ${declaration_H}\nout ${declaration_L}\nvoid main() {\n  texCoord2D = vTexCoord_2D;\n  ${assignmentV_H} \n  ${assignmentV_L} \n  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n}",
                "H", "sTexture"),
            "L", "sTexture"),
            Shader.replaceGaussianBlurShaderPart(5, 5,
                Shader.replaceGaussianBlurShaderPart(13, 13,
                    "#version 300 es\nprecision highp float;\nuniform sampler2D sTexture;\nin vec2 texCoord2D;\nin ${declaration_H}\nin ${declaration_L}\nlayout( location = 0 ) out vec4 fragColor0;\nvoid main() {\n  vec4 c0 = texture(sTexture, texCoord2D);\n  ${result_H}\n  ${result_L}\n  fragColor0 = vec4(colorH.r, colorL.r, colorH.g, colorL.g);\n}",
                    "H", "sTexture"),
                "L", "sTexture")
            );
        int a_Position_blur1 = GLES20.glGetAttribLocation(prog2D_blur_1st_pass, "vPosition");
        int a_TexCoord2D_blur1 = GLES20.glGetAttribLocation(prog2D_blur_1st_pass, "vTexCoord_2D");
        GLES20.glEnableVertexAttribArray(a_Position_blur1);
        GLES20.glEnableVertexAttribArray(a_TexCoord2D_blur1);
        checkGLError("initBlurShaders", "glEnableVertexAttribArray");

// 2 Второй проход и маска
        prog2D_blur_2nd_pass_and_mask = loadShader(Shader.replaceGaussianBlurShaderPart(5, 5,
                Shader.replaceGaussianBlurShaderPart(13, 13,
                        "#version 300 es\nin vec2 vPosition;\nin vec2 vTexCoord_2D;\nuniform vec2 uSize_HD;\nout vec2 texCoord2D;\nout ${declaration_H}\nout ${declaration_L}\nvoid main() {\n  texCoord2D = vTexCoord_2D;\n  ${assignmentH_H} \n  ${assignmentH_L} \n  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n}",
                        "H", "sTexture"),
                "L", "sTexture"),
                Shader.replaceGaussianBlurShaderPart(5, 5,
                        Shader.replaceGaussianBlurShaderPart(13, 13,
                                "#version 300 es\nprecision highp float;\nuniform sampler2D sTexture;\nuniform sampler2D sTexture1;\nin vec2 texCoord2D;\nin ${declaration_H}\nin ${declaration_L}\nlayout( location = 0 ) out vec4 fragColor0;\nlayout( location = 1 ) out vec4 fragColor1;\nvoid main() {\n  vec4 c0 = texture(sTexture, texCoord2D);\n  ${result_H}\n  ${result_L}\n  fragColor0 = vec4(0.0, 0.0, 0.0, 0.0);\n  if (colorL.g > colorH.r) fragColor0 = vec4(0.0, 0.0, 127.0 / 255.0, 67.0 / 255.0);\n  fragColor1 = vec4(0.0, 0.0, 0.0, 0.0);\n  if (colorL.a > colorH.b) fragColor1 = vec4(0.0, 0.0, 127.0 / 255.0, 67.0 / 255.0);\n}",
                                "H", "sTexture"),
                        "L", "sTexture")
        );
        int a_Position_blur2 = GLES20.glGetAttribLocation(prog2D_blur_2nd_pass_and_mask, "vPosition");
        int a_TexCoord2D_blur2 = GLES20.glGetAttribLocation(prog2D_blur_2nd_pass_and_mask, "vTexCoord_2D");
        GLES20.glEnableVertexAttribArray(a_Position_blur2);
        GLES20.glEnableVertexAttribArray(a_TexCoord2D_blur2);
        checkGLError("initBlurShaders", "glEnableVertexAttribArray2");

    }
}
