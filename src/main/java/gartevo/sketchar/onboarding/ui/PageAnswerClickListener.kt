/*
 * Turns a (page, answer) callback into the three-argument form by putting the fixed key option_id
 * between the two arguments.
 */
package gartevo.sketchar.onboarding.ui

class PageAnswerClickListener(private val onElementInListClick: (String, String, String) -> Unit) :
    (String, String) -> Unit {

    override fun invoke(page: String, answer: String) {
        onElementInListClick(page, "option_id", answer)
    }

}
