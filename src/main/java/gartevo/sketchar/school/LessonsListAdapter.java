/*
 * Shows a cursor of lessons or categories as a RecyclerView list with four row kinds: an optional
 * header title (view type 0), plain lesson rows (1), highlighted free-lesson rows (2), and follow
 * rows (3) placed every seven positions while followClicked is below 3. getItemViewType and
 * onBindViewHolder use the same arithmetic to turn an adapter position into a cursor row, and each
 * moves the one shared cursor before reading it. Lesson holders open a lesson or a school page
 * when clicked, and follow holders record the click and launch a social app.
 */
package gartevo.sketchar.school;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.hints.PopupManager;
import gartevo.sketchar.main.SchoolToMainInterface;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.view.ImageLoadProgressBar;

public class LessonsListAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    /**
     * Default shared-preferences key for follow clicks: 1 after a first click on a type 0 row, 2
     * after a first click on a type 1 row, 3 after any later click.
     */
    public static final String EXTRA_FOLLOW_CLICKED = "extra_follow_clicked_int";
    /**
     * dbType 0 reads the title and subtitle columns and turns on per-lesson purchase and
     * free-lesson checks. Any other value reads name and description, and dbType 1 also enables
     * the lesson-4 free row and page navigation on click.
     */
    int dbType;

    Cursor lessonsCursor;
    /**
     * Column indices are resolved once in the constructor; getColumnIndex gives -1 for a column
     * the cursor lacks.
     */
    int idIndex;
    int titleIndex;
    int descrIndex;
    int imageIndex;
    int lockedIndex;
    int freeLessonPosition = 200;
    int prevPos = 0;
    String title;
    /**
     * 0 alternates follow-row types, 1 and 2 fix a single type, and 3 or more removes follow rows
     * from the count and the mapping.
     */
    int followClicked;
    private int freeLessonId;
    /**
     * Must be non-null, because size() and contains() are called on it during type lookup and
     * binding.
     */
    ArrayList<Integer> bannerBlockedLessons;

    public LessonsListAdapter(Cursor lessonsCursor, int dbType, String title, int freeLessonId, ArrayList<Integer> bannerBlockedLessons, int followClicked) {
        this.lessonsCursor = lessonsCursor;
        this.dbType = dbType;
        this.freeLessonId = freeLessonId;
        this.bannerBlockedLessons = bannerBlockedLessons;
        this.followClicked = followClicked;
        this.title = title;

        // Only _id, image_url and locked have the same name in both schemas.
        if (dbType != 0) {
            idIndex = lessonsCursor.getColumnIndex("_id");
            titleIndex = lessonsCursor.getColumnIndex("name");
            descrIndex = lessonsCursor.getColumnIndex("description");
            imageIndex = lessonsCursor.getColumnIndex("image_url");
            lockedIndex = lessonsCursor.getColumnIndex("locked");
        } else {
            idIndex = lessonsCursor.getColumnIndex("_id");
            titleIndex = lessonsCursor.getColumnIndex("title");
            descrIndex = lessonsCursor.getColumnIndex("subtitle");
            imageIndex = lessonsCursor.getColumnIndex("image_url");
            lockedIndex = lessonsCursor.getColumnIndex("locked");
        }

    }



    /**
     * Arithmetic example for 20 lessons with follow rows on: with no title this gives 20 + 0 +
     * (19/6 + 1) = 24; with a title, 20 + 1 + 19/6 = 24. If followClicked is 3 or more, the follow
     * term is 0.
     */
    @Override
    public int getItemCount() {
        // lessons, plus the optional title row, plus a follow row every 7 positions
        return lessonsCursor.getCount() + (needTitle() ? 1 : 0) + (followClicked < 3 ? (lessonsCursor.getCount() - 1) / 6 + (!needTitle() ? 1 : 0) : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With no title and follow rows on, position 0 gives 0-0-(0+1) = -1, position 1 gives row
        // 0, and position 8 gives 8-(1+1) = 6. With a title, position 1 gives row 0 and position 8
        // gives 8-1-1 = 6.
        int cursorPos = position - (needTitle() ? 1 : 0) - (followClicked < 3 ? position / 7 + (!needTitle() ? 1 : 0) : 0);

        int lessonId;

        // Row -1, or a row past the end, gets lessonId 0, so no column is read from a missing row.
        if (cursorPos != -1) {
            lessonsCursor.moveToPosition(cursorPos);

            if (!lessonsCursor.isAfterLast())
                lessonId = lessonsCursor.getInt(idIndex);
            else {
                lessonId = 0;
            }
        } else {
            lessonId = 0;
        }

        // The checks run in order: position 0 with a title is the header, then every multiple of 7
        // is a follow row (its looked-up lessonId is ignored), and only after that do the
        // free-lesson rules apply.
        if (position == 0 && needTitle()) {
            return 0;
        } else if (position % 7 == 0 && followClicked < 3) {
            return 3;
        } else if (lessonId == 4 && dbType == 1 && bannerBlockedLessons.size() > 0 && freeLessonId != 0 &&
                !Products.PRODUCTS.isUnlocked()) {
            return 2;
        } else if (lessonId == freeLessonId && dbType == 0 && !Products.PRODUCTS.isUnlocked()) {
            // Recording the position is a side effect of the type lookup.
            freeLessonPosition = position;
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * title must be non-null, or equals throws a NullPointerException.
     */
    boolean needTitle() {
        return !title.equals("");
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holderBase, int position) {
        Context context = AlbumsHelper.getContextFromView(holderBase.itemView);
        prevPos = position;

        ViewHolder holder;
        if (holderBase instanceof ViewHolder) {
            holder = (ViewHolder) holderBase;

            // Same mapping as getItemViewType. A negative row returns without binding anything.
            int realPos = position - (needTitle() ? 1 : 0) - (followClicked < 3 ? position / 7 + (!needTitle() ? 1 : 0) : 0);
            if (realPos < 0) {
                return;
            }

            lessonsCursor.moveToPosition(realPos);

            String lessonTitle = lessonsCursor.getString(titleIndex);
            holder.titleView.setText(lessonTitle.trim());

            final ViewHolder finalHolder = holder;
            // The title's line count is only known after layout, so it is read 200 ms later. The
            // subtitle then gets what is left of a six-line budget: a two-line title leaves 4, and
            // a title of six or more lines leaves the subtitle limit unchanged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int lines = finalHolder.titleView.getLineCount();
                    if (6 - lines > 0)
                        finalHolder.subtitleView.setMaxLines(6 - lines);
                }
            }, 200);

            String lessonDescription = lessonsCursor.getString(descrIndex);
            holder.subtitleView.setText(lessonDescription.trim());

            holder.lessonId = lessonsCursor.getInt(idIndex);

            holder.dbType = dbType;

            // Only dbType 0 rows have product_id and set_product_id; buying either the lesson or
            // its set counts as purchased.
            boolean purchased = false;
            if (dbType == 0) {
                String productId = lessonsCursor.getString(lessonsCursor.getColumnIndex("product_id"));
                String setId = lessonsCursor.getString(lessonsCursor.getColumnIndex("set_product_id"));
                if (BaseApplication.allLessonsIsFree || Products.PRODUCTS.isPurchased(productId) || Products.PRODUCTS.isPurchased(setId))
                    purchased = true;
            }

            boolean wasntLocked = lessonsCursor.getInt(lockedIndex) == 0;
            boolean isPurchased = Products.PRODUCTS.isUnlocked();
            boolean bannerBlocked = bannerBlockedLessons.contains(holder.lessonId);

            // Ids stored in Hawk (lessons for dbType 0, categories otherwise) count as opened, but
            // only while BaseActivity.isAppGalleryVersion is set.
            boolean openedByFollowLesson = false;

            if (dbType == 0) {
                ArrayList<Integer> openedLessons = Hawk.get("onboarding_extra_favourite_lessons");
                if (openedLessons != null && BaseActivity.isAppGalleryVersion) {
                    openedByFollowLesson = openedLessons.contains(holder.lessonId);
                }
            } else {
                ArrayList<Integer> openedCategories = Hawk.get("onboarding_extra_favourite_categories");
                if (openedCategories != null && BaseActivity.isAppGalleryVersion) {
                    openedByFollowLesson = openedCategories.contains(holder.lessonId);
                }
            }


            // The block overlay hides if the lesson is neither banner-blocked nor locked, or if
            // any purchase, full unlock, follow opening or the all-free flag applies. For example,
            // a locked lesson with none of these keeps the overlay visible.
            boolean shouldBeUnblocked = (!bannerBlocked && wasntLocked) || purchased || isPurchased || openedByFollowLesson;
            holder.block.setVisibility(shouldBeUnblocked || BaseApplication.allLessonsIsFree ? View.GONE : View.VISIBLE);

            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            // The image is decoded to at most the screen width on both sides, and setOldController
            // lets Fresco reuse the recycled view's controller.
            Uri uri = Uri.parse(lessonsCursor.getString(imageIndex));
            ImageRequest req = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(displaymetrics.widthPixels, displaymetrics.widthPixels))
                    .build();
            DraweeController c2 = Fresco.newDraweeControllerBuilder().setTapToRetryEnabled(true)
                    .setUri(uri)
                    .setImageRequest(req)
                    .setOldController(holder.mImageView.getController())
                    .build();

            holder.mImageView.setController(c2);

            holder.mImageView.setEnabled(true);

            // The pulse animation is skipped when the layout has no green circle or the Espresso
            // test flag is set.
            if (holder.greenCircle != null && !BaseApplication.isInTestEspresso) {

                AnimationSet animSet = new AnimationSet(true);
                Animation a = AnimationUtils.loadAnimation(context, R.anim.green_circle_anim);
                animSet.addAnimation(a);
                holder.greenCircle.startAnimation(animSet);
            }

        } else if (holderBase instanceof ViewHolderTitle) {
            ViewHolderTitle holderTitle = (ViewHolderTitle) holderBase;
            holderTitle.titleView.setText(title);
        } else if (holderBase instanceof ViewHolderFollow) {

            // With 0, the type alternates by position parity. With no title, follow rows are at 0,
            // 7 and 14, so 0 and 14 give type 0 and 7 gives type 1. 1 fixes type 1, and 2 fixes
            // type 0.
            int type = 0;
            switch (followClicked) {
                case 0:
                    type = prevPos % 2;
                    break;
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 0;
                    break;
            }

            ViewHolderFollow holderFollow = (ViewHolderFollow) holderBase;
            // onClick uses the stored type to choose the preference value, the link and the target
            // package.
            holderFollow.type = type;

            if (type == 0) {
                holderFollow.title.setText(R.string.follow_instagram);
                holderFollow.image.setImageResource(R.drawable.instagram_icon);
                holderFollow.bg.setBackgroundResource(R.drawable.instagram_bg);
            } else {
                holderFollow.title.setText(R.string.follow_tiktok);
                holderFollow.image.setImageResource(R.drawable.tiktok_icon);

                holderFollow.bg.setBackgroundColor(context.getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Types 1 and 2 share the ViewHolder class but inflate different layouts; any unknown type
     * falls back to the standard lesson layout.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            ViewGroup inflated = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.school_lesson_item_title, parent, false);
            return new ViewHolderTitle(inflated);
        } else if (viewType == 2) {
            ViewGroup inflated = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.school_lesson_item_free, parent, false);
            return new ViewHolder(inflated);
        } else if (viewType == 3) {
            ViewGroup inflated = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.school_lesson_item_follow, parent, false);
            return new ViewHolderFollow(inflated);
        } else {
            ViewGroup inflated = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.school_lesson_item, parent, false);
            return new ViewHolder(inflated);
        }
    }

    /**
     * greenCircle and freeTitle are null when the inflated layout lacks those views.
     */
    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener {

        @Nullable
        @BindView(R.id.green_circle)
        View greenCircle;


        @BindView(R.id.lesson_image)
        SimpleDraweeView mImageView;

        @BindView(R.id.lesson_title)
        TextView titleView;

        @BindView(R.id.lesson_subtitle)
        TextView subtitleView;

        @BindView(R.id.lesson_block)
        View block;


        @Nullable
        @BindView(R.id.lesson_free)
        TextView freeTitle;

        /**
         * onBindViewHolder sets dbType and lessonId, and onClick uses them to pick the
         * destination.
         */
        public int dbType;
        private int lessonId;

        public ViewHolder(ViewGroup itemView) {
            super(itemView);
            // Binding must happen before the field uses below, which would otherwise find null
            // views.
            ButterKnife.bind(this, itemView);

            Context context = AlbumsHelper.getContextFromView(itemView);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            // The height is half of the screen width minus both margins. For example, (1080 -
            // 2*32) / 2 = 508 px; setLayoutParams below applies it.
            params.height = (int) ((dm.widthPixels - context.getResources().getDimension(R.dimen.main_left_margin_for_text) * 2) / 2f);


            // The progress indicator is a twentieth of the screen width (54 px at 1080), and every
            // image is centred inside without cropping.
            ImageLoadProgressBar progress = new ImageLoadProgressBar(context.getResources().getColor(R.color.sketchar_blue), dm.widthPixels / 20);
            GenericDraweeHierarchy hier = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setProgressBarImage(progress).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setFailureImage(R.drawable.ic_action_broken_image, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.ic_action_refresh, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .build();
            mImageView.setHierarchy(hier);



            mImageView.setOnClickListener(this);
            titleView.setOnClickListener(this);
            subtitleView.setOnClickListener(this);

            mImageView.setLayoutParams(params);

            if (new PopupManager(context).getFreeLessonOnceTried()) {
                if (freeTitle != null) {
                    freeTitle.setText(R.string.new_free_lesson);
                }
            }


        }

        @Override
        public void onClick(View v) {
            // A click acts only when isClickSafe() allows it and the resolved context implements
            // SchoolToMainInterface.
            if (isClickSafe()) {
                Context context = AlbumsHelper.getContextFromView(v);
                if (context instanceof SchoolToMainInterface) {

                    // dbType 1 rows push a school page for this id; other rows cast the context to
                    // BaseActivity and open the lesson.
                    if (dbType == 1) {
                        ((SchoolToMainInterface)context).addSchoolPage(lessonId);
                    } else {
                        ViewLessonActivity.startActivity((BaseActivity)context, lessonId);
                    }

                }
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

    public static class ViewHolderFollow extends BaseViewHolder implements View.OnClickListener {

        @BindView(R.id.lesson_title)
        TextView title;

        @BindView(R.id.follow_bg)
        View bg;

        @BindView(R.id.follow_image)
        ImageView image;

        public int type;

        public ViewHolderFollow(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(v.getContext());
            // The first click stores 1 or 2 depending on type, and any click from a nonzero state
            // stores 3, the value at which follow rows disappear.
            int clicked = pref.getInt(EXTRA_FOLLOW_CLICKED, 0);

            if (clicked == 0) {
                if (type == 0) {
                    pref.edit().putInt(EXTRA_FOLLOW_CLICKED, 1).apply();
                } else {
                    pref.edit().putInt(EXTRA_FOLLOW_CLICKED, 2).apply();
                }
            } else {
                pref.edit().putInt(EXTRA_FOLLOW_CLICKED, 3).apply();
            }

            ((SchoolToMainInterface)v.getContext()).reloadSchool();


            // The app is targeted first through setPackage; if no activity can handle that, the
            // catch branch opens a web address with no package.
            Uri uri = Uri.parse(type == 0 ? "https://www.instagram.com/drawing.studio" : "https://vm.tiktok.com/AB1cDE");
            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

            likeIng.setPackage(type == 0 ? "com.instagram.android" : "com.zhiliaoapp.musically");

            try {
                v.getContext().startActivity(likeIng);
            } catch (ActivityNotFoundException e) {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(type == 0 ? "http://instagram.com/drawing.studio" : "https://vm.tiktok.com/AB1cDE")));
            }

        }
    }

}
