/*
 * Carries a list of Author objects together with MetaData, extending BaseResponseWithError; both
 * fields default to null.
 */
package gartevo.sketchar.base.response.contests

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

data class LikesListResponse(
    var meta_data: MetaData? = null,
    val data: List<Author>? = null,
) : BaseResponseWithError()
