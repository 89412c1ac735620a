package gartevo.sketchar.draw

/**
 * Ключ extra: было ли показано видео GrowthPlan.
 */
val EXTRA_GROWTHPLAN_VIDEO_SHOWED = "extra_growthplan_video_showed"
