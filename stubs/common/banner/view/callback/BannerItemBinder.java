// Stand-in for the maker's banner library (not served): binds one banner page's view to its item.
package common.banner.view.callback;

import android.view.View;

public interface BannerItemBinder<T> {
    void bindItem(View itemView, T item, int index);
}
