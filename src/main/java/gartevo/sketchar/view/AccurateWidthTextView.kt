package gartevo.sketchar.view

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

/**
 * A TextView whose width fits its longest line. A plain TextView that wraps keeps the full width it
 * was offered, leaving empty space beside the text; this one measures again without that space and,
 * since its layout keeps the old width, draws the text shifted back by what was cut (all of it for
 * right-aligned text, half for centred text, none for left-aligned or mixed).
 */
open class AccurateWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val drawInPlace = AccurateWidthTextViewDrawA(this)
    private val drawShifted = AccurateWidthTextViewDrawB(this)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layout = layout ?: return
        if (layout.lineCount < 2) return
        val maxLineWidth = ceil((0 until layout.lineCount).maxOf { layout.getLineWidth(it) }).toInt()
        val unusedWidth = layout.width - maxLineWidth
        if (unusedWidth > 0) setMeasuredDimension(measuredWidth - unusedWidth, measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        val layout = layout
        val cut = if (layout == null) 0 else layout.width - (width - compoundPaddingLeft - compoundPaddingRight)
        val shift = when (if (cut > 0) layout?.getExplicitAlignment() else null) {
            TextAlignmentMode.RIGHT -> -cut.toFloat()
            TextAlignmentMode.CENTER -> -cut / 2f
            else -> 0f
        }
        if (shift == 0f) {
            drawInPlace(canvas)
        } else {
            val saved = canvas.save()
            canvas.translate(shift, 0f)
            drawShifted(canvas)
            canvas.restoreToCount(saved)
        }
    }

    /** The TextView's own drawing, at the canvas's current position. */
    fun drawContent(canvas: Canvas) = super.onDraw(canvas)
}

/**
 * Tüm satırların açık hizalamasını döndürür.
 *
 * Satırlar farklı hizalanmışsa MIXED, satır yoksa LEFT döner.
 */
internal fun Layout.getExplicitAlignment(): TextAlignmentMode {
    if (lineCount == 0) {
        return TextAlignmentMode.LEFT
    }

    return (0 until lineCount)
        .mapNotNull { getLineExplicitAlignment(it) }
        .distinct()
        .run {
            when {
                // Two lines, one LEFT and one CENTER, give MIXED; lines that are all LEFT give
                // LEFT.
                size > 1 -> TextAlignmentMode.MIXED
                else -> firstOrNull() ?: TextAlignmentMode.LEFT
            }
        }
}

private fun Layout.getLineExplicitAlignment(line: Int): TextAlignmentMode? {
    if (line < 0 || line >= lineCount) {
        return null
    }

    val isLtr = getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT
    // Matching on the enum name lets ALIGN_RIGHT and ALIGN_LEFT be checked as plain strings.
    return when (getParagraphAlignment(line).name) {
        "ALIGN_RIGHT" -> TextAlignmentMode.RIGHT
        "ALIGN_LEFT" -> TextAlignmentMode.LEFT
        Layout.Alignment.ALIGN_CENTER.name -> TextAlignmentMode.CENTER
        // Normal and opposite alignment follow the paragraph direction.
        Layout.Alignment.ALIGN_NORMAL.name
            -> if (isLtr) TextAlignmentMode.LEFT else TextAlignmentMode.RIGHT
        Layout.Alignment.ALIGN_OPPOSITE.name
            -> if (isLtr) TextAlignmentMode.RIGHT else TextAlignmentMode.LEFT
        else -> TextAlignmentMode.LEFT
    }
}
