package gartevo.sketchar.shared.ui

/**
 * Holds information about a word within a text block.
 * @param text The string content of the word.
 * @param startPos The starting character index of the word within the full text.
 * @param length The number of characters in the word.
 */
data class WordInfo(val text: String, val startPos: Int, val length: Int)
