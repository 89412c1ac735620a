package gartevo.sketchar.school.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseViewHolder;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.OnRecyclerItemClickListener;

/**
 * Shows one checkable label per string. Exactly one position is checked at a time, held in
 * mClickedId and starting at 0.
 */
public class SchoolHeaderAdapter extends RecyclerView.Adapter<
        SchoolHeaderAdapter.ViewHolder> {
    private String[] mDataset;
    private OnRecyclerItemClickListener mOnItemClick;
    int mClickedId = 0;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends BaseViewHolder
      implements View.OnClickListener{
        // each data item is just a string in this case
        public CheckableTextView mTextView;
        /**
         * Assigned by the adapter in onCreateViewHolder. The constructor leaves it null.
         */
        OnRecyclerItemClickListener onItemClick;
        public ViewHolder(CheckableTextView v) {
            super(v);
            mTextView = v;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // isClickSafe from BaseViewHolder gates the click. getAdapterPosition can be
            // NO_POSITION (-1) while the item is being removed.
            if (isClickSafe())
                onItemClick.onClick(getAdapterPosition());
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public SchoolHeaderAdapter(String[] myDataset, OnRecyclerItemClickListener onItemClickListener) {
        mDataset = myDataset;
        mOnItemClick = onItemClickListener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public SchoolHeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        // create a new view
        CheckableTextView v = (CheckableTextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_fragment_header_item, parent, false);

        ViewHolder vh = new ViewHolder(v);
        vh.onItemClick = mOnItemClick;
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // For selection
        holder.mTextView.setText(mDataset[position]);
        // Both branches set the state, because a recycled view keeps the checked state of its
        // previous row.
        if (position == mClickedId)
            holder.mTextView.setChecked(true);
        else holder.mTextView.setChecked(false);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.length;
    };

    /**
     * Only the old and new rows are redrawn, and reselecting the current row does nothing. For
     * example, moving from 2 to 5 refreshes positions 5 and 2.
     */
    public void setSelected(int dataPosition){
        if (dataPosition!=mClickedId) {
            int temp = mClickedId;
            mClickedId = dataPosition;
            notifyItemChanged(mClickedId);
            notifyItemChanged(temp);
        }
    }

}
