package gartevo.sketchar.application;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import gartevo.sketchar.R;

public class BaseFragment<VB> extends Fragment {

	/**
	 * Hiding needs a window token. A View created here is not attached to a window, so its token
	 * is null.
	 */
	public static void hideKeyboard(final Activity activity) {
		final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		//Find the currently focused view, so we can grab the correct window token from it.
		View view = activity.getCurrentFocus();
		//If no view currently has focus, create a new one, just so we can grab a window token from it
		if(view == null) {
			view = new View(activity);
		}
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showKeyboard(final Activity activity) {
		final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		//Find the currently focused view, so we can grab the correct window token from it.
		View view = activity.getCurrentFocus();
		//If no view currently has focus, create a new one, just so we can grab a window token from it
		if(view == null) {
			view = new View(activity);
		}
		if (imm != null) {
			imm.showSoftInput(view, 0);
		}
	}

	long mLastClickTime = 0;

	/**
	 * One-second debounce, stricter than the activity's 400 ms. Only accepted clicks move the
	 * window.
	 */
	protected boolean isClickSafe() {
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
		{
			return false;
		}
		mLastClickTime = SystemClock.elapsedRealtime();
		return true;
	}

	@OnClick(R.id.back_button)
	@Optional
	public void onBackPressed()
	{
		if (isClickSafe()) {
			ComponentActivity a = getActivity();
			if (a != null)
				a.onBackPressed();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// super returns a view only when a layout id was given to the Fragment constructor, and
		// null otherwise. Subclasses that inflate their own view bind it themselves.
		View v = super.onCreateView(inflater, container, savedInstanceState);

		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
