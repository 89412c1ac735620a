/*
 * Holds GLSL ES 1.00 source strings (no #version line) for three jobs: merging two textures,
 * drawing one texture through the same blend arithmetic, and clearing to transparent black. The
 * strings have no placeholders, so they can go straight to ShadersHelper.loadShader(vs, fs);
 * vert_merge pairs with either merge fragment shader, since both read its texCoord varying, and
 * vert_clear pairs with frag_clear.
 */
package gartevo.sketchar.brush.helper;

public class Shaders {

    /**
     * Uses vPosition directly as clip-space x and y with z 0 and w 1, so callers supply
     * coordinates already in -1..1; vTexCoord passes through whole so the fragment side can divide
     * by its w.
     */
    public static final String vert_merge = "" +
            "attribute vec2 vPosition;\n" +
            "attribute vec4 vTexCoord;\n" +
            "varying vec4 texCoord;\n" +
            "void main() {\n" +
            "  texCoord = vTexCoord;\n" +
            "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
            "}";

    /**
     * This is a source-over blend of top onto bottom, after each alpha is scaled by its
     * transparence uniform. V is flipped as 1 - y/w. For example, top alpha 0.5 over bottom alpha
     * 1 gives final_alpha (1-0.5)*1+0.5 = 1. Colour channels are divided by final_alpha, held at
     * 1e-6 or more so that pixels where both inputs are fully transparent stay finite.
     */
    public static final String frag_merge = "" +
            "precision highp float;\n" +
            "uniform sampler2D sTextureTop;\n" +
            "uniform sampler2D sTextureBottom;\n" +
            "varying vec4 texCoord;\n" +
            "uniform float transparenceTop;\n" +
            "uniform float transparenceBottom;\n" +
            "void main() {\n" +
            "    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceTop);\n" +
            "    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);\n" +

            "    float final_alpha = (1.0 - top.a) * bottom.a + top.a;\n" +
            "    float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n" +
            "    float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n" +
            "    float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n" +
            "    gl_FragColor = vec4(\n" +
            "        red,\n" +
            "        green,\n" +
            "        blue,\n" +
            "        final_alpha\n" +
            "    );" +

            "}";

    /**
     * Runs the merge formula with bottom fixed at zero, so final_alpha equals top.a and red
     * becomes top.r*top.a/max(top.a,1e-6). For top (0.8, 0.4, 0.2, 0.5) red is 0.4/0.5 = 0.8, the
     * texel unchanged; a texel with alpha 0 comes out as all zeros.
     */
    public static final String frag_draw_like_merge = "" +
            "precision highp float;\n" +
            "uniform sampler2D sTextureTop;\n" +
            "varying vec4 texCoord;\n" +
            "uniform float transparence;\n" +
            "void main() {\n" +
            "    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));\n" +
            "    vec4 bottom = vec4(0,0,0,0);\n" +
            "    float final_alpha = (1.0 - top.a) * bottom.a + top.a;\n" +
            "    float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n" +
            "    float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n" +
            "    float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/max(final_alpha, 1e-6) ;\n" +
            "    gl_FragColor = vec4(\n" +
            "        red,\n" +
            "        green,\n" +
            "        blue,\n" +
            "        final_alpha\n" +
            "    );" +

            "}";

    /**
     * Needs only positions and writes (0,0,0,0) to every fragment it covers, so the cleared area
     * is the drawn geometry, not the whole viewport; with blending on, the blend function decides
     * what actually changes.
     */
    public static final String vert_clear = "attribute vec2 vPosition;\nvoid main() {\n  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n}";
    public static final String frag_clear = "precision highp float;\nvoid main() {\n    gl_FragColor = vec4(0,0,0,0);\n}";
}
