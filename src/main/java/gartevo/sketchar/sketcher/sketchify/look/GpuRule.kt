package gartevo.sketchar.sketcher.sketchify.look

/**
 * Structured GPU-family rule. A rule matches when the probed renderer (and,
 * when a driver is given, the version) contain the rule's strings.
 */
data class GpuRule(
    val renderer: String,
    private val driver: String = "",
) {
    fun matches(glRenderer: String, glVersion: String): Boolean {
        // A blank renderer never matches, so an empty rule can't match every GPU.
        if (renderer.isBlank()) return false
        val rendererMatches = glRenderer.contains(renderer, ignoreCase = true)
        // A blank driver accepts any version; otherwise this is a case-insensitive substring
        // check, like the renderer.
        val versionMatches = driver.isBlank() ||
            glVersion.contains(driver, ignoreCase = true)
        return rendererMatches && versionMatches
    }
}
