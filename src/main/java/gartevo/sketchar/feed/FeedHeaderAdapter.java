/*
 * Turns a cursor of rows with a "title" column into a list of checkable text labels, one per row,
 * with exactly one checked position. Each holder reports a tap as its adapter position to the
 * listener given to the constructor. The checked position changes only through setSelected, which
 * rebinds the old and new rows. Every bind moves the shared cursor to the row it reads, so the
 * cursor must stay open and unchanged while the list is shown.
 */
package gartevo.sketchar.feed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import gartevo.sketchar.R;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.OnRecyclerItemClickListener;

public class FeedHeaderAdapter extends RecyclerView.Adapter<FeedHeaderAdapter.ViewHolder> {
    /**
     * Wraps one label and reports each tap as the holder's current adapter position, so the
     * listener gets the row index even after items shift.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckableTextView mTextView;
        /**
         * Filled in by onCreateViewHolder right after construction, not by the constructor.
         */
        OnRecyclerItemClickListener onItemClick;
        public ViewHolder(CheckableTextView v) {
            super(v);
            mTextView = v;
            mTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onItemClick.onClick(getAdapterPosition());
        }
    }

    private Cursor mDataset;
    private OnRecyclerItemClickListener mOnItemClick;
    /**
     * Position of the single checked label; it starts at 0, so the first row shows as checked
     * before any call to setSelected.
     */
    int mClickedId;

    public FeedHeaderAdapter(Cursor filesCursor, OnRecyclerItemClickListener onItemClick){
        mClickedId = 0;
        mOnItemClick = null;
        mDataset = filesCursor;
        mOnItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the cursor, so the list length follows whatever the
        // cursor holds.
        return mDataset.getCount();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Context context = AlbumsHelper.getContextFromView(holder.mTextView);

        // The cursor is shared by every bind, so it has to be moved to this row before any column
        // is read.
        mDataset.moveToPosition(position);

        String name = mDataset.getString(mDataset.getColumnIndex("title"));

        holder.mTextView.setText(name);


        // Setting false on every other row matters because recycled views keep the checked state
        // of the row they showed before.
        if (position == mClickedId){
            holder.mTextView.setChecked(true);
        } else {
            holder.mTextView.setChecked(false);
        }

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.mTextView.getLayoutParams();

        // Only the first label gets the leading banner margin; resetting the others to 0 clears a
        // margin a recycled first-row view would carry over.
        if (position == 0) {
            params.setMarginStart((int) context.getResources().getDimension(R.dimen.main_left_margin_for_banners));
        }else {
            params.setMarginStart(0);
        }

        holder.mTextView.setLayoutParams(params);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view



        CheckableTextView v = (CheckableTextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_fragment_header_item_subcategory, parent, false);

        ViewHolder vh = new ViewHolder(v);
        vh.onItemClick = mOnItemClick;
        return vh;
    }

    public void setSelected(int id){
        int oldId = mClickedId;
        mClickedId = id;
        // Both rows are rebound so one turns checked and the other unchecked; moving from 0 to 3
        // refreshes rows 3 and 0, and passing the current id refreshes that row twice.
        notifyItemChanged(id);
        notifyItemChanged((oldId));
    }


}
