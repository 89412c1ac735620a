/*
 * Shows contests from a database cursor as RecyclerView rows, each with a name, a view count, a
 * thumbnail and a shadow overlay when the user's access level is below the contest's. Binding
 * moves the shared cursor to the row's position and reads its columns by name. The holder keeps
 * the contest id and access level so that a row click can pass them to ChooseActivity. swapCursor
 * replaces the data and redraws every row, and this adapter never closes a cursor.
 */
package gartevo.sketchar.contests;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.hawk.Hawk;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;

public class ContestChooseAdapter extends RecyclerView.Adapter<ContestChooseAdapter.ViewHolder> {
    Cursor contests;
    public ContestChooseAdapter(Cursor contests) {
        this.contests = contests;
    }

    @Override
    public int getItemCount(){
        // The cursor must be set before the list asks for its size.
        return contests.getCount();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // One cursor serves all rows, so it is moved to this position before any column is read.
        contests.moveToPosition(position);
        holder.contestTitle.setText(contests.getString(contests.getColumnIndex("name")));
        holder.contestId = contests.getInt(contests.getColumnIndex("_id"));
        String viewtextTag = AlbumsHelper.getContextFromView(holder.contestTitle).getResources().getString(R.string.contest_views_label);
        // The raw views_count string is shortened and the localized label is appended.
        holder.contestViewtext.setText(ContestActivity.getShortLikesCount(contests.getString(contests.getColumnIndex("views_count"))) + viewtextTag);
        String url = contests.getString(contests.getColumnIndex("url"));
        // Only a non-empty URL is loaded into the thumbnail.
        if(url != null && ! url.equals("")) {
            Uri uri = Uri.parse(url);
            holder.contestSmallImage.setImageURI(uri);
        }
        holder.contestAccessLvl =   contests.getInt(contests.getColumnIndex("access_level"));
        // Without an extra access level, an unlocked purchase counts as level 1.
        int productsAccesslvl = Hawk.get("extra_access_lvl", 0);
        // For example, a stored level of 0 with the purchase unlocked gives 1, while a stored
        // level of 2 stays 2 whatever the purchase state.
        productsAccesslvl = productsAccesslvl == 0 && Products.PRODUCTS.isUnlocked() ? 1 : productsAccesslvl;
        // With level 1 and a contest needing 2, the shadow shows. INVISIBLE keeps the overlay's
        // space in the layout.
        if(productsAccesslvl >= holder.contestAccessLvl){
            holder.shadow.setVisibility(View.INVISIBLE);
        } else{
            holder.shadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.contests_chooser_item, parent, false);
        // Each row takes the layout manager's width and keeps the inflated height. This assumes
        // the parent is a RecyclerView with a layout manager.
        view.setLayoutParams(new RecyclerView.LayoutParams(((RecyclerView)parent).getLayoutManager().getWidth(), view.getLayoutParams().height));
        return new ViewHolder(view);
    }

    public void swapCursor(Cursor cursor){
        this.contests = cursor;
        this.notifyDataSetChanged();
    }


    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener{
        @BindView(R.id.contest_title)
        TextView contestTitle;
        @BindView(R.id.contest_small_image)
        SimpleDraweeView contestSmallImage;
        @BindView(R.id.contest_viewtext)
        TextView contestViewtext;
        @BindView(R.id.contest_getpro_shadow)
        View shadow;

        /**
         * Stays -1 until the holder is first bound.
         */
        int contestId = -1;
        public int contestAccessLvl;
        public ViewHolder(ViewGroup row) {
            super(row);
            ButterKnife.bind(this, row);
            // Thumbnails fill their view with center cropping rather than keeping the default
            // scaling.
            GenericDraweeHierarchy draweeHierarchy = GenericDraweeHierarchyBuilder
                    .newInstance(AlbumsHelper.getContextFromView(contestTitle).getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            contestSmallImage.setHierarchy(draweeHierarchy);
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A click is ignored unless the base holder reports it safe.
            if(isClickSafe()) {
                Context contex = AlbumsHelper.getContextFromView(this.contestTitle);
                // Only a ChooseActivity host receives the chosen contest.
                if(contex instanceof ChooseActivity){
                    ((ChooseActivity)contex).chooseContest(contestId, contestAccessLvl);
                }
            }
        }
    }
}
