package gartevo.sketchar.hub.ui

/**
 * Data class equality compares all four fields, so a different ts makes otherwise identical states
 * unequal.
 */
data class SuggestedLessonState (
    val state:Int = 1,                      // Determines current state in the UI
    val imageurl:String = "1",
    val nextImageUrl:String = "1",
    val ts: Long = 0L)
