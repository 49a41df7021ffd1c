/*
 * Binds one home-activity card from a single HomeActivityEntity into a one-row linear block of a
 * delegate-adapter feed. bindItem passes straight to checkIsClose, which fills the title, time,
 * category chip and its color, a Fresco cover decoded at 400x400, the interest count and a status
 * label. It also sets two click handlers: the ad close button removes this module from the
 * delegate adapter at the index seen at bind time, and the whole card jumps to the entity's target
 * and reports click statistics. The show event is reported from shouldSkipTrack, which always
 * returns true after reporting.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.HomeActivityEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.a0.AppUtils;
import g.q.a.a0.StatisticsHelper;
import core.base.utils.StringUtils;

import java.util.Random;

public class InfoFlowActivityAdapter extends QfModuleAdapter<HomeActivityEntity, BaseView> {

    /**
     * Used only by the close button's click handler to remove this module.
     */
    private BaseQfDelegateAdapter delegateAdapter;
    private Context context;
    /**
     * The card always renders this entity; shouldSkipTrack reads this field, not its item
     * argument.
     */
    private HomeActivityEntity activityEntity;
    private int counter = 0;

    private Random random;

    public InfoFlowActivityAdapter(Context c, HomeActivityEntity activityEntity, BaseQfDelegateAdapter delegateAdapter) {
        context = c;
        this.activityEntity = activityEntity;
        this.delegateAdapter = delegateAdapter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper singleLayoutHelper = new LinearLayoutHelper();
        return singleLayoutHelper;
    }


    @Override
    public int getItemViewType(int position) {
        // Every instance returns the same view type, and 504 is also the module number passed to
        // the statistics calls.
        return 504;
    }

    @Override
    public boolean shouldSkipTrack(BaseView holder, HomeActivityEntity item) {
        // Reports the show with this entity's id and the inherited position, then returns true.
        StatisticsHelper.trackModuleShow(504, activityEntity.getId(), position);
        return true;
    }

    @Override
    public HomeActivityEntity getTrackItem() {
        return activityEntity;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_home_activity, parent, false);

        return new BaseView(view);
    }

    @Override
    public void bindItem(@NonNull BaseView holder, int position, int index) {
        checkIsClose(holder, position, index);
    }

    @Override
    public int getItemCount() {
        // The module always holds exactly one row.
        return 1;
    }

    /**
     * Despite its name, this method binds every view of the card on each call, and it removes
     * nothing itself; removal happens only in the close handler it installs.
     */
    private void checkIsClose(@NonNull BaseView holder, int position, int index) {

        holder.setText2(R.id.tv_title, activityEntity.getName());
        holder.setText2(R.id.tv_time, activityEntity.getTime_str());

        // An is_ad of exactly 1 shows the ad marker and the close controls; any other value hides
        // them.
        if (activityEntity.getIs_ad() == 1) {
            holder.setVisibleOrInvisible(R.id.imv_ad, true);
            holder.setVisibleOrInvisible(R.id.image_close_ad, true);
            holder.setVisibleOrInvisible(R.id.tv_close_ad, true);
            // The handler captures the index passed to this bind and removes the module at that
            // index; each bind replaces the previous handler.
            holder.getView(R.id.image_close_ad).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delegateAdapter.removeQfAdapter(index);

                }
            });
        } else {
            holder.setVisibleOrInvisible(R.id.imv_ad, false);
            holder.setVisibleOrInvisible(R.id.image_close_ad, false);
            holder.setVisibleOrInvisible(R.id.tv_close_ad, false);
        }

        holder.getView(R.id.divider).setVisibility(View.GONE);

        // Concatenating with an empty string turns a null cover into the text "null" instead of
        // passing null to Uri.parse; ResizeOptions makes the pipeline decode the image down to
        // about 400x400.
        ImageRequest cover = ImageRequestBuilder
                   .newBuilderWithSource(Uri.parse(""+activityEntity.getCover()))
                   .setResizeOptions(new ResizeOptions(400, 400))
                   .build();

        SimpleDraweeView simpleDraweeView = ((SimpleDraweeView) holder.getView(R.id.simpleDraweeView));
        // Passing the view's current controller lets Fresco reuse it when a recycled holder is
        // bound again.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                   .setOldController(simpleDraweeView.getController())
                   .setImageRequest(cover)
                   .build();
        simpleDraweeView.setController(controller);

        holder.setText2(R.id.category_name, activityEntity.getCategory_name());
        // getCategory_color() is lowercased only when present, so a null color is skipped by the
        // emptiness check below.
        String color_category_name = activityEntity.getCategory_color() == null ? null : activityEntity.getCategory_color().toLowerCase();
        // Example: a stored color "FF5500" becomes "#ff5500", and "#ABC123" becomes "#abc123".
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if(!StringUtils.isEmpty(activityEntity.getCategory_color())){
            if (!color_category_name.startsWith("#")){
                color_category_name = "#" + color_category_name;
            }
            holder.getView(R.id.category_name).setBackgroundColor(Color.parseColor(color_category_name));
        }

        // like_num is joined to an empty string, so a count of 12 is shown as the text "12".
        holder.setText2(R.id.tv_interest_num, Html.fromHtml(activityEntity.getLike_num() + ""));

        // Status 1 shows the running label and the arrow. Statuses 2 to 4 set their own text on
        // the not-running label and hide the other two views. Any other value leaves visibility as
        // an earlier bind left it.
        switch (activityEntity.getStatus()) {
            case 1://立即参加
                holder.setText2(R.id.activity_state_running, "立即参加");
                holder.setVisibleOrInvisible(R.id.activity_state_running, true);
                holder.setVisibleOrInvisible(R.id.imv_jiantou, true);
                holder.setVisibleOrInvisible(R.id.activity_state_not_running, false);
                break;
            case 2://尚未开始
                holder.setText2(R.id.activity_state_not_running, "尚未开始");
                holder.setVisibleOrInvisible(R.id.activity_state_not_running, true);
                holder.setVisibleOrInvisible(R.id.activity_state_running, false);
                holder.setVisibleOrInvisible(R.id.imv_jiantou, false);
                break;
            case 3://已结束
                holder.setText2(R.id.activity_state_not_running, "已结束");
                holder.setVisibleOrInvisible(R.id.activity_state_not_running, true);
                holder.setVisibleOrInvisible(R.id.activity_state_running, false);
                holder.setVisibleOrInvisible(R.id.imv_jiantou, false);
                break;
            case 4://截止报名
                holder.setText2(R.id.activity_state_not_running, "截止报名");
                holder.setVisibleOrInvisible(R.id.activity_state_not_running, true);
                holder.setVisibleOrInvisible(R.id.activity_state_running, false);
                holder.setVisibleOrInvisible(R.id.imv_jiantou, false);
                break;
            default:
                break;
        }
        // Both reports run on every tap after the jump, whatever the value of is_ad.
        holder.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpurl = "";

                // belong_id is passed as a string, and the empty jumpurl is passed along with the
                // entity's url, is_skip and direct_url.
                AppUtils.jumpByBelongType(context, activityEntity.getBelong_type(), activityEntity.getBelong_id() + "",
                              jumpurl, activityEntity.getUrl(), activityEntity.getIs_skip(), activityEntity.getDirect_url());

                StatisticsHelper.reportClick(504, 0, index, activityEntity.getId());
                StatisticsHelper.reportAdClick(context, 0, "9", String.valueOf(activityEntity.getId()));

            }
        });

    }

}
