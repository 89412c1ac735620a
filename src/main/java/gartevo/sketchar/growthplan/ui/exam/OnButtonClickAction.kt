/*
 * Zero-argument function that forwards each call to the wrapped callback, giving
 * ExamResultButtonContent an object it can cache in the composition.
 */
package gartevo.sketchar.growthplan.ui.exam

import kotlin.jvm.internal.Lambda

internal class OnButtonClickAction(private val onButtonClick: Function0<Unit>):
    Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        onButtonClick.invoke()
    }
}
