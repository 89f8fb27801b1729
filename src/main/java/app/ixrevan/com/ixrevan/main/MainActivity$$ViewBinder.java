/*
 * Looks up six views in the activity's layout by resource id and stores each in the matching
 * MainActivity field. It also routes clicks on the search image to onViewClicked. unbind reverses
 * this by clearing the same six fields. bind has to run after the layout is set, or the lookups
 * find nothing.
 */
package app.ixrevan.com.ixrevan.main;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.ixrevan.com.ixrevan.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmebex.lib.view.CustomViewPager;
import com.zhy.autolayout.AutoRelativeLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted text names the
    // field in that error, and castView does the same when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.edit_mainactvity, "field 'editMainactvity'");
    target.editMainactvity = (EditText) finder.castView(view, R.id.edit_mainactvity, "field 'editMainactvity'");
    view = finder.findRequiredView(source, R.id.img_search_mainactivity, "field 'imgSearchMainactivity' and method 'onViewClicked'");
    target.imgSearchMainactivity = (ImageView) finder.castView(view, R.id.img_search_mainactivity, "field 'imgSearchMainactivity'");
    // The listener goes on the view that was just stored in imgSearchMainactivity. ButterKnife's
    // debouncing listener filters rapid repeat clicks before doClick calls the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.vpager_main, "field 'vpagerMain'");
    target.vpagerMain = (CustomViewPager) finder.castView(view, R.id.vpager_main, "field 'vpagerMain'");
    view = finder.findRequiredView(source, R.id.tablayout_mainactivity, "field 'tablayoutMainactivity'");
    target.tablayoutMainactivity = (TabLayout) finder.castView(view, R.id.tablayout_mainactivity, "field 'tablayoutMainactivity'");
    view = finder.findRequiredView(source, R.id.layout_mainactivity, "field 'layoutMainactivity'");
    target.layoutMainactivity = (AutoRelativeLayout) finder.castView(view, R.id.layout_mainactivity, "field 'layoutMainactivity'");
    view = finder.findRequiredView(source, R.id.toolbar_main_activity, "field 'toolbarMainActivity'");
    target.toolbarMainActivity = (Toolbar) finder.castView(view, R.id.toolbar_main_activity, "field 'toolbarMainActivity'");
  }

  /**
   * Every field set in bind is nulled here, so the activity stops holding view references and must
   * not touch these fields afterwards.
   */
  @Override public void unbind(T target) {
    target.editMainactvity = null;
    target.imgSearchMainactivity = null;
    target.vpagerMain = null;
    target.tablayoutMainactivity = null;
    target.layoutMainactivity = null;
    target.toolbarMainActivity = null;
  }
}
