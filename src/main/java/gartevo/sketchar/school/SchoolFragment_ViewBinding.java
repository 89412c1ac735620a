/*
 * Binds SchoolFragment's view fields from an inflated layout and clears them again. The
 * constructor lets BaseFragment_ViewBinding bind the base class fields first, then looks up each
 * id in source and assigns it. findRequiredView throws when an id is absent, naming the field in
 * its message, so every id here must exist in the layout passed in.
 */
package gartevo.sketchar.school;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class SchoolFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SchoolFragment target;

  @UiThread
  public SchoolFragment_ViewBinding(SchoolFragment target, View source) {
    super(target, source);

    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.school_pager, "field 'pager'", ViewPager.class);
    target.updateButton = Utils.findRequiredView(source, R.id.update_button, "field 'updateButton'");
    target.feedHeader = Utils.findRequiredViewAsType(source, R.id.school_pager_header, "field 'feedHeader'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.school_search_edittext, "field 'searchEditText'", EditText.class);
    target.searchEditTextIcon = Utils.findRequiredView(source, R.id.school_search_edittext_icon, "field 'searchEditTextIcon'");
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline16, "field 'guideline'", Guideline.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", ConstraintLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", ConstraintLayout.class);
    // update_button is looked up three times, so updateButton and one entry in each list are the
    // same View. The lookups throw rather than return null, so headerViews always holds four views
    // and updateButtonViews three.
    target.headerViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.hub_title, "field 'headerViews'"), 
        Utils.findRequiredView(source, R.id.update_button_shadow, "field 'headerViews'"), 
        Utils.findRequiredView(source, R.id.update_button, "field 'headerViews'"), 
        Utils.findRequiredView(source, R.id.update_button_text, "field 'headerViews'")
    );
    target.updateButtonViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.update_button_shadow, "field 'updateButtonViews'"), 
        Utils.findRequiredView(source, R.id.update_button, "field 'updateButtonViews'"), 
        Utils.findRequiredView(source, R.id.update_button_text, "field 'updateButtonViews'")
    );
  }

  @Override
  public void unbind() {
    SchoolFragment target = this.target;
    // A second unbind throws because target is cleared on the first. This class's fields are
    // nulled before super.unbind clears the base class fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.updateButton = null;
    target.feedHeader = null;
    target.searchEditText = null;
    target.searchEditTextIcon = null;
    target.guideline = null;
    target.searchBar = null;
    target.collapsingToolbar = null;
    target.topBar = null;
    target.headerViews = null;
    target.updateButtonViews = null;

    super.unbind();
  }
}
