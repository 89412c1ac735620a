package gartevo.sketchar.learn.feed

/** Discriminator for an item shown in the Learn feed. */
internal enum class ContentType { STORIES, ARTICLE, VIDEO }
