/*
 * Shows a rotatable popup dialog whose content depends on the type passed to show(). For
 * TYPE_PHOTO it is a two-step message: Yes, relabelled "next", swaps the text and image to a
 * second step, after which only the got-it button remains. Any other type gets the normal
 * background and hides the photo button. Yes and No answers go to the MessageInterface attached
 * before showing, followed by onDismiss when the dialog closes. type and rotation are read from
 * the arguments in onCreateView and reused by onStart to size and place the window.
 */
package gartevo.sketchar.hints;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.MessageInterface;

public class MessageFragment extends DialogFragment {
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_ROTATION = "rotation";
	public static final int TYPE_STOP = 0;
	public static final int TYPE_PHOTO = 1;
	public static final int TYPE_WHOLE = 2;
	private View messageContainer;
	private TextView yes;
	private TextView no;
	private TextView gotit;
	private int rotation;
	private int type;
	private TextView title;
	private TextView subtitle;
	private ImageView image;

	/**
	 * Receives the answers. It may be null, so every callback checks it before calling.
	 */
	MessageInterface messageInterface = null;

	/**
	 * Builds the fragment, stores type and rotation as arguments, attaches the listener and shows
	 * it under the tag "message_f_tag". Rotation is in degrees and is later applied to the root
	 * view.
	 */
	public static void show(FragmentManager fragmentManager, int type, int rotation, MessageInterface messageInterface) {
		MessageFragment messageFragment = new MessageFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_TYPE, type);
		args.putInt(EXTRA_ROTATION, rotation);
		messageFragment.setArguments(args);
		messageFragment.setOnAnswerListener(messageInterface);
		messageFragment.show(fragmentManager, "message_f_tag");
	}

	public void setOnAnswerListener(MessageInterface messageInterface) {
		this.messageInterface = messageInterface;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.message_fragment, null);
		yes = (TextView) v.findViewById(R.id.message_yesbuton);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (messageInterface != null)
					messageInterface.onYesClicked();

				// Dismissing after the callback means the listener gets onDismiss after
				// onYesClicked.
				dismiss();
			}
		});
		no = (TextView) v.findViewById(R.id.message_nobutton);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (messageInterface != null)
					messageInterface.onNoClicked();

				dismiss();
			}
		});
		gotit = (TextView) v.findViewById(R.id.message_gotitbuton);
		gotit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		title = (TextView) v.findViewById(R.id.message_title);
		subtitle = (TextView) v.findViewById(R.id.message_subtitle);
		image = (ImageView) v.findViewById(R.id.message_image);

		messageContainer = v.findViewById(R.id.message_container);
		// Read after the default listeners are set, so the TYPE_PHOTO branch can replace the Yes
		// listener.
		type = (getArguments().getInt(EXTRA_TYPE));

		if (type == TYPE_PHOTO) {
			messageContainer.setBackgroundResource(R.drawable.cameracpp_message_bg_arrow);
			yes.setText(getResources().getText(R.string.cameracpp_message_next));
			no.setVisibility(View.INVISIBLE);
			gotit.setVisibility(View.INVISIBLE);

			title.setText(getResources().getText(R.string.cameracpp_message_photo_title));
			subtitle.setText(getResources().getText(R.string.cameracpp_message_photo_subtitle));
			image.setImageResource(R.drawable.message_one_tap_image);

			// Replaces the earlier Yes listener, so in photo mode Yes neither reports onYesClicked
			// nor dismisses. It moves to the second message and leaves only got-it, which just
			// dismisses.
			yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					no.setVisibility(View.INVISIBLE);
					yes.setVisibility(View.INVISIBLE);
					gotit.setVisibility(View.VISIBLE);

					title.setText(getResources().getText(R.string.cameracpp_message_wholephoto_title));
					subtitle.setText(getResources().getText(R.string.cameracpp_message_wholephoto_subtitle));
					image.setImageResource(R.drawable.message_longtap_image);
				}
			});
		} else {
			messageContainer.setBackgroundResource(R.drawable.cameracpp_message_bg_normal);
			// For every type other than TYPE_PHOTO, including TYPE_STOP and TYPE_WHOLE, only the
			// photo button is hidden. Yes, no and got-it keep their layout visibility and default
			// listeners.
			v.findViewById(R.id.message_photobutton).setVisibility(View.INVISIBLE);
		}

		rotation = (getArguments().getInt(EXTRA_ROTATION));
		// View.setRotation turns the whole content clockwise about its pivot, for example 270
		// degrees for a rotation of 270.
		v.setRotation(rotation);

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();

		// getDialog() is null when the fragment is not shown as a dialog, so the window is
		// adjusted only when a dialog exists.
		if (getDialog() != null) {
			int dialogWidth = getResources().getDimensionPixelSize(R.dimen.popup_height);
			int dialogHeight = getResources().getDimensionPixelSize(R.dimen.popup_width);
			Window window = getDialog().getWindow();
			if (type == TYPE_PHOTO) {
				// ColorDrawable(0) is fully transparent, so only the container's own background
				// drawable is visible.
				window.setBackgroundDrawable(new ColorDrawable(0));
				window.setLayout(dialogWidth, dialogHeight);
				// At 270 degrees the photo dialog becomes square, with both sides dialogHeight,
				// and is pinned to the right edge. This overrides the layout set just above.
				if (rotation == 270) {
					window.setLayout(dialogHeight, dialogHeight);
					window.setGravity(Gravity.RIGHT);
				}
			} else {
				window.setBackgroundDrawable(new ColorDrawable(0));
				window.setLayout(dialogWidth, dialogHeight);
			}
		}
	}

	/**
	 * Runs on every dismissal, whether from a button tap or a cancel, and forwards it to the
	 * listener if one is set.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (messageInterface != null)
			messageInterface.onDismiss();
	}
}
