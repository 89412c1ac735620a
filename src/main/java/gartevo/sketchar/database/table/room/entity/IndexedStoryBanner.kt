package gartevo.sketchar.database.table.room.entity

/**
 * A stored banner with its story pages and its place in the list that
 * StoryBannerWithStoriesDao.getAll returns (0 for the first banner).
 */
data class IndexedStoryBanner(
    val index: Int,
    val banner: StoryBanner?,
    val stories: List<StoryPage>?
)
