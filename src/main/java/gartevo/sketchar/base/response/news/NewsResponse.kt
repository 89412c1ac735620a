/*
 * Response model holding one nullable Data payload, extending BaseResponseWithError.
 */
package gartevo.sketchar.base.response.news

import gartevo.sketchar.base.response.BaseResponseWithError

data class NewsResponse(var data: Data? = null) : BaseResponseWithError()
