/*
 * Immutable display data for one collab contest: identity, type, access, titles, author, template
 * image, link, like state, and start and end times in seconds.
 */
package gartevo.sketchar.collab.main

import gartevo.sketchar.shared.datalist.DataListItem

data class CollabState(
    val id: Long,
    val type: DataListItem.ContestType,
    val accessLvl: Int,
    val accessLevelApproved: Boolean,
    val title: String,
    val subtitle: String,
    val userId: Long,
    val username: String,
    val templateImage: String,
    val link: String,
    val startDate: Long,
    val endDate: Long,
    val is_liked: Boolean,
    val likesCount: Int,
)
