/*
 * Wraps a back-click lambda as a Function0 and forwards each invocation.
 */
package gartevo.sketchar.onecollab.ui

import kotlin.jvm.functions.Function0

internal class BackClickInvoker(private val backClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        backClick()
    }
}
