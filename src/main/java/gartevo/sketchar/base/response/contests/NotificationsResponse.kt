package gartevo.sketchar.base.response.contests

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

/**
 * A page of the user's notifications; data is null when the call fails.
 */
data class NotificationsResponse(
    var meta_data: MetaData? = null,
    var data: List<NotificationDatum>? = null
) : BaseResponseWithError()
