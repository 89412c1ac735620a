/*
 * Hosts the school screen: a ViewPager of courses and lessons pages, plus a sketches page outside
 * CoursesActivity, under a horizontal strip of titles, a search field and an upgrade button.
 * onCreateView injects analytics, binds views and picks two or three titles by host activity. It
 * then wires header taps, page changes and typing together: selecting a page updates currentPage,
 * the highlighted header entry and search visibility, and typed text goes through
 * SectionsPagerAdapter.setSearch to the matching child page. Requests made before the pager exists
 * (goToLessonsDelayed, addSchoolPageDelayed) are stored in fields and carried out by setAdapter.
 * refreshFromInternet fetches lessons and courses through MainViewModel and drives the host's
 * progress dialog.
 */
package gartevo.sketchar.school;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import gartevo.sketchar.navigation.HubActivityV2;
import gartevo.sketchar.NavigationHelper;
import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.base.table.DatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.purchase.PaywallActivity;
import gartevo.sketchar.purchase.PaywallFragment;
import gartevo.sketchar.school.adapters.SchoolHeaderAdapter;
import gartevo.sketchar.server.service.MainViewModel;
import gartevo.sketchar.sketches.FeedPageFragment;
import gartevo.sketchar.view.L;
import gartevo.sketchar.view.OnRecyclerItemClickListener;

public class SchoolFragment extends BaseFragment {
    private static final String TAG = "SchoolFragmentf";

    public static final String EXTRA_DONE_LESSONS = "extra_done_lessons";
    @BindView(R.id.school_pager) ViewPager pager;
    @BindView(R.id.update_button) View updateButton;
    @BindViews({R.id.update_button_shadow,R.id.update_button,R.id.update_button_text}) List<View> updateButtonViews;
    @BindViews({R.id.hub_title,R.id.update_button_shadow,R.id.update_button,R.id.update_button_text}) List<View> headerViews;
    @BindView(R.id.school_pager_header) RecyclerView feedHeader;
    @BindView(R.id.school_search_edittext) EditText searchEditText;
    @BindView(R.id.school_search_edittext_icon) View searchEditTextIcon;
    @BindView(R.id.guideline16) Guideline guideline;
    @BindView(R.id.search_bar) ConstraintLayout searchBar;
    @Inject
    AnalyticsHelper analyticsHelper;

    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.top_bar) ConstraintLayout topBar;

    public static final int TYPE_LESSONS = 0;
    public static final int TYPE_COURSES = 1;

    /**
     * Header labels, two inside CoursesActivity and three elsewhere; the count must match
     * SectionsPagerAdapter.getCount, which makes the same host check, so header position i selects
     * pager page i.
     */
    String[] titles;

    SchoolHeaderAdapter headerAdapter;

    private SectionsPagerAdapter sectionsPagerAdapter;

    /**
     * Header entry to highlight; onPageSelected sets it only for pages 0, 1 and 2, so any other
     * position keeps the previous value.
     */
    public int currentHeaderPage = 0;
    public int scrolledPosition = 0;
    /**
     * Page last selected. It is kept on the fragment rather than the view, so onCreateView and
     * setAdapter reopen this page when the view is rebuilt on the same instance. setSearch also
     * uses it to choose which child receives the search text.
     */
    public int currentPage = 0;

    /**
     * Course id waiting to be opened once the pager is set up; 0 means nothing is queued, so a
     * course id of 0 cannot be queued.
     */
    int delayedCourseToOpen = 0;

    int lessonId = 0;
    int courseId = 0;
    int type = 0;

    /**
     * Set by goToLessonsDelayed and consumed, then reset, by the next setAdapter call.
     */
    boolean shouldGoToLessons = false;

    private void setTopMargin(ViewGroup group,int dp) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) group.getLayoutParams();
        params.setMargins(0,converDPtoPX(dp),0,0);
        group.setLayoutParams(params);
    }

    /**
     * Opens the course with the given id in SubCourseActivity rather than as a page of this pager.
     */
    public void addSchoolPage(long cid) {
        SubCourseActivity.startActivity(getActivity(),cid);
    }

    /**
     * Only records the id. setAdapter opens it 500 ms after the pager is next set up, so a call
     * made after the view exists waits until setAdapter runs again.
     */
    public void addSchoolPageDelayed(int cid) {
        delayedCourseToOpen = cid;
    }

    /**
     * Multiplies by the screen density and truncates toward zero: 52 dp at density 2.0 gives 104
     * px, and 5 dp at density 1.5 gives 7.5, stored as 7. getResources needs the fragment to be
     * attached, or it throws IllegalStateException.
     */
    public int converDPtoPX(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return  (int) (dp * scale);
    }

    /**
     * Shows the string hintRes as the search field's hint (the sketches pages ask for their own);
     * null clears it.
     */
    public void setSearchHint(Integer hintRes) {
        // The field is null before ButterKnife binds the view and again after the binding's unbind
        // clears it, so the hint is skipped then.
        if (searchEditText != null)
            searchEditText.setHint(hintRes == null ? null : getString(hintRes));
    }

    /**
     * Jumps to page 1 (lessons) and clears the search. It needs pager and sectionsPagerAdapter, so
     * it must run after onCreateView; earlier callers use goToLessonsDelayed.
     */
    public void goToLessons(){
        pager.setCurrentItem(1);
        // Only non-empty text is cleared, which avoids firing the TextWatcher for a change that
        // changes nothing.
        if(!searchEditText.getText().toString().equals("")){
            searchEditText.setText("");
        }
        sectionsPagerAdapter.notifyDataSetChanged();
        hideKeyboard(getActivity());
    }
    public void goToLessonsDelayed(){
        shouldGoToLessons=true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.school_fragment, null);
        // Injection and binding must come first: the listeners below read analyticsHelper and
        // every bound view field.
        BaseApplication.appComponent.inject(this);
        ButterKnife.bind(this, root);
        // Inside CoursesActivity the hub title and the upgrade button are hidden and the top area
        // collapses. The guideline moves to 0, and both the toolbar's minimum height and the
        // search bar's top margin become 52 dp.
        if (getContext() instanceof CoursesActivity) {
            titles = new String[]{getResources().getString(R.string.header_courses), getResources().getString(R.string.header_lessons)};
            for(View v : headerViews) v.setVisibility(View.GONE);
            guideline.setGuidelineBegin(0);
            collapsingToolbar.setMinimumHeight(converDPtoPX(52));
            ((ViewGroup.MarginLayoutParams) searchBar.getLayoutParams()).topMargin = converDPtoPX(52);
        } else {
            for(View v : headerViews) v.setVisibility(View.VISIBLE);
            titles = new String[]{getResources().getString(R.string.header_courses), getResources().getString(R.string.header_lessons), getResources().getString(R.string.header_sketches)};
        }
        feedHeader.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A header tap moves the pager to that position and clears the search; the highlight
        // itself is updated afterwards in onPageSelected.
        headerAdapter = new SchoolHeaderAdapter(titles, new OnRecyclerItemClickListener() {
            @Override
            public void onClick(int position) {
                pager.setCurrentItem(position);
                if(!searchEditText.getText().toString().equals("")){
                    searchEditText.setText("");
                }
                hideKeyboard(getActivity());
            }
        });
        feedHeader.setAdapter(headerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int selectedPosition = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                L.d(TAG,"getItem: onPageSelected:" + position);
                if (position == 0) {
                    currentHeaderPage=0;
                    analyticsHelper.logScreenEnd();
                    analyticsHelper.logScreenEnd();
                    analyticsHelper.sendScreenEvent("courses_list");
                }
                selectedPosition = position;
                currentPage = position;
                if (position == 1) {
                    currentHeaderPage = 1;
                    analyticsHelper.logScreenEnd();
                    analyticsHelper.logScreenEnd();
                    analyticsHelper.sendScreenEvent("lessons_list");
                }
                // On the courses and lessons pages, a user without a purchase triggers a
                // purchase_view event. It is sent only when getIsNative reports true and the host
                // is a BaseActivity. The sketch id comes from the host's intent, -1 when absent.
                if(position == 0 || position == 1 ) {
                    if (!NavigationHelper.boughtState.getValue()) {
                        PaywallFragment.getIsNative(i -> {
                            if(i){
                                if(getActivity() != null && getActivity() instanceof BaseActivity)
                                    analyticsHelper.sendPurchaseEvent("purchase_view", "", getActivity().getIntent().getIntExtra("extra_sketch_id", -1), 30);
                            }
                            return null;
                        });
                    }
                }
                if (position == 2){
                    currentHeaderPage=2;
                    analyticsHelper.logScreenEnd();
                }
                // Search is shown only on pages 0 and 1, the pages whose children setSearch feeds.
                if(position == 1 || position == 0)
                    searchEditText.setVisibility(View.VISIBLE);
                else
                    searchEditText.setVisibility(View.GONE);
                // Clearing fires the TextWatcher. currentPage already holds the new page by now,
                // so the empty word reaches only the new page's child; setSearch skips it entirely
                // when the last word was already empty.
                searchEditText.setText("");
                L.d(TAG,"getItem: currentHeaderPage:" + currentHeaderPage);
                headerAdapter.setSelected(currentHeaderPage);

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the header adapter exists, because setAdapter highlights the restored page
        // through headerAdapter.
        setAdapter();
        pager.setCurrentItem(currentPage);
        // Logs the screen for the initial courses page here; other pages are logged by
        // onPageSelected.
        if (currentPage == 0) analyticsHelper.sendScreenEvent("courses_list");
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke forwards the whole text; setSearch ignores it when it equals the
                // last word it passed on.
                if (getSectionsPagerAdapter(SchoolFragment.this) != null) {
                    getSectionsPagerAdapter(SchoolFragment.this).setSearch(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Turning focusability off and back on drops focus from the field while keeping it
                // tappable. Returning false lets the default Done handling run as well.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    // Hide virtual KeyBoard
                    searchEditText.setFocusableInTouchMode(false);
                    searchEditText.setFocusable(false);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.setFocusable(true);
                    hideKeyboard(getActivity());
                }
                return false;
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaywallActivity.startActivity(getActivity(), 24);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Purchase state is checked on every resume, so a purchase made elsewhere hides the
        // upgrade button on return. When nothing is bought, the button is shown only in
        // HubActivityV2 and otherwise left as onCreateView set it.
        if(NavigationHelper.boughtState.getValue()){
            for(View v : updateButtonViews) v.setVisibility(View.GONE);
        } else {
            if(getActivity() instanceof HubActivityV2) {
                for (View v : updateButtonViews) v.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refreshFromInternet() {
        // Nothing happens unless isClickSafe allows it. Otherwise it shows the host's wait and
        // progress dialogs, registers a callback, restarts progress, then observes lessons and
        // courses.
        if(isClickSafe()) {
            ((BaseActivity)getActivity()).showWait();
            ((BaseActivity)getActivity()).showProgressWait(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // The callback reloads every SchoolLessonsFragment child from the database: by
                    // course when courseId is not -1, and as the full list otherwise. It then
                    // hides both dialogs. An IllegalStateException, which requireActivity throws
                    // once the fragment is detached, is swallowed.
                    try {
                        for(Fragment f : getChildFragmentManager().getFragments()) {
                            if(f instanceof SchoolLessonsFragment) {
                                if(((SchoolLessonsFragment) f).courseId!=-1){
                                    ((SchoolLessonsFragment) f).loadCourseFromDb();
                                }
                                else ((SchoolLessonsFragment) f).loadFromDb();
                            }
                        }
                        ((BaseActivity) requireActivity()).hideProgressWait();
                        ((BaseActivity) requireActivity()).hideWait();
                    } catch(IllegalStateException ignored) {

                    }
                    return null;
                }
            });
            ((BaseActivity)getActivity()).restartProgressWait();
            DatabaseHelper helper = DatabaseHelper.getInstance(FacebookSdk.getApplicationContext());
            // ViewModelProvider(this) scopes MainViewModel to this fragment, while the observers
            // below are bound to the view's lifecycle.
            MainViewModel mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
            mainViewModel.getLessons(helper).observe(getViewLifecycleOwner(), listBaseResponse -> {
                // A lessons success adds 25, 20 and 5 progress, 50 in all; with the 25 and 25 from
                // the courses branch, the two successes add up to 100.
                if(listBaseResponse!=null && listBaseResponse.getError() == null){
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    if(baseActivity!=null) baseActivity.addProgress(25);
                    try {
                        if(baseActivity != null) baseActivity.addProgress(20);
                        else return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(baseActivity!=null) baseActivity.addProgress(5);
                } else {
                    // On a lessons failure only fragments with courseId -1 show the not-found
                    // state; course-bound ones are handled by the courses branch. The progress
                    // dialog closes and a no-internet alert appears.
                    L.e("SketchARApi", "ERROR: getLessons " + listBaseResponse);
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    if(baseActivity != null) {
                        baseActivity.hideProgressWait();
                        for (Fragment f : getChildFragmentManager().getFragments()) {
                            if (f instanceof SchoolLessonsFragment) {
                                if (((SchoolLessonsFragment) f).courseId != -1) {
                                } else
                                    ((SchoolLessonsFragment) f).showNotFound();
                            }
                        }
                        baseActivity.alertError(getActivity().getResources().getString(R.string.alert_message_no_internet));
                    } else return;
                }
            });
            mainViewModel.getCourses(helper).observe(getViewLifecycleOwner(), coursesResponse -> {
                if(coursesResponse!=null && coursesResponse.getError()==null){
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    if(baseActivity!=null) baseActivity.addProgress(25);
                    try {
                        if(baseActivity != null) baseActivity.addProgress(25);
                        else return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a courses failure only course-bound lesson fragments (courseId not -1)
                    // show the not-found state, mirroring the lessons branch.
                    L.d("SketchARApi", "ERROR: getCourses " + coursesResponse);
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    if(baseActivity != null) {
                        baseActivity.hideProgressWait();
                        for (Fragment f : getChildFragmentManager().getFragments()) {
                            if (f instanceof SchoolLessonsFragment) {
                                if (((SchoolLessonsFragment) f).courseId != -1)
                                    ((SchoolLessonsFragment) f).showNotFound();
                            }
                        }
                        baseActivity.alertError(getActivity().getResources().getString(R.string.alert_message_no_internet));
                    } else return;
                }
            });
        }
    }
    /**
     * Builds a fresh SectionsPagerAdapter on the child fragment manager and restores currentPage
     * and its header highlight. It then runs deferred requests: goToLessons first, and the queued
     * course after 500 ms on the host's mainHandler. The delayed path needs the host to be a
     * BaseActivity.
     */
    public void setAdapter(){
        sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(sectionsPagerAdapter);
        pager.setCurrentItem(currentPage);
        headerAdapter.setSelected(currentPage);
        headerAdapter.notifyDataSetChanged();
        if(shouldGoToLessons){
            goToLessons();
            shouldGoToLessons = false;
        }
        if(delayedCourseToOpen != 0) {
            ((BaseActivity)getActivity()).mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addSchoolPage(delayedCourseToOpen);
                    delayedCourseToOpen = 0;
                }
            }, 500);

        }
    }

    /**
     * Used by the TextWatcher; returns null until setAdapter has run.
     */
    static SectionsPagerAdapter getSectionsPagerAdapter(SchoolFragment fragment) {
        return fragment.sectionsPagerAdapter;
    }

    /**
     * Creates pages by position and routes search text to the child pages.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages inside CoursesActivity, so the sketches page at position 2 never appears
            // there.
            if (getContext() instanceof CoursesActivity) return 2;
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    L.d(TAG,"getItem: 0course");
                    return SchoolCoursesFragment.newInstanceKt();
                case 1:
                    L.d(TAG,"getItem: 1lesson");
                    return SchoolLessonsFragment.newInstance();
                case 2:
                    L.d(TAG,"getItem: 2sketches");
                    return new FeedPageFragment();
                // Positions past 2 fall back to a lessons page; with getCount at most 3, the pager
                // does not ask for them.
                default:
                    L.d(TAG,"getItem: default2");
                    return SchoolLessonsFragment.newInstance();
            }
        }

        /**
         * Last word passed on; it starts empty, so an initial empty search is ignored.
         */
        String searchWord = "";

        /**
         * Walks all current children of this SchoolFragment, not only the visible one. Courses
         * children get the word only while page 0 is current, and other lesson children only while
         * page 1 is. On the sketches page the word is stored but reaches no child.
         */
        public void setSearch(String search) {
            if (!searchWord.equals(search)) {
                searchWord = search;
                for (Fragment fragment : getChildFragmentManager().getFragments())
                    if (fragment instanceof SchoolLessonsFragment) {
                        if (fragment instanceof SchoolCoursesFragment && currentPage == 0)
                            ((SchoolLessonsFragment) fragment).setSearch(search);
                        if (!(fragment instanceof SchoolCoursesFragment) && currentPage == 1)
                            ((SchoolLessonsFragment) fragment).setSearch(search);
                    }
            }
        }
    }

}
