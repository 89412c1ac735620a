/*
 * Wraps an optional Data payload, null by default, in a BaseResponseWithError.
 */
package gartevo.sketchar.server.response.news

import gartevo.sketchar.server.response.BaseResponseWithError

data class NewsResponse(
    var data: Data? = null
) : BaseResponseWithError()
