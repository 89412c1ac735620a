package gartevo.sketchar.learn.feed

/** Discriminator for an item shown in the Learn feed. */
enum class ContentType { STORIES, ARTICLE, VIDEO }
