/*
 * Shows a list of bar entries, each with a cover image and nickname, and opens the bar when its
 * row is tapped. Each cover gets a placeholder and failure image picked at random from
 * StaticUtil.placeholderDrawables. HotLikeClickListener holds a like flow for one bar: a login
 * check, a tap animation that swaps the like icon, and a like request. A successful request flips
 * the bar's is_liked flag, and when the request completes the whole list is refreshed. setData
 * replaces the contents and redraws.
 */
package com.gardelix.forum.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.pai.PaiRecommendEntity;
import com.gardelix.forum.util.StaticUtil;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import g.f0.h.k.TintUtil;
import lib.forum.app.api.LikeApi;
import lib.forum.app.module.pai.listener.BarClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;

public class PaiRecommendTodayHotAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * One shared generator picks the placeholder for every bind.
     */
    public Random random;
    public List<PaiRecommendEntity.DataEntity.BarEntity> items;

    public PaiRecommendTodayHotAdapter(Context context) {
        this.context = context;
        // items starts empty and is refilled only by setData, so the list shows nothing before the
        // first load.
        this.items = new ArrayList<>();
        random = new Random();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_today_hot,parent,false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotViewHolder viewHolder = (HotViewHolder) holder;

        // The cover goes through loadCover on every bind, so a recycled row may get a different
        // placeholder than before.
        PaiRecommendEntity.DataEntity.BarEntity barEntity = items.get(position);
        loadCover(viewHolder.image,barEntity.getCover());
        viewHolder.nameView.setText(barEntity.getNickname());

        // The bar id is converted to a string and handed with the context to BarClickListener.
        viewHolder.holderLayout.setOnClickListener(new BarClickListener(context,""+barEntity.getId()));

    }


    @Override
    public int getItemCount() {
        return items == null?0 : items.size();
    }

    public class HotViewHolder extends RecyclerView.ViewHolder{

        public SimpleDraweeView image;
        public TextView nameView;
        public ImageView likeIcon;
        public RelativeLayout holderLayout;


        public HotViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.simpleDraweeView);
            nameView = itemView.findViewById(R.id.tv_name);
            likeIcon = itemView.findViewById(R.id.imv_like);
            holderLayout = itemView.findViewById(R.id.rl_holder);
        }
    }

    /**
     * Inner rather than static, so sendLike can call the adapter's notifyDataSetChanged.
     */
    public class HotLikeClickListener implements View.OnClickListener{

        public PaiRecommendEntity.DataEntity.BarEntity bar;
        public RelativeLayout layout;
        public ImageView likeIcon;
        public int liked;

        public HotLikeClickListener(PaiRecommendEntity.DataEntity.BarEntity bar, RelativeLayout layout,ImageView likeIcon) {
            this.bar = bar;
            this.layout = layout;
            // liked is a snapshot of is_liked taken here; the animation end reads this snapshot,
            // not the bar's current flag.
            this.liked = bar.getIs_liked();
            this.likeIcon = likeIcon;
        }

        @Override
        public void onClick(View v) {
            if (UserManager.getInstance().isLogin()) {
                // The row stops taking clicks during the animation and takes them again when it
                // ends, before the request goes out.
                layout.setClickable(false);
                AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(PaiRecommendTodayHotAdapter.this), R.animator.btn_like_click);
                animatorSet.setTarget(likeIcon);
                animatorSet.start();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // liked 1 goes back to the plain icon, and liked 0 shows the blue icon
                        // tinted with the theme's main color; any other value leaves the icon as
                        // is.
                        if (liked == 1) {
                            likeIcon.setImageResource(R.mipmap.ic_pai_recommend_hot_like);
                        } else if (liked == 0) {
                            likeIcon.setImageDrawable(TintUtil.tint(ContextCompat.getDrawable(getContext(PaiRecommendTodayHotAdapter.this),
                                    R.mipmap.ic_pai_recommend_hot_like_blue), ConfigHelper.getColorMainInt(getContext(PaiRecommendTodayHotAdapter.this))));
                        }
                        layout.setClickable(true);

                        sendLike("" + bar.getId(), layout);
                    }
                });

            } else {
                Intent intent = new Intent(getContext(PaiRecommendTodayHotAdapter.this), LoginActivity.class);
                getContext(PaiRecommendTodayHotAdapter.this).startActivity(intent);
            }
        }

        private void sendLike(String zid, RelativeLayout view) {
            // Disabled for the request; onSuc, onOtherRet and onAfter each enable it again.
            view.setEnabled(false);
            ApiClient.getInstance().create(LikeApi.class).like(zid, 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
                @Override
                public void onSuc(BaseEntity<Void> entity) {
                    view.setEnabled(true);
                    // Only a success toggles the flag, 0 to 1 or 1 to 0; other values stay
                    // unchanged.
                    if (bar.getIs_liked() == 0) {
                        bar.setIs_liked(1);
                    } else if (bar.getIs_liked() == 1) {
                        bar.setIs_liked(0);
                    }
                }

                @Override
                public void onOtherRet(BaseEntity<Void> entity, int ret) {
                    view.setEnabled(true);
                }


                @Override
                public void onFail(Call<BaseEntity<Void>> call, Throwable t, int type) {
                }

                @Override
                public void onAfter() {
                  // Rebinds every row so the list reflects the bar data after the request.
                  notifyDataSetChanged();
                    view.setEnabled(true);
                }
            });
        }

    }

    private void loadCover(SimpleDraweeView image, String cover) {
        GenericDraweeHierarchy hierarchy = image.getHierarchy();
        // nextInt(7) gives an index from 0 to 6, so the array must hold at least seven drawables;
        // the same drawable serves as both placeholder and failure image.
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // A null cover becomes the string "null" here, not a null Uri.
        image.setImageURI(Uri.parse("" + cover));
    }

    public void setData(List<PaiRecommendEntity.DataEntity.BarEntity> data) {
        // Copies into the adapter's own list rather than keeping the caller's list.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Static accessor the inner listener uses to reach the adapter's context.
     */
    public static Context getContext(PaiRecommendTodayHotAdapter adapter){
        return adapter.context;
    }
}
