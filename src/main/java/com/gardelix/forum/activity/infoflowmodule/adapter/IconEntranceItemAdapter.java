/*
 * Binds a grid of entrance icons. Each cell has a name or title, an optional circular cover, a
 * badge chosen by the item's subscript code and a click action. onBindViewHolder builds each cell
 * from items. It adds a press highlight through a touch listener and a click listener that either
 * opens a mini program or follows the item's direct link. When an item with a read-once badge
 * (subscript 1 or 4) opens successfully, it is recorded as clicked, its subscript is reset to 0
 * and the row is rebound so the badge disappears. Rows come from a constructor or from setData.
 */
package com.gardelix.forum.activity.infoflowmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.gardelix.forum.util.StaticUtil;
import com.gardelix.forum.wedgit.FrescoCirclePicCoverView;

import common.base.account.manager.UserManager;
import common.base.image.ImageLoader;
import common.forum.app.util.ReadRecorder;
import g.q.a.a0.StatisticsHelper;
import common.forum.app.util.AtMentionUtils;
import g.q.a.a0.AppUtils;
import common.forum.app.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class IconEntranceItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    //占位图缓存
    public ColorDrawable defaultDrawable;
    public Context context;
    /**
     * Starts as an empty list. The three-argument constructor replaces it with the caller's own
     * list, and setData clears and refills whichever list is held, in place.
     */
    public List<InfoFlowIconEntranceEntity.Item> items = new ArrayList<>();
    public boolean showCover;
    /**
     * false makes rows show the item title and true shows the item name. Only the one-argument
     * constructor turns it on.
     */
    public boolean showName = false;

    @Override
    public int getItemViewType(int position) {
        // Every row returns this one constant type, so the RecyclerView treats all holders as
        // interchangeable.
        return 1000;
    }

    /**
     * Shows covers and names and starts with an empty list, to be filled later through setData.
     */
    public IconEntranceItemAdapter(Context context) {
        this.context = context;
        showCover = true;
        showName = true;
    }

    /**
     * Keeps the given list object itself as items and leaves showName false, so rows show titles.
     */
    public IconEntranceItemAdapter(Context context, List<InfoFlowIconEntranceEntity.Item> items, boolean showCover) {
        this.context = context;
        this.items = items;
        this.showCover = showCover;
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_grid_item, viewGroup, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    /**
     * 使用随机占位图加载图标
     */
    private void loadRandomIcon(SimpleDraweeView imageView, String imageUrl) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // Picks index 0 to 6 of the shared placeholder drawables at random, so neighbouring cells
        // can get different backgrounds while loading or after a failure.
        Drawable defaultDrawable = StaticUtil.placeholderDrawables[new Random().nextInt(7)];
        hierarchy.setPlaceholderImage(defaultDrawable);// 占位图
        hierarchy.setFailureImage(defaultDrawable);// 失败显示
        ImageLoader.loadImage(imageView, "" + imageUrl);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, final int position) {
        final InfoFlowIconEntranceEntity.Item item = items.get(position);
        TextView name = baseViewHolder.getView(R.id.tv_name);
        final SimpleDraweeView icon = baseViewHolder.getView(R.id.sdv_icon);

        final ImageView imvNew = baseViewHolder.getView(R.id.imv_new);
        ImageView imvHot = baseViewHolder.getView(R.id.imv_hot);
        final FrescoCirclePicCoverView pcp = baseViewHolder.getView(R.id.fcpc);
        SimpleDraweeView cus_iv = baseViewHolder.getView(R.id.cusIv);
        TextView tipView = baseViewHolder.getView(R.id.imv_hot4);
        // Note the inversion: showName false shows the title and true shows the name.
        if (!showName) {
            name.setText(item.getTitle());
        } else {
            name.setText(item.getName());
        }
        if (showCover) {
            // Created on the first bind that shows a cover, then reused by every later bind as
            // both placeholder and failure image.
            if (defaultDrawable == null) {
                defaultDrawable = new ColorDrawable(context.getResources().getColor(R.color.grey_image_default_bg));
            }
            // A fresh circular hierarchy is set on each bind with covers, so a recycled holder
            // does not keep another row's image settings.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setRoundingParams(RoundingParams.asCircle())
                    .setFailureImage(defaultDrawable)
                    .setPlaceholderImage(defaultDrawable)
                    .build();
            icon.setHierarchy(hierarchy);
            pcp.setVisibility(View.VISIBLE);
        } else {
            pcp.setVisibility(View.GONE);
        }

        // Gives press feedback: ACTION_DOWN marks the cover pressed and changes the row
        // background, and UP or CANCEL restores both.
        baseViewHolder.convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pcp.setCoverPressed(true);
                    baseViewHolder.convertView.setBackgroundColor(context.getResources().getColor(R.color.color_pressed_entrance));

                } else if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP)) {
                    pcp.setCoverPressed(false);
                    baseViewHolder.convertView.setBackgroundColor(context.getResources().getColor(R.color.color_unpressed_entrance));
                }
                // Returning false leaves the touch unconsumed, so the click listener below still
                // receives the tap.
                return false;
            }
        });
        // Loaded after the hierarchy is set so that rounding and placeholder apply to this
        // request. The empty-string prefix turns a null icon into the text "null" rather than
        // passing null.
        ImageLoader.loadImage(icon, "" + item.getIcon());
        // Subscript 0 hides all badges, 1 shows the new mark until the id is read, 2 shows the hot
        // mark, 3 shows a custom icon from subscript_icon, and 4 shows a text tip from
        // subscript_content until read. Any other value leaves the badge views as the previous
        // binding left them.
        if (item.getSubscript() == 0) {
            imvNew.setVisibility(View.GONE);
            imvHot.setVisibility(View.GONE);
            cus_iv.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        } else if (item.getSubscript() == 1) {
            if (AppUtils.isSubscriptRead(item.getId())) {
                imvNew.setVisibility(View.GONE);
            } else {
                imvNew.setVisibility(View.VISIBLE);
            }

            cus_iv.setVisibility(View.GONE);
            imvHot.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        } else if (item.getSubscript() == 2) {
            imvNew.setVisibility(View.GONE);
            imvHot.setVisibility(View.VISIBLE);
            cus_iv.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        } else if (item.getSubscript() == 3) {
            loadRandomIcon(cus_iv, item.getSubscript_icon());
            cus_iv.setVisibility(View.VISIBLE);
            imvHot.setVisibility(View.GONE);
            imvNew.setVisibility(View.GONE);

            tipView.setVisibility(View.GONE);
        } else if (item.getSubscript() == 4) {
            if (AppUtils.isSubscriptRead(item.getId())) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setText(TextFormatUtil.Companion.format(item.getSubscript_content()));
                tipView.setBackgroundResource(R.drawable.corner_green_2);
                tipView.setVisibility(View.VISIBLE);
            }
            cus_iv.setVisibility(View.GONE);
            imvHot.setVisibility(View.GONE);
            imvNew.setVisibility(View.GONE);
        }

        baseViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that arrives too soon after the previous one.
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }

                // Jump type 3 opens a mini program and needs login. A logged-out user is sent to
                // the login screen, and the mini program is not opened on that tap.
                if (item.getJump_type() == 3) {//小程序
                    if (!UserManager.getInstance().isLogin()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        if (item.getMini() != null) {
                            try {
                                // mini must be a JSON string holding both gid and path. If either
                                // is missing or the text does not parse, the exception is printed
                                // and nothing opens.
                                JSONObject jsonObject = new JSONObject(item.getMini());
                                String gid = jsonObject.getString("gid");
                                String path = jsonObject.getString("path");
                                AtMentionUtils.openMiniProgram(gid, path);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // For every other jump type the link is opened and its result code kept. Only
                    // 0 counts as a successful jump.
                    int code = AppUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                    /**
                     * 需要对点击后跳转结果进行判断，如果跳转失败，则不取消标记
                     */
                    if (code == 0 && (item.getSubscript() == 1 || item.getSubscript() == 4)) {
                        AppUtils.markNewItemClicked(item.getId());
                        item.setSubscript(0);
                        notifyItemChanged(position);
                    }

                    // The id is recorded whether or not the jump succeeded.
                    ReadRecorder.getInstance().record(item.getId());
                }

                // Reported for both branches, using the holder's current adapter position rather
                // than the position captured when the row was bound.
                StatisticsHelper.reportClick(201, 0, baseViewHolder.getAdapterPosition(), item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setData(List<InfoFlowIconEntranceEntity.Item> list) {
        // Copies the given elements into the held list in place. Any exception while clearing or
        // copying, such as from a null list, is printed and swallowed, and then no refresh is
        // sent.
        try {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
