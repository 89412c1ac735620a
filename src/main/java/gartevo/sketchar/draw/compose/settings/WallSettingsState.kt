package gartevo.sketchar.draw.compose.settings

// Состояние панели
data class WallSettingsState(
    val opacity: Float = 0.71f,
    val hWrap: Float = 0f,
    val vWrap: Float = 0f,
    val pushPull: Float = 0f,
    val xRotation: Float = 0f,
    val yRotation: Float = 0f,
    val isExpanded: Boolean = false
)
