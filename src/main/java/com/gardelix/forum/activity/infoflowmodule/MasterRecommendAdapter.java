/*
 * Lists recommended users, each row showing a name, a 100 by 100 avatar and a follow button,
 * filled from a list that updateItems replaces. Tapping the row opens its direct target. Tapping
 * the follow button sends a logged-out user to login, or calls the follow API through follow for a
 * logged-in user who is not yet following. follow shares one lazily created loading dialog across
 * all rows and, on success, updates both the bean and the row's icon and label through
 * setFollowIcon.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowMasterEntity;

import common.base.account.manager.UserManager;
import common.base.image.ImageLoader;
import common.base.network.ApiClient;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import app.shared.core.widget.dialog.LoadingDialog;
import core.forum.app.api.UserService;

import java.util.ArrayList;
import retrofit2.Call;
import java.util.List;

public class MasterRecommendAdapter extends RecyclerView.Adapter {
    Context context;
    List<InfoFlowMasterEntity.ItemsBean> items;
    private int sourceId;
    private LayoutInflater inflater;
    /**
     * Created on the first follow and reused for every later one.
     */
    private LoadingDialog progressDialog;

    public MasterRecommendAdapter(Context context) {
        super();
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share view type 1003.
        return 1003;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Replaces all rows with a copy of the given list and stores the source id. The list must not
     * be null, because addAll would throw.
     */
    public void updateItems(List<InfoFlowMasterEntity.ItemsBean> list, int sourceId) {
        items.clear();
        items.addAll(list);
        this.sourceId = sourceId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MasterRecommendViewHolder masterRecommendViewHolder = (MasterRecommendViewHolder) holder;
        final InfoFlowMasterEntity.ItemsBean item = items.get(position);
        masterRecommendViewHolder.titleText.setText(item.getUsername());
        // Appending an empty string turns a null avatar into the text "null" instead of passing
        // null; the image is requested at 100 by 100.
        ImageLoader.loadResized(masterRecommendViewHolder.avatarImage, item.getAvatar() + "", 100, 100);
        // The icon and label are reset on each bind because holders are recycled across users.
        setFollowIcon(item.isFollow(), masterRecommendViewHolder.followButton);
        masterRecommendViewHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                // A logged-in user who already follows gets no action; a logged-out user is sent
                // to the login screen.
                if (UserManager.getInstance().isLogin()) {
                    if (!item.isFollow()) {
                        follow(item.getUser_id(), masterRecommendViewHolder.followButton, position);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        masterRecommendViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }

                // The row passes the bean's own need-login flag to openDirect. The click report
                // carries code 211 and the row position.
                AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                StatisticsHelper.reportClick(211, 0, position, 0);
            }
        });
    }

    private void follow(int userId, ImageView icon, int position) {
        // The dialog is built lazily with a spinner style and a fixed message, shown for this
        // request, and dismissed in onAfter.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在关注...");
        }
        progressDialog.show();
        // The user id is sent as a string along with the constant 1.
        ApiClient.getInstance().create(UserService.class).followUser(userId + "", 1).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                // Only ret 0 counts as followed. The bean at the captured position is marked, and
                // the icon is swapped in place without notifying the adapter.
                if (data.getRet() == 0) {
                    items.get(position).setFollow(true);
                    setFollowIcon(true, icon);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int ret) {

            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int ret) {

            }

            @Override
            public void onAfter() {
                // Closes the dialog opened in follow; the isShowing check skips a dialog that is
                // already gone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Picks the followed or not-followed image and sets the matching label. The label is found as
     * tv_follow_word inside the icon's parent view, so the layout must keep both views in the same
     * parent.
     */
    private void setFollowIcon(boolean follow, ImageView icon) {
        if (!follow) {
            icon.setImageResource(R.mipmap.icon_info_follow);
        } else {
            icon.setImageResource(R.mipmap.icon_info_followed);
        }
        ((TextView) ((View) icon.getParent()).findViewById(R.id.tv_follow_word)).setText(follow ? "已关注" : "关注");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new MasterRecommendViewHolder(inflater.inflate(R.layout.item_master_recommend, parent, false));
    }

    public class MasterRecommendViewHolder extends RecyclerView.ViewHolder {
        ImageView followButton;
        SimpleDraweeView avatarImage;
        TextView titleText;
        View rootView;

        public MasterRecommendViewHolder(View itemView) {
            super(itemView);
            followButton = itemView.findViewById(R.id.tv_follow);
            avatarImage = itemView.findViewById(R.id.simpleDraweeView);
            titleText = itemView.findViewById(R.id.tv_title);
            rootView = itemView;
        }
    }
}
