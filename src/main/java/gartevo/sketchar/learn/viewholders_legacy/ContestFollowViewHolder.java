/*
 * Tracks taps on a follow item through the int extra_follow_clicked_int in default shared
 * preferences, and hides the item after it has already been tapped. While the stored value is 0, a
 * tap stores 1 or 2 depending on type and leaves the row visible. Once the value is non-zero, a
 * tap collapses the row and stores 3. Every tap then notifies the hosting context if it implements
 * ActionCallback.
 */
package gartevo.sketchar.learn.viewholders_legacy;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import gartevo.sketchar.application.DebouncedClickViewHolder;
import gartevo.sketchar.databinding.ContestEntryItemFollowBinding;
import gartevo.sketchar.main.ActionCallback;

public class ContestFollowViewHolder extends DebouncedClickViewHolder implements View.OnClickListener {
    /**
     * Picks the value written on a first tap: 0 stores 1, and any other value stores 2.
     */
    public int type;
    public final ContestEntryItemFollowBinding binding;

    /**
     * Registers this holder on the root view, so onClick receives that root view and collapses it.
     */
    public ContestFollowViewHolder(ContestEntryItemFollowBinding adapterBase) {
        super(adapterBase.getRoot());
        binding = adapterBase;
        (adapterBase.getRoot()).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view)
    {
        SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        // An absent key also reads as 0, so a fresh install takes the first-tap branch.
        if(sharedPreferences1.getInt("extra_follow_clicked_int", 0) == 0) {
            if(type == 0)
                sharedPreferences1.edit().putInt("extra_follow_clicked_int", 1).apply();
            else
                sharedPreferences1.edit().putInt("extra_follow_clicked_int", 2).apply();
        } else {
            // The cast needs the parent to supply MarginLayoutParams, or it throws
            // ClassCastException. Zeroing the height and both vertical margins hides the row in
            // place; this code does not remove it from any list.
            ViewGroup.MarginLayoutParams imagepadding = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            imagepadding.height = 0;
            imagepadding.topMargin = 0;
            imagepadding.bottomMargin = 0;
            view.setLayoutParams(imagepadding);
            sharedPreferences1.edit().putInt("extra_follow_clicked_int", 3).apply();
        }
        sharedPreferences1.getInt("extra_follow_clicked_int", 0);
        // The instanceof check lets a host that is not an ActionCallback skip notification without
        // failing.
        if(view.getContext() instanceof ActionCallback)
            ((ActionCallback)view.getContext()).onTriggered();
    }
}
