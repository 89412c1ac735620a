package gartevo.sketchar.projects.projects

/**
 * Project type codes, kept as plain string vals rather than const.
 */
val PR_TYPE_AR = "AR"
val PR_TYPE_BR = "BR"
val PR_TYPE_PX = "PX"

/**
 * The same type codes under the names the project code reads them by: AR drawing, brush (canvas)
 * and pixel art, as the projects table stores them and the server lists them.
 */
object ProjectType {
    const val BR = "BR"
    const val PX = "PX"

    @JvmField
    val arType = PR_TYPE_AR

    @JvmField
    val brType = PR_TYPE_BR

    @JvmField
    val pxType = PR_TYPE_PX

    @JvmStatic
    fun getBrType(): String = brType

    @JvmStatic
    fun getPxType(): String = pxType

    /** Type a project takes once it has been drawn in AR. */
    @JvmStatic
    fun arDrawing(): String = arType
}
