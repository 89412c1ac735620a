/*
 * Binds set.fine, subject.inkFlow, objectTexture and zone to texture slots 0 to 3, and
 * subject.removal to image slot 0. It then uploads five floats, some taken from shortSide and from
 * tuning.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class SetZoneUniforms(
    private val set: SketchBuffers,
    private val subject: RenderTargets,
    private val objectTexture: GlTextureSpec,
    private val zone: GlTextureSpec,
    private val shortSide: Float,
    private val tuning: SketchTuning,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, set.fine)
        bindings.bindTextureClamped(1, subject.inkFlow)
        bindings.bindTextureClamped(2, objectTexture)
        bindings.bindTextureClamped(3, zone)
        bindings.bindImage(0, subject.removal)
        // The first float scales with shortSide, so 1000 gives 12. The last two are the first and
        // second values of tuning.shortStrokeZone.
        bindings.uploadUniforms(
            floatArrayOf(
                shortSide * 0.012f,
                0.7f,
                2f,
                tuning.shortStrokeZone.first,
                tuning.shortStrokeZone.second,
            ),
            0,
        )
    }
}
