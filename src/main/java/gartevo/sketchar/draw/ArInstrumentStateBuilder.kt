/*
 * Packs an instrument id and its enabled flag into a new ArInstrumentState; nothing here suspends.
 */
package gartevo.sketchar.draw

import gartevo.sketchar.draw.state.ArInstrumentState

class ArInstrumentStateBuilder {
    suspend fun buildState(instrumentId: String, enabled: Boolean): ArInstrumentState {
        return ArInstrumentState(instrumentId, enabled)
    }
}
