/*
 * Looks up each bound view of a LunTanDetailActivity by resource ID, casts it to the field's type
 * and stores it in that field, and routes taps on the send image to the activity's onViewClicked.
 * bind has to run before the activity reads any of these fields, and after unbind all eight fields
 * are null again.
 */
package app.ixrevan.com.ixrevan.luntan.detail;

import android.view.View;

import app.ixrevan.com.ixrevan.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LunTanDetailActivity$$ViewBinder<T extends app.ixrevan.com.ixrevan.luntan.detail.LunTanDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is not found under source, and the description string
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.empty_luntandetail, "field 'emptyLuntandetail'");
    target.emptyLuntandetail = finder.castView(view, R.id.empty_luntandetail, "field 'emptyLuntandetail'");
    view = finder.findRequiredView(source, R.id.tv_detailluntan_title, "field 'tvDetailluntanTitle'");
    target.tvDetailluntanTitle = finder.castView(view, R.id.tv_detailluntan_title, "field 'tvDetailluntanTitle'");
    view = finder.findRequiredView(source, R.id.tv_detailluntan_context, "field 'tvDetailluntanContext'");
    target.tvDetailluntanContext = finder.castView(view, R.id.tv_detailluntan_context, "field 'tvDetailluntanContext'");
    view = finder.findRequiredView(source, R.id.tv_detailWebActivitySay, "field 'tvDetailWebActivitySay'");
    target.tvDetailWebActivitySay = finder.castView(view, R.id.tv_detailWebActivitySay, "field 'tvDetailWebActivitySay'");
    view = finder.findRequiredView(source, R.id.recy_detailluntan, "field 'recyDetailluntan'");
    target.recyDetailluntan = finder.castView(view, R.id.recy_detailluntan, "field 'recyDetailluntan'");
    view = finder.findRequiredView(source, R.id.smart_luntan, "field 'smartLuntan'");
    target.smartLuntan = finder.castView(view, R.id.smart_luntan, "field 'smartLuntan'");
    view = finder.findRequiredView(source, R.id.edit_detailluntan, "field 'editDetailluntan'");
    target.editDetailluntan = finder.castView(view, R.id.edit_detailluntan, "field 'editDetailluntan'");
    // The description names both the field and the method because this one view backs both of
    // them.
    view = finder.findRequiredView(source, R.id.img_detailluntan_send, "field 'imgDetailluntanSend' and method 'onViewClicked'");
    target.imgDetailluntanSend = finder.castView(view, R.id.img_detailluntan_send, "field 'imgDetailluntanSend'");
    // The debouncing listener filters out quick repeated taps, so a burst of taps does not call
    // onViewClicked many times over.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the views go with the activity's layout; the click listener
    // set in bind stays on the view.
    target.emptyLuntandetail = null;
    target.tvDetailluntanTitle = null;
    target.tvDetailluntanContext = null;
    target.tvDetailWebActivitySay = null;
    target.recyDetailluntan = null;
    target.smartLuntan = null;
    target.editDetailluntan = null;
    target.imgDetailluntanSend = null;
  }
}
