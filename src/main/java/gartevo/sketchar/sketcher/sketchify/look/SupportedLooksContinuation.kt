package gartevo.sketchar.sketcher.sketchify.look

import gartevo.sketchar.sketcher.sketchify.SketchMode

/**
 * Resolves which looks the GL renderer can produce: none, all of them, or only
 * [SketchMode.SIMPLE].
 */
internal class SupportedLooksContinuation(
    private val renderer: GlSketchRenderer,
) {
    fun run(): Set<SketchMode> {
        // The context is set up first so the support flags below are read with it in place.
        renderer.ensureGlContext()
        if (!renderer.isAnySupported) return emptySet()
        // Pencil support unlocks every mode; otherwise only SIMPLE.
        return if (renderer.isPencilSupported) SketchMode.entries.toSet()
        else setOf(SketchMode.SIMPLE)
    }
}
