/*
 * Sends one lesson-completion record to the API, but only after two conditions both hold: a
 * countdown (20 s in debug builds, 180 s otherwise) has finished, and the observed current step
 * has passed 70% of the step count. The timer's onFinish and the step collector each set their own
 * flag and then call trySendMessage, which checks both flags and launches the request on a
 * Default-dispatcher scope. The messageSent flag keeps later calls from sending again. stop
 * cancels both the timer and the scope, which ends step collection and any request not yet
 * finished.
 */
package gartevo.sketchar.brush.helper

import android.os.CountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.server.query.LessonProgress
import gartevo.sketchar.server.service.SketchARApiKotlin

class ProgressLogHelper(val id: Long, stepsCount: Int, currentStep: StateFlow<Int>, var api: SketchARApiKotlin) {

    private var stepsPassed = false
    private var timeIsPassed = false
    private var messageSent = false
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    fun isMessageSent() = messageSent

    private val timeSetting = if(BaseApplication.DEBUG) 20000L else 180000L
    private var timer = object : CountDownTimer(timeSetting, timeSetting) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            markTimePassed()
            trySendMessage()
        }
    }

    init {
        coroutineScope.launch {
            if(isMessageSent()) return@launch
            currentStep.collect { stepsDone ->
                checkStepsPassed(stepsCount, stepsDone)
            }
        }
        timer.start()
    }


    internal fun checkStepsPassed(stepsCount: Int, stepsDone: Int) {
        // The comparison is strict: with 10 steps, step 7 fails (7 > 7.0 is false) and step 8
        // passes.
        if (stepsDone > 0.7 * stepsCount) {
            stepsPassed = true
            trySendMessage()
        }
    }

    @Synchronized
    fun trySendMessage() {
        if (timeIsPassed && stepsPassed && !isMessageSent()) {
            coroutineScope.launch {
                val localLog = LessonProgress(
                    entity_type = "lessons",
                    entity_id = id,
                    completed = true
                )
                api.sendLessonProgress(localLog)
            }
            // The flag is set as soon as the request is launched, not when it completes, so a
            // failed request is not sent again by this helper.
            messageSent = true
        }
    }

    fun stop()
    {
        timer.cancel()
        coroutineScope.cancel()
    }

    fun markTimePassed() {
        timeIsPassed = true
    }
}
