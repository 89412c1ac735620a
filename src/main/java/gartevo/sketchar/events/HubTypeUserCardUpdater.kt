/*
 * Callback that writes hub_type to the DTD user card only when the passed value differs from
 * hubType, skipping redundant writes.
 */
package gartevo.sketchar.events

import com.eltenix.analytics.external.people.DTDUserCard

internal class HubTypeUserCardUpdater(
    private val hubType: String,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value != hubType) {
            DTDUserCard.set("hub_type", hubType)
        }
    }
}
