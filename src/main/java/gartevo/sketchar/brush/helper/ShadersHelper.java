/*
 * Compiles, links and caches GL shader programs, builds two blur programs and creates an external
 * texture. The static side turns vertex and fragment sources, from strings or raw resources, into
 * programs and keeps each linked id in a process-wide map keyed by the source pair; deletePrograms
 * and deleteAnotherPrograms empty it. The instance side stores the blur program ids in public
 * fields and returns the texture id. All GL calls act on the context current on the calling
 * thread, and checkGLError calls between steps drain and log pending errors.
 */
package gartevo.sketchar.brush.helper;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import gartevo.sketchar.draw.gpu.Shader;
import gartevo.sketchar.view.L;

public class ShadersHelper {

    /**
     * Maps the concatenated vertex+fragment source to its linked program id. Being static, it is
     * shared by every instance and thread, while the ids stay valid only in the context that
     * created them.
     */
    static HashMap<String, Integer> programs = new HashMap<>();



    /**
     * Scratch buffer reused by loadShader for both compile and link status; each query overwrites
     * index 0 before it is read.
     */
    private static int[] compiled = new int[1];

    public ShadersHelper() {
    }

    /**
     * glGetError returns one recorded error per call, so this loops until GL_NO_ERROR to log them
     * all; a later check then reports only errors raised after this one.
     */
    public static void checkGLError(String tag, String label) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            L.e("glerror", tag + " " + label + ": glError " + error);
        }
    }

    /**
     * Frees each cached program in the current context and empties the map, so the next loadShader
     * compiles again.
     */
    public static void deletePrograms() {
        for (Integer program : programs.values()) {
            GLES20.glDeleteProgram(program);
            L.d("glprograms check","thread"+Thread.currentThread().getId()+" is deleting program"+program);
        }
        programs.clear();
    }

    /**
     * Forgets the cached ids without any GL call, so nothing is freed on the GPU side; loadShader
     * then builds fresh programs instead of reusing the forgotten ids.
     */
    public static void deleteAnotherPrograms() {
        programs.clear();
    }


    /**
     * Compiles one shader of the given type from a raw resource. Unlike loadShader it neither
     * caches nor returns 0: a failed compile is logged, the shader deleted and a RuntimeException
     * thrown, so a returned id is never 0.
     */
    public static int loadGLShader(String tag, Context context, int type, int resId) {
        String code = readRawTextFile(context, resId);
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);

        // Get the compilation status.
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

        // If the compilation failed, delete the shader.
        if (compileStatus[0] == 0) {
            L.e(tag, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }

        if (shader == 0) {
            throw new RuntimeException("Error creating shader.");
        }

        return shader;
    }

    public static int loadShader(Context context, int resVertex, int resFrag) {
        String sVert = readRawTextFile(context, resVertex);
        String sFrag = readRawTextFile(context, resFrag);
        return loadShader(sVert, sFrag);
    }

    /**
     * Returns a linked program id for the source pair, or 0 when linking fails. A cached id is
     * reused only while glIsProgram recognises it, so after a context loss the stale entry is
     * rebuilt and overwritten by the put below.
     */
    public static int loadShader(String vs, String fs) {
        String key = vs + fs;
        // reuse a cached program while it is still valid in the current context
        if (programs.containsKey(key) && GLES20.glIsProgram(programs.get(key)))
        {
            return programs.get(key);
        }

        checkGLError("loadShader", "before glCreateShader");
        int v_shader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        checkGLError("loadShader", "glCreateShader");
        GLES20.glShaderSource(v_shader, vs);
        checkGLError("loadShader", "glShaderSource");
        GLES20.glCompileShader(v_shader);
        checkGLError("loadShader", "glCompileShader");
        GLES20.glGetShaderiv(v_shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed compile turns the id into 0, which is still attached below; the link status
        // check is what finally decides the result.
        if (compiled[0] == 0) {
            L.e("Shader", "Could not compile vshader:" + GLES20.glGetShaderInfoLog(v_shader));
            GLES20.glDeleteShader(v_shader);
            v_shader = 0;
        }
        checkGLError("loadShader", "2");

        int f_shader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(f_shader, fs);
        GLES20.glCompileShader(f_shader);
        GLES20.glGetShaderiv(f_shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            L.e("Shader", "Could not compile fshader:" + GLES20.glGetShaderInfoLog(f_shader));
            GLES20.glDeleteShader(f_shader);
            f_shader = 0;
        }
        checkGLError("loadShader", "3");

        int program = GLES20.glCreateProgram();

        L.d("glprograms check","thread"+Thread.currentThread().getId()+" is created program"+program);
        L.d("glerror","glprograms glCreateProgram "+GLES20.glGetError());
        GLES20.glAttachShader(program, v_shader);
        L.d("glerror","glAttachShaderv "+GLES20.glGetError());
        GLES20.glAttachShader(program, f_shader);
        L.d("glerror","glAttachShaderf "+GLES20.glGetError());
        GLES20.glLinkProgram(program);
        L.d("glerror","glLinkProgram "+GLES20.glGetError());
        // Deleting after linking only flags the shaders; GL keeps them while attached and frees
        // them with the program. Deleting 0 is ignored.
        GLES20.glDeleteShader(v_shader);
        GLES20.glDeleteShader(f_shader);
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, compiled, 0);
        // A failed link frees the program and returns 0 without caching, so the same sources are
        // compiled again on the next call.
        if (compiled[0] == 0) {
            L.e("Shader", "Could not link program:" + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }

        // Cached only when linked. Later calls with the same sources return this id while
        // glIsProgram holds.
        programs.put(key, program);
        checkGLError("loadShader", "4");
        return program;
    }

    /**
     * Each line read gets a trailing newline appended; on IOException the trace is printed and
     * null is returned.
     */
    private static String readRawTextFile(Context context, int resId) {
        InputStream inputStream = context.getResources().openRawResource(resId);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Holds the id from the latest initCamera call, which replaces the array each time.
     */
    private int[] cameraTex = new int[1];


    /**
     * Program ids set by initBlurShaders; 0 before it runs or when loadShader failed to link.
     */
    public int prog2D_blur_1st_pass;
    public int prog2D_blur_2nd_pass_and_mask;

    /**
     * Both programs declare #version 300 es, so they need an ES 3 context; the second pass writes
     * a location 1 output, which lands only if a second colour attachment is set up as a draw
     * buffer.
     */
    public void initBlurShaders(){
        checkGLError("initBlurShaders", "before");
        {
            String vsh =
                    "#version 300 es\n" +
                            "in vec2 vPosition;\n" +
                            "in vec2 vTexCoord_2D;\n" +
                            "uniform vec2 uSize_HD;\n" +
                            "out vec2 texCoord2D;\n" +
                            "out ${declaration_H}\n" +
                            "out ${declaration_L}\n" +
                            "void main() {\n" +
                            "  texCoord2D = vTexCoord_2D;\n" +
                            "  ${assignmentV_H} \n" +
                            "  ${assignmentV_L} \n" +
                            "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                            "}";

            int n = 5;
            // The ${...} placeholders come in _H and _L variants: replaceGaussianBlurShaderPart
            // runs first with 13, 13 and H, then with n, n and L, both on sTexture. The fragment
            // source gets the same two calls, so the out and in lines built from ${declaration_*}
            // agree between stages.
            String vshH = Shader.replaceGaussianBlurShaderPart(n, n, Shader.replaceGaussianBlurShaderPart(13, 13, vsh, "H", "sTexture"), "L", "sTexture");

            // Packs results into one texel as (colorH.r, colorL.r, colorH.g, colorL.g), keeping
            // only red and green of each result.
            String fsh =
                    "#version 300 es\n" +
                            "precision highp float;\n" +
                            "uniform sampler2D sTexture;\n" +
                            "in vec2 texCoord2D;\n" +
                            "in ${declaration_H}\n" +
                            "in ${declaration_L}\n" +
                            "layout( location = 0 ) out vec4 fragColor0;\n" +
                            "void main() {\n" +
                            "  vec4 c0 = texture(sTexture, texCoord2D);\n" +
                            "  ${result_H}\n" +
                            "  ${result_L}\n" +
                            "  fragColor0 = vec4(colorH.r, colorL.r, colorH.g, colorL.g);\n" +
                            "}";
            String fshH = Shader.replaceGaussianBlurShaderPart(n, n, Shader.replaceGaussianBlurShaderPart(13, 13, fsh, "H", "sTexture"), "L", "sTexture");

            prog2D_blur_1st_pass = ShadersHelper.loadShader(vshH, fshH);
            // glGetAttribLocation gives -1 for an attribute that is absent or unused; enabling -1
            // records GL_INVALID_VALUE, which the check after the enables logs.
            int hVertex = GLES20.glGetAttribLocation(prog2D_blur_1st_pass, "vPosition");
            int hTexCoord = GLES20.glGetAttribLocation(prog2D_blur_1st_pass, "vTexCoord_2D");
            GLES20.glEnableVertexAttribArray(hVertex);
            GLES20.glEnableVertexAttribArray(hTexCoord);
            checkGLError("initBlurShaders", "glEnableVertexAttribArray");
        }

        {
            // Differs from the first pass's vertex source only in filling ${assignmentH_*} where
            // that one used ${assignmentV_*}.
            String vsh =
                    "#version 300 es\n" +
                            "in vec2 vPosition;\n" +
                            "in vec2 vTexCoord_2D;\n" +
                            "uniform vec2 uSize_HD;\n" +
                            "out vec2 texCoord2D;\n" +
                            "out ${declaration_H}\n" +
                            "out ${declaration_L}\n" +
                            "void main() {\n" +
                            "  texCoord2D = vTexCoord_2D;\n" +
                            "  ${assignmentH_H} \n" +
                            "  ${assignmentH_L} \n" +
                            "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                            "}";

            int n = 5;
            String vshH = Shader.replaceGaussianBlurShaderPart(n, n, Shader.replaceGaussianBlurShaderPart(13, 13, vsh, "H", "sTexture"), "L", "sTexture");

            // fragColor0 compares colorL.g with colorH.r and fragColor1 compares colorL.a with
            // colorH.b; these channel pairs match how the first pass laid out its H and L results.
            // Each output is either transparent zero or the fixed colour, nothing between.
            String fsh =
                    "#version 300 es\n" +
                            "precision highp float;\n" +
                            "uniform sampler2D sTexture;\n"+
                            "uniform sampler2D sTexture1;\n"+

                            "in vec2 texCoord2D;\n" +

                            "in ${declaration_H}\n" +
                            "in ${declaration_L}\n" +


                            "layout( location = 0 ) out vec4 fragColor0;\n"+
                            "layout( location = 1 ) out vec4 fragColor1;\n"+

                            "void main() {\n" +
                            "  vec4 c0 = texture(sTexture, texCoord2D);\n" +
                            "  ${result_H}\n" +
                            "  ${result_L}\n" +
                            "  fragColor0 = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                            "  if (colorL.g > colorH.r)" +
                             " fragColor0 = vec4(0.0, 0.0, 127.0 / 255.0, 67.0 / 255.0);\n" +

                            "  fragColor1 = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                            "  if (colorL.a > colorH.b)" +
                            " fragColor1 = vec4(0.0, 0.0, 127.0 / 255.0, 67.0 / 255.0);\n" +
                            "}";
            String fshH = Shader.replaceGaussianBlurShaderPart(n, n, Shader.replaceGaussianBlurShaderPart(13, 13, fsh, "H", "sTexture"), "L", "sTexture");

            prog2D_blur_2nd_pass_and_mask = ShadersHelper.loadShader(vshH, fshH);
            int hVertex = GLES20.glGetAttribLocation(prog2D_blur_2nd_pass_and_mask, "vPosition");
            int hTexCoord = GLES20.glGetAttribLocation(prog2D_blur_2nd_pass_and_mask, "vTexCoord_2D");
            GLES20.glEnableVertexAttribArray(hVertex);
            GLES20.glEnableVertexAttribArray(hTexCoord);
            ShadersHelper.checkGLError("initBlurShaders", "glEnableVertexAttribArray2");
        }
    }

    /**
     * Creates a GL_TEXTURE_EXTERNAL_OES texture, the target a SurfaceTexture streams into.
     * External textures allow only CLAMP_TO_EDGE wrapping and no mipmaps, hence the clamped wrap
     * and LINEAR filters.
     */
    public int initCamera() {
        checkGLError("initCamera", "before");

        GLES20.glGenTextures(1, cameraTex = new int[1], 0);
        checkGLError("initCamera", "glGenTextures");
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTex[0]);
        checkGLError("initCamera", "glBindTexture");
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
        checkGLError("initCamera", "glTexParameteri1");
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
        checkGLError("initCamera", "glTexParameteri2");
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
        checkGLError("initCamera", "glTexParameteri3");
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
        checkGLError("initCamera", "glTexParameteri4");
        // Unbinding keeps later texture calls on this target from altering the new texture.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        checkGLError("initCamera", "glBindTexture");
        return cameraTex[0];
    }
}
