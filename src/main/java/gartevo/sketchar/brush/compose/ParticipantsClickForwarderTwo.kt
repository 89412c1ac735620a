/*
 * A second wrapper that calls the given participants-click callback on each invoke.
 */
package gartevo.sketchar.brush.compose

internal class ParticipantsClickForwarderTwo(private val onParticipantsClicked: () -> Unit) : ((() -> Unit)) {
    override fun invoke() {
        onParticipantsClicked()
    }
}
