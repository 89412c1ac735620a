/*
 * Function object that calls the wrapped callback each time it is invoked.
 */
package gartevo.sketchar.brushresult.ui

class DonePhotoClickHandler(
    private val onDonePhotoClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDonePhotoClick()
    }
}
