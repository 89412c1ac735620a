/*
 * Collects a flow of numbers, turns each into an Int and passes it with the fixed step count to
 * the progress helper, then asks that helper to send a message.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.FlowCollector

private class StepsCollector<T>(val progressLogHelper: ProgressLogHelper,val stepsCount: Int) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-Number value throws ClassCastException, and toInt drops any fractional part.
        val newPixel: Int = (value as Number).toInt()
        progressLogHelper.checkStepsPassed(stepsCount, newPixel)
        progressLogHelper.trySendMessage()
    }
}
