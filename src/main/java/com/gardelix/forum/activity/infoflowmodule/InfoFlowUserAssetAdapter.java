/*
 * Shows the user's asset card: a header with either a check-in button or a configurable right
 * button, up to four value and label cells, and a person-property section. The constructor loads
 * both check-in icons once and sets their bounds. bindItem picks the header mode from itemViewType
 * (153 for the right button, otherwise check-in), then applies assign_status, the item list and
 * the AppConfig flag. Taps open PersonDetailActivity or go through AppUtils.openDirect. setEntity
 * replaces the data and calls notifyDataSetChanged to redraw.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.PersonDetailActivity;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowUserAssetEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import common.base.image.ImageLoader;
import common.app.base.util.AppConfig;
import g.q.a.a0.AppUtils;

public class InfoFlowUserAssetAdapter extends QfModuleAdapter<InfoFlowUserAssetEntity, InfoFlowUserAssetAdapter.UserAssetViewHolder> {
    private Context context;
    public LayoutHelper layoutHelper;
    /**
     * The caller supplies this value, which is returned as the view type and also selects the
     * header mode in bindItem.
     */
    public int itemViewType = 0;
    public int itemCount = 0;
    private InfoFlowUserAssetEntity entity;
    public LayoutInflater inflater;

    /**
     * Both icons are loaded once here and reused on every bind instead of being fetched from
     * resources each time.
     */
    public Drawable signDrawable;
    public Drawable unsignDrawable;


    public InfoFlowUserAssetAdapter(Context context, InfoFlowUserAssetEntity entity, int itemViewType) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        this.itemViewType = itemViewType;
        itemCount = 1;
        this.entity = entity;
        inflater = LayoutInflater.from(this.context);

        signDrawable = context.getResources().getDrawable(R.mipmap.icon_my_sign);
        // setCompoundDrawables draws using a drawable's current bounds, so without setBounds the
        // icon would have no size; the bounds come from the image's minimum width and height.
        signDrawable.setBounds(0, 0, signDrawable.getMinimumWidth(), signDrawable.getMinimumHeight());
        unsignDrawable = context.getResources().getDrawable(R.mipmap.icon_my_unsign);
        unsignDrawable.setBounds(0, 0, unsignDrawable.getMinimumWidth(), unsignDrawable.getMinimumHeight());
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public InfoFlowUserAssetEntity getTrackItem() {
        return entity;
    }

    @NonNull
    @Override
    public UserAssetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserAssetViewHolder(inflater.inflate(R.layout.item_user_info_asset, parent, false));
    }

    @Override
    public void bindItem(@NonNull UserAssetViewHolder holder, int position, int indexCount) {
        // Value 153 selects right-button mode, which hides the check-in area and fills the
        // container from R_button; when R_button is null, this branch changes no visibility.
        if (itemViewType == 153) {
            InfoFlowUserAssetEntity.RightButton rightButton = entity.getR_button();
            if (rightButton != null) {
                holder.signedLayout.setVisibility(View.GONE);
                holder.rightButtonContainer.setVisibility(View.VISIBLE);

                ImageLoader.loadImage(holder.rightButtonIcon, rightButton.getIcon());
                holder.rightButtonText.setText(rightButton.getText());
                holder.rightButtonContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.openDirect(context, rightButton.getDirect(), false);
                    }
                });
            }
        } else {
            holder.signedLayout.setVisibility(View.VISIBLE);
            holder.rightButtonContainer.setVisibility(View.GONE);

            // An assign_status of 0 gives the unsigned look: the color_ff5964 color, the unsign
            // icon and the daily check-in text. Any other value gives the gray signed look.
            if (entity.getAssign_status() == 0) {
                holder.signedText.setTextColor(context.getResources().getColor(R.color.color_ff5964));
                holder.signedText.setCompoundDrawables(unsignDrawable, null, null, null);
                holder.signedText.setText("每日签到");
            } else {
                holder.signedText.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.signedText.setCompoundDrawables(signDrawable, null, null, null);
                holder.signedText.setText("已签到");
            }
        }

        // When items is null this whole block is skipped, and the cells keep whatever state an
        // earlier bind left them in.
        if (entity.getItems() != null) {
            // All four cells are hidden first, so a shorter list leaves the extra cells hidden.
            // For example, two items show cells 1 and 2 while cells 3 and 4 stay GONE even on a
            // recycled row.
            for (int i = 0; i < holder.itemLayouts.length; i++) {
                holder.itemLayouts[i].setVisibility(View.GONE);
            }

            // The list must hold at most four entries, because i indexes the holder's four-slot
            // arrays directly and a fifth item would throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < entity.getItems().size(); i++) {
                holder.itemLayouts[i].setVisibility(View.VISIBLE);
                holder.valueViews[i].setText(entity.getItems().get(i).getValue());
                holder.textViews[i].setText(entity.getItems().get(i).getText());
                // i is copied into a local so the anonymous listener can capture it; on tap, the
                // listener reads the adapter's entity field again, so it uses the entity current
                // at tap time.
                int itemPosition = i;
                holder.itemLayouts[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.openDirect(context, entity.getItems().get(itemPosition).getDirect(), 0);
                    }
                });
            }
        }


        // The AppConfig singleton is read on every bind: status 0 shows the person-property
        // section, and any other value hides it.
        if (AppConfig.getInstance().getPersonPropertyStatus() == 0) {
            holder.personPropertyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.personPropertyLayout.setVisibility(View.GONE);
        }

        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonDetailActivity.class);
                context.startActivity(intent);
            }
        });
        // This listener is set in both modes, although in mode 153 the check-in area has been
        // hidden above.
        holder.signedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openDirect(context, entity.getAssign_url(), 0);
            }
        });
    }


    public static class UserAssetViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout rightButtonContainer;
        public SimpleDraweeView rightButtonIcon;
        public TextView rightButtonText;

        public LinearLayout personPropertyLayout;
        public FrameLayout infoLayout;
        public FrameLayout signedLayout;
        public TextView signedText;

        /**
         * There are four fixed slots, filled in the constructor in order from the layout's item1
         * to item4 views; index i in each of the three arrays refers to the same cell.
         */
        public LinearLayout itemLayouts[] = new LinearLayout[4];
        public TextView valueViews[] = new TextView[4];
        public TextView textViews[] = new TextView[4];

        public UserAssetViewHolder(View itemView) {
            super(itemView);
            rightButtonContainer = itemView.findViewById(R.id.fl_right_button);
            rightButtonIcon = itemView.findViewById(R.id.sdv_right_button);
            rightButtonText = itemView.findViewById(R.id.tv_right_button);
            personPropertyLayout = itemView.findViewById(R.id.ll_person_property);
            infoLayout = itemView.findViewById(R.id.fl_info);
            signedLayout = itemView.findViewById(R.id.fl_signed);
            signedText = itemView.findViewById(R.id.tv_signed);

            itemLayouts[0] = itemView.findViewById(R.id.ll_item1);
            itemLayouts[1] = itemView.findViewById(R.id.ll_item2);
            itemLayouts[2] = itemView.findViewById(R.id.ll_item3);
            itemLayouts[3] = itemView.findViewById(R.id.ll_item4);

            valueViews[0] = itemView.findViewById(R.id.tv_value1);
            valueViews[1] = itemView.findViewById(R.id.tv_value2);
            valueViews[2] = itemView.findViewById(R.id.tv_value3);
            valueViews[3] = itemView.findViewById(R.id.tv_value4);

            textViews[0] = itemView.findViewById(R.id.tv_text1);
            textViews[1] = itemView.findViewById(R.id.tv_text2);
            textViews[2] = itemView.findViewById(R.id.tv_text3);
            textViews[3] = itemView.findViewById(R.id.tv_text4);
        }
    }

    /**
     * Unlike a plain field swap, this calls notifyDataSetChanged, so the card rebinds with the new
     * entity.
     */
    public void setEntity(InfoFlowUserAssetEntity entity) {
        this.entity = entity;
        notifyDataSetChanged();
    }
}
