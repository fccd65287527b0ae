/*
 * Holds the article screen's views that have ids, a ViewPager and the binding of an included app
 * bar layout, along with the ArticleViewModel variable. Instances come from inflate or bind
 * through DataBindingUtil, and DbActivityArticleBindingImpl fills in setArticleModel and the
 * rebinding.
 */
package com.ixtevia.newvstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.sdownloader.viewmodel.ArticleViewModel;

/** Binding of layout/db_activity_article.xml: the views with ids and variables. */
public abstract class DbActivityArticleBinding extends ViewDataBinding {
  public final ViewPager viewPager;

  public final AppBarArticleBinding includedLayout;

  protected ArticleViewModel mArticleModel;

  protected DbActivityArticleBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager viewPager, AppBarArticleBinding includedLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.includedLayout = includedLayout;
    // Marks the included layout's binding as contained in this one, so a rebind that the child
    // requests is routed through this binding.
    setContainedBinding(this.includedLayout);
  }

  public abstract void setArticleModel(ArticleViewModel articleModel);

  public ArticleViewModel getArticleModel() {
    return mArticleModel;
  }

  public static DbActivityArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new views stay
    // detached.
    return DataBindingUtil.inflate(inflater, R.layout.db_activity_article, root, attachToRoot);
  }

  public static DbActivityArticleBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
