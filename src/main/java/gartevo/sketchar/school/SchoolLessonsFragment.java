/*
 * Shows lessons or courses from the local database and asks the server for fresh data; with a
 * parent course id, it shows only that course's lessons. onCreateView reads the list type and an
 * optional course id from the arguments and chooses a load path: loadCourseFromDb for a course,
 * loadFromDb otherwise. setSearch and the progress callback in refreshFromInternet make the same
 * choice. Database results arrive on the main thread through Rx subscriptions, which onDestroyView
 * cancels. Server responses are LiveData observed with the view's lifecycle.
 */
package gartevo.sketchar.school;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.navigation.HubActivityV2;
import gartevo.sketchar.NavigationHelper;
import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.contests.HeaderFadeAnimation;
import gartevo.sketchar.base.table.DatabaseHelper;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.database.table.items.LessonDbItem;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.main.SchoolToMainInterface;
import gartevo.sketchar.purchase.PaywallFragment;
import gartevo.sketchar.school.adapters.LessonsListAdapter;
import gartevo.sketchar.server.service.MainViewModel;
import gartevo.sketchar.view.L;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class SchoolLessonsFragment extends BaseFragment implements SchoolToMainInterface {

    /**
     * Argument key for the list kind; onCreateView copies it into typeDb, where 0 selects lessons
     * and any other value selects courses.
     */
    protected static final String LIST_TYPE = "list_type";
    /**
     * Argument key for a parent course id; when it is absent, onCreateView uses -1, which selects
     * the whole-list path instead of a single course.
     */
    protected static final String PARENT_ID = "parent_id";
    /**
     * Filter text passed to both database queries; empty means no filter, and setSearch reloads
     * only when the text changes.
     */
    String searchWord = "";
    @BindView(R.id.lessons_list)
    RecyclerView recyclerView;
    @BindView(R.id.lessons_list_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.top_bar)
    FrameLayout topBar;
    @BindView(R.id.not_found_container)
    View notFoundContainer;
    @BindView(R.id.lessonlist_title)
    TextView title;
    @BindView(R.id.lessonlist_header)
    TextView header;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.appbar)
    AppBarLayout appBar;

    @BindView(R.id.back_button)
    View backButton;
    /**
     * Built on the first non-empty query result and reused afterwards through swapContent. Its
     * constructor arguments (course name and description, or this fragment) are therefore fixed by
     * whichever load path ran first.
     */
    private LessonsListAdapter lessonsListAdapter;
    @Inject
    AnalyticsHelper analyticsHelper;
    /**
     * Set in onCreateView; the delayed scroll in loadFromDb checks it for null before using it.
     */
    private LinearLayoutManager layoutManager;
    public int typeDb;
    /**
     * Values for followClicked. That field is static, so the value read by the latest onCreateView
     * is shared by every instance.
     */
    public static final int FOLLOW_NOT_CLICKED = 0;
    public static final int FOLLOW_INST_CLICKED = 1;
    public static final int FOLLOW_TIK_CLICKED = 2;
    public static final int FOLLOW_BOTH_CLICKED = 3;
    public static int followClicked;
    /**
     * Each database subscription made by either load path is added here so onDestroyView can
     * unsubscribe it.
     */
    ArrayList<Subscription> currentObservables = new ArrayList<>();
    /**
     * Parent course id from the arguments, or -1 when none was given; every place that picks a
     * load path compares it with -1.
     */
    long courseId;

    /**
     * Builds a whole-list instance: LIST_TYPE is 0 and no PARENT_ID is set, so courseId becomes -1
     * and onCreateView takes the loadFromDb path for lessons.
     */
    public static Fragment newInstance() {
        SchoolLessonsFragment fragment = new SchoolLessonsFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE, 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forwards to the parent fragment. The cast throws ClassCastException if the parent exists but
     * is not a SchoolFragment; with no parent, nothing happens.
     */
    @Override
    public void addSchoolPage(long id) {
        SchoolFragment parent = (SchoolFragment) getParentFragment();
        if (parent != null) parent.addSchoolPage(id);

    }

    /**
     * Multiplies by the screen density and truncates toward zero: 10 dp at density 1.5 gives 15
     * px, and 3 dp at density 2.625 gives 7.875, returned as 7.
     */
    public int converDPtoPX(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }


    /**
     * Loads the lessons of course courseId. The course row supplies the title text and a lesson id
     * list. That list goes to the lessons query along with searchWord, and the result is shown on
     * the main thread. Does nothing when the fragment has no activity.
     */
    void loadCourseFromDb() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            final SketchARDatabaseHelper db = SketchARDatabaseHelper.getInstance(activity.getApplicationContext());
            Cursor simpleCourse = db.getSimpleCourse(courseId);
            // moveToFirst places the cursor on the first row for the getString calls below; the
            // count check handles a course that is not in the database.
            simpleCourse.moveToFirst();
            if (simpleCourse.getCount() > 0) {
                String idList = simpleCourse.getString(simpleCourse.getColumnIndex("lessonids"));
                String name = simpleCourse.getString(simpleCourse.getColumnIndex("name"));
                String desc = simpleCourse.getString(simpleCourse.getColumnIndex("description"));
                title.setText(name);
                header.setText(name);
                // The cursor is closed on both branches once the needed values are copied into
                // local strings.
                simpleCourse.close();
                String removeFirstAndLast;
                // Drops the first and last characters of the stored id list; for example "[4,7]"
                // becomes "4,7", the form getLessonsList receives.
                removeFirstAndLast = idList.substring(1, idList.length() - 1);
                try {
                    currentObservables.add(db
                            .getLessonsList(removeFirstAndLast, searchWord)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {

                                }
                            })
                            .subscribe(new Action1<Cursor>() {
                                @Override
                                public void call(Cursor cursor) {
                                    // When rows came back, the existing adapter is reused or a new
                                    // one is built with the course name and description; it is set
                                    // on the list either way.
                                    if (cursor.getCount() > 0) {

                                        if (lessonsListAdapter != null) {
                                            lessonsListAdapter.swapContent(
                                                    LessonDbItem.toArrayListFromLesson(cursor), searchWord.length() > 0);
                                        } else {
                                            lessonsListAdapter = new LessonsListAdapter(getChildFragmentManager(),
                                                    LessonDbItem.toArrayListFromLesson(cursor), typeDb, name, desc);

                                        }

                                        recyclerView.setAdapter(lessonsListAdapter);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        notFoundContainer.setVisibility(View.INVISIBLE);
                                    } else {
                                        // No lessons for this course: show the placeholder and ask
                                        // the server without the progress overlay. Unlike
                                        // loadFromDb, this happens even while a search word is
                                        // set.
                                        recyclerView.setVisibility(View.INVISIBLE);
                                        showNotFound();
                                        refreshFromInternet(false);
                                    }
                                    ((BaseActivity) activity).hideWait();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Errors delivered by the query are only logged; hideWait runs
                                    // on this path as on the success path.
                                    L.e("SketchARApi", "2ERROR:" + throwable.getMessage(), throwable);
                                    ((BaseActivity) activity).hideWait();
                                }
                            }));
                } catch (Exception e) {
                    // Catches exceptions thrown while building the subscription, as opposed to
                    // errors delivered to the error callback above.
                    e.printStackTrace();
                    L.e("SketchARApi", "3ERROR:" + e.getMessage(), e);
                    ((BaseActivity) activity).hideWait();
                }
            } else {
                // No row for this course id: show the placeholder and request data from the
                // server.
                simpleCourse.close();
                showNotFound();
                refreshFromInternet(false);
            }
        }
    }

    /**
     * Loads all lessons (typeDb 0) or all courses (any other typeDb), filtered by searchWord.
     * Courses from the saved favourite categories get lesson images and the favourite flag before
     * the list is shown. Does nothing when the fragment has no activity.
     */
    void loadFromDb() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            final SketchARDatabaseHelper db = SketchARDatabaseHelper.getInstanceToRead(activity.getApplicationContext());
            try {
                currentObservables.add(db
                        .getLessonsList(typeDb, searchWord)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {

                            }
                        })
                        .subscribe(new Action1<Cursor>() {
                            @Override
                            public void call(Cursor cursor) {
                                if (cursor.getCount() > 0) {
                                    ArrayList<LessonDbItem> lessonsList = new ArrayList<>();
                                    if (typeDb == 0) { //lesson;
                                        lessonsList = LessonDbItem.toArrayListFromLesson(cursor);
                                    } else {
                                        lessonsList = LessonDbItem.toArrayListFromCourse(cursor);

                                        // courses from the user's favourite categories are marked as favourite
                                        ArrayList<Long> coursesByTheme = new ArrayList<>();
                                        // When the Hawk key is absent, coursesByTheme stays empty
                                        // and no course is marked.
                                        if (Hawk.contains("onboarding_extra_favourite_categories")) {
                                            for (Long item : Hawk.<ArrayList<Long>>get("onboarding_extra_favourite_categories")) {
                                                ArrayList<Long> themeCourses = db.getCoursesByTheme(item);
                                                try {
                                                    coursesByTheme.addAll(themeCourses);
                                                } catch (NumberFormatException nfe) {
                                                    L.e("error", "course by theme not found", nfe);
                                                }
                                            }
                                        }
                                        // Uses up to three image URLs per favourite course;
                                        // a shorter list leaves the remaining images
                                        // unset.
                                        for (LessonDbItem item : lessonsList)
                                            if (coursesByTheme.contains(item.getId())) {
                                                ArrayList<String> lessonsImagesByCourse = db.getLessonsImagesByCourse(item.getId().toString());
                                                if (lessonsImagesByCourse.size() > 0)
                                                    item.setImage_url(lessonsImagesByCourse.get(0));
                                                if (lessonsImagesByCourse.size() > 1)
                                                    item.setImage_url2(lessonsImagesByCourse.get(1));
                                                if (lessonsImagesByCourse.size() > 2)
                                                    item.setImage_url3(lessonsImagesByCourse.get(2));
                                                item.set_favourite(true);
                                            }
                                    }

                                    // The second argument is true only while a search word is set.
                                    if (lessonsListAdapter != null) {
                                        lessonsListAdapter.swapContent(
                                                lessonsList, !searchWord.isEmpty());
                                    } else {
                                        lessonsListAdapter = new LessonsListAdapter(getChildFragmentManager(),
                                                lessonsList, typeDb, SchoolLessonsFragment.this);
                                        recyclerView.setAdapter(lessonsListAdapter);
                                    }
                                    // Scrolls to the first item 300 ms after the content is set,
                                    // so each reload starts at the top.
                                    recyclerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (layoutManager != null)
                                                layoutManager.scrollToPosition(0);
                                        }
                                    }, 300);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    notFoundContainer.setVisibility(View.INVISIBLE);
                                } else {
                                    // Empty result: the placeholder is shown, but the server is
                                    // asked only when no search word is set. A search with no
                                    // match therefore makes no network request.
                                    recyclerView.setVisibility(View.INVISIBLE);
                                    showNotFound();
                                    if (searchWord.isEmpty())
                                        refreshFromInternet(false);
                                }
                                ((BaseActivity) activity).hideWait();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                L.e("SketchARApi", "0ERROR:" + throwable.getMessage(), throwable);
                                ((BaseActivity) activity).hideWait();
                            }
                        }));
            } catch (Exception e) {
                e.printStackTrace();
                L.e("SketchARApi", "1ERROR:" + e.getMessage(), e);
                ((BaseActivity) activity).hideWait();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the root of the layout file are not
        // applied from a parent.
        View view = inflater.inflate(R.layout.school_fragment_lessons, null);
        // Injection and view binding must come before any load, since both load paths and
        // refreshFromInternet use analyticsHelper and the bound views.
        BaseApplication.appComponent.inject(this);
        ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // getArguments() must be non-null here; newInstance sets it.
        typeDb = (int) getArguments().getInt(LIST_TYPE);

        courseId = getArguments().getLong(PARENT_ID, -1);
        L.d("schoolcheck", this + " oncreateView " + courseId);

        // Course mode keeps the title and back button; whole-list mode hides both.
        if (courseId != -1) {
            loadCourseFromDb();
        } else {
            loadFromDb();
            title.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }
        // Asks the server once for each view creation, without the progress overlay, in addition
        // to the local load above.
        refreshFromInternet(false);

        // Stored in the static followClicked; defaults to FOLLOW_NOT_CLICKED (0) when the
        // preference is unset.
        followClicked = PreferenceManager.getDefaultSharedPreferences(getContext()).
                getInt("extra_follow_clicked_int", 0);

        // The spinner target is 0 and refreshing is cancelled at once, so the pull gesture reloads
        // nothing. Inside CoursesActivity it closes the screen with a slide animation; in other
        // hosts it does nothing.
        swipeRefreshLayout.setProgressViewEndTarget(false, 0);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                if (getActivity() instanceof CoursesActivity) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });

        // Setting a listener makes the container clickable, so taps on the placeholder are
        // consumed by it and do not reach views behind it.
        notFoundContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // In these two hosts the title and collapsing toolbar are hidden whichever mode was chosen
        // above.
        if (getActivity() instanceof CoursesActivity || getActivity() instanceof HubActivityV2) {
            title.setVisibility(View.GONE);
            collapsingToolbar.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels every database subscription so no result callback touches the released views.
        // Then it removes the header animation and ends the analytics screen before the base class
        // tears down the view.
        for (Subscription observable : currentObservables) {
            observable.unsubscribe();
        }
        if (headerFadeAnimation != null)
            headerFadeAnimation.remove();
        analyticsHelper.logScreenEnd();
        super.onDestroyView();
    }

    /**
     * Null until the first onResume, hence the null checks there and in onDestroyView.
     */
    private HeaderFadeAnimation headerFadeAnimation;

    @Override
    public void onResume() {
        super.onResume();
        L.d("schoolcheck", this + " resume " + courseId);

        // Redraws every row of the existing adapter on each resume.
        if (lessonsListAdapter != null)
            lessonsListAdapter.notifyDataSetChanged();
        // Created on every resume, replacing the previous one; the last is removed in onDestroyView.
        if (headerFadeAnimation != null)
            headerFadeAnimation.remove();
        headerFadeAnimation = new HeaderFadeAnimation(header, appBar, title);
        headerFadeAnimation.animate();
        // Only for users without a purchase and only inside SubCourseActivity. The event is sent
        // once getIsNative reports true and the fragment is still attached to a BaseActivity; the
        // sketch id comes from the host intent, -1 when absent.
        if (!NavigationHelper.boughtState.getValue() && getActivity() instanceof gartevo.sketchar.school.SubCourseActivity) {
            PaywallFragment.getIsNative(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    if (aBoolean) {
                        FragmentActivity activity = getActivity();
                        if (activity != null && activity instanceof BaseActivity) {
                            analyticsHelper.sendPurchaseEvent("purchase_view", "",
                                    getActivity().getIntent().getIntExtra("extra_sketch_id", -1),
                                    30);
                        }
                    }
                    // A Java implementation of a Unit-returning Kotlin function must return
                    // something; null is returned here.
                    return null;
                }
            });
        }
    }

    /**
     * The placeholder's retry button refreshes with the progress overlay shown.
     */
    @OnClick(R.id.try_again_button)
    public void onTryAgainClick() {
        refreshFromInternet(true);
    }

    /**
     * Requests lessons and courses from the server with the local database helper and observes
     * each response with the view's lifecycle, so observers stop when the view is destroyed. With
     * withProgress, an overlay is shown whose callback reloads the list from the database. Runs
     * only when isClickSafe() returns true.
     */
    public void refreshFromInternet(boolean withProgress) {
        if (isClickSafe()) {
            if (withProgress) {
                ((BaseActivity) getActivity()).showWait();
                ((BaseActivity) getActivity()).showProgressWait(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // requireActivity throws IllegalStateException when the fragment is
                        // detached by the time the callback runs; that exception is swallowed, so
                        // any remaining calls in the block are skipped.
                        try {
                            if (courseId != -1)
                                loadCourseFromDb();
                            else loadFromDb();
                            ((BaseActivity) requireActivity()).hideProgressWait();
                            ((BaseActivity) requireActivity()).hideWait();
                        } catch (IllegalStateException e) {
                            // fragment is no longer attached to an activity
                        }
                        return null;
                    }
                });
                ((BaseActivity) getActivity()).restartProgressWait();
            }
            final DatabaseHelper db = DatabaseHelper.getInstance(FacebookSdk.getApplicationContext());

            // ViewModelProvider(this) scopes MainViewModel to this fragment, so repeated refreshes
            // get the same instance.
            MainViewModel server = new ViewModelProvider(this).get(MainViewModel.class);

            final String TAG = "SketchARApi";

            // On success progress advances by 25, 20 and 5, which is 50; getCourses below adds 25
            // and 25, so two successful responses add 100 in total.
            server.getLessons(db).observe(getViewLifecycleOwner(), response -> {
                if (response != null && response.getError() == null) {
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    if (baseActivity != null) {
                        baseActivity.addProgress(25);
                    }
                    if (baseActivity != null) {
                        try {
                            baseActivity.addProgress(20);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (baseActivity != null)
                        baseActivity.addProgress(5);
                } else {
                    // On failure the overlay is hidden and a no-internet alert is shown. This
                    // fragment's placeholder appears only when some child fragment is a
                    // SchoolLessonsFragment and this is whole-list mode (courseId -1).
                    L.d(TAG, "ERROR: getLessons " + response);

                    BaseActivity activity = (BaseActivity) getActivity();
                    if (activity != null) {
                        activity.hideProgressWait();
                        List<Fragment> fragments = getChildFragmentManager().getFragments();
                        for (Fragment f :
                                fragments) {
                            if (f instanceof SchoolLessonsFragment)
                                if (courseId == -1)
                                    showNotFound();
                        }

                        activity.alertError(getActivity().getResources().getString(R.string.alert_message_no_internet));
                    }
                }

            });
            server.getCourses(db).observe(getViewLifecycleOwner(), response -> {
                if (response != null && response.getError() == null) {

                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    if (baseActivity != null) {
                        baseActivity.addProgress(25);
                    }

                    if (baseActivity != null) {
                        try {
                            baseActivity.addProgress(25);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Same failure handling as getLessons, except the placeholder check requires
                    // course mode (courseId other than -1).
                    L.d(TAG, "ERROR: getCourses " + response);

                    BaseActivity activity = (BaseActivity) getActivity();
                    if (activity != null) {
                        activity.hideProgressWait();
                        List<Fragment> fragments = getChildFragmentManager().getFragments();
                        for (Fragment f :
                                fragments) {
                            if (f instanceof SchoolLessonsFragment)
                                if (courseId != -1)
                                    showNotFound();
                        }

                        activity.alertError(getActivity().getResources().getString(R.string.alert_message_no_internet));
                    }
                }
            });
        }
    }

    /**
     * Only shows the placeholder; callers hide the list themselves, and a later non-empty load
     * hides the placeholder again.
     */
    void showNotFound() {
        notFoundContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the parent SchoolFragment to rebuild its adapter; the same cast rule as addSchoolPage
     * applies.
     */
    @Override
    public void reloadSchool() {
        SchoolFragment parent = (SchoolFragment) getParentFragment();
        if (parent != null) {
            parent.setAdapter();
        }
    }

    /**
     * Reloads through the same mode choice as onCreateView, but without a server refresh and only
     * when the word differs, so repeating the current search does nothing.
     */
    public void setSearch(String searchWord) {
        if (!this.searchWord.equals(searchWord)) {
            L.d("schoolcheck", this + " set Search " + searchWord + "  course: " + courseId);
            this.searchWord = searchWord;

            if (courseId != -1) {
                loadCourseFromDb();
            } else {
                loadFromDb();
                title.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
            }
        }
    }

}
