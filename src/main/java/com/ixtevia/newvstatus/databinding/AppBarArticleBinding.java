/*
 * Holds the views with ids in the app_bar_article layout for data binding. inflate and bind let
 * DataBindingUtil build the binding for a new or existing view tree.
 */
package com.ixtevia.newvstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabLayout;
import com.ixtevia.newvstatus.R;

/** Binding of layout/app_bar_article.xml: the views with ids. */
public abstract class AppBarArticleBinding extends ViewDataBinding {
  /**
   * The tab strip with the id viewpagertab.
   */
  public final TabLayout viewpagertab;

  protected AppBarArticleBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout viewpagertab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewpagertab = viewpagertab;
  }

  /**
   * attachToRoot follows LayoutInflater: true adds the inflated layout to root.
   */
  public static AppBarArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.app_bar_article, root, attachToRoot);
  }

  public static AppBarArticleBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
