package gartevo.sketchar.sketcher.sketchify.look

/** A GL texture handle plus its allocated format and mip level count. */
class GlTextureSpec(
    val id: Int,
    val width: Int,
    val height: Int,
    val format: Int,
    val levels: Int,
)
