package gartevo.sketchar.purchase

import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Counts the deep-link discount down on the paywall's timer (hh:mm:ss) once a second until the end
 * time stored under EXTRA_DISCOUNT_TS; it stops at 00:00:00, when the fragment's view is gone, or
 * when the job is cancelled (onDestroyView).
 */
internal class DiscountCoroutine(private val fragment: BuyProVersionFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.context ?: return
        val endTs = PreferenceManager.getDefaultSharedPreferences(context)
            .getLong(BuyProVersionFragment.EXTRA_DISCOUNT_TS, 0)
        while (scope.isActive) {
            val left = (endTs - System.currentTimeMillis()).coerceAtLeast(0) / 1000
            val text = String.format(Locale.ROOT, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60)
            val shown = withContext(Dispatchers.Main) {
                val timer = fragment.view?.let { fragment.binding.proversionPopupTimer } ?: return@withContext false
                timer.text = text
                true
            }
            if (!shown || left == 0L) break
            delay(1000)
        }
    }
}
