/*
 * Binds a list of home activity entries to a RecyclerView, followed by one trailing footer row
 * that shows loading, no-more or retry state. Positions 0 to size-1 map straight onto data and the
 * last position is the footer, so getItemCount, getItemViewType, setFooterState and removeData all
 * rely on that layout. Callers feed entries through addData or insertData and move the footer
 * between states with setFooterState. Tapping retry posts message 1 to the supplied handler, and
 * item taps open the entry's target and report a click.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.home.HomeActivitysEntity;

import core.base.utils.StringUtils;
import g.q.a.a0.StatisticsHelper;
import g.q.a.a0.AppUtils;

import java.util.List;

@Deprecated
public class HomeActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public List<HomeActivitysEntity.DataEntity> data;


    /**
     * Read on each footer bind: 1 is loading, 2 is no more data, 3 hides the spinner and the
     * no-more text; other values leave the footer views as they were.
     */
    public int footerState = STATE_LOADING;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 0;
    public static final int STATE_LOADING = 1;
    /**
     * Receives the empty message 1 when the footer's retry text is tapped; the adapter does
     * nothing else with it.
     */
    public Handler handler;

    public HomeActivityAdapter(Context context, List<HomeActivitysEntity.DataEntity> data, Handler handler){
        this.context = context;
        // The list is held, not copied, so the caller and this adapter share it; a caller that
        // edits it directly must notify the adapter itself.
        this.data = data;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    public void addData(List<HomeActivitysEntity.DataEntity> list){
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        data.clear();
        notifyDataSetChanged();
    }

    public List<HomeActivitysEntity.DataEntity> getData(){
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_ITEM gets the activity layout; any other type, here TYPE_FOOTER, gets the
        // footer layout.
        if(viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.item_homeactivity_adapter, parent, false);
            return new ActivityViewHolder(view);
        }else{
            View view = inflater.inflate(R.layout.item_footer,parent,false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ActivityViewHolder){
            // Any exception during binding, such as a bad color string, is printed and the row
            // stays partly bound.
            try {
                ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
                final HomeActivitysEntity.DataEntity entity = data.get(position);
                // Concatenating with "" turns a null name or time into the text "null" instead of
                // throwing.
                activityViewHolder.titleView.setText(""+entity.getName());
                activityViewHolder.timeView.setText(""+entity.getTime_str());
                if(entity.getIs_ad() == 1){
                    activityViewHolder.adView.setVisibility(View.VISIBLE);
                    activityViewHolder.adCloseView.setVisibility(View.VISIBLE);
                    activityViewHolder.adCloseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the entry at the position this row was bound with and
                            // redraws the whole list.
                            data.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                }else{
                    activityViewHolder.adView.setVisibility(View.GONE);
                    activityViewHolder.adCloseView.setVisibility(View.GONE);
                }
                // A second close view in the layout follows the close icon's visibility, so both
                // show only for ads.
                activityViewHolder.itemView.findViewById(R.id.tv_close_ad).setVisibility(activityViewHolder.adCloseView.getVisibility());
                // Only the first row hides its divider here.
                if(position == 0){
                    activityViewHolder.dividerView.setVisibility(View.GONE);
                }
                // Decoding is capped at 400 by 400 to limit memory per cover; a null cover becomes
                // the URI string "null".
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + entity.getCover()))
                        .setResizeOptions(new ResizeOptions(400, 400)).build();
                // Passing the row's current controller lets Fresco reuse it when the holder is
                // recycled instead of building a new one.
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(activityViewHolder.coverView.getController())
                        .setImageRequest(request)
                        .build();
                activityViewHolder.coverView.setController(controller);
                activityViewHolder.categoryView.setText(""+entity.getCategory_name());
                if(!StringUtils.isEmpty(entity.getCategory_color())){
                    // The stored color lacks the leading '#', so it is added; a value parseColor
                    // rejects throws and lands in the catch above.
                    activityViewHolder.categoryView.setBackgroundColor(Color.parseColor("#"+entity.getCategory_color()));
                }
                // The like count is parsed as HTML, so markup in it is rendered rather than shown
                // literally.
                activityViewHolder.interestView.setText(Html.fromHtml(""+entity.getLike_num()));

                // Status 1 shows the join label and arrow; 2, 3 and 4 show a fixed state label and
                // hide both; any other status leaves the views from the holder's previous binding.
                switch (entity.getStatus()) {
                    case 1:
                        activityViewHolder.runningView.setText("立即参加");
                        activityViewHolder.runningView.setVisibility(View.VISIBLE);
                        activityViewHolder.arrowView.setVisibility(View.VISIBLE);
                        activityViewHolder.notStartedView.setVisibility(View.GONE);
                        break;
                    case 2:
                        activityViewHolder.notStartedView.setText("尚未开始");
                        activityViewHolder.notStartedView.setVisibility(View.VISIBLE);
                        activityViewHolder.runningView.setVisibility(View.GONE);
                        activityViewHolder.arrowView.setVisibility(View.GONE);
                        break;
                    case 3:
                        activityViewHolder.notStartedView.setText("已结束");
                        activityViewHolder.notStartedView.setVisibility(View.VISIBLE);
                        activityViewHolder.runningView.setVisibility(View.GONE);
                        activityViewHolder.arrowView.setVisibility(View.GONE);
                        break;
                    case 4:
                        activityViewHolder.notStartedView.setText("截止报名");
                        activityViewHolder.notStartedView.setVisibility(View.VISIBLE);
                        activityViewHolder.runningView.setVisibility(View.GONE);
                        activityViewHolder.arrowView.setVisibility(View.GONE);
                        break;
                }
                activityViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Navigation goes by the entry's belong type and id, with its url, skip
                        // flag and direct url; a click report with tag "9" and the entry id
                        // follows.
                        AppUtils.jumpByBelongType(context,entity.getBelong_type(),
                                entity.getBelong_id() + "", "", entity.getUrl(),
                                entity.getIs_skip(), entity.getDirect_url());
                        StatisticsHelper.reportAdClick(context, 0, "9", String.valueOf(entity.getId()));
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            switch (footerState){
                case STATE_LOADING:
                    ((FooterViewHolder)holder).retryView.setVisibility(View.VISIBLE);
                    ((FooterViewHolder)holder).progressView.setVisibility(View.VISIBLE);
                    ((FooterViewHolder)holder).retryView.setVisibility(View.GONE);
                    ((FooterViewHolder)holder).noMoreView.setVisibility(View.GONE);
                    break;
                case 2:
                    ((FooterViewHolder)holder).progressView.setVisibility(View.GONE);
                    ((FooterViewHolder)holder).retryView.setVisibility(View.GONE);
                    ((FooterViewHolder)holder).noMoreView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ((FooterViewHolder)holder).progressView.setVisibility(View.GONE);
                    ((FooterViewHolder)holder).noMoreView.setVisibility(View.GONE);
            }
            ((FooterViewHolder)holder).retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    public void setFooterState(int state){
        this.footerState = state;
        // Since the footer is always the last position, this redraws only the footer row.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer; with no data only the footer shows.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int pos) {
        // With 5 entries the count is 6, so position 5 is the footer and 0–4 are items.
        if(pos + 1 == getItemCount()){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * pos is one-based: pos 1 inserts at the front of data, and the same shifted index starts the
     * reported range; pos 0 makes addAll throw an IndexOutOfBoundsException.
     */
    public void insertData(List<HomeActivitysEntity.DataEntity> list,int pos){
        data.addAll(pos - 1,list);
        notifyItemRangeInserted(pos - 1, list.size());
    }

    public void removeData(int pos){
        // pos indexes data directly, which matches the adapter position because items come before
        // the footer.
        data.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * Caches the views of one activity row so binding does not look them up again.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder{
        public ImageView adView, arrowView;
        public TextView titleView, timeView, interestView, notStartedView,
                runningView, categoryView;
        public SimpleDraweeView coverView;
        public View dividerView;
        public LinearLayout itemLayout;
        public ImageView adCloseView;

        public ActivityViewHolder(View view){
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            categoryView = (TextView) view.findViewById(R.id.category_name);
            runningView = (TextView) view.findViewById(R.id.activity_state_running);
            arrowView = (ImageView) view.findViewById(R.id.imv_jiantou);
            notStartedView = (TextView) view.findViewById(R.id.activity_state_not_running);
            coverView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
            interestView = (TextView) view.findViewById(R.id.tv_interest_num);
            dividerView = view.findViewById(R.id.divider);
            adView = (ImageView) view.findViewById(R.id.imv_ad);
            adCloseView = (ImageView) view.findViewById(R.id.image_close_ad);
        }
    }

    /**
     * Holds the footer's no-more text, retry text and progress spinner, which the footer states
     * toggle.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        public TextView noMoreView,retryView;
        public ProgressBar progressView;
        public FooterViewHolder(View view){
            super(view);
            noMoreView = (TextView) view.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) view.findViewById(R.id.tv_footer_again);
            progressView = (ProgressBar) view.findViewById(R.id.pro_footer);
        }
    }
}
