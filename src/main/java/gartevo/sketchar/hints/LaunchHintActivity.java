package gartevo.sketchar.hints;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.databinding.ActivityStarthintPopupBinding;

/**
 * "Try start" hint popup: plays the bundled hint clip with a title and subtitle. Next closes it
 * with RESULT_OK, back closes it with RESULT_CANCELED. BaseActivity reports it as the
 * try_start_hint screen.
 */
public class LaunchHintActivity extends BaseActivity<ActivityStarthintPopupBinding> {

    public static final int LAUNCH_HINT_REQUEST = 2002;

    public static void start(Activity from) {
        from.startActivityForResult(new Intent(from, LaunchHintActivity.class), LAUNCH_HINT_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        ActivityStarthintPopupBinding binding = getBinding();
        binding.starthintPopupTitle.setText(R.string.starthint_popup_title);
        binding.starthintPopupSubtitle.setText(R.string.starthint_popup_subtitle);
        binding.starthintPopupNextButton.setText(R.string.starthint_popup_next);

        binding.backButtonPopup.setOnClickListener(v -> onBackPressed());
        binding.starthintPopupNextButton.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        // The clip loops by being started again when it ends, until the user leaves the popup.
        VideoHintHelper.playVideo(binding.resPlayer, new VideoHintHelper.videoInterface() {
            @Override
            public void onComplete() {
                if (!isFinishing()) binding.resPlayer.start();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        getBinding().resPlayer.release();
        super.onDestroy();
    }
}
