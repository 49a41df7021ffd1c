/*
 * Renders a row of small tag views inside a layout inflated from item_level, whose
 * ClassifyLinearLayout (ll_root) holds the tags. There are three alternative fills: a level label
 * plus an authentication badge, title tags with an optional red-packet icon, or user group tags
 * plus a meet icon. Each fill clears the row and sets its ellipsize flag before adding views, so
 * the last call replaces whatever an earlier one drew. Sizes are converted from dp to pixels once
 * in init and shared by all three. The badge drawable is created on first use and updated in place
 * on later calls.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.my.UserTagEntity;

import g.q.a.a0.AppUtils;
import app.core.base.widget.badge.AuthBadgeDrawable;

import java.util.List;

public class UserLevelLayout extends RelativeLayout {

    public Context context;
    public View rootView;
    public ClassifyLinearLayout tagContainer;
    public LayoutInflater inflater;
    public AuthBadgeDrawable authBadge;
    /**
     * Corner radius, paddings and margin are pixel values converted from dp in init.
     */
    public int cornerRadius;
    public int paddingVertical;// 左右padding
    public int tagMargin;
    public int paddingHorizontal;
    @ColorInt
    public int accentColor;

    public UserLevelLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the XML root's layout params, so addView gives it
        // RelativeLayout's default wrap-content params.
        rootView = inflater.inflate(R.layout.item_level, null);
        tagContainer = rootView.findViewById(R.id.ll_root);
        addView(rootView);
        // dp values 2, 4, 6 and 7; at a density of 3 these become 6, 12, 18 and 21 px.
        cornerRadius = AppUtils.dip2px(context, 2);
        paddingVertical = AppUtils.dip2px(context, 4);
        tagMargin = AppUtils.dip2px(context, 6);
        paddingHorizontal = AppUtils.dip2px(context, 7);
    }

    /**
     * The level label is added only when levelText is non-empty, but the authentication badge is
     * added on every call.
     */
    public void setLevelTags(String levelText, String colorHex, boolean isAuthenticated, boolean isDisplayEllipsize) {
        tagContainer.removeAllViews();
        tagContainer.setEllipsizeEnd(isDisplayEllipsize);
        /************************ 等级标签 ************************/
        if (!TextUtils.isEmpty(levelText)) {
            TextView levelTextView = new TextView(context);
            levelTextView.setText(levelText);
            levelTextView.setGravity(Gravity.CENTER);
            levelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            levelTextView.setTextColor(Color.WHITE);
            levelTextView.setMaxLines(1);
            // tagMargin doubles as the label's horizontal padding here.
            levelTextView.setPadding(tagMargin, 0, tagMargin, 0);
            int color;
            try {
                // A missing '#' is added, so "ff8800" becomes "#ff8800"; an empty value uses the
                // grey resource, and text parseColor rejects falls to the grey resource in the
                // catch.
                color = !TextUtils.isEmpty(colorHex) ? Color.parseColor(colorHex.startsWith("#") ? colorHex : "#" + colorHex) : getResources().getColor(R.color.color_bbbbbb);
            } catch (Exception e) {
                e.printStackTrace();
                color = getResources().getColor(R.color.color_bbbbbb);
            }
            GradientDrawable normalBg = new GradientDrawable();
            normalBg.setCornerRadius(cornerRadius);
            normalBg.setColor(color);
            levelTextView.setBackground(normalBg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = tagMargin;
            tagContainer.addView(levelTextView, layoutParams);
        }
        /************************ 用户认证 ************************/
        if (authBadge == null) {
            if (isAuthenticated) {
                authBadge = new AuthBadgeDrawable(context, "已认证", Color.WHITE, context.getResources().getColor(R.color.color_ffad24), R.mipmap.icon_authencation);
            } else {
                authBadge = new AuthBadgeDrawable(context, "未认证", context.getResources().getColor(R.color.color_666666), context.getResources().getColor(R.color.color_e8e8e8), R.mipmap.icon_authencation);
            }
        } else {
            if (isAuthenticated) {
                authBadge.update("已认证", Color.WHITE, context.getResources().getColor(R.color.color_ffad24), R.mipmap.icon_authencation);
            } else {
                authBadge.update("未认证", context.getResources().getColor(R.color.color_666666), context.getResources().getColor(R.color.color_e8e8e8), R.mipmap.icon_authencation);
            }
        }
        // A fresh ImageView is needed each time because removeAllViews dropped the previous one.
        ImageView authImageView = new ImageView(context);
        authImageView.setImageDrawable(authBadge);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        tagContainer.addView(authImageView, layoutParams);

    }

    /**
     * Tags appear in list order after the optional 12 dp wide red-packet icon; a null list leaves
     * only that icon, and empty strings are skipped.
     */
    public void setTitleTags(List<String> titleTags, boolean isRedPack,
                             boolean displayEllipsize) {
        tagContainer.removeAllViews();
        tagContainer.setEllipsizeEnd(displayEllipsize);
        if (isRedPack) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.icon_title_red_packet);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (AppUtils.dip2px(context, 12), ViewGroup.LayoutParams
                            .WRAP_CONTENT);
            layoutParams.rightMargin = tagMargin;
            tagContainer.addView(imageView, layoutParams);
        }
        // Text and background colours are resolved once, outside the loop, and shared by every
        // tag.
        int txtNormalColor = context.getResources().getColor(R.color.color_999999);
        int normalBg = context.getResources().getColor(R.color.color_f7f7f7);
        if (titleTags != null) {
            for (int i = 0; i < titleTags.size(); i++) {
                if (!TextUtils.isEmpty(titleTags.get(i))) {
                    TextView tagView = new TextView(context);
                    tagView.setText(titleTags.get(i));
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    tagView.setTextColor(txtNormalColor);
                    tagView.setMaxLines(1);
                    tagView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
                    GradientDrawable selectedBg = new GradientDrawable();
                    selectedBg.setCornerRadius(cornerRadius);
                    selectedBg.setColor(normalBg);
                    tagView.setBackground(selectedBg);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = tagMargin;
                    tagContainer.addView(tagView, layoutParams);
                }
            }
        }
    }

    public void setUserTags(UserTagEntity userTagEntity){
        renderUserTags(userTagEntity, true);
    }

    public void renderUserTags(UserTagEntity userTagEntity, boolean displayEllipsize) {
        tagContainer.removeAllViews();
        tagContainer.setEllipsizeEnd(displayEllipsize);
        // A null entity leaves the row empty, since it was already cleared above.
        if (userTagEntity == null) {
            return;
        }
        if (userTagEntity.getGroups() != null) {
            for (int i = 0; i < userTagEntity.getGroups().size(); i++) {
                UserTagEntity.GroupsBean tag = userTagEntity.getGroups().get(i);
                if (!TextUtils.isEmpty(tag.getText())) {
                    TextView tagView = new TextView(context);
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    tagView.setTextColor(Color.WHITE);
                    tagView.setMaxLines(1);
                    int color;
                    try {
                        // No '#' is added here, unlike setLevelTags, so a value such as "ff0000"
                        // makes parseColor throw and the tag falls to grey.
                        color = !TextUtils.isEmpty(tag.getBgcolor()) ? Color.parseColor(tag.getBgcolor()) : getResources().getColor(R.color.color_bbbbbb);
                    } catch (Exception e) {
                        e.printStackTrace();
                        color = getResources().getColor(R.color.color_bbbbbb);
                    }
                    GradientDrawable normalBg = new GradientDrawable();
                    normalBg.setCornerRadius(cornerRadius);
                    normalBg.setColor(color);
                    tagView.setBackgroundDrawable(normalBg);
                    // The margin test uses the list index, not the number of views added; for
                    // groups ["", "VIP"] the first visible tag, "VIP", still gets a left margin
                    // because its index is 1.
                    if (i != 0) {
                        // 不是第一个tag
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = tagMargin;
                        tagView.setText(tag.getText());
                        tagContainer.addView(tagView, layoutParams);
                    } else {
                        tagView.setText(tag.getText());
                        tagContainer.addView(tagView);
                    }
                    // Padding is applied after the view is added: paddingVertical left and right,
                    // 1 px top and bottom.
                    tagView.setPadding(paddingVertical, 1, paddingVertical, 1);
                    tagView.setText(tag.getText());
                }
            }
        }

        // Only a value of exactly 1 adds the 12x12 dp icon, which always goes after every group
        // tag.
        if (userTagEntity.getIs_join_meet() == 1) {
            ImageView ivVip = new ImageView(context);
            ivVip.setImageResource(R.mipmap.icon_lelvel_friend);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    AppUtils.dip2px(context, 12), AppUtils.dip2px(context, 12));
            layoutParams.leftMargin = tagMargin;
            tagContainer.addView(ivVip, layoutParams);
        }
    }


    public UserLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
