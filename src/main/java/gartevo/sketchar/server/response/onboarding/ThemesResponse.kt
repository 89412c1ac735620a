/*
 * Pairs metadata with a list of Datum themes, extending BaseResponseWithError.
 */
package gartevo.sketchar.server.response.onboarding

import gartevo.sketchar.server.response.BaseResponseWithError
import gartevo.sketchar.server.response.MetaData

/**
 * Both fields default to null, so callers must handle an absent list.
 */
data class ThemesResponse(
    val meta_data: MetaData? = null,
    val data: List<Datum>? = null,
) : BaseResponseWithError()
