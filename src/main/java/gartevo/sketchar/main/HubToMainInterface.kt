package gartevo.sketchar.main

/**
 * What the hub screens ask of the activity that hosts them.
 */
interface HubToMainInterface {

    fun openImageBasedSelect(type: String)

    fun openAiPortraitSelect()

    fun createEmptyBrushDrawing()

    fun createPixelDrawing()
}
