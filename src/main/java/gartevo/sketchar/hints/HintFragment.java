/*
 * Shows one hint page whose title, subtitle and body text come from the arguments Bundle filled by
 * newInstance, so they survive the fragment being recreated by the framework. onCreateView reads
 * them back under the same EXTRA_ keys. When the stored position is 4, it also reveals a button
 * that records the "hint_shown" preference and opens MainActivity.
 */
package gartevo.sketchar.hints;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gartevo.sketchar.MainActivity;
import gartevo.sketchar.R;

/**
 * Hint item fragment with different cases for different pages.
 */
public class HintFragment extends Fragment {
	public final static String EXTRA_TEXT = "text";
	public final static String EXTRA_TITLE = "title";
	public final static String EXTRA_SUBTITLE = "subtitle";
	public final static String EXTRA_POSITION = "position";

	/**
	 * Puts all four values into arguments rather than fields, because a fragment rebuilt by the
	 * system gets only its arguments back. The keys used here must match the ones read in
	 * onCreateView.
	 */
	public static Fragment newInstance(String hintTitle, String hintSubtitle, String text, int position) {
		HintFragment hintFragment = new HintFragment();
		Bundle args = new Bundle();
		args.putString(EXTRA_TITLE, hintTitle);
		args.putString(EXTRA_SUBTITLE, hintSubtitle);
		args.putString(EXTRA_TEXT, text);
		args.putInt(EXTRA_POSITION, position);
		hintFragment.setArguments(args);
		return hintFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.hint_item, container, false);

		Bundle arguments = getArguments();

		TextView text = (TextView) rootView.findViewById(R.id.hint_text);
		text.setText(arguments.getString(EXTRA_TEXT));

		TextView subtitle = (TextView) rootView.findViewById(R.id.hint_subtitle);
		subtitle.setText(arguments.getString(EXTRA_SUBTITLE));

		TextView title = (TextView) rootView.findViewById(R.id.hint_title);
		title.setText(arguments.getString(EXTRA_TITLE));

		// Only the page at position 4 gets a visible, clickable button. Every other page keeps the
		// button's visibility from the layout and attaches no listener.
		if (arguments.getInt(EXTRA_POSITION) == 4) {
			View button = rootView.findViewById(R.id.hint_button);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
					// apply() writes the flag in the background, so MainActivity starts without
					// waiting for the write to finish.
					prefs.edit().putBoolean("hint_shown", true).apply();

					Intent newIntent = new Intent(getActivity(),
					                              MainActivity.class);
					startActivity(newIntent);
				}
			});
		}

		return rootView;
	}
}
