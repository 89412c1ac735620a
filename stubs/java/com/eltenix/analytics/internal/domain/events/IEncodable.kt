// Stand-in for the renamed analytics SDK (com.eltenix.analytics), which no registry serves: an event
// as the SDK encodes it (its short code and its JSON), what the tree's event classes implement.
package com.eltenix.analytics.internal.domain.events

interface IEncodable {
    val code: String
    val json: String
}
