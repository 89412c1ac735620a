/*
 * Holds one onboarding theme entry: ids, names, image and icon addresses, string timestamps, a
 * flag and course ids.
 */
package gartevo.sketchar.server.response.onboarding

/**
 * Every property is mutable and nullable; mood_to_draw_enabled defaults to false, all others to
 * null.
 */
data class Datum(
    var id: Long ?= null,
    var name: String ?= null,
    var analytics_name: String ?= null,
    var image_url: String ?= null,
    var thumb_url: String ?= null,
    var created_at: String ?= null,
    var updated_at: String ?= null,
    var mood_to_draw_enabled: Boolean ?= false,
    var icon_url: String ?= null,
    var course_ids: List<String> ?= null,
)
