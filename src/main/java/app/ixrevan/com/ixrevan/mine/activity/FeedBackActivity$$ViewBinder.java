/*
 * Binds FeedBackActivity's four view fields by id, sends the submit button's clicks to
 * onViewClicked, and nulls the fields again on unbind.
 */
package app.ixrevan.com.ixrevan.mine.activity;

import android.view.View;

import app.ixrevan.com.ixrevan.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_hello, "field 'tvHello'");
    target.tvHello = finder.castView(view, R.id.tv_hello, "field 'tvHello'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulling the fields releases the views, so the activity must not touch them after unbind.
   */
  @Override public void unbind(T target) {
    target.tvHello = null;
    target.etInput = null;
    target.tvNum = null;
    target.btnOk = null;
  }
}
