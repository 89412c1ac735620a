/*
 * Reports Fresco load failures of a web animation into shared Compose state. It logs each failure
 * and raises webFailed so retry code can react. When the counter shows the last try, it also calls
 * onFailed.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.MutableState
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import gartevo.sketchar.base.TimberLogger

// Слушатель контроллера веб-анимации (webp/gif): логирует ошибку загрузки, помечает webFailed
// и после последней (4-й) попытки зовёт onFailed.
internal fun WebImageListenerImpl(
    sourceUrl: String,
    onFailed: (() -> Unit)?,
    webAttempt: MutableState<Int>,
    webFailed: MutableState<Boolean>
): BaseControllerListener<ImageInfo> = object : BaseControllerListener<ImageInfo>() {
    override fun onFailure(id: String, throwable: Throwable?) {
        TimberLogger.logWarning(
            "imageloader_fail",
            "webp/gif не загрузилась (попытка ${webAttempt.value + 1} из 4): $sourceUrl — ${throwable?.javaClass?.simpleName}: ${throwable?.message}"
        )
        // The flag is set on every failure, the last one included.
        webFailed.value = true
        // webAttempt counts from zero, so the fourth try has value 3 and 3 + 1 >= 4 fires
        // onFailed. A null onFailed skips the call.
        if (webAttempt.value + 1 >= 4) {
            onFailed?.invoke()
        }
    }
}
