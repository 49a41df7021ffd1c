/*
 * Feeds a RecyclerView with forum threads, picking one of three row layouts by each thread's image
 * count and adding one footer row at the end that shows loading, retry, no-more or load-more.
 * Callers append pages with appendPlates, empty the list with clearPlates and change the footer
 * with setFooterState, and each of these notifies the RecyclerView. Binding fills the holders,
 * greys the titles of threads listed in clickedTids and adds badge icons to titles. A row tap goes
 * through openPost, which throttles taps, records the thread id, re-binds the row and opens
 * PostActivity. A footer retry tap sends message 1 to the supplied Handler.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.PostActivity;
import com.gardelix.forum.entity.forum.ResultForumPlateEntity;

import common.base.log.LogUtil;
import lib.utils.common.ImageUrlUtils;
import core.base.utils.StringUtils;
import common.base.tools.media.GifUtils;
import com.gardelix.forum.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeForumHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row view types: getItemViewType returns these and onCreateViewHolder switches on them.
     */
    public static final int VIEW_TYPE_NO_IMAGE = 0;//没有图片
    public static final int VIEW_TYPE_ONE_IMAGE = 1;//一张图片
    public static final int VIEW_TYPE_MORE_IMAGE = 2;//多张图片
    public static final int VIEW_TYPE_FOOTER = 3;//footer
    /**
     * Footer states read by onBindViewHolder. Any other value leaves the footer views as they
     * were.
     */
    public static final int FOOTER_STATE_LOADING = 1;  //加载中
    public static final int FOOTER_STATE_NO_MORE = 2;   //没有更多数据
    public static final int FOOTER_STATE_RETRY = 3;     //加载错误
    public static final int FOOTER_STATE_LOAD_MORE = 4; //加载更多
    /**
     * Current footer state. Change it through setFooterState so the footer row is re-bound.
     */
    public int footerState = FOOTER_STATE_LOADING;  //footer的状态
    /**
     * Threads shown, in display order: adapter position i is plates.get(i) for every i below
     * plates.size().
     */
    public List<ResultForumPlateEntity.ForumPlateEntity> plates;
    /**
     * Ids of threads opened from this adapter, whose titles are drawn in the grey color. An id is
     * added on each open and never removed, so the same id can appear more than once.
     */
    public List<Integer> clickedTids = new ArrayList<>();

    /**
     * context supplies colors and starts PostActivity, and inflater is created from it once in the
     * constructor.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Receives message 1 when the footer retry text is tapped.
     */
    public Handler handler;
    /**
     * Time in milliseconds of the last call to isFastClick. It starts at 0, so the first tap is
     * far more than 1000 ms later and passes.
     */
    public long lastClickTime = 0L;//上一次点击时间

    public HomeForumHotAdapter(Context context, Handler updateHandler) {
        this.context = context;
        this.handler = updateHandler;
        this.inflater = LayoutInflater.from(context);
        this.plates = new ArrayList<>();
    }

    /**
     * Counts one more than plates for the footer, so an empty list still gives one row, the footer
     * alone.
     */
    @Override
    public int getItemCount() {
        return plates.size() + 1;
    }

    /**
     * Chooses the layout from the image list size. The last position is the footer, 0 images gives
     * NO_IMAGE, and more than 2 gives MORE_IMAGE. One or 2 images, a null thread or a null image
     * list fall through to ONE_IMAGE. Example with 3 threads holding 0, 2 and 4 images: positions
     * 0 to 3 give NO_IMAGE, ONE_IMAGE, MORE_IMAGE and FOOTER.
     */
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        }
        //如果没有图片，（0张）
        if (plates.get(position) != null && plates.get(position).getImgs() != null && plates.get(position).getImgs().size() == 0) {
            return VIEW_TYPE_NO_IMAGE;
        }
        //如果图片大于2张（3张或以上）
        if (plates.get(position) != null && plates.get(position).getImgs() != null && plates.get(position).getImgs().size() > 2) {
            return VIEW_TYPE_MORE_IMAGE;
        }
        return VIEW_TYPE_ONE_IMAGE;
    }

    /**
     * 设置数据
     *
     * @param plateList
     */
    public synchronized void appendPlates(List<ResultForumPlateEntity.ForumPlateEntity> plateList) {
        //去重
        if (this.plates != null && this.plates.size() != 0) {
            // For each thread already shown, removes the first thread in plateList with the same
            // tid. Breaking right after remove keeps the inner iterator from running on a changed
            // list. The caller's list is modified, and repeats inside plateList itself are kept.
            // Example: shown tids 1 and 2 with incoming 2, 3, 2 leave 3, 2 to append.
            for (ResultForumPlateEntity.ForumPlateEntity forumCircleActivity : this.plates) {
                for (ResultForumPlateEntity.ForumPlateEntity plate : plateList) {
                    if (forumCircleActivity.getTid() == plate.getTid()) {
                        plateList.remove(plate);
                        break;
                    }
                }
            }
        }
        // New rows go after the existing ones, so the insert starts at the old size and the footer
        // moves down by plateList.size() positions.
        int size = this.plates.size();
        this.plates.addAll(plateList);
        notifyItemRangeInserted(size, plateList.size());
    }

    /**
     * Empties the list and asks for a full re-bind, leaving only the footer row.
     */
    public void clearPlates() {
        int size = this.plates.size();
        this.plates.clear();
        notifyDataSetChanged();//更新recyclerview
    }

    /**
     * Footer row: its four views are found with findViewById, and footerState decides which one is
     * visible.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView retryView;
        public TextView noMoreView;
        public TextView loadMoreView;
        public ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pro_footer);
            noMoreView = itemView.findViewById(R.id.tv_footer_nomore);
            retryView = itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = itemView.findViewById(R.id.tv_footer_loadmore);
        }
    }

    public class PlateNoImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_source)
        public TextView tv_author;//来源或作者
        @BindView(R.id.tv_view_num)
        public TextView tv_comments_num;
        @BindView(R.id.tv_time)
        public TextView tv_post_time;
        @BindView(R.id.icon_spread)
        public ImageView icon_spread;//是否是广告
        /**
         * Root view of the row, kept for the click listener that binding sets.
         */
        public View itemView;

        public PlateNoImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Row with a single image, used for threads with 1 or 2 images and for threads with no image
     * list.
     */
    public class PlateOneImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_source)
        public TextView tv_author;
        @BindView(R.id.image)
        public SimpleDraweeView image;
        @BindView(R.id.tv_view_num)
        public TextView tv_comments_num;
        @BindView(R.id.tv_image_num)
        public TextView tv_image_num;
        @BindView(R.id.icon_spread)
        public ImageView icon_spread;
        @BindView(R.id.icon_gif)
        public ImageView icon_gif;
        @BindView(R.id.ll_bottom)
        public LinearLayout ll_bottom;
        @BindView(R.id.rl_image)
        public RelativeLayout rlImage;
        public View itemView;

        public PlateOneImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Row with up to three image slots, rl_first, rl_second and rl_third, each with its own gif
     * icon.
     */
    public class PlateMoreImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_source)
        public TextView tv_author;
        @BindView(R.id.tv_view_num)
        public TextView tv_comments_num;
        @BindView(R.id.tv_time)
        public TextView tv_post_time;
        @BindView(R.id.icon_spread)
        public ImageView icon_spread;
        @BindView(R.id.image_first)
        public SimpleDraweeView image_first;
        @BindView(R.id.image_second)
        public SimpleDraweeView image_second;
        @BindView(R.id.image_third)
        public SimpleDraweeView image_third;
        @BindView(R.id.tv_image_num)
        public TextView tv_image_num;
        @BindView(R.id.rl_first)
        public RelativeLayout rl_first;
        @BindView(R.id.rl_second)
        public RelativeLayout rl_second;
        @BindView(R.id.rl_third)
        public RelativeLayout rl_third;
        @BindView(R.id.ll_image)
        public LinearLayout ll_image;
        @BindView(R.id.icon_gif_first)
        public SimpleDraweeView icon_gif_first;
        @BindView(R.id.icon_gif_second)
        public SimpleDraweeView icon_gif_second;
        @BindView(R.id.icon_gif_third)
        public SimpleDraweeView icon_gif_third;
        public View itemView;

        public PlateMoreImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            // All gif icons start hidden. Binding may show the first two for gif URLs, and the
            // third only when the image count is 3 or less.
            icon_gif_first.setVisibility(View.GONE);
            icon_gif_second.setVisibility(View.GONE);
            icon_gif_third.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the layout for the view type against parent without attaching it, so the layout's
     * own size rules are kept. An unknown type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NO_IMAGE) {//没有图片
            View view = inflater.inflate(R.layout.item_home_noimage, parent, false);
            return new PlateNoImageViewHolder(view);
        } else if (viewType == VIEW_TYPE_ONE_IMAGE) {//一张图片
            View view = inflater.inflate(R.layout.item_home_oneimage_normal, parent, false);
            return new PlateOneImageViewHolder(view);
        } else if (viewType == VIEW_TYPE_MORE_IMAGE) {
            View view = inflater.inflate(R.layout.item_home_threeimage, parent, false);
            return new PlateMoreImageViewHolder(view);
        } else if (viewType == VIEW_TYPE_FOOTER) {//footer
            // The footer is inflated without a parent, which drops the size of its root layout.
            // That is why width and height are set here to match parent and wrap content.
            View view = inflater.inflate(R.layout.item_footer, null, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new FooterViewHolder(view);
        }
        return null;
    }

    /**
     * Binds by holder class rather than by position. The footer check comes first because the
     * footer position lies past the end of plates. Everything runs inside one try, and any
     * exception is caught and dropped, leaving that row only partly bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String author;
        try {
            if (holder instanceof FooterViewHolder) {
                final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                LogUtil.e("FooterViewHolder", "state" + footerState);
                // There is no default case, so an unknown footerState keeps whatever visibility
                // the recycled footer already had.
                switch (footerState) {
                    case FOOTER_STATE_LOADING:
                        footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                        footerViewHolder.retryView.setVisibility(View.GONE);
                        footerViewHolder.noMoreView.setVisibility(View.GONE);
                        footerViewHolder.loadMoreView.setVisibility(View.GONE);
                        break;
                    case FOOTER_STATE_NO_MORE:
                        footerViewHolder.progressBar.setVisibility(View.GONE);
                        footerViewHolder.retryView.setVisibility(View.GONE);
                        footerViewHolder.noMoreView.setVisibility(View.VISIBLE);
                        footerViewHolder.loadMoreView.setVisibility(View.GONE);
                        break;
                    case FOOTER_STATE_RETRY:
                        footerViewHolder.progressBar.setVisibility(View.GONE);
                        footerViewHolder.retryView.setVisibility(View.VISIBLE);
                        footerViewHolder.noMoreView.setVisibility(View.GONE);
                        footerViewHolder.loadMoreView.setVisibility(View.GONE);
                        break;
                    case FOOTER_STATE_LOAD_MORE:
                        footerViewHolder.progressBar.setVisibility(View.GONE);
                        footerViewHolder.retryView.setVisibility(View.GONE);
                        footerViewHolder.noMoreView.setVisibility(View.GONE);
                        footerViewHolder.loadMoreView.setVisibility(View.VISIBLE);
                        break;
                }
                // A new listener is set on each bind. The handler decides what message 1 does.
                footerViewHolder.retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1);
                    }
                });
            } else if (holder instanceof PlateNoImageViewHolder) {
                // Only non-footer positions reach this holder, and those are below plates.size().
                final ResultForumPlateEntity.ForumPlateEntity plate = this.plates.get(position);
                PlateNoImageViewHolder plateNoImageViewHolder = (PlateNoImageViewHolder) holder;
                // The color is set in both branches because a recycled holder keeps the color of
                // the thread bound before.
                if (clickedTids.contains(plate.getTid())) {
                    plateNoImageViewHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                } else {
                    plateNoImageViewHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
                }
                plateNoImageViewHolder.tv_title.setText("" + plate.getSubject());
                plateNoImageViewHolder.tv_comments_num.setText("" + plate.getHits());
                plateNoImageViewHolder.tv_post_time.setText("" + plate.getPostdate());
                //来源或作者
                author = plate.getAuthor();
                // An empty or missing author hides the view, so a recycled row cannot show the
                // previous thread's author.
                if (StringUtils.isEmpty(author)) {
                    plateNoImageViewHolder.tv_author.setVisibility(View.GONE);
                } else {
                    plateNoImageViewHolder.tv_author.setVisibility(View.VISIBLE);
                    plateNoImageViewHolder.tv_author.setText(author);
                }
                // Only the value 1 shows the ad marker; any other value hides it.
                if (plate.getShow_ad() == 1) {//是否显示广告
                    plateNoImageViewHolder.icon_spread.setVisibility(View.VISIBLE);
                } else {
                    plateNoImageViewHolder.icon_spread.setVisibility(View.GONE);
                }
                plateNoImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the one passed to this bind. openPost uses it to re-bind
                        // this row with the grey title.
                        openPost(plate.getTid(), position);
                    }
                });
                setTitleWithBadges(plate, plateNoImageViewHolder.tv_title);
            } else if (holder instanceof PlateOneImageViewHolder) {
                final ResultForumPlateEntity.ForumPlateEntity plate = this.plates.get(position);
                PlateOneImageViewHolder plateOneImageViewHolder = (PlateOneImageViewHolder) holder;
                // Whether the thread was opened before decides the title color: grey, or the
                // normal home title color.
                boolean isClick = clickedTids.contains(plate.getTid());
                plateOneImageViewHolder.tv_title.setText("" + plate.getSubject());
                if (isClick) {
                    plateOneImageViewHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                } else {
                    plateOneImageViewHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
                }
                //设置图片为居中显示
                if (plateOneImageViewHolder.tv_title.getLineCount() < 3) {
                    // A title of fewer than three lines centers the image vertically. Otherwise
                    // the rule is removed by passing 0, which must be done explicitly because a
                    // recycled holder may still carry the centering rule from an earlier thread.
                    // Example: a 2-line title centers the image, while a 4-line title leaves it to
                    // the layout's other rules.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) plateOneImageViewHolder.image.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    plateOneImageViewHolder.image.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) plateOneImageViewHolder.image.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    plateOneImageViewHolder.image.setLayoutParams(layoutParams);
                }
                //来源或作者
                author = plate.getAuthor();
                if (StringUtils.isEmpty(author)) {
                    plateOneImageViewHolder.tv_author.setVisibility(View.GONE);
                } else {
                    plateOneImageViewHolder.tv_author.setVisibility(View.VISIBLE);
                    plateOneImageViewHolder.tv_author.setText(author);
                }
                plateOneImageViewHolder.tv_comments_num.setText("" + plate.getHits());
                // Image count label, for example attnum 5 gives "5图". It is hidden below when
                // attnum is "1".
                plateOneImageViewHolder.tv_image_num.setText(plate.getAttnum() + "图");
                if (plate.getShow_ad() == 1) {//是否显示广告
                    plateOneImageViewHolder.icon_spread.setVisibility(View.VISIBLE);
                } else {
                    plateOneImageViewHolder.icon_spread.setVisibility(View.GONE);
                }

                // Falls back to an empty string when there are no images or the first URL is
                // empty, so Uri.parse always gets a non-null string.
                String imageUrl = "";
                if (plate.getImgs() != null && plate.getImgs().size() != 0) {
                    String url = plate.getImgs().get(0).getAttachurl();
                    if (!StringUtils.isEmpty(url)) {
                        imageUrl = url;
                    }
                }
                // Exactly one attachment hides the count and shows the gif badge only for a gif
                // URL. Any other attnum, null included, shows the count and hides the gif badge.
                if ("1".equals(plate.getAttnum())) {
                    plateOneImageViewHolder.tv_image_num.setVisibility(View.GONE);
                    if (GifUtils.isGif(imageUrl)) {
                        plateOneImageViewHolder.icon_gif.setVisibility(View.VISIBLE);
                    } else {
                        plateOneImageViewHolder.icon_gif.setVisibility(View.GONE);
                    }
                    //如果是gif，则展示图标，否则隐藏

                } else {
                    plateOneImageViewHolder.icon_gif.setVisibility(View.GONE);
                    plateOneImageViewHolder.tv_image_num.setVisibility(View.VISIBLE);
                }

                // Here a gif URL is also set through setImageURI, while the multi-image row routes
                // gifs through loadGifImage.
                plateOneImageViewHolder.image.setImageURI(Uri.parse(imageUrl));
                plateOneImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPost(plate.getTid(), position);
                    }
                });
                setTitleWithBadges(plate, plateOneImageViewHolder.tv_title);
            } else if (holder instanceof PlateMoreImageViewHolder) {
                final ResultForumPlateEntity.ForumPlateEntity plate = this.plates.get(position);
                /*3张图片*/
                PlateMoreImageViewHolder plateMoreImageViewHolder = (PlateMoreImageViewHolder) holder;
                if (clickedTids.contains(plate.getTid())) {
                    plateMoreImageViewHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                } else {
                    plateMoreImageViewHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
                }
                plateMoreImageViewHolder.tv_title.setText("" + plate.getSubject());
                //来源或作者
                author = plate.getAuthor();
                if (StringUtils.isEmpty(author)) {
                    plateMoreImageViewHolder.tv_author.setVisibility(View.GONE);
                } else {
                    plateMoreImageViewHolder.tv_author.setVisibility(View.VISIBLE);
                    plateMoreImageViewHolder.tv_author.setText(author);
                }
                plateMoreImageViewHolder.tv_comments_num.setText("" + plate.getHits());
                plateMoreImageViewHolder.tv_post_time.setText("" + plate.getPostdate());
                if (plate.getShow_ad() == 1) {//是否显示广告
                    plateMoreImageViewHolder.icon_spread.setVisibility(View.VISIBLE);
                } else {
                    plateMoreImageViewHolder.icon_spread.setVisibility(View.GONE);
                }
                // Images are loaded only when the thread has at least one; otherwise the else
                // branch hides the whole image strip.
                if (plate.getImgs() != null && plate.getImgs().size() != 0) {
                    /*设置图片*/
                    String url1 = "";
                    String url2 = "";
                    String url3 = "";
                    // Slots beyond the number of images are set INVISIBLE rather than GONE, so
                    // they still take up their space in the row, and their URLs stay empty.
                    // Example: 2 images fill the first two slots and leave url3 empty.
                    switch (plate.getImgs().size()) {
                        case 1:
                            url1 = plate.getImgs().get(0).getAttachurl();
                            if (StringUtils.isEmpty(url1)) {
                                url1 = "";
                            }
                            plateMoreImageViewHolder.rl_first.setVisibility(View.VISIBLE);
                            plateMoreImageViewHolder.rl_second.setVisibility(View.INVISIBLE);
                            plateMoreImageViewHolder.rl_third.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            url1 = plate.getImgs().get(0).getAttachurl();
                            url2 = plate.getImgs().get(1).getAttachurl();
                            if (StringUtils.isEmpty(url1)) {
                                url1 = "";
                            }
                            if (StringUtils.isEmpty(url2)) {
                                url2 = "";
                            }
                            plateMoreImageViewHolder.rl_first.setVisibility(View.VISIBLE);
                            plateMoreImageViewHolder.rl_second.setVisibility(View.VISIBLE);
                            plateMoreImageViewHolder.rl_third.setVisibility(View.INVISIBLE);
                            break;
                        // With three or more images only the first three are shown; attnum carries
                        // the full count.
                        default:
                            url1 = plate.getImgs().get(0).getAttachurl();
                            url2 = plate.getImgs().get(1).getAttachurl();
                            url3 = plate.getImgs().get(2).getAttachurl();
                            if (StringUtils.isEmpty(url1)) {
                                url1 = "";
                            }
                            if (StringUtils.isEmpty(url2)) {
                                url2 = "";
                            }
                            if (StringUtils.isEmpty(url3)) {
                                url3 = "";
                            }
                            plateMoreImageViewHolder.rl_first.setVisibility(View.VISIBLE);
                            plateMoreImageViewHolder.rl_second.setVisibility(View.VISIBLE);
                            plateMoreImageViewHolder.rl_third.setVisibility(View.VISIBLE);
                            break;
                    }
                    // attnum drives the count label, and a value that does not parse counts as 0.
                    // Over 3 shows the label and hides the third gif badge, for example "7" gives
                    // "7图". A count of 3 or less hides the label and shows the third badge only
                    // for a gif URL.
                    int imageCount;
                    try {
                        imageCount = Integer.valueOf(plate.getAttnum());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        imageCount = 0;
                    }
                    if (imageCount > 3) {
                        plateMoreImageViewHolder.tv_image_num.setVisibility(View.VISIBLE);
                        plateMoreImageViewHolder.icon_gif_third.setVisibility(View.GONE);
                    } else {
                        plateMoreImageViewHolder.tv_image_num.setVisibility(View.GONE);
                        if (GifUtils.isGif(url3)) {
                            plateMoreImageViewHolder.icon_gif_third.setVisibility(View.VISIBLE);
                        } else {
                            plateMoreImageViewHolder.icon_gif_third.setVisibility(View.GONE);
                        }
                    }
                    // The label text is set even while hidden, so it matches this thread if the
                    // label is visible.
                    plateMoreImageViewHolder.tv_image_num.setText(plate.getAttnum() + "图");
                    // Gif URLs go through loadGifImage, which loads the animation without
                    // autoplay. Other URLs are set directly with setImageURI.
                    if (GifUtils.isGif(url1)) {
                        loadGifImage(plateMoreImageViewHolder.image_first, url1);
                    } else {
                        plateMoreImageViewHolder.image_first.setImageURI(Uri.parse(url1));
                    }
                    if (GifUtils.isGif(url2)) {
                        loadGifImage(plateMoreImageViewHolder.image_second, url2);
                    } else {
                        plateMoreImageViewHolder.image_second.setImageURI(Uri.parse(url2));
                    }
                    if (GifUtils.isGif(url3)) {
                        loadGifImage(plateMoreImageViewHolder.image_third, url3);
                    } else {
                        plateMoreImageViewHolder.image_third.setImageURI(Uri.parse(url3));
                    }
                    //如果是gif，则展示图标，否则隐藏
                    if (GifUtils.isGif(url1)) {
                        plateMoreImageViewHolder.icon_gif_first.setVisibility(View.VISIBLE);
                    } else {
                        plateMoreImageViewHolder.icon_gif_first.setVisibility(View.GONE);
                    }
                    if (GifUtils.isGif(url2)) {
                        plateMoreImageViewHolder.icon_gif_second.setVisibility(View.VISIBLE);
                    } else {
                        plateMoreImageViewHolder.icon_gif_second.setVisibility(View.GONE);
                    }
                } else {
                    plateMoreImageViewHolder.ll_image.setVisibility(View.GONE);
                }
                plateMoreImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPost(plate.getTid(), position);

                    }
                });
                // Runs last so the badge spans replace the plain title text set at the start of
                // the branch.
                setTitleWithBadges(plate, plateMoreImageViewHolder.tv_title);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 加载gif图片
     *
     * @param simpleDraweeView 目标控件
     * @param fileUrl          源url
     */
    private void loadGifImage(SimpleDraweeView simpleDraweeView, String fileUrl) {
        // A null view is ignored. An empty URL clears the view with an empty URI instead of
        // building a controller.
        if (simpleDraweeView == null) {
            return;
        }
        if (StringUtils.isEmpty(fileUrl)) {
            simpleDraweeView.setImageURI(Uri.parse(""));
            return;
        }
        LogUtil.e("playGifImage", "url===>" + fileUrl);
        Uri uri = Uri.parse(fileUrl);
        // A controller is needed to turn autoplay off, which setImageURI cannot do, so the gif is
        // not animated when it loads.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(false)
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * 跳转到动态详情页
     *
     * @param position
     */
    private void openPost(int tid, int position) {
        // Taps are throttled through isFastClick; a blocked tap does not open the post or mark it
        // as clicked.
        if (isFastClick()) return;
        Intent intent = new Intent(context, PostActivity.class);
        // The thread id is passed to PostActivity as a string extra named tid.
        intent.putExtra("tid", tid + "");
        // The id is recorded before notifyItemChanged so that the re-bind picks the grey title
        // color.
        clickedTids.add(tid);
        notifyItemChanged(position);
        context.startActivity(intent);
    }

    /**
     * Rebuilds the title from the subject and adds image spans through SpanUtils. The red packet
     * icon is added when redpkg is 1, then the sign icon when special is 4, so both can appear
     * together. The result replaces whatever text the TextView had.
     */
    private void setTitleWithBadges(ResultForumPlateEntity.ForumPlateEntity plate, TextView titleTextView) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder(plate.getSubject());
        if (plate.getRedpkg() == 1) {
            spannableString = SpanUtils.addImageSpan(spannableString, R.mipmap.icon_title_red_packet, true);
        }
        if (plate.getSpecial() == 4) {
            spannableString = SpanUtils.addImageSpan(spannableString, R.mipmap.icon_title_sign, false);
        }
        titleTextView.setText(spannableString);
    }

    /**
     * Stores the new state and re-binds only the footer, which sits at getItemCount() - 1, equal
     * to plates.size().
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Returns true when this call comes 1000 ms or less after the previous call. lastClickTime is
     * updated even for a blocked call, so steady quick taps keep being blocked. Example: taps at
     * t, t+800 and t+1600 ms: the first passes, the second sees 800 and is blocked, and the third
     * also sees 800 and is blocked. A tap at t+2700 sees 1100 and passes.
     */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        lastClickTime = now;
        return diff <= 1000L;
    }

}
