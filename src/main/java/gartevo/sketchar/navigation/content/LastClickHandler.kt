/*
 * Click callback that sends the error log through SendErrorLogAction, passed through debounceClick
 * together with the shared lastClick array.
 */
package gartevo.sketchar.navigation.content

import android.content.Context

internal class LastClickHandler(
    private val context: Context,
    private val lastClick: LongArray,
) : () -> Unit {
    override fun invoke() {
        debounceClick(lastClick, SendErrorLogAction(context))
    }
}
