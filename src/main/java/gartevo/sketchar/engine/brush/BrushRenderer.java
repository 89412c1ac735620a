/*
 * Renders a layered drawing canvas with OpenGL ES. Other threads queue stroke objects and set
 * flags, and drawFrame works through them once per frame on the render thread. Brush strokes are
 * first drawn into scratch framebuffers held by textureManager. A queued ClearStroke then makes
 * saveStroke merge that scratch result into the framebuffer of the layer with id -1 and, in
 * single-user mode, record before/after regions for undo. Each frame then composites the visible
 * layer textures into the offscreen fboTotalRes, draws the result onto the screen under the pan,
 * zoom and rotation transform, overlays the sketch template, and services pending save, load,
 * thumbnail and color-pick requests. Pixel-art mode skips the stroke queue and the layer pool and
 * draws one bitmap texture instead; the strokes list and LayersBlock are the locks shared by the
 * queuing methods and the frame loop.
 */
package gartevo.sketchar.engine.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;

import gartevo.sketchar.account.compose.ComposeHelpers;
import gartevo.sketchar.base.LayerState;
import gartevo.sketchar.base.TimberLogger;
import gartevo.sketchar.base.zip.BrushSettings;
import gartevo.sketchar.brush.helper.SnapshotTracker;
import gartevo.sketchar.engine.brush.brushesv2.engine.CanvasDrawingOperation;
import gartevo.sketchar.engine.brush.brushesv2.engine.ToolType;
import gartevo.sketchar.engine.brush.helper.DrawUndoHelper;
import gartevo.sketchar.engine.brush.helper.DrawingCallbacks;
import gartevo.sketchar.engine.brush.helper.EditActionType;
import gartevo.sketchar.engine.brush.helper.GlTexturePool;
import gartevo.sketchar.engine.brush.helper.UndoManager;
import gartevo.sketchar.engine.brush.utils.GlBrushRenderer;
import gartevo.sketchar.engine.brush.utils.ShaderUtils;
import gartevo.sketchar.engine.draw.gpu.PixelBufferReader;
import gartevo.sketchar.engine.draw.gpu.video.BaseVideoRenderer;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;

public class BrushRenderer extends BaseVideoRenderer {
    /**
     * GLSL helpers spliced into brush_fragment_shader. applyBlendMode picks a formula by integer
     * mode 0 to 9 and returns blend for any other value, so an unknown mode acts as a plain
     * replace. adjustBrightnessContrast shifts the grain value, clamps it, then stretches it
     * around 0.5 by contrast + 1. For example, grain 0.6 with brightness 0.1 and contrast 1.0
     * becomes 0.7, then (0.7 - 0.5) * 2 + 0.5 = 0.9. The divide branch adds 0.001 to blend, so a
     * zero grain value gives base / 0.001 instead of dividing by zero.
     */
    public static final String GRAIN_BLEND_GLSL = "vec3 applyBlendMode(vec3 base, vec3 blend, int mode) {\n    if (mode == 0) { // MULTIPLY\n        return base * blend;\n    } else if (mode == 1) { // OVERLAY\n        return vec3(\n            base.r < 0.5 ? (2.0 * base.r * blend.r) : (1.0 - 2.0 * (1.0 - base.r) * (1.0 - blend.r)),\n            base.g < 0.5 ? (2.0 * base.g * blend.g) : (1.0 - 2.0 * (1.0 - base.g) * (1.0 - blend.g)),\n            base.b < 0.5 ? (2.0 * base.b * blend.b) : (1.0 - 2.0 * (1.0 - base.b) * (1.0 - blend.b))\n        );\n    } else if (mode == 2) { // SOFT_LIGHT\n        return base * ((1.0 - blend) * base + (2.0 * blend));\n    } else if (mode == 3) { // HARD_LIGHT\n        return vec3(\n            blend.r < 0.5 ? (2.0 * base.r * blend.r) : (1.0 - 2.0 * (1.0 - base.r) * (1.0 - blend.r)),\n            blend.g < 0.5 ? (2.0 * base.g * blend.g) : (1.0 - 2.0 * (1.0 - base.g) * (1.0 - blend.g)),\n            blend.b < 0.5 ? (2.0 * base.b * blend.b) : (1.0 - 2.0 * (1.0 - base.b) * (1.0 - blend.b))\n        );\n    } else if (mode == 4) { // DARKEN\n        return min(base, blend);\n    } else if (mode == 5) { // LIGHTEN\n        return max(base, blend);\n    } else if (mode == 6) { // HARD_MIX\n        return vec3(\n            (base.r + blend.r) > 1.0 ? 1.0 : 0.0,\n            (base.g + blend.g) > 1.0 ? 1.0 : 0.0,\n            (base.b + blend.b) > 1.0 ? 1.0 : 0.0\n        );\n    } else if (mode == 7) { // DIFFERENCE\n        return abs(base - blend);\n    } else if (mode == 8) { // SUBTRACT\n        return max(base - blend, 0.0);\n    } else if (mode == 9) { // DIVIDE (+0.001 \u043f\u0440\u043e\u0442\u0438\u0432 \u0434\u0435\u043b\u0435\u043d\u0438\u044f \u043d\u0430 \u043d\u043e\u043b\u044c, \u043a\u0430\u043a \u0432 iOS)\n        return base / (blend + 0.001);\n    }\n    return blend; // NORMAL (\u043f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e)\n}\n\nfloat adjustBrightnessContrast(float sourceAlpha, float brightness, float contrast) {\n    float brightAlpha = clamp(sourceAlpha + brightness, 0.0, 1.0);\n    float midpoint = 0.5;\n    float contrastFactor = contrast + 1.0;\n    float adjustedAlpha = (brightAlpha - midpoint) * contrastFactor + midpoint;\n    return clamp(adjustedAlpha, 0.0, 1.0);\n}\n";
    /**
     * Upper bound on composited layers. collectLayerTextures enforces the same count of 9 with its
     * own literal, so the two must change together.
     */
    public static final int LAYERS_MAX = 9;
    /**
     * Texture unit indices. When a sampler uniform is set with glUniform1i, its index must match
     * the unit that was active when the texture was bound. For example, drawPixelArt samples unit
     * 11, the value of TEX_PIX.
     */
    public static final int TEX_PIX = 11;
    public static final int TEX_TMP = 15;
    public static final int TEX_THUMB = 13;
    public static final int TEX_TOTAL = 9;
    public static final int TYPE_ERASER = 3;
    public static final int TYPE_GRAIN = 1;
    public static final int TYPE_STUMP = 0;
    private static final int MAX_POINTS_PER_CHUNK = 1000;
    /**
     * Limits how many server strokes drawFrame renders in one frame. The first server stroke past
     * the cap stops the pass, and it waits with everything queued after it for the next frame, so
     * a burst of remote strokes is spread over several frames.
     */
    private static final int MAX_SERVER_STROKES_PER_FRAME = 10;
    /**
     * Brush shader: the stamp's red channel is coverage. Zero coverage writes the brush color with
     * alpha 0. Otherwise the grain value is adjusted, blended with the coverage, mixed in by the
     * clamped grain depth, and scaled by the per-vertex intensity. Example: coverage 0.8, adjusted
     * grain 0.5, multiply mode gives 0.4; depth 0.5 gives mix(0.8, 0.4, 0.5) = 0.6; intensity 0.5
     * gives final alpha 0.3. With depth 0 the result is just coverage times intensity.
     */
    public static final String brush_fragment_shader = "precision highp float;\n\nvarying float varIntensity;\nuniform float redC;\nuniform float greenC;\nuniform float blueC;\nvarying vec2 varTexcoord;\nvarying vec2 vargCoords;\n\nuniform sampler2D sTexture;\nuniform sampler2D gTexture;\nuniform float u_grainDepth ;\nuniform float u_brightness;\nuniform float u_contrast;\nuniform int u_blendMode;\n\n" + GRAIN_BLEND_GLSL + "\n" +
            "void main() {\n" +
            "    vec4 diffuseColor = texture2D(sTexture, varTexcoord);\n" +
            "    float brushAlpha = diffuseColor.r;\n" +
            "    // \u0417\u0435\u0440\u043d\u043e \u0441\u0435\u043c\u043f\u043b\u0438\u0440\u0443\u0435\u043c \u0434\u043e \u0440\u0430\u043d\u043d\u0435\u0433\u043e \u0432\u044b\u0445\u043e\u0434\u0430 (\u043a\u0430\u043a \u0432 iOS): \u0432 \u0434\u0438\u0432\u0435\u0440\u0433\u0435\u043d\u0442\u043d\u043e\u0439 \u0432\u0435\u0442\u043a\u0435 \u043f\u0440\u043e\u0438\u0437\u0432\u043e\u0434\u043d\u044b\u0435 \u0434\u043b\u044f mip \u043d\u0435 \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u044b\n" +
            "    vec4 grainColor = texture2D(gTexture, vargCoords);\n" +
            "    if (brushAlpha == 0.0) {\n" +
            "        gl_FragColor = vec4(redC, greenC, blueC, 0.0);\n" +
            "        return;\n" +
            "    }\n" +
            "    float grainAlpha = grainColor.r;\n" +
            "    float adjustedGrainAlpha = adjustBrightnessContrast(grainAlpha, u_brightness, u_contrast);\n" +
            "    vec3 blendedAlpha = applyBlendMode(vec3(brushAlpha), vec3(adjustedGrainAlpha), u_blendMode);\n" +
            "    float depthFactor = clamp(u_grainDepth, 0.0, 1.0);\n" +
            "    float baseAlpha = brushAlpha;\n" +
            "    float grainInfluence = blendedAlpha.r;\n" +
            "    float finalAlpha = mix(baseAlpha, grainInfluence, depthFactor) * varIntensity;\n" +
            "    gl_FragColor = vec4(redC, greenC, blueC, finalAlpha);\n" +
            "}\n";
    public static final String eraser_fragment_shader = "precision mediump float;\nvarying vec2 v_texCoord;\nuniform sampler2D sTexture;\nvoid main() {\n    float mask = texture2D(sTexture, v_texCoord).r;\n    // mask=1.0 — оставить как есть, mask=0.0 — стереть, mask=0.5 — наполовину стереть\n    gl_FragColor = vec4(0.0, 0.0, 0.0, mask);\n}\n";
    public static final String eraser_vertex_shader = "attribute vec2 vPosition;\nattribute vec2 vTexCoord;\nvarying vec2 v_texCoord;\nvoid main() {\n    gl_Position = vec4(vPosition, 0.0, 1.0);\n    v_texCoord = vTexCoord;\n}\n";
    public static final String frag_sketch_layer = "precision highp float;\nuniform sampler2D sTexture;\nvarying vec4 texCoord;\nuniform float transparence;\nvoid main() {\n vec4 color = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);\n gl_FragColor = vec4(color.rgb , color.a);\n}";
    /**
     * Grain-free variant: it reads coverage from the stamp's alpha channel rather than red and
     * multiplies it by the per-vertex intensity.
     */
    public static final String fragmentShader = "precision highp float;\nvarying vec2 varTexcoord;\nvarying float varIntensity;\n\nuniform sampler2D sTexture;\nuniform float redC;\nuniform float greenC;\nuniform float blueC;\n\nvoid main ()\n{\n    float f = texture2D(sTexture, varTexcoord).a;\n    float v = varIntensity * f;\n    \n    gl_FragColor = vec4(redC, greenC, blueC, v);\n}";
    /**
     * Draws an antialiased disc. smoothstep fades coverage over a band of plus or minus 3 /
     * varSize around radius 0.4 of the quad, so with varSize 30 the edge runs from 0.3 to 0.5.
     * Alpha is written as 1 minus coverage, which leaves the disc centre transparent.
     */
    public static final String fragmentShaderEraser = "precision highp float;\nvarying vec2 varTexcoord;\nvarying float varIntensity;\nvarying float varSize;\n\nuniform sampler2D sTexture;\nuniform float redC;\nuniform float greenC;\nuniform float blueC;\n\nvoid main ()\n{\n    vec2 center = vec2(0.5, 0.5);\n    float dis = distance(varTexcoord, center);\n    float aliasVal = smoothstep(0.4 +  3.0/varSize, 0.4 -  3.0/varSize, dis)*varIntensity;\n    gl_FragColor = vec4(0, 0, 0, 1.0 - aliasVal);\n}";
    /**
     * Uses the same disc falloff as fragmentShaderEraser, but writes the brush color with the
     * coverage itself as alpha.
     */
    public static final String fragmentShaderMarker = "precision highp float;\nvarying vec2 varTexcoord;\nvarying float varIntensity;\nvarying float varSize;\n\nuniform sampler2D sTexture;\nuniform float redC;\nuniform float greenC;\nuniform float blueC;\n\nvoid main ()\n{\n    vec2 center = vec2(0.5, 0.5);\n    float dis = distance(varTexcoord, center);\n    float aliasVal = smoothstep(0.4 +  3.0/varSize, 0.4 -  3.0/varSize, dis) * varIntensity;\n    gl_FragColor = vec4(redC, greenC, blueC, aliasVal);\n}";
    /**
     * Positions arrive already in clip space and pass straight through. The stamp and grain
     * coordinates and the per-vertex alpha go on to the fragment stage. The attribute names must
     * match the strings drawStrokeInternal looks up with glGetAttribLocation.
     */
    public static final String vertexShader = "precision highp float;\n\n\nattribute vec4 vPosition;  \nattribute vec2 vTexCoord;\nattribute vec2 vTexGCoords;\nattribute float alpha;\nvarying vec2 varTexcoord;\nvarying vec2 vargCoords;\nvarying float varIntensity;\n\nvoid main () \n{\n    gl_Position = vPosition;\n    varTexcoord = vTexCoord.xy;\n    vargCoords = vTexGCoords.xy;\n    varIntensity = alpha;\n}";
    /**
     * Like vertexShader, but without grain coordinates. It forwards a per-vertex width that the
     * disc fragment shaders read as varSize.
     */
    public static final String vertexShaderMarker = "precision highp float;\n\n\nattribute vec4 vPosition;  \nattribute vec2 vTexCoord;\nattribute float alpha;\nattribute float width;\nvarying vec2 varTexcoord;\nvarying float varIntensity;\nvarying float varSize;\n\nvoid main () \n{\n    gl_Position = vPosition;\n    varTexcoord = vTexCoord.xy;\n    varIntensity = alpha;\n    varSize = width;\n}";
    /**
     * Passed with selectionTransform and maskVertices to textureManager.applyMask while lasso mode
     * is on.
     */
    public Matrix canvasTransformInPixels;
    /**
     * Outline used both to stencil each queued stroke before it is drawn and as the lasso mask.
     */
    public float[] maskVertices;
    DrawingCallbacks onRenderThreadCallback;
    /**
     * Pan offset in surface pixels. drawFrame divides it by surfaceMaxSide before adding it as a
     * translation of the canvas transform.
     */
    public float resultX;
    public float resultY;
    public Matrix selectionTransform;
    /**
     * One-shot request consumed and cleared by readPickedColor during the next drawFrame.
     */
    private boolean shouldGetPixelColor;
    public int surfaceHeight;
    /**
     * drawFrame uses a square viewport of this size for the screen pass, so aspect is handled by
     * canvasTransform rather than by the viewport.
     */
    public int surfaceMaxSide;
    public int surfaceWidth;
    public int textureHeight;
    public int textureWidth;
    /**
     * Pool of layer textures and scratch framebuffers. It must be assigned before drawFrame runs,
     * because the first frame calls initializeGL on it outside pixel-art mode and nearly every
     * layer path reads from it.
     */
    public GlTexturePool textureManager;
    /**
     * saveStroke casts this to DrawUndoHelper to store undo images, so any other UndoManager fails
     * there.
     */
    public UndoManager undoHelper;
    Bitmap grain;
    Bitmap sketch;
    Bitmap stamp;
    public float surfaceRatio;
    Bitmap watermark;
    /**
     * Width-to-height ratio of the recorded video frame, used to letterbox the canvas in preview
     * and recording draws.
     */
    float recordSurfaceRatio;
    float scaleXSurfToTex;
    float scaleYSurfToTex;
    /**
     * Replaced as a whole by setLayers under LayersBlock. layersCount caches its size for the
     * selection scan at the start of drawFrame.
     */
    public ArrayList<LayerState> layerStates = new ArrayList<>();
    public int layersCount;
    public float currentTemplateOpacity;
    public float rotate;
    public float currentScale;
    /**
     * One-shot request: drawFrame calls saveFrameLayers after compositing and then clears it.
     */
    public boolean shouldSaveFrame;
    public boolean shouldSaveSelectedLayer;
    /**
     * Set from another thread to make the next frame upload savedDrawingLayers into the pool.
     */
    public volatile boolean shouldLoadFrame;
    public volatile boolean frameOnceLoaded;
    public volatile boolean saveLayerForEraser;
    public boolean deleteLayerForEraser;
    /**
     * Whether the local scratch buffer holds erase strokes. drawFrame rewrites it from the tool
     * type of the local strokes it draws.
     */
    public volatile boolean eraserMode;
    public volatile boolean serverEraserMode;
    public volatile boolean thumbMode;
    /**
     * -1 means no texture. When it is set and thumbMode is on, drawFrame draws this texture into
     * the selected layer instead of merging layers.
     */
    private int thumbTextureId;
    public boolean isMultiplayer;
    public boolean shouldFindDublicates;
    public boolean isGridOn;
    public boolean lassoMode;
    public boolean shouldMergeLayers;
    ArrayList<Integer> texturesToClean;
    /**
     * Lock held for the whole body of drawFrame and by setLayers, so the layer list cannot be
     * swapped in the middle of a frame.
     */
    final Integer LayersBlock;
    volatile Integer texturesBlock;
    int backGroundColor;
    boolean darkMode;
    TransparentSketchListener transparentSketchListener;
    public boolean isPixelArt;
    boolean isZenDraw;
    ArrayList<SavedLayersListener> onSavedListeners;
    ArrayList<SavedLayersListener> onSavedSelectedLayer;
    volatile ArrayList<String> savedFiles;
    /**
     * Queue of pending work, guarded by synchronizing on the list itself. Entries are marked
     * drawedOnce when handled and pruned at the end of each pass.
     */
    final ArrayList<Stroke> strokes;
    /**
     * Running union of the bounds of queued strokes, in texture pixels. A ClearStroke clamps it
     * into boundForClear and resets it to null for the next batch.
     */
    private RectF bound;
    boolean updateThumbs;
    boolean updateAllThumbs;
    long lastStrokeTime;
    /**
     * Created lazily by the first drawFrame from that thread's looper. Until then postToDrawThread
     * drops its runnables and clearStrokes skips posting.
     */
    Handler drawThreadHandler;
    private long lastMemoryLogTime;
    Matrix viewMatrix;
    int[] watermarkTex;
    /**
     * Set by a ClearStroke. The next drawFrame's saveStroke merges the scratch buffers only while
     * this is true.
     */
    boolean clearBuffer;
    /**
     * In lasso mode this is turned into clearBuffer after applyMask, so the merge waits until the
     * mask has been applied.
     */
    boolean clearBufferAfterDraw;
    RectF boundForClear;
    /**
     * Passed to addUndoStep with the merged region and reset to DEFAULT afterwards.
     */
    EditActionType undoActionType;
    public int[] sketchTex;
    public int[] pixelTex;
    float sketchRatio;
    boolean needToUpdateSketch;
    boolean needToUpdatePixel;
    public Bitmap pixelImage;
    Boolean pixelChanged;
    public float canvasRatio;
    public boolean isNeedToUpdateBrushTexture;
    /**
     * Bitmaps keyed by layer id, uploaded by loadSavedLayers when shouldLoadFrame is set and then
     * cleared.
     */
    volatile HashMap<Integer, Bitmap> savedDrawingLayers;
    /**
     * Color-pick point. It is used as a window pixel for glReadPixels, and in pixel-art mode it is
     * divided into grid cells.
     */
    float colorPickerX;
    float colorPickerY;
    boolean needUndo;
    boolean needRedo;
    /**
     * Pixel-buffer reader whose buffers onSurfaceChanged creates at full texture size and at one
     * eighth size.
     */
    private final PixelBufferReader loadFrameHelper;
    /**
     * Texture names, generated together on the first frame that has a stamp. Index 0 holds the
     * stamp image and index 1 the grain.
     */
    private int[] brushTex;
    /**
     * Each framebuffer array is paired with the texture array that follows it; createFramebuffers
     * attaches the texture at the same index.
     */
    private int[] fboThumb;
    private int[] fboThumbT;
    private int[] fboTmpBG;
    private int[] fboTmpBGTex;
    private int[] fboTmpFG;
    private int[] fboTmpFGTex;
    private int[] fboTotalRes;
    private int[] fboTotalResT;
    /**
     * Direct vertex buffers reused across strokes and grown in drawStrokeInternal only when a
     * stroke needs more room.
     */
    private FloatBuffer alphasBuffer;
    private FloatBuffer positionsBuffer;
    private FloatBuffer texPosBuffer;
    private FloatBuffer texPosBufferGrain;
    private int shaderProgram;

    /**
     * Main constructor. It takes the canvas texture size, undo manager and mode flags. The Integer
     * and Boolean arguments are unboxed, so passing null throws.
     */
    public BrushRenderer(Context context, SurfaceHolder holder, long maxDuration, Integer textureWidth, Integer textureHeight, UndoManager undoManager, Boolean isPixel, Boolean isZenDraw) {
        super(context, holder, maxDuration);
        this.layersCount = 0;
        this.currentTemplateOpacity = 0.31f;
        this.rotate = 0.0f;
        this.currentScale = 0.5f;
        this.shouldSaveFrame = false;
        this.shouldSaveSelectedLayer = false;
        this.shouldLoadFrame = false;
        this.frameOnceLoaded = false;
        this.saveLayerForEraser = false;
        this.deleteLayerForEraser = false;
        this.eraserMode = false;
        this.serverEraserMode = false;
        this.thumbMode = false;
        // -1 marks that no thumb texture is set.
        this.thumbTextureId = -1;
        this.isMultiplayer = false;
        this.brushTex = new int[6];
        this.shouldFindDublicates = false;
        this.isGridOn = false;
        this.lassoMode = false;
        this.shouldMergeLayers = false;
        this.texturesToClean = new ArrayList<>();
        this.LayersBlock = 0;
        this.texturesBlock = 0;
        // As a color int, -1 has red, green and blue of 255 each, so drawBackground paints white
        // until setBackgroundColor is called.
        this.backGroundColor = -1;
        this.darkMode = false;
        this.transparentSketchListener = null;
        this.isPixelArt = false;
        this.isZenDraw = false;
        this.onSavedListeners = new ArrayList<>();
        this.onSavedSelectedLayer = new ArrayList<>();
        this.savedFiles = new ArrayList<>();
        this.strokes = new ArrayList<>();
        this.bound = null;
        this.updateThumbs = false;
        this.updateAllThumbs = false;
        // Starts at construction time; drawFrame updates it for each queued stroke it looks at.
        this.lastStrokeTime = System.currentTimeMillis();
        this.drawThreadHandler = null;
        this.lastMemoryLogTime = 0L;
        this.viewMatrix = new Matrix();
        this.watermarkTex = new int[1];
        this.clearBuffer = false;
        this.clearBufferAfterDraw = false;
        this.boundForClear = new RectF();
        this.undoActionType = EditActionType.DEFAULT;
        this.sketchTex = new int[1];
        this.pixelTex = new int[1];
        this.sketchRatio = 1.0f;
        this.needToUpdateSketch = false;
        this.needToUpdatePixel = false;
        this.pixelImage = null;
        this.pixelChanged = false;
        this.surfaceRatio = 1.0f;
        this.recordSurfaceRatio = 1.0f;
        this.canvasRatio = 1.0f;
        this.isNeedToUpdateBrushTexture = false;
        this.stamp = null;
        this.grain = null;
        this.fboTotalRes = new int[1];
        this.fboTotalResT = new int[1];
        this.fboTmpFG = new int[1];
        this.fboTmpFGTex = new int[1];
        this.fboTmpBG = new int[1];
        this.fboTmpBGTex = new int[1];
        this.fboThumb = new int[1];
        this.fboThumbT = new int[1];
        this.savedDrawingLayers = new HashMap<>();
        this.colorPickerX = 0.0f;
        this.colorPickerY = 0.0f;
        this.needUndo = false;
        this.needRedo = false;
        this.textureWidth = textureWidth.intValue();
        this.textureHeight = textureHeight.intValue();
        this.loadFrameHelper = new PixelBufferReader();
        this.undoHelper = undoManager;
        this.isPixelArt = isPixel.booleanValue();
        this.isZenDraw = isZenDraw.booleanValue();
    }

    /**
     * Lighter constructor. It leaves textureWidth and textureHeight at 0, undoHelper null and both
     * mode flags false, so a caller must set the public fields before onSurfaceChanged and
     * saveStroke depend on them.
     */
    public BrushRenderer(Context context, SurfaceHolder holder, long maxDuration) {
        super(context, holder, maxDuration);
        this.layersCount = 0;
        this.currentTemplateOpacity = 0.31f;
        this.rotate = 0.0f;
        this.currentScale = 0.5f;
        this.shouldSaveFrame = false;
        this.shouldSaveSelectedLayer = false;
        this.shouldLoadFrame = false;
        this.frameOnceLoaded = false;
        this.saveLayerForEraser = false;
        this.deleteLayerForEraser = false;
        this.eraserMode = false;
        this.serverEraserMode = false;
        this.thumbMode = false;
        this.thumbTextureId = -1;
        this.isMultiplayer = false;
        this.brushTex = new int[6];
        this.shouldFindDublicates = false;
        this.isGridOn = false;
        this.lassoMode = false;
        this.shouldMergeLayers = false;
        this.texturesToClean = new ArrayList<>();
        this.LayersBlock = 0;
        this.texturesBlock = 0;
        this.backGroundColor = -1;
        this.darkMode = false;
        this.transparentSketchListener = null;
        this.isPixelArt = false;
        this.isZenDraw = false;
        this.onSavedListeners = new ArrayList<>();
        this.onSavedSelectedLayer = new ArrayList<>();
        this.savedFiles = new ArrayList<>();
        this.strokes = new ArrayList<>();
        this.bound = null;
        this.updateThumbs = false;
        this.updateAllThumbs = false;
        this.lastStrokeTime = System.currentTimeMillis();
        this.drawThreadHandler = null;
        this.lastMemoryLogTime = 0L;
        this.viewMatrix = new Matrix();
        this.watermarkTex = new int[1];
        this.clearBuffer = false;
        this.clearBufferAfterDraw = false;
        this.boundForClear = new RectF();
        this.undoActionType = EditActionType.DEFAULT;
        this.sketchTex = new int[1];
        this.pixelTex = new int[1];
        this.sketchRatio = 1.0f;
        this.needToUpdateSketch = false;
        this.needToUpdatePixel = false;
        this.pixelImage = null;
        this.pixelChanged = false;
        this.surfaceRatio = 1.0f;
        this.recordSurfaceRatio = 1.0f;
        this.canvasRatio = 1.0f;
        this.isNeedToUpdateBrushTexture = false;
        this.stamp = null;
        this.grain = null;
        this.fboTotalRes = new int[1];
        this.fboTotalResT = new int[1];
        this.fboTmpFG = new int[1];
        this.fboTmpFGTex = new int[1];
        this.fboTmpBG = new int[1];
        this.fboTmpBGTex = new int[1];
        this.fboThumb = new int[1];
        this.fboThumbT = new int[1];
        this.savedDrawingLayers = new HashMap<>();
        this.colorPickerX = 0.0f;
        this.colorPickerY = 0.0f;
        this.needUndo = false;
        this.needRedo = false;
        this.loadFrameHelper = new PixelBufferReader();
    }

    /**
     * Generates one texture per entry of texArray with width by height storage and no initial
     * pixels, then one framebuffer per entry of fboArray with texArray at the same index attached.
     * fboArray must not be longer than texArray, or the index runs past its end. At the end the
     * first texture unit is active and nothing is bound, so callers start from a known state.
     */
    public static void createFramebuffers(int width, int height, int textureUnit, int[] fboArray, int[] texArray) {
        GLES20.glGenTextures(texArray.length, texArray, 0);
        for (int texture : texArray) {
            GLES20.glActiveTexture(textureUnit);
            GLES20.glBindTexture(3553, texture);
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLES20.glTexParameteri(3553, 10241, 9728);
            GLES20.glTexParameteri(3553, 10240, 9728);
        }
        // Framebuffers are created after all textures exist, because each one attaches its texture
        // straight away.
        GLES20.glGenFramebuffers(fboArray.length, fboArray, 0);
        int texIndex = 0;
        for (int fbo : fboArray) {
            GLES20.glBindFramebuffer(36160, fbo);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, texArray[texIndex], 0);
            texIndex++;
        }
        GLES20.glActiveTexture(33984);
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glBindTexture(3553, 0);
    }

    /**
     * Deletes both the framebuffers and their textures. GL ignores the name 0, so calling this
     * before anything was created, as the first onSurfaceChanged does, is harmless.
     */
    private static void deleteFramebuffers(int[] fboArray, int[] texArray) {
        GLES20.glDeleteFramebuffers(fboArray.length, fboArray, 0);
        GLES20.glDeleteTextures(texArray.length, texArray, 0);
    }

    @Override
    public final void drawFrame() {
        // In multiplayer, memory usage is logged at most every 10 seconds. The video-memory
        // estimate counts poolSize + 7 textures of width by height by 4 bytes each. With a 2048 by
        // 2048 canvas and a pool of 5 that is 12 * 16 MB = 192 MB.
        if (this.isMultiplayer && System.currentTimeMillis() - this.lastMemoryLogTime > 10000L) {
            this.lastMemoryLogTime = System.currentTimeMillis();
            Runtime rt = Runtime.getRuntime();
            long usedMb = (rt.totalMemory() - rt.freeMemory()) / 1024L / 1024L;
            long maxMb = rt.maxMemory() / 1024L / 1024L;
            long nativeMb = Debug.getNativeHeapAllocatedSize() / 1024L / 1024L;
            int[] gpuInfo = new int[1];
            GLES20.glGetIntegerv(36937, gpuInfo, 0);
            // The GPU figure is added only if the query raised no GL error, since not every driver
            // supports it.
            String gpuStr = GLES20.glGetError() == 0 ? " GPU=" + (gpuInfo[0] / 1024) + "MB" : "";
            long vramMb = (long) (this.textureManager.getPoolSize() + 7) * this.textureWidth * this.textureHeight * 4L / 1024L / 1024L;
            TimberLogger.logDebug("MemoryDebug", "Java=" + usedMb + "/" + maxMb + "MB Native=" + nativeMb + "MB estVRAM=" + vramMb + "MB texPool=" + this.textureManager.getPoolSize() + gpuStr);
        }
        // The handler is bound to the thread that runs the first frame, so later posts run on the
        // render thread. The texture pool is initialized only outside pixel-art mode.
        if (this.drawThreadHandler == null) {
            Handler handler = this.drawThreadHandler = new Handler(Looper.myLooper());
            if (!this.isPixelArt) {
                this.textureManager.initializeGL(this.textureWidth, this.textureHeight, handler);
            }
        }
        GLES20.glDisable(3024);
        synchronized (this.LayersBlock) {
            GLES20.glBindFramebuffer(36160, 0);
            // A brushTex[0] of 0 means the names were never generated. This happens once, on the
            // first frame after a stamp becomes available.
            if (this.brushTex[0] == 0 && this.stamp != null) {
                GLES20.glGenTextures(this.brushTex.length, this.brushTex, 0);
                changeBrushTexture(this.stamp, this.grain);
            }
            // changeBrushImages only sets the flag from the calling thread; the upload happens
            // here because it needs the GL context.
            if (this.isNeedToUpdateBrushTexture && this.stamp != null) {
                changeBrushTexture(this.stamp, this.grain);
                this.isNeedToUpdateBrushTexture = false;
            }
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
            GLES20.glClear(16384);
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(770, 771);
            LayerState currentLayer = null;
            LayerState bgLayer = null;
            // Scans the cached layersCount entries. The last selected layer becomes currentLayer
            // and the last layer with id -1 becomes bgLayer.
            for (int i = 0; i < this.layersCount; i++) {
                LayerState layer = this.layerStates.get(i);
                if (layer.isSelected()) {
                    currentLayer = layer;
                }
                if (layer.getId() == -1) {
                    bgLayer = layer;
                }
            }
            // Without a layer with id -1, nothing is drawn this frame apart from the cleared
            // default framebuffer.
            if (bgLayer != null) {
                GLES10.glViewport(0, 0, this.textureWidth, this.textureHeight);
                // saveStroke returns true only when the id -1 layer has no pooled framebuffer or
                // texture, and then the rest of the frame is skipped.
                if (saveStroke(currentLayer, bgLayer, this.eraserMode)) {
                    return;
                }
                if (this.saveLayerForEraser && !this.isPixelArt) {
                    this.saveLayerForEraser = false;
                }
                if (this.deleteLayerForEraser && !this.isPixelArt) {
                    this.deleteLayerForEraser = false;
                    this.undoActionType = EditActionType.DEFAULT;
                }
                // The undo and redo requests are cleared here only in pixel-art mode; other modes
                // leave them to whatever reads needUndo and needRedo.
                if (this.needUndo && this.isPixelArt) {
                    this.needUndo = false;
                    if (this.isPixelArt) {
                        this.pixelChanged = false;
                    }
                }
                if (this.needRedo && this.isPixelArt) {
                    this.needRedo = false;
                }
                // Start as true, meaning no local or server stroke has fixed this frame's eraser
                // mode yet.
                boolean updateStrokeMode = true;
                boolean updateServerEraserMode = true;
                boolean eraserModeValue = false;
                boolean serverEraserModeValue = false;
                synchronized (this.strokes) {
                    // Pixel-art mode leaves the queue untouched.
                    if (!this.strokes.isEmpty() && !this.isPixelArt) {
                        int serverStrokesDrawn = 0;
                        for (Stroke stroke : this.strokes) {
                            this.lastStrokeTime = System.currentTimeMillis();
                            // Entries handled in an earlier pass are skipped.
                            if (stroke.drawedOnce) {
                                continue;
                            }
                            if (stroke instanceof RemoteStroke) {
                                RemoteStroke remoteStroke = (RemoteStroke) stroke;
                                if (remoteStroke.fromServer) {
                                    serverStrokesDrawn++;
                                    // A break leaves this stroke and all later ones unmarked, so
                                    // they stay queued for the next frame.
                                    if (serverStrokesDrawn > MAX_SERVER_STROKES_PER_FRAME) {
                                        break;
                                    }
                                    // all server strokes drawn in one frame must share the same eraser mode
                                    if (updateServerEraserMode) {
                                        // The first server stroke of the frame fixes the mode. A
                                        // stroke with the other tool type stops the pass, so paint
                                        // and erase never share one scratch buffer in a frame.
                                        // Example: paint, paint, erase draws two strokes now and
                                        // the erase next frame.
                                        serverEraserModeValue = remoteStroke.operation.getToolType() == ToolType.ERASE;
                                        updateServerEraserMode = false;
                                    } else if (serverEraserModeValue != (remoteStroke.operation.getToolType() == ToolType.ERASE)) {
                                        break;
                                    }
                                    // Finalized strokes build up in the main server target. An
                                    // unfinished stroke goes to the separate smooth target, which
                                    // first gets a drawBlendedQuad pass.
                                    if (remoteStroke.operation.getFinalized()) {
                                        GLES20.glBindFramebuffer(36160, this.textureManager.getCurrentServFBO());
                                    } else {
                                        GLES20.glBindFramebuffer(36160, this.textureManager.getCurrentServFBOSmooth());
                                        GlBrushRenderer.drawBlendedQuad();
                                    }
                                } else {
                                    // all local strokes drawn in one frame must share the same eraser mode
                                    if (updateStrokeMode) {
                                        // Same rule for local strokes, tracked apart from server
                                        // strokes so the two kinds can differ within one frame.
                                        eraserModeValue = remoteStroke.operation.getToolType() == ToolType.ERASE;
                                        updateStrokeMode = false;
                                    } else if (eraserModeValue != (remoteStroke.operation.getToolType() == ToolType.ERASE)) {
                                        break;
                                    }
                                    if (remoteStroke.operation.getFinalized()) {
                                        GLES20.glBindFramebuffer(36160, this.textureManager.getCurrentFBO());
                                    } else {
                                        GLES20.glBindFramebuffer(36160, this.textureManager.getCurrentFBOSmooth());
                                        GlBrushRenderer.drawBlendedQuad();
                                    }
                                }
                                // The stroke is clipped to maskVertices. The glDisable after the
                                // draw ends that clipping so later passes in the frame are not
                                // masked.
                                GlBrushRenderer.applyStencilMask(Boolean.FALSE, this.maskVertices);
                                drawStrokeInternal(remoteStroke.operation);
                                remoteStroke.drawedOnce = true;
                                if (remoteStroke.fromServer) {
                                    // Pairs with onRtStrokeAdded in addStroke, so the tracker can
                                    // count server strokes that are still pending.
                                    SnapshotTracker.onRtStrokeDrawn();
                                }
                                GLES20.glDisable(2960);
                            }
                            if (stroke instanceof BrushImageStroke) {
                                BrushImageStroke imageStroke = (BrushImageStroke) stroke;
                                // Switches brush textures in queue order, so strokes queued after
                                // this entry use the new stamp. Setting grain also changes whether
                                // drawStrokeInternal applies grain depth.
                                changeBrushTexture(imageStroke.stamp, imageStroke.grain);
                                this.grain = imageStroke.grain;
                                stroke.drawedOnce = true;
                            }
                            if (stroke instanceof ClearStroke) {
                                // The accumulated stroke bounds are clamped to the texture and
                                // kept for saveStroke's before/after reads. If no bounds were
                                // gathered, boundForClear keeps its earlier value.
                                if (this.bound != null) {
                                    RectF rect = new RectF(this.bound);
                                    clampRect(rect);
                                    this.boundForClear = rect;
                                    this.bound = null;
                                }
                                // The merge itself runs at the start of the next frame. The break
                                // keeps later strokes from drawing into buffers that are about to
                                // be merged.
                                this.clearBuffer = true;
                                stroke.drawedOnce = true;
                                break;
                            }
                            if (stroke instanceof BindLayersStroke) {
                                // The break keeps strokes queued after this entry for the next
                                // frame.
                                bindLayerFramebuffers();
                                stroke.drawedOnce = true;
                                break;
                            }
                        }
                        // Pruned with DrawnOnceFilter after the pass. Strokes left unmarked by a
                        // break stay queued.
                        this.strokes.removeIf(new DrawnOnceFilter(this));
                    }
                }
                // The shared mode fields change only when a stroke of that kind was drawn, so an
                // idle frame keeps the previous mode for the merge below.
                if (!updateStrokeMode) {
                    this.eraserMode = eraserModeValue;
                }
                if (!updateServerEraserMode) {
                    this.serverEraserMode = serverEraserModeValue;
                }
                GLES10.glViewport(0, 0, this.textureWidth, this.textureHeight);
                if (!this.isPixelArt) {
                    // In lasso mode the selection is masked into place instead of merged. A
                    // pending clearBufferAfterDraw becomes clearBuffer only once applyMask has
                    // run.
                    if (this.lassoMode) {
                        if (currentLayer != null && currentLayer.getBitmapId() != null) {
                            String bgId = bgLayer.getBitmapId();
                            if (bgId != null) {
                                this.textureManager.applyMask(bgId, currentLayer.getBitmapId(), this.maskVertices, this.canvasTransformInPixels, this.selectionTransform);
                                if (this.clearBufferAfterDraw) {
                                    this.clearBufferAfterDraw = false;
                                    this.clearBuffer = true;
                                }
                            }
                        }
                    } else if (currentLayer != null && currentLayer.getBitmapId() != null) {
                        int thumbTextureId;
                        // In thumb mode with a thumb texture set, that texture is drawn into the
                        // selected layer. Otherwise the id -1 layer is merged into it using both
                        // the local and the server eraser mode.
                        if (this.thumbMode && (thumbTextureId = this.thumbTextureId) != -1) {
                            this.textureManager.drawTextureToLayer(thumbTextureId, currentLayer.getBitmapId(), this.eraserMode);
                        } else {
                            String bgId2 = bgLayer.getBitmapId();
                            if (bgId2 != null) {
                                this.textureManager.mergeLayers(bgId2, this.eraserMode, this.serverEraserMode, currentLayer.getBitmapId());
                            }
                        }
                    }
                }
                GLES10.glViewport(0, 0, this.surfaceMaxSide, this.surfaceMaxSide);
                GLES20.glBindFramebuffer(36160, 0);
                // Light or dark grey backdrop for the area outside the canvas.
                if (this.darkMode) {
                    GLES20.glClearColor(0.2f, 0.2f, 0.2f, 0.0f);
                } else {
                    GLES20.glClearColor(0.95f, 0.95f, 0.95f, 0.0f);
                }
                GLES20.glClear(16384);
                GLES20.glBlendEquation(32774);
                GLES20.glBlendFunc(770, 771);
                // The scale is applied first, then the rotation, then the translations. X is
                // stretched by canvasRatio so a non-square canvas keeps its proportions inside the
                // square viewport.
                Matrix canvasTransform = new Matrix();
                canvasTransform.setRotate(this.rotate);
                canvasTransform.preScale(this.canvasRatio * this.currentScale, this.currentScale);
                float f = this.surfaceRatio;
                // The square viewport starts at the origin and is surfaceMaxSide on each side, so
                // this shift centres the canvas in the visible part. Example: on a 1080 by 2160
                // surface the ratio is 0.5, the visible width covers clip x from -1 to 0, and the
                // shift of -(1 - 0.5) = -0.5 is its centre.
                if (f > 1.0f) {
                    canvasTransform.postTranslate(0.0f, -(1.0f - (1.0f / f)));
                } else {
                    canvasTransform.postTranslate(-(1.0f - f), 0.0f);
                }
                canvasTransform.postTranslate(this.resultX / this.surfaceMaxSide, this.resultY / this.surfaceMaxSide);
                // In pixel-art mode the cell grid is drawn underneath the art.
                if (this.isPixelArt) {
                    drawGrid(canvasTransform, BrushConstants.INSTANCE.getPIXEL_SIZE_BIG(), BrushConstants.INSTANCE.getPIXEL_SIZE_SMALL(), true);
                }
                GLES10.glViewport(0, 0, this.surfaceMaxSide, this.surfaceMaxSide);
                if (this.isPixelArt) {
                    updatePixelTexture();
                    drawPixelArt(false, canvasTransform);
                } else {
                    composeLayers(canvasTransform);
                }
                // The color is read after the layers are composited but before the template
                // overlay, so the template is not part of the picked color.
                readPickedColor();
                updateSketchTexture();
                drawSketchOverlay(canvasTransform);
                if (this.shouldSaveFrame) {
                    saveFrameLayers();
                    this.shouldSaveFrame = false;
                }
                if (this.shouldSaveSelectedLayer) {
                    saveSelectedLayer();
                    this.shouldSaveSelectedLayer = false;
                }
                // One-shot export: composes without background into fboTotalRes, notifies the
                // listener, then drops it.
                if (this.transparentSketchListener != null) {
                    GLES20.glBindFramebuffer(36160, this.fboTotalRes[0]);
                    GLES10.glViewport(0, 0, this.textureWidth, this.textureHeight);
                    GlBrushRenderer.drawBlendedQuad();
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    GLES20.glClear(16384);
                    GLES20.glBlendFunc(1, 771);
                    composeToMat(this.layerStates.size(), Boolean.FALSE);
                    this.transparentSketchListener.onSketchReady();
                    this.transparentSketchListener = null;
                }
                GLES10.glViewport(0, 0, this.textureWidth, this.textureHeight);
                // After the upload every thumbnail is rebuilt, since all layer contents may have
                // changed.
                if (this.shouldLoadFrame) {
                    if (!this.isPixelArt) {
                        loadSavedLayers(this.savedDrawingLayers);
                    }
                    this.shouldLoadFrame = false;
                    this.frameOnceLoaded = true;
                    this.updateAllThumbs = true;
                }
                updateThumbs(bgLayer);
            }
        }
    }

    @Override
    public final void drawPreview() {
        this.recordSurfaceRatio = (VIDEO_WIDTH * 1.0f) / VIDEO_HEIGHT;
        drawBackground(this.viewMatrix);
        if (this.isPixelArt) {
            drawPixelArt(true, this.viewMatrix);
            return;
        }
        for (LayerState layer : this.layerStates) {
            // In lasso mode the selected layer is drawn from the current scratch texture. This
            // check comes before the visibility test, so it draws even when the layer is hidden.
            if (this.lassoMode && layer.isSelected()) {
                int tex = this.textureManager.getCurrentTex();
                drawTexture(layer.getAlpha(), tex, this.viewMatrix, true);
                continue;
            }
            // The id -1 layer and hidden layers are skipped; pool misses are skipped without
            // error.
            if (layer.isVisible() && layer.getId() != -1) {
                Integer tex2 = this.textureManager.acquireTexture(layer.getBitmapId());
                if (tex2 != null) {
                    drawTexture(layer.getAlpha(), tex2.intValue(), this.viewMatrix, true);
                }
            }
        }
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        this.surfaceMaxSide = Math.max(width, height);
        this.surfaceRatio = (this.surfaceWidth * 1.0f) / this.surfaceHeight;
        this.canvasRatio = (this.textureWidth * 1.0f) / this.textureHeight;
        this.scaleXSurfToTex = (this.textureWidth * 1.0f) / this.surfaceWidth;
        this.scaleYSurfToTex = (this.textureHeight * 1.0f) / this.surfaceHeight;
        deleteFramebuffers(this.fboTotalRes, this.fboTotalResT);
        deleteFramebuffers(this.fboTmpBG, this.fboTmpBGTex);
        deleteFramebuffers(this.fboTmpFG, this.fboTmpFGTex);
        deleteFramebuffers(this.fboThumb, this.fboThumbT);
        createFramebuffers(this.textureWidth, this.textureHeight, 33993, this.fboTotalRes, this.fboTotalResT);
        createFramebuffers(this.textureWidth, this.textureHeight, 33995, this.fboTmpBG, this.fboTmpBGTex);
        createFramebuffers(this.textureWidth, this.textureHeight, 33995, this.fboTmpFG, this.fboTmpFGTex);
        createFramebuffers(this.textureWidth / 8, this.textureHeight / 8, 33997, this.fboThumb, this.fboThumbT);
        // The video size is the canvas size rounded down to a multiple of 16. For example, 1000
        // becomes 992.
        VIDEO_WIDTH = (this.textureWidth / 16) * 16;
        VIDEO_HEIGHT = (this.textureHeight / 16) * 16;
        this.recordSurfaceRatio = (VIDEO_WIDTH * 1.0f) / VIDEO_HEIGHT;
        this.loadFrameHelper.createPbos(this.textureWidth, this.textureHeight, this.loadFrameHelper.pboIndexL);
        this.loadFrameHelper.createPbos(this.textureWidth / 8, this.textureHeight / 8, this.loadFrameHelper.pboIndexXXS);
    }

    /**
     * Clamps the rectangle to the texture, then widens it to whole pixels by flooring left and top
     * and ceiling right and bottom. On a 2048-wide texture, (-3.2, 10.6, 2050.4, 99.1) becomes (0,
     * 10, 2048, 100). An inverted rectangle stays inverted, and readRegion then rejects it.
     */
    public final void clampRect(RectF rect) {
        rect.set(rect.left, rect.top, rect.right, rect.bottom);
        if (rect.left < 0.0f) {
            rect.set(0.0f, rect.top, rect.right, rect.bottom);
        }
        if (rect.right > this.textureWidth) {
            rect.set(rect.left, rect.top, this.textureWidth, rect.bottom);
        }
        if (rect.top < 0.0f) {
            rect.set(rect.left, 0.0f, rect.right, rect.bottom);
        }
        if (rect.bottom > this.textureHeight) {
            rect.set(rect.left, rect.top, rect.right, this.textureHeight);
        }
        rect.set((float) Math.floor(rect.left), (float) Math.floor(rect.top), (float) Math.ceil(rect.right), (float) Math.ceil(rect.bottom));
    }

    /**
     * While SnapshotTracker is tracking, server strokes stay queued and only local ones are
     * dropped. The scratch framebuffers are cleared on the render thread, and this is skipped in
     * thumb mode or before the first frame has created the handler.
     */
    public final void clearStrokes() {
        synchronized (this.strokes) {
            if (SnapshotTracker.isTracking()) {
                this.strokes.removeIf(new NotFromServerFilter());
            } else {
                this.strokes.clear();
            }
            this.bound = null;
        }
        // deleteLayerForEraser is set here and reset by the next drawFrame.
        this.deleteLayerForEraser = true;
        if (!this.thumbMode && this.drawThreadHandler != null) {
            this.drawThreadHandler.post(new ClearFramebuffersTask(this));
        }
    }

    /**
     * Must run on the render thread. The layers are composed with the background into fboTotalRes
     * and read back, then flipped vertically, because GL rows run bottom-up.
     */
    public final Mat readCanvasMat() {
        GLES20.glBindFramebuffer(36160, this.fboTotalRes[0]);
        GLES10.glViewport(0, 0, this.textureWidth, this.textureHeight);
        GlBrushRenderer.drawBlendedQuad();
        Mat wholeCanvasMat = composeToMat(this.layerStates.size(), Boolean.TRUE);
        if (wholeCanvasMat != null) {
            Core.flip(wholeCanvasMat, wholeCanvasMat, 0);
        }
        return wholeCanvasMat;
    }

    /**
     * Only stores the bitmaps. drawFrame uploads them only while brushTex is still ungenerated, so
     * later changes must go through changeBrushImages.
     */
    public final void setBrushImages(Bitmap stamp, Bitmap grain) {
        this.stamp = stamp;
        this.grain = grain;
    }

    /**
     * The stamp change is queued only when some layer is both selected and visible. drawLayer ends
     * as the last layer, which is non-null whenever the list is not empty.
     */
    public final void addBitmapStroke(Bitmap stamp, Bitmap grain) {
        LayerState drawLayer = null;
        boolean selected = false;
        boolean visible = false;
        for (int i = 0; i < this.layerStates.size(); i++) {
            drawLayer = this.layerStates.get(i);
            if (drawLayer.isSelected() && drawLayer.isVisible()) {
                visible = true;
            }
            selected = visible || selected;
        }
        if (drawLayer != null && selected) {
            synchronized (this.strokes) {
                this.strokes.add(new BrushImageStroke(stamp, grain));
            }
        }
    }

    /**
     * Sets needUndo. Pixel-art mode also resets pixelChanged, and eraser mode asks the next frame
     * to reset the eraser state.
     */
    public final void markUndo() {
        if (this.isPixelArt) {
            if (this.pixelChanged.booleanValue()) {
                this.pixelChanged = false;
            }
            this.needUndo = true;
            return;
        }
        if (this.eraserMode) {
            this.deleteLayerForEraser = true;
        }
        this.needUndo = true;
    }

    /**
     * Stores the caller's lists by reference, so updateThumbs' set calls later write into the
     * caller's list.
     */
    public final void setLayers(ArrayList layers, ArrayList texturesToClean) {
        synchronized (this.LayersBlock) {
            this.texturesToClean = texturesToClean;
            this.layerStates = layers;
            this.layersCount = this.layerStates.size();
        }
    }

    /**
     * Merges the scratch stroke buffers into the framebuffer of the id -1 layer. It returns true
     * only to abort the frame when that layer is not in the pool; it returns false both when there
     * is nothing to do and after a merge.
     */
    public final boolean saveStroke(LayerState selectedLayer, LayerState bgLayer, boolean isEraser) {
        if (!this.clearBuffer || this.isPixelArt) {
            return false;
        }
        TimberLogger.logDebug("SaveStroke", "=== saveStroke START === isMultiplayer=" + this.isMultiplayer + " thumbMode=" + this.thumbMode + " eraserMode=" + isEraser + " serverEraserMode=" + this.serverEraserMode + " lassoMode=" + this.lassoMode);
        GLES10.glViewport(0, 0, this.textureWidth, this.textureHeight);
        Integer savedFBO = this.textureManager.findFboByBitmapId(bgLayer.getBitmapId());
        Integer savedT = this.textureManager.acquireTexture(bgLayer.getBitmapId());
        if (savedFBO == null || savedT == null) {
            return true;
        }
        // glFinish blocks until the queued stroke draws have completed, so the before image is
        // read from finished pixels.
        GLES20.glFinish();
        // Before and after images are read only in single-user mode, so multiplayer merges add no
        // undo step.
        Mat beforeMerge = !this.isMultiplayer ? readRegion(savedFBO.intValue(), this.boundForClear) : null;
        if (this.thumbMode) {
            TimberLogger.logDebug("ThumbMode", "saveStroke: savedBitmapId=" + bgLayer.getBitmapId() + " savedT=" + savedT + " savedFbo=" + savedFBO + " serverEraserMode=" + this.serverEraserMode);
        }
        GLES20.glBindFramebuffer(36160, savedFBO.intValue());
        GLES20.glBindTexture(3553, savedT.intValue());
        // The target texture's two filter parameters are read here, overridden for the merge, and
        // restored after it, so the layer's own sampling settings survive.
        int[] saveMinFilter = new int[1];
        int[] saveMagFilter = new int[1];
        GLES20.glGetTexParameteriv(3553, 10241, saveMinFilter, 0);
        GLES20.glGetTexParameteriv(3553, 10240, saveMagFilter, 0);
        GLES20.glTexParameteri(3553, 10241, 9728);
        GLES20.glTexParameteri(3553, 10240, 9728);
        // Lasso mode takes priority over both other branches and draws the masked current texture
        // straight into the saved framebuffer.
        if (this.lassoMode) {
            GlBrushRenderer.drawBlendedQuad();
            GlBrushRenderer.drawLayerTexture(this.textureManager.getCurrentTex());
        } else if (this.isMultiplayer) {
            // Multiplayer first combines the finalized and smooth server buffers into the sum
            // target, then composites that sum over the layer as paint or erase according to
            // serverEraserMode.
            GLES20.glBindFramebuffer(36160, this.textureManager.getCurrentServFBOSum());
            GlBrushRenderer.drawBlendedQuad();
            GlBrushRenderer.drawMerged(this.textureManager.getCurrentServTex(), this.textureManager.getCurrentServTexSmooth());
            GLES20.glBindFramebuffer(36160, savedFBO.intValue());
            if (!this.serverEraserMode) {
                GlBrushRenderer.drawMerged(savedT.intValue(), this.textureManager.getCurrentServTexSum());
            } else {
                GlBrushRenderer.drawEraserComposite(savedT.intValue(), this.textureManager.getCurrentServTexSum(), new Matrix());
            }
            TimberLogger.logDebug("SaveStroke", "multiplayer merge: savedT=" + savedT + " + servTexSum into savedFbo=" + savedFBO);
        } else {
            // The single-user path is the same, using the local buffers and the isEraser argument
            // instead of serverEraserMode.
            GLES20.glBindFramebuffer(36160, this.textureManager.getCurrentFBOSum());
            GlBrushRenderer.drawBlendedQuad();
            GlBrushRenderer.drawMerged(this.textureManager.getCurrentTex(), this.textureManager.getCurrentTexSmooth());
            GLES20.glBindFramebuffer(36160, savedFBO.intValue());
            if (isEraser) {
                GlBrushRenderer.drawEraserComposite(savedT.intValue(), this.textureManager.getCurrentTexSum(), new Matrix());
            } else {
                GlBrushRenderer.drawMerged(savedT.intValue(), this.textureManager.getCurrentTexSum());
            }
            TimberLogger.logDebug("SaveStroke", "solo merge: savedT=" + savedT + " + texSum(local strokes) into savedFbo=" + savedFBO + " eraserMode=" + isEraser);
        }
        GLES20.glBindTexture(3553, savedT.intValue());
        GLES20.glTexParameteri(3553, 10241, saveMinFilter[0]);
        GLES20.glTexParameteri(3553, 10240, saveMagFilter[0]);
        GLES20.glFinish();
        Mat afterMerge;
        if (!this.isMultiplayer) {
            afterMerge = readRegion(savedFBO.intValue(), this.boundForClear);
        } else {
            afterMerge = null;
        }
        // The undo step stores the before and after images of the bounded region, keyed by the
        // selected layer's id.
        if (beforeMerge != null && afterMerge != null && selectedLayer != null) {
            Pair undoPaths = ((DrawUndoHelper) this.undoHelper).saveLayerImages(beforeMerge, afterMerge, selectedLayer.getId());
            ((DrawUndoHelper) this.undoHelper).addUndoStep((String) undoPaths.getFirst(), (String) undoPaths.getSecond(), this.undoActionType, new LayerBitmapIdCallback(this, selectedLayer));
        }
        // Thumb mode clears only the server scratch buffers; otherwise the local ones are cleared.
        if (this.thumbMode) {
            this.textureManager.clearServerFramebuffers();
            TimberLogger.logDebug("SaveStroke", "clearServerTextures done (thumbMode)");
        } else {
            this.textureManager.clearFramebuffers();
            TimberLogger.logDebug("SaveStroke", "clearCurrentTextures done");
        }
        // Lasso, server eraser mode and the undo type are reset, so the next batch starts from
        // defaults.
        this.lassoMode = false;
        this.serverEraserMode = false;
        this.undoActionType = EditActionType.DEFAULT;
        this.clearBuffer = false;
        // In single-user mode the next frame refreshes the selected layer's thumbnail and saves
        // the layers.
        if (!this.isMultiplayer) {
            this.updateThumbs = true;
            this.shouldSaveFrame = true;
        }
        return false;
    }

    public final void setBackgroundColor(int backgroundColor) {
        this.backGroundColor = backgroundColor;
    }

    /**
     * Passing the same bitmap again does nothing. null clears the template: updateSketchTexture
     * then uploads nothing and drawSketchOverlay draws nothing.
     */
    public final void setSketch(Bitmap bm) {
        if (bm != null && this.sketch != null && this.sketch.equals(bm)) {
            return;
        }
        if (bm != null) {
            this.sketch = bm;
            // Aspect ratio used by drawSketchOverlay to fit the template inside the canvas.
            this.sketchRatio = (bm.getWidth() * 1.0f) / bm.getHeight();
            this.needToUpdateSketch = true;
        } else if (bm == null) {
            this.sketch = null;
            this.sketchRatio = 1.0f;
            this.needToUpdateSketch = true;
        }
    }

    public final void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public final void setRenderCallback(DrawingCallbacks renderThread) {
        this.onRenderThreadCallback = renderThread;
    }

    /**
     * The pixel bitmap is a square of PIXEL_SIZE_LARGE, created on first use. Coordinates outside
     * it are ignored without marking a change.
     */
    public final void setPixel(int x, int y, int color) {
        if (this.pixelImage == null) {
            this.pixelImage = Bitmap.createBitmap(BrushConstants.INSTANCE.getPIXEL_SIZE_LARGE(), BrushConstants.INSTANCE.getPIXEL_SIZE_LARGE(), Bitmap.Config.ARGB_8888);
            this.pixelImage.setHasAlpha(true);
        }
        if (x >= 0 && y >= 0 && x < this.pixelImage.getWidth() && y < this.pixelImage.getHeight()) {
            this.pixelChanged = true;
            this.pixelImage.setPixel(x, y, color);
            this.needToUpdatePixel = true;
        }
    }

    /**
     * Bitmaps are compared by reference. The render thread re-uploads only when at least one of
     * them changed.
     */
    public final void changeBrushImages(Bitmap newStamp, Bitmap newGrain) {
        if (this.grain != newGrain) {
            this.grain = newGrain;
            this.isNeedToUpdateBrushTexture = true;
        }
        if (this.stamp != newStamp) {
            this.stamp = newStamp;
            this.isNeedToUpdateBrushTexture = true;
        }
    }

    /**
     * Must run on the render thread after brushTex has been generated. The grain is uploaded only
     * together with a stamp, and a null grain leaves the previous grain image in brushTex[1].
     */
    public final void changeBrushTexture(Bitmap newStamp, Bitmap newGrain) {
        StringBuilder builder = new StringBuilder("changeBrushTexture stamp=")
                .append(newStamp != null ? newStamp.getWidth() + "x" + newStamp.getHeight() : "null").append(" grain=");
        ComposeHelpers.appendAndLog(newGrain != null ? newGrain.getWidth() + "x" + newGrain.getHeight() : "null", "BrushTexDebug", builder);
        if (newStamp != null) {
            newStamp.setHasAlpha(true);
            GLES20.glBindTexture(3553, this.brushTex[0]);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLUtils.texImage2D(3553, 0, newStamp, 0);
            if (newGrain != null) {
                newGrain.setHasAlpha(true);
                GLES20.glBindTexture(3553, this.brushTex[1]);
                GLES20.glTexParameteri(3553, 10241, 9729);
                GLES20.glTexParameteri(3553, 10240, 9729);
                GLUtils.texImage2D(3553, 0, newGrain, 0);
            }
        }
    }

    /**
     * Resets position and limit so the buffers can be refilled; their memory is kept for the next
     * stroke.
     */
    public final void clearBuffers() {
        try {
            if (this.positionsBuffer != null) {
                this.positionsBuffer.clear();
            }
            if (this.texPosBuffer != null) {
                this.texPosBuffer.clear();
            }
            if (this.texPosBufferGrain != null) {
                this.texPosBufferGrain.clear();
            }
            if (this.alphasBuffer != null) {
                this.alphasBuffer.clear();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Server strokes are queued in any case; local strokes only while a layer is both selected and
     * visible. The stroke's bounds are added to the union: (10, 10, 50, 50) plus (40, 5, 80, 30)
     * gives (10, 5, 80, 50).
     */
    public final void addStroke(CanvasDrawingOperation drawingInfo, Boolean fromServer) {
        boolean shouldAdd = fromServer.booleanValue();
        for (int i = 0; i < this.layerStates.size(); i++) {
            LayerState drawLayer = this.layerStates.get(i);
            shouldAdd = (drawLayer.isSelected() && drawLayer.isVisible()) || shouldAdd;
        }
        if (shouldAdd) {
            synchronized (this.strokes) {
                this.strokes.add(new RemoteStroke(drawingInfo, fromServer.booleanValue()));
                if (fromServer) {
                    SnapshotTracker.onRtStrokeAdded();
                }
                RectF rect = drawingInfo.getVerticesInfo().getStrokeBounds();
                if (this.bound != null) {
                    this.bound = new RectF(Math.min(this.bound.left, rect.left), Math.min(this.bound.top, rect.top), Math.max(this.bound.right, rect.right), Math.max(this.bound.bottom, rect.bottom));
                } else {
                    this.bound = new RectF(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        }
    }

    /**
     * Runnables posted before the first frame are dropped, because the handler does not exist yet.
     */
    public final void postToDrawThread(Runnable runnable) {
        Handler drawThreadHandler = this.drawThreadHandler;
        if (drawThreadHandler != null) {
            drawThreadHandler.post(runnable);
        }
    }

    /**
     * Draws one stroke into whichever framebuffer is bound. The vertex array holds 10 floats per
     * point: x and y at 0 and 1, alpha at 5, stamp coordinates at 6 and 7, grain coordinates at 8
     * and 9. Floats past the last full group of 10 are ignored.
     */
    public final void drawStrokeInternal(CanvasDrawingOperation drawingInfo) {
        GLES10.glViewport(0, 0, this.textureWidth, this.textureHeight);
        if (drawingInfo.getVertices().length != 0) {
            float[] vertices = drawingInfo.getVertices();
            try {
                // The blend equation is switched for stroke drawing and set back after a
                // successful draw.
                GLES20.glBlendEquation(32776);
                this.shaderProgram = ShaderUtils.compileProgram(vertexShader, brush_fragment_shader);
                GLES20.glUseProgram(this.shaderProgram);
                int shaderProgram = this.shaderProgram;
                int aPosition = GLES20.glGetAttribLocation(shaderProgram, "vPosition");
                int aText = GLES20.glGetAttribLocation(shaderProgram, "vTexCoord");
                int aTexG = GLES20.glGetAttribLocation(shaderProgram, "vTexGCoords");
                int al = GLES20.glGetAttribLocation(shaderProgram, "alpha");
                int sTexture = GLES20.glGetUniformLocation(shaderProgram, "sTexture");
                int gTexture = GLES20.glGetUniformLocation(shaderProgram, "gTexture");
                int redUniformC = GLES20.glGetUniformLocation(shaderProgram, "redC");
                int greenUniformC = GLES20.glGetUniformLocation(shaderProgram, "greenC");
                int blueUniformC = GLES20.glGetUniformLocation(shaderProgram, "blueC");
                int grainDepth = GLES20.glGetUniformLocation(shaderProgram, "u_grainDepth");
                int grainBrightness = GLES20.glGetUniformLocation(shaderProgram, "u_brightness");
                int grainContrast = GLES20.glGetUniformLocation(shaderProgram, "u_contrast");
                int grainBlendMode = GLES20.glGetUniformLocation(shaderProgram, "u_blendMode");
                BrushSettings.GrainControl brushGrainControl = drawingInfo.getBrushSettings().getGrainControl();
                // Without a grain image the depth is 0, so the shader's mix returns the bare
                // coverage and the unbound grain sampler has no effect.
                GLES20.glUniform1f(grainDepth, this.grain != null ? brushGrainControl.getDepth() : 0.0f);
                GLES20.glUniform1f(grainBrightness, brushGrainControl.getBrightness());
                GLES20.glUniform1f(grainContrast, brushGrainControl.getContrast());
                GLES20.glUniform1i(grainBlendMode, brushGrainControl.getBlendMode().getValue());
                GLES20.glEnableVertexAttribArray(aPosition);
                GLES20.glEnableVertexAttribArray(aText);
                GLES20.glEnableVertexAttribArray(aTexG);
                GLES20.glEnableVertexAttribArray(al);
                // The stamp goes on unit 3 and the grain on unit 4; the sampler indices set with
                // glUniform1i match those units.
                GLES20.glActiveTexture(33987);
                GLES20.glBindTexture(3553, this.brushTex[0]);
                GLES20.glUniform1i(sTexture, 3);
                if (this.grain != null) {
                    GLES20.glActiveTexture(33988);
                    GLES20.glBindTexture(3553, this.brushTex[1]);
                    GLES20.glUniform1i(gTexture, 4);
                }
                // The brush color is read once from floats 2 to 4 of the first point as 0 to 255
                // values. For example, 255, 128, 0 becomes 1.0, about 0.502, and 0.0.
                float redC = vertices[2] / 255.0f;
                float greenC = vertices[3] / 255.0f;
                float blueC = vertices[4] / 255.0f;
                GLES20.glUniform1f(redUniformC, redC);
                GLES20.glUniform1f(greenUniformC, greenC);
                GLES20.glUniform1f(blueUniformC, blueC);
                // each point takes 10 floats: x, y, ..., alpha at 5, stamp uv at 6-7, grain uv at 8-9
                int pointCount = vertices.length / 10;
                int componentCount = pointCount * 4;
                float[] positions = new float[componentCount];
                float[] attrs = new float[pointCount];
                float[] texCoords = new float[componentCount];
                float[] texCoordsGrain = new float[componentCount];
                // Each point is expanded to a vec4 position (x, y, 0, 1) and vec4 texture
                // coordinates with zero z and w, matching the stride of 16 bytes given to
                // glVertexAttribPointer.
                for (int i = 0; i < pointCount; i++) {
                    int attrIndex = i * 10;
                    int outIndex = i * 4;
                    positions[outIndex] = vertices[attrIndex];
                    positions[outIndex + 1] = vertices[attrIndex + 1];
                    positions[outIndex + 2] = 0.0f;
                    positions[outIndex + 3] = 1.0f;
                    attrs[i] = vertices[attrIndex + 5];
                    texCoords[outIndex] = vertices[attrIndex + 6];
                    texCoords[outIndex + 1] = vertices[attrIndex + 7];
                    texCoords[outIndex + 2] = 0.0f;
                    texCoords[outIndex + 3] = 0.0f;
                    texCoordsGrain[outIndex] = vertices[attrIndex + 8];
                    texCoordsGrain[outIndex + 1] = vertices[attrIndex + 9];
                    texCoordsGrain[outIndex + 2] = 0.0f;
                    texCoordsGrain[outIndex + 3] = 0.0f;
                }
                try {
                    // Buffers grow to the larger of 1.5 times the needed float count and 1024
                    // floats. For example, 300 points need 1200 floats and get 1800; 200 points
                    // need 800 and get 1024.
                    if (this.positionsBuffer == null || this.positionsBuffer.capacity() < positions.length) {
                        this.positionsBuffer = ByteBuffer.allocateDirect(Math.max(positions.length + (positions.length / 2), 1024) * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    }
                    this.positionsBuffer.clear();
                    this.positionsBuffer.put(positions);
                    this.positionsBuffer.position(0);
                    if (this.texPosBuffer == null || this.texPosBuffer.capacity() < texCoords.length) {
                        this.texPosBuffer = ByteBuffer.allocateDirect(Math.max(texCoords.length + (texCoords.length / 2), 1024) * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    }
                    this.texPosBuffer.clear();
                    this.texPosBuffer.put(texCoords);
                    this.texPosBuffer.position(0);
                    if (this.texPosBufferGrain == null || this.texPosBufferGrain.capacity() < texCoordsGrain.length) {
                        this.texPosBufferGrain = ByteBuffer.allocateDirect(Math.max(texCoordsGrain.length + (texCoordsGrain.length / 2), 1024) * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    }
                    this.texPosBufferGrain.clear();
                    this.texPosBufferGrain.put(texCoordsGrain);
                    this.texPosBufferGrain.position(0);
                    if (this.alphasBuffer == null || this.alphasBuffer.capacity() < attrs.length) {
                        this.alphasBuffer = ByteBuffer.allocateDirect(Math.max(attrs.length + (attrs.length / 2), 1024) * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    }
                    this.alphasBuffer.clear();
                    this.alphasBuffer.put(attrs);
                    this.alphasBuffer.position(0);
                } catch (OutOfMemoryError e) {
                    TimberLogger.logWarning("RenderThread", "OOM allocating buffers for " + pointCount + " points, skipping stroke");
                    clearBuffers();
                    return;
                }
                GLES20.glVertexAttribPointer(aPosition, 4, 5126, false, 16, (Buffer) this.positionsBuffer);
                GLES20.glVertexAttribPointer(aText, 4, 5126, true, 16, (Buffer) this.texPosBuffer);
                GLES20.glVertexAttribPointer(aTexG, 4, 5126, true, 16, (Buffer) this.texPosBufferGrain);
                GLES20.glVertexAttribPointer(al, 1, 5126, true, 4, (Buffer) this.alphasBuffer);
                GLES20.glDrawArrays(5, 0, pointCount);
                clearBuffers();
                GLES20.glBlendEquation(32774);
            } catch (Exception e2) {
                TimberLogger.logWarning("RenderThread", "drawStrokeInternal exception: " + e2.getMessage() + " points=" + (vertices.length / 10));
                clearBuffers();
            }
        }
    }

    /**
     * Queues a BindLayersStroke unconditionally; drawFrame answers it with bindLayerFramebuffers.
     */
    public final void addClearStroke() {
        synchronized (this.strokes) {
            this.strokes.add(new BindLayersStroke());
        }
    }

    /**
     * Queues a ClearStroke, which starts the merge in saveStroke, but only while a layer is both
     * selected and visible.
     */
    public final void addBindStroke() {
        LayerState drawLayer = null;
        boolean selected = false;
        boolean visible = false;
        for (int i = 0; i < this.layerStates.size(); i++) {
            drawLayer = this.layerStates.get(i);
            if (drawLayer.isSelected() && drawLayer.isVisible()) {
                visible = true;
            }
            selected = visible || selected;
        }
        if (drawLayer != null && selected) {
            synchronized (this.strokes) {
                this.strokes.add(new ClearStroke());
            }
        }
    }

    /**
     * Runs drawBlendedQuad on the pooled framebuffers of the id -1 layer and of the selected
     * layer. The last one bound stays bound when the method returns.
     */
    public final void bindLayerFramebuffers() {
        LayerState bgLayer = null;
        LayerState currentLayer = null;
        for (LayerState layer : this.layerStates) {
            if (layer.getId() == -1) {
                bgLayer = layer;
            }
            if (layer.isSelected()) {
                currentLayer = layer;
            }
        }
        if (bgLayer != null) {
            String bgId = bgLayer.getBitmapId();
            if (bgId != null) {
                Integer bgFBO = this.textureManager.findPooledFbo(bgId);
                if (bgFBO != null) {
                    GLES20.glBindFramebuffer(36160, bgFBO.intValue());
                    GlBrushRenderer.drawBlendedQuad();
                }
            }
        }
        if (currentLayer != null) {
            String currentId = currentLayer.getBitmapId();
            if (currentId != null) {
                Integer currentFBO = this.textureManager.findPooledFbo(currentId);
                if (currentFBO != null) {
                    GLES20.glBindFramebuffer(36160, currentFBO.intValue());
                    GlBrushRenderer.drawBlendedQuad();
                }
            }
        }
    }

    /**
     * Replaces any listeners with a single adapter and renders a frame at once. Because drawFrame
     * issues GL calls, this must be called on the render thread.
     */
    public final void saveFrame() {
        RenderCallbackAdapter listener = new RenderCallbackAdapter(this);
        this.onSavedListeners.clear();
        this.onSavedListeners.add(listener);
        this.shouldSaveFrame = true;
        drawFrame();
    }

    /**
     * Outside pixel-art mode, each non-background layer's full framebuffer is read into its own
     * Mat, unflipped, unlike readCanvasMat. A composite with the background is then built in
     * fboTotalRes. In pixel-art mode the pixel bitmap serves as both the layer list and the
     * composite.
     */
    public final void saveFrameLayers() {
        Mat afterWhiteBg;
        ArrayList arrayList = new ArrayList();
        if (!this.isPixelArt) {
            for (LayerState layer : this.layerStates) {
                if (layer.getId() != -1) {
                    String bitmapId = layer.getBitmapId();
                    if (bitmapId != null) {
                        Integer fbo = this.textureManager.findFboByBitmapId(bitmapId);
                        if (fbo != null) {
                            arrayList.add(readTextureMat(fbo.intValue()));
                        }
                    }
                }
            }
            GLES20.glBindFramebuffer(36160, this.fboTotalRes[0]);
            GlBrushRenderer.drawBlendedQuad();
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16384);
            GLES20.glBlendFunc(1, 771);
            afterWhiteBg = composeToMat(this.layerStates.size(), Boolean.TRUE);
        } else {
            Mat img = new Mat();
            Utils.bitmapToMat(this.pixelImage, img);
            arrayList.add(img);
            afterWhiteBg = img;
        }
        for (SavedLayersListener listener : this.onSavedListeners) {
            // Listeners are skipped when the composite read failed, except in pixel-art mode.
            if (afterWhiteBg != null || this.isPixelArt) {
                listener.onSaved(arrayList, afterWhiteBg, afterWhiteBg, this.currentTemplateOpacity, this.currentScale, this.pixelImage);
            }
        }
    }

    /**
     * Converts top-left texture bounds to GL's bottom-left origin. With texture height 2048 and
     * bounds top 100, bottom 300, it reads from y = 1748 with height 200. A rectangle with right
     * 0, as in the initial boundForClear, or with no area returns null.
     */
    public final Mat readRegion(int fboId, RectF bounds) {
        if (bounds.right != 0.0f && bounds.width() > 0.0f && bounds.height() > 0.0f) {
            int x = Math.round(bounds.left);
            int y = Math.round(this.textureHeight - bounds.bottom);
            int w = Math.round(bounds.width());
            int h = Math.round(bounds.height());
            GLES10.glViewport(0, 0, this.textureWidth, this.textureHeight);
            return this.loadFrameHelper.readPboLarge(x, y, w, h, fboId);
        }
        return null;
    }

    /**
     * The selected layer's saved bitmap is uploaded into the id -1 layer's slot, the one
     * saveStroke merges into; other layers go into their own slots. A layer with id -1 must be in
     * the list, or getBitmapId on null throws.
     */
    public final void loadSavedLayers(HashMap savedFBOtoT) {
        LayerState bgLayer = null;
        for (LayerState layer : this.layerStates) {
            if (layer.getId() == -1) {
                bgLayer = layer;
            }
        }
        for (LayerState layer2 : this.layerStates) {
            Bitmap bitmap = (Bitmap) savedFBOtoT.get(Integer.valueOf(layer2.getId()));
            if (bitmap != null) {
                if (layer2.isSelected()) {
                    this.textureManager.uploadBitmap(bgLayer.getBitmapId(), bitmap);
                } else {
                    this.textureManager.uploadBitmap(layer2.getBitmapId(), bitmap);
                }
            }
        }
        this.onRenderThreadCallback.onPointsUpdated((ArrayList) this.layerStates);
        savedFBOtoT.clear();
    }

    /**
     * Asks the callback for one string per layer, under the key "brushTemp" plus the layer id, for
     * example "brushTemp3".
     */
    public final void queueBrushTempCallbacks() {
        for (LayerState layer : this.layerStates) {
            this.onRenderThreadCallback.onStringRequested("brushTemp" + layer.getId(), new LayerBitmapSaveCallback(this, layer));
        }
    }

    /**
     * Renders the source texture into the one-eighth thumbnail target, reads it back, and flips it
     * upright into a bitmap. A failed read leaves an empty bitmap of the same size. The viewport
     * is left at thumbnail size, so callers reset it.
     */
    public final void updateThumb(LayerState layer, int sourceTex) {
        GLES20.glBindFramebuffer(36160, this.fboThumb[0]);
        GLES10.glViewport(0, 0, this.textureWidth / 8, this.textureHeight / 8);
        GlBrushRenderer.drawMerged(sourceTex, this.textureManager.getEmptyTex());
        Mat thumbMat = this.loadFrameHelper.readPboSmall(this.textureWidth / 8, this.textureHeight / 8, this.fboThumb[0]);
        if (thumbMat != null) {
            Core.flip(thumbMat, thumbMat, 0);
            Bitmap thumbBitmap = Bitmap.createBitmap(thumbMat.cols(), thumbMat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(thumbMat, thumbBitmap, false);
            layer.setBitmap(thumbBitmap);
        } else {
            layer.setBitmap(Bitmap.createBitmap(this.textureWidth / 8, this.textureHeight / 8, Bitmap.Config.ARGB_8888));
        }
        GlBrushRenderer.drawBlendedQuad();
    }

    public final void updateThumbs(LayerState bgLayer) {
        if (this.updateThumbs && !this.isPixelArt) {
            GLES10.glViewport(0, 0, this.textureWidth, this.textureHeight);
            LayerState currentLayer = null;
            int currentPosition = -1;
            for (int c = 0; c < this.layerStates.size(); c++) {
                LayerState curr = this.layerStates.get(c);
                if (curr.isSelected()) {
                    currentPosition = c;
                    currentLayer = curr;
                }
            }
            if (currentPosition != -1 && currentLayer != null) {
                // A copy is made and put back into layerStates, so anything holding the old
                // LayerState object does not see the new bitmap change under it.
                LayerState tmpLayer = new LayerState(currentLayer.getId(), currentLayer.getPosition(), currentLayer.isSelected(), currentLayer.isVisible(), currentLayer.getAlpha(), currentLayer.getBitmap(), currentLayer.getBitmapId(), currentLayer.getName(), currentLayer.isLocked(), currentLayer.isClipped(), currentLayer.isAlphaLocked(), currentLayer.isEditLocked(), currentLayer.isReference(), currentLayer.getBlend());
                Integer currentT = this.textureManager.acquireTexture(tmpLayer.getBitmapId());
                if (currentT != null) {
                    updateThumb(tmpLayer, currentT.intValue());
                }
                this.layerStates.set(currentPosition, tmpLayer);
            }
            this.onRenderThreadCallback.onPointsUpdated((ArrayList) this.layerStates);
            this.updateThumbs = false;
        }
        // Rebuilds every thumbnail into a new list that goes only to the callback. For the
        // selected layer it reads the id -1 layer's texture, the one saveStroke merges strokes
        // into.
        if (this.updateAllThumbs && !this.isPixelArt) {
            this.updateAllThumbs = false;
            ArrayList<LayerState> tmpLayers = new ArrayList<>();
            for (LayerState currentLayer2 : this.layerStates) {
                LayerState tmpLayer2 = new LayerState(currentLayer2.getId(), currentLayer2.getPosition(), currentLayer2.isSelected(), currentLayer2.isVisible(), currentLayer2.getAlpha(), currentLayer2.getBitmap(), currentLayer2.getBitmapId(), currentLayer2.getName(), currentLayer2.isLocked(), currentLayer2.isClipped(), currentLayer2.isAlphaLocked(), currentLayer2.isEditLocked(), currentLayer2.isReference(), currentLayer2.getBlend());
                if (tmpLayer2.isSelected()) {
                    String bgId = bgLayer.getBitmapId();
                    Integer currentT2 = this.textureManager.acquireTexture(bgId);
                    if (currentT2 != null) {
                        updateThumb(tmpLayer2, currentT2.intValue());
                    }
                } else {
                    Integer currentT3 = this.textureManager.acquireTexture(tmpLayer2.getBitmapId());
                    if (currentT3 != null) {
                        updateThumb(tmpLayer2, currentT3.intValue());
                    }
                }
                tmpLayers.add(tmpLayer2);
            }
            this.onRenderThreadCallback.onPointsUpdated((ArrayList) tmpLayers);
        }
    }

    /**
     * Reads the selected non-background layer's framebuffer; if several are selected, the last one
     * wins. Nothing is sent when no framebuffer was found.
     */
    public final void saveSelectedLayer() {
        if (!this.isPixelArt) {
            Mat selectedMat = null;
            for (LayerState layer : this.layerStates) {
                if (layer.getId() != -1 && layer.isSelected()) {
                    String bitmapId = layer.getBitmapId();
                    if (bitmapId != null) {
                        Integer fbo = this.textureManager.findFboByBitmapId(bitmapId);
                        if (fbo != null) {
                            selectedMat = readTextureMat(fbo.intValue());
                        }
                    }
                }
            }
            for (SavedLayersListener listener : this.onSavedSelectedLayer) {
                if (selectedMat != null) {
                    listener.onSaved(new ArrayList(), selectedMat, selectedMat, this.currentTemplateOpacity, this.currentScale, this.pixelImage);
                }
            }
        }
    }

    /**
     * Recreates the texture on every change rather than updating it in place. needToUpdatePixel is
     * set only by setPixel after pixelImage exists, so pixelImage is non-null here.
     */
    public final void updatePixelTexture() {
        if (this.needToUpdatePixel && this.isPixelArt) {
            this.needToUpdatePixel = false;
            this.pixelImage.setHasAlpha(true);
            GLES20.glDeleteTextures(this.pixelTex.length, this.pixelTex, 0);
            GLES20.glGenTextures(1, this.pixelTex, 0);
            GLES20.glActiveTexture(33995);
            GLES20.glBindTexture(3553, this.pixelTex[0]);
            GLES20.glTexParameteri(3553, 10241, 9728);
            GLES20.glTexParameteri(3553, 10240, 9728);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLUtils.texImage2D(3553, 0, this.pixelImage, 0);
            GLES20.glActiveTexture(33984);
        }
    }

    /**
     * Uploads into the unit that drawSketchOverlay samples (index 2). Pixel-art mode chooses a
     * different filter value pair from the other modes.
     */
    public final void updateSketchTexture() {
        if (this.needToUpdateSketch && this.sketch != null) {
            this.needToUpdateSketch = false;
            this.sketch.setHasAlpha(true);
            GLES20.glDeleteTextures(this.sketchTex.length, this.sketchTex, 0);
            GLES20.glGenTextures(1, this.sketchTex, 0);
            GLES20.glActiveTexture(33986);
            GLES20.glBindTexture(3553, this.sketchTex[0]);
            if (this.isPixelArt) {
                GLES20.glTexParameteri(3553, 10241, 9728);
                GLES20.glTexParameteri(3553, 10240, 9728);
            } else {
                GLES20.glTexParameteri(3553, 10241, 9729);
                GLES20.glTexParameteri(3553, 10240, 9729);
            }
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLUtils.texImage2D(3553, 0, this.sketch, 0);
            GLES20.glActiveTexture(33984);
        }
    }

    public final void readPickedColor() {
        if (this.shouldGetPixelColor) {
            this.shouldGetPixelColor = false;
            // In pixel-art mode the point is mapped to a grid cell. With texture width 2048 and
            // PIXEL_SIZE_SMALL 32, cells are 64 wide and x = 130 falls in cell 2.
            if (this.isPixelArt) {
                int x = (int) Math.floor(this.colorPickerX / ((this.textureWidth * 1.0f) / BrushConstants.INSTANCE.getPIXEL_SIZE_SMALL()));
                int y = (int) Math.floor(this.colorPickerY / ((this.textureHeight * 1.0f) / BrushConstants.INSTANCE.getPIXEL_SIZE_SMALL()));
                int color = this.pixelImage.getPixel(x, y);
                TimberLogger.logError("RenderThreadColor", Color.red(color) + " " + Color.green(color) + " " + Color.blue(color) + " " + Color.alpha(color));
                return;
            }
            GLES10.glViewport(0, 0, this.surfaceMaxSide, this.surfaceMaxSide);
            ByteBuffer pixelsBuffer = ByteBuffer.allocate(4);
            pixelsBuffer.order(ByteOrder.nativeOrder());
            // Reads one RGBA pixel at window coordinates from the currently bound framebuffer,
            // which is the screen at this point in drawFrame. The values are only logged.
            GLES20.glReadPixels((int) this.colorPickerX, (int) this.colorPickerY, 1, 1, 6408, 5121, pixelsBuffer);
            byte[] pixelsArr = new byte[4];
            pixelsBuffer.get(pixelsArr);
            int redUnsigned = pixelsArr[0] & 255;
            int greenUnsigned = pixelsArr[1] & 255;
            int blueUnsigned = pixelsArr[2] & 255;
            int alphaUsigned = pixelsArr[3] & 255;
            TimberLogger.logError("RenderThreadColor", redUnsigned + " " + greenUnsigned + " " + blueUnsigned + " " + alphaUsigned);
        }
    }

    /**
     * If no layer texture is available, only the background and optional grid are drawn, straight
     * to the screen. Otherwise the layer stack is flattened into fboTotalRes at canvas size and
     * then drawn to the screen once under viewTransform.
     */
    public final void composeLayers(Matrix viewTransform) {
        ArrayList textures = new ArrayList();
        ArrayList alphas = new ArrayList();
        collectLayerTextures(this.layerStates.size(), textures, alphas, true);
        if (textures.isEmpty()) {
            drawBackground(viewTransform);
            if (this.isGridOn) {
                drawGrid(viewTransform, 3, 3, false);
                return;
            }
            return;
        }
        int[] textureArray = new int[textures.size()];
        float[] alphaArray = new float[alphas.size()];
        for (int i = 0; i < textures.size(); i++) {
            textureArray[i] = ((Integer) textures.get(i)).intValue();
            alphaArray[i] = ((Float) alphas.get(i)).floatValue();
        }
        GLES20.glBindFramebuffer(36160, this.fboTotalRes[0]);
        GLES10.glViewport(0, 0, this.textureWidth, this.textureHeight);
        GLES20.glClear(16384);
        GlBrushRenderer.drawLayerStack(this.backGroundColor, textureArray, alphaArray, textures.size(), new Matrix());
        if (this.isGridOn) {
            drawGrid(new Matrix(), 3, 3, false);
        }
        GLES20.glBindFramebuffer(36160, 0);
        GLES10.glViewport(0, 0, this.surfaceMaxSide, this.surfaceMaxSide);
        drawTexture(1.0f, this.fboTotalResT[0], viewTransform, false);
    }

    /**
     * Collects visible layers in list order, up to 9 textures; extra layers are dropped. In thumb
     * mode the id -1 layer is excluded, a lasso selection uses the scratch texture, and a layer
     * without a bitmap triggers a rebuild of all thumbnails.
     */
    public final void collectLayerTextures(int maxLayers, ArrayList textures, ArrayList alphas, boolean isThumb) {
        for (int c = 0; c < maxLayers; c++) {
            if (c < this.layerStates.size()) {
                LayerState layer = this.layerStates.get(c);
                if (isThumb && layer.getBitmap() == null) {
                    this.updateAllThumbs = true;
                }
                if (layer.isVisible() && (!isThumb || layer.getId() != -1)) {
                    Integer currentT = null;
                    if (isThumb && this.lassoMode && layer.isSelected()) {
                        currentT = Integer.valueOf(this.textureManager.getCurrentTex());
                    } else {
                        String bitmapId = layer.getBitmapId();
                        if (bitmapId != null) {
                            currentT = this.textureManager.acquireTexture(bitmapId);
                        }
                    }
                    if (currentT != null && textures.size() < 9) {
                        textures.add(currentT);
                        alphas.add(Float.valueOf(layer.getAlpha()));
                    }
                }
            }
        }
    }

    /**
     * Flattens the layers into fboTotalRes and reads it back. withBackground chooses the
     * background color or 0 as the base, so an export can keep transparency. Zen drawing also
     * bakes the template into the result.
     */
    public final Mat composeToMat(int maxLayers, Boolean withBackground) {
        int finalFBO = this.fboTotalRes[0];
        ArrayList textures = new ArrayList();
        ArrayList alphas = new ArrayList();
        collectLayerTextures(maxLayers, textures, alphas, false);
        GLES20.glBindFramebuffer(36160, this.fboTotalRes[0]);
        GLES10.glViewport(0, 0, this.textureWidth, this.textureHeight);
        GLES20.glClear(16384);
        if (textures.isEmpty()) {
            if (withBackground.booleanValue()) {
                drawBackground(new Matrix());
            }
        } else {
            int[] textureArray = new int[textures.size()];
            float[] alphaArray = new float[alphas.size()];
            for (int i = 0; i < textures.size(); i++) {
                textureArray[i] = ((Integer) textures.get(i)).intValue();
                alphaArray[i] = ((Float) alphas.get(i)).floatValue();
            }
            if (withBackground.booleanValue()) {
                GlBrushRenderer.drawLayerStack(this.backGroundColor, textureArray, alphaArray, textures.size(), new Matrix());
            } else {
                GlBrushRenderer.drawLayerStack(0, textureArray, alphaArray, textures.size(), new Matrix());
            }
        }
        if (this.isZenDraw) {
            drawSketchOverlay(new Matrix());
        }
        return readTextureMat(finalFBO);
    }

    /**
     * Despite the parameter name, callers pass a framebuffer id, and the whole canvas is read from
     * it.
     */
    public final Mat readTextureMat(int textureId) {
        GLES10.glViewport(0, 0, this.textureWidth, this.textureHeight);
        return this.loadFrameHelper.readPboLarge(0, 0, this.textureWidth, this.textureHeight, textureId);
    }

    /**
     * Fills the clip-space square, mapped by viewTransform, with backGroundColor. The fragment
     * alpha is fixed at 1, so the color's own alpha is ignored.
     */
    public final void drawBackground(Matrix viewTransform) {
        int color = this.backGroundColor;
        int textureToDraw = GlBrushRenderer.TEX_BG;
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        float[] backgroundCoords = new float[8];
        backgroundCoords[0] = 1.0f;
        backgroundCoords[1] = 1.0f;
        backgroundCoords[2] = -1.0f;
        backgroundCoords[3] = 1.0f;
        backgroundCoords[4] = 1.0f;
        backgroundCoords[5] = -1.0f;
        backgroundCoords[6] = -1.0f;
        backgroundCoords[7] = -1.0f;
        viewTransform.mapPoints(backgroundCoords);
        ByteBuffer bb = ByteBuffer.allocateDirect(backgroundCoords.length * 4);
        FloatBuffer positionBuffer = bb.order(ByteOrder.nativeOrder()).asFloatBuffer();
        positionBuffer.put(backgroundCoords);
        positionBuffer.position(0);
        int drawLayerShader = ShaderUtils.compileProgram("attribute vec2 vPosition;\nattribute vec4 vTexCoord;\nvarying vec4 texCoord;\nvoid main() {\n  texCoord = vTexCoord;\n  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n}", "precision highp float;\nuniform float redC;\nuniform float greenC;\nuniform float blueC;\nvoid main() {\n gl_FragColor = vec4(redC,greenC,blueC,1.0);}");
        int aPosition = GLES20.glGetAttribLocation(drawLayerShader, "vPosition");
        int redUniformC = GLES20.glGetUniformLocation(drawLayerShader, "redC");
        int greenUniformC = GLES20.glGetUniformLocation(drawLayerShader, "greenC");
        int blueUniformC = GLES20.glGetUniformLocation(drawLayerShader, "blueC");
        GLES20.glUseProgram(drawLayerShader);
        GLES20.glUniform1f(redUniformC, Color.red(color) / 255.0f);
        GLES20.glUniform1f(greenUniformC, Color.green(color) / 255.0f);
        GLES20.glUniform1f(blueUniformC, Color.blue(color) / 255.0f);
        GLES20.glVertexAttribPointer(aPosition, 2, 5126, false, 8, (Buffer) positionBuffer);
        GLES20.glEnableVertexAttribArray(aPosition);
        GLES20.glDrawArrays(5, 0, 4);
    }

    /**
     * The texture coordinates are vec4 with w = 1; the shader divides by w and flips v. The draw
     * program is compiled once and cached in ShaderUtils, with -1 meaning not yet compiled. The
     * texture is bound on unit 4 and unit 0 is made active again afterwards.
     */
    public final void drawTexture(float opacity, int textureToDraw, Matrix viewTransform, boolean isPreview) {
        float canvasRatio = this.canvasRatio;
        float ratioRecord = this.recordSurfaceRatio;
        int textureToDraw2 = GlBrushRenderer.TEX_BG;
        ByteBuffer bb = ByteBuffer.allocateDirect(32);
        FloatBuffer positionBuffer = bb.order(ByteOrder.nativeOrder()).asFloatBuffer();
        if (!isPreview) {
            float[] backgroundCoords = new float[8];
            backgroundCoords[0] = 1.0f;
            backgroundCoords[1] = -1.0f;
            backgroundCoords[2] = -1.0f;
            backgroundCoords[3] = -1.0f;
            backgroundCoords[4] = 1.0f;
            backgroundCoords[5] = 1.0f;
            backgroundCoords[6] = -1.0f;
            backgroundCoords[7] = 1.0f;
            viewTransform.mapPoints(backgroundCoords);
            positionBuffer.put(backgroundCoords);
        } else {
            float x = 1.0f;
            float y = 1.0f;
            // Letterboxes the canvas inside the recording frame. A canvas ratio of 0.75 in a frame
            // of ratio 1.5 gives x = 0.5 and y = 1, with bars on the sides.
            if (canvasRatio < ratioRecord) {
                x = canvasRatio / ratioRecord;
            } else {
                y = ratioRecord / canvasRatio;
            }
            float[] backgroundCoords2 = new float[8];
            backgroundCoords2[0] = x;
            backgroundCoords2[1] = -y;
            backgroundCoords2[2] = -x;
            backgroundCoords2[3] = -y;
            backgroundCoords2[4] = x;
            backgroundCoords2[5] = y;
            backgroundCoords2[6] = -x;
            backgroundCoords2[7] = y;
            viewTransform.mapPoints(backgroundCoords2);
            positionBuffer.put(backgroundCoords2);
        }
        positionBuffer.position(0);
        float[] texPos = {1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
        ByteBuffer bb2 = ByteBuffer.allocateDirect(texPos.length * 4);
        FloatBuffer texPosBuffer2 = ComposeHelpers.fillFloatBuffer(bb2, texPos, 0);
        if (ShaderUtils.getDrawLayerShader() == -1) {
            int drawLayerShader = ShaderUtils.compileProgram("attribute vec2 vPosition;\nattribute vec4 vTexCoord;\nvarying vec4 texCoord;\nvoid main() {\n  texCoord = vTexCoord;\n  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n}", "precision highp float;\nuniform sampler2D sTexture;\nvarying vec4 texCoord;\nuniform float transparence;\nvoid main() {\n gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);}");
            ShaderUtils.setDrawLayerShader(drawLayerShader);
        }
        int drawLayerShader2 = ShaderUtils.getDrawLayerShader();
        int aPosition = GLES20.glGetAttribLocation(drawLayerShader2, "vPosition");
        int aText = GLES20.glGetAttribLocation(drawLayerShader2, "vTexCoord");
        int sTexture = GLES20.glGetUniformLocation(drawLayerShader2, "sTexture");
        int transparence = GLES20.glGetUniformLocation(drawLayerShader2, "transparence");
        GLES20.glUseProgram(drawLayerShader2);
        GLES20.glActiveTexture(33988);
        GLES20.glBindTexture(3553, textureToDraw);
        GLES20.glUniform1i(sTexture, 4);
        GLES20.glUniform1f(transparence, opacity);
        GLES20.glVertexAttribPointer(aPosition, 2, 5126, false, 8, (Buffer) positionBuffer);
        GLES20.glVertexAttribPointer(aText, 4, 5126, false, 16, (Buffer) texPosBuffer2);
        ComposeHelpers.enableAttribsAndDraw(aPosition, aText, 5, 0, 4);
        GLES20.glActiveTexture(33984);
    }

    /**
     * In preview it letterboxes like drawTexture. On screen, a wide canvas gives x = 1 / ratio, so
     * with ratio 2 x is 0.5, and canvasTransform's x stretch by ratio * scale brings both sides to
     * scale. The art is sampled from unit 11.
     */
    public final void drawPixelArt(boolean isPreview, Matrix viewTransform) {
        float x;
        float y;
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        ByteBuffer bb = ByteBuffer.allocateDirect(32);
        FloatBuffer positionBuffer = bb.order(ByteOrder.nativeOrder()).asFloatBuffer();
        if (isPreview) {
            float x2 = this.canvasRatio;
            float ratioRecord = this.recordSurfaceRatio;
            if (x2 < ratioRecord) {
                y = 1.0f;
                x = x2 / ratioRecord;
            } else {
                y = ratioRecord / x2;
                x = 1.0f;
            }
        } else {
            float x3 = this.canvasRatio;
            x = x3 > 1.0f ? 1.0f / x3 : 1.0f;
            y = x3 > 1.0f ? 1.0f : x3;
        }
        float[] pixelCoords = new float[8];
        pixelCoords[0] = x;
        pixelCoords[1] = y;
        pixelCoords[2] = -x;
        pixelCoords[3] = y;
        pixelCoords[4] = x;
        pixelCoords[5] = -y;
        pixelCoords[6] = -x;
        pixelCoords[7] = -y;
        viewTransform.mapPoints(pixelCoords);
        positionBuffer.put(pixelCoords);
        positionBuffer.position(0);
        float[] texPos = {1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
        ByteBuffer bb2 = ByteBuffer.allocateDirect(texPos.length * 4);
        FloatBuffer texPosBuffer2 = ComposeHelpers.fillFloatBuffer(bb2, texPos, 0);
        int selectLayerShader = ShaderUtils.compileProgram("attribute vec2 vPosition;\nattribute vec4 vTexCoord;\nvarying vec4 texCoord;\nvoid main() {\n  texCoord = vTexCoord;\n  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n}", "precision highp float;\nuniform sampler2D sTexture;\nvarying vec4 texCoord;\nuniform float transparence;\nvoid main() {\n gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);}");
        GLES20.glUseProgram(selectLayerShader);
        int aPosition = GLES20.glGetAttribLocation(selectLayerShader, "vPosition");
        int aText = GLES20.glGetAttribLocation(selectLayerShader, "vTexCoord");
        int sTexture = GLES20.glGetUniformLocation(selectLayerShader, "sTexture");
        int transparence = GLES20.glGetUniformLocation(selectLayerShader, "transparence");
        GLES20.glUniform1i(sTexture, 11);
        GLES20.glUniform1f(transparence, 1.0f);
        GLES20.glVertexAttribPointer(aPosition, 2, 5126, false, 8, (Buffer) positionBuffer);
        GLES20.glVertexAttribPointer(aText, 4, 5126, false, 16, (Buffer) texPosBuffer2);
        ComposeHelpers.enableAttribsAndDraw(aPosition, aText, 5, 0, 4);
    }

    public final void drawSketchOverlay(Matrix viewTransform) {
        float y;
        float x;
        if (this.sketch != null && this.currentTemplateOpacity > 0.0f) {
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(770, 771);
            ByteBuffer bb = ByteBuffer.allocateDirect(32);
            FloatBuffer squareBuffer = bb.order(ByteOrder.nativeOrder()).asFloatBuffer();
            float canvasRatio = this.canvasRatio;
            float sketchRatio = this.sketchRatio;
            // Fits the template inside the canvas while keeping its own aspect: a canvas ratio of
            // 1.5 with a square template gives x of about 0.667 and y = 1.
            if (canvasRatio > sketchRatio) {
                y = 1.0f;
                x = sketchRatio / canvasRatio;
            } else {
                x = 1.0f;
                y = canvasRatio / sketchRatio;
            }
            float[] sketchCoords = new float[8];
            sketchCoords[0] = x;
            sketchCoords[1] = y;
            sketchCoords[2] = -x;
            sketchCoords[3] = y;
            sketchCoords[4] = x;
            sketchCoords[5] = -y;
            sketchCoords[6] = -x;
            sketchCoords[7] = -y;
            viewTransform.mapPoints(sketchCoords);
            squareBuffer.put(sketchCoords);
            squareBuffer.position(0);
            float[] texPos = {1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
            ByteBuffer bb2 = ByteBuffer.allocateDirect(texPos.length * 4);
            FloatBuffer texPosBuffer2 = ComposeHelpers.fillFloatBuffer(bb2, texPos, 0);
            int selectLayerShader = ShaderUtils.compileProgram("attribute vec2 vPosition;\nattribute vec4 vTexCoord;\nvarying vec4 texCoord;\nvoid main() {\n  texCoord = vTexCoord;\n  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n}", "precision highp float;\nuniform sampler2D sTexture;\nvarying vec4 texCoord;\nuniform float transparence;\nvoid main() {\n gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparence);}");
            GLES20.glUseProgram(selectLayerShader);
            int aPosition = GLES20.glGetAttribLocation(selectLayerShader, "vPosition");
            int aText = GLES20.glGetAttribLocation(selectLayerShader, "vTexCoord");
            int sTexture = GLES20.glGetUniformLocation(selectLayerShader, "sTexture");
            int transparence = GLES20.glGetUniformLocation(selectLayerShader, "transparence");
            GLES20.glUniform1i(sTexture, 2);
            GLES20.glUniform1f(transparence, this.currentTemplateOpacity);
            GLES20.glVertexAttribPointer(aPosition, 2, 5126, false, 8, (Buffer) squareBuffer);
            GLES20.glVertexAttribPointer(aText, 4, 5126, false, 16, (Buffer) texPosBuffer2);
            ComposeHelpers.enableAttribsAndDraw(aPosition, aText, 5, 0, 4);
        }
    }

    /**
     * The fragment shader scales texture coordinates to texel units, takes each value modulo the
     * cell size, and uses smoothstep near both cell edges to blend blue lines over bgColor.
     * isServer chooses an opaque white or a transparent bgColor.
     */
    public final void drawGrid(Matrix matrix, int xgrid, int ygrid, boolean isServer) {
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        ByteBuffer bb = ByteBuffer.allocateDirect(32);
        FloatBuffer positionBuffer = bb.order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] squareEndpoints = new float[8];
        squareEndpoints[0] = 1.0f;
        squareEndpoints[1] = 1.0f;
        squareEndpoints[2] = -1.0f;
        squareEndpoints[3] = 1.0f;
        squareEndpoints[4] = 1.0f;
        squareEndpoints[5] = -1.0f;
        squareEndpoints[6] = -1.0f;
        squareEndpoints[7] = -1.0f;
        matrix.mapPoints(squareEndpoints);
        positionBuffer.put(squareEndpoints);
        positionBuffer.position(0);
        String VERTEX_SHADER_GRIDDRAW = "attribute vec2 vPosition;\nattribute vec4 vTexCoord;\nvarying vec4 texCoord;\nvoid main() {\n  texCoord = vTexCoord;\n  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n}";
        String FRAGMENT_SHADER_GRIDDRAWSMOOTH = "precision highp float;\nvarying vec4 texCoord;\nuniform float radX;\nuniform float radY;\nuniform float width;\nuniform float height;\nuniform float smoothStepWidth;\nuniform vec4 bgColor;\nfloat gridWidth = 0.0;\nvoid main() {\n  vec4 colorBlue = vec4(0.1254,0.2509,1.0,0.5);\n  vec4 colorWhite = bgColor;\n  vec2 normCoords = texCoord.xy * vec2(width,height);\n  vec2 pixelSize = vec2(radX, radY);\n  vec2 distanceToPixelGrid = mod(normCoords, pixelSize);\n  float XsmoothRight = smoothstep(gridWidth, gridWidth + smoothStepWidth, distanceToPixelGrid.x);\n  float XsmoothLeft = smoothstep(pixelSize.x - gridWidth - smoothStepWidth, pixelSize.x - gridWidth, distanceToPixelGrid.x);\n  float Xsmooth = XsmoothRight * (1.0 - XsmoothLeft);\n  float YsmoothRight = smoothstep(gridWidth, gridWidth + smoothStepWidth, distanceToPixelGrid.y);\n  float YsmoothLeft = smoothstep(pixelSize.y - gridWidth - smoothStepWidth, pixelSize.y - gridWidth, distanceToPixelGrid.y);\n  float Ysmooth = YsmoothRight * (1.0 - YsmoothLeft);\n  gl_FragColor = mix(colorBlue, colorWhite, Xsmooth * Ysmooth);\n}";
        int selectLayerShader = ShaderUtils.compileProgram(VERTEX_SHADER_GRIDDRAW, FRAGMENT_SHADER_GRIDDRAWSMOOTH);
        GLES20.glUseProgram(selectLayerShader);
        int bgColorUniform = GLES20.glGetUniformLocation(selectLayerShader, "bgColor");
        if (isServer) {
            GLES20.glUniform4f(bgColorUniform, 1.0f, 1.0f, 1.0f, 1.0f);
        } else {
            GLES20.glUniform4f(bgColorUniform, 0.0f, 0.0f, 0.0f, 0.0f);
        }
        int smoothStepWidthUniform = GLES20.glGetUniformLocation(selectLayerShader, "smoothStepWidth");
        int radXUniform = GLES20.glGetUniformLocation(selectLayerShader, "radX");
        int radYUniform = GLES20.glGetUniformLocation(selectLayerShader, "radY");
        // Below scale 0.3, both radii are the texture size divided by xgrid and the line softness
        // is 3 / sqrt(scale), which is 6 at 0.25. Otherwise the divisor is ygrid and the softness
        // is 1.5 / sqrt(scale), which is 1.5 at scale 1. A 2048-wide texture with a divisor of 3
        // gives cells about 682.7 wide.
        if (this.currentScale < 0.3f) {
            float coefSmooth = (float) (3.0d / Math.sqrt(this.currentScale));
            GLES20.glUniform1f(smoothStepWidthUniform, coefSmooth);
            GLES20.glUniform1f(radXUniform, (this.textureWidth * 1.0f) / xgrid);
            GLES20.glUniform1f(radYUniform, (this.textureHeight * 1.0f) / xgrid);
        } else {
            float coefSmooth2 = (float) (1.5d / Math.sqrt(this.currentScale));
            GLES20.glUniform1f(smoothStepWidthUniform, coefSmooth2);
            GLES20.glUniform1f(radXUniform, (this.textureWidth * 1.0f) / ygrid);
            GLES20.glUniform1f(radYUniform, (this.textureHeight * 1.0f) / ygrid);
        }
        int width = GLES20.glGetUniformLocation(selectLayerShader, "width");
        int height = GLES20.glGetUniformLocation(selectLayerShader, "height");
        GLES20.glUniform1f(width, this.textureWidth);
        GLES20.glUniform1f(height, this.textureHeight);
        float[] texPos = {1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
        ByteBuffer bb2 = ByteBuffer.allocateDirect(texPos.length * 4);
        FloatBuffer texPosBuffer2 = ComposeHelpers.fillFloatBuffer(bb2, texPos, 0);
        int aText = GLES20.glGetAttribLocation(selectLayerShader, "vTexCoord");
        GLES20.glVertexAttribPointer(aText, 4, 5126, false, 16, (Buffer) texPosBuffer2);
        int aPosition = GLES20.glGetAttribLocation(selectLayerShader, "vPosition");
        GLES20.glVertexAttribPointer(aPosition, 2, 5126, false, 8, (Buffer) positionBuffer);
        ComposeHelpers.enableAttribsAndDraw(aPosition, aText, 5, 0, 4);
    }

    /**
     * Queue entry base. drawFrame sets drawedOnce when it handles the entry, which makes it
     * eligible for pruning.
     */
    public class Stroke {
        boolean drawedOnce = false;
    }

    /**
     * A brush stroke. fromServer chooses the server scratch targets and counts toward the
     * per-frame server cap.
     */
    public class RemoteStroke extends Stroke {
        CanvasDrawingOperation operation;
        boolean fromServer;

        public RemoteStroke(CanvasDrawingOperation drawingInfo, boolean fromServer) {
            super();
            this.operation = drawingInfo;
            this.fromServer = fromServer;
        }
    }

    /**
     * Switches the brush textures at this point in the queue.
     */
    public class BrushImageStroke extends Stroke {
        Bitmap stamp;
        Bitmap grain;

        public BrushImageStroke(Bitmap stamp, Bitmap grain) {
            super();
            this.stamp = stamp;
            this.grain = grain;
        }
    }

    /**
     * Ends the current batch and starts the merge in saveStroke on the next frame.
     */
    public class ClearStroke extends Stroke {
        public ClearStroke() {
            super();
        }
    }

    /**
     * Ends the current batch after running bindLayerFramebuffers.
     */
    public class BindLayersStroke extends Stroke {
        public BindLayersStroke() {
            super();
        }
    }

    /**
     * Called on the render thread once fboTotalRes holds a composite without background; the
     * listener is dropped afterwards.
     */
    public interface TransparentSketchListener {
        void onSketchReady();
    }

    /**
     * Every call in this class passes the same Mat as both result and resultCopy.
     */
    public interface SavedLayersListener {
        void onSaved(ArrayList layers, Mat result, Mat resultCopy, float opacity, float scale, Bitmap pixelImage);
    }
}
