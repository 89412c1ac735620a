/*
 * Turns each lesson screen event into a navigation emission on the view model. Both draw events
 * open at position 0, a step click opens at its own position, and paywall and back emit NavAction
 * values directly.
 */
package gartevo.sketchar.learn.onelesson

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.navigation.NavAction

internal suspend fun sendEventCoroutine(event: LessonEvent, vm: LessonViewModel) {
    when (event) {
        LessonEvent.OnDrawARClick -> {
            vm.emitNavigation(forScreenDraw = false, position = 0)
        }

        LessonEvent.OnDrawScreenClick -> {
            vm.emitNavigation(forScreenDraw = true, position = 0)
        }

        LessonEvent.OnPaywallClick -> {
            // The paywall argument is 23 when the screen was opened from "course" and 0 for any
            // other source.
            vm.getNavigationFlow().emit(NavAction.Paywall(if (vm.getFrom() == "course") 23 else 0))
        }

        LessonEvent.OnBackClick -> {
            vm.getNavigationFlow().emit(NavAction.Back)
        }

        is LessonEvent.OnStepClick -> {
            if (vm.getFrom() == "suggested") {
                // The flag is stored only for the "suggested" source, and it is written before the
                // navigation is emitted.
                Hawk.put("extra_should_show_suggested_congrats", true)
            }
            vm.emitNavigation(forScreenDraw = false, position = event.position)
        }
    }
}
