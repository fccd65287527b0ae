/*
 * Tracks the article binding's rebinding in one dirty-flag word: bit 0x1 marks a changed
 * articleModel and bit 0x2 marks a full invalidation. Setting the model or invalidating raises a
 * bit and requests a rebind. The rebind clears the word and runs the included app bar binding's
 * pending bindings.
 */
package com.ixtevia.newvstatus.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.ixtevia.newvstatus.BR;
import com.ixtevia.newvstatus.R;
import com.ixtevia.newvstatus.sdownloader.viewmodel.ArticleViewModel;

public class DbActivityArticleBindingImpl extends DbActivityArticleBinding {
  /**
   * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public DbActivityArticleBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0, (ViewPager) root.findViewById(R.id.viewPager), AppBarArticleBinding.bind(root.findViewById(R.id.includedLayout)));
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // The included binding keeps its own flags, so it must be invalidated on its own.
    includedLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includedLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.articleModel == variableId) {
      // A value that is not an ArticleViewModel or null fails this cast with ClassCastException.
      setArticleModel((ArticleViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setArticleModel(ArticleViewModel articleModel) {
    this.mArticleModel = articleModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(includedLayout);
  }
}
