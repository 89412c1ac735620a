/*
 * Compiles the fill shader pair through ShaderProgramCache and keeps its attribute and uniform
 * locations in object fields, which callers read through the static getters. Call ensureProgram
 * before reading any location, on a thread with a current GL context, because every GLES20 call
 * needs one. Until the first call, every location is -1. Locations are looked up again only when
 * the cache returns a program id that differs from the last one seen.
 */
package gartevo.sketchar.brush.helper

import android.opengl.GLES20
import gartevo.sketchar.brush.utils.ShaderProgramCache

/**
 * Fill shader: where the distance map is within the threshold, the fill colour
 * is blended into the snapshot; elsewhere the snapshot is kept.
 */
object BrushShaderProgram {

    /**
     * Passes the vertex position straight through as clip-space coordinates and forwards the
     * texture coordinate unchanged to the fragment stage.
     */
    private const val VERT = """
        attribute vec2 vPosition;
        attribute vec2 vTexCoord;
        varying vec2 vUv;
        void main() {
            vUv = vTexCoord;
            gl_Position = vec4(vPosition, 0.0, 1.0);
        }
    """

    /**
     * The red channel of the distance map is scaled back to 0..255 and compared with uThreshold;
     * the alpha channel is the coverage used as the mix weight. For example, a red value of 0.1
     * gives d = 25.5; with a threshold of 30 the pixel is filled, and with map.y = 0.5 the output
     * is halfway between the snapshot and the target. With alpha lock on, fill colour (1,0,0,1)
     * over a snapshot alpha of 0.4 gives a target alpha of 0.4.
     */
    private const val FRAG = """
        precision highp float;
        varying vec2 vUv;
        uniform sampler2D uSnapshot;
        uniform sampler2D uDistMap;
        uniform float uThreshold;   // [0..255]
        uniform vec4 uFillColor;    // pre-multiplied? нет — non-premultiplied, как в остальном движке
        uniform float uAlphaLock;   // 1 — заливка не меняет прозрачность слоя, только цвет
        void main() {
            vec4 orig = texture2D(uSnapshot, vUv);
            vec2 map = texture2D(uDistMap, vUv).ra;
            float d = map.x * 255.0;
            if (d <= uThreshold) {
                // При альфа-блокировке заливка ПЕРЕКРАШИВАЕТ уже закрашенное и не выходит за его
                // пределы: прозрачность остаётся слоевой. Иначе заливка залила бы весь холст, и
                // блокировка держала бы кисть, но не ведро — а это одно и то же действие для того,
                // кто рисует.
                vec4 target = uAlphaLock > 0.5
                    ? vec4(uFillColor.rgb, orig.a * uFillColor.a)
                    : uFillColor;
                // map.y — доля видимой части пикселя, принадлежащая области (в раскраске карта
                // подробнее холста). Смешиваем по ней, иначе на зуме край заливки идёт лестницей по
                // пикселям холста, тогда как шаблон рисуется из самой картинки и остаётся гладким.
                gl_FragColor = mix(orig, target, map.y);
            } else {
                gl_FragColor = orig;
            }
        }
    """

    /**
     * Holds the program id whose locations are stored now; -1 means no id has been recorded yet.
     */
    private var cachedProgram = -1
    internal var aPosition = -1
    internal var aTexCoord = -1
    internal var uSnapshot = -1
    internal var uDistMap = -1
    internal var uThreshold = -1
    internal var uFillColor = -1
    internal var uAlphaLock = -1

    @JvmStatic
    fun ensureProgram() {
        val prog = ShaderProgramCache.loadProgram(VERT, FRAG)
        // When the id is unchanged, the stored locations still belong to it, so the seven lookups
        // are skipped.
        if (prog == cachedProgram) return
        cachedProgram = prog
        aPosition = GLES20.glGetAttribLocation(prog, "vPosition")
        aTexCoord = GLES20.glGetAttribLocation(prog, "vTexCoord")
        uSnapshot = GLES20.glGetUniformLocation(prog, "uSnapshot")
        uDistMap = GLES20.glGetUniformLocation(prog, "uDistMap")
        uThreshold = GLES20.glGetUniformLocation(prog, "uThreshold")
        uFillColor = GLES20.glGetUniformLocation(prog, "uFillColor")
        uAlphaLock = GLES20.glGetUniformLocation(prog, "uAlphaLock")
    }

    /**
     * These getters expose the locations to Java callers as static methods.
     */
    @JvmStatic
    fun getAPosition() = aPosition
    @JvmStatic
    fun getATexCoord() = aTexCoord
    @JvmStatic
    fun getUSnapshot() = uSnapshot
    @JvmStatic
    fun getUDistMap() = uDistMap
    @JvmStatic
    fun getUThreshold() = uThreshold
    @JvmStatic
    fun getUFillColor() = uFillColor
    @JvmStatic
    fun getUAlphaLock() = uAlphaLock
}
