/*
 * Describes a brush set; a non-null title marks it as a user set.
 */
package gartevo.sketchar.base.zip

data class BrushSet(
    val localizedTitle: Int,
    val localId: String,
    val icon: Int,
    val brushIds: List<String>,
    val title: String? = null
) {
    val isUserSet: Boolean
        get() = title != null
}
