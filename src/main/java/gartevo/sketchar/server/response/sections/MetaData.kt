/*
 * Holds paging counts with no hash; every field defaults to zero, so an unset value looks the same
 * as zero.
 */
package gartevo.sketchar.server.response.sections

data class MetaData(
    var total: Int = 0,
    var limit: Int = 0,
    var offset: Int = 0
)
