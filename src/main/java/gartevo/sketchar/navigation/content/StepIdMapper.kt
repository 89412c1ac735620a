/*
 * Maps a Step to its id, returned as Any? so it fits where a key-producing lambda is expected.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.base.response.schoolnet.Step

internal object StepIdMapper : (Step) -> Any? {
    override operator fun invoke(step: Step) = step.id
}
