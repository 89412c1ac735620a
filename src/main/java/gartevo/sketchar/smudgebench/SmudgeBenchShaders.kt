package gartevo.sketchar.smudgebench

/**
 * Шейдеры смазывания: полевой нож с аккумуляцией.
 *
 *   ACCUMULATE — каждый штамп добавляет в поле вектор взятия, взвешенный покрытием
 *                коврика (R,G), и сам вес (B).
 *   NORMALIZE  — делит вектор на вес -> поле скоростей (вектор в пикселях).
 *   FADE       — затухание поля (умножение на uDecay).
 *   APPLY      — полевой нож: проход назад по полю с затухающими весами.
 */
internal object SmudgeBenchShaders {

    // ─── ПРОХОД 1: аккумуляция штампа в поле ────────
    /** Per-vertex: aPos (NDC) + aTex (UV текстуры коврика) + aTake (взятие, пиксели). */
    const val STAMP_VS = """#version 300 es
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
"""

    /** Вектор взятия * покрытие в (R,G), покрытие в B; пиксели без покрытия отбрасываются. */
    const val ACCUMULATE_FS = """#version 300 es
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
"""

    /** Коврик штампа -> маска: все каналы = покрытие a. */
    const val MASK_FS = """#version 300 es
precision highp float;
in vec2 vTex;
in vec2 vTake;
uniform sampler2D uBrush;
out vec4 frag;
void main() {
    float a = texture(uBrush, vTex).r;
    frag = vec4(a, a, a, a);
}
"""

    // ─── ПРОХОД 2: нормализация поля (вектор / вес -> средний вектор) ──────────────────────
    const val NORMALIZE_FS = """#version 300 es
precision highp float;
in vec2 vUV;
uniform sampler2D uField;
out vec4 frag;
void main() {
    vec4 d = texture(uField, vUV);
    float w = d.b;
    frag = (w > 0.0) ? vec4(d.rg / w, d.b, d.a) : vec4(0.0);
}
"""

    // ─── ПРОХОД 3: полевой нож (проход назад по полю) ─────────────────────
    const val APPLY_FS = """#version 300 es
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
"""

    // ─── ПРОХОД 4: затухание поля ───────────────────
    /** Поле умножается на uDecay. */
    const val FADE_FS = """#version 300 es
precision highp float;
in vec2 vUV;
uniform sampler2D uField;
uniform float uDecay;
out vec4 frag;
void main() {
    frag = texture(uField, vUV) * uDecay;
}
"""

    // ─── Compute-варианты проходов (тайлы 8x8, сдвиг тайла через uOffset) ───
    /** APPLY в compute-форме: результат пишется в rgba8-image. */
    const val APPLY_CS = """#version 310 es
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
"""

    /** FADE в compute-форме: image -> image. */
    const val FADE_CS = """#version 310 es
layout(local_size_x = 8, local_size_y = 8) in;
layout(rgba16f, binding = 0) readonly  uniform highp image2D uField;
layout(rgba16f, binding = 1) writeonly uniform highp image2D uOut;
uniform float uDecay;
uniform ivec2 uOffset;
void main() {
    ivec2 p = ivec2(gl_GlobalInvocationID.xy) + uOffset;
    imageStore(uOut, p, imageLoad(uField, p) * uDecay);
}
"""

    /** NORMALIZE в compute-форме: image -> image. */
    const val NORMALIZE_CS = """#version 310 es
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
"""

    // ─── Полноэкранный проход (общий VS для полноэкранных фрагментных проходов) ───────
    /** Полноэкранный треугольник: pos = NDC, uv = [0..1]. */
    const val FULLSCREEN_VS = """#version 300 es
out vec2 vUV;
void main() {
    // большой треугольник, покрывающий экран
    vec2 p = vec2((gl_VertexID == 2) ? 3.0 : -1.0,
                  (gl_VertexID == 1) ? 3.0 : -1.0);
    vUV = (p + 1.0) * 0.5;
    gl_Position = vec4(p, 0.0, 1.0);
}
"""

}
