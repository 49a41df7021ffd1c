/*
 * Shows one topic card with a title, a description, an icon and a follow button, and toggles the
 * follow state over the network. Tapping the card opens PaiTagActivity with the topic id, its
 * follow flag and the third bindItem argument. Tapping the follow button passes a double-click
 * guard and a login check, then shows a loading dialog and calls startFollow. On success the
 * callback flips the topic's is_follow flag locally and calls notifyItemChanged, so the next bind
 * redraws the button. The dialog is dismissed after the call and on failure.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.Pai.PaiTagActivity;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.pai.InfoFlowTopicEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import g.q.a.a0.AppUtils;
import app.shared.core.widget.dialog.LoadingDialog;
import lib.forum.app.api.LikeApi;

import java.util.Random;

import retrofit2.Call;

public class InfoFlowSearchTopicAdapter extends QfModuleAdapter<InfoFlowTopicEntity, BaseView> {
    private Context context;
    private InfoFlowTopicEntity topic;
    /**
     * Created lazily on the first follow tap and reused for later taps.
     */
    private LoadingDialog loadingDialog;


    public InfoFlowSearchTopicAdapter(Context context, InfoFlowTopicEntity entity) {
        this.context = context;
        this.topic = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new LinearLayoutHelper is built on each call rather than cached.
        LayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 118;
    }

    @Override
    public InfoFlowTopicEntity getTrackItem() {
        return topic;
    }

    @NonNull
    @Override
    public BaseView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_newtopic, parent, false);
        return new BaseView(view);
    }

    @Override
    public void bindItem(@NonNull BaseView viewHolder, final int position, int itemPosition) {
        // topic is read without a null check, so the entity given to the constructor must be
        // non-null.
        viewHolder.setText2(R.id.tv_name, topic.getTitle());
        viewHolder.setText2(R.id.tv_description, topic.getDesc());
        SimpleDraweeView draweeView = (SimpleDraweeView) viewHolder.getView(R.id.simpleDraweeView);
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        // A random index from 0 through 6 picks the placeholder color, so the placeholder can
        // change on every rebind.
        int index = new Random().nextInt(7);
        hierarchy.setPlaceholderImage(placeholderColors[index]);
        draweeView.setImageURI(Uri.parse("" + topic.getIcon()));
        viewHolder.getView(R.id.rel_item_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiTagActivity.class);
                intent.putExtra("tag_id", "" + topic.getId());
                intent.putExtra("pai_follow_topic", topic.getIs_follow());
                // itemPosition is the third bindItem argument, passed unchanged under this extra
                // key.
                intent.putExtra("pai_new_topic_item_position", itemPosition);
                context.startActivity(intent);
            }
        });
        TextView tvFollow = (TextView) viewHolder.getView(R.id.tv_follow);
        // A follow flag of 1 shows the followed style; any other value, including 0, shows the
        // follow style.
        if (topic.getIs_follow() == 1) { //已关注
            tvFollow.setText("已关注");
            tvFollow.setTextColor(context.getResources().getColor(R.color.color_999999_50));
            tvFollow.setBackgroundResource(R.drawable.corner_999_50_hollow);
        } else {
            tvFollow.setText("关注");
            tvFollow.setTextColor(context.getResources().getColor(R.color.color_15bfff));
            tvFollow.setBackgroundResource(R.drawable.corner_15b);
        }
        viewHolder.getView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps are dropped, so one tap sends at most one follow request.
                if (AppUtils.isFastDoubleClick())
                    return;
                // A logged-out user is sent to LoginActivity, and no request or dialog is started.
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                }
                loadingDialog.setMessage("正在加载中");
                loadingDialog.show();
                // position is the first bindItem argument, captured at bind time and used later to
                // refresh this row.
                startFollow(topic.getId(), position);
            }
        });
    }

    private void startFollow(int id, int position) {
        ApiClient.getInstance().create(LikeApi.class)
                .followTopic("" + id)
                .enqueue(new QfCallback<BaseEntity<Void>>() {
                    @Override
                    public void onSuc(BaseEntity<Void> result) {
                        // The response body is not read; success inverts the local flag (0 becomes
                        // 1, 1 becomes 0), and notifyItemChanged rebinds the row to show the new
                        // label and colors.
                        if (topic.getIs_follow() == 1) {
                            topic.setIs_follow(0);
                        } else {
                            topic.setIs_follow(1);
                        }
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onAfter() {
                        // The dialog is dismissed only while it is showing, so one that is already
                        // closed is left alone.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable t, int statusCode) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    // Other return codes leave the follow flag unchanged.
                    @Override
                    public void onOtherRet(BaseEntity<Void> result, int error) {
                    }
                });
    }

    /**
     * Eight color resources; bindItem draws only indices 0 through 6.
     */
    public static final int[] placeholderColors = new int[]{
            R.color.color_1,
            R.color.color_2,
            R.color.color_3,
            R.color.color_4,
            R.color.color_5,
            R.color.color_6,
            R.color.color_7,
            R.color.color_8
    };
}
