/*
 * Resumes the held continuation with true, so it may run once only.
 */
package gartevo.sketchar.canvas

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class ResumeWithTrue(val cont: Continuation<Boolean>): () -> Unit {
    override fun invoke() {
        cont.resume(true)
    }
}
