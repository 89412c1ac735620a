/*
 * Holds a nullable version number and update priority, each defaulting to zero.
 */
package gartevo.sketchar.browser

data class AppVersion(
    val version: Int? = 0,
    val updatePriority: Int? = 0
) {
    override fun toString(): String = "Version(version=$version, updatePriority=$updatePriority)"
}
