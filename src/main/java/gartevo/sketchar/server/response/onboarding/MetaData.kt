/*
 * Holds paging counts and a hash; every field stays null until set, so an unset value differs from
 * zero.
 */
package gartevo.sketchar.server.response.onboarding

data class MetaData(
    var total: Int? = null,
    var limit: Int? = null,
    var offset: Int? = null,
    var hash: String? = null
)
