/*
 * Value holder for one text line's index, offsets and text.
 */
package gartevo.sketchar.shared.ui

data class LineBreakInfo(val lineIndex: Int, val startOffset: Int, val endOffset: Int, val text: String)
