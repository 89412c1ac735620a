/*
 * Receives an ARCore availability result and runs the supplied callback; which availability value
 * arrived is ignored.
 */
package gartevo.sketchar.draw

import com.google.ar.core.ArCoreApk
import java.util.function.Consumer

class AvailabilityConsumer(val resumeOnce: () -> Unit) :
    Consumer<ArCoreApk.Availability> {
    override fun accept(result: ArCoreApk.Availability) {
        resumeOnce()
    }
}
