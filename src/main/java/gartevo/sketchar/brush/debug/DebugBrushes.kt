package gartevo.sketchar.brush.debug

import android.graphics.Color
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.brush.brushesv2.engine.BezierNode
import gartevo.sketchar.brush.brushesv2.engine.ToolType
import gartevo.sketchar.brush.brushesv2.engine.TouchPoint
import gartevo.sketchar.brush.helper.StrokeEvent

/**
 * Готовые именованные наборы штрихов для отладки отрисовки кистей: из них строятся [StrokeEvent] с фиксированными
 * путями, цветом и seed.
 */
object DebugBrushes {
    const val BRUSH = "Watercolour Cheap Brush"

    /** Фиксированный seed для всех отладочных штрихов. */
    const val SEED = 20260916L

    private const val WEIGHT = 40f
    private const val INTENSITY = 1f
    private const val SPEED = 0.2f
    private val COLOR = BrushColor(Color.argb(255, 32, 64, 255))

    /**
     * Built once when the object initialises, so every call reuses the same Stroke objects.
     */
    private val SETS: Map<String, List<Stroke>> = buildSets()

    /**
     * Значения, которыми [createBrushes] заменяет базовые настройки штрихов.
     */
    class BrushOverrides(
        val settings: BrushSettings,
        val weight: Float,
        val intensity: Float,
        val color: BrushColor,
        val tool: ToolType
    )

    /** Имена всех наборов. */
    fun getSetNames(): Set<String> =
        SETS.keys

    /**
     * Один штрих — инструмент и путь в долях размера холста, от 0 до 1.
     */
    class Stroke(val tool: ToolType, val path: List<PathPoint>) {
        fun toEngineNodes(width: Int, height: Int): List<BezierNode> = path.map {
            // Every node gets the same speed, SPEED. On a 1000×800 canvas, (0.15, 0.25) becomes
            // (150, 200).
            BezierNode(TouchPoint(it.x * width, it.y * height, SPEED))
        }
    }

    class PathPoint(val x: Float, val y: Float)

    /**
     * Наборы штрихов по именам.
     */
    private fun buildSets(): Map<String, List<Stroke>> {
        val paint = ToolType.PAINT
        val erase = ToolType.ERASE
        val smudgeTool = ToolType.SMUDGE
        val strokes = listOf(
            Stroke(paint, makePath(0.15f, 0.25f, 0.85f, 0.65f)),
            Stroke(paint, makePath(0.85f, 0.25f, 0.20f, 0.70f)),
            Stroke(paint, makePath(0.20f, 0.85f, 0.80f, 0.85f))
        )
        // два штриха кистью, затем стирание поперёк них
        val eraser = listOf(
            Stroke(paint, makePath(0.15f, 0.25f, 0.85f, 0.65f)),
            Stroke(paint, makePath(0.85f, 0.25f, 0.20f, 0.70f)),
            Stroke(erase, makePath(0.20f, 0.45f, 0.80f, 0.45f))
        )
        // маленький квадрат в центре
        val smallBox = listOf(
            Stroke(paint, makePath(0.40f, 0.40f, 0.60f, 0.40f)),
            Stroke(paint, makePath(0.60f, 0.40f, 0.60f, 0.60f)),
            Stroke(paint, makePath(0.60f, 0.60f, 0.40f, 0.60f)),
            Stroke(paint, makePath(0.40f, 0.60f, 0.40f, 0.40f))
        )
        // квадрат из четырёх штрихов
        val box = listOf(
            Stroke(paint, makePath(0.25f, 0.25f, 0.75f, 0.25f)),
            Stroke(paint, makePath(0.75f, 0.25f, 0.75f, 0.75f)),
            Stroke(paint, makePath(0.75f, 0.75f, 0.25f, 0.75f)),
            Stroke(paint, makePath(0.25f, 0.75f, 0.25f, 0.25f))
        )
        // одна горизонтальная линия
        val crossLine = listOf(
            Stroke(
                paint,
                makePath(0.20f, 0.45f, 0.80f, 0.45f)
            )
        )
        // сетка 10×5 коротких вертикальных штрихов
        val many = (0 until 50).map { i ->
            val tx = (i % 10) * 0.8f / 9f + 0.1f
            // Ten columns run from 0.1 to 0.9 and five rows from 0.15 to 0.85. For example, i = 23
            // gives tx ≈ 0.367 and ty = 0.5, and that stroke ends at y = 0.55.
            val ty = (i / 10) * 0.7f / 4f + 0.15f
            Stroke(paint, makePath(tx, ty, tx, ty + 0.05f, steps = 6))
        }
        // сетка 5×2 вертикальных штрихов
        val brushes = (0 until 10).map { i ->
            val tx = (i % 5) * 0.72f / 4f + 0.14f
            // Five columns run from 0.14 to 0.86, 0.18 apart, and two rows start at 0.16 and 0.58.
            // Each stroke is 0.3 long, so the bottom row ends at 0.88.
            val ty = (i / 5) * 0.42f + 0.16f
            Stroke(paint, makePath(tx, ty, tx, ty + 0.3f))
        }
        val smudge = listOf(
            Stroke(paint, makePath(0.2f, 0.35f, 0.8f, 0.35f)),
            Stroke(smudgeTool, makePath(0.3f, 0.3f, 0.6f, 0.55f))
        )

        /**
         * These keys are the names that createBrushes accepts and getSetNames returns.
         */
        return mapOf(
            "strokes" to strokes,
            "eraser" to eraser,
            "small_box" to smallBox,
            "box" to box,
            "cross_line" to crossLine,
            "many" to many,
            "brushes" to brushes,
            "smudge" to smudge
        )
    }

    /**
     * Собирает [StrokeEvent] набора [name] с id `debug_<набор>_<индекс>`.
     *
     * @param width Ширина холста в пикселях, на которую растягиваются пути от 0 до 1.
     * @param height Высота холста в пикселях, на которую растягиваются пути от 0 до 1.
     * @param brushSettings Кисть по умолчанию.
     * @param only Индекс единственного штриха набора вместо всех.
     * @param overrides Значения вместо базовых настроек штрихов.
     * @return Пустой список, если набора или штриха с таким индексом нет.
     */
    fun createBrushes(
        name: String,
        width: Int,
        height: Int,
        brushSettings: BrushSettings,
        only: Int? = null,
        overrides: BrushOverrides? = null
    ): List<StrokeEvent> {
        // An out-of-range index gives null, so the result is an empty list, the same as for an
        // unknown name.
        val strokes = if (only != null) {
            SETS[name]?.getOrNull(only)?.let { listOf(it) }
        } else {
            SETS[name]
        } ?: return emptyList()

        // The id index counts the returned list, so a single stroke picked by only always gets the
        // id suffix _0.
        return strokes.mapIndexed { index, stroke ->
            StrokeEvent(
                stroke_id = "debug_${name}_$index",
                brushSettings = overrides?.settings ?: brushSettings,
                brushWeight = overrides?.weight ?: WEIGHT,
                brushIntensity = overrides?.intensity ?: INTENSITY,
                brushColor = overrides?.color ?: COLOR,
                finalizedPoints = stroke.toEngineNodes(width, height),
                tool = overrides?.tool ?: stroke.tool,
                randomSeed = SEED
            )
        }
    }

    /**
     * Returns steps + 1 evenly spaced points, both ends included. With steps = 0, 0/0 gives NaN
     * coordinates. A negative value gives an empty path.
     */
    fun makePath(x0: Float, y0: Float, x1: Float, y1: Float, steps: Int = 24): List<PathPoint> =
        (0..steps).map { i ->
            val t = i.toFloat() / steps
            PathPoint(x0 + (x1 - x0) * t, y0 + (y1 - y0) * t)
        }
}
