/*
 * Routes PowerMenu item clicks to a contest entry view holder. The mode fixed at construction
 * decides whether a click becomes a dropdown selection at the clicked position or opens the delete
 * dialog.
 */
package gartevo.sketchar.onecategory;

import android.content.Context;

import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenuItem;

public final class MenuItemClickHandler
        implements OnMenuItemClickListener<PowerMenuItem>
{
	public final int mode;
	public final ContestEntryAdapter.ContestEntryViewHolder menuHolder;
	public final Context context;
	
	public MenuItemClickHandler(ContestEntryAdapter.ContestEntryViewHolder menuHolder, Context context, int mode)
	{
		this.mode = mode;
		this.menuHolder = menuHolder;
		this.context = context;
	}
	
	@Override
	public final void onItemClick(int position, PowerMenuItem item)
	{
		// Mode 0 is the only value that reaches the dropdown handler. Every other mode, including
		// negative ones, shows the delete dialog and ignores the position.
		switch (mode)
		{
			case 0 -> ContestEntryAdapter.ContestEntryViewHolder.onDropdownItemSelected(menuHolder, context, position);
			default -> ContestEntryAdapter.ContestEntryViewHolder.showDeleteDialog(menuHolder, context);
		}
	}
}
