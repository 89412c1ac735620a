/*
 * Pushes true into the view model's shouldHideWait stream each time emit runs.
 */
package gartevo.sketchar.draw

class ShouldHideWaitEmitter(private val model: DrawViewModel) {
    suspend fun emit() {
        model.shouldHideWait.emit(true)
    }
}
