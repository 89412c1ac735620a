package gartevo.sketchar.sketcher.sketchify.look

/** Paper-effect textures: the stroke tile, the grain field, a neutral texture and a writable target. */
internal class PaperTextures(
    val strokeTile: GlTextureSpec,
    val grain: GlTextureSpec,
    val neutral: GlTextureSpec,
    val writable: GlTextureSpec,
)
