/*
 * Holds a numeric id, defaulting to 1, and an optional URL.
 */
package gartevo.sketchar.projects.projects

data class ZipMedia(
    var id: Long = 1,
    var url: String? = null
)
