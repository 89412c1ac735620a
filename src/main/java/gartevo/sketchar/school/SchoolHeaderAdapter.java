package gartevo.sketchar.school;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.OnRecyclerItemClickListener;

/**
 * Header tabs with exactly one checked item, tracked by position. Clicks report the position and
 * leave selection to the caller through setSelected.
 */
public class SchoolHeaderAdapter extends RecyclerView.Adapter<SchoolHeaderAdapter.ViewHolder> {
    private String[] mDataset;
    private OnRecyclerItemClickListener mOnItemClick = null;

    /**
     * This is the position of the checked item. It starts at 0, so the first tab is checked before
     * any selection.
     */
    int mClickedId = 0;

    public SchoolHeaderAdapter(String[] myDataset, OnRecyclerItemClickListener onItemClick) {
        mDataset = myDataset;
        mOnItemClick = onItemClick;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public SchoolHeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        CheckableTextView v = (CheckableTextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_fragment_header_item, parent, false);


        ViewHolder vh = new ViewHolder(v);
        vh.onItemClick = mOnItemClick;
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.mTextView.setText(mDataset[position]);

        // Both branches are needed because recycled views keep their previous checked state.
        if (position == mClickedId) {
            holder.mTextView.setChecked(true);
        } else {
            holder.mTextView.setChecked(false);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.length;
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        // each data item is just a string in this case
        public CheckableTextView mTextView;
        OnRecyclerItemClickListener onItemClick;
        public ViewHolder(CheckableTextView v) {
            super(v);
            mTextView = v;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be RecyclerView.NO_POSITION (-1) during layout changes, and it is
            // passed on unchanged.
            if (isClickSafe())
                onItemClick.onClick(getAdapterPosition());
        }
    }

    /**
     * Selecting the current position does nothing. Otherwise both the new and the old position are
     * redrawn so the old one unchecks.
     */
    public void setSelected(int pos) {
        if (pos == mClickedId)
            return;
        int prev = mClickedId;
        mClickedId = pos;
        notifyItemChanged(mClickedId);
        notifyItemChanged(prev);
    }
}
