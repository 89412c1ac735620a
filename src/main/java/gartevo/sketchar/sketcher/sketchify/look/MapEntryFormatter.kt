package gartevo.sketchar.sketcher.sketchify.look

/** Formats a map entry as a ";key=value" parameter. */
private val MapEntryFormatter: (Map.Entry<String, String>) -> CharSequence = { ";${it.key}=${it.value}" }
