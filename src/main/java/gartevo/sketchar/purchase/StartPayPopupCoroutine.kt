/*
 * While the fragment's continueCounting is true, updates the popup timer once a second on the main
 * thread with the time left until the stored discount timestamp, shown as HH:MM:SS. A missing
 * timestamp defaults to now, and a remaining time of zero or less leaves the text unchanged while
 * the loop keeps running.
 */
package gartevo.sketchar.purchase

import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class StartPayPopupCoroutine(private val fragment: BuyProVersionFragment) {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.Main) {
            while (fragment.continueCounting) {
                val end_time =
                    PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity()).getLong(
                        BuyProVersionFragment.EXTRA_DISCOUNT_TS, System.currentTimeMillis()
                    ) - System.currentTimeMillis() - 1000
                if (end_time > 0) {
                    // E.g. 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
                    // seconds, shown as 01:02:05; hours are not capped at 24.
                    val hours = TimeUnit.MILLISECONDS.toHours(end_time)
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(end_time)
                    val seconds = (TimeUnit.MILLISECONDS.toSeconds(end_time)
                            - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            end_time
                        )
                    ))
                    fragment.binding.proversionPopupTimer.setText(
                        String.format(
                            "%02d:%02d:%02d",
                            hours,
                            minutes - TimeUnit.HOURS.toMinutes(hours),
                            seconds
                        )
                    )
                }
                // delay suspends rather than blocking the main thread, and continueCounting is
                // checked again after each wait.
                delay(1000)
            }
        }
    }
}
