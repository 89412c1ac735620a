/*
 * Shows the sketch catalogue as a ViewPager with two or three pages (themes, artists, and an
 * optional opened section) plus a horizontal header strip that marks which of the two lists is
 * selected. onCreateView restores saved state, binds views, attaches a page listener and calls
 * loadFromDb. loadFromDb subscribes to the local sections query and, when rows arrive, builds the
 * header and pager adapters; with no rows it shows the no-internet view. The retry button there
 * leads to loadFromInternet, which fetches sections for each id, rewrites them in the database and
 * calls loadFromDb again. The inner SectionsPagerAdapter reads the fragment's sectionIsOpen,
 * sectionId and parentId directly, so opening or closing a section changes the page count and
 * order, and onDestroyView unsubscribes every stored query.
 */
package gartevo.sketchar.feed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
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

import gartevo.sketchar.MainActivity;
import gartevo.sketchar.R;
import gartevo.sketchar.ZeroActivity;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.school.SchoolFragment;
import gartevo.sketchar.server.response.sections.SectionsKTLNResponse;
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

public class FeedFragment extends BaseFragment implements FeedInterface {

    /**
     * Section ids used in two ways: as request ids in loadFromInternet and as parent ids that
     * decide where an opened section page sits in the pager.
     */
    public static final int THEMES_ID = 26;
    public static final int ARTIST_ID = 27;

    @BindView(R.id.feed_pager)
    ViewPager pager;
    @BindView(R.id.feed_pager_header)
    RecyclerView feedHeader;
    @BindView(R.id.terms_message_container)
    View termsMessageContainer;
    @BindView(R.id.terms_message)
    TextView conditionTextView;
    @BindView(R.id.no_internet_container)
    View noInternetContainer;
    /**
     * Built in loadFromDb only when the sections query returns rows; the page listener and the
     * header clicks both drive it.
     */
    FeedHeaderAdapter feedHeaderAdapter;
    private SectionsPagerAdapter sectionsPagerAdapter;

    /**
     * Icepick-saved position of the pager, and header index (0 themes, 1 artists) that is kept in
     * step with it by the page listener.
     */
    @State
    public int currentPage = 0;
    @State
    public int currentHeaderPage = 0;
    @State
    public int scrolledPosition = 0;
    @State
    public boolean scrollingNowToRight = true;
    /**
     * Row count of the last sections cursor; zero switches the screen to the no-internet view.
     */
    int tabCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // State is restored before loadFromDb runs, so the restored sectionIsOpen, currentPage and
        // currentHeaderPage are what the new adapters open with.
        Icepick.restoreInstanceState(this, savedInstanceState);

        View root = inflater.inflate(R.layout.feed_fragment, null);
        ButterKnife.bind(this, root);

        ((BaseActivity)getActivity()).sendScreenEvent("sketches_themes_list");

        feedHeader.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The listener is also stored in a field so onDestroyView can remove this same instance
        // from the pager.
        pager.addOnPageChangeListener(onPageChangeListener = new ViewPager.OnPageChangeListener() {
            // Set when a swipe leaves an open section for its parent list; the section page is
            // removed only once the pager settles, not during the swipe animation.
            private boolean closePending = false;
            // Previous selected page, compared with the new one in shouldClose.
            private int lastPosition = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                // Idle with a pending close: removePage clears sectionIsOpen and notifies the
                // adapter, which then drops the section page.
                if (state == ViewPager.SCROLL_STATE_IDLE && closePending) {
                    removePage();
                    closePending = false;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: a section opened under themes gives pages [themes, section, artists],
                // so a move from 1 to 0 marks it for closing.
                if (sectionsPagerAdapter.shouldClose(lastPosition, position)) {
                    closePending = true;
                }

                // Page 0 is always the themes list, so the header resets to its first tab and the
                // screen events switch to the themes list.
                if (position == 0){
                    currentHeaderPage = 0;
                    ((BaseActivity)getActivity()).logScreenEnd("sketches_detailed_list");
                    ((BaseActivity)getActivity()).logScreenEnd("sketches_artists_list");
                    ((BaseActivity)getActivity()).sendScreenEvent("sketches_themes_list");
                }

                lastPosition = position;
                currentPage = position;

                // The artist page index depends on the open section: 2 when a section is open
                // under themes, otherwise 1.
                if (position ==sectionsPagerAdapter.getCurrentArtistPosition()){
                    currentHeaderPage = 1;
                    ((BaseActivity)getActivity()).logScreenEnd("sketches_detailed_list");
                    ((BaseActivity)getActivity()).logScreenEnd("sketches_themes_list");
                    ((BaseActivity)getActivity()).sendScreenEvent("sketches_artists_list");
                }

                // Any page that is neither themes nor artists is the opened section page.
                if (position != 0 && position !=sectionsPagerAdapter.getCurrentArtistPosition()){
                    ((BaseActivity)getActivity()).logScreenEnd("sketches_artists_list");
                    ((BaseActivity)getActivity()).logScreenEnd("sketches_themes_list");
                    ((BaseActivity)getActivity()).sendScreenEvent("sketches_detailed_list");
                }

                // The header is updated after both checks above, so it always shows the final
                // currentHeaderPage.
                feedHeaderAdapter.setSelected(currentHeaderPage);
            }
        });

        loadFromDb();

        showTermsMessage(root);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Adapters, listeners and view fields are released here, so the pager and header hold no
        // reference back to this fragment after its view is gone.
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

        // Unsubscribing stops database emissions from reaching the onNext callback, which uses
        // view fields that are null by now.
        for (Subscription subscription : currentObservables) {
            subscription.unsubscribe();
        }

        super.onDestroyView();
    }

    private SketchARDatabaseHelper mDbHelper;

    /**
     * Shows the progress indicator, then asks the view model for the sections of each id; every
     * response is observed against this fragment's lifecycle and passed to onSectionsLoaded.
     */
    public void loadFromInternet(){
        ((MainActivity)getActivity()).showProgressWait();
        ((MainActivity)getActivity()).restartProgressWait();

        mDbHelper = SketchARDatabaseHelper.getInstance(getActivity().getApplicationContext());

        Locale locale = Locale.getDefault();
        if (!locale.getCountry().toLowerCase().equals("ru") && locale != Locale.CHINESE) {
            locale.getLanguage().equals("zh");
        }

        SketchARApiKotlin api = new SketchARApiKotlin(getContext());
        // ViewModelProvider(this) scopes the model to this fragment, so repeated calls reuse the
        // same MainViewModel.
        MainViewModel model = new ViewModelProvider(this).get(MainViewModel.class);
        final int[] sectionIds = {ARTIST_ID, THEMES_ID};
        // The loop variable is effectively final, so each lambda captures its own section id and
        // the callback knows which id the response belongs to.
        for (int sectionId : sectionIds) {
            model.getSections(api, sectionId).observe(this, response -> {
                onSectionsLoaded(sectionId, response);
            });
        }
    }

    /**
     * Handles one section id's response: on success it rewrites the stored sections and rebuilds
     * the pager through loadFromDb; on error it hides progress and shows the no-internet alert.
     */
    private void onSectionsLoaded(int sectionId, SectionsKTLNResponse response) {
        if (response.getError() == null) {
            ((MainActivity)getActivity()).showProgressWait(() -> {
                ((MainActivity)getActivity()).hideProgressWait();
                return null;
            });
            ((MainActivity)getActivity()).addProgress(30);

            try {
                // Delete runs before put, and loadFromDb then re-queries and rebuilds both
                // adapters from the rewritten rows.
                mDbHelper.deleteSections(response, sectionId);
                mDbHelper.putSections(response);
                loadFromDb();
                ((MainActivity)getActivity()).addProgress(20);
            }catch (Throwable e){
                // Exceptions.propagate rethrows the failure as an unchecked exception, so a
                // database error is not swallowed here.
                throw Exceptions.propagate(e);
            }

            L.d("SketchARApi", "SECTIONS IN DB!");
        } else {
            Log.d("SketchARApi", "ERROR: getLessons " + response.getError().getText());

            BaseActivity activity = (BaseActivity)getActivity();
            // The activity is null-checked here because the response may arrive after the fragment
            // has been detached.
            if (activity!=null) {
                activity.hideProgressWait();
                activity.alertError(getActivity().getResources()
                    .getString(R.string.alert_message_no_internet));
            }
        }
    }

    /**
     * Each loadFromDb call adds its subscription here, and onDestroyView unsubscribes all of them.
     */
    ArrayList<Subscription> currentObservables = new ArrayList<>();
    /**
     * The open section's state, saved by Icepick and read directly by SectionsPagerAdapter for its
     * page count, order and artist position.
     */
    @State
    boolean sectionIsOpen = false;
    @State
    int sectionId = 0;
    @State
    int parentId = 0;

    /**
     * Subscribes to the readable sections query and rebuilds the header and pager each time it
     * emits, then hides the wait indicator on both success and error.
     */
    private void loadFromDb(){
        SketchARDatabaseHelper mDbHelper = SketchARDatabaseHelper.getInstanceToRead(getActivity().getApplicationContext());

        try {
            // observeOn moves the cursor callback to the main thread, because it changes views and
            // adapters.
            currentObservables.add(mDbHelper.getSections()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Action1<Cursor>() {
                    @Override
                    public void call(Cursor cursor) {
                        Log.d("checkDB", "feddfragment end");

                        tabCount = cursor.getCount();

                        if (tabCount > 0) {

                            // The header cursor takes the sections cursor's column names but gets
                            // exactly two rows with only "title" filled, so the header always
                            // shows the themes and artists tabs whatever the row count.
                            MatrixCursor feedCursor = new MatrixCursor(cursor.getColumnNames());

                            feedCursor.newRow()
                                .add("title", getActivity().getResources()
                                    .getString(R.string.feed_head_themes));
                            feedCursor.newRow()
                                .add("title", getActivity().getResources()
                                    .getString(R.string.feed_head_artists));
                            feedHeaderAdapter = new FeedHeaderAdapter(feedCursor, new OnRecyclerItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    Fragment parentFragment = getParentFragment();

                                    // Header tab 1 maps to the artist page, whose pager index
                                    // shifts with an open section; tab 0 maps to pager page 0.
                                    if (position == 1) {
                                        pager.setCurrentItem(sectionsPagerAdapter.getCurrentArtistPosition());

                                        if (parentFragment instanceof SchoolFragment) {
                                            ((SchoolFragment)parentFragment).setSearchHint(R.string.feed_search_hint_artists);
                                        }
                                    } else {
                                        pager.setCurrentItem(position);

                                        if (parentFragment instanceof SchoolFragment) {
                                            ((SchoolFragment)parentFragment).setSearchHint(R.string.feed_search_hint_themes);
                                        }
                                    }

                                    hideKeyboard(getActivity());
                                }
                            });
                            feedHeader.setAdapter(feedHeaderAdapter);

                            // A fresh adapter is made on every emission, backed by the child
                            // fragment manager so its pages belong to this fragment.
                            sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
                            pager.setAdapter(sectionsPagerAdapter);

                            // The restored section is reopened before setCurrentItem, so getCount
                            // is already 3 and a saved currentPage of 2 is a valid page.
                            if (sectionIsOpen) {
                                sectionsPagerAdapter.openSection(sectionId, parentId);
                            }
                            pager.setCurrentItem(currentPage);

                            feedHeaderAdapter.setSelected(currentHeaderPage);

                            noInternetContainer.setVisibility(View.INVISIBLE);

                            // The terms banner visibility is re-read from preferences here because
                            // the banner may have been hidden while the no-internet view was
                            // showing.
                            boolean termsMessageClosed =
                                PreferenceManager.getDefaultSharedPreferences(getContext())
                                    .getBoolean("terms_message_closed", false);

                            if (termsMessageClosed) {
                                termsMessageContainer.setVisibility(View.GONE);
                            } else {
                                termsMessageContainer.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // No stored sections: the terms banner is hidden and only the retry
                            // view is shown.
                            termsMessageContainer.setVisibility(View.GONE);
                            noInternetContainer.setVisibility(View.VISIBLE);
                        }

                        ((BaseActivity) getActivity()).hideWait();
                        Log.d("checkDB", "feddfragment hidewait");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e("SketchARApi", "10ERROR:" + throwable.getMessage());
                        ((BaseActivity) getActivity()).hideWait();
                    }
                })
            );
        }catch (Exception e) {
            e.printStackTrace();
            L.e("SketchARApi", "11ERROR:" + e.getMessage());
            ((BaseActivity) getActivity()).hideWait();
        }

    }

    @OnClick(R.id.no_internet_try_again)
    public void onNoInternetClick(){
        // The network is checked first; without it only an alert is shown and no request is made.
        if (ZeroActivity.isNetworkAvailable(getContext())) {
            loadFromInternet();
        } else {
            ((BaseActivity)getActivity()).alertError(getActivity().getResources()
                .getString(R.string.alert_message_no_internet));
        }
    }

    @OnClick(R.id.terms_message_close)
    public void onTermsClick(){
        // The flag persists in default shared preferences, so both showTermsMessage and loadFromDb
        // keep the banner hidden afterwards.
        PreferenceManager.getDefaultSharedPreferences(getContext())
            .edit()
            .putBoolean("terms_message_closed", true)
            .apply();

        termsMessageContainer.setVisibility(View.GONE);
    }

    /**
     * Builds the banner text as message, a space, then link text, and makes the link part a
     * clickable span that opens SettingsActivity with start_page 6.
     */
    private void showTermsMessage(View root) {
        boolean termsMessageClosed =
            PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("terms_message_closed", false);

        if (termsMessageClosed) {
            termsMessageContainer.setVisibility(View.GONE);
        } else {
            String plainText = getResources().getString(R.string.terms_message) +
                " " + getResources().getString(R.string.terms_message_link);
            SpannableString ss = new SpannableString(plainText);

            // The span draws in white bold without an underline; the font is applied only while a
            // context is available.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getActivity(), SettingsActivity.class);
                    intent.putExtra("start_page", 6);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.WHITE);
                    Context context = getContext();

                    if (context != null) {
                        ds.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold));
                    }
                }
            };
            // The span starts at the first occurrence of the link text and runs to the end; for
            // message "ab" and link "cd" the text is "ab cd" and the span covers 3 to 5.
            ss.setSpan(clickableSpan, plainText.indexOf(getResources().getString(R.string.terms_message_link)),
                plainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            conditionTextView.setText(ss);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the
            // transparent highlight hides the tap background.
            conditionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            conditionTextView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Closes an open section and notifies the adapter, which drops the section page through
     * getItemPosition; returns whether a section was open.
     */
    public boolean removePage() {
        if (this.sectionIsOpen) {
            this.sectionsPagerAdapter.closeSection();
            this.sectionsPagerAdapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    /**
     * Steps the pager back one page while a section is open; returns false when no adapter exists
     * yet or nothing is open.
     */
    public boolean backPage() {
        if (this.sectionsPagerAdapter != null && this.sectionIsOpen) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
            return true;
        }

        return false;
    }

    /**
     * Opens a section and moves one page forward onto it: from themes (page 0) the new layout is
     * [themes, section, artists] and the pager goes to 1, and from artists (page 1) it is [themes,
     * artists, section] and the pager goes to 2.
     */
    @Override
    public void addFeedPage(int id, int parentId) {
        this.sectionsPagerAdapter.openSection(id, parentId);
        this.sectionsPagerAdapter.notifyDataSetChanged();
        this.pager.setCurrentItem(this.pager.getCurrentItem() + 1, true);
    }

    @Override
    public void addSchoolPage(int pageIndex) {

    }

    /**
     * Calls before the adapter exists are dropped.
     */
    public void setSearch(String searchWord) {
        if (sectionsPagerAdapter != null) {
            sectionsPagerAdapter.setSearch(searchWord);
        }
    }

    /**
     * Does the same as tapping header tab 1: it jumps to the artist page, sets the artists search
     * hint on a SchoolFragment parent and hides the keyboard.
     */
    public void toArtists() {
        Fragment parentFragment = getParentFragment();

        pager.setCurrentItem(sectionsPagerAdapter.getCurrentArtistPosition());

        boolean isSchool = parentFragment instanceof SchoolFragment;

        if (isSchool) {
            ((SchoolFragment)parentFragment).setSearchHint(R.string.feed_search_hint_artists);
        }

        hideKeyboard(getActivity());
    }

    /**
     * Page layouts: closed is [themes, artists]; open under THEMES_ID is [themes, section,
     * artists]; open under any other parent is [themes, artists, section].
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Latest search text, passed to list pages whenever the pager asks for their positions.
         */
        String searchWord;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * True only for a swipe from the open section back to its parent list: 1 to 0 under
         * themes, 2 to 1 otherwise.
         */
        public boolean shouldClose(int lastPosition, int position) {
            if (!sectionIsOpen) {
                return false;
            }

            if (parentId == THEMES_ID) {
                return lastPosition == 1 && position == 0;
            }

            return lastPosition == 2 && position == 1;
        }

        /**
         * With no section open, list pages keep position 0 (themes) or 1 (other parent) and take
         * the current search word; anything else, including every page while a section is open,
         * returns POSITION_NONE and is rebuilt by the pager.
         */
        @Override
        public int getItemPosition(Object object) {
            if (!sectionIsOpen && object instanceof FeedPageFragment) {
                FeedPageFragment feedPageFragment = (FeedPageFragment)object;
                feedPageFragment.setSearch(searchWord);

                if (feedPageFragment.parentId == THEMES_ID) {
                    return 0;
                } else {
                    return 1;
                }
            }

            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return sectionIsOpen ? 3 : 2;
        }

        /**
         * Example: open under THEMES_ID gives 2; open under ARTIST_ID or closed gives 1.
         */
        public int getCurrentArtistPosition() {
            return sectionIsOpen && parentId == THEMES_ID ? 2 : 1;
        }

        @Override
        public Fragment getItem(int position) {
            if (sectionIsOpen) {
                if (parentId == THEMES_ID) {
                    switch (position) {
                        case 0: return FeedPageFragment.newInstance(THEMES_ID);
                        case 1: return FeedSectionPageFragment.newInstance(sectionId);
                        case 2: return FeedPageFragment.newInstance(ARTIST_ID);
                    }
                } else {
                    switch (position) {
                        case 0: return FeedPageFragment.newInstance(THEMES_ID);
                        case 1: return FeedPageFragment.newInstance(ARTIST_ID);
                        case 2: return FeedSectionPageFragment.newInstance(sectionId);
                    }
                }
            } else {
                switch (position) {
                    case 0: return FeedPageFragment.newInstance(THEMES_ID);
                    case 1: return FeedPageFragment.newInstance(ARTIST_ID);
                }
            }

            // Positions outside the switches fall back to a themes page.
            return FeedPageFragment.newInstance(THEMES_ID);
        }

        /**
         * Returns true if a section was already open, in which case only the ids are replaced, and
         * false if it has just been opened; callers must call notifyDataSetChanged themselves.
         */
        public boolean openSection(int sectionId, int parentId) {
            FeedFragment.this.sectionId = sectionId;
            FeedFragment.this.parentId = parentId;

            if (FeedFragment.this.sectionIsOpen) {
                return true;
            } else {
                FeedFragment.this.sectionIsOpen = true;
                return false;
            }
        }

        /**
         * Only clears the flag; the page disappears once notifyDataSetChanged runs
         * getItemPosition.
         */
        public void closeSection() {
            FeedFragment.this.sectionIsOpen = false;
        }

        public void setSearch(String searchWord) {
            this.searchWord = searchWord;

            // Notifying makes the pager call getItemPosition on each page, which is where the new
            // word reaches existing list pages.
            this.notifyDataSetChanged();
        }
    }

    /**
     * Assigned in onCreateView and removed and cleared in onDestroyView.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;
}
