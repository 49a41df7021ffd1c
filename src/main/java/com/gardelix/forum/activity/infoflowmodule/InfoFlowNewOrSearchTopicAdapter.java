/*
 * Shows one topic as a single row with view type 118, holding its title, description, icon and a
 * follow button. The button's state comes from the shared topic entity. bindItem fills the views
 * from topic and opens PaiTagActivity when the row is tapped. A tap on the follow button checks
 * login, shows loadingDialog and calls followTopic. On success, followTopic flips topic's
 * is_follow between 1 and 0 and calls notifyItemChanged, so bindItem runs again and redraws the
 * button from the new value.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import lib.forum.app.api.LikeApi;
import g.q.a.a0.AppUtils;
import app.shared.core.widget.dialog.LoadingDialog;
import common.base.account.manager.UserManager;
import common.base.network.ApiClient;

import java.util.Random;

import retrofit2.Call;

public class InfoFlowNewOrSearchTopicAdapter extends QfModuleAdapter<InfoFlowTopicEntity, BaseView> {
    public Context context;
    public InfoFlowTopicEntity topic;
    /**
     * Created on the first follow tap and reused after that; the callbacks inside followTopic
     * close it, so bindItem and followTopic share it.
     */
    public LoadingDialog loadingDialog;
    // 1 shows the follow button, anything else hides it
    public int followMode;


    public InfoFlowNewOrSearchTopicAdapter(Context context, InfoFlowTopicEntity topic, int followMode) {
        this.context = context;
        this.topic = topic;
        this.followMode = followMode;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 118;
    }

    @Override
    public int getItemCount() {
        // Exactly one row, built from the single topic passed to the constructor.
        return 1;
    }

    /**
     * Color resources for the icon's placeholder, picked by a random index in bindItem while the
     * image loads.
     */
    public static final int[] placeholderColors = {R.color.color_1,
            R.color.color_2,
            R.color.color_3,
            R.color.color_4,
            R.color.color_5,
            R.color.color_6,
            R.color.color_7,
            R.color.color_8};

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_pai_newtopic, parent, false);

        return new BaseView(inflate);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int index) {

        holder.setText2(R.id.tv_name, topic.getTitle());

        holder.setText2(R.id.tv_description, topic.getDesc());

        SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.simpleDraweeView);
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();

        Random rand = new Random();

        // A new Random on every bind means the placeholder color can change whenever the row is
        // rebound, for example after the notifyItemChanged in followTopic.
        int colorIndex = rand.nextInt(7);  //颜色范围7个，随机获取一个
        hierarchy.setPlaceholderImage(placeholderColors[colorIndex]);
        // Concatenating with "" turns a null icon into the string "null", so Uri.parse always gets
        // a non-null string.
        draweeView.setImageURI(Uri.parse(topic.getIcon() + ""));

        holder.getView(R.id.rel_item_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiTagActivity.class);
                // The id is sent as a string, along with the current follow flag and the index, so
                // the tag screen opens with the same follow state this row shows.
                intent.putExtra("tag_id", topic.getId() + "");
                intent.putExtra("pai_follow_topic", topic.getIs_follow());
                intent.putExtra("pai_new_topic_item_position", index);
                context.startActivity(intent);
            }
        });

        TextView tvFollow = (TextView) holder.getView(R.id.tv_follow);

        if (followMode == 1) {
            tvFollow.setVisibility(View.VISIBLE);
        } else {
            tvFollow.setVisibility(View.GONE);
        }

        // An is_follow of 1 draws the followed style; 0 or any other value draws the plain follow
        // style, whether or not the button is visible.
        if (topic.getIs_follow() == 1) {
            tvFollow.setText("已关注");
            tvFollow.setTextColor(context.getResources().getColor(R.color.color_999999_50));
            tvFollow.setBackgroundResource(R.drawable.corner_999_50_hollow);
        } else {
            tvFollow.setText("关注");
            tvFollow.setTextColor(context.getResources().getColor(R.color.color_15bfff));
            tvFollow.setBackgroundResource(R.drawable.corner_15b);
        }

        holder.getView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A repeated quick tap returns here, before the login check and before any
                // request.
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }

                // A logged-out user is sent to LoginActivity and no request is made; nothing
                // resumes the follow after login, so the button must be tapped again.
                if (UserManager.getInstance().isLogin()) {
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }

                if (null == loadingDialog) {
                    loadingDialog = new LoadingDialog(context);
                }
                loadingDialog.setMessage("正在加载中");
                loadingDialog.show();

                // The position captured by this bind is passed on, so the success callback
                // refreshes this same row.
                followTopic(topic.getId(), position);

            }
        });

    }

    private void followTopic(int id, int position) {

        // The same request is sent whether the topic is followed or not; the new state comes only
        // from flipping the local flag on success.
        ApiClient.getInstance().create(LikeApi.class).followTopic(id + "").enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> result) {
                // The flag flips from its value before the request: 1 becomes 0, and any other
                // value becomes 1. Only the follow direction shows a toast.
                if (topic.getIs_follow() == 1) {
                    topic.setIs_follow(0);
                } else {
                    topic.setIs_follow(1);
                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                }

                // Rebinding redraws the button's text, color and background from the flipped flag.
                notifyItemChanged(position);
            }

            @Override
            public void onOtherRet(BaseEntity<Void> info, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {
                // onFail and onAfter can each close the dialog, and the null and isShowing checks
                // make the second close do nothing.
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAfter() {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });


    }

    @Override
    public InfoFlowTopicEntity getTrackItem() {
        // The single topic shown by this module, returned as its item to track.
        return topic;
    }
}
