/*
 * Makes the whole item view a tap target that opens the contests list through
 * ContestsListActivity.startActivity, passing the injected AnalyticsHelper. Injection and view
 * binding both run in the constructor, so analyticsHelper is set before any click can arrive.
 */
package gartevo.sketchar.explore.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.contests.ContestsListActivity;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;

public class ViewHolderMore extends BaseViewHolder {

    @Inject
    AnalyticsHelper analyticsHelper;
    @BindView(R.id.contest_title) TextView contestTitle;
    public ViewHolderMore(ViewGroup view) {
        super(view);
        // Fills analyticsHelper. It must run before the listener can fire, or the contests screen
        // would receive null.
        BaseApplication.appComponent.inject(this);
        ButterKnife.bind(this, view);

        // The context is captured once here and cast to BaseActivity on every click, so a context
        // that is not a BaseActivity fails only when tapped.
        Context context = AlbumsHelper.getContextFromView(contestTitle);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContestsListActivity.startActivity((BaseActivity) context, analyticsHelper);
            }
        });
    }
}
