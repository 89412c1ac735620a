package gartevo.sketchar.onboarding.v4.shared.signature

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.engine.brush.brushes.BrushSettings2

/**
 * Pushes the current brush's stamp and grain textures onto the render thread.
 */
class SignatureCollector(val viewModel: SignatureViewModel): FlowCollector<BrushSettings2?> {
    override suspend fun emit(value: BrushSettings2?) {
        // With no render thread yet this does nothing; a null brush passes null textures.
        viewModel.surfaceViewHelper.renderThread?.changeBrushImages(value?.stamp, value?.grain)

    }
}
