/*
 * Backs a ListView with the caller's list of posts plus one footer at index data.size(). getView
 * builds the footer TextView or inflates a post row, depending on the position. The footer's text
 * and tap handler come from footerState, tipText and the listener set beforehand. setFooterState
 * redraws at once, while setTipText and edits to the list take effect at the next redraw.
 */
package core.forum.app.adapter.person;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.my.ResultUserDynamicEntity;

import core.base.utils.StringUtils;

import java.util.List;

/**
 * A user's posts, each under its day and month (blank when on the same day as the one before), and a footer
 * row after them: state 1 more to come, 2 no more, 3 failed (a tap asks again); a tip text, when set, is
 * shown in the footer.
 */
public class UserDynamicAdapter extends BaseAdapter {
    private final Context context;
    private final List<ResultUserDynamicEntity.UserDynamicEntity> data;
    private int footerState = 1;
    private String tipText;
    private OnFooterClickListener onFooterClickListener;

    public interface OnFooterClickListener {
        void onFooterClick();
    }

    public UserDynamicAdapter(Context context, List<ResultUserDynamicEntity.UserDynamicEntity> data) {
        this.context = context;
        // The list is kept, not copied, so getData returns this same list and edits to it need
        // notifyDataSetChanged.
        this.data = data;
    }

    public List<ResultUserDynamicEntity.UserDynamicEntity> getData() {
        return data;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyDataSetChanged();
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setOnFooterClickListener(OnFooterClickListener listener) {
        this.onFooterClickListener = listener;
    }

    @Override
    public int getCount() {
        // One extra position for the footer: 3 posts give a count of 4, with rows at 0 to 2 and
        // the footer at 3; an empty list shows only the footer.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the footer TextView and the inflated post rows in separate recycle
        // pools, so the convertView cast never meets the other kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == data.size()) {
            TextView footer = convertView != null ? (TextView) convertView : new TextView(context);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            // State 3 shows footer_again, 2 shows footer_no_more, and 1 or any other value shows
            // footer_load_more.
            String text = context.getString(footerState == 3 ? R.string.footer_again : footerState == 2 ? R.string.footer_no_more : R.string.footer_load_more);
            footer.setText(StringUtils.isEmpty(tipText) ? text : tipText + "\n" + text);
            // Passing null in the other states clears a listener left on a recycled footer, so
            // only a failed load can be tapped.
            footer.setOnClickListener(footerState == 3 && onFooterClickListener != null ? v -> onFooterClickListener.onFooterClick() : null);
            return footer;
        }
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_user_dynamic, parent, false);
        ResultUserDynamicEntity.UserDynamicEntity entity = data.get(position);
        ((TextView) view.findViewById(R.id.tv_day)).setText(entity.getDate_day());
        ((TextView) view.findViewById(R.id.tv_month)).setText(entity.getDate_month());
        ((TextView) view.findViewById(R.id.tv_content)).setText(entity.getContent());
        return view;
    }
}
