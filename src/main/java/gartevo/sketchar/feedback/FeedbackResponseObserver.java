/*
 * Routes a LiveData value to one of three static OnBoardingActivity3 handlers, chosen by the
 * integer given at construction. Type 0 only casts the value and drops it.
 */
package gartevo.sketchar.feedback;

import gartevo.sketchar.base.response.BaseResponse;
import gartevo.sketchar.base.response.schoolnet.CoursesResponse;
import gartevo.sketchar.base.response.sections.SectionsKTLNResponse;
import gartevo.sketchar.base.response.stories.FeedBannersResponse;
import gartevo.sketchar.onboarding.OnBoardingActivity3;

public final class FeedbackResponseObserver implements androidx.lifecycle.Observer<Object> {

    /**
     * Fixed for the observer's life and read on each onChanged call to pick the branch.
     */
    public final int responseType;

    public FeedbackResponseObserver(int i) {
        this.responseType = i;
    }

    @Override
    public final void onChanged(Object value) {
        // Each branch casts the value to the type its handler expects, so a value of another type
        // throws ClassCastException.
        switch (this.responseType) {
            case 0:
                {
                    // The response is only type-checked, nothing else is done with it.
                    BaseResponse response = (BaseResponse) value;
                    return;
                }
            case 1:
                OnBoardingActivity3.onSectionsResponse((SectionsKTLNResponse) value);
                return;
            case 2:
                OnBoardingActivity3.onCoursesResponse((CoursesResponse) value);
                return;
            // Catches every type other than 0, 1 and 2, so 3 or -1 both treat the value as
            // FeedBannersResponse.
            default:
                OnBoardingActivity3.onFeedBannersResponse((FeedBannersResponse) value);
                return;
        }
    }
}
