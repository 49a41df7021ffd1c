/*
 * Looks up the five footer views of a MessageCommentAdapter footer row by resource id and stores
 * them in that holder's fields, then nulls them again on unbind. The constructor runs once with
 * the row's root view. unbind may run only once, because it clears target and a second call throws
 * IllegalStateException.
 */
package com.gardelix.forum.activity.Chat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardelix.forum.R;

public class MessageCommentAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  public MessageCommentAdapter.FooterViewHolder target;

  @UiThread
  public MessageCommentAdapter$FooterViewHolder_ViewBinding(MessageCommentAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is missing from the layout
    // or the view is of a different type.
    target.proFooter = Utils.findRequiredViewAsType(source, R.id.pro_footer, "field 'proFooter'", ProgressBar.class);
    target.tvFooterNomore = Utils.findRequiredViewAsType(source, R.id.tv_footer_nomore, "field 'tvFooterNomore'", TextView.class);
    target.tvFooterAgain = Utils.findRequiredViewAsType(source, R.id.tv_footer_again, "field 'tvFooterAgain'", TextView.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'llFooter'", LinearLayout.class);
    target.tvFooterLoadmore = Utils.findRequiredViewAsType(source, R.id.tv_footer_loadmore, "field 'tvFooterLoadmore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind is stopped by the null check
    // above.
    this.target = null;

    target.proFooter = null;
    target.tvFooterNomore = null;
    target.tvFooterAgain = null;
    target.llFooter = null;
    target.tvFooterLoadmore = null;
  }
}
