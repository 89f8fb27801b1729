/*
 * Binds MyCollectActivity's tab layout and view pager fields to their layout ids and nulls them on
 * unbind.
 */
package app.ixrevan.com.ixrevan.mine.activity;

import android.view.View;

import app.ixrevan.com.ixrevan.R;

import butterknife.ButterKnife;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a layout lacking either id fails at binding instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.tablayout_collectactivity, "field 'tablayoutCollectactivity'");
    target.tablayoutCollectactivity = finder.castView(view, R.id.tablayout_collectactivity, "field 'tablayoutCollectactivity'");
    view = finder.findRequiredView(source, R.id.vpager_collectactivity, "field 'vpagerCollectactivity'");
    target.vpagerCollectactivity = finder.castView(view, R.id.vpager_collectactivity, "field 'vpagerCollectactivity'");
  }

  @Override public void unbind(T target) {
    target.tablayoutCollectactivity = null;
    target.vpagerCollectactivity = null;
  }
}
