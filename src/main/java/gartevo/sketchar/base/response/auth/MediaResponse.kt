package gartevo.sketchar.base.response.auth

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

/**
 * One media record, as the media calls (get, add, update, delete) return it.
 */
data class MediaResponse(
    var meta_data: MetaData? = null,
    var data: MediaData? = null
) : BaseResponseWithError()
