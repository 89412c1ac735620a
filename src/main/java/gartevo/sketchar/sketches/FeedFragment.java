/*
 * Shows a sketch feed with themes and artists tabs in a ViewPager, driven by a horizontal header
 * list, and can insert a third page for one opened section. onCreateView restores saved state and
 * then calls loadFromDb, which reads sections from the local database. When rows exist, it builds
 * both adapters, reapplies the saved page and opens any section passed in the arguments. The
 * fragment and its inner pager adapter share sectionIsOpen, sectionId and parentId, which set the
 * page count and page order. An empty database shows a retry view that calls loadFromInternet,
 * whose stored results are reloaded through loadFromDb.
 */
package gartevo.sketchar.sketches;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;
import java.util.Locale;

import gartevo.sketchar.R;
import gartevo.sketchar.ZeroActivity;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.base.NetworkUtils;
import gartevo.sketchar.base.table.DatabaseHelper;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.feed.FeedHeaderAdapter;
import gartevo.sketchar.school.SchoolFragment;
import gartevo.sketchar.base.response.sections.SectionsKTLNResponse;
import gartevo.sketchar.server.service.MainViewModel;
import gartevo.sketchar.server.service.SketchARApiKotlin;
import gartevo.sketchar.settings.SettingsActivity;
import gartevo.sketchar.view.L;
import gartevo.sketchar.view.OnRecyclerItemClickListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;

public class FeedFragment extends BaseFragment {
    /**
     * Parent ids compared against parentId: THEMES_ID selects the layout with the section page at
     * index 1, and any other parent puts it at index 2.
     */
    public static final int THEMES_ID = 26;
    public static final int ARTIST_ID = 27;

    @BindView(R.id.feed_pager)
    ViewPager pager;
    @BindView(R.id.feed_pager_header)
    RecyclerView feedHeader;
    @BindView(R.id.no_internet_container)
    View noInternetContainer;
    @BindView(R.id.terms_message_container)
    View termsMessageContainer;
    @BindView(R.id.terms_message)
    TextView conditionTextView;
    @State
    public int currentPage = 0;

    @State
    public int currentHeaderPage = 0;

    @State
    public int scrolledPosition = 0;

    @State
    public boolean scrollingNowToRight = true;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private SectionsPagerAdapter sectionsPagerAdapter;
    FeedHeaderAdapter feedHeaderAdapter;
    private SketchARDatabaseHelper mDbHelper;
    /**
     * Number of section rows in the last database read; zero switches the view to the no-internet
     * container.
     */
    int tabCount = 0;

    /**
     * Every loadFromDb call adds one subscription here, and onDestroyView unsubscribes all of
     * them.
     */
    ArrayList<Subscription> currentObservables = new ArrayList<>();

    @State
    boolean sectionIsOpen = false;
    @State
    int sectionId = 0;
    @State
    int parentId = 0;

    /**
     * Handles one network result: on success it replaces the stored sections and reloads the pager
     * from the database, and on error it shows a no-internet alert. mDbHelper is only assigned in
     * loadFromInternet, so this path relies on that method having run first.
     */
    private void onSectionsReceived(int parentId, SectionsKTLNResponse sections) {
        if (sections.getError() == null) {

            ((BaseActivity) getActivity()).showProgressWait(() -> {
                ((BaseActivity) getActivity()).hideProgressWait();
                return null;
            });
            ((BaseActivity) getActivity()).addProgress(30);

            // Old rows for these sections are deleted before insertion, so a repeated fetch
            // replaces the data instead of duplicating it; progress goes up by 30 and then by 20.
            try {
                mDbHelper.deleteSections(sections);
                mDbHelper.putSections(sections);
                loadFromDb();
                ((BaseActivity) getActivity()).addProgress(20);
            } catch (Throwable e) {
                // Exceptions.propagate rethrows checked throwables as unchecked ones, so a
                // database failure surfaces instead of being swallowed.
                throw Exceptions.propagate(e);
            }
            L.d("SketchARApi", "SECTIONS IN DB!");

        } else {
            L.d("SketchARApi", "ERROR: getLessons " + sections.getError().getMessage());
            // The activity may already be gone when the result arrives, so the alert is only shown
            // while it is attached.
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.hideProgressWait();
                activity.alertError(getActivity().getResources().getString(R.string.alert_message_no_internet));
            }
        }
    }


    /**
     * Subscribes to the database sections query and, on the main thread, either builds the pager
     * and header or shows the empty state. The pager has no adapter until this callback runs,
     * which is why setSearch and backPage check sectionsPagerAdapter for null.
     */
    private void loadFromDb() {
        SketchARDatabaseHelper databaseHelper = SketchARDatabaseHelper.getInstanceToRead(getActivity().getApplicationContext());
        try {
            currentObservables.add(
                    databaseHelper.getSections()
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                }
                            })
                            .subscribe(new Action1<Cursor>() {
                                @Override
                                public void call(Cursor cursor) {
                                    L.d("checkDB", "feddfragment end");
                                    // The section count is used only to tell empty from non-empty;
                                    // the header always gets exactly two fixed rows.
                                    tabCount = cursor.getCount();
                                    if (tabCount > 0) {
                                        // The header cursor reuses the section cursor's column
                                        // names so FeedHeaderAdapter can read a "title" column.
                                        // Its two rows map to header positions 0 (themes) and 1
                                        // (artists).
                                        MatrixCursor cursorHeader = new MatrixCursor(cursor.getColumnNames());
                                        cursorHeader.newRow().add("title", getActivity().getResources().getString(R.string.feed_head_themes));
                                        cursorHeader.newRow().add("title", getActivity().getResources().getString(R.string.feed_head_artists));
                                        feedHeaderAdapter = new FeedHeaderAdapter(cursorHeader, new OnRecyclerItemClickListener() {
                                            @Override
                                            public void onClick(int position) {
                                                Fragment parentFragment = getParentFragment();
                                                // Header position 1 jumps to wherever the artists
                                                // page currently is, either 1 or 2, rather than
                                                // literally page 1. Position 0 maps straight to
                                                // pager page 0.
                                                if (position == 1) {
                                                    pager.setCurrentItem(sectionsPagerAdapter.getCurrentArtistPosition());
                                                    if (parentFragment instanceof SchoolFragment) {
                                                        ((SchoolFragment) parentFragment).setSearchHint(R.string.feed_search_hint_artists);
                                                    }
                                                } else {
                                                    pager.setCurrentItem(position);
                                                    if (parentFragment instanceof SchoolFragment) {
                                                        ((SchoolFragment) parentFragment).setSearchHint(R.string.feed_search_hint_themes);
                                                    }
                                                }

                                                BaseFragment.hideKeyboard(getActivity());
                                            }
                                        });
                                        feedHeader.setAdapter(feedHeaderAdapter);

                                        // A new adapter is created on every successful read, and
                                        // pages are built through getChildFragmentManager.
                                        sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

                                        pager.setAdapter(sectionsPagerAdapter);

                                        // A non-zero extra_section_id in the arguments opens that
                                        // section on first display. Both adapters are notified so
                                        // the count of three pages takes effect before the page is
                                        // chosen.
                                        if (getArguments() != null && getArguments().getInt("extra_section_id") != 0) {
                                            sectionIsOpen = true;
                                            sectionId = getArguments().getInt("extra_section_id");
                                            parentId = getArguments().getInt("extra_parent_id");
                                            feedHeaderAdapter.notifyDataSetChanged();
                                            sectionsPagerAdapter.notifyDataSetChanged();
                                        }

                                        // Reapplies the page restored by Icepick, which is 0 on a
                                        // fresh start.
                                        pager.setCurrentItem(currentPage);

                                        feedHeaderAdapter.setSelected(currentHeaderPage);
                                        if (sectionIsOpen) {
                                            // A section under artists sits at pager page 2.
                                            // Forcing page 1 first makes addFeedPage's +1 land on
                                            // it. Under themes page 0 is forced the same way.
                                            if (parentId == ARTIST_ID) {
                                                currentPage = 1;
                                                currentHeaderPage = 1;
                                                pager.setCurrentItem(1);
                                                feedHeaderAdapter.setSelected(currentHeaderPage);
                                            } else {
                                                currentPage = 0;
                                                currentHeaderPage = 0;
                                                pager.setCurrentItem(0);
                                                feedHeaderAdapter.setSelected(currentHeaderPage);
                                            }
                                            // Example: with parentId 27, the pager is forced to
                                            // page 1 and addFeedPage moves it to page 2, which
                                            // getItem fills with the section page. With parentId
                                            // 26, page 0 plus one gives page 1, the themes section
                                            // slot.
                                            addFeedPage(sectionId, parentId);
                                        }

                                        noInternetContainer.setVisibility(View.INVISIBLE);

                                        // The terms banner is shown only while the user has not
                                        // closed it; onTermsClick stores that flag.
                                        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("terms_message_closed", false)) {
                                            termsMessageContainer.setVisibility(View.GONE);
                                        } else {
                                            termsMessageContainer.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // With no sections stored, only the retry container is
                                        // visible.
                                        termsMessageContainer.setVisibility(View.GONE);
                                        noInternetContainer.setVisibility(View.VISIBLE);
                                    }
                                    ((BaseActivity) getActivity()).hideWait();
                                    L.d("checkDB", "feddfragment hidewait");
                                }
                            }, new Action1<Throwable>() {
                                // On a query error, the wait indicator is still hidden so the
                                // screen is not left blocked.
                                @Override
                                public void call(Throwable throwable) {
                                    L.e("SketchARApi", "10ERROR:" + throwable.getMessage());
                                    ((BaseActivity) getActivity()).hideWait();
                                }
                            })
            );
        } catch (Exception e) {
            e.printStackTrace();
            L.e("SketchARApi", "11ERROR:" + e.getMessage());
            ((BaseActivity) getActivity()).hideWait();
        }

    }

    /**
     * Builds the terms banner as the plain text followed by a clickable link that opens
     * SettingsActivity, unless the banner was closed before. The view parameter is not read.
     */
    private void showTermsMessage(View view) {

        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("terms_message_closed", false)) {
            termsMessageContainer.setVisibility(View.GONE);
        } else {
            String terms_text = getResources().getString(R.string.terms_message);
            String terms_link = getResources().getString(R.string.terms_message_link);
            // Example: text "Read" and link "terms" give "Read terms"; indexOf returns 5, so the
            // span covers characters 5 to 10. If the link text also appears inside the terms text,
            // the span starts at that first occurrence.
            String str = terms_text + " " + terms_link;
            SpannableString ss = new SpannableString(str);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent openSettings = new Intent(getActivity(), SettingsActivity.class);
                    openSettings.putExtra("start_page", 6);
                    startActivity(openSettings);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    // The link is drawn white and without an underline, and in bold once a context
                    // is available to load the font.
                    ds.setUnderlineText(false);
                    ds.setColor(Color.WHITE);
                    Context context = getContext();
                    if (context != null) {
                        ds.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold));
                    }
                }
            };
            ss.setSpan(clickableSpan, str.indexOf(terms_link), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            conditionTextView.setText(ss);
            // LinkMovementMethod is needed for taps to reach the ClickableSpan; the transparent
            // highlight stops the tapped text from being tinted.
            conditionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            conditionTextView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // State is restored before loadFromDb runs, so the saved page and section flags are in
        // place when the adapters are built.
        Icepick.restoreInstanceState(this, savedInstanceState);
        View view = inflater.inflate(R.layout.feed_fragment, null);
        // ButterKnife binds the @BindView fields and @OnClick handlers to the inflated view.
        ButterKnife.bind(this, view);
        ((BaseActivity) getActivity()).sendScreenEvent("sketches_themes_list");

        feedHeader.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // Tracks the selected page to update the header selection, send screen analytics and close
        // the section page. lastPage holds the previous selection, which shouldClose needs.
        onPageChangeListener = new ViewPager.OnPageChangeListener() {
            int lastPage = 0;
            boolean closePending = false;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // shouldClose is asked before lastPage is overwritten, because it compares the old
                // page with the new one. Example: with a themes section open, moving from page 1
                // to 0 marks the section for closing.
                if (sectionsPagerAdapter.shouldClose(lastPage, i)) closePending = true;

                if (i == 0) {
                    currentHeaderPage = 0;
                    ((BaseActivity) getActivity()).logScreenEnd("sketches_detailed_list");
                    ((BaseActivity) getActivity()).logScreenEnd("sketches_artists_list");
                    ((BaseActivity) getActivity()).sendScreenEvent("sketches_themes_list");
                }

                lastPage = i;
                currentPage = i;

                // Whichever index is the artists page for the current layout selects header item
                // 1.
                if (i == sectionsPagerAdapter.getCurrentArtistPosition()) {
                    currentHeaderPage = 1;

                    ((BaseActivity) getActivity()).logScreenEnd("sketches_detailed_list");
                    ((BaseActivity) getActivity()).logScreenEnd("sketches_themes_list");
                    ((BaseActivity) getActivity()).sendScreenEvent("sketches_artists_list");
                }

                // Any page other than themes or artists is the section page.
                if (i != 0 && i != sectionsPagerAdapter.getCurrentArtistPosition()) {
                    ((BaseActivity) getActivity()).logScreenEnd("sketches_artists_list");
                    ((BaseActivity) getActivity()).logScreenEnd("sketches_themes_list");
                    ((BaseActivity) getActivity()).sendScreenEvent("sketches_detailed_list");
                }

                feedHeaderAdapter.setSelected(currentHeaderPage);
            }

            @Override
            public void onPageScrollStateChanged(int decelerating) {
                // the section page is removed only once the pager has settled
                if (decelerating == ViewPager.SCROLL_STATE_IDLE && closePending) {
                    // removePage sets the page count back to two and rebuilds the pages.
                    removePage();
                    closePending = false;
                }
            }
        };
        pager.addOnPageChangeListener(onPageChangeListener);

        loadFromDb();
        showTermsMessage(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Adapters, the listener and view references are cleared here. Each subscription is then
        // unsubscribed so a database callback cannot touch the released views.
        sectionsPagerAdapter = null;
        pager.setAdapter(null);
        pager.removeOnPageChangeListener(onPageChangeListener);
        pager = null;
        feedHeaderAdapter = null;
        feedHeader.setAdapter(null);
        feedHeader.setLayoutManager(null);
        feedHeader = null;
        termsMessageContainer.setOnClickListener(null);
        termsMessageContainer = null;
        conditionTextView = null;
        onPageChangeListener = null;
        for (Subscription currentObservable : currentObservables) {
            currentObservable.unsubscribe();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.no_internet)
    public void onNoInternetClick() {
        // isClickSafe gates the click before anything else runs.
        if (!isClickSafe()) return;
        // Retrying only starts a download when the network is reachable; otherwise the same
        // no-internet alert is shown.
        if (NetworkUtils.INSTANCE.isNetworkAvailable(getContext())) {
            loadFromInternet();
        } else {
            ((BaseActivity) getActivity()).alertError(getActivity().getResources().getString(R.string.alert_message_no_internet));
        }
    }

    @OnClick(R.id.icon_close)
    public void onTermsClick() {
        if (!isClickSafe()) return;

        // The flag is persisted, so later calls to loadFromDb and showTermsMessage keep the banner
        // hidden.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("terms_message_closed", true).apply();
        termsMessageContainer.setVisibility(View.GONE);
    }

    /**
     * Maps the shared section flags to pages. With no section open there are two feed pages. A
     * section under THEMES_ID sits between themes and artists (0, 1, 2), and under any other
     * parent it is appended at index 2.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        String searchWord;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // In every branch, each position that is not the section slot gets a new
            // FeedPageFragment; only sectionId reaches FeedSectionPageFragment.
            if (sectionIsOpen) {
                if (parentId == THEMES_ID) {
                    switch (position) {
                        case 2:
                            return FeedPageFragment.newInstance();
                        case 1:
                            return FeedSectionPageFragment.Companion.newInstance(sectionId);
                        case 0:
                            return FeedPageFragment.newInstance();
                        default:
                            return FeedPageFragment.newInstance();
                    }
                } else {
                    switch (position) {
                        case 2:
                            return FeedSectionPageFragment.Companion.newInstance(sectionId);
                        case 1:
                            return FeedPageFragment.newInstance();
                        case 0:
                            return FeedPageFragment.newInstance();
                        default:
                            return FeedPageFragment.newInstance();
                    }
                }
            } else {
                switch (position) {
                    case 1:
                        return FeedPageFragment.newInstance();
                    default:
                        return FeedPageFragment.newInstance();
                }
            }

        }

        /**
         * Always stores the new ids. It returns false when this call opened the section and true
         * when a section was already open, in which case only the ids change.
         */
        public boolean openSection(int sectionId, int parentId) {
            FeedFragment.this.sectionId = sectionId;
            FeedFragment.this.parentId = parentId;
            if (!sectionIsOpen) {
                sectionIsOpen = true;
                return false;
            }

            return true;
        }

        public void closeSection() {
            sectionIsOpen = false;
        }

        @Override
        public int getCount() {
            // The count follows sectionIsOpen directly, so a change to it takes effect only once
            // notifyDataSetChanged is called.
            if (FeedFragment.this.sectionIsOpen) return 3;
            else return 2;
        }

        /**
         * The artists page moves to index 2 only while a themes section occupies index 1.
         */
        public int getCurrentArtistPosition() {
            if (FeedFragment.this.sectionIsOpen && parentId == THEMES_ID) {
                return 2;
            }

            return 1;
        }

        public void setSearch(String str) {
            searchWord = str;
            // notifyDataSetChanged makes getItemPosition run for each live page, which passes the
            // new word to it.
            notifyDataSetChanged();
        }

        /**
         * Returns true only for a swipe from the open section page back to its neighbour. For
         * themes that is 1 to 0; for other parents it is 2 to 1.
         */
        public boolean shouldClose(int lastPage, int newPage) {
            if (!sectionIsOpen) return false;

            if (parentId == THEMES_ID) {
                if (lastPage == 1 && newPage == 0) return true;
                else return false;
            } else {
                if (lastPage == 2 && newPage == 1) return true;
                else return false;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            if (object instanceof FeedPageFragment) {
                ((FeedPageFragment) object).setSearch(searchWord);
            }
            // Returning POSITION_NONE for every page makes each notifyDataSetChanged drop and
            // recreate all pages through getItem. That is how a change in page layout or search
            // word reaches the screen.
            return POSITION_NONE;
        }
    }

    /**
     * Returns false when no section is open; otherwise it closes the section and rebuilds the
     * pages.
     */
    public boolean removePage() {
        if (sectionIsOpen) {
            sectionsPagerAdapter.closeSection();
            sectionsPagerAdapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    public boolean backPage() {
        if (sectionsPagerAdapter == null || !sectionIsOpen) return false;

        // Stepping one page left from the section triggers the same close path as a swipe, once
        // the listener sees the pager go idle.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        return true;
    }

    public void setSearch(String search) {
        // The adapter is null until loadFromDb has created it, so an early search is ignored.
        if (sectionsPagerAdapter != null)
            sectionsPagerAdapter.setSearch(search);
    }

    public void toArtists() {
        Fragment parentFragment = getParentFragment();
        // The artists index depends on whether a themes section is open, so it is taken from the
        // adapter.
        pager.setCurrentItem(sectionsPagerAdapter.getCurrentArtistPosition());
        if (parentFragment instanceof SchoolFragment) {
            ((SchoolFragment) parentFragment).setSearchHint(R.string.feed_search_hint_artists);
        }

        BaseFragment.hideKeyboard(getActivity());
    }

    /**
     * The section page is expected to sit directly after the current page, so the caller must be
     * on page 0 for themes or page 1 for artists.
     */
    public void addFeedPage(int id, int parentId) {
        sectionsPagerAdapter.openSection(id, parentId);
        sectionsPagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public void loadFromInternet() {
        ((BaseActivity) getActivity()).showProgressWait();
        ((BaseActivity) getActivity()).restartProgressWait();


        // The helper assigned here is the one onSectionsReceived later uses to store results.
        mDbHelper = SketchARDatabaseHelper.getInstance(getActivity().getApplicationContext());


        Locale loc = Locale.getDefault();
        String locale = "";
        if (loc.getCountry().toLowerCase().equals("ru")) locale = "ru";
        else if (loc == Locale.CHINESE) locale = "zh";
        else if (loc.getLanguage().equals("zh")) locale = "zh";
        else locale = "en";

        SketchARApiKotlin mApi = new SketchARApiKotlin(getContext());
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // One getSections observation is started per parent id, and each result is passed to
        // onSectionsReceived with its id. The observation is bound to this fragment's lifecycle.
        int[] sectionIds = new int[]{ARTIST_ID, THEMES_ID};
        for (int i = 0; i < sectionIds.length; i++) {
            final int parentId = sectionIds[i];
            viewModel.getSections(DatabaseHelper.getInstance(getContext())).observe(this, (response) -> onSectionsReceived(parentId, response));
        }


    }

}
