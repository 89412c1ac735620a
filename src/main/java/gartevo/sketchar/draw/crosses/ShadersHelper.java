/*
 * Runs OpenGL ES 2.0 render passes that each draw one quad, full-screen or rotated, from one or
 * two textures into a framebuffer. It also has helpers that build vertex data for those quads and
 * for point markers. Every pass goes through loadShader, which compiles and links a vertex and
 * fragment pair once and keeps the program id in a static map keyed by the two sources, so
 * repeated passes reuse it until deleteCamera deletes them all. initStandart, and initStandartHD
 * for the rotated HD quads, must run before drawing, because passes read the buffers they fill and
 * return early or find nothing while those are null. Inputs sit on fixed texture units: unit 2 for
 * the main input, unit 3 for a second input, unit 1 for the warp pass.
 */
package gartevo.sketchar.draw.crosses;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import gartevo.sketchar.view.L;

public class ShadersHelper {
    /**
     * Static, so one cache of program ids is shared by every instance. Keys are the vertex source
     * concatenated with the fragment source, and only programs that linked are stored.
     */
    static HashMap<String, Integer> programs = new HashMap<String,Integer>();
    /**
     * One-element status buffer reused by every glGetShaderiv and glGetProgramiv call in
     * loadShader. Being static it is shared across instances and overwritten by each query, so it
     * is read right after the query that filled it.
     */
    private static int[] compiled = new int[1];

    /**
     * Cached locations of vPosition, vTexCoord and sTexture for the warp program of useProgrWarp.
     * The value -1 means not looked up yet; once set, they are reused on every later call without
     * asking the program again.
     */
    int ph2 = -1;
    int tch2 = -1;
    int th2 = -1;


    /**
     * Loops because glGetError returns one queued error per call. Draining until GL_NO_ERROR logs
     * every pending error under the label and empties the queue, so the next check reports only
     * new errors.
     */
    public static void checkGLError(String tag, String label) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            L.e(tag, label + ": glError " + error);
        }
    }

    /**
     * Quad corner buffers for the four rotations, filled by initStandart; each holds 4 vertices of
     * (x, y) scaled by the two aspect factors.
     */
    private FloatBuffer standartVertex0;
    private FloatBuffer standartVertex90;
    private FloatBuffer standartVertex180;
    private FloatBuffer standartVertex270;



    /**
     * The same four rotated quads, filled by initStandartHD from its own aspect factors;
     * drawCameraTo with hd set and drawToScreen(int, float) read these.
     */
    private FloatBuffer standartVertex0HD;
    private FloatBuffer standartVertex90HD;
    private FloatBuffer standartVertex180HD;
    private FloatBuffer standartVertex270HD;

    /**
     * Maps an exact angle of 0, 90, 180 or 270 to its quad; any other value, such as 45 or -90,
     * gives null, and the caller has to handle it.
     */
    private FloatBuffer getStandartVertex(int rotation){
        switch (rotation){
            case 0 : return standartVertex0;
            case 90 : return standartVertex90;
            case 180 : return standartVertex180;
            case 270 : return standartVertex270;
        }
        return null;
    }
    /**
     * HD counterpart of getStandartVertex, with the same four accepted angles and null for
     * anything else.
     */
    private FloatBuffer getStandartVertexHD(int rotation){
        switch (rotation){
            case 0 : return standartVertex0HD;
            case 90 : return standartVertex90HD;
            case 180 : return standartVertex180HD;
            case 270 : return standartVertex270HD;
        }
        return null;
    }

    private FloatBuffer cameraVertex;
    private FloatBuffer cameraMvp;
    /**
     * Full-screen quad in clip space, used as the position input of the full-screen passes; their
     * null checks treat a null here as the sign that initStandart has not run yet.
     */
    public FloatBuffer standartVertex2;
    public FloatBuffer standartVertexMat;


    /**
     * Texture coordinates matching standartVertex2 corner for corner; standartTexCoord2 holds the
     * same values for the second input of the two-texture passes.
     */
    public FloatBuffer standartTexCoord;
    private FloatBuffer standartTexCoord2;

    // Handle to shader program
    private int cameraProgram;
    /**
     * Set by initScreen to the id that loadShader returned for the plain 2D texture copy program.
     */
    private int screenProgram;

    // Reference to camera texture
    int cameraTex[];

    // Shader loading utility method
    public static int loadGLShader(String tag, Context context, int type, int resId) {
        // Reads the source from a raw resource, compiles it as the given shader type and returns
        // the shader id. Unlike loadShader, it throws a RuntimeException when compilation fails,
        // after logging the info log and deleting the shader, so a returned value is never 0.
        String code = readRawTextFile(context, resId);
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);

        // Get the compilation status.
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

        // If the compilation failed, delete the shader.
        if (compileStatus[0] == 0) {

            L.e(tag, "Error compiling shader: "
                    + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }

        if (shader == 0) {
            throw new RuntimeException("Error creating shader.");
        }

        return shader;
    }


    /**
     * Loads both sources from raw resources and passes them to the string version, so
     * resource-based programs share the same cache as inline sources.
     */
    public static int loadShader(Context context, int vresId, int fresId) {
        String vsStr = readRawTextFile(context, vresId);
        String fsStr = readRawTextFile(context, fresId);

       return loadShader(vsStr, fsStr);
    }


    /**
     * Returns the cached id only while glIsProgram still reports it as a program, so an id whose
     * program was deleted is rebuilt rather than reused.
     */
    public static int loadShader(String vsStr, String fsStr){
        if (programs.containsKey(vsStr + fsStr) && GLES20.glIsProgram(programs.get(vsStr + fsStr))){
            return programs.get(vsStr + fsStr);
        }

        // load the vertex shader
        int vshader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        checkGLError("loadShader","glCreateShader");
        GLES20.glShaderSource(vshader, vsStr);
        checkGLError("loadShader","glShaderSource");
        GLES20.glCompileShader(vshader);
        checkGLError("loadShader","glCompileShader");
        GLES20.glGetShaderiv(vshader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed compile is logged, with the info log only at verbose level, and the id is set
        // to 0; the link status check below then decides what the method returns.
        if (compiled[0] == 0) {
            L.e("Shader", "Could not compile vshader");
            L.v("Shader", "Could not compile vshader:"+GLES20.glGetShaderInfoLog(vshader));
            GLES20.glDeleteShader(vshader);
            vshader = 0;
        }
        checkGLError("loadShader","2");

        // load the fragment shader
        int fshader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fshader, fsStr);
        GLES20.glCompileShader(fshader);
        GLES20.glGetShaderiv(fshader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            L.e("Shader", "Could not compile fshader");
            L.v("Shader", "Could not compile fshader:"+GLES20.glGetShaderInfoLog(fshader));
            GLES20.glDeleteShader(fshader);
            fshader = 0;
        }
        checkGLError("loadShader","3");

        // create the program object
        int program = GLES20.glCreateProgram();
        // Each step logs the glGetError code at debug level. Reading glGetError also clears that
        // error, so these logs take errors that the later checkGLError call would otherwise
        // report.
        L.d("glerror", "glCreateProgram " + GLES20.glGetError());
        GLES20.glAttachShader(program, vshader);
        L.d("glerror", "glAttachShaderv " + GLES20.glGetError());
        GLES20.glAttachShader(program, fshader);
        L.d("glerror", "glAttachShaderf " + GLES20.glGetError());
        GLES20.glLinkProgram(program);
        L.d("glerror", "glLinkProgram " + GLES20.glGetError());
        // Shaders can be deleted right after linking: GL only flags them for deletion while they
        // stay attached, and the linked program keeps working without them.
        GLES20.glDeleteShader(vshader);
        GLES20.glDeleteShader(fshader);
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, compiled, 0);
        // On link failure the program is deleted and 0 is returned without caching, so the next
        // call with the same sources tries to build it again.
        if (compiled[0] == 0) {
            L.e("Shader", "Could not link program:" + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        // Stored only after a successful link, under the same concatenated key that is checked at
        // the top.
        programs.put(vsStr + fsStr,new Integer(program));
        checkGLError("loadShader","4");
        return program;
    }

    /**
     * Reads the whole resource line by line and rejoins the lines with "\n", so every line, the
     * last one included, ends with a newline; returns null if reading throws IOException.
     */
    private static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream));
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
     * Draws one full-screen pass of fss into outFbo with two inputs: texperemennaya on unit 2 as
     * sTexture and camera on unit 3 as sTexture2, plus thresh as the float uniform threshStd. fss
     * can read only the varyings textureCoordinate and textureCoordinate2, since those are what
     * the vertex shader below writes; missing uniforms or attributes are only logged.
     */
    public void combineInOne(int texperemennaya, int camera, int outFbo, String fss, double thresh){

        String vss =
                "" +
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
        // prepare shaders and OpenGL program
        int program = loadShader(vss, fss);
        // glClear runs before glClearColor, so this clear uses the clear color already current in
        // the context; the transparent black set next takes effect for later clears.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outFbo);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0f, 0f, 0f ,0f);
        L.d("glerror", "glBindFramebuffer2 " + GLES20.glGetError());
        GLES20.glUseProgram(program);
        L.d("glerror", "glUseProgram3 "  + GLES20.glGetError() + " input:" + texperemennaya + " output:" + outFbo + " program:" + program);

        int mPositionHandle =
                GLES20.glGetAttribLocation(program, "vPosition");
        if (mPositionHandle == -1) L.e("Shader param not found","vPosition");
        int mTextureCoordHandle =
                GLES20.glGetAttribLocation(program, "vTexCoord");
        if (mTextureCoordHandle == -1) L.e("Shader param not found", "vTexCoord");
        int mTextureCoord4Handle =
                GLES20.glGetAttribLocation(program, "vTexCoord2");
        if (mTextureCoord4Handle == -1) L.e("Shader param not found", "vTexCoord2");
        int mSamplerLoc =
                GLES20.glGetUniformLocation(program, "sTexture");
        if (mSamplerLoc == -1) L.e("Shader param not found", "sTexture");
        int mSamplerLoc2 =
                GLES20.glGetUniformLocation(program, "sTexture2");
        if (mSamplerLoc2 == -1) L.e("Shader param not found", "sTexture2");
        int mThreshLoc =
                GLES20.glGetUniformLocation(program, "threshStd");
        if (mThreshLoc == -1) L.e("Shader param not found", "threshStd");

        // Uniform values go to the program currently in use, so they are set only after
        // glUseProgram above; the sampler values 2 and 3 must match the texture units bound just
        // below.
        GLES20.glUniform1i(mSamplerLoc, 2);
        GLES20.glUniform1i(mSamplerLoc2, 3);
        GLES20.glUniform1f(mThreshLoc, (float) thresh);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texperemennaya);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, camera);

        // Returns without drawing if initStandart has not filled the quad buffers yet; by then the
        // target has already been bound and cleared, so it is left empty.
        if (standartVertex2 != null) {
            GLES20.glVertexAttribPointer(
                    mPositionHandle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, standartVertex2);
        }else return;

        if (standartTexCoord != null) {
            GLES20.glVertexAttribPointer(
                    mTextureCoordHandle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, standartTexCoord);

        }else return;

        // Only this attribute is checked for a location before its pointer is set; the position
        // and first coordinates rely on the buffer null checks above.
        if (mTextureCoord4Handle != -1){
            GLES20.glVertexAttribPointer(
                    mTextureCoord4Handle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, standartTexCoord2);
        }

        if (mPositionHandle != -1) {
            GLES20.glEnableVertexAttribArray(mPositionHandle);
        }
        if (mTextureCoordHandle != -1) {
            GLES20.glEnableVertexAttribArray(mTextureCoordHandle);
        }
        if (mTextureCoord4Handle != -1) {
            GLES20.glEnableVertexAttribArray(mTextureCoord4Handle);
            L.d("glerror", "glEnableVertexAttribArray2 " + GLES20.glGetError());
        }



        // Four vertices as a triangle strip give two triangles, (v0, v1, v2) and (v1, v2, v3),
        // which with the corner order of standartVertex2 cover the whole target.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        L.d("glerror","glDrawArrays4 "  + GLES20.glGetError());
    }


    /**
     * Deletes every cached program from any instance, since the map is static, and empties the
     * map. The next loadShader call for any source pair then compiles and links anew. No texture
     * is touched.
     */
    public void deleteCamera(){
        for (int program: programs.values()){
            GLES20.glDeleteProgram(program);
        }
        programs.clear();
    }

    /**
     * Copies the external camera texture on unit 2 into fbo through a full-screen quad, with the
     * same texture coordinates as the other passes.
     */
    public void drawCameraStandart(int fbo, float angle, boolean hd, int camera){
        String fss =
                "" +
                        "#extension GL_OES_EGL_image_external : require\n" +
                        "precision highp float;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "varying vec2 texCoord;\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(sTexture,texCoord);\n" +
                        "}";

        // The framebuffer is bound only for angles that are multiples of 180, such as 0 or 180;
        // for 90 or 270 the draw goes to whichever framebuffer is already bound.
        if (angle % 180f == 0f) GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);

        String vss = ""
                + "attribute vec2 vPosition;\n"
                + "attribute vec2 vTexCoord;\n" +
                "varying vec2 texCoord;\n" +
                "void main() {\n" +
                "  texCoord = vTexCoord;\n" +
                "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                "}";


        int program = loadShader(vss, fss);
        GLES20.glUseProgram(program);
        int mPositionHandle =
                GLES20.glGetAttribLocation(program, "vPosition");
        if (mPositionHandle == -1) L.e("Shader param not found","vPosition");
        int mTextureCoordHandle =
                GLES20.glGetAttribLocation(program, "vTexCoord");
        if (mTextureCoordHandle == -1) L.e("Shader param not found","vTexCoord");
        int mSamplerLoc =
                GLES20.glGetUniformLocation(program, "sTexture");
        if (mSamplerLoc == -1) L.e("Shader param not found","sTexture");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        // Camera frames arrive as an external OES texture. It is bound to GL_TEXTURE_EXTERNAL_OES
        // and sampled with samplerExternalOES, which needs the extension line at the top of the
        // fragment shader.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, camera);
        GLES20.glUniform1i(mSamplerLoc, 2);

        if (angle % 180f == 0f) {
            GLES20.glVertexAttribPointer(
                    mPositionHandle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, standartVertex2);
        }else{
            GLES20.glVertexAttribPointer(
                    mPositionHandle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, standartVertex2);
        }

        GLES20.glVertexAttribPointer(
                mTextureCoordHandle, 2,
                GLES20.GL_FLOAT, false,
                2 * 4, standartTexCoord);

        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glEnableVertexAttribArray(mTextureCoordHandle);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        L.d("glerror","glDrawArrays3" + GLES20.glGetError());
    }

    /**
     * Draws the external camera texture into fbo using the rotated quad for angle, taken from the
     * HD set when hd is true. The angle is cast to int, so it must be exactly 0, 90, 180 or 270;
     * any other value, such as 45, finds no quad, and the method returns before binding anything.
     */
    public void drawCameraTo(int fbo, float angle, boolean hd, int camera){
        String fss =
                "" +
                        "#extension GL_OES_EGL_image_external : require\n" +
                        "precision highp float;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "varying vec2 texCoord;\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(sTexture,texCoord);\n" +
                        "}";

        FloatBuffer standartVertex22 = hd ? getStandartVertexHD((int) angle) : getStandartVertex((int) angle);
        if (standartVertex22 == null) return;

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);

        String vss = ""
                + "attribute vec2 vPosition;\n"
                + "attribute vec2 vTexCoord;\n" +
                "varying vec2 texCoord;\n" +
                "void main() {\n" +
                "  texCoord = vTexCoord;\n" +
                "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                "}";


        int program = loadShader(vss, fss);
        GLES20.glUseProgram(program);
        int mPositionHandle =
                GLES20.glGetAttribLocation(program, "vPosition");
        // A missing vPosition is treated as a stale cached program: every cached program is
        // deleted and the whole draw is repeated, so loadShader compiles and links this pair
        // again.
        if (mPositionHandle == -1) {
            L.e("Shader param not found","vPosition");
            deleteCamera();
            drawCameraTo(fbo, angle, hd, camera);
            return;
        }
        int mTextureCoordHandle =
                GLES20.glGetAttribLocation(program, "vTexCoord");
        if (mTextureCoordHandle == -1) L.e("Shader param not found","vTexCoord");
        int mSamplerLoc =
                GLES20.glGetUniformLocation(program, "sTexture");
        if (mSamplerLoc == -1) L.e("Shader param not found","sTexture");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, camera);
        GLES20.glUniform1i(mSamplerLoc, 2);



        // Positions come from the rotated quad while texture coordinates stay fixed, so turning
        // the corners turns the camera image in the output.
        GLES20.glVertexAttribPointer(
                mPositionHandle, 2,
                GLES20.GL_FLOAT, false,
                2 * 4, standartVertex22);


        GLES20.glVertexAttribPointer(
                mTextureCoordHandle, 2,
                GLES20.GL_FLOAT, false,
                2 * 4, standartTexCoord);

        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glEnableVertexAttribArray(mTextureCoordHandle);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        L.d("glerror","glDrawArrays3" + GLES20.glGetError());
    }

    /**
     * Draws texture t to the default framebuffer with the unrotated full-screen quad; does nothing
     * before initStandart.
     */
    public void drawToScreen(int t){
        if (standartVertex2==null) return;
        drawToScreen(t, standartVertex2);
    }

    /**
     * Maps a screen rotation to an HD quad turned by a quarter turn: 0 uses the 90 quad, 180 uses
     * 270, 90 uses 0, and 270 uses 180. The int cast happens before % 360, so rotation 90 gives
     * (int)0 % 360 = 0. Other angles, such as 45, find no HD quad, and null is passed on.
     */
    public void drawToScreen(int t, float rotation){
        if (rotation%180f==0f) drawToScreen(t, getStandartVertexHD((int)(rotation+90f)%360));
        else drawToScreen(t, getStandartVertexHD((int)(rotation-90f)%360));
    }

    /**
     * Copies texture t, sampled as an ordinary 2D texture on unit 2, onto framebuffer 0 using the
     * given corner buffer; the parameter hides the field of the same name. The sources match
     * initScreen exactly, so both share one cached program.
     */
    public void drawToScreen(int t, FloatBuffer standartVertex2){
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        String vss = ""
                + "attribute vec2 vPosition;\n"
                + "attribute vec2 vTexCoord;\n" +
                "varying vec2 texCoord;\n" +
                "void main() {\n" +
                "  texCoord = vTexCoord;\n" +
                "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                "}";

        String fss =
                "" +
                        "precision highp float;\n" +
                        "uniform sampler2D sTexture;\n" +
                        "varying vec2 texCoord;\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(sTexture,texCoord);\n" +
                        "}";

        int program = loadShader(vss, fss);

        GLES20.glUseProgram(program);
        int mPositionHandle =
                GLES20.glGetAttribLocation(program, "vPosition");
        if (mPositionHandle == -1) L.e("Shader param not found","vPosition");
        int mTextureCoordHandle =
                GLES20.glGetAttribLocation(program, "vTexCoord");
        if (mTextureCoordHandle == -1) L.e("Shader param not found","vTexCoord");
        int mSamplerLoc =
                GLES20.glGetUniformLocation(program, "sTexture");
        if (mSamplerLoc == -1) L.e("Shader param not found","sTexture");


        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t);
        GLES20.glUniform1i(mSamplerLoc, 2);

        GLES20.glVertexAttribPointer(
                mPositionHandle, 2,
                GLES20.GL_FLOAT, false,
                2 * 4, standartVertex2);


        GLES20.glVertexAttribPointer(
                mTextureCoordHandle, 2,
                GLES20.GL_FLOAT, false,
                2 * 4, standartTexCoord);

        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glEnableVertexAttribArray(mTextureCoordHandle);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }


    /**
     * Creates one texture, keeps it in cameraTex and returns its id. Clamp-to-edge wrapping and
     * linear filtering without mipmaps are settings an external OES texture accepts.
     */
    public int initCamera(){
        cameraTex = new int[1];
        // Create the camera texture(s) setup for OpenGL ES rendering
        GLES20.glGenTextures(1, cameraTex, 0);

        // Bind the new OpenGL texture to the "external" (OES) target
        // 0x8D65 = GL_TEXTURE_EXTERNAL_OES
        GLES20.glBindTexture(0x8D65 , cameraTex[0]);
        // Set up the default filter modes and other parameters
        GLES20.glTexParameteri(0x8D65,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(0x8D65,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(0x8D65,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(0x8D65,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        return cameraTex[0];
    }

    /**
     * Load the screen shader program in the OpenGL context
     */
    public void initScreen() {
        // Compiles and links the plain 2D texture copy program and keeps its id. Since
        // drawToScreen uses the same two sources, calling this first means the first drawToScreen
        // finds the program in the cache.
        String vss = ""
                + "attribute vec2 vPosition;\n"
                + "attribute vec2 vTexCoord;\n" +
                "varying vec2 texCoord;\n" +
                "void main() {\n" +
                "  texCoord = vTexCoord;\n" +
                "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                "}";

        String fss =
                "" +
                        "precision highp float;\n" +
                        "uniform sampler2D sTexture;\n" +
                        "varying vec2 texCoord;\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(sTexture,texCoord);\n" +
                        "}";
        screenProgram = loadShader(vss, fss);
    }

    /**
     * Initialize the standart vertices and texture coordinates for a full face quad
     */
    public void initStandart(float aspectHDScreenTo16by9,float aspectSquireBitmapTo16by9){
        // Fills the four rotated quads from two factors, s = aspectSquireBitmapTo16by9 and h =
        // aspectHDScreenTo16by9, then the unscaled full-screen quad and both texture coordinate
        // sets. Each buffer is a 32-byte direct buffer in native byte order holding 4 vertices of
        // 2 floats, so GL can read it from memory. position(0) after put makes GL start at the
        // first value.
        float[] coords = new float[8];

        // The 0 quad is standartVertex2 scaled, x by s and y by h. With s = 1 and h = 0.75 it
        // spans x from -1 to 1 and y from -0.75 to 0.75.
        coords[0]=1f*aspectSquireBitmapTo16by9;///VERSION 0
        coords[1]=-1f*aspectHDScreenTo16by9;
        coords[2]=-1f*aspectSquireBitmapTo16by9;
        coords[3]=-1f*aspectHDScreenTo16by9;
        coords[4]=1f*aspectSquireBitmapTo16by9;
        coords[5]=1f*aspectHDScreenTo16by9;
        coords[6]=-1f*aspectSquireBitmapTo16by9;
        coords[7]=1f*aspectHDScreenTo16by9;

        standartVertex0 =
                ByteBuffer.allocateDirect(32).order(
                        ByteOrder.nativeOrder()).asFloatBuffer();
        standartVertex0.put(coords);
        standartVertex0.position(0);


        float[] coords90 = new float[8];

        // Each corner of the 0 quad turned clockwise by 90 degrees, (x, y) to (y, -x), so the
        // first corner (s, -h) becomes (-h, -s). Width and height swap: with s = 1 and h = 0.75 it
        // spans x from -0.75 to 0.75 and y from -1 to 1.
        coords90[0]=-1f*aspectHDScreenTo16by9;///VERSION 90
        coords90[1]=-1f*aspectSquireBitmapTo16by9;
        coords90[2]=-1f*aspectHDScreenTo16by9;
        coords90[3]=1f*aspectSquireBitmapTo16by9;
        coords90[4]=1f*aspectHDScreenTo16by9;
        coords90[5]=-1f*aspectSquireBitmapTo16by9;
        coords90[6]=1f*aspectHDScreenTo16by9;
        coords90[7]=1f*aspectSquireBitmapTo16by9;

        standartVertex90 =
                ByteBuffer.allocateDirect(32).order(
                        ByteOrder.nativeOrder()).asFloatBuffer();
        standartVertex90.put(coords90);
        standartVertex90.position(0);

        float[] coords180 = new float[8];

        // Each corner of the 0 quad negated, a half turn, so (s, -h) becomes (-s, h); the extent
        // stays that of the 0 quad.
        coords180[0]=-1f*aspectSquireBitmapTo16by9;///VERSION 180
        coords180[1]=1f*aspectHDScreenTo16by9;
        coords180[2]=1f*aspectSquireBitmapTo16by9;
        coords180[3]=1f*aspectHDScreenTo16by9;
        coords180[4]=-1f*aspectSquireBitmapTo16by9;
        coords180[5]=-1f*aspectHDScreenTo16by9;
        coords180[6]=1f*aspectSquireBitmapTo16by9;
        coords180[7]=-1f*aspectHDScreenTo16by9;

        standartVertex180 =
                ByteBuffer.allocateDirect(32).order(
                        ByteOrder.nativeOrder()).asFloatBuffer();
        standartVertex180.put(coords180);
        standartVertex180.position(0);


        float[] coords270 = new float[8];

        // Each corner of the 0 quad turned counterclockwise by 90 degrees, (x, y) to (-y, x), so
        // (s, -h) becomes (h, s); this is the opposite quarter turn of the 90 quad.
        coords270[0]=1f*aspectHDScreenTo16by9;///VERSION 270
        coords270[1]=1f*aspectSquireBitmapTo16by9;
        coords270[2]=1f*aspectHDScreenTo16by9;
        coords270[3]=-1f*aspectSquireBitmapTo16by9;
        coords270[4]=-1f*aspectHDScreenTo16by9;
        coords270[5]=1f*aspectSquireBitmapTo16by9;
        coords270[6]=-1f*aspectHDScreenTo16by9;
        coords270[7]=-1f*aspectSquireBitmapTo16by9;



        standartVertex270 =
                ByteBuffer.allocateDirect(32).order(
                        ByteOrder.nativeOrder()).asFloatBuffer();
        standartVertex270.put(coords270);
        standartVertex270.position(0);



        // Corners in strip order bottom right, bottom left, top right, top left; any quad drawn
        // with the shared texture coordinates has to keep this order.
        standartVertex2 =
                ByteBuffer.allocateDirect(4*2*4).order(
                        ByteOrder.nativeOrder()).asFloatBuffer();
        float[] coords2 = new float[] {
                1.0f, -1.0f,//1 2  0 3   image 0 1  2 0
                -1.0f, -1.0f,//bottom left
                1.0f,  1.0f,// top right
                -1.0f,  1.0f}; // top left
        standartVertex2.put(coords2);
        standartVertex2.position(0);

        // Texture coordinate per corner: bottom right (1, 1), bottom left (0, 1), top right (1,
        // 0), top left (0, 0). Clip-space y = -1 thus samples t = 1 and y = 1 samples t = 0, so
        // the texture's t axis runs from the top of the target down.
        float[] W = new float[]{
                1.0f, 1.0f,//1 2  0 3   image 0 1  2 0
                0.0f, 1.0f,//bottom left
                1.0f,  0.0f,// top right
                0.0f,  0.0f}; // top left
        standartTexCoord =
                ByteBuffer.allocateDirect(4*2*4).order(
                        ByteOrder.nativeOrder()).asFloatBuffer();
        standartTexCoord.put(W);
        standartTexCoord.position(0);

        // Same values in a separate buffer, used as vTexCoord2 in the two-input passes, so both
        // inputs are sampled at the same place for each pixel.
        standartTexCoord2 =
                ByteBuffer.allocateDirect(4*2*4).order(
                        ByteOrder.nativeOrder()).asFloatBuffer();
        standartTexCoord2.put(W);
        standartTexCoord2.position(0);
    }


    /**
     * Same layout and rotation rules as the first part of initStandart, written into the HD
     * buffers, so the HD set can carry different aspect factors from the plain set. The
     * full-screen quad and texture coordinates are not touched here.
     */
    public void initStandartHD(float aspectHDScreenTo16by9,float aspectSquireBitmapTo16by9) {
        float[] coords = new float[8];

        coords[0] = 1f * aspectSquireBitmapTo16by9;///VERSION 0
        coords[1] = -1f * aspectHDScreenTo16by9;
        coords[2] = -1f * aspectSquireBitmapTo16by9;
        coords[3] = -1f * aspectHDScreenTo16by9;
        coords[4] = 1f * aspectSquireBitmapTo16by9;
        coords[5] = 1f * aspectHDScreenTo16by9;
        coords[6] = -1f * aspectSquireBitmapTo16by9;
        coords[7] = 1f * aspectHDScreenTo16by9;

        standartVertex0HD =
                ByteBuffer.allocateDirect(32).order(
                        ByteOrder.nativeOrder()).asFloatBuffer();
        standartVertex0HD.put(coords);
        standartVertex0HD.position(0);


        float[] coords90 = new float[8];

        coords90[0] = -1f * aspectHDScreenTo16by9;///VERSION 90
        coords90[1] = -1f * aspectSquireBitmapTo16by9;
        coords90[2] = -1f * aspectHDScreenTo16by9;
        coords90[3] = 1f * aspectSquireBitmapTo16by9;
        coords90[4] = 1f * aspectHDScreenTo16by9;
        coords90[5] = -1f * aspectSquireBitmapTo16by9;
        coords90[6] = 1f * aspectHDScreenTo16by9;
        coords90[7] = 1f * aspectSquireBitmapTo16by9;

        standartVertex90HD =
                ByteBuffer.allocateDirect(32).order(
                        ByteOrder.nativeOrder()).asFloatBuffer();
        standartVertex90HD.put(coords90);
        standartVertex90HD.position(0);

        float[] coords180 = new float[8];

        coords180[0] = -1f * aspectSquireBitmapTo16by9;///VERSION 180
        coords180[1] = 1f * aspectHDScreenTo16by9;
        coords180[2] = 1f * aspectSquireBitmapTo16by9;
        coords180[3] = 1f * aspectHDScreenTo16by9;
        coords180[4] = -1f * aspectSquireBitmapTo16by9;
        coords180[5] = -1f * aspectHDScreenTo16by9;
        coords180[6] = 1f * aspectSquireBitmapTo16by9;
        coords180[7] = -1f * aspectHDScreenTo16by9;

        standartVertex180HD =
                ByteBuffer.allocateDirect(32).order(
                        ByteOrder.nativeOrder()).asFloatBuffer();
        standartVertex180HD.put(coords180);
        standartVertex180HD.position(0);


        float[] coords270 = new float[8];

        coords270[0] = 1f * aspectHDScreenTo16by9;///VERSION 270
        coords270[1] = 1f * aspectSquireBitmapTo16by9;
        coords270[2] = 1f * aspectHDScreenTo16by9;
        coords270[3] = -1f * aspectSquireBitmapTo16by9;
        coords270[4] = -1f * aspectHDScreenTo16by9;
        coords270[5] = 1f * aspectSquireBitmapTo16by9;
        coords270[6] = -1f * aspectHDScreenTo16by9;
        coords270[7] = -1f * aspectSquireBitmapTo16by9;


        standartVertex270HD =
                ByteBuffer.allocateDirect(32).order(
                        ByteOrder.nativeOrder()).asFloatBuffer();
        standartVertex270HD.put(coords270);
        standartVertex270HD.position(0);
    }

    /**
     * Turns each (x, y) pixel pair in coordinates into numberOfParticlesInCross points on a circle
     * of radiusPixels around it, in scaled clip space. Pairs are read at even indices, so an
     * odd-sized list throws on the last get. The array holds 2 * numberOfParticlesInCross floats
     * per point, and point p starts at index 2p * numberOfParticlesInCross because j = 2p.
     */
    public float[] makeCircles(ArrayList<Float> coordinates, int w, int h, int radiusPixels, int numberOfParticlesInCross, float aspectHDScreenTo16by9,float aspectSquireBitmapTo16by9) {
        float[] crosses = new float[numberOfParticlesInCross*coordinates.size()];
        // The angle step between neighbouring points is 2π / numberOfParticlesInCross, for example
        // π/2 for 4 points; below, only the first entry of raznica is read.
        float baseRaznitsaMezgy = (float)(2d*Math.PI/numberOfParticlesInCross);
        float[] raznica = new float[]{baseRaznitsaMezgy, baseRaznitsaMezgy, baseRaznitsaMezgy, baseRaznitsaMezgy};
        for (int j=0; j<coordinates.size();j+=2){
            // для текущих координат
            float x0px = coordinates.get(j);
            float y0px = coordinates.get(j+1);
            // находим размер для счетчика массива по кресту
            int k0 = j*numberOfParticlesInCross;
            for (int  i=0; i<numberOfParticlesInCross;i++){
                // Starts two steps before angle 0, so with 4 points the angles are -π, -π/2, 0 and
                // π/2.
                double  angle =  raznica[0]*(i-2);
                double xprime = x0px + radiusPixels * Math.cos(angle);
                double yprime = y0px + radiusPixels * Math.sin(angle);
                // Pixel to clip space: x = (2·px / w − 1) · aspectHD and y = −(2·py / h − 1) ·
                // aspectSquire, where the minus turns downward pixel y into upward clip y. For w =
                // 720, h = 1280, px = 540 and py = 320 with both factors 1, this gives x = 0.5 and
                // y = 0.5.
                float x = ((float) xprime * 2f / w - 1f) * aspectHDScreenTo16by9;
                float y = -(float)(2f * yprime / h -1f) * aspectSquireBitmapTo16by9;
                crosses[k0 + i*2] =  x;
                crosses[k0 + i*2+1] =  y;
            }
        }
        return crosses;
    }


    /**
     * Turns each pixel pair into the four end points of a plus sign with arm length radiusPixels,
     * as clip-space floats. 16 * size / 4 is 4 floats per list entry, which is 8 per point, and
     * point p starts at index 8p.
     */
    public float[] makeCrosses(ArrayList<Float> coordinates, int w, int h, int radiusPixels, float aspectHDScreenTo16by9,float aspectSquireBitmapTo16by9) {
        float[] crosses = new float[16*coordinates.size()/4];
        float baseRaznitsaMezgy = (float)(Math.PI/2d);
        // Angles 0, π, π/2 and 3π/2 give the order right, left, then +y and −y in pixels, so
        // consecutive pairs form the horizontal arm and then the vertical arm. With radius 10
        // around (100, 100), this gives (110, 100), (90, 100), (100, 110) and (100, 90) before
        // conversion.
        float[] raznica = new float[]{0*baseRaznitsaMezgy, 2*baseRaznitsaMezgy, 1*baseRaznitsaMezgy, 3*baseRaznitsaMezgy};
        for (int j=0; j<coordinates.size();j+=2){
            // для текущих координат
            float x0px = coordinates.get(j);
            float y0px = coordinates.get(j+1);
            // находим размер для счетчика массива по кресту
            int k0 = j*16/4;
            for (int  i=0; i<4;i++){
                double  angle =  raznica[i];
                double xprime = x0px + radiusPixels * Math.cos(angle);
                double yprime = y0px + radiusPixels * Math.sin(angle);
                float x = ((float) xprime * 2f / w - 1f) * aspectHDScreenTo16by9;
                float y = -(float)(2f * yprime / h -1f) * aspectSquireBitmapTo16by9;
                crosses[k0 + i*2] =  x;
                crosses[k0 + i*2+1] =  y;
            }
        }
        return crosses;
    }

    /**
     * Builds 2·circlePixels + 3 vertices per point: the center, circlePixels outer circle points,
     * a repeat of the first outer point, the center again, then circlePixels inner points at a
     * third of the radius. With circlePixels = 4 that is 11 vertices or 22 floats, and point p
     * starts at index 22p.
     */
    public float[] makeDoubledCircles(ArrayList<Float> coordinates, int w, int h, int radiusPixels, int circlePixels, float aspectHDScreenTo16by9,float aspectSquireBitmapTo16by9) {
        float[] crosses = new float[(circlePixels*2+3)*coordinates.size()];
        float baseRaznitsaMezgy = (float)(2d*Math.PI/circlePixels);
        for (int j=0; j<coordinates.size();j+=2){
            // для текущих координат
            float x0 = coordinates.get(j);
            float y0 = coordinates.get(j+1);
            // находим размер для счетчика массива по кресту
            int k0 = j*(circlePixels*2+3);
            {
                // center point
                float xstand = (x0 * 2f / w - 1f) * aspectHDScreenTo16by9;
                float ystand = -(y0 * 2f / h - 1f) * aspectSquireBitmapTo16by9;
                crosses[k0 + 0] =  xstand;
                crosses[k0 + 1] =  ystand;
            }
            // круг
            for (int  i=1; i<circlePixels+1;i++){
                // Same start two steps before angle 0 as makeCircles, so vertex 1 sits at angle
                // −step.
                double  angle =  baseRaznitsaMezgy*(i-2);
                double xprime = x0 + radiusPixels * Math.cos(angle);
                double yprime = y0 + radiusPixels * Math.sin(angle);
                float x = ((float) xprime * 2f / w - 1f) * aspectHDScreenTo16by9;
                float y = -(float)(2f * yprime / h -1f) * aspectSquireBitmapTo16by9;
                crosses[k0 + i*2] =  x;
                crosses[k0 + i*2+1] =  y;
            }

            // close the outer circle with its first point, then return to the center
            crosses[k0 + (circlePixels+1)*2+0] =  crosses[k0 + 1*2+0];
            crosses[k0 + (circlePixels+1)*2+1] =  crosses[k0 + 1*2+1];

            crosses[k0 + (circlePixels+1)*2+2] =  crosses[k0 + 0*2+0];
            crosses[k0 + (circlePixels+1)*2+3] =  crosses[k0 + 0*2+1];

            // inner circle with a third of the radius
            for (int  i=circlePixels+3; i<2*circlePixels+3;i++) {
                double angle = baseRaznitsaMezgy * (i - 2);
                double xprime = x0 +  radiusPixels * Math.cos(angle)/3d;
                double yprime = y0 +  radiusPixels * Math.sin(angle)/3d;
                float x = ((float) xprime * 2f / w - 1f) * aspectHDScreenTo16by9;
                float y = -(float) (2f * yprime / h - 1f) * aspectSquireBitmapTo16by9;
                crosses[k0 + i * 2 + 0] = x;
                crosses[k0 + i * 2 + 1] = y;
            }
        }
        return crosses;
    }

    /**
     * Two passes through useShader with the Shader sources for w and h. The X_COORD variant reads
     * startingTextureR and renders into framebuffer textureSameR2; the Y_COORD variant then reads
     * textureSameR1 and renders into fboR. The second pass sees the first pass's output only when
     * textureSameR1 is the texture attached to framebuffer textureSameR2.
     */
    public void useBoxBlur11(int startingTextureR,int textureSameR1, int textureSameR2, int fboR, int w, int h){
        useShader(
                startingTextureR,
                textureSameR2,
                Shader.fssBoxBlurR11(Shader.X_COORD),
                Shader.vssBoxBlurR11(w, h, Shader.X_COORD)
        );
        useShader(
                textureSameR1,
                fboR,
                Shader.fssBoxBlurR11(Shader.Y_COORD),
                Shader.vssBoxBlurR11(w, h, Shader.Y_COORD)
        );
    }

    /**
     * Same two-pass order as useBoxBlur11 with the R7 sources from Shader, and the same pairing of
     * textureSameR1 with framebuffer textureSameR2.
     */
    public void useBoxBlur7(int startingTextureR,int textureSameR1, int textureSameR2, int fboR, int w, int h){
        useShader(
                startingTextureR,
                textureSameR2,
                Shader.fssBoxBlurR7(Shader.X_COORD),
                Shader.vssBoxBlurR7(w, h, Shader.X_COORD));
        useShader(
                textureSameR1,
                fboR,
                Shader.fssBoxBlurR7(Shader.Y_COORD),
                Shader.vssBoxBlurR7(w, h, Shader.Y_COORD)
        );
    }


    /**
     * Draws the texture bound to unit 1 as a four-corner quad of any shape into
     * framebufferCrosses, clearing it first. The list holds 8 corner values in clip space in the
     * strip order of standartVertex2, then one weight per corner at indices 8 to 11; fewer than 12
     * entries throws. The caller binds the texture, since this method binds none.
     */
    public void useProgrWarp(int framebufferCrosses, ArrayList<Float> arrayOfRectOnScreenCoordsInFloat) {


        // Texture coordinates arrive multiplied by each corner's weight and are divided by the
        // interpolated w per fragment. This gives projective interpolation across the quad rather
        // than plain linear interpolation, so the image does not bend along the diagonal the two
        // triangles share.
        String fragmentShaderCode3 =
                "precision " +
                        "highp float;\n" +
                        "uniform sampler2D sTexture;\n" +
                        "varying vec4 texCoord;\n" +
                        "uniform float transparence;\n" +
                        "void main() {\n" +
                        " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , " +
                        "texCoord.y/texCoord.w))" +
                        "*vec4(1.0,1.0,1.0,transparence);}";

        String vertexShaderCode3 =
                "" +
                        "attribute vec2 vPosition;\n" +
                        "attribute vec4 vTexCoord;\n" +
                        "varying vec4 texCoord;\n" +
                        "void main() {\n" +
                        "  texCoord = vTexCoord;\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                        "}";

        // generate Program
        int program2 = loadShader(vertexShaderCode3, fragmentShaderCode3);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferCrosses);


        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0f, 0f, 0f ,0f);
        L.d("glerror", "glBindFramebuffer1 " + GLES20.glGetError());
        GLES20.glUseProgram(program2);
        L.d("glerror","glUseProgram2 "  + GLES20.glGetError());
        // Locations are looked up, and the attribute arrays enabled, only on the first call of
        // this instance; later calls reuse them and rely on loadShader returning a program with
        // the same layout.
        if (ph2 == -1) {
            ph2 = GLES20.glGetAttribLocation(program2, "vPosition");
            GLES20.glEnableVertexAttribArray(ph2);
        }
        if (ph2 == -1) L.e("Shader param not found","vPosition");
        if (tch2 == -1) {
            tch2 = GLES20.glGetAttribLocation(program2, "vTexCoord");
            GLES20.glEnableVertexAttribArray(tch2);
        }
        if (tch2 == -1) L.e("Shader param not found","vTexCoord");
        if (th2 == -1){
            th2 =
                    GLES20.glGetUniformLocation(program2, "sTexture");
        }
        if (th2 == -1){
            L.e("Shader param not found","sTexture");
        }
        // The sampler reads texture unit 1, unlike the unit 2 used by the other single-input
        // passes.
        GLES20.glUniform1i(th2, 1);

        // the first eight values are the quad corners in OpenGL coordinates
        float[] pointOfRect = new float[8];
        for (int i=0;i<8;i++){
            pointOfRect[i] = arrayOfRectOnScreenCoordsInFloat.get(i);
        }

        // Logging only: maps each clip-space corner to pixels of a 720 by 1280 frame with x = (cx
        // + 1) / 2 · 720 and y = (−cy + 1) / 2 · 1280, so (0, 0) logs as 360 640.
        L.d("getProgressiveTransform", "gpu" +
                "" + (pointOfRect[0]+1)/2*720 + " " + (-pointOfRect[1]+1)/2*1280 + " " +
                "" + (pointOfRect[2]+1)/2*720 + " " + (-pointOfRect[3]+1)/2*1280 + " " +
                "" + (pointOfRect[4]+1)/2*720 + " " + (-pointOfRect[5]+1)/2d*1280 + " " +
                "" + (pointOfRect[6]+1)/2*720 + " " + (-pointOfRect[7]+1)/2*1280);

        // A new direct buffer in native order is allocated on each call for the 4 corners of 2
        // floats each.
        FloatBuffer buff1 = ByteBuffer.allocateDirect(2*4*4).order(
                ByteOrder.nativeOrder()).asFloatBuffer();
        buff1.put(pointOfRect);
        buff1.position(0);

        // prepare texture vertices, same vorder as pozition
        float[] hpp = new float[16];
        // Each corner gets (s·q, t·q, 0, q), with q its weight and (s, t) being bottom right (1,
        // 1), bottom left (0, 1), top right (1, 0), top left (0, 0), as in standartTexCoord. After
        // the divide, q = 2 at the first corner gives (2, 2, 0, 2) / 2 = (1, 1).
        hpp[0] = 1f*arrayOfRectOnScreenCoordsInFloat.get(8);
        hpp[1] = 1f*arrayOfRectOnScreenCoordsInFloat.get(8);
        hpp[2] = 0f;
        hpp[3] = arrayOfRectOnScreenCoordsInFloat.get(8);
        hpp[4] = 0f;
        hpp[5] = 1f*arrayOfRectOnScreenCoordsInFloat.get(9);
        hpp[6] = 0f;
        hpp[7] = arrayOfRectOnScreenCoordsInFloat.get(9);
        hpp[8] = 1f*arrayOfRectOnScreenCoordsInFloat.get(10);
        hpp[9] = 0f;
        hpp[10] = 0f;
        hpp[11] = arrayOfRectOnScreenCoordsInFloat.get(10);
        hpp[12] = 0f;
        hpp[13] = 0f;
        hpp[14] = 0f;
        hpp[15] = arrayOfRectOnScreenCoordsInFloat.get(11);

        FloatBuffer buff2 = ByteBuffer.allocateDirect(4*4*4).order(
                ByteOrder.nativeOrder()).asFloatBuffer();
        buff2.put(hpp);
        buff2.position(0);


        GLES20.glVertexAttribPointer(
                ph2, 2,
                GLES20.GL_FLOAT, false,
                2 * 4, buff1);
        // Four floats per vertex with a 16-byte stride, so the fragment shader gets the full (s·q,
        // t·q, 0, q) vector it needs for the divide.
        GLES20.glVertexAttribPointer(
                tch2, 4,
                GLES20.GL_FLOAT, false,
                4 * 4, buff2);
        // An alpha factor of 1 leaves the sampled color unchanged; this location is looked up on
        // every call, unlike the cached ones above.
        GLES20.glUniform1f(
                GLES20.glGetUniformLocation(program2, "transparence"),
                1f);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        L.d("glerror","glDrawArrays5 " + GLES20.glGetError());
    }

    /**
     * Binds startingTexture to unit 2 and runs a single-input pass of fses into framebuffer with
     * the default pass-through vertex shader, whose varying texCoord is what fses reads.
     */
    public void useShader(int startingTexture, int framebuffer, String fses){
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, startingTexture);
        useShaderUni(2, framebuffer, fses,
                "" +
                        "attribute vec2 vPosition;\n" +
                        "attribute vec2 vTexCoord;\n" +
                        "varying vec2 texCoord;\n" +
                        "void main() {\n" +
                        "  texCoord = vTexCoord;\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                        "}"
        );
    }
    /**
     * Same as above with a vertex shader from the caller, which is expected to declare vPosition
     * and vTexCoord, since useShaderUni looks up both and logs an error for each one it cannot
     * find.
     */
    public void useShader(int startingTexture, int framebuffer, String fses, String vsss){
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, startingTexture);
        useShaderUni(2, framebuffer, fses, vsss);
    }

    /**
     * Two-input pass: startingTexture goes on unit 2 here and startingTexture2 on unit 3 inside
     * useShader2InputsUni. The vertex source matches combineInOne's character for character, so a
     * fragment shader used by both maps to one cached program.
     */
    public void useShader2Inputs(int startingTexture, int startingTexture2,  int framebuffer, String fses){
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, startingTexture);

        String vss = "" +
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

        useShader2InputsUni(2, startingTexture2, framebuffer, vss, fses);
    }

    /**
     * Same as useShader2Inputs, except that the caller must already have bound the first texture
     * on unit1; only the second texture is bound on the way down.
     */
    public void useShader2InputsUni(int unit1, int startingTexture2,  int framebuffer, String fses) {

        String vss = "" +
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
        useShader2InputsUni(unit1,startingTexture2, framebuffer, vss, fses);
    }

    /**
     * Core of the two-input passes: renders fses into framebuffer with sTexture on unit1 and
     * sTexture2 on unit 3, using the shared full-screen quad and both coordinate sets. Unlike
     * combineInOne, it sets no threshStd uniform.
     */
    public void useShader2InputsUni(int unit1, int startingTexture2, int framebuffer, String vss, String fses) {

        int program = loadShader(vss, fses);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,framebuffer);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0f,0f,0f,0f);
        L.d("glerror","glBindFramebuffer2 "  + GLES20.glGetError());
        GLES20.glUseProgram(program);
        L.d("glerror","glUseProgram2 "  + GLES20.glGetError() + " output:" + framebuffer + " program:" + program);

        // get handle to vertex shader's vPosition member
        int mPositionHandle =
                GLES20.glGetAttribLocation(program, "vPosition");
        if (mPositionHandle == -1) L.e("Shader param not found","vPosition");
        int mTextureCoordHandle =
                GLES20.glGetAttribLocation(program, "vTexCoord");
        if (mTextureCoordHandle == -1) L.e("Shader param not found","vTexCoord");
        int mTextureCoord2Handle =
                GLES20.glGetAttribLocation(program, "vTexCoord2");
        if (mTextureCoord2Handle == -1) L.e("Shader param not found","vTexCoord2");
        int mSamplerLoc =
                GLES20.glGetUniformLocation(program, "sTexture");
        if (mSamplerLoc == -1) L.e("Shader param not found","sTexture");
        int mSamplerLoc2 =
                GLES20.glGetUniformLocation(program, "sTexture2");
        if (mSamplerLoc2 == -1) L.e("Shader param not found","sTexture2");

        GLES20.glUniform1i(mSamplerLoc, unit1);

        // Binding here changes the active unit to 3, so the caller's binding on unit1 has to be
        // made before this call; with unit1 = 3 that binding would be replaced by
        // startingTexture2.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, startingTexture2);
        //  the second sampler reads texture unit 3
        GLES20.glUniform1i(mSamplerLoc2, 3);

        // Returns without drawing until initStandart has run; the target is already bound and
        // cleared at this point, so an early call leaves an empty framebuffer.
        if (standartVertex2 != null) {
            GLES20.glVertexAttribPointer(
                    mPositionHandle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, standartVertex2);
        }else return;

        if (standartTexCoord != null) {
            GLES20.glVertexAttribPointer(
                    mTextureCoordHandle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, standartTexCoord);

        }else return;
        if (mTextureCoord2Handle != -1) {
            GLES20.glVertexAttribPointer(
                    mTextureCoord2Handle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, standartTexCoord2);

        }

        if (mPositionHandle != -1) {
            GLES20.glEnableVertexAttribArray(mPositionHandle);
        }
        if (mTextureCoordHandle != -1) {
            GLES20.glEnableVertexAttribArray(mTextureCoordHandle);
        }
        if (mTextureCoord2Handle != -1) {
            GLES20.glEnableVertexAttribArray(mTextureCoord2Handle);
            L.d("glerror","glEnableVertexAttribArray2 "  + GLES20.glGetError());
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        L.d("glerror","glDrawArrays2 "  + GLES20.glGetError());
    }

    /**
     * Single-input pass with a threshold: t on unit 2 as sTexture and thresh3 as threshStd, drawn
     * into fbo2 with the pass-through vertex shader, whose varying texCoord is what fs_SLOWGAUSS
     * reads.
     */
    public void useShaderDouble(int t, int fbo2, String fs_SLOWGAUSS, double thresh3) {
        String vertexShaderCode =
                "attribute vec2 vPosition;\n" +
                        "attribute vec2 vTexCoord;\n" +
                        "varying vec2 texCoord;\n" +
                        "void main() {\n" +
                        "  texCoord = vTexCoord;\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                        "}";

        // prepare shaders and OpenGL program
        int program = loadShader(vertexShaderCode, fs_SLOWGAUSS);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,fbo2);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0f,0f,0f,0f);
        L.d("glerror","glBindFramebuffer2 "  + GLES20.glGetError());
        GLES20.glUseProgram(program);
        L.d("glerror","glUseProgram3 "  + GLES20.glGetError() + " input:" + t + " output:" + fbo2 + " program:" + program);

        // get handle to vertex shader's vPosition member
        int mPositionHandle =
                GLES20.glGetAttribLocation(program, "vPosition");
        if (mPositionHandle == -1) L.e("Shader param not found","vPosition");
        int mTextureCoordHandle =
                GLES20.glGetAttribLocation(program, "vTexCoord");
        if (mTextureCoordHandle == -1) L.e("Shader param not found","vTexCoord");
        int mSamplerLoc =
                GLES20.glGetUniformLocation(program, "sTexture");
        if (mSamplerLoc == -1) L.e("Shader param not found","sTexture");
        int mThreshLoc =
                GLES20.glGetUniformLocation(program, "threshStd");
        if (mThreshLoc == -1) L.e("Shader param not found","threshStd");

        GLES20.glUniform1i(mSamplerLoc, 2);
        GLES20.glUniform1f(mThreshLoc, (float) thresh3);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t);

        if (standartVertex2 != null) {
            GLES20.glVertexAttribPointer(
                    mPositionHandle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, standartVertex2);
        }else return;

        if (standartTexCoord != null) {
            GLES20.glVertexAttribPointer(
                    mTextureCoordHandle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, standartTexCoord);

        }else return;
        if (mPositionHandle != -1) {
            GLES20.glEnableVertexAttribArray(mPositionHandle);
        }
        if (mTextureCoordHandle != -1) {
            GLES20.glEnableVertexAttribArray(mTextureCoordHandle);
        }


        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        L.d("glerror","glDrawArrays4 "  + GLES20.glGetError());
    }

    /**
     * Single-input pass with the default pass-through vertex shader; the input texture must
     * already be bound on unit1.
     */
    public void useShaderUni(int unit1, int fbo2, String fs_SLOWGAUSS) {

        String vertexShaderCode =
                "attribute vec2 vPosition;\n" +
                        "attribute vec2 vTexCoord;\n" +
                        "varying vec2 texCoord;\n" +
                        "void main() {\n" +
                        "  texCoord = vTexCoord;\n" +
                        "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
                        "}";
        useShaderUni(unit1, fbo2, fs_SLOWGAUSS, vertexShaderCode);
    }

    /**
     * Core single-input pass: binds and clears fbo2, points sTexture at unit1 and draws the shared
     * full-screen quad. It binds no texture itself, which is why useShader binds its input to unit
     * 2 before calling it.
     */
    public void useShaderUni(int unit1, int fbo2, String fs_SLOWGAUSS, String vertexShaderCode) {

        // prepare shaders and OpenGL program
        int program = loadShader(vertexShaderCode, fs_SLOWGAUSS);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,fbo2);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0f,0f,0f,0f);
        L.d("glerror","glBindFramebuffer1 "  + GLES20.glGetError());
        GLES20.glUseProgram(program);
        // get handle to vertex shader's vPosition member
        int mPositionHandle =
                GLES20.glGetAttribLocation(program, "vPosition");
        if (mPositionHandle == -1) L.e("Shader param not found","vPosition");
        int mTextureCoordHandle =
                GLES20.glGetAttribLocation(program, "vTexCoord");
        if (mTextureCoordHandle == -1) L.e("Shader param not found","vTexCoord");
        int mSamplerLoc =
                GLES20.glGetUniformLocation(program, "sTexture");
        if (mSamplerLoc == -1) L.e("Shader param not found","sTexture");

        GLES20.glUniform1i(mSamplerLoc, unit1);

        if (standartVertex2 != null) {
            GLES20.glVertexAttribPointer(
                    mPositionHandle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, standartVertex2);
        }else return;

        if (standartTexCoord != null) {
            GLES20.glVertexAttribPointer(
                    mTextureCoordHandle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, standartTexCoord);
        }else return;

        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glEnableVertexAttribArray(mTextureCoordHandle);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        L.d("glerror","glDrawArrays6 "  + GLES20.glGetError());
    }
}
