/*
 * Renders one recommended-user card from a single entity into a one-row linear module. The card
 * shows the name, avatar, a rank badge chosen by position, a VIP icon, tags, a count text, up to
 * four pictures, and a button that either follows the user or opens a chat. Tapping the card opens
 * the user's home page and reports a click. followUser shows a reused loading dialog and sends a
 * follow request; on ret 0 it marks the entity followed and calls notifyItemChanged, so bindItem
 * redraws the button as chat. bindItem reads the entity field at bind time, so a new entity given
 * to setEntity appears only after the row is rebound.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Chat.ChatActivity;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import com.gardelix.forum.util.StaticUtil;
import com.gardelix.forum.wedgit.UserLevelLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.account.manager.UserManager;
import common.base.image.ImageLoader;
import common.base.network.ApiClient;
import core.base.utils.StringUtils;
import common.app.core.util.ImageLoadUtil;
import g.q.a.a0.StatisticsHelper;
import app.shared.core.widget.dialog.LoadingDialog;
import g.q.a.j.FollowRequest;

import java.util.Random;

import retrofit2.Call;

public class InfoFlowFriendRecommendAdapter
        extends QfModuleAdapter<InfoFlowFriendRecommendEntity, InfoFlowFriendRecommendAdapter.FriendViewHolder> {

    /**
     * The constructor sets this to 1 and nothing shown changes it, so getItemCount reports one row
     * whatever the entity holds.
     */
    public int itemCount = 0;

    /**
     * Created once in the constructor and returned by every onCreateLayoutHelper call, so the
     * module always hands out the same helper instance.
     */
    public LayoutHelper dataSource;
    public LayoutInflater inflater;
    public InfoFlowFriendRecommendEntity entity;
    /**
     * Left null until the first follow tap, then built once in followUser and reused for later
     * requests.
     */
    public LoadingDialog progressDialog;
    public Context context;
    /**
     * Created lazily by the first loadImage call and reused to pick placeholder drawables.
     */
    public Random random;

    public InfoFlowFriendRecommendAdapter(Context context, InfoFlowFriendRecommendEntity entity) {

        this.context = context;
        dataSource = new LinearLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Only swaps the reference and does not notify the adapter, so the card already on screen
     * keeps its old content until something triggers a rebind.
     */
    public void setEntity(InfoFlowFriendRecommendEntity entity) {
        this.entity = entity;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same view type, so all rows of this module share one holder
        // type and layout.
        return 122;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return dataSource;
    }

    @Override
    public InfoFlowFriendRecommendEntity getTrackItem() {
        return entity;
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets the parent's layout params apply while leaving it
        // to the RecyclerView to attach the view.
        return new FriendViewHolder(inflater.inflate(R.layout.item_participate_list_item, parent, false));
    }

    @Override
    public void bindItem(@NonNull FriendViewHolder holder, int position, int index) {
        holder.nameText.setText(entity.getUser_name());

        if (!StringUtils.isEmpty(entity.getUser_icon())) {
            ImageLoadUtil.displayUri(holder.avatar, Uri.parse(entity.getUser_icon()));
        }

        // Positions 0, 1 and 2 get the first, second and third rank badges. Any other position
        // hides the badge with INVISIBLE, which keeps its space so the name and other views do not
        // shift.
        switch (position){
            case 0:
                holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank1);
                holder.rankIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank2);
                holder.rankIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank3);
                holder.rankIcon.setVisibility(View.VISIBLE);
                break;
            default:
                holder.rankIcon.setVisibility(View.INVISIBLE);
        }

        // Only the value 1 shows the VIP icon; 0 or any other value hides it and keeps its layout
        // space.
        if (entity.getUser_vip() == 1)
            holder.vipIcon.setVisibility(View.VISIBLE);
        else
            holder.vipIcon.setVisibility(View.INVISIBLE);

        holder.levelView.setUserTags(entity.getTags());

        // 0 means not followed and shows the follow state; any non-zero value shows the chat
        // state.
        if (entity.getIs_followed()==0) {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setImageResource(R.drawable.selector_bg_follow);
            holder.followText.setText("关注");
            // The listener reads the adapter's entity field when tapped, not when bound, and
            // reuses the position captured from this bind for the later notifyItemChanged. A
            // signed-out user is sent to login instead.
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.getInstance().isLogin()) {
                        followUser(position,entity);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setImageResource(R.drawable.selector_btn_chat);
            holder.followText.setText("聊天");
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.getInstance().isLogin()) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        // String concatenation turns each value into text, so a null name or icon
                        // arrives in the chat screen as the text "null".
                        intent.putExtra("uid", "" + entity.getUser_id());
                        intent.putExtra("nickname", "" + entity.getUser_name());
                        intent.putExtra("headimagename", "" + entity.getUser_icon());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }

        holder.numberText.setText(entity.getNum_str());

        // A null image list leaves the picture views as they were, which can leave a recycled
        // holder's earlier pictures on screen; more than four images shows the first four.
        if (entity.getImg() != null) {
            switch (entity.getImg().size()) {
                case 0:
                    holder.picture1.setVisibility(View.INVISIBLE);
                    holder.picture2.setVisibility(View.INVISIBLE);
                    holder.picture3.setVisibility(View.INVISIBLE);
                    holder.picture4.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.GONE);
                    break;
                case 1:
                    loadImage(entity.getImg().get(0),holder.picture1);
                    holder.picture1.setVisibility(View.VISIBLE);
                    holder.picture2.setVisibility(View.INVISIBLE);
                    holder.picture3.setVisibility(View.INVISIBLE);
                    holder.picture4.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    loadImage(entity.getImg().get(0),holder.picture1);
                    holder.picture1.setVisibility(View.VISIBLE);
                    loadImage(entity.getImg().get(1),holder.picture2);
                    holder.picture2.setVisibility(View.VISIBLE);
                    holder.picture3.setVisibility(View.INVISIBLE);
                    holder.picture4.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    loadImage(entity.getImg().get(0),holder.picture1);
                    holder.picture1.setVisibility(View.VISIBLE);
                    loadImage(entity.getImg().get(1),holder.picture2);
                    holder.picture2.setVisibility(View.VISIBLE);
                    loadImage(entity.getImg().get(2),holder.picture3);
                    holder.picture3.setVisibility(View.VISIBLE);
                    holder.picture4.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                case 4:
                default:
                    loadImage(entity.getImg().get(0),holder.picture1);
                    holder.picture1.setVisibility(View.VISIBLE);
                    loadImage(entity.getImg().get(1),holder.picture2);
                    holder.picture2.setVisibility(View.VISIBLE);
                    loadImage(entity.getImg().get(2),holder.picture3);
                    holder.picture3.setVisibility(View.VISIBLE);
                    loadImage(entity.getImg().get(3),holder.picture4);
                    holder.picture4.setVisibility(View.VISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Opens the user's home page with the uid, this position and a flag marking entry from
        // this list, then reports the click with the module index from this bind.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", "" + entity.getUser_id());
                intent.putExtra("active_position", position);
                intent.putExtra("enter_from_total_active", true);
                context.startActivity(intent);

                StatisticsHelper.reportClick(1007,0,index,0);
            }
        });

        // This runs after both branches above have made the button VISIBLE, so the rule here wins:
        // the card of the signed-in user hides the button with GONE. The label then copies the
        // button's visibility so the two always show or hide together.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUid() == entity.getUser_id())
            holder.followButton.setVisibility(View.GONE);
        else
            holder.followButton.setVisibility(View.VISIBLE);
        holder.followText.setVisibility(holder.followButton.getVisibility());
    }

    /**
     * Picks one of the first seven shared placeholder drawables (nextInt(7) yields 0 to 6) and
     * uses it for both the placeholder and the failure image, then requests the URL resized to 200
     * by 200. A null url is passed as the text "null".
     */
    private void loadImage(String url,SimpleDraweeView picture) {
        if (random == null)
            random = new Random();
        GenericDraweeHierarchy hierarchy = picture.getHierarchy();
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);

        ImageLoader.loadResized(picture, "" + url, 200,
                200);
    }

    /**
     * Looks up every child view once at creation so that bindItem only sets values.
     */
    public static class FriendViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatar;
        public ImageView vipIcon;
        public TextView nameText;
        public UserLevelLayout levelView;
        public TextView numberText;
        public ImageView followButton;
        public TextView followText;

        public SimpleDraweeView picture1;
        public SimpleDraweeView picture2;
        public SimpleDraweeView picture3;
        public SimpleDraweeView picture4;

        public LinearLayout picContainer;

        public ImageView rankIcon;
        public LinearLayout itemContainer;

        public FriendViewHolder(View view) {
            super(view);

            avatar = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_head_participate);
            vipIcon = (ImageView) view.findViewById(R.id.icon_vip_participate);
            nameText = (TextView) view.findViewById(R.id.name_participate);
            levelView = (UserLevelLayout) view.findViewById(R.id.level_view);
            numberText = (TextView) view.findViewById(R.id.number_participate);
            rankIcon = (ImageView) view.findViewById(R.id.rank_participate);
            followButton = (ImageView) view.findViewById(R.id.follow_participate);
            followText = (TextView) view.findViewById(R.id.tv_follow_participate);

            picContainer = (LinearLayout) view.findViewById(R.id.participate_pic_container);

            picture1 = (SimpleDraweeView) view.findViewById(R.id.participate_list_pic_01);
            picture2 = (SimpleDraweeView) view.findViewById(R.id.participate_list_pic_02);
            picture3 = (SimpleDraweeView) view.findViewById(R.id.participate_list_pic_03);
            picture4 = (SimpleDraweeView) view.findViewById(R.id.participate_list_pic_04);

            itemContainer = (LinearLayout) view.findViewById(R.id.participate_List_item_container);

        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }


    private void followUser(int position, InfoFlowFriendRecommendEntity entity) {
        // The dialog is built with a spinner style and the following message only on first use;
        // later calls show the same instance.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.pai_user_following));
        }

        progressDialog.show();

        // The user id is sent as a decimal string along with the value 1; the call is asynchronous
        // and returns before the result arrives.
        ApiClient.getInstance().create(FollowRequest.class)
                .params(entity.getUser_id()+"", 1)
                .enqueue(new QfCallback<BaseEntity<String>>() {
                    @Override
                    public void onSuc(BaseEntity<String> data) {
                        // Only ret 0 changes state. The entity parameter is the adapter's entity
                        // from the moment of the tap; setting it followed and rebinding this
                        // position switches the button to the chat image and label.
                        if (data.getRet() == 0) {
                            entity.setIs_followed(1);
                            notifyItemChanged(position);
                            Toast.makeText(
                                    context,
                                    "关注成功"
                                    , Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Non-zero ret values and request failures leave the entity and the button
                    // unchanged and show no message.
                    @Override
                    public void onOtherRet(BaseEntity<String> data, int ret) {
                    }

                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {

                    }

                    @Override
                    public void onAfter() {
                        // The dialog is dismissed only here, not in onSuc, onOtherRet or onFail,
                        // so it stays on screen until this callback runs.
                        progressDialog.dismiss();
                    }
                });
    }
}
