/*
 * Response holding a nullable list of Author records, built on BaseResponseWithError.
 */
package gartevo.sketchar.server.response.contests

import gartevo.sketchar.server.response.BaseResponseWithError
import gartevo.sketchar.base.response.contests.Author

data class LikesListResponse (
    val data: List<Author>?
) : BaseResponseWithError()
