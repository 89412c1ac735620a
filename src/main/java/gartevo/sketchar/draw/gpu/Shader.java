/*
 * Holds GLSL source for the drawing and camera pipelines. Most shaders are static strings compiled
 * as they stand, while the builder methods bake pixel sizes into the source text each time they
 * are called. The blur templates at the end contain ${...} placeholders, and
 * replaceGaussianBlurShaderPart must fill them, once for H and once for L, before they compile. A
 * vertex and a fragment shader link only when the values passed between them match in name and
 * type, such as texCoord as vec4 or vec2, texCoordOES, texCoord2D and the transCoord pair.
 */
package gartevo.sketchar.draw.gpu;

import java.util.Locale;

import gartevo.sketchar.brush.BrushConstants;

public class Shader {


    /**
     * Fills every fragment with one opaque color made from three separate float uniforms; values
     * outside 0 to 1 are clamped when written to a normalized color buffer.
     */
    public static final String  frag_bg = "precision highp float;\n" +
            "uniform float redC;\n" +
            "uniform float greenC;\n" +
            "uniform float blueC;\n" +
            "void main() {\n" +
            " gl_FragColor = vec4(redC,greenC,blueC,1.0);}";

    /**
     * Positions pass through as clip coordinates with z 0 and w 1, and the four-component texture
     * coordinate is forwarded untouched, so any projective w the caller supplies reaches
     * frag_sketch, which divides by it.
     */
    public static final String vert_sketch = "attribute vec2 vPosition;\n" +
            "attribute vec4 vTexCoord;\n" +
            "varying vec4 texCoord;\n" +
            "void main() {\n" +
            "  texCoord = vTexCoord;\n" +
            "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
            "}";
    /**
     * Uses the clip-space position itself as the texture coordinate with w fixed at 1, so shaders
     * reading texCoord see -1 to 1 rather than 0 to 1; in frag_sketch the corner (-1, 1) samples
     * at (-1, 1 - 1) = (-1, 0).
     */
    public static final String vert_sketch_no_tex = "attribute vec2 vPosition;\n" +
            "varying vec4 texCoord;\n" +
            "void main() {\n" +
            "  texCoord = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
            "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
            "}";

    /**
     * Same text as vert_sketch; changing one constant does not change the other.
     */
    public static final String vert_sketch_brush = "attribute vec2 vPosition;\n" +
            "attribute vec4 vTexCoord;\n" +
            "varying vec4 texCoord;\n" +
            "void main() {\n" +
            "  texCoord = vTexCoord;\n" +
            "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
            "}";

    /**
     * Forwards a vec2 coordinate, so it pairs only with fragment shaders declaring texCoord as
     * vec2, such as frag_sketch_exam_photo.
     */
    public static final String vert_sketch_exam_photo = "attribute vec2 vPosition;\n" +
            "attribute vec2 vTexCoord_2D;\n" +
            "varying vec2 texCoord;\n" +
            "void main() {\n" +
            "  texCoord = vTexCoord_2D;\n" +
            "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" +
            "}";

    /**
     * Dividing x and y by w gives projective texture mapping, and y is flipped: texCoord (0.5,
     * 0.25, 0, 0.5) samples at (1.0, 1 - 0.5) = (1.0, 0.5). Only alpha is scaled by transparence,
     * so at transparence 0 the output is fully transparent but keeps its rgb.
     */
    public static final String frag_sketch = "precision highp float;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec4 texCoord;\n" +
            "uniform float transparence;\n" +
            "void main() {\n" +
            " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);}";


    /**
     * Samples like frag_sketch, without transparence, then divides rgb by alpha: (0.2, 0.2, 0.2,
     * 0.5) becomes (0.4, 0.4, 0.4, 0.5). The a > 0 test prevents a division by zero, so fully
     * transparent texels come out as (0, 0, 0, 0).
     */
    public static final String frag_sketchFBO = "precision highp float;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec4 texCoord;\n" +
            "void main() {\n" +
            " vec4 color = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w)); gl_FragColor = vec4(color.a > 0. ? color.rgb / color.a : vec3(0), color.a);}";

    /**
     * Reads with the vec2 coordinate from vert_sketch_exam_photo, with no w division and no alpha
     * scaling; only y is flipped, so (0.2, 0.3) reads at (0.2, 0.7).
     */
    public static final String frag_sketch_exam_photo = "precision highp float;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec2 texCoord;\n" +
            "void main() {\n" +
            " gl_FragColor = texture2D(sTexture, vec2(texCoord.x , 1.0 - texCoord.y));}";

    /**
     * Returns grid shading driven entirely by uniforms: radX and radY are the cell size, and width
     * and height scale texCoord into the same units. mod gives each fragment its offset inside its
     * cell, and on each axis two smoothstep ramps, one from each cell edge, fade toward the
     * middle. gridWidth is 0, so the ramps alone form the lines. Example: radX 10, smoothStepWidth
     * 2, offset 1 gives XsmoothRight = smoothstep(0, 2, 1) = 0.5 and XsmoothLeft = smoothstep(8,
     * 10, 1) = 0, so Xsmooth is 0.5.
     */
    public static  String getFgTable() {

        // Xsmooth * Ysmooth reaches 1 only away from the edges on both axes, where mix returns
        // bgColor. Where either factor is 0 the fixed half-transparent blue is returned, so a line
        // shows wherever either axis is near a cell edge.
        return "precision highp float;\n" +
                "varying vec4 texCoord;\n" +
                "uniform float radX;\n" +
                "uniform float radY;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float smoothStepWidth;\n" +
                "uniform vec4 bgColor;\n" +
                "float gridWidth = 0.0;\n" +
                "void main() {\n" +
                "  vec4 colorBlue = vec4(0.1254,0.2509,1.0,0.5);\n" +
                "  vec4 colorWhite = bgColor;\n" +
                "  vec2 normCoords = texCoord.xy * vec2(width,height);\n" +
                "  vec2 pixelSize = vec2(radX, radY);\n" +
                "  vec2 distanceToPixelGrid = mod(normCoords, pixelSize);\n" +
                "  float XsmoothRight = smoothstep(gridWidth, gridWidth + smoothStepWidth, distanceToPixelGrid.x);\n"+
                "  float XsmoothLeft = smoothstep(pixelSize.x - gridWidth - smoothStepWidth, pixelSize.x - gridWidth, distanceToPixelGrid.x);\n"+
                "  float Xsmooth = XsmoothRight * (1.0 - XsmoothLeft);\n" +
                "  float YsmoothRight = smoothstep(gridWidth, gridWidth + smoothStepWidth, distanceToPixelGrid.y);\n"+
                "  float YsmoothLeft = smoothstep(pixelSize.y - gridWidth - smoothStepWidth, pixelSize.y - gridWidth, distanceToPixelGrid.y);\n"+
                "  float Ysmooth = YsmoothRight * (1.0 - YsmoothLeft);\n" +
                "  gl_FragColor = mix(colorBlue, colorWhite, Xsmooth * Ysmooth);\n" +
                "}";

            }

    /**
     * Builds a shadowed frame on a square canvas of side total = max * 6 / 5, with corner circles
     * of radius 40. Example: width 1000 and height 600 give max 1000, margin 200.0 and total
     * 1200.0. Corner centers sit at 240 and 1200 - 240 = 960, and the content spans 200 to 1000 on
     * both axes. The corner tests come before the band tests, so corner squares get the round
     * falloff while the bands use straight falloff.
     */
    public static String getFgBgShadow2(int width, int height) {

        int max = Math.max(width,height);
        // margin and total are doubles, so concatenation prints them with a decimal point, as
        // "200.0" and "1200.0", which is valid GLSL float text; max is an int and gets ".0"
        // appended by hand.
        double margin = max/5.0;
        double total = max*6.0/5.0;
        // Outside the content, alpha is (2 - d) / 10, where d is the squared distance to the
        // nearest corner center in units of the radius. At the content edge d is 1 and alpha is
        // 0.1; at x = 190 and radius 40, d = 2500 / 1600 = 1.5625 and alpha is about 0.044. Alpha
        // reaches 0 about 17 units out, where d is 2. Fragments matching no test get white at
        // alpha 0.5.
        String rtr="precision highp float;\n"+
                "float initwidth = "+max+".0;\n"+
                "float initheight = "+max+".0;\n"+
                "float radX = 40.0;\n"+
                "float radY = 40.0;\n"+
                "float centerX = 40.0+"+margin+";\n"+
                "float centerY = 40.0+"+margin+";\n"+
                "float width = "+total+";\n"+
                "float height = "+total+";\n"+

                "varying vec4 texCoord;\n" +
                "\n"+
                "void main() {\n"+

                "     if (width > height) {\n"+
                "       radX = radY* width / height;\n"+
                "     } else {\n"+
                "       radY = radX * height / width;\n"+
                "     }\n"+

                "     vec2 st = texCoord.xy;\n"+
                "     float x = st.x*width;\n" +
                "     float y = st.y*height;\n"+


                "     float leftX = (x-centerX)*(x-centerX)/(radX*radX);\n"+
                "     float rightX = (x-(width-centerX))*(x-(width-centerX))/(radX*radX);\n"+
                "     float topY = ((y-centerY)*(y-centerY))/(radY*radY);\n"+
                "     float bottomY = (y-(height-centerY))*(y-(height-centerY))/(radY*radY);\n"+


                "     float alpha =  leftX + topY;\n"+
                "     float alpha2 = leftX + bottomY;\n"+
                "     float alpha3 = rightX + topY;\n"+
                "     float alpha4 = rightX + bottomY;\n"+

                "       if (alpha > 1.0 && x < centerX && y < centerY) {\n"+
                "     gl_FragColor = vec4(0.0,0.0,0.0,(2.0-alpha)/10.0);} else \n"+
                "       if (alpha2 > 1.0 && x < centerX && y > (height-centerY)) {\n"+
                "     gl_FragColor = vec4(0.0,0.0,0.0,(2.0-alpha2)/10.0);} else \n"+
                "       if (alpha3 > 1.0 && x > (width-centerX) && y < centerY) {\n"+
                "     gl_FragColor = vec4(0.0,0.0,0.0,(2.0-alpha3)/10.0);} else \n"+
                "       if (alpha4 > 1.0 && x > (width-centerX) && y > (height-centerY)) {\n"+
                "     gl_FragColor = vec4(0.0,0.0,0.0,(2.0-alpha4)/10.0);} else \n"+

                "       if (x < (centerX-radX)) {\n"+
                "     \tgl_FragColor = vec4(0.0,0.0,0.0,(2.0 - leftX)/10.0);} else \n"+
                "       if (y < (centerY-radY)) {\n"+
                "     gl_FragColor = vec4(0.0,0.0,0.0,(2.0 - topY)/10.0);} else \n"+
                "       if (y > (height-centerY+radY)) {\n"+
                "     gl_FragColor = vec4(0.0,0.0,0.0,(2.0 - bottomY)/10.0);} else \n"+
                "       if (x > (width-centerX+radX)) {\n"+
                "     gl_FragColor = vec4(0.0,0.0,0.0,(2.0 - rightX)/10.0);} else \n"+
                "     gl_FragColor = vec4(1.0,1.0,1.0,0.5);\n"+
                "    \n"+
                "}";

        return rtr;
    }

    /**
     * Builds a shadow frame with a separate margin per axis and corner radius 20. Example: width
     * 1000 and height 600 give marginX 200 and marginY 120, shader width 1200.0 and height 720.0,
     * and corner centers at x 220 and 980 and y 140 and 580. Outside each corner circle alpha is
     * (12 - d) / 200, falling from 0.055 at d = 1 to 0 at d = 12.
     */
    public static  String getFgBgShadow(int width, int height) {

        // Integer division truncates, so width 1001 still gives marginX 200; these stay ints
        // because the source appends ".0" to them.
        int marginX = width/5;
        int marginY = height/5;

        // In the side bands the whole vec4 is divided by 16, so rgb stays 0 and only alpha
        // shrinks: at x = 175 in the left band alpha is (175 - 200 + 50) / 50 / 16 = 0.03125. The
        // right and bottom bands fade as 1 - distance / 50 past width or height. Fragments
        // matching no test, including the content area, get black at alpha 0.5.
        String rtr = "precision highp float;\n" +
                "varying vec4 texCoord;\n" +
                "float radX = 20.0;\n" +
                "float radY = 20.0;\n" +
                "float centerX = 20.0+"+marginX+".0;\n" +
                "float centerY = 20.0+"+marginY+".0;\n" +
                "float width = "+width+".0+"+marginX+".0;\n" +
                "float height = "+height+".0+"+marginY+".0;\n" +


                "void main() {\n" +
                " float x = texCoord.x*width;\n" +
                " float y = texCoord.y*height;\n" +
                " float alpha =  (x-centerX)*(x-centerX)/(radX*radX) + (y-centerY)*(y-centerY)/(radY*radY);\n" +
                " float alpha2 = (x-centerX)*(x-centerX)/(radX*radX) + (y-(height-centerY))*(y-(height-centerY))/(radY*radY);\n" +
                " float alpha3 = (x-(width-centerX))*(x-(width-centerX))/(radX*radX) + ((y-centerY)*(y-centerY))/(radY*radY);\n" +
                " float alpha4 = (x-(width-centerX))*(x-(width-centerX))/(radX*radX) + (y-(height-centerY))*(y-(height-centerY))/(radY*radY);\n" +

                "   if (alpha > 1.0 && x < centerX && y < centerY) {\n" +
                " gl_FragColor = vec4(0.0,0.0,0.0,(12.0-alpha)/200.0);} else \n" +
                "   if (alpha2 > 1.0 && x < centerX && y > (height-centerY)) {\n" +
                " gl_FragColor = vec4(0.0,0.0,0.0,(12.0-alpha2)/200.0);} else \n" +
                "   if (alpha3 > 1.0 && x > (width-centerX) && y < centerY) {\n" +
                " gl_FragColor = vec4(0.0,0.0,0.0,(12.0-alpha3)/200.0);} else \n" +
                "   if (alpha4 > 1.0 && x > (width-centerX) && y > (height-centerY)) {\n" +
                " gl_FragColor = vec4(0.0,0.0,0.0,(12.0-alpha4)/200.0);} else \n" +
                "   if (x < ("+marginX+".0) && y > "+marginY+".0 && y < "+height+".0) {\n" +
                " gl_FragColor = vec4(0.0,0.0,0.0,(x-"+marginX+".0 + 50.0)/50.0)/16.0;} else \n" +
                "   if (y < ("+marginY+".0) && x > "+marginX+".0 && x < "+width+".0) {\n" +
                " gl_FragColor = vec4(0.0,0.0,0.0,(y-"+marginY+".0 + 50.0)/50.0)/16.0;} else \n" +
                "   if (y > ("+height+".0) && x > "+marginX+".0 && x < "+width+".0) {\n" +
                " gl_FragColor = vec4(0.0,0.0,0.0,(1.0 - (y-"+height+".0)/50.0))/16.0;} else \n" +
                "   if (x > ("+width+".0) && y > "+marginY+".0 && y < "+height+".0) {\n" +
                " gl_FragColor = vec4(0.0,0.0,0.0,(1.0 - (x-"+width+".0)/50.0))/16.0;} else \n" +
                " gl_FragColor = vec4(0.0,0.0,0.0,0.5);\n" +
                "}";
        return rtr;
    }

    /**
     * Produces a rounded-rectangle mask with corner radius 40. Inside each 40 by 40 corner square,
     * fragments outside the quarter circle centered 40 units in from both edges are fully
     * transparent, and all others are opaque white. Example: width 300 and height 200 put the
     * bottom-right center at (260, 160); at (295, 195), (35² + 35²) / 1600 = 1.53 > 1, so the
     * fragment is cut away. The sizes are baked into the text, so each size needs its own compiled
     * program.
     */
    public static  String getFgBgCorners(int width, int height) {

        String rtr = "precision highp float;\n" +
                "varying vec4 texCoord;\n" +
                "float radX = 40.0;\n" +
                "float radY = 40.0;\n" +

                "void main() {\n" +
                " float x = texCoord.x*"+width+".0;\n" +
                " float y = texCoord.y*"+height+".0;\n" +

                "   if ((x-radX)*(x-radX)/(radX*radX) + (y-radY)*(y-radY)/(radY*radY) > 1.0 && x < radX && y < radY) {\n" +
                " gl_FragColor = vec4(0.0,0.0,0.0,0.0);\n" +

                "  } else if (((x-radX)*(x-radX)/(radX*radX) + (y-("+height+".0-radY))*(y-("+height+".0-radY))/(radY*radY)) > 1.0 && x < radX && y > ("+height+".0-radY)) { \n" +
                " gl_FragColor = vec4(0.0,0.0,0.0,0.0);\n" +

                "} else if (((x-("+width+".0-radX))*(x-("+width+".0-radX))/(radX*radX) + (y-radY)*(y-radY)/(radY*radY)) > 1.0 && x > ("+width+".0-radX) && y < radY) { \n" +
                "gl_FragColor = vec4(0.0,0.0,0.0,0.0);\n" +

                "} else if (((x-("+width+".0-radX))*(x-("+width+".0-radX))/(radX*radX) + (y-("+height+".0-radY))*(y-("+height+".0-radY))/(radY*radY)) > 1.0 && x > ("+width+".0-radX) && y > ("+height+".0-radY)) {\n" +
                "gl_FragColor = vec4(0.0,0.0,0.0,0.0);\n" +

                " } else {\n" +
                " gl_FragColor = vec4(1.0,1.0,1.0,1.0);\n" +
                " } \n" +

                "}";
        return rtr;
    }

    /**
     * width / scale divides an int by a float, so it prints as float text: width 1000 and scale
     * 2.0 give "500.0". The cell size is that value divided by the value from BrushConstants,
     * which has ".0" appended after it in the source.
     */
    public static  String getFgTable1(int width, int height, float scale) {
        // moddX and moddY are the offsets inside the current cell, computed with floor. A fragment
        // within 2 / scale of a cell's lower x or y edge gets the half-transparent blue, and every
        // other fragment gets opaque white; with scale 2.0 the lines are 1 unit wide in the scaled
        // space.
        String rtr = "precision highp float;\n" +
                "varying vec4 texCoord;\n" +
                "float radX = "+width/scale+"/"+ BrushConstants.INSTANCE.getPIXEL_SIZE_SMALL()+".0;\n" +
                "float radY = "+height/scale+"/"+ BrushConstants.INSTANCE.getPIXEL_SIZE_SMALL()+".0;\n" +
                "void main() {\n" +
                " float x = texCoord.x*"+width/scale+";\n" +
                " float y = texCoord.y*"+height/scale+";\n" +
                " float moddX = x-(floor(x/radX)*radX);\n" +
                " float moddY = y-(floor(y/radY)*radY);\n" +
                "   if (moddX < 2.0 /"+scale+" || moddY < 2.0 /"+scale+") {\n" +
                " gl_FragColor = vec4(0.1254,0.2509,1.0,0.5);\n" +
                "  }" +
                " else  { \n" +
                " gl_FragColor = vec4(1.0,1.0,1.0,1.0);\n" +
                "}\n"+
                "}\n";
        return rtr;
    }

    /**
     * Copies the camera frame, read through an external OES texture (which needs the extension
     * line), at texCoordOES with no flip. When uUseMockFrame is true it reads the ordinary 2D
     * sTexture at the same coordinate instead.
     */
    public static final String frag_OEStoFBO =
                    "#version 300 es\n"+
                    "#extension GL_OES_EGL_image_external_essl3 : require\n"+
                    "precision highp float;\n"+
                    "uniform samplerExternalOES sTexture_cam;\n"+
                    "uniform bool uUseMockFrame;\n"+
                    "uniform sampler2D sTexture;\n"+
                    "in vec2 texCoordOES;\n"+
                    "layout( location = 0 ) out vec4 fragColor0;\n"+
                    "void main() {\n"+
                    "  if (uUseMockFrame) { \n"+
                    "    fragColor0 = texture(sTexture, texCoordOES); \n"+
                    "  } else { \n"+
                    "    fragColor0 =  texture(sTexture_cam, vec2(texCoordOES.x, texCoordOES.y)); \n"+
                    "  } \n"+
                    "}";

    /**
     * Positions pass through unchanged, and both coordinate sets are forwarded; its text matches
     * vert_OEStoFBOInv.
     */
    public static final String vert_OEStoFBO =
                    "#version 300 es\n"+
                    "in vec2 vPosition;\n"+
                    "in vec2 vTexCoord_OES;\n"+
                    "in vec2 vTexCoord_2D;\n"+
                    "out vec2 texCoordOES;\n"+
                    "out vec2 texCoord2D;\n"+
                    "void main() {\n"+
                    "  texCoordOES = vTexCoord_OES;\n"+
                    "  texCoord2D = vTexCoord_2D;\n"+
                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n"+
                    "}";

    /**
     * Swapping x and y when sampling transposes the image. In mock mode the sum of the three
     * channels fills all four components before the division, so alpha also becomes the gray
     * value: (0.3, 0.6, 0.9, 1) gives 0.6 in every component.
     */
    public static final String frag_OEStoScreen =
                    "#version 300 es\n"+
                    "#extension GL_OES_EGL_image_external_essl3 : require\n"+
                    "precision highp float;\n"+
                    "uniform bool uUseMockFrame;\n"+
                    "uniform samplerExternalOES sTexture_cam;\n"+
                    "in vec2 texCoordOES;\n"+
                    "layout( location = 0 ) out vec4 fragColor0;\n"+
                    "void main() {\n"+
                    "  vec4 c = texture(sTexture_cam, vec2(texCoordOES.y, texCoordOES.x)); \n"+
                    "  if (uUseMockFrame) { \n"+
                    "     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n"+
                    "  } else { \n"+
                    "     fragColor0 = c; \n"+
                    "  } \n"+
                    "}";

    /**
     * Maps the position (x, y) to (y, -x), turning the quad 90 degrees clockwise: (1, 0) goes to
     * (0, -1) and (0, 1) goes to (1, 0). The input is named vPosition_OES, so its attribute
     * location must be looked up under that name.
     */
    public static final String vert_OEStoFBOScreen =
                    "#version 300 es\n"+
                    "in vec2 vPosition_OES;\n"+
                    "in vec2 vTexCoord_OES;\n"+
                    "in vec2 vTexCoord_2D;\n"+
                    "out vec2 texCoordOES;\n"+
                    "out vec2 texCoord2D;\n"+
                    "void main() {\n"+
                    "  texCoordOES = vTexCoord_OES;\n"+
                    "  texCoord2D = vTexCoord_2D;\n"+
                    "  gl_Position = vec4(vPosition_OES.y, -vPosition_OES.x, 0.0, 1.0);\n" +
                    "}";


    /**
     * Mirrors x as 1 - x before sampling; otherwise it matches frag_OEStoScreen, including the
     * gray output in mock mode.
     */
    public static final String frag_OEStoScreenLand =
            "#version 300 es\n"+
                    "#extension GL_OES_EGL_image_external_essl3 : require\n"+
                    "precision highp float;\n"+
                    "uniform bool uUseMockFrame;\n"+
                    "uniform samplerExternalOES sTexture_cam;\n"+
                    "in vec2 texCoordOES;\n"+
                    "layout( location = 0 ) out vec4 fragColor0;\n"+
                    "void main() {\n"+
                    "  vec4 c = texture(sTexture_cam, vec2(1.0 - texCoordOES.x, texCoordOES.y)); \n"+
                    "  if (uUseMockFrame) { \n"+
                    "     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n"+
                    "  } else { \n"+
                    "     fragColor0 = c; \n"+
                    "  } \n"+
                    "}";

    /**
     * Mirrors y instead of x, with the same mock-mode gray output as frag_OEStoScreenLand.
     */
    public static final String frag_OEStoScreenLandInv =
            "#version 300 es\n"+
                    "#extension GL_OES_EGL_image_external_essl3 : require\n"+
                    "precision highp float;\n"+
                    "uniform bool uUseMockFrame;\n"+
                    "uniform samplerExternalOES sTexture_cam;\n"+
                    "in vec2 texCoordOES;\n"+
                    "layout( location = 0 ) out vec4 fragColor0;\n"+
                    "void main() {\n"+
                    "  vec4 c = texture(sTexture_cam, vec2(texCoordOES.x, 1.0 - texCoordOES.y)); \n"+
                    "  if (uUseMockFrame) { \n"+
                    "     fragColor0 = vec4(c.r + c.g + c.b) / 3.0; \n"+
                    "  } else { \n"+
                    "     fragColor0 = c; \n"+
                    "  } \n"+
                    "}";


    /**
     * Text identical to vert_OEStoFBO; changing one leaves the other as it is.
     */
    public static final String vert_OEStoFBOInv =
                    "#version 300 es\n"+
                            "in vec2 vPosition;\n"+
                            "in vec2 vTexCoord_OES;\n"+
                            "in vec2 vTexCoord_2D;\n"+
                            "out vec2 texCoordOES;\n"+
                            "out vec2 texCoord2D;\n"+
                            "void main() {\n"+
                            "  texCoordOES = vTexCoord_OES;\n"+
                            "  texCoord2D = vTexCoord_2D;\n"+
                            "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n"+
                            "}";

    /**
     * For each vertex it optionally mirrors the OES coordinate, scales it to pixels by uSize_HD,
     * applies the inverted 3x3 transform, and divides x and y back by size while keeping z. The
     * fragment stage divides by z after interpolation, which keeps a projective mapping correct
     * across the quad. Mirroring back in homogeneous form is z - x. Example: identity transform,
     * uInvX on, x 0.25 becomes 0.75, then 0.75 * W / W = 0.75 with z 1, then 1 - 0.75 = 0.25, so
     * the two mirrors cancel. The previous coordinate is never mirrored.
     */
    public static final String vert_warp_OEStoFBOInv =
            "#version 300 es\n" +
                    "precision highp float;\n" +
                    "uniform mat3 uTransformCurrentInputInverted;\n" +
                    "uniform mat3 uTransformPreviousInputInverted;\n" +
                    "uniform vec2 uSize_HD;\n" +
                    "uniform bool uInvX_OES;\n" +
                    "uniform bool uInvY_OES;\n" +

                    "in vec2 vPosition;\n" +
                    "in vec2 vTexCoord_OES;\n" +
                    "in vec2 vTexCoord_2D;\n" +
                    "out vec2 texCoordOES;\n" +
                    "out vec2 texCoord2D;\n" +
                    "out vec3 transCoordCurrent;\n" +
                    "out vec3 transCoordPrevious;\n" +
                    "void main() {\n" +
                    "  texCoordOES = vTexCoord_OES;\n" +
                    "  texCoord2D = vTexCoord_2D;\n" +

                    "  vec2 coordCurrentNormalized = vTexCoord_OES; \n" +
                    "  if (uInvX_OES) coordCurrentNormalized.x = 1.0 - coordCurrentNormalized.x; \n" +
                    "  if (uInvY_OES) coordCurrentNormalized.y = 1.0 - coordCurrentNormalized.y; \n" +

                    "  vec3 coordCurrent = uTransformCurrentInputInverted * vec3(coordCurrentNormalized.x * uSize_HD.x, coordCurrentNormalized.y * uSize_HD.y, 1.0); \n" +
                    "  transCoordCurrent = vec3(coordCurrent.x / uSize_HD.x, coordCurrent.y / uSize_HD.y, coordCurrent.z); \n" +

                    "  if (uInvX_OES) transCoordCurrent.x = coordCurrent.z - transCoordCurrent.x; \n" +
                    "  if (uInvY_OES) transCoordCurrent.y = coordCurrent.z - transCoordCurrent.y; \n" +

                    "  vec3 coordPrevious = uTransformPreviousInputInverted * vec3(vTexCoord_2D.x * uSize_HD.x, vTexCoord_2D.y * uSize_HD.y, 1.0); \n" +
                    "  transCoordPrevious = vec3(coordPrevious.x / uSize_HD.x, coordPrevious.y / uSize_HD.y, coordPrevious.z); \n" +

                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n" +
                    "}";

    /**
     * Starts from opaque black. Red receives the gray average of the current frame at its warped
     * coordinate, and green the gray average of sTexture_prev at its own warped coordinate. Each
     * is written only when its coordinate, after division by z, lies in 0 to 1 inclusive; a warped
     * coordinate of (1.1, 0.5) leaves red at 0. Blue stays 0 and alpha stays 1.
     */
    public static final String frag_warpPreviousAndCurrentInput =
            "#version 300 es\n" +
                    "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                    "precision highp float;\n" +
                    "uniform sampler2D sTexture_prev;\n" +
                    "uniform samplerExternalOES sTexture_cam;\n" +
                    "uniform bool uUseMockFrame;\n" +

                    "uniform sampler2D sTexture;\n" +
                    "in vec3 transCoordCurrent;\n" +
                    "in vec3 transCoordPrevious;\n" +
                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                    "void main() {\n" +
                    "  fragColor0 = vec4(0.0, 0.0, 0.0, 1.0); \n" +
                    "  vec2 coordCurrent = transCoordCurrent.xy / transCoordCurrent.z; \n" +
                    "  if (coordCurrent.x >= 0.0 && coordCurrent.x <= 1.0 && coordCurrent.y >= 0.0 && coordCurrent.y <= 1.0) {\n" +
                    "      vec4 colorN; \n" +
                    "      if (uUseMockFrame) { \n" +
                    "        colorN = texture(sTexture, coordCurrent); \n" +
                    "      } else { \n" +
                    "        colorN = texture(sTexture_cam, coordCurrent); \n" +
                    "      } \n" +
                    "      fragColor0.r = (colorN.r + colorN.g + colorN.b) / 3.0; \n" +
                    "  } \n" +
                    "  vec2 coordPrevious = transCoordPrevious.xy / transCoordPrevious.z; \n" +
                    "  if (coordPrevious.x >= 0.0 && coordPrevious.x <= 1.0 && coordPrevious.y >= 0.0 && coordPrevious.y <= 1.0) {\n" +
                    "      vec4 colorC = texture(sTexture_prev, coordPrevious);\n" +
                    "      fragColor0.g = (colorC.r + colorC.g + colorC.b) / 3.0; \n" +
                    "  } \n" +

                    "}";

    /**
     * Red is computed as in frag_warpPreviousAndCurrentInput. Green is the gray average of the
     * unwarped current frame at texCoordOES and is always written, with no range test. It needs
     * transCoordCurrent and texCoordOES, which vert_warp_OEStoFBOInv supplies.
     */
    public static final String frag_passCurrentAndWarpCurrentInput =
            "#version 300 es\n" +
                    "#extension GL_OES_EGL_image_external_essl3 : require\n" +
                    "precision highp float;\n" +
                    "uniform samplerExternalOES sTexture_cam;\n" +
                    "uniform bool uUseMockFrame;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "uniform vec2 uSize_HD;\n" +
                    "in vec3 transCoordCurrent;\n" +
                    "in vec2 texCoordOES;\n" +
                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                    "void main() {\n" +
                    "  fragColor0 = vec4(0.0, 0.0, 0.0, 1.0); \n" +
                    "  vec2 coordCurrent = transCoordCurrent.xy / transCoordCurrent.z; \n" +
                    "  if (coordCurrent.x >= 0.0 && coordCurrent.x <= 1.0 && coordCurrent.y >= 0.0 && coordCurrent.y <= 1.0) {\n" +
                    "      vec4 colorN; \n" +
                    "      if (uUseMockFrame) { \n" +
                    "        colorN = texture(sTexture, coordCurrent); \n" +
                    "      } else { \n" +
                    "        colorN = texture(sTexture_cam, coordCurrent); \n" +
                    "      } \n" +
                    "      fragColor0.r = (colorN.r + colorN.g + colorN.b) / 3.0; \n" +
                    "  } \n" +
                    "  vec4 colorC;\n" +
                    "  if (uUseMockFrame) { \n" +
                    "    colorC = texture(sTexture, texCoordOES);   } else { \n" +
                    "    colorC = texture(sTexture_cam, texCoordOES);   } \n" +
                    "  fragColor0.g = (colorC.r + colorC.g + colorC.b) / 3.0; \n" +
                    "}";

    /**
     * Marks every covered fragment opaque white; there are no inputs.
     */
    public static final String frag_pageMask = "precision highp float;\n" +
            "void main() {\n" +
                "      gl_FragColor = vec4(1.0,1.0,1.0,1.0);\n" +
                "}\n";

    /**
     * Reads positions from an attribute named vertex, not vPosition, and uses them directly as
     * clip coordinates.
     */
    public static final String vert_pageMask = "precision highp float;\n" +
            "precision highp int;\n" +
            "attribute vec2 vertex;\n" +
            "void main() {\n" +
                "  gl_Position = vec4 ( vertex.x, vertex.y, 0.0, 1.0 );\n" +
                "}\n";


    /**
     * The rotation is baked into the source when it is built. Exactly 0 keeps (x, y), exactly 90
     * gives (y, -x), and every other value gives (-x, -y). The test is exact float equality, so
     * 89.999f takes the last form. Point size comes from the vPointSize attribute for each vertex
     * and is limited to the range the GL implementation supports.
     */
    public static String vssPoints(float rotation){
        String sbVert = "attribute vec2 vPosition; \n" +
                "attribute float vPointSize; \n" +
                "varying vec4 aColor; \n"+
                "void main() { \n"
                +((rotation==0.0f)?" gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0); \n":((rotation==90.0f)?"   gl_Position = vec4(vPosition.y, -vPosition.x, 0.0, 1.0); \n" : "   gl_Position = vec4(-vPosition.x, -vPosition.y, 0.0, 1.0); \n"))
                +"   gl_PointSize = vPointSize; \n"
                +"} \n";

        return sbVert;
    }

    /**
     * Every point fragment is white at alpha 0.5, with no inputs.
     */
    public static String fssPoints(){
        String sbFrag = "precision mediump float; \n" +
                "void main() { \n" +
                "   gl_FragColor = vec4(1,1,1,0.5); \n" +
                "} \n";

        return sbFrag;
    }


    // Fills the ${...} placeholders of a blur shader part with Gaussian offsets and weights
    public static String replaceGaussianBlurShaderPart(int radius, int sigma, String srcPart, String partIdentifier, String samplerName) {
        // Both arrays hold sigma entries, and the loops below read up to index distinctWeights -
        // 1, so a returned count above sigma would throw ArrayIndexOutOfBoundsException.
        float weights[] = new float[sigma];
        float weightOffsets[] = new float[sigma];

        // The call fills weights and weightOffsets, and its result is used as the count of
        // entries. Index 0 is the center weight applied once, and each later index adds a pair of
        // taps at plus and minus its offset.
        int distinctWeights = CVJNINative.getGaussianHalfSubsampled(radius, sigma, weights, weightOffsets);

        // A zero count returns an empty string, which discards all of srcPart and not just its
        // placeholders.
        if (distinctWeights == 0) return "";


        // partIdentifier "H" yields ${declaration_H} and the other H placeholders; String.replace
        // replaces every occurrence, so a template may repeat a placeholder.
        String declarationPlaceHolder = "${declaration_"+partIdentifier+"}";
        String assignmentPlaceHolderV = "${assignmentV_"+partIdentifier+"}";
        String assignmentPlaceHolderH = "${assignmentH_"+partIdentifier+"}";
        String resultPlaceHolder = "${result_"+partIdentifier+"}";

        // With distinctWeights 3 and identifier "H", this is "vec2 offH[2]; \n". The templates put
        // out or in before it, so both stages declare the same array.
        String declerationRtr = "vec2 off"+partIdentifier+"["+(distinctWeights-1)+"]; \n";
        String assignmentV_Rtr = "";
        String assignmentH_Rtr = "";
        // Locale.US keeps a decimal point in every number, since a locale that prints a comma
        // would produce invalid GLSL. Dividing by uSize_HD in the shader turns pixel offsets into
        // texture units; the V form moves along y only and the H form along x only.
        for (int s=0; s < (distinctWeights-1); s++) {
            assignmentV_Rtr += "  off"+partIdentifier+"["+(s)+"] = vec2(0.0, " + String.format(Locale.US,"%f",weightOffsets[s+1]) + " / uSize_HD.y); \n";
            assignmentH_Rtr += "  off"+partIdentifier+"["+(s)+"] = vec2(" + String.format(Locale.US,"%f",weightOffsets[s+1]) + " / uSize_HD.x, 0.0); \n";
        }

        // With distinctWeights 3 the result is c0 * w0 + (two reads) * w1 + (two reads) * w2, five
        // taps in all. The template must declare c0 before this line, and the line declares color
        // plus the identifier, such as colorH.
        String resultRtr = "  vec4 color"+partIdentifier+" = c0 * " + String.format(Locale.US,"%f",weights[0]);
        // The reads use samplerName and texCoord2D, so the template must declare that sampler and
        // texCoord2D; for the blur templates here the sampler is sTexture.
        for (int s=0; s < (distinctWeights-1); s++) {
            resultRtr +=
                    " + (texture(" + samplerName + ", texCoord2D - off"+partIdentifier+"["+(s)+"]) + texture(" + samplerName + ", texCoord2D + off"+partIdentifier+"["+(s)+"])) * " + String.format(Locale.US,"%f", weights[s+1]);
        }
        resultRtr += "; \n";

        // Each call fills only one identifier's placeholders, so templates holding both H and L
        // need a second call on this method's output before compiling.
        String rtr = srcPart;
        rtr = rtr.replace(declarationPlaceHolder, declerationRtr);
        rtr = rtr.replace(assignmentPlaceHolderV, assignmentV_Rtr);
        rtr = rtr.replace(assignmentPlaceHolderH, assignmentH_Rtr);
        rtr = rtr.replace(resultPlaceHolder, resultRtr);

        return rtr;

    }



    /**
     * Fills the offset arrays with vertical offsets for both kernels. They arrive at the fragment
     * stage as values passed between stages; because they are equal at every vertex, interpolation
     * leaves them unchanged.
     */
    public static final String vert_blur_1st_pass =
                    "#version 300 es\n"+
                    "in vec2 vPosition;\n"+
                    "in vec2 vTexCoord_2D;\n"+
                    "uniform vec2 uSize_HD;\n"+
                    "out vec2 texCoord2D;\n"+
                    "out ${declaration_H}\n" +
                    "out ${declaration_L}\n" +
                    "void main() {\n"+
                    "  texCoord2D = vTexCoord_2D;\n"+
                    "  ${assignmentV_H} \n"+
                    "  ${assignmentV_L} \n"+
                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n"+
                    "}";
    /**
     * Applies both kernels vertically to the same input and interleaves the results as (H of red,
     * L of red, H of green, L of green). It reads colorH and colorL, so the identifiers must be
     * exactly H and L.
     */
    public static final String frag_blur_1st_pass =
                    "#version 300 es\n"+
                    "precision highp float;\n"+
                    "uniform sampler2D sTexture;\n"+
                    "in vec2 texCoord2D;\n"+
                    "in ${declaration_H}\n" +
                    "in ${declaration_L}\n" +
                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                    "void main() {\n"+
                    "  vec4 c0 = texture(sTexture, texCoord2D);\n"+
                    "  ${result_H}\n" +
                    "  ${result_L}\n" +
                    "  fragColor0 = vec4(colorH.r, colorL.r, colorH.g, colorL.g);\n" +
                    "}";



    /**
     * Same layout as vert_blur_1st_pass, but it fills the horizontal assignments, so this pass
     * blurs along x.
     */
    public static final String vert_blur_2nd_pass =
            "#version 300 es\n"+
                    "in vec2 vPosition;\n"+
                    "in vec2 vTexCoord_2D;\n"+
                    "uniform vec2 uSize_HD;\n"+
                    "out vec2 texCoord2D;\n"+
                    "out ${declaration_H}\n" +
                    "out ${declaration_L}\n" +
                    "void main() {\n"+
                    "  texCoord2D = vTexCoord_2D;\n"+
                    "  ${assignmentH_H} \n"+
                    "  ${assignmentH_L} \n"+
                    "  gl_Position = vec4(vPosition.x, vPosition.y, 0.0, 1.0);\n"+
                    "}";
    /**
     * Fed the output of frag_blur_1st_pass, the horizontal H kernel on channel r completes the H
     * blur of the original red, and the L kernel on g completes the L blur of that red. colorH.b
     * and colorL.a are the same pair for green. fragColor0 marks pixels where L-blurred red
     * exceeds H-blurred red, and fragColor1 does the same for green, using a fixed color and
     * leaving other pixels transparent. The outputs at locations 0 and 1 need a framebuffer with
     * two color attachments enabled as draw buffers.
     */
    public static final String frag_blur_2nd_pass_and_mask =
                    "#version 300 es\n"+
                    "precision highp float;\n"+
                    "uniform sampler2D sTexture;\n"+
                    "uniform sampler2D sTexture1;\n"+
                    "in vec2 texCoord2D;\n"+
                    "in ${declaration_H}\n" +
                    "in ${declaration_L}\n" +
                    "layout( location = 0 ) out vec4 fragColor0;\n" +
                    "layout( location = 1 ) out vec4 fragColor1;\n" +
                    "void main() {\n"+
                    "  vec4 c0 = texture(sTexture, texCoord2D);\n"+
                    "  ${result_H}\n" +
                    "  ${result_L}\n" +
                    "  fragColor0 = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                    "  if (colorL.g > colorH.r) fragColor0 = vec4(0.0, 0.0, 127.0 / 255.0, 67.0 / 255.0);\n" +
                    "  fragColor1 = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                    "  if (colorL.a > colorH.b) fragColor1 = vec4(0.0, 0.0, 127.0 / 255.0, 67.0 / 255.0);\n" +
                    "}";

}
