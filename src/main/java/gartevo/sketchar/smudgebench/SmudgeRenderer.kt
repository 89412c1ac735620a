/*
 * Runs a GPU smudge benchmark over a synthetic gradient layer. setup must be called first: it
 * builds the source, brush, ping-pong field, normalized-field, mask and output textures, their
 * framebuffers, the shader programs and the stamp geometry for every event. Compute programs are
 * built only when setup is called with compute = true. clearFields zeroes both fields and the mask
 * and resets fieldCur, so it belongs before the first step. Each stepCompute or stepFragment call
 * fades the current field into the other buffer and flips fieldCur, adds the event's stamps,
 * max-blends brush weight into the mask, normalizes the field into normField, and traces masked
 * pixels back along it into outTex.
 */
package gartevo.sketchar.smudgebench

import android.opengl.GLES20.GL_ARRAY_BUFFER
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.GL_SCISSOR_TEST
import android.opengl.GLES20.GL_STATIC_DRAW
import android.opengl.GLES20.GL_TEXTURE0
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES30.GL_RGBA16F
import android.opengl.GLES30.GL_RGBA8
import android.opengl.GLES31.GL_READ_ONLY
import android.opengl.GLES31.GL_WRITE_ONLY
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Side of the square brush texture; its centre c in setup is (128 - 1) / 2 = 63.5, between pixels
 * 63 and 64.
 */
private const val BRUSH = 128 // размер текстуры кисти (px)
/**
 * Each event draws this many quads of 6 vertices, so eventCount is 3 * 6 = 18 vertices per event.
 */
private const val STAMPS_PER_EVENT = 3

// Вершинный шейдер полноэкранного треугольника для fragment-проходов
private const val FULLSCREEN_VS = """#version 300 es
out vec2 vUV;
void main() {
    // большой треугольник, покрывающий экран
    vec2 p = vec2((gl_VertexID == 2) ? 3.0 : -1.0,
                  (gl_VertexID == 1) ? 3.0 : -1.0);
    vUV = (p + 1.0) * 0.5;
    gl_Position = vec4(p, 0.0, 1.0);
}
"""

// Рендер размазывания.
// Поле взятия накапливается в двух текстурах (A/B, ping-pong), вес кисти — в маске.
// Шаг события выполняется в одном из двух режимов:
//   * compute — imageLoad/imageStore + barrier
//   * fragment — blending текстур + ping-pong FBO
// Единицы поля: пиксели. Применение трассирует источник вдоль нормализованного поля
// с затуханием и смешивает результат с исходным слоем по маске.
class SmudgeRenderer(
    private val gl: GlContextHelper,
    private val w: Int,
    private val ch: Int,
    private val events: Int,
) {
    // --- Шейдеры (создаются в setup) ---
    private var accumulateP = 0
    /**
     * Writes the brush weight into all four channels; used with MAX blending, so the mask keeps
     * the strongest weight seen.
     */
    private var maskP = 0
    /**
     * Divides the summed take vector by the summed weight, giving the per-pixel average take in
     * pixels.
     */
    private var normalizeFragP = 0
    /**
     * Multiplies every field channel by decay while copying from one ping-pong buffer into the
     * other.
     */
    private var fadeFragP = 0
    /**
     * The only fragment pass that writes outTex.
     */
    private var applyFragP = 0

    // --- Compute-шейдеры ---
    // (создаём только в compute-режиме)
    private var normalizeCS = 0
    /**
     * Stays 0 unless setup ran with compute = true; stepCompute relies on these handles.
     */
    private var fadeCS = 0
    private var applyCS = 0

    // --- Текстуры ---
    private var sourceTex = 0 // исходный слой (тестовое изображение)
    /**
     * Alpha equals the other channels, so the shaders can read the weight from .r.
     */
    private var brushTex = 0 // кисть (радиальный спад)
    /**
     * After accumulation, rg holds the sum of take * weight, b the sum of weights, and a counts
     * the stamp fragments; fading scales all four channels alike.
     */
    private var fieldA = 0; private var fieldB = 0 // двойной буфер поля (RGBA16F)
    /**
     * rg = average take vector in pixels where b > 0, otherwise all zero, which stops the trace in
     * the apply passes.
     */
    private var normField = 0 // нормализованное поле (RGBA16F) — чтение шейдером размазывания
    /**
     * Only ever max-blended and cleared, never faded, so it grows over the events until
     * clearFields.
     */
    private var maskTex = 0 // маска
    /**
     * Written by stepFragment through outFbo and by stepCompute through image unit 0.
     */
    private var outTex = 0 // выход (RGBA8)

    /**
     * Index matches fieldCur: fieldFbo[0] renders into fieldA, fieldFbo[1] into fieldB.
     */
    private var fieldFbo = intArrayOf(0, 0) // A/B
    private var normFieldFbo = 0; private var maskFbo = 0; private var outFbo = 0

    // --- Состояние текущего режима ---
    private var fieldCur = 0 // индекс актуального поля (0=A, 1=B)

    // --- Geometry ---
    // буфер штампов: событие = STAMPS_PER_EVENT квадов по 6 вершин (pos/UV/take).
    // смещение события в буфере; бокс события для scissor в GL-координатах (y снизу)
    private var stampVbo = 0
    /**
     * First vertex of each event in stampVbo, passed as the first argument of glDrawArrays.
     */
    private val eventFirst = IntArray(events)
    private val eventCount = IntArray(events)
    /**
     * Box in GL framebuffer coordinates, clamped to the canvas, so it serves both glScissor and
     * the compute offset (image row y equals framebuffer row y).
     */
    private val eventBox = Array(events) { IntArray(4) } // x, y(GL), w, h

    // --- Параметры размазывания ---
    private val strength = 0.9f // сила применения поля
    /**
     * Also the trace weight falloff: weights run 1, 0.8, 0.64, and so on; 0.8^19 ≈ 0.014 is still
     * above the 0.01 cutoff, so the maxIter limit ends the trace first.
     */
    private val decay = 0.8f // коэффициент затухания поля и шагов трассировки
    /**
     * Also sets the event box padding: 20 * 4 + 2 = 82 px.
     */
    private val maxIter = 20 // максимум шагов трассировки к источнику
    /**
     * Used as the x component of every stamp's take vector; the y component is 0.3 * 4 = 1.2.
     */
    private val takeMag = 4.0f // модуль вектора взятия (пиксели)

    fun setup(compute: Boolean) {
        // 1) исходный слой — цветной градиент (не ноль и не единый цвет)
        val srcPixels = IntArray(w * ch) {
            // Row-major index: pixel (x, y) sits at y * w + x.
            val x = it % w; val y = it / w
            // Integer ramp from 0 at x = 0 up to at most 254, since x < w.
            val r = (255 * x / w) and 0xFF
            val g = (255 * y / ch) and 0xFF
            // 255 * v / 255 equals v, so b is just the low byte of x xor y; for example x = 3, y =
            // 5 gives b = 6.
            val b = (255 * ((x xor y) and 0xFF) / 255) and 0xFF
            (0xFF shl 24) or (b shl 16) or (g shl 8) or r // ARGB
        }
        sourceTex = GlContextHelper.createTextureFromPixels(w, ch, srcPixels)

        // 2) кисть: линейный спад от центра к краю
        val brushPixels = IntArray(BRUSH * BRUSH)
        // d below is the distance from this centre divided by 63.5, so d reaches 1 at the middle
        // of each edge and exceeds 1 toward the corners.
        val c = (BRUSH - 1) / 2f
        for (y in 0 until BRUSH) for (x in 0 until BRUSH) {
            val d = hypot(x - c.toDouble(), y - c.toDouble()) / c
            // Pixel (63, 63): d = hypot(0.5, 0.5) / 63.5 ≈ 0.011, a = 252; corner (0, 0): d ≈
            // 1.41, a = 0; edge pixels also come out as 0.
            val a = (max(0.0, 1.0 - d) * 255).toInt().coerceIn(0, 255)
            // The same weight goes into every byte, so the brush is usable from any channel.
            brushPixels[y * BRUSH + x] = (a shl 24) or (a shl 16) or (a shl 8) or a
        }
        brushTex = GlContextHelper.createTextureFromPixels(BRUSH, BRUSH, brushPixels)

        // 3) поля, маска и выход (пустые)
        fieldA = GlContextHelper.createTexture(w, ch)
        fieldB = GlContextHelper.createTexture(w, ch)
        normField = GlContextHelper.createTexture(w, ch)
        // Contents are undefined until clearFields clears the mask through maskFbo.
        maskTex = GlContextHelper.createTextureFromPixels(w, ch, null)
        outTex = run {
            val t = IntArray(1)
            android.opengl.GLES20.glGenTextures(1, t, 0)
            android.opengl.GLES20.glBindTexture(GL_TEXTURE_2D, t[0])
            // Immutable single-level storage; GLES 3.1 requires immutable textures for
            // glBindImageTexture, which stepCompute uses on outTex.
            android.opengl.GLES30.glTexStorage2D(GL_TEXTURE_2D, 1, GL_RGBA8, w, ch)
            GlContextHelper.setTextureParams()
            t[0]
        }

        // 4) FBO
        fieldFbo[0] = GlContextHelper.createFramebuffer(fieldA)
        fieldFbo[1] = GlContextHelper.createFramebuffer(fieldB)
        normFieldFbo = GlContextHelper.createFramebuffer(normField)
        maskFbo = GlContextHelper.createFramebuffer(maskTex)
        outFbo = GlContextHelper.createFramebuffer(outTex)

        // 5) render-программы
        // Рисование штампов: аддитивный вклад вектора взятия, взвешенного кистью, и веса кисти
        accumulateP = GlContextHelper.createRenderProgram(
            vs = """#version 300 es
layout(location = 0) in vec2 aPos;   // NDC [-1..1]
layout(location = 1) in vec2 aTex;   // UV кисти [0..1]
layout(location = 2) in vec2 aTake;  // вектор взятия, пиксели
out vec2 vTex;
out vec2 vTake;
void main() {
    vTex = aTex;
    vTake = aTake;
    gl_Position = vec4(aPos, 0.0, 1.0);
}
""",
            fs = """#version 300 es
precision highp float;
in vec2 vTex;
in vec2 vTake;
uniform sampler2D uBrush;
out vec4 frag;
void main() {
    float a = texture(uBrush, vTex).r;
    if (a <= 0.0) discard;
    frag = vec4(vTake.x * a, vTake.y * a, a, 1.0);
}
""",
        )

        // Рисование маски (fragment)
        maskP = GlContextHelper.createRenderProgram(
            vs = """#version 300 es
layout(location = 0) in vec2 aPos;   // NDC [-1..1]
layout(location = 1) in vec2 aTex;   // UV кисти [0..1]
layout(location = 2) in vec2 aTake;  // вектор взятия, пиксели
out vec2 vTex;
out vec2 vTake;
void main() {
    vTex = aTex;
    vTake = aTake;
    gl_Position = vec4(aPos, 0.0, 1.0);
}
""",
            fs = """#version 300 es
precision highp float;
in vec2 vTex;
in vec2 vTake;
uniform sampler2D uBrush;
out vec4 frag;
void main() {
    float a = texture(uBrush, vTex).r;
    frag = vec4(a, a, a, a);
}
""",
        )

        // Полноэкранный проход нормализации (fragment): поле -> нормализованное поле
        normalizeFragP = GlContextHelper.createRenderProgram(
            vs = FULLSCREEN_VS,
            fs = """#version 300 es
precision highp float;
in vec2 vUV;
uniform sampler2D uField;
out vec4 frag;
void main() {
    vec4 d = texture(uField, vUV);
    float w = d.b;
    frag = (w > 0.0) ? vec4(d.rg / w, d.b, d.a) : vec4(0.0);
}
""",
        )

        // Полноэкранный проход затухания (fragment)
        fadeFragP = GlContextHelper.createRenderProgram(
            vs = FULLSCREEN_VS,
            fs = """#version 300 es
precision highp float;
in vec2 vUV;
uniform sampler2D uField;
uniform float uDecay;
out vec4 frag;
void main() {
    frag = texture(uField, vUV) * uDecay;
}
""",
        )

        // Применение размазывания (fragment): трассировка источника вдоль поля для каждой точки
        applyFragP = GlContextHelper.createRenderProgram(
            vs = FULLSCREEN_VS,
            fs = """#version 300 es
precision highp float;
in vec2 vUV;
uniform sampler2D uSource;   // RGBA8 — исходный слой
uniform sampler2D uField;    // RGBA16F — нормализованное поле (вектор в пикселях)
uniform sampler2D uMask;     // RGBA8
uniform vec2 uTexSize;
uniform float uStrength;
uniform float uDecay;
uniform int uMaxIter;
out vec4 frag;
void main() {
    float mask = texture(uMask, vUV).r;
    vec4 src = texture(uSource, vUV);
    if (mask <= 0.0) { frag = src; return; }

    vec2 pos = vUV * uTexSize;          // пиксельные координаты
    vec4 acc = vec4(0.0);
    float total = 0.0;
    float decay = 1.0;
    for (int i = 0; i < uMaxIter; i++) {
        if (decay <= 0.01) break;
        vec2 v = texture(uField, pos / uTexSize).rg;   // средний вектор (пиксели)
        if (v.x == 0.0 && v.y == 0.0) break;
        pos -= v;
        vec2 uvMoved = pos / uTexSize;
        vec4 c = texture(uSource, uvMoved);
        float m = texture(uMask, uvMoved).r;
        acc += c * decay * m;
        total += decay * m;
        decay *= uDecay;
    }
    if (total > 0.0) {
        vec4 r = acc / total;
        frag = mix(src, r, uStrength * mask);
    } else {
        frag = src;
    }
}
""",
        )

        // 6) compute-шейдеры (compute-режим)
        if (compute) {
            // — Compute-шейдеры (GLES 3.1) —
            // Нормализация: поле -> normField.
            normalizeCS = GlContextHelper.createComputeProgram(
                """#version 310 es
layout(local_size_x = 8, local_size_y = 8) in;
layout(rgba16f, binding = 0) readonly  uniform highp image2D uField;
layout(rgba16f, binding = 1) writeonly uniform highp image2D uOut;
uniform ivec2 uOffset;
void main() {
    ivec2 p = ivec2(gl_GlobalInvocationID.xy) + uOffset;
    vec4 d = imageLoad(uField, p);
    float w = d.b;
    vec4 o = (w > 0.0) ? vec4(d.rg / w, d.b, d.a) : vec4(0.0);
    imageStore(uOut, p, o);
}
""",
            )
            // Затухание: умножить каждый пиксель поля на коэффициент
            fadeCS = GlContextHelper.createComputeProgram(
                """#version 310 es
layout(local_size_x = 8, local_size_y = 8) in;
layout(rgba16f, binding = 0) readonly  uniform highp image2D uField;
layout(rgba16f, binding = 1) writeonly uniform highp image2D uOut;
uniform float uDecay;
uniform ivec2 uOffset;
void main() {
    ivec2 p = ivec2(gl_GlobalInvocationID.xy) + uOffset;
    imageStore(uOut, p, imageLoad(uField, p) * uDecay);
}
""",
            )
            // Применение размазывания: сэмплировать поле вдоль пути, накопить источник, смешать с маской
            applyCS = GlContextHelper.createComputeProgram(
                """#version 310 es
layout(local_size_x = 8, local_size_y = 8) in;
uniform highp sampler2D uSource;
uniform highp sampler2D uField;
uniform highp sampler2D uMask;
layout(rgba8, binding = 0) writeonly uniform highp image2D uOut;
uniform vec2 uTexSize;
uniform float uStrength;
uniform float uDecay;
uniform int uMaxIter;
uniform ivec2 uOffset;
void main() {
    ivec2 gid = ivec2(gl_GlobalInvocationID.xy) + uOffset;
    if (gid.x >= int(uTexSize.x) || gid.y >= int(uTexSize.y)) return;
    vec2 uv = (vec2(gid) + 0.5) / uTexSize;
    float mask = texture(uMask, uv).r;
    vec4 src = texture(uSource, uv);
    if (mask <= 0.0) { imageStore(uOut, gid, src); return; }

    vec2 pos = vec2(gid) + 0.5;
    vec4 acc = vec4(0.0);
    float total = 0.0;
    float decay = 1.0;
    for (int i = 0; i < uMaxIter; i++) {
        if (decay <= 0.01) break;
        vec2 v = texture(uField, pos / uTexSize).rg;
        if (v.x == 0.0 && v.y == 0.0) break;
        pos -= v;
        vec2 uvMoved = pos / uTexSize;
        vec4 c = texture(uSource, uvMoved);
        float m = texture(uMask, uvMoved).r;
        acc += c * decay * m;
        total += decay * m;
        decay *= uDecay;
    }
    vec4 outc = src;
    if (total > 0.0) {
        vec4 r = acc / total;
        outc = mix(src, r, uStrength * mask);
    }
    imageStore(uOut, gid, outc);
}
""",
            )
        }

        // 7) geometry: на событие три штампа (штамп = 6 вершин) вдоль синусоиды по холсту.
        //    Каждый event также хранит свой расширенный бокс для scissor.
        run {
            // Capacity: 6 vertices per stamp, each of 6 floats (pos, UV, take).
            val data = ArrayList<Float>(events * STAMPS_PER_EVENT * 6 * 6)
            // For example, ch = 1000 gives a 35 px radius, so each quad is 70 px square.
            val stampR = ch * 0.035f // радиус штампа, px
            // 20 * 4 + 2 = 82 px added on each side of the stamps' bounding box.
            val padPx = (maxIter * takeMag).toInt() + 2
            // Running vertex index across all events.
            var v = 0
            for (e in 0 until events) {
                eventFirst[e] = v
                // Spreads events over 0..1; for events = 5, base is 0, 0.25, 0.5, 0.75, 1. max(1,
                // …) keeps events = 1 from dividing by zero (base stays 0).
                val base = e.toFloat() / max(1, events - 1) // цепочка движется по холсту
                // Bounding box of this event's stamp quads in pixel coordinates with y pointing
                // down.
                var bMinX = Float.MAX_VALUE; var bMinY = Float.MAX_VALUE
                var bMaxX = -Float.MAX_VALUE; var bMaxY = -Float.MAX_VALUE
                for (s in 0 until STAMPS_PER_EVENT) {
                    // Stamps within an event are 1 / (3 * events) apart; with events = 5 the last
                    // stamp of the last event sits at t = 1 + 2/15 ≈ 1.13.
                    val t = base + s / (STAMPS_PER_EVENT * events.toFloat())
                    // 15% of the width at t = 0, 85% at t = 1, and further right for t above 1.
                    val px = w * (0.15f + 0.7f * t)
                    // 1.5 sine periods over t in 0..1, swinging ±15% of the height around the
                    // middle.
                    val py = ch * (0.5f + 0.15f * sin(t * PI.toFloat() * 3f))
                    val top = 0.3f * takeMag
                    fun vert(ox: Float, oy: Float, u: Float, vv: Float) {
                        // Pixel y grows downward, so it is flipped: y = 0 maps to NDC +1 (top), y
                        // = ch to -1.
                        data.add(ox / w * 2 - 1); data.add(1 - oy / ch * 2) // NDC
                        data.add(u); data.add(vv)
                        // Every vertex gets the same (4, 1.2), so the normalized field equals that
                        // vector wherever any weight has landed.
                        data.add(takeMag); data.add(top) // вектор взятия (константа на штамп)
                    }
                    // Quad corners; they may extend past the canvas, which clipping and box
                    // clamping absorb.
                    val x0 = px - stampR; val x1 = px + stampR
                    val y0 = py - stampR; val y1 = py + stampR
                    bMinX = min(bMinX, x0); bMinY = min(bMinY, y0)
                    bMaxX = max(bMaxX, x1); bMaxY = max(bMaxY, y1)
                    // 2 треугольника на квад
                    vert(x0, y0, 0f, 0f); vert(x1, y0, 1f, 0f); vert(x0, y1, 0f, 1f)
                    vert(x1, y0, 1f, 0f); vert(x1, y1, 1f, 1f); vert(x0, y1, 0f, 1f)
                    v += 6
                }
                // Always 18 for three stamps.
                eventCount[e] = v - eventFirst[e]
                // Padded box clamped to [0, w] × [0, ch]; y is flipped to count from the bottom.
                // Example: ch = 1000, bMinY = 400, bMaxY = 600 gives y = 1000 - 682 = 318 and h =
                // 682 - 318 = 364.
                eventBox[e] = intArrayOf(
                    (bMinX - padPx).toInt().coerceIn(0, w),
                    ch - (bMaxY + padPx).toInt().coerceIn(0, ch),
                    (bMaxX + padPx).toInt().coerceIn(0, w) - (bMinX - padPx).toInt().coerceIn(0, w),
                    (bMaxY + padPx).toInt().coerceIn(0, ch) - (bMinY - padPx).toInt().coerceIn(0, ch),
                )
            }
            val arr = data.toFloatArray()
            // A native-order direct buffer, which the GL calls need; 4 bytes per float.
            val buf = ByteBuffer.allocateDirect(arr.size * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(arr)
            // put advanced the position to the end; reset it so glBufferData reads from the start.
            buf.position(0)
            val id = IntArray(1); android.opengl.GLES20.glGenBuffers(1, id, 0)
            stampVbo = id[0]
            android.opengl.GLES20.glBindBuffer(GL_ARRAY_BUFFER, stampVbo)
            // Uploaded once; drawStamps selects each event's slice by vertex index.
            android.opengl.GLES20.glBufferData(GL_ARRAY_BUFFER, arr.size * 4, buf, GL_STATIC_DRAW)
            android.opengl.GLES20.glBindBuffer(GL_ARRAY_BUFFER, 0)
        }
        // Checks once after all setup GL calls.
        gl.checkGl("setup")
    }

    /** Очистка полей и маски. */
    fun clearFields() {
        // glClear respects the scissor test, so it is disabled to clear whole textures.
        android.opengl.GLES20.glDisable(GL_SCISSOR_TEST)
        // Only both fields and the mask are cleared; normField and outTex keep their contents.
        for (f in intArrayOf(fieldFbo[0], fieldFbo[1], maskFbo)) {
            android.opengl.GLES20.glBindFramebuffer(GL_FRAMEBUFFER, f)
            // A zero field makes normalize output zero, which ends every trace immediately.
            android.opengl.GLES20.glClearColor(0f, 0f, 0f, 0f)
            android.opengl.GLES20.glClear(android.opengl.GLES20.GL_COLOR_BUFFER_BIT)
        }
        // Both buffers are now zero, so either could be current; fieldA is chosen.
        fieldCur = 0
    }

    /** Рисует штампы события [event] программой [program] с текстурой кисти. */
    fun drawStamps(program: Int, event: Int) {
        // Draws into whatever framebuffer, blend and scissor state the caller has set.
        android.opengl.GLES20.glUseProgram(program)
        android.opengl.GLES20.glActiveTexture(GL_TEXTURE0)
        android.opengl.GLES20.glBindTexture(GL_TEXTURE_2D, brushTex)
        // Set after glUseProgram above, because glUniform applies to the program in use.
        android.opengl.GLES20.glUniform1i(
            android.opengl.GLES20.glGetUniformLocation(program, "uBrush"), 0,
        )
        // Interleaved layout of 6 floats = 24 bytes: position at offset 0, brush UV at 8, take
        // vector at 16, matching locations 0, 1 and 2 in both stamp shaders.
        android.opengl.GLES20.glBindBuffer(GL_ARRAY_BUFFER, stampVbo)
        android.opengl.GLES20.glEnableVertexAttribArray(0)
        android.opengl.GLES20.glVertexAttribPointer(0, 2, android.opengl.GLES20.GL_FLOAT, false, 24, 0)
        android.opengl.GLES20.glEnableVertexAttribArray(1)
        android.opengl.GLES20.glVertexAttribPointer(1, 2, android.opengl.GLES20.GL_FLOAT, false, 24, 8)
        android.opengl.GLES20.glEnableVertexAttribArray(2)
        android.opengl.GLES20.glVertexAttribPointer(2, 2, android.opengl.GLES20.GL_FLOAT, false, 24, 16)
        // Only this event's slice of stampVbo, normally 18 vertices.
        android.opengl.GLES20.glDrawArrays(
            android.opengl.GLES20.GL_TRIANGLES, eventFirst[event], eventCount[event],
        )
        // Attribute arrays stay enabled; only the buffer binding is reset.
        android.opengl.GLES20.glBindBuffer(GL_ARRAY_BUFFER, 0)
    }

    /**
     * Compute: один шаг события (затухание → накопление штампов → нормализация в normField
     * → применение размазывания). При [clipped] работа ограничена боксом события.
     */
    fun stepCompute(event: Int, clipped: Boolean) {
        val bx = eventBox[event]; val bw: Int; val bh: Int; val ox: Int; val oy: Int
        // Clipped mode offsets every invocation by the box origin; unclipped mode covers the whole
        // canvas from (0, 0).
        if (clipped) { ox = bx[0]; oy = bx[1]; bw = bx[2]; bh = bx[3] } else { ox = 0; oy = 0; bw = w; bh = ch }
        // Ceiling division into 8×8 workgroups: a 170 px box gives 22 groups covering 176 px;
        // applyCS returns early for invocations past the texture size.
        val gx = (bw + 7) / 8; val gy = (bh + 7) / 8

        // затухание текущего поля в другое (ping-pong)
        android.opengl.GLES20.glUseProgram(fadeCS)
        // Reads the current buffer and writes the other one, since one image cannot be both source
        // and destination of this pass.
        android.opengl.GLES31.glBindImageTexture(0, if (fieldCur == 0) fieldA else fieldB, 0, false, 0, GL_READ_ONLY, GL_RGBA16F)
        android.opengl.GLES31.glBindImageTexture(1, if (fieldCur == 0) fieldB else fieldA, 0, false, 0, GL_WRITE_ONLY, GL_RGBA16F)
        // Decay 0.8 scales rg and b equally, so the normalized vector does not change; only the
        // weight of old stamps against new ones drops.
        android.opengl.GLES20.glUniform1f(android.opengl.GLES20.glGetUniformLocation(fadeCS, "uDecay"), decay)
        android.opengl.GLES20.glUniform2i(android.opengl.GLES20.glGetUniformLocation(fadeCS, "uOffset"), ox, oy)
        android.opengl.GLES31.glDispatchCompute(gx, gy, 1)
        // Separates the image writes from the stamp rendering that follows.
        android.opengl.GLES31.glMemoryBarrier(android.opengl.GLES31.GL_ALL_BARRIER_BITS)
        // The freshly faded buffer becomes current, and the stamps below are added into it.
        fieldCur = fieldCur xor 1

        // accumulate ADD'ом поверх результата затухания
        if (clipped) { android.opengl.GLES20.glEnable(GL_SCISSOR_TEST); android.opengl.GLES20.glScissor(bx[0], bx[1], bx[2], bx[3]) }
        else android.opengl.GLES20.glDisable(GL_SCISSOR_TEST)
        // After the flip, fieldFbo[fieldCur] is the buffer the fade just wrote.
        android.opengl.GLES20.glBindFramebuffer(GL_FRAMEBUFFER, if (fieldCur == 0) fieldFbo[0] else fieldFbo[1])
        // Full-canvas viewport, because the stamp NDC positions were computed against the whole
        // canvas.
        android.opengl.GLES20.glViewport(0, 0, w, ch)
        android.opengl.GLES20.glEnable(android.opengl.GLES20.GL_BLEND)
        android.opengl.GLES20.glBlendEquation(android.opengl.GLES20.GL_FUNC_ADD)
        // ONE/ONE addition: a pixel covered by stamps of weight 0.5 and 0.25 gets rg += (4, 1.2) *
        // 0.75 = (3, 0.9), b += 0.75, a += 2; zero-weight brush texels are discarded.
        android.opengl.GLES20.glBlendFunc(android.opengl.GLES20.GL_ONE, android.opengl.GLES20.GL_ONE)
        drawStamps(accumulateP, event)
        // маска: максимум веса кисти по штампам
        android.opengl.GLES20.glBindFramebuffer(GL_FRAMEBUFFER, maskFbo)
        // MAX ignores the blend factors and keeps the larger of the old and new mask values per
        // channel.
        android.opengl.GLES20.glBlendEquation(android.opengl.GLES30.GL_MAX)
        android.opengl.GLES20.glBlendFunc(android.opengl.GLES20.GL_ONE, android.opengl.GLES20.GL_ONE)
        drawStamps(maskP, event)
        android.opengl.GLES20.glDisable(android.opengl.GLES20.GL_BLEND)
        android.opengl.GLES20.glDisable(GL_SCISSOR_TEST)
        android.opengl.GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0)
        // Issued between the rendering above and the compute dispatch that reads the field.
        android.opengl.GLES31.glMemoryBarrier(android.opengl.GLES31.GL_ALL_BARRIER_BITS)

        // нормализация текущего поля → normField
        android.opengl.GLES20.glUseProgram(normalizeCS)
        // Continuing the example, (3, 0.9, 0.75) becomes rg = (4, 1.2); pixels with b ≤ 0 become
        // zero.
        android.opengl.GLES31.glBindImageTexture(0, if (fieldCur == 0) fieldA else fieldB, 0, false, 0, GL_READ_ONLY, GL_RGBA16F)
        android.opengl.GLES31.glBindImageTexture(1, normField, 0, false, 0, GL_WRITE_ONLY, GL_RGBA16F)
        android.opengl.GLES20.glUniform2i(android.opengl.GLES20.glGetUniformLocation(normalizeCS, "uOffset"), ox, oy)
        android.opengl.GLES31.glDispatchCompute(gx, gy, 1)
        android.opengl.GLES31.glMemoryBarrier(android.opengl.GLES31.GL_ALL_BARRIER_BITS)

        // Применить размазывание (исходный слой + нормализованное поле -> выход)
        android.opengl.GLES20.glUseProgram(applyCS)
        // Texture units 0–2 for the samplers; the output uses image unit 0, a separate binding
        // namespace.
        bindTextureUniform(applyCS, 0, sourceTex, "uSource")
        bindTextureUniform(applyCS, 1, normField, "uField")
        bindTextureUniform(applyCS, 2, maskTex, "uMask")
        // outTex has immutable RGBA8 storage, matching the rgba8 format declared in applyCS.
        android.opengl.GLES31.glBindImageTexture(0, outTex, 0, false, 0, GL_WRITE_ONLY, GL_RGBA8)
        android.opengl.GLES20.glUniform2f(
            android.opengl.GLES20.glGetUniformLocation(applyCS, "uTexSize"), w.toFloat(), ch.toFloat(),
        )
        android.opengl.GLES20.glUniform1f(
            android.opengl.GLES20.glGetUniformLocation(applyCS, "uStrength"), strength,
        )
        android.opengl.GLES20.glUniform1f(android.opengl.GLES20.glGetUniformLocation(applyCS, "uDecay"), decay)
        android.opengl.GLES20.glUniform1i(
            android.opengl.GLES20.glGetUniformLocation(applyCS, "uMaxIter"), maxIter,
        )
        android.opengl.GLES20.glUniform2i(android.opengl.GLES20.glGetUniformLocation(applyCS, "uOffset"), ox, oy)
        // Each masked pixel starts at its centre and repeatedly moves by -v, (-4, -1.2) px here,
        // averaging the source colours it passes, weighted by decay times the mask there; the
        // result is mixed with the source by 0.9 * mask, so a pixel with mask 1 takes 90% of the
        // traced colour.
        android.opengl.GLES31.glDispatchCompute(gx, gy, 1)
        // Makes the outTex image writes visible to whatever reads it after this step.
        android.opengl.GLES31.glMemoryBarrier(android.opengl.GLES31.GL_ALL_BARRIER_BITS)
    }

    /**
     * Fragment: один шаг события (ping-pong затухание → накопление штампов →
     * нормализация в normField → применение размазывания). При [clipped] включён scissor по боксу события.
     */
    fun stepFragment(event: Int, clipped: Boolean) {
        // Unlike stepCompute, the scissor here also limits the fade, normalize and apply
        // full-screen passes to the box.
        val bx = eventBox[event]
        if (clipped) { android.opengl.GLES20.glEnable(GL_SCISSOR_TEST); android.opengl.GLES20.glScissor(bx[0], bx[1], bx[2], bx[3]) }
        else android.opengl.GLES20.glDisable(GL_SCISSOR_TEST)
        android.opengl.GLES20.glViewport(0, 0, w, ch)
        // Fade must overwrite the target, not add to it.
        android.opengl.GLES20.glDisable(android.opengl.GLES20.GL_BLEND)
        // затухание текущего поля в другое
        android.opengl.GLES20.glBindFramebuffer(GL_FRAMEBUFFER, if (fieldCur == 0) fieldFbo[1] else fieldFbo[0])
        android.opengl.GLES20.glUseProgram(fadeFragP)
        // Samples the current buffer while rendering into the other; sampling the texture being
        // rendered to would be a feedback loop.
        bindTextureUniform(fadeFragP, 0, if (fieldCur == 0) fieldA else fieldB, "uField")
        android.opengl.GLES20.glUniform1f(android.opengl.GLES20.glGetUniformLocation(fadeFragP, "uDecay"), decay)
        // Three vertices with no attributes: FULLSCREEN_VS builds (-1,-1), (-1,3), (3,-1) from
        // gl_VertexID, one triangle covering the viewport with vUV running 0..1 across it.
        android.opengl.GLES20.glDrawArrays(android.opengl.GLES20.GL_TRIANGLES, 0, 3)
        // Same flip as in stepCompute, so both step forms leave fieldCur pointing at the buffer
        // holding the faded field plus new stamps.
        fieldCur = fieldCur xor 1

        // накопление штампов события ADD'ом поверх результата затухания
        android.opengl.GLES20.glBindFramebuffer(GL_FRAMEBUFFER, fieldFbo[fieldCur])
        android.opengl.GLES20.glEnable(android.opengl.GLES20.GL_BLEND)
        android.opengl.GLES20.glBlendEquation(android.opengl.GLES20.GL_FUNC_ADD)
        android.opengl.GLES20.glBlendFunc(android.opengl.GLES20.GL_ONE, android.opengl.GLES20.GL_ONE)
        // Same additive accumulation as in stepCompute, into the buffer the fade just wrote.
        drawStamps(accumulateP, event)
        // маска: максимум веса кисти по штампам
        android.opengl.GLES20.glBindFramebuffer(GL_FRAMEBUFFER, maskFbo)
        android.opengl.GLES20.glBlendEquation(android.opengl.GLES30.GL_MAX)
        android.opengl.GLES20.glBlendFunc(android.opengl.GLES20.GL_ONE, android.opengl.GLES20.GL_ONE)
        drawStamps(maskP, event)
        // Blending off, so normalize and apply overwrite their targets.
        android.opengl.GLES20.glDisable(android.opengl.GLES20.GL_BLEND)

        // нормализация текущего поля → normField
        android.opengl.GLES20.glBindFramebuffer(GL_FRAMEBUFFER, normFieldFbo)
        android.opengl.GLES20.glUseProgram(normalizeFragP)
        bindTextureUniform(normalizeFragP, 0, if (fieldCur == 0) fieldA else fieldB, "uField")
        // Writes normField, which must not be the texture sampled by the apply pass's own target;
        // apply renders into outFbo instead.
        android.opengl.GLES20.glDrawArrays(android.opengl.GLES20.GL_TRIANGLES, 0, 3)

        // применение размазывания
        android.opengl.GLES20.glBindFramebuffer(GL_FRAMEBUFFER, outFbo)
        // vUV at a fragment is its pixel centre divided by the size, the same starting point that
        // applyCS builds from gid + 0.5.
        android.opengl.GLES20.glUseProgram(applyFragP)
        bindTextureUniform(applyFragP, 0, sourceTex, "uSource")
        bindTextureUniform(applyFragP, 1, normField, "uField")
        bindTextureUniform(applyFragP, 2, maskTex, "uMask")
        android.opengl.GLES20.glUniform2f(
            android.opengl.GLES20.glGetUniformLocation(applyFragP, "uTexSize"), w.toFloat(), ch.toFloat(),
        )
        android.opengl.GLES20.glUniform1f(
            android.opengl.GLES20.glGetUniformLocation(applyFragP, "uStrength"), strength,
        )
        android.opengl.GLES20.glUniform1f(android.opengl.GLES20.glGetUniformLocation(applyFragP, "uDecay"), decay)
        android.opengl.GLES20.glUniform1i(android.opengl.GLES20.glGetUniformLocation(applyFragP, "uMaxIter"), maxIter)
        android.opengl.GLES20.glDrawArrays(android.opengl.GLES20.GL_TRIANGLES, 0, 3)
        // Leaves the scissor disabled; blending was already turned off above.
        android.opengl.GLES20.glDisable(GL_SCISSOR_TEST)
    }

    companion object {
        /** Привязывает текстуру [tex] к блоку [unit] и задаёт sampler-uniform [name] программы. */
        fun bindTextureUniform(program: Int, unit: Int, tex: Int, name: String) {
            // Unit n corresponds to GL_TEXTURE0 + n; each caller passes units 0–2 in order.
            android.opengl.GLES20.glActiveTexture(GL_TEXTURE0 + unit)
            android.opengl.GLES20.glBindTexture(GL_TEXTURE_2D, tex)
            // Callers call glUseProgram on the same program first, because glUniform1i applies to
            // the program in use.
            android.opengl.GLES20.glUniform1i(
                android.opengl.GLES20.glGetUniformLocation(program, name), unit,
            )
        }
    }
}
