/*
 * Connects a SearchActivity to its layout: bind looks up the empty-state view, the list and the
 * refresh container by id, requires each one to exist and casts it into the matching target field,
 * and unbind clears those three fields.
 */
package app.ixrevan.com.ixrevan.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ixrevan.com.ixrevan.R;

import butterknife.ButterKnife;

import com.jalmebex.lib.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_search, "field 'emptySearch'");
        target.emptySearch = finder.castView(view, R.id.empty_search, "field 'emptySearch'");
        view = finder.findRequiredView(source, R.id.recy_recy, "field 'recyRecy'");
        target.recyRecy = finder.castView(view, R.id.recy_recy, "field 'recyRecy'");
        view = finder.findRequiredView(source, R.id.smart_search, "field 'smartSearch'");
        target.smartSearch = finder.castView(view, R.id.smart_search, "field 'smartSearch'");
    }

    /**
     * Nulls every field that bind set, so the target must not use these views after this call.
     */
    @Override
    public void unbind(T target) {
        target.emptySearch = null;
        target.recyRecy = null;
        target.smartSearch = null;
    }
}
