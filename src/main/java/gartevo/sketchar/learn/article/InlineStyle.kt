/*
 * Formatting flags and an optional link URL, like InlineSpan but without its text or code flag.
 */
package gartevo.sketchar.learn.article

private data class InlineStyle(
    val bold: Boolean = false,
    val italic: Boolean = false,
    val strikethrough: Boolean = false,
    val underline: Boolean = false,
    val url: String? = null,
)
