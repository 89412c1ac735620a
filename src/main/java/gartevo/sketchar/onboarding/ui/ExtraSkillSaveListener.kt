/*
 * Wraps a two-string selection callback so each call writes the value to Hawk under the
 * extra-skill key, then forwards both arguments, exactly as ExtraSkillSaveAction does.
 */
package gartevo.sketchar.onboarding.ui

import com.orhanobut.hawk.Hawk

internal class ExtraSkillSaveListener(private val onElementInListSelected: (String, String) -> Unit) :
    Function2<String, String, Unit> {
    override operator fun invoke(name: String, value: String) {
        Hawk.put("onboarding_extra_skill", value)
        onElementInListSelected(name, value)
    }
}
