/*
 * Generates the text of a GLSL fragment shader that samples up to eight textures, each through its
 * own sub-rectangle, and layers them into one premultiplied colour over a background colour. The
 * source is built in two parts: a prelude of uniforms and blend helpers, and a fixed main function
 * appended after it. Single-line blend-mode branches are dropped from the prelude according to a
 * bitmask. The bitmask lives in a shared Ref.IntRef, so the value its element holds when the
 * function is invoked decides which branches appear. Nothing here compiles or caches the returned
 * string.
 */
package gartevo.sketchar.brush.tiles

import kotlin.jvm.internal.Ref

/**
 * Builds the fragment shader that composites up to eight tiles. Blend-mode branches (`if (m == N)`) whose bit
 * is not set in [modes] are left out of the emitted source.
 */
internal class TileShaderSource(private val modes: Ref.IntRef) : () -> String {
    /**
     * Each call rebuilds the whole string from scratch and reads modes.element again, so a change
     * to the mask between two calls yields a different source; no result is kept between calls.
     */
    override fun invoke(): String {
        // The prelude works in premultiplied colour. foldOne takes a source and a backdrop. For
        // mode 0 on an unclipped tile it is plain premultiplied source-over: source rgb 0.25 with
        // alpha 0.5 over opaque backdrop rgb 0.8 gives 0.25 + 0.8 × 0.5 = 0.65 with alpha 1. Every
        // other case unpremultiplies both sides (zero alpha gives black) and takes the blended
        // colour B from blendColor3. A clipped fold then keeps the backdrop alpha; an unclipped
        // one weights source-only, overlap and backdrop-only regions and takes the union alpha.
        // Modes 5, 10 and 22–25 work on whole colours through luminance weights 0.3/0.59/0.11,
        // while other numbers go channel by channel through blendChannel.
        val pre = """precision highp float;
uniform sampler2D sTile0;
uniform sampler2D sTile1;
uniform sampler2D sTile2;
uniform sampler2D sTile3;
uniform sampler2D sTile4;
uniform sampler2D sTile5;
uniform sampler2D sTile6;
uniform sampler2D sTile7;
uniform vec4 uBackgroundColor;
uniform float uTileAlpha[8];
uniform int uTileCount;
uniform vec4 uTileRect[8];
uniform float uTilePremultiplied[8];
uniform int uTileBlend[8];
uniform float uTileClipped[8];
varying vec2 tileUV;

float blendMultiplyCh(float b, float s) { return b * s; }
float blendScreenCh(float b, float s) { return b + s - b * s; }
float blendColorBurnCh(float b, float s) {
    return b >= 1.0 ? 1.0 : (s <= 0.0 ? 0.0 : 1.0 - min(1.0, (1.0 - b) / s));
}
float blendColorDodgeCh(float b, float s) {
    return b <= 0.0 ? 0.0 : (s >= 1.0 ? 1.0 : min(1.0, b / (1.0 - s)));
}
float blendHardLightCh(float b, float s) {
    return s <= 0.5 ? blendMultiplyCh(b, 2.0 * s) : blendScreenCh(b, 2.0 * s - 1.0);
}
float blendVividLightCh(float b, float s) {
    return s <= 0.5 ? blendColorBurnCh(b, 2.0 * s) : blendColorDodgeCh(b, 2.0 * s - 1.0);
}
float blendSoftLightCh(float b, float s) {
    if (s <= 0.5) { return b - (1.0 - 2.0 * s) * b * (1.0 - b); }
    float d = b <= 0.25 ? ((16.0 * b - 12.0) * b + 4.0) * b : sqrt(b);
    return b + (2.0 * s - 1.0) * (d - b);
}
float blendChannel(int m, float b, float s) {
    if (m == 1) { return blendMultiplyCh(b, s); }
    if (m == 2) { return min(b, s); }
    if (m == 3) { return blendColorBurnCh(b, s); }
    if (m == 4) { return clamp(b + s - 1.0, 0.0, 1.0); }
    if (m == 6) { return max(b, s); }
    if (m == 7) { return blendScreenCh(b, s); }
    if (m == 8) { return blendColorDodgeCh(b, s); }
    if (m == 9) { return clamp(b + s, 0.0, 1.0); }
    if (m == 11) { return blendHardLightCh(s, b); }
    if (m == 12) { return blendSoftLightCh(b, s); }
    if (m == 13) { return blendHardLightCh(b, s); }
    if (m == 14) { return blendVividLightCh(b, s); }
    if (m == 15) { return clamp(b + 2.0 * s - 1.0, 0.0, 1.0); }
    if (m == 16) { return s <= 0.5 ? min(b, 2.0 * s) : max(b, 2.0 * s - 1.0); }
    if (m == 17) { return blendVividLightCh(b, s) < 0.5 ? 0.0 : 1.0; }
    if (m == 18) { return abs(b - s); }
    if (m == 19) { return b + s - 2.0 * b * s; }
    if (m == 20) { return clamp(b - s, 0.0, 1.0); }
    if (m == 21) { return s <= 0.0 ? 1.0 : min(1.0, b / s); }
    return s;
}
float lum3(vec3 c) { return dot(c, vec3(0.3, 0.59, 0.11)); }
float minCh(vec3 c) { return min(c.r, min(c.g, c.b)); }
float maxCh(vec3 c) { return max(c.r, max(c.g, c.b)); }
vec3 clipColor3(vec3 c) {
    float l = lum3(c);
    float n = minCh(c);
    float x = maxCh(c);
    if (n < 0.0) { c = l + (c - l) * (l / max(l - n, 1e-6)); }
    if (x > 1.0) { c = l + (c - l) * ((1.0 - l) / max(x - l, 1e-6)); }
    return c;
}
vec3 setLum3(vec3 c, float l) { return clipColor3(c + (l - lum3(c))); }
vec3 setSat3(vec3 c, float s) {
    float mx = maxCh(c);
    float mn = minCh(c);
    if (!(mx > mn)) { return vec3(0.0); }
    float d = mx - mn;
    float r = c.r == mx ? s : (c.r == mn ? 0.0 : ((c.r - mn) * s) / d);
    float g = c.g == mx ? s : (c.g == mn ? 0.0 : ((c.g - mn) * s) / d);
    float b = c.b == mx ? s : (c.b == mn ? 0.0 : ((c.b - mn) * s) / d);
    return vec3(r, g, b);
}
vec3 blendColor3(int m, vec3 Cb, vec3 Cs) {
    if (m == 22) { return setLum3(setSat3(Cs, maxCh(Cb) - minCh(Cb)), lum3(Cb)); }
    if (m == 23) { return setLum3(setSat3(Cb, maxCh(Cs) - minCh(Cs)), lum3(Cb)); }
    if (m == 24) { return setLum3(Cs, lum3(Cb)); }
    if (m == 25) { return setLum3(Cb, lum3(Cs)); }
    if (m == 5) { return lum3(Cs) < lum3(Cb) ? Cs : Cb; }
    if (m == 10) { return lum3(Cs) > lum3(Cb) ? Cs : Cb; }
    return vec3(blendChannel(m, Cb.r, Cs.r), blendChannel(m, Cb.g, Cs.g), blendChannel(m, Cb.b, Cs.b));
}
vec4 foldOne(vec4 cs, vec4 cb, int mode, float clipped) {
    if (mode == 0 && clipped < 0.5) {
        return vec4(cs.rgb + cb.rgb * (1.0 - cs.a), cs.a + cb.a * (1.0 - cs.a));
    }
    float as_ = cs.a;
    float ab = cb.a;
    vec3 Cs = as_ > 0.0 ? cs.rgb / as_ : vec3(0.0);
    vec3 Cb = ab > 0.0 ? cb.rgb / ab : vec3(0.0);
    vec3 B = mode == 0 ? Cs : blendColor3(mode, Cb, Cs);
    if (clipped > 0.5) { return vec4(mix(Cb, B, as_) * ab, ab); }
    vec3 co = as_ * (1.0 - ab) * Cs + as_ * ab * B + (1.0 - as_) * ab * Cb;
    return vec4(co, as_ + ab * (1.0 - as_));
}
"""
        // Filtering works line by line, so it depends on every `if (m == N)` branch in the prelude
        // fitting on one line; a branch split over several lines would leave a stray brace behind
        // when removed. The pattern needs `(m ==` directly, so `if (mode == 0 ...` in foldOne
        // never matches and is always kept. A tile whose mode branch was removed falls through to
        // the next test. In blendColor3 that leads into blendChannel, and there to the closing
        // return s, which hands back the source colour unchanged.
        val filtered = pre.lineSequence().filter { line ->
            val m = Regex("^\\s*if \\(m == (\\d+)\\)").find(line)
            // Lines that are not mode branches pass unchanged; a branch for mode N survives only
            // when bit N of modes.element is set. Example: element 6 (binary 110) keeps the tests
            // for modes 1 and 2, since 1 shl 1 = 2 and 1 shl 2 = 4 both share a bit with 6. It
            // drops mode 3, since 1 shl 3 = 8 shares no bit with 6. The `!!` cannot throw here
            // because group 1 is required by the pattern whenever it matches.
            m == null || ((1 shl m.groups[1]!!.value.toInt()) and modes.element) != 0
        }.joinToString("\n")
        // The appended main repeats one block per slot 0–7, each run only while uTileCount exceeds
        // the slot index, so counts above 8 act as 8. A slot samples at rect.xy + tileUV ×
        // rect.zw. With uTilePremultiplied at 1 the stored rgb is scaled by tile alpha alone; at 0
        // it is also scaled by texel alpha. An unclipped tile folds the open unit into result with
        // that unit's mode, then opens a new unit. A clipped tile folds into the open unit,
        // keeping its alpha; clipped tiles before any unclipped one are ignored. After the last
        // unit is folded, the background, read as straight alpha, fills the remaining coverage.
        return filtered + """void main() {
    vec3 result = vec3(0.0);
    float resultAlpha = 0.0;
    vec3 unitColor = vec3(0.0);
    float unitAlpha = 0.0;
    int unitBlend = 0;
    bool unitOpen = false;
    if (uTileCount > 0) {
        vec2 uv0 = uTileRect[0].xy + tileUV * uTileRect[0].zw;
        vec4 t0 = texture2D(sTile0, uv0);
        float a0 = t0.a * uTileAlpha[0];
        vec3 c0 = mix(t0.rgb * a0, t0.rgb * uTileAlpha[0], uTilePremultiplied[0]);
        if (uTileClipped[0] > 0.5) {
            if (unitOpen) {
            vec4 f0 = foldOne(vec4(c0, a0), vec4(unitColor, unitAlpha), uTileBlend[0], 1.0);
            unitColor = f0.rgb;
            unitAlpha = f0.a;
            }
        } else {
            if (unitOpen) {
                vec4 g0 = foldOne(vec4(unitColor, unitAlpha), vec4(result, resultAlpha), unitBlend, 0.0);
                result = g0.rgb;
                resultAlpha = g0.a;
            }
            unitColor = c0;
            unitAlpha = a0;
            unitBlend = uTileBlend[0];
            unitOpen = true;
        }
    }
    if (uTileCount > 1) {
        vec2 uv1 = uTileRect[1].xy + tileUV * uTileRect[1].zw;
        vec4 t1 = texture2D(sTile1, uv1);
        float a1 = t1.a * uTileAlpha[1];
        vec3 c1 = mix(t1.rgb * a1, t1.rgb * uTileAlpha[1], uTilePremultiplied[1]);
        if (uTileClipped[1] > 0.5) {
            if (unitOpen) {
            vec4 f1 = foldOne(vec4(c1, a1), vec4(unitColor, unitAlpha), uTileBlend[1], 1.0);
            unitColor = f1.rgb;
            unitAlpha = f1.a;
            }
        } else {
            if (unitOpen) {
                vec4 g1 = foldOne(vec4(unitColor, unitAlpha), vec4(result, resultAlpha), unitBlend, 0.0);
                result = g1.rgb;
                resultAlpha = g1.a;
            }
            unitColor = c1;
            unitAlpha = a1;
            unitBlend = uTileBlend[1];
            unitOpen = true;
        }
    }
    if (uTileCount > 2) {
        vec2 uv2 = uTileRect[2].xy + tileUV * uTileRect[2].zw;
        vec4 t2 = texture2D(sTile2, uv2);
        float a2 = t2.a * uTileAlpha[2];
        vec3 c2 = mix(t2.rgb * a2, t2.rgb * uTileAlpha[2], uTilePremultiplied[2]);
        if (uTileClipped[2] > 0.5) {
            if (unitOpen) {
            vec4 f2 = foldOne(vec4(c2, a2), vec4(unitColor, unitAlpha), uTileBlend[2], 1.0);
            unitColor = f2.rgb;
            unitAlpha = f2.a;
            }
        } else {
            if (unitOpen) {
                vec4 g2 = foldOne(vec4(unitColor, unitAlpha), vec4(result, resultAlpha), unitBlend, 0.0);
                result = g2.rgb;
                resultAlpha = g2.a;
            }
            unitColor = c2;
            unitAlpha = a2;
            unitBlend = uTileBlend[2];
            unitOpen = true;
        }
    }
    if (uTileCount > 3) {
        vec2 uv3 = uTileRect[3].xy + tileUV * uTileRect[3].zw;
        vec4 t3 = texture2D(sTile3, uv3);
        float a3 = t3.a * uTileAlpha[3];
        vec3 c3 = mix(t3.rgb * a3, t3.rgb * uTileAlpha[3], uTilePremultiplied[3]);
        if (uTileClipped[3] > 0.5) {
            if (unitOpen) {
            vec4 f3 = foldOne(vec4(c3, a3), vec4(unitColor, unitAlpha), uTileBlend[3], 1.0);
            unitColor = f3.rgb;
            unitAlpha = f3.a;
            }
        } else {
            if (unitOpen) {
                vec4 g3 = foldOne(vec4(unitColor, unitAlpha), vec4(result, resultAlpha), unitBlend, 0.0);
                result = g3.rgb;
                resultAlpha = g3.a;
            }
            unitColor = c3;
            unitAlpha = a3;
            unitBlend = uTileBlend[3];
            unitOpen = true;
        }
    }
    if (uTileCount > 4) {
        vec2 uv4 = uTileRect[4].xy + tileUV * uTileRect[4].zw;
        vec4 t4 = texture2D(sTile4, uv4);
        float a4 = t4.a * uTileAlpha[4];
        vec3 c4 = mix(t4.rgb * a4, t4.rgb * uTileAlpha[4], uTilePremultiplied[4]);
        if (uTileClipped[4] > 0.5) {
            if (unitOpen) {
            vec4 f4 = foldOne(vec4(c4, a4), vec4(unitColor, unitAlpha), uTileBlend[4], 1.0);
            unitColor = f4.rgb;
            unitAlpha = f4.a;
            }
        } else {
            if (unitOpen) {
                vec4 g4 = foldOne(vec4(unitColor, unitAlpha), vec4(result, resultAlpha), unitBlend, 0.0);
                result = g4.rgb;
                resultAlpha = g4.a;
            }
            unitColor = c4;
            unitAlpha = a4;
            unitBlend = uTileBlend[4];
            unitOpen = true;
        }
    }
    if (uTileCount > 5) {
        vec2 uv5 = uTileRect[5].xy + tileUV * uTileRect[5].zw;
        vec4 t5 = texture2D(sTile5, uv5);
        float a5 = t5.a * uTileAlpha[5];
        vec3 c5 = mix(t5.rgb * a5, t5.rgb * uTileAlpha[5], uTilePremultiplied[5]);
        if (uTileClipped[5] > 0.5) {
            if (unitOpen) {
            vec4 f5 = foldOne(vec4(c5, a5), vec4(unitColor, unitAlpha), uTileBlend[5], 1.0);
            unitColor = f5.rgb;
            unitAlpha = f5.a;
            }
        } else {
            if (unitOpen) {
                vec4 g5 = foldOne(vec4(unitColor, unitAlpha), vec4(result, resultAlpha), unitBlend, 0.0);
                result = g5.rgb;
                resultAlpha = g5.a;
            }
            unitColor = c5;
            unitAlpha = a5;
            unitBlend = uTileBlend[5];
            unitOpen = true;
        }
    }
    if (uTileCount > 6) {
        vec2 uv6 = uTileRect[6].xy + tileUV * uTileRect[6].zw;
        vec4 t6 = texture2D(sTile6, uv6);
        float a6 = t6.a * uTileAlpha[6];
        vec3 c6 = mix(t6.rgb * a6, t6.rgb * uTileAlpha[6], uTilePremultiplied[6]);
        if (uTileClipped[6] > 0.5) {
            if (unitOpen) {
            vec4 f6 = foldOne(vec4(c6, a6), vec4(unitColor, unitAlpha), uTileBlend[6], 1.0);
            unitColor = f6.rgb;
            unitAlpha = f6.a;
            }
        } else {
            if (unitOpen) {
                vec4 g6 = foldOne(vec4(unitColor, unitAlpha), vec4(result, resultAlpha), unitBlend, 0.0);
                result = g6.rgb;
                resultAlpha = g6.a;
            }
            unitColor = c6;
            unitAlpha = a6;
            unitBlend = uTileBlend[6];
            unitOpen = true;
        }
    }
    if (uTileCount > 7) {
        vec2 uv7 = uTileRect[7].xy + tileUV * uTileRect[7].zw;
        vec4 t7 = texture2D(sTile7, uv7);
        float a7 = t7.a * uTileAlpha[7];
        vec3 c7 = mix(t7.rgb * a7, t7.rgb * uTileAlpha[7], uTilePremultiplied[7]);
        if (uTileClipped[7] > 0.5) {
            if (unitOpen) {
            vec4 f7 = foldOne(vec4(c7, a7), vec4(unitColor, unitAlpha), uTileBlend[7], 1.0);
            unitColor = f7.rgb;
            unitAlpha = f7.a;
            }
        } else {
            if (unitOpen) {
                vec4 g7 = foldOne(vec4(unitColor, unitAlpha), vec4(result, resultAlpha), unitBlend, 0.0);
                result = g7.rgb;
                resultAlpha = g7.a;
            }
            unitColor = c7;
            unitAlpha = a7;
            unitBlend = uTileBlend[7];
            unitOpen = true;
        }
    }
    if (unitOpen) {
        vec4 last = foldOne(vec4(unitColor, unitAlpha), vec4(result, resultAlpha), unitBlend, 0.0);
        result = last.rgb;
        resultAlpha = last.a;
    }
    float bgA = uBackgroundColor.a * (1.0 - resultAlpha);
    result = result + uBackgroundColor.rgb * bgA;
    resultAlpha = resultAlpha + bgA;
    gl_FragColor = vec4(result, resultAlpha);
}"""
    }
}
