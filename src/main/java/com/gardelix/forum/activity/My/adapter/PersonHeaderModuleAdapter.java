/*
 * Renders a single profile header row from one PersonHeadItemEntity. bindItem first shows or hides
 * the remark name and sets two top margins to match, then bindUserInfo fills the avatar, counts,
 * signature, tags and cover background and attaches the click listeners. The header entity and
 * context are held in fields set at construction and read on every bind, and the constructor
 * requires the context to be an Activity. The signature and cover taps start their editors only
 * when the shown user's uid equals the logged-in uid, while the avatar tap opens the photo viewer
 * on any profile.
 */
package com.gardelix.forum.activity.My.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.PersonBgActivity;
import com.gardelix.forum.activity.My.SignatureActivity;
import com.gardelix.forum.activity.photo.PhotoSeeAndSaveActivity;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.AttachesEntity;
import com.gardelix.forum.entity.common.CommonUserEntity;
import com.gardelix.forum.entity.my.CompanyActivityEntity;
import com.gardelix.forum.entity.my.PersonHeadItemEntity;
import com.gardelix.forum.wedgit.LayerIconsAvatar;
import com.gardelix.forum.wedgit.UserLevelLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import common.base.account.manager.UserManager;
import common.base.log.LogUtil;
import core.base.utils.StringUtils;
import common.app.core.util.ImageLoadUtil;
import g.q.a.a0.AppUtils;
import g.q.a.e0.z0.ModuleListener;

import java.util.ArrayList;

public class PersonHeaderModuleAdapter extends QfModuleAdapter<PersonHeadItemEntity, PersonHeaderModuleAdapter.HeaderViewHolder> {


    /**
     * Used for inflation, resources and starting activities.
     */
    public Context context;
    /**
     * The same object as context. The cast in the constructor throws ClassCastException for any
     * context that is not an Activity.
     */
    public Activity activity;
    /**
     * Every shown value comes from here. When it is null, bindItem only logs and leaves the views
     * unfilled.
     */
    public PersonHeadItemEntity headItem;
    public ModuleListener moduleListener;

    /**
     * Twelve bundled cover images indexed by cover id minus one. The check in bindUserInfo that
     * accepts 1 to 12 depends on this length.
     */
    public int[] backgroundImages = new int[]{R.mipmap.bg_webp_1, R.mipmap.bg_webp_2,
            R.mipmap.bg_webp_3, R.mipmap.bg_webp_4, R.mipmap.bg_webp_5,
            R.mipmap.bg_webp_6, R.mipmap.bg_webp_7, R.mipmap.bg_webp_8,
            R.mipmap.bg_webp_9, R.mipmap.bg_webp_10, R.mipmap.bg_webp_11,
            R.mipmap.bg_webp_12};


    public CompanyActivityEntity.ExtItemEntity extItem;

    public PersonHeaderModuleAdapter(Context context, PersonHeadItemEntity item, CompanyActivityEntity.ExtItemEntity extItem) {
        this.context = context;
        this.activity = (Activity) context;
        this.headItem = item;
        this.extItem = extItem;
    }

    /**
     * Does nothing when headItem has no user. Any exception thrown along the way is printed and
     * swallowed, so views after the failing step stay as they were.
     */
    private void bindUserInfo(PersonHeaderModuleAdapter.HeaderViewHolder holder) {
        try {
            final CommonUserEntity user = headItem.getUser();
            if (user != null) {
                String lastAvatar = user.getAvatar();
                // An empty or missing avatar becomes Uri.parse("") so that Uri.parse is never
                // handed null.
                Uri uriLastAvatar = Uri.parse(StringUtils.isEmpty(lastAvatar) ? "" : lastAvatar);
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // The avatar URI is evicted from Fresco's memory and disk caches before being
                // displayed, so the view loads it again instead of showing a cached copy.
                imagePipeline.evictFromMemoryCache(uriLastAvatar);
                imagePipeline.evictFromDiskCache(uriLastAvatar);
                imagePipeline.evictFromCache(uriLastAvatar);
                holder.customAvatar.setAvatarAndIcons(user.getAvatar(), user.getBadges());
                holder.tvFansNum.setText(headItem.getFans());

                holder.tvUsername.setText(user.getUsername());

                String signature = user.getSignature();
                // The edit icon gets explicit bounds from its minimum size because
                // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing for
                // a drawable without bounds.
                Drawable drawable1 = context.getResources().getDrawable(
                        R.mipmap.edit_sign);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                holder.tvSign.setCompoundDrawables(null, null, drawable1, null);
                // There are four cases. An empty signature on one's own profile shows a prompt
                // with the edit icon. An empty signature on another profile shows a different text
                // with no icon. A non-empty signature keeps its text and shows the icon only on
                // one's own profile.
                if (StringUtils.isEmpty(signature)) {
                    if (user.getUid() == UserManager.getInstance().getUid()) {
                        signature = context.getResources().getString(R.string.empty_signature_tip1);
                        holder.tvSign.setCompoundDrawables(null, null, drawable1, null);
                    } else {
                        holder.tvSign.setCompoundDrawables(null, null, null, null);
                        signature = context.getResources().getString(R.string.person_no_activity_info);
                    }
                } else {
                    if (user.getUid() == UserManager.getInstance().getUid()) {
                        holder.tvSign.setCompoundDrawables(null, null, drawable1, null);
                    } else {
                        holder.tvSign.setCompoundDrawables(null, null, null, null);
                    }
                }
                holder.tvSign.setText(signature);
                // Only the owner's tap opens SignatureActivity. It passes the user's raw
                // signature, not the placeholder prompt, under the key "signature". On other
                // profiles the tap does nothing.
                holder.tvSign.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (user.getUid() == UserManager.getInstance().getUid()) {
                            Intent intent = new Intent(context, SignatureActivity.class);
                            intent.putExtra("signature", user.getSignature());
                            context.startActivity(intent);
                        }
                    }
                });

                holder.tvLikesNum.setText(headItem.getHot());
                holder.tvFollowNum.setText(headItem.getFollows());

                holder.userlevelLayout.setVisibility(View.VISIBLE);
                holder.userlevelLayout.setUserTags(user.getTags());
                // Cover ids 1..12 map to the bundled backgrounds, anything else uses the first one
                final int coverId = headItem.getCover();
                if (coverId > 0 && coverId < 13) {
                    ImageLoadUtil.displayUri(holder.sdvHeader, Uri.parse("res:///" + backgroundImages[coverId - 1]));
                } else {
                    ImageLoadUtil.displayUri(holder.sdvHeader, Uri.parse("res:///" + backgroundImages[0]));
                }
                // The tap opens PersonBgActivity with the raw cover id, including an out-of-range
                // id that was shown as the first image. It does so only for a logged-in user
                // viewing their own profile.
                holder.sdvHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserManager.getInstance().isLogin()) {
                            if (user.getUid() == UserManager.getInstance().getUid()) {
                                Intent intent = new Intent(context, PersonBgActivity.class);
                                intent.putExtra("cover_id", coverId);
                                context.startActivity(intent);

                            }

                        }
                    }
                });
                // Builds a one-entry photo list that uses the avatar URL as both the big and the
                // normal url, then opens the viewer with view_avator set to true.
                holder.flUserHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<AttachesEntity> attachesList = new ArrayList<>();

                        AttachesEntity attachesEntity = new AttachesEntity();
                        attachesEntity.setBig_url(user.getAvatar());
                        attachesEntity.setUrl(user.getAvatar());
                        attachesList.add(attachesEntity);
                        Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
                        intent.putExtra("photo_list", attachesList);
                        intent.putExtra("view_avator", true);
                        context.startActivity(intent);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Gives the level layout and the signature the same top margin: 6dp when flag is 1, which
     * bindItem passes when the remark line is visible, and 14dp for any other flag. Both views
     * must sit in LinearLayouts, or the casts throw.
     */
    private void updateMargins(PersonHeaderModuleAdapter.HeaderViewHolder holder, int flag) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.userlevelLayout
                .getLayoutParams();
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.tvSign
                .getLayoutParams();
        if (flag == 1) {
            params.topMargin = AppUtils.dip2px(context, 6.0F);
            params1.topMargin = AppUtils.dip2px(context, 6.0F);
           
        } else {
            params.topMargin = AppUtils.dip2px(context, 14.0F);
            params1.topMargin = AppUtils.dip2px(context, 14.0F);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A default vlayout helper lays this module out as plain rows, one per item.
        return new DefaultLayoutHelper();
    }

    @Override
    public PersonHeadItemEntity getTrackItem() {
        return headItem;
    }

    @Override
    public int getItemCount() {
        // There is always exactly one header row, even when headItem is null.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A single fixed view type, since the module has only one item.
        return 134;
    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself. The
        // layout must contain every id the holder binds.
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull HeaderViewHolder holder, final int position, int offsetTotal) {
        if (headItem != null) {
            String bakName = headItem.getRemark_name();
            if (!StringUtils.isEmpty(bakName)) {
                holder.tvBakName.setVisibility(View.VISIBLE);
                holder.tvBakName.setText(context.getResources().getString(R.string.text_bak_name) + bakName);
                updateMargins(holder, 1);
            } else {
                // The text is cleared as well as hidden, so a rebind after the remark is removed
                // keeps no stale value.
                holder.tvBakName.setText("");
                holder.tvBakName.setVisibility(View.GONE);
                updateMargins(holder, 0);
            }
            bindUserInfo(holder);
        } else {
            LogUtil.e("personHeadItemEntity为null");
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_header)
        public SimpleDraweeView sdvHeader;
        @BindView(R.id.tv_username)
        public TextView tvUsername;
        @BindView(R.id.rl_base_info)
        public RelativeLayout rlBaseInfo;
        @BindView(R.id.tv_bak_name)
        public TextView tvBakName;
        @BindView(R.id.userlevel_layout)
        public UserLevelLayout userlevelLayout;
        @BindView(R.id.tv_sign)
        public TextView tvSign;
        @BindView(R.id.ca_avatar)
        public LayerIconsAvatar customAvatar;
        @BindView(R.id.fl_user_head)
        public FrameLayout flUserHead;
        @BindView(R.id.tv_likes_num)
        public TextView tvLikesNum;
        @BindView(R.id.textView2)
        public TextView textView2;
        @BindView(R.id.ll_renqi)
        public LinearLayout llRenqi;
        @BindView(R.id.tv_follow_num)
        public TextView tvFollowNum;
        @BindView(R.id.ll_follow)
        public LinearLayout llFollow;
        @BindView(R.id.tv_fans_num)
        public TextView tvFansNum;
        @BindView(R.id.ll_fans)
        public LinearLayout llFans;
        @BindView(R.id.ll_number)
        public LinearLayout llNumber;

        @BindView(R.id.header)
        public FrameLayout header;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // After this returns, every @BindView field refers to a view of the expected type, or
            // construction has thrown.
            ButterKnife.bind(this, itemView);

        }
    }
}
