/*
 * Wraps a participants-click callback as a function object that calls it on invoke.
 */
package gartevo.sketchar.brush.compose

internal class ParticipantsClickForwarder(private val onParticipantsClicked: () -> Unit) : ((() -> Unit)) {
    override fun invoke() {
        onParticipantsClicked()
    }
}
