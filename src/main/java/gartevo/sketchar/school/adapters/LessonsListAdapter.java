/*
 * Drives a RecyclerView of school lessons or courses and mixes in synthetic rows that carry
 * negative ids: -1 for a title, -2 for social follow prompts and -3 for a banner row. swapContent
 * builds the row list and hands it to an AsyncListDiffer. getItemViewType maps each row's id and
 * flags to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it. Clicks on dbType 0 rows open ViewLessonActivity, while dbType 1 rows open a nested
 * page through SchoolToMainInterface. The static SchoolLessonsFragment.followClicked, which the
 * follow rows also update, decides whether swapContent inserts follow rows at all.
 */
package gartevo.sketchar.school.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Objects;

import gartevo.sketchar.NavigationHelper;
import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.contests.ContestsListActivity;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.database.table.items.LessonDbItem;
import gartevo.sketchar.base.table.items.SkillDbItem;
import gartevo.sketchar.main.SchoolToMainInterface;
import gartevo.sketchar.main.banner.OfferBannerView;
import gartevo.sketchar.purchase.PaywallActivity;
import gartevo.sketchar.purchase.PaywallBanner;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.remoteconfig.FBConfig;
import gartevo.sketchar.school.SchoolLessonsFragment;
import gartevo.sketchar.school.ViewLessonActivity;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.view.ImageLoadProgressBar;
import gartevo.sketchar.view.L;

public class LessonsListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The same value is passed to ViewHolderFollow.onBind, which uses it to alternate between the
     * two follow prompts.
     */
    public static final int BANNER_FREQUENCY = 6; // banners are shown every BANNER_FREQUENCY rows
    private long freeLessonId;
    /**
     * Only the first constructor sets this flag. It limits the offer and tumbler banners to lists
     * of a single course's lessons.
     */
    private boolean isLessonsOfOneCourse = false;
    /**
     * The list is diffed off the main thread. Rows count as the same item when their ids match,
     * and as unchanged when equals holds. Because every follow marker shares id -2, the diff can
     * match any follow marker to any other.
     */
    private AsyncListDiffer<LessonDbItem> mDiffer = new AsyncListDiffer(this, new DiffUtil.ItemCallback() {

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return contentsEqual((LessonDbItem) oldItem, (LessonDbItem) newItem);
        }

        public boolean contentsEqual(LessonDbItem oldItem, LessonDbItem newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return idsEqual((LessonDbItem) oldItem, (LessonDbItem) newItem);
        }

        public boolean idsEqual(LessonDbItem oldItem, LessonDbItem newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
    });
    /**
     * 0 marks lesson rows and 1 marks rows that open a school page. Each ViewHolder gets a copy on
     * bind, and its click handler reads that copy.
     */
    int dbType;
    String header = "";
    /**
     * An empty title means no title row is added; only the first constructor sets a title.
     */
    String title = "";
    /**
     * Only the second constructor sets this. ViewHolder clicks on dbType 1 rows call through it.
     */
    SchoolToMainInterface schoolToMainInterface;
    ArrayList<Long> bannerBlockedLessons;
    int freeLessonPosition = 200;

    /**
     * header and title must be assigned before swapContent, because swapContent calls needTitle to
     * decide whether to prepend the title row.
     */
    public LessonsListAdapter(FragmentManager childFragmentManager, ArrayList<LessonDbItem> items, int dbType, String header, String title) {
        this.isLessonsOfOneCourse = true;
        this.dbType = dbType;
        this.childFragmentManager = childFragmentManager;
        this.header = header;
        this.title = title;
        swapContent(items, false);
    }

    FragmentManager childFragmentManager;
    public static final String EXTRA_FOLLOW_CLICKED = "extra_follow_clicked_int";

    /**
     * Used where no title row is wanted: title stays empty, so swapContent adds follow and banner
     * rows but no title.
     */
    public LessonsListAdapter(FragmentManager childFragmentManager, ArrayList<LessonDbItem> items, int dbType, SchoolToMainInterface schoolToMainInterface) {
        this.dbType = dbType;
        this.childFragmentManager = childFragmentManager;
        this.schoolToMainInterface = schoolToMainInterface;
        swapContent(items, false);
    }

    @Override
    public int getItemViewType(int position) {
        LessonDbItem item = mDiffer.getCurrentList().get(position);
        // negative ids mark the title, follow and paywall rows
        Long id = item.getId();
        // The marker ids map to view types: title -1 to 0, follow -2 to 3, banner -3 to 4.
        if (id == -1) return 0;
        if (id == -2) return 3;

        if (id == -3) return 4;


        // Real rows map as follows: favourite course 6, other course 5, plain lesson 1. Type 1
        // takes the default branch in onCreateViewHolder.
        return item.is_course() ? (item.is_favourite() ? 6 : 5) : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup convertView;
        // Each view type needs its own holder class because their bound views differ. The lesson
        // and course layouts share ViewHolder, whose optional views cover the differences.
        switch (viewType) {
            case 0:
                convertView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.school_lesson_item_title, parent, false);
                return new ViewHolderTitle(convertView);
            case 3:
                convertView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.school_lesson_item_follow, parent, false);
                return new ViewHolderFollow(convertView);
            case 2:
                convertView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.school_lesson_item_free, parent, false);
                return new ViewHolder(convertView);
            case 6:
                convertView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.school_lesson_item_course_fav, parent, false);
                return new ViewHolder(convertView);
            case 5:
                convertView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.school_lesson_item_course, parent, false);
                return new ViewHolder(convertView);
            case 4:
                convertView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.school_lesson_item_paywall, parent, false);
                return new ViewHolderPaywall(convertView);
            default:
                convertView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.school_lesson_item, parent, false);
                return new ViewHolder(convertView);
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The context is taken from the row view so that skill levels, display metrics and strings
        // come from the hosting screen.
        final Context context = AlbumsHelper.getContextFromView(holder.itemView);


        if (holder instanceof ViewHolder) {
            final ViewHolder holderStruct = (ViewHolder) holder;

            L.d("getLessonPosition", "pos:" + position);
            // Only ViewHolder rows get lesson data. Every other holder type takes one of the
            // branches below.
            if (position >= 0) {
                final DisplayMetrics dm = context.getResources().getDisplayMetrics();

                final LessonDbItem lesson = mDiffer.getCurrentList().get(position);

                String title = lesson.getTitle();
                holderStruct.titleView.setText(title.trim());
                if (holderStruct.subtitleView != null) {
                    // The title's line count is known only after layout, so the subtitle is sized
                    // in a posted runnable rather than here.
                    holderStruct.titleView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The title and subtitle share a line budget of 3 for lessons and 4
                            // otherwise. For a lesson whose title wraps to 2 lines, the subtitle
                            // gets 1 line; at 3 or more title lines it is hidden.
                            int lines = dbType == 0 ? 3 : 4;
                            lines = lines - holderStruct.titleView.getLineCount();
                            if (lines > 0) {
                                holderStruct.subtitleView.setVisibility(View.VISIBLE);
                                holderStruct.subtitleView.setMaxLines(lines);
                            }
                            else {
                                holderStruct.subtitleView.setVisibility(View.GONE);
                            }
                            holderStruct.subtitleView.setText(lesson.getSubtitle());
                        }
                    });

                }


                if (holderStruct.skillView != null) {
                    // Skill levels are read from the database on each bind, and the first level
                    // whose id matches the lesson's skill level is used.
                    ArrayList<SkillDbItem> skillLvls = SketchARDatabaseHelper.getInstanceToRead(context).getSkillLvls();
                    if (skillLvls != null) {
                        for (SkillDbItem skillDbItem : skillLvls) {
                            if (skillDbItem.getId() == lesson.getSkill_level_id()) {
                                holderStruct.skillView.setText(skillDbItem.getName());
                                holderStruct.skillView.setTextColor(skillDbItem.getColor());

                                GradientDrawable shape =  new GradientDrawable();
                                shape.setColor(Color.TRANSPARENT);
                                // Sizes are in dp scaled by screen density: at density 2.0 the
                                // corner radius is 24 px and the outline 2 px wide, drawn in the
                                // level's colour.
                                shape.setCornerRadius(12 * dm.density);
                                shape.setStroke((int)(1 * dm.density), skillDbItem.getColor());
                                holderStruct.skillView.setBackground(shape);
                                break;
                            }
                        }
                    }

                }
                holderStruct.lessonId = lesson.getId();


                final boolean purchased;
                // The assignment stores the adapter's dbType in the holder so that onClick later
                // knows which kind of screen to open.
                if ((holderStruct.dbType = dbType) == 0) {
                    String product_id = lesson.getProduct_id();
                    String set_product_id = lesson.getSet_product_id();

                    // A lesson counts as purchased if all lessons are free or if either its own
                    // product or its set product is owned.
                    purchased = BaseApplication.allLessonsIsFree || Products.PRODUCTS.isPurchased(product_id) || Products.PRODUCTS.isPurchased(set_product_id);
                }
                else {
                    if (holderStruct.lessonCount != null)
                        holderStruct.lessonCount.setText(context.getText(R.string.lessons_count_title).toString().replaceAll("%d", lesson.getLessonCount().toString()));
                    purchased = false;
                }

                boolean open_all = !lesson.getLocked();
                // The subscription state combines with the other grounds below. Any single one of
                // them unlocks the row.
                boolean subs_status = NavigationHelper.boughtState.getValue();

                boolean isOnboardingCourse = false;


                if (dbType == 0) {
                    // The onboarding favourite lists are stored in Hawk. They count only in
                    // AppGallery builds, matched against this row's id: lesson ids when dbType is
                    // 0, category ids otherwise.
                    ArrayList<Long> extra_favourite_lessons = Hawk.get("onboarding_extra_favourite_lessons");
                    boolean hasLesson = extra_favourite_lessons != null && BaseActivity.isAppGalleryVersion && extra_favourite_lessons.contains(holderStruct.lessonId);
                    isOnboardingCourse = hasLesson;

                }
                else {
                    ArrayList<Long> extra_favourite_categories = Hawk.get("onboarding_extra_favourite_categories");
                    boolean has_favourite_category = extra_favourite_categories != null && BaseActivity.isAppGalleryVersion && extra_favourite_categories.contains(holderStruct.lessonId);
                    isOnboardingCourse = has_favourite_category;
                }

                // unLocked is true if the lesson is not locked, is purchased, is covered by a
                // subscription, or is an onboarding favourite.
                holderStruct.unLocked = open_all || purchased || subs_status || isOnboardingCourse;



                if (holderStruct.block != null) {
                    if (dbType == 0) {
                        // For lessons, the lock overlay shows only when the row is neither
                        // unlocked nor free for everyone.
                        holderStruct.block.setVisibility((holderStruct.unLocked || BaseApplication.allLessonsIsFree) ? View.GONE : View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the overlay's space in non-lesson
                        // layouts, so those rows keep their size.
                        holderStruct.block.setVisibility(View.INVISIBLE);
                    }
                }


                ImageRequest request;

                Uri path = Uri.parse(lesson.getImage_url());

                // Decoding is capped at a square the width of the screen, for example 1080 × 1080
                // on a 1080 px wide display.
                request = ImageRequestBuilder
                        .newBuilderWithSource(path)
                        .setResizeOptions(new ResizeOptions(dm.widthPixels, dm.widthPixels))
                        .build();
                // Passing the old controller lets Fresco reuse it when a recycled row is rebound.
                // Tap-to-retry pairs with the retry image set up in the ViewHolder constructor.
                holderStruct.mImageView.setController(Fresco.newDraweeControllerBuilder()
                        .setTapToRetryEnabled(true)
                        .setUri(path)
                        .setImageRequest(request)
                        .setOldController(holderStruct.mImageView.getController())
                        .build());
                holderStruct.mImageView.setEnabled(true);

                // Extra preview images exist only in some layouts, so they are set only when the
                // optional view was bound.
                if (holderStruct.mImageView2 != null) {
                    holderStruct.mImageView2.setImageURI(Uri.parse(lesson.getImage_url2()));
                }

                if (holderStruct.mImageView3 != null) {
                    holderStruct.mImageView3.setImageURI(Uri.parse(lesson.getImage_url3()));
                }

            }
        } else if (holder instanceof ViewHolderTitle) {
            ViewHolderTitle holderStruct = (ViewHolderTitle) holder;
            holderStruct.titleView.setText(this.title);
        } else if (holder instanceof ViewHolderFollow) {
            ((ViewHolderFollow) holder).onBind(position, BANNER_FREQUENCY);

        } else if (holder instanceof ViewHolderPaywall) {
            ViewHolderPaywall holderStruct = (ViewHolderPaywall) holder;
            // The offer and tumbler banners may appear only in a single course's lesson list. The
            // paywall banner may also appear in dbType 1 lists.
            holderStruct.rightPlaceForOffer = isLessonsOfOneCourse;
            holderStruct.rightPlaceForPaywall = (dbType == 1) || (dbType == 0 && isLessonsOfOneCourse);
            holderStruct.rightPlaceForTumblerBanner = isLessonsOfOneCourse;
            // refresh runs again whenever the row is attached, in onViewAttachedToWindow.
            holderStruct.refresh();
        }

    }

    @Override
    public int getItemCount() {
        // Right after swapContent, this can still report the previous list until the asynchronous
        // diff finishes.
        return mDiffer.getCurrentList().size();
    }

    boolean needTitle() {
        return !title.equals("");
    }


    /**
     * An inner class, because its clicks need the adapter's schoolToMainInterface.
     */
    public class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        @Nullable
        @BindView(R.id.lesson_image2)
        SimpleDraweeView mImageView2;
        public int dbType;
        @Nullable
        @BindView(R.id.lesson_image3)
        SimpleDraweeView mImageView3;
        @Nullable
        @BindView(R.id.lesson_skill_lvl)
        TextView skillView;
        @Nullable
        @BindView(R.id.lesson_count)
        TextView lessonCount;
        @BindView(R.id.lesson_image)
        SimpleDraweeView mImageView;
        @BindView(R.id.lesson_title)
        TextView titleView;
        @Nullable
        @BindView(R.id.lesson_subtitle)
        TextView subtitleView;
        @Nullable
        @BindView(R.id.lesson_block)
        View block;

        private long lessonId;
        /**
         * Set on every bind from lock, purchase, subscription and onboarding state.
         */
        public boolean unLocked = true;

        public ViewHolder(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            final Context context = AlbumsHelper.getContextFromView(itemView);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            // The progress indicator is built in the app's blue with one twentieth of the screen
            // width, for example 54 px on a 1080 px screen.
            ImageLoadProgressBar progressBar = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), dm.widthPixels / 20);
            mImageView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                    .setProgressBarImage(progressBar)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .build());
            // All tappable parts of the row route to onClick and open the same target.
            mImageView.setOnClickListener(this);
            titleView.setOnClickListener(this);
            if (subtitleView != null)
                subtitleView.setOnClickListener(this);
            if (mImageView2 != null)
                mImageView2.setOnClickListener(this);
            if (mImageView3 != null)
                mImageView3.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // Returns early when isClickSafe reports false, so the row opens nothing.
            if (!isClickSafe()) return;
            if (dbType == 1) {
                // Opens the nested page for this row's id through the interface passed to the
                // second constructor.
                schoolToMainInterface.addSchoolPage(lessonId);
            } else {
                ViewLessonActivity.startActivity((BaseActivity) AlbumsHelper.getContextFromView(v), lessonId, ViewLessonActivity.FROM_LESSONLIST);
            }
        }

    }

    /**
     * Holds the banner row. Up to three banners share this slot, and refresh picks which of them
     * show.
     */
    public static class ViewHolderPaywall extends BaseViewHolder {

        @BindView(R.id.school_paywall_banner)
        PaywallBanner paywallBanner;
        @BindView(R.id.school_offer_banner)
        OfferBannerView bannerOffer;
        @BindView(R.id.purchase_banner)
        View purchaseBanner;
        @BindView(R.id.school_tumbler_banner)
        View tumblerBanner;
        @BindView(R.id.purchase_banner_background)
        ImageView purchaseBannerBackground;
        @BindView(R.id.purchase_banner_title)
        TextView purchaseBannerTitle;
        @BindView(R.id.purchase_banner_switch)
        SwitchCompat purchaseBannerSwitch;
        @BindView(R.id.purchase_banner_subtitle)
        View purchaseBannerSubtitle;

        public int type;
        /**
         * The adapter sets these placement flags before each refresh.
         */
        public boolean rightPlaceForPaywall;
        public boolean rightPlaceForOffer;
        public boolean rightPlaceForTumblerBanner;


        public ViewHolderPaywall(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }

        /**
         * The remote config value picks the purchase banner variant. "old" hides the purchase
         * banner views, and any unknown value falls back to variant 1.
         */
        private void updateContestBannerFromConfig() {
            switch (FBConfig.contestPurchaseBannerType) {
                case "1":
                    purchaseBannerBackground.setImageResource(R.drawable.contest_purchase_banner_1_background);
                    purchaseBannerTitle.setText(R.string.banner_purchase_title_1);
                    break;
                case "2":
                    purchaseBannerBackground.setImageResource(R.drawable.contest_purchase_banner_2_background);
                    purchaseBannerTitle.setText(R.string.banner_purchase_title_2);
                    break;
                case "3":
                    purchaseBannerBackground.setImageResource(R.drawable.contest_purchase_banner_3_background);
                    purchaseBannerTitle.setText(R.string.banner_purchase_title_3);
                    break;
                case "old":
                    purchaseBanner.setVisibility(View.GONE);
                    purchaseBannerTitle.setVisibility(View.GONE);
                    purchaseBannerSwitch.setVisibility(View.GONE);
                    purchaseBannerSubtitle.setVisibility(View.GONE);
                    break;
                default:
                    purchaseBannerBackground.setImageResource(R.drawable.contest_purchase_banner_1_background);
                    purchaseBannerTitle.setText(R.string.banner_purchase_title_1);
                    break;
            }
        }

        /**
         * Rebuilds the banner state each time the row is bound or attached, so it follows changes
         * in offers and purchases.
         */
        public void refresh() {
            final Context activityContext =  AlbumsHelper.getContextFromView(purchaseBanner);
            // The switch starts unchecked on each refresh, so it does not stay checked after a
            // tap.
            purchaseBannerSwitch.setChecked(false);


            // Order matters. The offer banner gets its placement first, because the paywall
            // banner's placement depends on whether the offer is active.
            bannerOffer.updateRightPlace(rightPlaceForOffer);
            paywallBanner.setRightPlace(!bannerOffer.isActive() && rightPlaceForPaywall);
            boolean paywallIsActive = paywallBanner.updateVisibility();


            // The tumbler banner shows only when neither the offer nor the paywall is active,
            // there is no subscription, and the placement flag allows it.
            boolean contestVisible = !bannerOffer.isActive() && !paywallIsActive && !NavigationHelper.boughtState.getValue() && rightPlaceForTumblerBanner;
            tumblerBanner.setVisibility(contestVisible ? View.VISIBLE : View.GONE);

            View.OnClickListener purchaseBannerOnCheck = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    purchaseBannerSwitch.setChecked(true);
                    ((BaseActivity) activityContext).mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activityContext instanceof Activity) {
                                PaywallActivity.startActivity((Activity) activityContext, 26);
                            }
                        }
                    }, 200);
                }
            };

            purchaseBanner.setOnClickListener(purchaseBannerOnCheck);
            purchaseBannerTitle.setOnClickListener(purchaseBannerOnCheck);
            purchaseBannerSwitch.setOnClickListener(purchaseBannerOnCheck);

            // The config variant is applied last, so the "old" setting can hide the purchase views
            // that the code above has just wired up.
            updateContestBannerFromConfig();
        }
    }



    /**
     * Shows one of two follow prompts: type 0 for Instagram and type 1 for TikTok. The persisted
     * click state decides which prompt shows, or whether it shows at all.
     */
    public static class ViewHolderFollow extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.lesson_title)
        TextView title;
        @BindView(R.id.follow_image)
        ImageView image;
        @BindView(R.id.follow_bg)
        View bg;

        public static final int BANNER_FREQUENCY_LESSONS = 6;
        public static final int BANNER_FREQUENCY_CONTESTENTRY = 5;
        public static final int BANNER_FREQUENCY_CONTEST = 6;

        /**
         * Set in onBind and read by onClick to pick the link to open and the click state to store.
         */
        public int type = 0;

        public ViewHolderFollow(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }



        /**
         * followClicked 0 means neither prompt has been tapped, 1 that Instagram was tapped, 2
         * that TikTok was tapped, and 3 that both were.
         */
        public void onBind(int position, int banner_frequency) {

            switch (SchoolLessonsFragment.followClicked) {
                case 0:
                    // Before any tap, prompts alternate with position. With a frequency of 6,
                    // position 6 gives type 1 and position 12 gives type 0.
                    type = (position / banner_frequency) % 2;
                    break;
                case 1:
                    type = 1;
                    break;
                case 2:
                default:
                    type = 0;
                    break;
            }

            if (type == 0) {
                title.setText(R.string.follow_instagram);
                image.setImageResource(R.drawable.instagram_icon);
                bg.setBackgroundResource(R.drawable.instagram_bg);
            } else {
                title.setText(R.string.follow_tiktok);
                image.setImageResource(R.drawable.tiktok_icon);
                bg.setBackgroundColor(bg.getContext().getResources().getColor(R.color.black));
            }

            // Rows bound before a reload can still see state 3. Those rows are hidden, while
            // swapContent stops adding follow markers from then on.
            if (SchoolLessonsFragment.followClicked == 3 ) {
                itemView.setVisibility(View.GONE);
            }
        }


        @Override
        public void onClick(View v) {

            SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(v.getContext());

            // The stored value is read again, in case the static copy is out of date.
            SchoolLessonsFragment.followClicked = sharedPref.getInt(EXTRA_FOLLOW_CLICKED, 0);
            // The first tap stores which prompt was used, so the other prompt shows next. Any
            // later tap stores 3, which hides follow rows.
            if (SchoolLessonsFragment.followClicked == 0) {
                if (type == 0)
                    sharedPref.edit().putInt(EXTRA_FOLLOW_CLICKED, 1).apply();
                else
                    sharedPref.edit().putInt(EXTRA_FOLLOW_CLICKED, 2).apply();
            }
            else {
                sharedPref.edit().putInt(EXTRA_FOLLOW_CLICKED, 3).apply();
            }

            // apply updates the in-memory preferences at once, so this read already sees the value
            // just written.
            SchoolLessonsFragment.followClicked = sharedPref.getInt(EXTRA_FOLLOW_CLICKED, 0);


            // The host screen reloads so its list is rebuilt with the new follow state.
            if (v.getContext() instanceof  SchoolToMainInterface) {
                ((SchoolToMainInterface)v.getContext()).reloadSchool();
            }
            if (v.getContext() instanceof  ContestsListActivity) {
                ((ContestsListActivity)v.getContext()).reloadContests();
            }

            Uri uri = Uri.parse(type == 0 ? "https://www.instagram.com/example_studio" :"https://www.tiktok.com/@example_studio");

            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

            // Setting the package opens the profile in the social app itself.
            likeIng.setPackage(type == 0 ? "com.instagram.android" : "com.zhiliaoapp.musically");


            try {
                v.getContext().startActivity(likeIng);

            } catch (ActivityNotFoundException e) {
                // If that app is not installed, the profile opens through a plain view intent,
                // which does not target any app.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(type == 0 ? "http://instagram.com/example_studio" :"https://www.tiktok.com/@example_studio")));
            }
        }
    }


    public static class ViewHolderTitle extends BaseViewHolder {

        @BindView(R.id.lesson_title)
        TextView titleView;

        public ViewHolderTitle(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds the displayed list from a copy of the lessons. Follow markers go in first, then the
     * title row and banner row are prepended. swapban suppresses the banner row, which is added
     * only in Play builds.
     */
    public void swapContent(ArrayList<LessonDbItem> lessons, boolean swapban) {

        ArrayList<LessonDbItem> copy = new ArrayList<>();
        copy.addAll(lessons);

        if (SchoolLessonsFragment.followClicked < 3) {

            // The bound is re-read as the copy grows. With 13 lessons, markers go in at 6 and then
            // 12, and the loop stops at 15 items. With 5 lessons no marker is added.
            for (int i = 1; i <= copy.size() / BANNER_FREQUENCY; i++) {
                copy.add(i * BANNER_FREQUENCY, new LessonDbItem(-2));
            }
        }

        if (needTitle()) {
            // With a title, the banner row goes right after it at index 1; without one, it goes at
            // index 0.
            copy.add(0, new LessonDbItem(-1));
            if (!swapban && BaseActivity.isPlayVersion) {
                copy.add(1, new LessonDbItem(-3));
            }
        }
        else {
            if (!swapban && BaseActivity.isPlayVersion) {
                copy.add(0, new LessonDbItem(-3));
            }
        }

        // The differ applies the new list asynchronously and notifies this adapter of inserts,
        // moves and removals.
        mDiffer.submitList(copy);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // Banner rows are refreshed when they scroll back into view, because purchase and offer
        // state may have changed since they were bound.
        if (holder instanceof  ViewHolderPaywall) {
            ((ViewHolderPaywall)holder).refresh();
        }
        super.onViewAttachedToWindow(holder);
    }
}
