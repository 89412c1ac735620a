/*
 * Holds one collab result as a data class: its contest, authors, artwork ids, view and like
 * counts, media and share URLs, timestamps and position.
 */
package gartevo.sketchar.server.response.contests

import gartevo.sketchar.base.response.contests.Author

/**
 * Every property except is_liked defaults to null, so an instance can be built with no arguments;
 * is_liked defaults to false instead.
 */
data class CollabResultData (
    val id: Long? = null,
    val contest_id: Long? = null,
    val contest_name: String? = null,
    val authors: List<Author>? = null,
    val artwork_ids: List<Long>? = null,
    val author: Author? = null,
    val author_id: Long? = null,
    val views: Int? = null,
    val likes: Int? = null,
    val is_liked: Boolean = false,
    val video_url: String? = null,
    val image_url: String? = null,
    val share_url: String? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val position: Int? = null
)
