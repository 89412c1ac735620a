/*
 * Acts only on a false result; true leaves both the Hawk store and the activity untouched. On
 * false, the flag is written before closeWithError receives the R.string.error text.
 */
package gartevo.sketchar.draw

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R

/**
 * Обработчик результата.
 *
 * При false сбрасывает флаг "extra_whats_wrong" и вызывает activity.closeWithError(...).
 */
internal class WhatsWrongResultHandler(
    private val activity: DrawBaseActivity
) : Function1<Boolean, Unit> {

    override fun invoke(showWhatsWrongIfOneDraw: Boolean) {
        if (!showWhatsWrongIfOneDraw) {
            Hawk.put("extra_whats_wrong", false)
            activity.closeWithError(activity.getString(R.string.error))
        }
    }
}
