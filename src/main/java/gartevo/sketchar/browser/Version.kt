/*
 * Holds a version number and its update priority, both nullable and zero by default.
 */
package gartevo.sketchar.browser

data class Version (val version: Int? = 0, val updatePriority: Int? = 0)
