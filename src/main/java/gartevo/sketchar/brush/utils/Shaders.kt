/*
 * GLSL ES source strings for full-quad passes that clear, fill and merge layer textures. The
 * vertex shaders pass positions straight to clip space and hand texture coordinates on as vec4,
 * and the fragment shaders divide by w and flip y (1.0 - y/w) before sampling. vert_merge feeds
 * only texCoord, while vert_merge_new also feeds texCoordFg, which frag_merge_new and
 * frag_merge_eraser read. The merge shaders blend a top texture over a bottom one after scaling
 * each by its own transparence uniform.
 */
package gartevo.sketchar.brush.utils

object Shaders {
    /**
     * Positions must already be in clip space (-1..1); z is fixed at 0 and w at 1.
     */
    @JvmField
    val vert_clear = """
        attribute vec2 vPosition;
        void main() {
          gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );
        }
        """.trimIndent()
    /**
     * Writes transparent black, so this pass zeroes every pixel it covers.
     */
    @JvmField
    val frag_clear = """
        precision highp float;
        void main() {
            gl_FragColor = vec4(0,0,0,0);
        }
    """.trimIndent()
    /**
     * Writes opaque white to every pixel it covers.
     */
    @JvmField
    val frag_full = """
        precision highp float;
        void main() {
            gl_FragColor = vec4(1,1,1,1);
        }
    """.trimIndent()
    /**
     * texCoordFg is vTexCoord multiplied by uTransformMatrix, so moving, scaling or rotating the
     * top layer needs only a new matrix, while the bottom texture keeps the untransformed
     * coordinates.
     */
    @JvmField
    val vert_merge_new = """
        // Новый вершинный шейдер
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
        }
    """.trimIndent()
    /**
     * Both textures are treated as premultiplied: transparence scales all four channels and the
     * result is top plus bottom times (1 - top.a), with no division. Example: top (0.5,0,0,0.5)
     * over opaque blue (0,0,1,1) gives (0.5,0,0.5,1). Both textures are sampled at texCoord.
     */
    @JvmField
    val frag_merge_premultiplied = """
        precision highp float;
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
        }
    """.trimIndent()
    /**
     * Straight-alpha over blend: transparence scales only alpha, final alpha is top.a + bottom.a(1
     * - top.a), and color is the alpha-weighted sum divided by that alpha, set to 0 when alpha is
     * 0. Example: red at alpha 0.5 over opaque blue gives alpha 1 and color (0.5,0,0.5). Where
     * texCoordFg falls outside the open unit square, bottom passes through unchanged, so pixels
     * the moved top layer does not cover keep their values.
     */
    @JvmField
    val frag_merge_new = """
        precision highp float;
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
               float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/final_alpha ;
               float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/final_alpha ;
               float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/final_alpha ;
               if (final_alpha == 0.0) { red = 0.0; green = 0.0; blue = 0.0; }
               if (texCoordFg.x > 0.0 && texCoordFg.y > 0.0 && texCoordFg.x < 1.0 && texCoordFg.y < 1.0){
                   gl_FragColor = vec4(
                       red,
                       green,
                       blue,
                       final_alpha
                   );
               } else {
               gl_FragColor = bottom;}
        }
    """.trimIndent()
    /**
     * Erase blend: inside the transformed top area the output keeps bottom's color and sets alpha
     * to bottom.a(1 - top.a), so top's alpha removes coverage; e.g. top.a 0.25 over bottom.a 0.8
     * leaves 0.6. Outside that area bottom passes through unchanged.
     */
    @JvmField
    val frag_merge_eraser = """
        precision highp float;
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
        }
    """.trimIndent()
    /**
     * Passes vTexCoord through unchanged, for fragment shaders that sample both textures at the
     * same place.
     */
    @JvmField
    val vert_merge = """
        attribute vec2 vPosition;
        attribute vec4 vTexCoord;
        varying vec4 texCoord;
        void main() {
          texCoord = vTexCoord;
          gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );
        }
    """.trimIndent()
    /**
     * Uses the same straight-alpha over blend as frag_merge_new, but samples both textures at the
     * same coordinates and blends across the whole quad.
     */
    @JvmField
    val frag_merge = """
        precision highp float;
        uniform sampler2D sTextureTop;
        uniform sampler2D sTextureBottom;
        varying vec4 texCoord;
        uniform float transparenceTop;
        uniform float transparenceBottom;
        void main() {
            vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceTop);
            vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);
            float final_alpha = (1.0 - top.a) * bottom.a + top.a;
            float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/final_alpha ;
            float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/final_alpha ;
            float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/final_alpha ;
            if (final_alpha == 0.0) { red = 0.0; green = 0.0; blue = 0.0; }
            gl_FragColor = vec4(
                red,
                green,
                blue,
                final_alpha
            );}
    """.trimIndent()
    /**
     * Runs the over blend against a fixed transparent bottom, so alpha equals top.a and color
     * reduces to top.rgb, forced to 0 where top.a is 0; e.g. (0.2,0.4,0.6,0.5) comes out unchanged
     * and (1,1,1,0) becomes (0,0,0,0).
     */
    @JvmField
    val frag_draw_like_merge = """
        precision highp float;
        uniform sampler2D sTextureTop;
        varying vec4 texCoord;
        uniform float transparence;
        void main() {
            vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));
            vec4 bottom = vec4(0,0,0,0);
            float final_alpha = (1.0 - top.a) * bottom.a + top.a;
            float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/final_alpha ;
            float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/final_alpha ;
            float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/final_alpha ;
            if (final_alpha == 0.0) { red = 0.0; green = 0.0; blue = 0.0; }
            gl_FragColor = vec4(
                red,
                green,
                blue,
                final_alpha
            );}
    """.trimIndent()
}
