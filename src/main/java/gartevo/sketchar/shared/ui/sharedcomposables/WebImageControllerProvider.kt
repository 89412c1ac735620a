package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.MutableState
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.request.ImageRequest

// Билдер контроллера для веб-анимации: автозапуск анимации и слушатель ошибок загрузки.
internal fun WebImageControllerProviderImpl(
    webRequest: ImageRequest,
    sourceUrl: String,
    onFailed: (() -> Unit)?,
    webAttempt: MutableState<Int>,
    webFailed: MutableState<Boolean>
): () -> PipelineDraweeControllerBuilder = {
    val builder = Fresco.newDraweeControllerBuilder()
        .setImageRequest(webRequest)
        .setAutoPlayAnimations(true)
        .setControllerListener(
            WebImageListenerImpl(
                sourceUrl, onFailed, webAttempt, webFailed
            )
        )
    builder
}
