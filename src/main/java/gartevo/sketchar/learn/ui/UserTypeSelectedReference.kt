/*
 * Turns LearnFeedEditViewModel.onUserTypeSelected into a function value that takes a UserType and
 * passes each selection to the view model it holds.
 */
package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.feed.LearnFeedEditViewModel
import gartevo.sketchar.onboarding.v4.UserType

internal class UserTypeSelectedReference(private val receiver: LearnFeedEditViewModel): (UserType)-> Unit {

    override fun invoke(p1: UserType) {
        receiver.onUserTypeSelected(p1)
    }
}
