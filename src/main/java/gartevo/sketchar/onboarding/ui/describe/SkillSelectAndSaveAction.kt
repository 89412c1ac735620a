/*
 * Writes the analytics name to Hawk under the extra skill key before forwarding the text id and
 * name to onElementSelected.
 */
package gartevo.sketchar.onboarding.ui.describe

import com.orhanobut.hawk.Hawk

internal class SkillSelectAndSaveAction(
    private val analyticsName: String,
    private val onElementSelected: (Int, String) -> Unit,
    private val textId: Int,
) : Function0<Unit> {
    override fun invoke() {
        Hawk.put("onboarding_extra_skill", analyticsName)
        onElementSelected(textId, analyticsName)
    }
}
