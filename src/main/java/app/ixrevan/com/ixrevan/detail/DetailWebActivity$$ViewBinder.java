/*
 * Looks up each view that DetailWebActivity needs by its resource id, casts it to the field's type
 * and stores it in the matching field of the activity, then routes taps on the send image to the
 * activity's onViewClicked. unbind clears the same eight fields again. bind has to run after the
 * activity's layout is in place, because each lookup is a required one and reports the quoted
 * field description when its id cannot be found.
 */
package app.ixrevan.com.ixrevan.detail;

import android.view.View;

import app.ixrevan.com.ixrevan.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DetailWebActivity$$ViewBinder<T extends app.ixrevan.com.ixrevan.detail.DetailWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view variable is reused for every lookup, and each result is cast to the declared
    // field type before it is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.detailWeb_empty, "field 'detailWebEmpty'");
    target.detailWebEmpty = finder.castView(view, R.id.detailWeb_empty, "field 'detailWebEmpty'");
    view = finder.findRequiredView(source, R.id.tv_detailWebActivity_title, "field 'tvDetailWebActivityTitle'");
    target.tvDetailWebActivityTitle = finder.castView(view, R.id.tv_detailWebActivity_title, "field 'tvDetailWebActivityTitle'");
    view = finder.findRequiredView(source, R.id.webView_detailWebActivity, "field 'webViewDetailWebActivity'");
    target.webViewDetailWebActivity = finder.castView(view, R.id.webView_detailWebActivity, "field 'webViewDetailWebActivity'");
    view = finder.findRequiredView(source, R.id.tv_detailWebActivitySay, "field 'tvDetailWebActivitySay'");
    target.tvDetailWebActivitySay = finder.castView(view, R.id.tv_detailWebActivitySay, "field 'tvDetailWebActivitySay'");
    view = finder.findRequiredView(source, R.id.recy_detailWebActivity, "field 'recyDetailWebActivity'");
    target.recyDetailWebActivity = finder.castView(view, R.id.recy_detailWebActivity, "field 'recyDetailWebActivity'");
    view = finder.findRequiredView(source, R.id.detail_smart, "field 'detailSmart'");
    target.detailSmart = finder.castView(view, R.id.detail_smart, "field 'detailSmart'");
    view = finder.findRequiredView(source, R.id.edit_detailWebActivity, "field 'editDetailWebActivity'");
    target.editDetailWebActivity = finder.castView(view, R.id.edit_detailWebActivity, "field 'editDetailWebActivity'");
    // The description names both the field and the method because this one view also gets the
    // click listener.
    view = finder.findRequiredView(source, R.id.img_detailWebActivity_send, "field 'imgDetailWebActivitySend' and method 'onViewClicked'");
    target.imgDetailWebActivitySend = finder.castView(view, R.id.img_detailWebActivity_send, "field 'imgDetailWebActivitySend'");
    // The debouncing listener filters out rapid repeat taps, so a burst of taps on send does not
    // post the same comment several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Sets to null exactly the eight fields that bind assigned, so the activity stops holding views;
   * the click listener on the send view is left in place.
   */
  @Override
  public void unbind(T target) {
    target.detailWebEmpty = null;
    target.tvDetailWebActivityTitle = null;
    target.webViewDetailWebActivity = null;
    target.tvDetailWebActivitySay = null;
    target.recyDetailWebActivity = null;
    target.detailSmart = null;
    target.editDetailWebActivity = null;
    target.imgDetailWebActivitySend = null;
  }
}
