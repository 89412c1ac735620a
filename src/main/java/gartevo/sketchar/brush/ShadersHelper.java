/*
 * Compiles and links OpenGL ES shader programs from source strings or raw resources, caching each
 * linked program in a static map keyed by its vertex and fragment source so repeated requests
 * reuse one program while it is still valid. checkGLError drains the GL error queue for logging
 * between steps. Instances also build two blur-and-mask programs and an external camera texture.
 * Every GL call here needs a current GL context on the calling thread, and deletePrograms must run
 * in that context to free the cached programs.
 */
package gartevo.sketchar.brush;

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
     * Receives the compile status of both shaders in loadShader; it is shared across all calls
     * rather than allocated per call.
     */
    static private int[] compiled = new int[1];

    /**
     * Cache of linked programs, keyed by the vertex source followed directly by the fragment
     * source, with GL program names as values; for example vert "A" and frag "B" give key "AB".
     */
    static HashMap<String, Integer> programs = new HashMap<>();


    /**
     * glGetError returns one pending flag per call and clears it, so the loop reads until
     * GL_NO_ERROR and logs each flag with the class and step labels. The queue is empty
     * afterwards, so a later check reports only errors raised after this point.
     */
    public static void checkGLError(String className, String op) {
		while(true){
			int error  = GLES20.glGetError();
			if(error == GLES20.GL_NO_ERROR) break;
			L.e("glerror", className + " " + op + ": glError " + error);
		}
    }

    /**
     * Only forgets the cached names and does not delete the GL programs, so the next loadShader
     * for any source builds a fresh program.
     */
    static public void deleteAnotherPrograms(){
        programs.clear();
    }


    /**
     * Deletes each cached program in the current GL context, then empties the map so no stale name
     * is returned later.
     */
    static public void deletePrograms(){
        for (int prog : programs.values()) {
            GLES20.glDeleteProgram(prog);
            L.d("glprograms check", "thread" + Thread.currentThread().getId() + " is deleting program" + prog);
        }
        programs.clear();
    }

    /**
     * Reads a raw resource as source and compiles one shader of the given type. On compile failure
     * it logs the info log under tag, deletes the shader and throws RuntimeException, so any
     * returned value is a nonzero shader name.
     */
    public static int loadGLShader(String tag, Context context, int type, int resId) {
        String code = readRawTextFile(context, resId);
        int shader = GLES20.glCreateShader(type);

        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);

        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

        if (compileStatus[0] == 0) {
            L.e(tag, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }

        // Also catches glCreateShader returning 0, not only the compile failure above.
        if (shader == 0) {
            throw new RuntimeException("Error creating shader.");
        }

        return shader;
    }
    /**
     * Both resources are read to text first, so caching is by source text: two resource ids with
     * identical contents share one program.
     */
    public static int loadShader(Context context, int vert, int frag) {
       return loadShader(readRawTextFile(context, vert), readRawTextFile(context, frag));
    }

    public static int loadShader(String vert, String frag) {
        // glIsProgram guards against a cached name that no longer names a program, for example
        // after the GL context was recreated; the program is then rebuilt and the entry replaced.
        if (programs.containsKey(vert + frag) &&
                GLES20.glIsProgram(programs.get(vert + frag))) {
            return programs.get(vert + frag);
        }

        checkGLError("loadShader", "before glCreateShader");
        int vs = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        checkGLError("loadShader", "glCreateShader");
        GLES20.glShaderSource(vs, vert);
        checkGLError("loadShader", "glShaderSource");
        GLES20.glCompileShader(vs);
        checkGLError("loadShader", "glCompileShader");
        GLES20.glGetShaderiv(vs, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed vertex compile does not stop the method; the handle becomes 0 and the link step
        // below reports the failure.
        if (compiled[0] == 0) {
            L.e("Shader", "Could not compile vshader");
            L.v("Shader", "Could not compile vshader:" + GLES20.glGetShaderInfoLog(vs));
            GLES20.glDeleteShader(vs);
            vs = 0;
        }
        checkGLError("loadShader", "2");

        int fs = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fs, frag);
        GLES20.glCompileShader(fs);
        GLES20.glGetShaderiv(fs, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            L.e("Shader", "Could not compile fshader");
            L.v("Shader", "Could not compile fshader:" + GLES20.glGetShaderInfoLog(fs));
            GLES20.glDeleteShader(fs);
            fs = 0;
        }
        checkGLError("loadShader", "3");

        // Each glGetError in the following debug logs also consumes a pending error flag while
        // reporting it.
        int program = GLES20.glCreateProgram();
        L.d("glprograms check", "thread" + Thread.currentThread().getId() + " is created program" + program);
        L.d("glerror", "glprograms glCreateProgram " + GLES20.glGetError());
        GLES20.glAttachShader(program, vs);
        L.d("glerror", "glAttachShaderv " + GLES20.glGetError());
        GLES20.glAttachShader(program, fs);
        L.d("glerror", "glAttachShaderf " + GLES20.glGetError());
        GLES20.glLinkProgram(program);
        L.d("glerror", "glLinkProgram " + GLES20.glGetError());
        // Deleting attached shaders only flags them; GL frees them once the program is deleted, so
        // the program stays usable.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // On link failure the program is deleted and 0 is returned without caching, so the next
        // call with the same sources tries again.
        if (linked[0] == 0) {
            L.e("Shader", "Could not link program:" + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        programs.put(vert + frag, program);
        checkGLError("loadShader", "4");
        return program;
    }

    /**
     * Each line gets a trailing "\n" because readLine strips line terminators, which keeps GLSL
     * directives such as #version on their own lines. Returns null on IOException after printing
     * the stack trace.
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
            return null;
        }
    }


    /**
     * Program names set by initBlurShaders; 0 where a link failed.
     */
    public int prog2D_blur_1st_pass, prog2D_blur_2nd_pass_and_mask;
    /**
     * Holds the texture name generated by initCamera.
     */
    private int[] cameraTex = new int[1];

    /**
     * Builds both blur programs from GLSL ES 3.00 templates. Each template passes through
     * Shader.replaceGaussianBlurShaderPart twice, first with 13, 13 and "H", then with 5, 5 and
     * "L", both on sTexture, matching the _H and _L placeholder suffixes; the fragment code relies
     * on the substituted text defining colorH and colorL.
     */
    public void initBlurShaders() {
        checkGLError("initBlurShaders", "before");

        // The vertex stage uses the assignmentV placeholders; the fragment stage writes (colorH.r,
        // colorL.r, colorH.g, colorL.g), so one RGBA target holds the red and green results at
        // both kernel sizes, interleaved.
        prog2D_blur_1st_pass = loadShader(
                Shader.replaceGaussianBlurShaderPart (5, 5,
                        Shader.replaceGaussianBlurShaderPart (13, 13,
                                "#version 300 es\n" +
                                        "in vec2 vPosition;\n" +
                                        "in vec2 vTexCoord_2D;\n" +
                                        "uniform vec2 uSize_HD;\n" +
                                        "out vec2 texCoord2D;\n" +
                                        "out ${declaration_H}\n" +
                                        "out ${declaration_L}\n" +
                                        "void main() {\n" +
                                        "  texCoord2D = vTexCoord_2D;\n" +
                                        "  ${assignmentV_H} \n"  +
                                        "  ${assignmentV_L} \n"  +
                                        "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                                        "}", "H", "sTexture"), "L", "sTexture"),

                Shader.replaceGaussianBlurShaderPart (5, 5,
                        Shader.replaceGaussianBlurShaderPart (13, 13,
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
                                        "}", "H", "sTexture"), "L", "sTexture"));

        // Attribute enables are global vertex state, not per program. A location of -1 (attribute
        // absent or program 0) makes the enable raise GL_INVALID_VALUE, which the check below
        // logs.
        int vPositionHandle = GLES20.glGetAttribLocation(prog2D_blur_1st_pass, "vPosition");
        int vTextureCoordHandle =  GLES20.glGetAttribLocation(prog2D_blur_1st_pass, "vTexCoord_2D");
        GLES20.glEnableVertexAttribArray(vPositionHandle);
        GLES20.glEnableVertexAttribArray(vTextureCoordHandle);
        checkGLError("initBlurShaders", "glEnableVertexAttribArray");

        // Same structure, but with the assignmentH placeholders and two outputs at locations 0 and
        // 1, which need two color attachments on the bound framebuffer. When sTexture holds the
        // first pass's packed output, fragColor0 marks pixels where the two-pass L result of
        // source red exceeds the H result, and fragColor1 does the same for source green. Marked
        // pixels get (0, 0, 127/255, 67/255); all others stay fully transparent.
        prog2D_blur_2nd_pass_and_mask = loadShader(
                Shader.replaceGaussianBlurShaderPart (5, 5,
                        Shader.replaceGaussianBlurShaderPart (13, 13,
                                "#version 300 es\n" +
                                        "in vec2 vPosition;\n" +
                                        "in vec2 vTexCoord_2D;\n" +
                                        "uniform vec2 uSize_HD;\n" +
                                        "out vec2 texCoord2D;\n" +
                                        "out ${declaration_H}\n" +
                                        "out ${declaration_L}\n" +
                                        "void main() {\n" +
                                        "  texCoord2D = vTexCoord_2D;\n" +
                                        "  ${assignmentH_H} \n"  +
                                        "  ${assignmentH_L} \n"  +
                                        "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                                        "}", "H", "sTexture"), "L", "sTexture"),

                Shader.replaceGaussianBlurShaderPart (5, 5,
                        Shader.replaceGaussianBlurShaderPart (13, 13,
                                "#version 300 es\n" +
                                        "precision highp float;\n" +
                                        "uniform sampler2D sTexture;\n" +
                                        "uniform sampler2D sTexture1;\n" +
                                        "in vec2 texCoord2D;\n" +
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
                                        "}", "H", "sTexture"), "L", "sTexture"));

        vPositionHandle = GLES20.glGetAttribLocation(prog2D_blur_2nd_pass_and_mask, "vPosition");
        vTextureCoordHandle =  GLES20.glGetAttribLocation(prog2D_blur_2nd_pass_and_mask, "vTexCoord_2D");
        GLES20.glEnableVertexAttribArray(vPositionHandle);
        GLES20.glEnableVertexAttribArray(vTextureCoordHandle);
        checkGLError("initBlurShaders", "glEnableVertexAttribArray2");
    }

    /**
     * External OES textures accept only CLAMP_TO_EDGE wrapping and no mipmap filtering, hence
     * these parameters. Each call allocates a new texture name and unbinds it before returning, so
     * later texture calls do not modify it.
     */
    public int initCamera() {
        checkGLError("initCamera", "before");
        cameraTex = new int[1];
        GLES20.glGenTextures(1, cameraTex, 0);
        checkGLError("initCamera", "glGenTextures");
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTex[0]);
        checkGLError("initCamera", "glBindTexture");
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        checkGLError("initCamera", "glTexParameteri1");
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGLError("initCamera", "glTexParameteri2");
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        checkGLError("initCamera", "glTexParameteri3");
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        checkGLError("initCamera", "glTexParameteri4");
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        checkGLError("initCamera", "glBindTexture");
        return cameraTex[0];
    }

}
