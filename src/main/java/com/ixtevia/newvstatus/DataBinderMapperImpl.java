/*
 * Maps inflated views to the generated binding classes for six layouts. A layout resource id is
 * first turned into a local code from 1 to 6 through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag
 * must then equal that layout's expected tag string, or an exception is thrown. getLayoutId goes
 * the other way, from tag string to resource id, and convertBrIdToString turns BR variable ids
 * into names. collectDependencies adds the base adapters mapper to the result.
 */
package com.ixtevia.newvstatus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtevia.newvstatus.databinding.AppBarArticleBindingImpl;
import com.ixtevia.newvstatus.databinding.DbActivityArticleBindingImpl;
import com.ixtevia.newvstatus.databinding.ItemAdsLayBindingImpl;
import com.ixtevia.newvstatus.databinding.StkItemExploreInnerListBindingImpl;
import com.ixtevia.newvstatus.databinding.StkItemExploreinneritemgridadapterBindingImpl;
import com.ixtevia.newvstatus.databinding.StkItemExplorelistBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_APPBARARTICLE = 1;

  private static final int LAYOUT_DBACTIVITYARTICLE = 2;

  private static final int LAYOUT_ITEMADSLAY = 3;

  private static final int LAYOUT_STKITEMEXPLOREINNERLIST = 4;

  private static final int LAYOUT_STKITEMEXPLOREINNERITEMGRIDADAPTER = 5;

  private static final int LAYOUT_STKITEMEXPLORELIST = 6;

  /**
   * Resource ids are large and scattered, so a sparse map turns them into the small codes the
   * switch uses; an id not in the map reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_article, LAYOUT_APPBARARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.db_activity_article, LAYOUT_DBACTIVITYARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ads_lay, LAYOUT_ITEMADSLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stk_item_explore_inner_list, LAYOUT_STKITEMEXPLOREINNERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stk_item_exploreinneritemgridadapter, LAYOUT_STKITEMEXPLOREINNERITEMGRIDADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stk_item_explorelist, LAYOUT_STKITEMEXPLORELIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 means the layout is not one of the six, so the method falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged view is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPBARARTICLE: {
          // A known layout whose tag differs from the expected string throws
          // IllegalArgumentException with the received tag; the other five cases follow the same
          // pattern.
          if ("layout/app_bar_article_0".equals(tag)) {
            return new AppBarArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_article is invalid. Received: " + tag);
        }
        case  LAYOUT_DBACTIVITYARTICLE: {
          if ("layout/db_activity_article_0".equals(tag)) {
            return new DbActivityArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for db_activity_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADSLAY: {
          if ("layout/item_ads_lay_0".equals(tag)) {
            return new ItemAdsLayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ads_lay is invalid. Received: " + tag);
        }
        case  LAYOUT_STKITEMEXPLOREINNERLIST: {
          if ("layout/stk_item_explore_inner_list_0".equals(tag)) {
            return new StkItemExploreInnerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stk_item_explore_inner_list is invalid. Received: " + tag);
        }
        case  LAYOUT_STKITEMEXPLOREINNERITEMGRIDADAPTER: {
          if ("layout/stk_item_exploreinneritemgridadapter_0".equals(tag)) {
            return new StkItemExploreinneritemgridadapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stk_item_exploreinneritemgridadapter is invalid. Received: " + tag);
        }
        case  LAYOUT_STKITEMEXPLORELIST: {
          if ("layout/stk_item_explorelist_0".equals(tag)) {
            return new StkItemExplorelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stk_item_explorelist is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root form: a null or empty array gives null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // None of the six layouts is handled in this form, so the result is null for any layout; only
    // a known layout whose first view has no tag throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Example: layout/item_ads_lay_0 returns R.layout.item_ads_lay.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 2 give null, since SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list has exactly one entry, the mapper from the base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The tables sit in nested classes, so Java builds each one only when its lookup method first
   * touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "articleModel");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder, keyed by tag string; a tag added there needs a
   * matching entry here for getLayoutId to find it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/app_bar_article_0", R.layout.app_bar_article);
      sKeys.put("layout/db_activity_article_0", R.layout.db_activity_article);
      sKeys.put("layout/item_ads_lay_0", R.layout.item_ads_lay);
      sKeys.put("layout/stk_item_explore_inner_list_0", R.layout.stk_item_explore_inner_list);
      sKeys.put("layout/stk_item_exploreinneritemgridadapter_0", R.layout.stk_item_exploreinneritemgridadapter);
      sKeys.put("layout/stk_item_explorelist_0", R.layout.stk_item_explorelist);
    }
  }
}
