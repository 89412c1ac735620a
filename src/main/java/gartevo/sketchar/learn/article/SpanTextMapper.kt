/*
 * Function value that maps an InlineSpan to its text.
 */
package gartevo.sketchar.learn.article

@Suppress("ObjectPropertyName")
private val SpanTextMapper: (InlineSpan) -> CharSequence = { span -> span.text }
