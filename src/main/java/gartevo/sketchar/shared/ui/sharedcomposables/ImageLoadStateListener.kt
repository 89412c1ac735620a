/*
 * Turns each Fresco image state into shared Compose state and log lines. Loading sets the
 * seen-loading flag, Failure logs the error and records it, and Success logs only after earlier
 * failures. The attempt count is only read here and never changed, and the URL is read from its
 * reference on every call.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.MutableState
import com.skydoves.landscapist.fresco.FrescoImageState
import kotlin.jvm.internal.Ref
import gartevo.sketchar.base.Logger

// Tracks loading state and logs each failed attempt and a success after retries.
class ImageLoadStateListener(
    private val newUrl: Ref.ObjectRef<String>,
    private val sawLoading: MutableState<Boolean>,
    private val attempt: MutableState<Int>,
    private val lastFailure: MutableState<String?>,
    private val failed: MutableState<Boolean>
) : (FrescoImageState) -> Unit {

    override fun invoke(state: FrescoImageState) {
        if (state is FrescoImageState.Loading) sawLoading.value = true

        if (state is FrescoImageState.Failure) {
            // The logged attempt number starts at 1, so with one failure already counted this logs
            // attempt 2.
            val n = retryValue(attempt) + 1
            val url = newUrl.element
            val reason = "${state.reason?.javaClass?.simpleName}: ${state.reason?.message}"

            Logger.w("imageloader_fail", "не загрузилась (попытка $n из 4): $url — $reason")

            // Only the exception's simple class name is kept, and a null reason stores null.
            lastFailure.value = state.reason?.javaClass?.simpleName
            failed.value = true
        }

        // With zero recorded failures, a first-try success logs nothing.
        if (state is FrescoImageState.Success && retryValue(attempt) > 0) {
            Logger.d(
                "imageloader_fail",
                "загрузилась с попытки ${retryValue(attempt) + 1}: ${newUrl.element}"
            )
        }
    }
}

/** The number of failed attempts recorded so far. */
private fun retryValue(attempt: MutableState<Int>): Int = attempt.value
