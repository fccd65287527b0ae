/*
 * Exposes the two views with ids in the inner explore list layout: the title TextView and the
 * RecyclerView for the inner items. No binding variables exist, so callers fill both views
 * themselves after getting an instance from inflate or bind.
 */
package com.ixtevia.newvstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixtevia.newvstatus.R;

/** Binding of layout/stk_item_explore_inner_list.xml: the views with ids. */
public abstract class StkItemExploreInnerListBinding extends ViewDataBinding {
  public final TextView txtTitle;

  public final RecyclerView rvInner;

  protected StkItemExploreInnerListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtTitle, RecyclerView rvInner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtTitle = txtTitle;
    this.rvInner = rvInner;
  }

  public static StkItemExploreInnerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the row takes the parent's layout parameters without being added to
    // it.
    return DataBindingUtil.inflate(inflater, R.layout.stk_item_explore_inner_list, root, attachToRoot);
  }

  public static StkItemExploreInnerListBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
