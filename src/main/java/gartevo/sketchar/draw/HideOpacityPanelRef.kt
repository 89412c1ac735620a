/*
 * Function object that calls the view model's scheduleOpacityPanelHide each time it is invoked.
 */
package gartevo.sketchar.draw

class HideOpacityPanelRef(private val viewModel: DrawViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.scheduleOpacityPanelHide()
    }
}
