package gartevo.sketchar.view

import android.text.Layout

/**
 * Tüm satırların açık hizalamasını döndürür.
 *
 * Satırlar farklı hizalanmışsa MIXED, satır yoksa LEFT döner.
 */
internal fun Layout.getExplicitAlignment(): TextAlignment {
    if (lineCount == 0) {
        return TextAlignment.LEFT
    }

    return (0 until lineCount)
        .mapNotNull { getLineExplicitAlignment(it) }
        .distinct()
        .run {
            when {
                // Two lines, one LEFT and one CENTER, give MIXED; lines that are all LEFT give
                // LEFT.
                size > 1 -> TextAlignment.MIXED
                else -> firstOrNull() ?: TextAlignment.LEFT
            }
        }
}

private fun Layout.getLineExplicitAlignment(line: Int): TextAlignment? {
    if (line < 0 || line >= lineCount) {
        return null
    }

    val isLtr = getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT
    // Matching on the enum name lets ALIGN_RIGHT and ALIGN_LEFT be checked as plain strings.
    return when (getParagraphAlignment(line).name) {
        "ALIGN_RIGHT" -> TextAlignment.RIGHT
        "ALIGN_LEFT" -> TextAlignment.LEFT
        Layout.Alignment.ALIGN_CENTER.name -> TextAlignment.CENTER
        // Normal and opposite alignment follow the paragraph direction.
        Layout.Alignment.ALIGN_NORMAL.name
            -> if (isLtr) TextAlignment.LEFT else TextAlignment.RIGHT
        Layout.Alignment.ALIGN_OPPOSITE.name
            -> if (isLtr) TextAlignment.RIGHT else TextAlignment.LEFT
        else -> TextAlignment.LEFT
    }
}
