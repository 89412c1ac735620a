/*
 * Holds GLSL ES shader sources as string constants for compositing layers, tiles and thumbnails on
 * the GPU. Vertex shaders pass positions through unchanged and hand texture coordinates to
 * fragment shaders through varyings. Each fragment shader must therefore be paired with a vertex
 * shader that writes the varyings it reads: texCoord and texCoordFg, tileUV, or uv. The private
 * blend library is spliced into three fragment shaders by Kotlin string templates, and
 * frag_tile_fold_normal is derived from frag_tile_fold on first access by swapping that library
 * text. foldOne takes and returns premultiplied colours; the fold shaders write that premultiplied
 * result, while frag_merge and frag_merge_blend write straight alpha.
 */
package gartevo.sketchar.brush.utils

/**
 * Объект для хранения исходных кодов шейдеров
 * Содержит все GLSL шейдеры для обработки OpenGL растеризации
 */
object ShaderSources {

    /**
     * GLSL helpers spliced into the blending shaders. blendChannel maps an integer mode to a
     * per-channel formula and returns the source for any mode it doesn't list, including 0.
     * blendColor3 handles modes 5, 10 and 22–25 on whole colours and sends every other mode to
     * blendChannel. foldOne takes a premultiplied source cs and backdrop cb. Mode 0 unclipped is
     * plain source-over; otherwise it un-premultiplies, blends and composites. When clipped it
     * keeps backdrop alpha: Cs = (1,0,0), as = 0.5 over Cb = (0,0,1), ab = 1 gives (0.5,0,0.5,1),
     * and ab = 0 stays transparent.
     */
    private const val blend_library = """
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

    /**
     * Replacement for blend_library used by frag_tile_fold_normal. Its foldOne ignores mode, so an
     * unclipped source is always composited source-over in premultiplied form. A clipped source is
     * mixed into the un-premultiplied backdrop by source alpha, keeping backdrop alpha. Example,
     * unclipped: cs = (0.5,0,0,0.5) over cb = (0,0,1,1) gives rgb (0.5,0,0.5) and alpha 0.5 +
     * 1·0.5 = 1. The other helpers are absent, so the text it replaces must be reached only
     * through foldOne, as frag_tile_fold's main does.
     */
    private const val blend_library_normal = """
vec4 foldOne(vec4 cs, vec4 cb, int mode, float clipped) {
    if (clipped < 0.5) {
        return vec4(cs.rgb + cb.rgb * (1.0 - cs.a), cs.a + cb.a * (1.0 - cs.a));
    }
    float as_ = cs.a;
    float ab = cb.a;
    vec3 Cs = as_ > 0.0 ? cs.rgb / as_ : vec3(0.0);
    vec3 Cb = ab > 0.0 ? cb.rgb / ab : vec3(0.0);
    return vec4(mix(Cb, Cs, as_) * ab, ab);
}
"""

    /**
     * Vertex stage for merges where the top texture is moved. The bottom uses vTexCoord as given,
     * while texCoordFg is vTexCoord multiplied by uTransformMatrix, so the top can be placed
     * independently of the bottom. The full vec4 is passed on because the fragment shaders divide
     * x and y by w, which allows a projective matrix. The position goes through unchanged with z =
     * 0.
     */
    const val vert_merge_new = """// Новый вершинный шейдер
precision highp float;
attribute vec2 vPosition;
attribute vec4 vTexCoord;
varying vec4 texCoord;
varying vec4 texCoordFg;
uniform mat4 uTransformMatrix; // Матрица трансформации для верхней текстуры

void main() {
    texCoord = vTexCoord;
    texCoordFg = uTransformMatrix * vTexCoord;
    gl_Position = vec4(vPosition, 0.0, 1.0);
}"""

    /**
     * Source-over merge of a moved top over the bottom, with the top filtered by sampleTop instead
     * of the hardware sampler. sampleTop reads the four nearest texel centres and premultiplies
     * each before bilinear mixing, so colour stored in transparent texels doesn't bleed in, then
     * divides alpha back out. uTopSize must be non-zero, since d = 1/uTopSize. Example: uTopSize =
     * (4,4) and uv = (0.5,0.5) give px = (1.5,1.5), f = (0.5,0.5) and base = 0.375, so centres
     * 0.375 and 0.625 weigh equally. Outside the open unit square the bottom passes through.
     */
    const val frag_merge_moved = """precision highp float;
uniform sampler2D sTextureTop;
uniform sampler2D sTextureBottom;
uniform vec2 uTopSize;
varying vec4 texCoord;
varying vec4 texCoordFg;
uniform float transparenceTop;
uniform float transparenceBottom;
vec4 premul(vec4 c) { return vec4(c.rgb * c.a, c.a); }
vec4 sampleTop(vec2 uv) {
    vec2 px = uv * uTopSize - 0.5;
    vec2 f = fract(px);
    vec2 d = 1.0 / uTopSize;
    vec2 base = (floor(px) + 0.5) * d;
    vec4 c00 = premul(texture2D(sTextureTop, base));
    vec4 c10 = premul(texture2D(sTextureTop, base + vec2(d.x, 0.0)));
    vec4 c01 = premul(texture2D(sTextureTop, base + vec2(0.0, d.y)));
    vec4 c11 = premul(texture2D(sTextureTop, base + d));
    vec4 c = mix(mix(c00, c10, f.x), mix(c01, c11, f.x), f.y);
    return c.a > 0.0 ? vec4(c.rgb / c.a, c.a) : vec4(0.0);
}
void main() {
    vec4 top = sampleTop(vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w))*vec4(1.0,1.0,1.0,transparenceTop);
    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);
    float final_alpha = (1.0 - top.a) * bottom.a + top.a;
    vec3 rgb = (top.rgb * top.a + bottom.rgb * bottom.a * (1.0 - top.a)) / max(final_alpha, 1e-6);
    vec2 fg = texCoordFg.xy / texCoordFg.w;
    if (fg.x > 0.0 && fg.y > 0.0 && fg.x < 1.0 && fg.y < 1.0){
        gl_FragColor = vec4(rgb, final_alpha);
    } else {
        gl_FragColor = bottom;
    }
}"""

    /**
     * Paints the top onto the bottom without changing bottom alpha. Inside the top's rectangle,
     * rgb becomes mix(bottom.rgb, top.rgb, top.a) and alpha stays bottom.a, so fully transparent
     * bottom pixels stay transparent. Example: top (1,0,0,0.5) on bottom (0,0,1,0.8) gives
     * (0.5,0,0.5,0.8).
     */
    const val frag_merge_inside = """precision highp float;
uniform sampler2D sTextureTop;
uniform sampler2D sTextureBottom;
varying vec4 texCoord;
varying vec4 texCoordFg;
uniform float transparenceTop;
uniform float transparenceBottom;
void main() {
    vec4 top = texture2D(sTextureTop, vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w))*vec4(1.0,1.0,1.0,transparenceTop);
    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);
    if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0){
        gl_FragColor = vec4(mix(bottom.rgb, top.rgb, top.a), bottom.a);
    } else {
        gl_FragColor = bottom;
    }
}
"""
    /**
     * Straight-alpha source-over of the transformed top onto the bottom, applied only where
     * texCoordFg.x and .y both lie strictly between 0 and 1; elsewhere the bottom passes through.
     * Both inputs first have their alpha scaled by their transparence uniform. Colour is the
     * alpha-weighted sum divided by the new alpha. The divisor is floored at 1e-6, so two fully
     * transparent inputs give rgb 0 instead of a division by zero.
     */
    const val frag_merge_new = """precision highp float;
uniform sampler2D sTextureTop;
uniform sampler2D sTextureBottom;
varying vec4 texCoord;
varying vec4 texCoordFg;
uniform float transparenceTop;
uniform float transparenceBottom;
void main() {
    vec4 top = texture2D(sTextureTop, vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w))*vec4(1.0,1.0,1.0,transparenceTop);
    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);
       float final_alpha = (1.0 - top.a) * bottom.a + top.a;
       float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;
       float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;
       float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;
       if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0){
           gl_FragColor = vec4(
               red,
               green,
               blue,
               final_alpha
           );
       } else {
       gl_FragColor = bottom;}
}"""

    /**
     * Erases the bottom by the top's coverage. Inside the top's rectangle the bottom rgb is kept
     * and alpha becomes bottom.a · (1 − top.a), so the top's colour has no effect on what is
     * written. Example: top alpha 0.25 over an opaque bottom leaves alpha 0.75, and a fully opaque
     * top pixel clears the bottom to alpha 0.
     */
    const val frag_merge_eraser = """precision highp float;
uniform sampler2D sTextureTop;
uniform sampler2D sTextureBottom;
varying vec4 texCoord;
varying vec4 texCoordFg;
uniform float transparenceTop;
uniform float transparenceBottom;
void main() {
    vec4 top = texture2D(sTextureTop, vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w))*vec4(1.0,1.0,1.0,transparenceTop);
    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);
       float final_alpha = bottom.a * (1.0 - top.a);
       float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/final_alpha ;
       float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/final_alpha ;
       float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/final_alpha ;
       if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0){
           gl_FragColor = vec4(
               bottom.r,
               bottom.g,
               bottom.b,
              final_alpha
           );
       } else {
       gl_FragColor = bottom;}
}"""

    /**
     * Source-over for textures whose rgb is already multiplied by alpha, so transparence scales
     * all four channels rather than alpha alone. Both textures are sampled at the same texCoord
     * and the output stays premultiplied. Example: top (0.5,0,0,0.5) over bottom (0,0,1,1) gives
     * (0.5,0,0.5,1).
     */
    const val frag_merge_premultiplied = """precision highp float;
uniform sampler2D sTextureTop;
uniform sampler2D sTextureBottom;
varying vec4 texCoord;
uniform float transparenceTop;
uniform float transparenceBottom;
void main() {
    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w, 1.0 - texCoord.y/texCoord.w));
    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w, 1.0 - texCoord.y/texCoord.w));
    // Применяем прозрачность к premultiplied текстурам
    top.rgba *= transparenceTop;
    bottom.rgba *= transparenceBottom;
    // Смешиваем с учетом premultiplied alpha
    float final_alpha = top.a + bottom.a * (1.0 - top.a);
    vec3 final_color = top.rgb + bottom.rgb * (1.0 - top.a);
    gl_FragColor = vec4(final_color, final_alpha);
}"""

    /**
     * Pass-through vertex shader that writes the texCoord varying read by the single-coordinate
     * merge shaders. It needs no precision line, since GLSL ES vertex shaders have a default float
     * precision.
     */
    const val vert_merge = """attribute vec2 vPosition;
attribute vec4 vTexCoord;
varying vec4 texCoord;
void main() {
  texCoord = vTexCoord;
  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );
}"""

    /**
     * Straight-alpha source-over of two textures sampled at the same coordinate, with the result
     * un-premultiplied by dividing by the new alpha floored at 1e-6. Example: top (1,0,0,0.5) over
     * bottom (0,0,1,1) gives alpha 0.5 + 1·0.5 = 1, red 0.5 and blue 0.5.
     */
    const val frag_merge = """precision highp float;
uniform sampler2D sTextureTop;
uniform sampler2D sTextureBottom;
varying vec4 texCoord;
uniform float transparenceTop;
uniform float transparenceBottom;
void main() {
    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceTop);
    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);
    float final_alpha = (1.0 - top.a) * bottom.a + top.a;
    float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;
    float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;
    float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;
    gl_FragColor = vec4(
        red,
        green,
        blue,
        final_alpha
    );}"""

    /**
     * Position-only vertex shader for fills that need no texture coordinates.
     */
    const val vert_clear = """attribute vec2 vPosition;
void main() {
  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );
}"""
    /**
     * Writes transparent black to every covered pixel, clearing that region.
     */
    const val frag_clear = """precision highp float;
void main() {
    gl_FragColor = vec4(0,0,0,0);
}"""

    /**
     * Writes opaque white to every covered pixel.
     */
    const val frag_full = """precision highp float;
void main() {
    gl_FragColor = vec4(1,1,1,1);
}"""


    /**
     * Vertex stage for tile folding: passes a 2D coordinate as tileUV, which frag_tile_fold maps
     * into each tile's own sub-rectangle.
     */
    const val vert_tile_fold = """attribute vec2 vPosition;
attribute vec2 vTexCoord;
varying vec2 tileUV;
void main() {
  tileUV = vTexCoord;
  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );
}"""

    /**
     * Composites up to eight tiles bottom to top, then lays the result over uBackgroundColor;
     * tiles past the eighth are never read. Each tile is sampled at uTileRect.xy + tileUV ·
     * uTileRect.zw. uTilePremultiplied 0 weights rgb by texel alpha times uTileAlpha, and 1
     * weights it by uTileAlpha alone. A non-clipped tile opens a new unit after folding the
     * previous unit into the result with that unit's mode. A clipped tile joins the open unit, or
     * is dropped if none is open. The output is premultiplied.
     */
    const val frag_tile_fold = """precision highp float;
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
${blend_library}void main() {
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

    // Тот же шейдер свёртки тайлов, но с библиотекой только обычного смешивания
    @JvmStatic
    val frag_tile_fold_normal: String by lazy {
        // Built on first access by replacing the spliced library text with blend_library_normal.
        // The template inserts blend_library verbatim, so the match holds whatever that text
        // contains. uTileBlend stays declared, but the replacement foldOne ignores its value.
        // @JvmStatic exposes this to Java as a static getter.
        frag_tile_fold.replace(blend_library, blend_library_normal)
    }

    /**
     * Vertex stage for drawing a tile as a quad, passing the texture coordinate through as uv for
     * frag_tile_quad.
     */
    const val vert_tile_quad = """attribute vec2 vPosition;
attribute vec2 vTexCoord;
varying vec2 uv;
void main() {
  uv = vTexCoord;
  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);
}"""

    /**
     * Draws a tile or a flat colour. uSolid = 0 gives the texel, 1 gives uColor, and values
     * between mix all four channels; for example, 0.25 gives 75% texel and 25% colour.
     */
    const val frag_tile_quad = """precision highp float;
uniform sampler2D sTile;
uniform vec4 uColor;
uniform float uSolid;
varying vec2 uv;
void main() {
  vec4 tile = texture2D(sTile, uv);
  gl_FragColor = mix(tile, uColor, uSolid);
}"""
    /**
     * Lays the top texture over a background colour using straight-alpha weights and always writes
     * alpha 1; the background's own alpha is not read. Example: top (1,0,0,0.25) on white gives
     * (1,0.75,0.75,1).
     */
    const val frag_merge_bg_color = """precision highp float;
uniform sampler2D sTextureTop;
uniform vec4 uBackgroundColor;
varying vec4 texCoord;
uniform float transparence;
void main() {
    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));
    vec4 bottom = uBackgroundColor;
    // Смешиваем non-premultiplied alpha: result = top * top.a + bottom * (1 - top.a)
    vec3 blendedColor = top.rgb * top.a + bottom.rgb * (1.0 - top.a);
    gl_FragColor = vec4(blendedColor, 1.0);
}"""

    /**
     * Runs the frag_merge formula against a fixed transparent bottom. The result equals the top
     * where top.a > 0 and is (0,0,0,0) where top.a is 0, which clears any colour stored under zero
     * alpha. Example: top (0.7,0.2,0.1,0.5) gives red 0.35/0.5 = 0.7, unchanged.
     */
    const val frag_draw_like_merge = """precision highp float;
uniform sampler2D sTextureTop;
varying vec4 texCoord;
uniform float transparence;
void main() {
    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));
    vec4 bottom = vec4(0,0,0,0);
    float final_alpha = (1.0 - top.a) * bottom.a + top.a;
    float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;
    float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;
    float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;
    gl_FragColor = vec4(
        red,
        green,
        blue,
        final_alpha
    );}"""

    /**
     * Composites up to nine full-canvas layers with the same unit and clipping logic as
     * frag_tile_fold, then lays the result over uBackgroundColor. Every layer is sampled at the
     * same y-flipped texCoord2D, and its rgb is always treated as straight: c = rgb · texel alpha
     * · uLayerAlpha. Layers past the ninth are never read, and a clipped layer with no open unit
     * is skipped. Example: one mode-0 layer (1,0,0,1) at alpha 0.5 over opaque white gives
     * (1,0.5,0.5,1).
     */
    const val frag_merge_multilayer = """precision highp float;
uniform sampler2D sTextureBg;
uniform sampler2D sTextureLayer0;
uniform sampler2D sTextureLayer1;
uniform sampler2D sTextureLayer2;
uniform sampler2D sTextureLayer3;
uniform sampler2D sTextureLayer4;
uniform sampler2D sTextureLayer5;
uniform sampler2D sTextureLayer6;
uniform sampler2D sTextureLayer7;
uniform sampler2D sTextureLayer8;
uniform vec4 uBackgroundColor;
uniform float uLayerAlpha[9];
uniform int uLayerCount;
uniform int uLayerBlend[9];
uniform float uLayerClipped[9];
varying vec4 texCoord;
${blend_library}void main() {
    vec3 result = vec3(0.0);
    float resultAlpha = 0.0;
    vec3 unitColor = vec3(0.0);
    float unitAlpha = 0.0;
    int unitBlend = 0;
    bool unitOpen = false;
    vec2 texCoord2D = vec2(texCoord.x/texCoord.w, 1.0 - texCoord.y/texCoord.w);
    
    // Смешиваем слои один за другим с non-premultiplied alpha.
    // resultAlpha копит реальное покрытие теми же весами, что и RGB — если бы alpha
    // финала была жёстко 1.0 (как раньше), любой transparent-экспорт (getTransparentSketch
    // для экзамена) получался бы полностью непрозрачным, и compareImages всегда видел
    // бы "есть рисунок" в любой точке шаблона — экзамен всегда выдавал 100%.
    if (uLayerCount > 0) {
        vec4 t0 = texture2D(sTextureLayer0, texCoord2D);
        float a0 = t0.a * uLayerAlpha[0];
        vec3 c0 = t0.rgb * a0;
        if (uLayerClipped[0] > 0.5) {
            if (unitOpen) {
                vec4 f0 = foldOne(vec4(c0, a0), vec4(unitColor, unitAlpha), uLayerBlend[0], 1.0);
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
            unitBlend = uLayerBlend[0];
            unitOpen = true;
        }
    }
    if (uLayerCount > 1) {
        vec4 t1 = texture2D(sTextureLayer1, texCoord2D);
        float a1 = t1.a * uLayerAlpha[1];
        vec3 c1 = t1.rgb * a1;
        if (uLayerClipped[1] > 0.5) {
            if (unitOpen) {
                vec4 f1 = foldOne(vec4(c1, a1), vec4(unitColor, unitAlpha), uLayerBlend[1], 1.0);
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
            unitBlend = uLayerBlend[1];
            unitOpen = true;
        }
    }
    if (uLayerCount > 2) {
        vec4 t2 = texture2D(sTextureLayer2, texCoord2D);
        float a2 = t2.a * uLayerAlpha[2];
        vec3 c2 = t2.rgb * a2;
        if (uLayerClipped[2] > 0.5) {
            if (unitOpen) {
                vec4 f2 = foldOne(vec4(c2, a2), vec4(unitColor, unitAlpha), uLayerBlend[2], 1.0);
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
            unitBlend = uLayerBlend[2];
            unitOpen = true;
        }
    }
    if (uLayerCount > 3) {
        vec4 t3 = texture2D(sTextureLayer3, texCoord2D);
        float a3 = t3.a * uLayerAlpha[3];
        vec3 c3 = t3.rgb * a3;
        if (uLayerClipped[3] > 0.5) {
            if (unitOpen) {
                vec4 f3 = foldOne(vec4(c3, a3), vec4(unitColor, unitAlpha), uLayerBlend[3], 1.0);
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
            unitBlend = uLayerBlend[3];
            unitOpen = true;
        }
    }
    if (uLayerCount > 4) {
        vec4 t4 = texture2D(sTextureLayer4, texCoord2D);
        float a4 = t4.a * uLayerAlpha[4];
        vec3 c4 = t4.rgb * a4;
        if (uLayerClipped[4] > 0.5) {
            if (unitOpen) {
                vec4 f4 = foldOne(vec4(c4, a4), vec4(unitColor, unitAlpha), uLayerBlend[4], 1.0);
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
            unitBlend = uLayerBlend[4];
            unitOpen = true;
        }
    }
    if (uLayerCount > 5) {
        vec4 t5 = texture2D(sTextureLayer5, texCoord2D);
        float a5 = t5.a * uLayerAlpha[5];
        vec3 c5 = t5.rgb * a5;
        if (uLayerClipped[5] > 0.5) {
            if (unitOpen) {
                vec4 f5 = foldOne(vec4(c5, a5), vec4(unitColor, unitAlpha), uLayerBlend[5], 1.0);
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
            unitBlend = uLayerBlend[5];
            unitOpen = true;
        }
    }
    if (uLayerCount > 6) {
        vec4 t6 = texture2D(sTextureLayer6, texCoord2D);
        float a6 = t6.a * uLayerAlpha[6];
        vec3 c6 = t6.rgb * a6;
        if (uLayerClipped[6] > 0.5) {
            if (unitOpen) {
                vec4 f6 = foldOne(vec4(c6, a6), vec4(unitColor, unitAlpha), uLayerBlend[6], 1.0);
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
            unitBlend = uLayerBlend[6];
            unitOpen = true;
        }
    }
    if (uLayerCount > 7) {
        vec4 t7 = texture2D(sTextureLayer7, texCoord2D);
        float a7 = t7.a * uLayerAlpha[7];
        vec3 c7 = t7.rgb * a7;
        if (uLayerClipped[7] > 0.5) {
            if (unitOpen) {
                vec4 f7 = foldOne(vec4(c7, a7), vec4(unitColor, unitAlpha), uLayerBlend[7], 1.0);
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
            unitBlend = uLayerBlend[7];
            unitOpen = true;
        }
    }
    if (uLayerCount > 8) {
        vec4 t8 = texture2D(sTextureLayer8, texCoord2D);
        float a8 = t8.a * uLayerAlpha[8];
        vec3 c8 = t8.rgb * a8;
        if (uLayerClipped[8] > 0.5) {
            if (unitOpen) {
                vec4 f8 = foldOne(vec4(c8, a8), vec4(unitColor, unitAlpha), uLayerBlend[8], 1.0);
                unitColor = f8.rgb;
                unitAlpha = f8.a;
            }
        } else {
            if (unitOpen) {
                vec4 g8 = foldOne(vec4(unitColor, unitAlpha), vec4(result, resultAlpha), unitBlend, 0.0);
                result = g8.rgb;
                resultAlpha = g8.a;
            }
            unitColor = c8;
            unitAlpha = a8;
            unitBlend = uLayerBlend[8];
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

    /**
     * Blends the transformed top onto the bottom with one mode (uBlendMode) and clip flag
     * (uClipped), inside the top's rectangle only. Textures are read as straight alpha and
     * transparence scales only alpha. Rgb is premultiplied just before foldOne and divided back
     * out afterwards, so the output is straight alpha, and a zero-alpha result becomes (0,0,0,0).
     * Example, mode 0 unclipped: top (1,0,0,0.5) over bottom (0,0,1,1) folds to (0.5,0,0.5,1).
     */
    const val frag_merge_blend = """precision highp float;
uniform sampler2D sTextureTop;
uniform sampler2D sTextureBottom;
varying vec4 texCoord;
varying vec4 texCoordFg;
uniform float transparenceTop;
uniform float transparenceBottom;
uniform int uBlendMode;
uniform float uClipped;
${blend_library}void main() {
    vec4 top = texture2D(sTextureTop, vec2(texCoordFg.x/texCoordFg.w , 1.0 - texCoordFg.y/texCoordFg.w));
    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));
    top.a = top.a * transparenceTop;
    bottom.a = bottom.a * transparenceBottom;
    if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0) {
        vec4 folded = foldOne(vec4(top.rgb * top.a, top.a), vec4(bottom.rgb * bottom.a, bottom.a), uBlendMode, uClipped);
        gl_FragColor = folded.a > 0.0 ? vec4(folded.rgb / folded.a, folded.a) : vec4(0.0);
    } else {
        gl_FragColor = bottom;
    }
}"""

    /**
     * Box-filters the top texture over an 8×8 grid of samples. Offsets run from −3.5 to +3.5 steps
     * of uTexelStep, centring the grid on uv. Colour is averaged with alpha weights and alpha is a
     * plain average, so transparent samples add no colour: 32 opaque red samples and 32
     * transparent samples give (1,0,0,0.5).
     */
    const val frag_thumb_box = """precision highp float;
uniform sampler2D sTextureTop;
uniform vec2 uTexelStep;
varying vec4 texCoord;
void main() {
    vec2 uv = vec2(texCoord.x/texCoord.w, 1.0 - texCoord.y/texCoord.w);
    vec4 acc = vec4(0.0);
    for (int y = 0; y < 8; y++) {
        for (int x = 0; x < 8; x++) {
            vec2 offset = (vec2(float(x), float(y)) - 3.5) * uTexelStep;
            vec4 c = texture2D(sTextureTop, uv + offset);
            acc.rgb += c.rgb * c.a;
            acc.a += c.a;
        }
    }
    acc /= 64.0;
    gl_FragColor = acc.a > 0.0 ? vec4(acc.rgb / acc.a, acc.a) : vec4(0.0);
}
"""
}
