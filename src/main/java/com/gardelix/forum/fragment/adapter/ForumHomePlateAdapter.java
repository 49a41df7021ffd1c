/*
 * Feeds a RecyclerView with forum post rows followed by one footer row that reports paging status.
 * getItemViewType maps each post in plateList to a layout chosen by its image count,
 * onCreateViewHolder inflates that layout into a ButterKnife-bound holder, and onBindViewHolder
 * fills it from the post. Callers add pages through appendPlates, which drops posts whose tid is
 * already listed, empty the list with clearPlates, and drive the footer with setFooterState; the
 * footer's retry text sends message 1 to the supplied Handler. Tapping a row opens PostActivity
 * for that tid and records the tid in clickedTids so the title turns grey on the next bind. A tap
 * within a second of the previous one is ignored through lastClickTime, which all rows share.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.MainTabActivity;
import com.gardelix.forum.MyApplication;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Forum.PostActivity;
import com.gardelix.forum.entity.forum.ResultForumHotPlatEntity;
import com.gardelix.forum.entity.forum.ResultForumPlateEntity;

import common.base.image.ImageLoader;
import common.base.log.LogUtil;
import core.base.utils.StringUtils;
import common.base.tools.media.GifUtils;
import com.gardelix.forum.util.SpanUtils;
import shared.app.core.event.tab.TabChangeEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ForumHomePlateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer constants with values 1 to 4, equal to STATE_LOADING through STATE_LOAD_MORE, so
     * either name can be passed to setFooterState; footerState starts at FOOTER_LOADING_ALT and so
     * shows the spinner first.
     */
    public static final int FOOTER_LOADING_ALT = 1;
    public static final int FOOTER_NO_MORE_ALT = 2;
    public static final int FOOTER_ERROR_ALT = 3;
    public static final int FOOTER_LOAD_MORE_ALT = 4;


    /**
     * Footer states read by the switch in onBindViewHolder; only values 1 to 4 have a case, so 0,
     * 5 or 6 leave the footer's child visibilities as the reused holder last had them.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_LOAD_MORE = 4;
    public static final int STATE_EXTRA_FIVE = 5;
    public static final int STATE_EXTRA_SIX = 6;


    //    无图
    public static final int VIEW_TYPE_NO_IMAGE = 0;
    //    一到两张图
    public static final int VIEW_TYPE_ONE_IMAGE = 1;
    //    三张图
    public static final int VIEW_TYPE_MORE_IMAGE = 2;

    /**
     * Type of the single trailing row; getItemViewType returns it only for position getItemCount()
     * - 1.
     */
    public static final int VIEW_TYPE_FOOTER = 3;

    /**
     * Set by setHotPlateIndex, which then rebinds position 1.
     */
    public int hotPlateIndex;

    /**
     * Current footer state; change it through setFooterState so the footer row is rebound.
     */
    public int footerState = FOOTER_LOADING_ALT;
    /**
     * Post rows in display order; row i shows plateList.get(i) and the footer sits at index
     * size().
     */
    public List<ResultForumPlateEntity.ForumPlateEntity> plateList;
    public OnTextChangeListener textListener;
    public OnItemSelectedListener selectListener;
    /**
     * tids of posts opened from this adapter; openPost adds without checking, so a tid may appear
     * more than once, and contains decides the grey title color.
     */
    public List<Integer> clickedTids = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    public MainTabActivity mainActivity;
    /**
     * Receives an empty message with what 1 when the footer's retry text is tapped.
     */
    public Handler handler;
    public String formattedTime;
    public Forum_HotPlateAdapter hotPlateAdapter;
    public List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity> hotPlates;
    public int pendingCount = 0;

    /**
     * context must be a MainTabActivity, since the cast throws ClassCastException otherwise;
     * formattedTime is computed here so it is set before any bind.
     */
    public ForumHomePlateAdapter(Context context, Handler handler) {
        this.context = context;
        mainActivity = (MainTabActivity) context;
        inflater = LayoutInflater.from(context);
        plateList = new ArrayList<>();
        this.handler = handler;
        hotPlateAdapter = new Forum_HotPlateAdapter(context);
        hotPlates = new ArrayList<>();
        updateTimeText();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, present even when plateList is empty, so an empty adapter
        // still shows one item at position 0.
        return plateList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first because position equals plateList.size() there, which
        // plateList.get would reject as out of range.
        if (position + 1 == getItemCount()) {
            return VIEW_TYPE_FOOTER;
        }
        // getImgs() must be non-null for every listed post. With 0 images the text-only row is
        // used, with 3 or more the three-image row, and with 1 or 2 the single-image row; for
        // example 2 images give VIEW_TYPE_ONE_IMAGE.
        if (plateList.get(position).getImgs().size() == 0) {
            return VIEW_TYPE_NO_IMAGE;
        }
        if (plateList.get(position).getImgs().size() > 2) {
            return VIEW_TYPE_MORE_IMAGE;
        }
        return VIEW_TYPE_ONE_IMAGE;
    }

    /**
     * Mutates the caller's list, which must be non-null: for each existing post, the first
     * incoming post with the same tid is removed and the inner loop stops, so an incoming tid that
     * appears twice keeps its second copy.
     */
    public synchronized void appendPlates(List<ResultForumPlateEntity.ForumPlateEntity> plates) {
        if (plateList != null && plateList.size() != 0) {
            for (int i = 0; i < plateList.size(); i++) {
                ResultForumPlateEntity.ForumPlateEntity plate = plateList.get(i);
                for (int j = 0; j < plates.size(); j++) {
                    ResultForumPlateEntity.ForumPlateEntity plate1 = plates.get(j);
                    if (plate.getTid() == plate1.getTid()) {
                        plates.remove(plate1);
                        break;
                    }
                }
            }
        }
        int startItem = plateList.size();
        plateList.addAll(plates);
        // The new rows start at the old size. For example, 10 existing plus 5 new inserts range
        // 10 to 14, which was the footer's position before the append.
        notifyItemRangeInserted(startItem, plates.size());

    }

    public void setSelectListener(OnItemSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Notifies removal of the post rows only; the footer stays and moves to position 0. On an
     * already empty list the removed range has length 0.
     */
    public void clearPlates() {
        int length = plateList.size();
        plateList.clear();
        notifyItemRangeRemoved(0, length);
    }

    /**
     * Formats the current time as two-digit month-day hour:minute into formattedTime, with a new
     * SimpleDateFormat on each call using the default locale and time zone.
     */
    public void updateTimeText() {
        Date date = new Date();
        SimpleDateFormat myFmt2 = new SimpleDateFormat("MM-dd HH:mm");
        formattedTime = myFmt2.format(date);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each handled state shows exactly one of the four footer children and hides the rest,
        // which is needed because a reused footer holder keeps whatever visibilities it had.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            LogUtil.e("FooterViewHolder", "state" + footerState);
            switch (footerState) {
                case STATE_LOADING:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case STATE_LOAD_MORE:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.VISIBLE);
                    break;
                case STATE_NO_MORE:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.VISIBLE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case STATE_ERROR:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.VISIBLE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
            }
            // Reassigned on every bind; since a GONE view takes no touches, the retry text
            // responds only in the error state.
            footerHolder.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
        } else if (holder instanceof PlateNoImageViewHolder) {
            // position indexes plateList directly, since post rows start at 0 and the footer was
            // handled above.
            final ResultForumPlateEntity.ForumPlateEntity plate = plateList.get(position);
            PlateNoImageViewHolder myHolder = (PlateNoImageViewHolder) holder;

            // Visited posts get the grey color; the else branch resets it because a reused holder
            // may still carry the grey from another post.
            if (clickedTids.contains(plate.getTid())) {
                myHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
            } else {
                myHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
            }

            myHolder.tv_title.setText("" + plate.getSubject());
            myHolder.tv_comments_num.setText("" + plate.getReplies());
            myHolder.tv_post_time.setText("" + plate.getPostdate());

            // With no author the view is set GONE so it takes no space in the row.
            String authorName = plate.getAuthor();
            if (StringUtils.isEmpty(authorName)) {
                myHolder.tv_author.setVisibility(View.GONE);
            } else {
                myHolder.tv_author.setVisibility(View.VISIBLE);
                myHolder.tv_author.setText(authorName);
            }

            // Only a show_ad value of 1 shows the icon_spread badge; any other value hides it.
            if (plate.getShow_ad() == 1) {
                myHolder.icon_spread.setVisibility(View.VISIBLE);
            } else {
                myHolder.icon_spread.setVisibility(View.GONE);
            }

            // The listener captures this bind's position, which openPost passes to
            // notifyItemChanged to recolor the row.
            myHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPost(plate.getTid(), position);
                }
            });

            // Runs last, so its spannable title with any icons replaces the plain text set above;
            // the color set earlier still applies.
            setTitleSpannable(plate, myHolder.tv_title);


        } else if (holder instanceof PlateOneImageViewHolder) {

            final ResultForumPlateEntity.ForumPlateEntity plate = plateList.get(position);
            final PlateOneImageViewHolder myHolder = (PlateOneImageViewHolder) holder;

            boolean isClicked = clickedTids.contains(plate.getTid());

            myHolder.tv_title.setText("" + plate.getSubject());

            if (isClicked) {
                myHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
            } else {
                myHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
            }

            //标题不足三行时图片垂直居中
            if (myHolder.tv_title.getLineCount() < 3) {
                RelativeLayout.LayoutParams rgp = (RelativeLayout.LayoutParams) myHolder.image.getLayoutParams();
                rgp.addRule(RelativeLayout.CENTER_VERTICAL);
                myHolder.image.setLayoutParams(rgp);
            } else {
                // addRule with 0 removes the rule, which is needed because a reused holder may
                // still have CENTER_VERTICAL from a post with a shorter title.
                RelativeLayout.LayoutParams rgp = (RelativeLayout.LayoutParams) myHolder.image.getLayoutParams();
                rgp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                myHolder.image.setLayoutParams(rgp);
            }

            String authorName = plate.getAuthor();
            if (StringUtils.isEmpty(authorName)) {
                myHolder.tv_author.setVisibility(View.GONE);
            } else {
                myHolder.tv_author.setVisibility(View.VISIBLE);
                myHolder.tv_author.setText(authorName);
            }
            myHolder.tv_comments_num.setText("" + plate.getReplies());
            // attnum is a string and is shown with the 图 suffix, for example "2" shows as 2图.
            myHolder.tv_image_num.setText("" + plate.getAttnum() + "图");

            if (plate.getShow_ad() == 1) {
                myHolder.icon_spread.setVisibility(View.VISIBLE);
            } else {
                myHolder.icon_spread.setVisibility(View.GONE);
            }

            // url stays empty when there are no images or the first attachment url is empty, so
            // the image is then loaded from an empty Uri.
            String url = "";
            if (plate.getImgs() != null && plate.getImgs().size() != 0) {
                url = plate.getImgs().get(0).getAttachurl();
                if (StringUtils.isEmpty(url)) {
                    url = "";
                }
            }

            //gif判断只能在第一张显示
            if ("1".equals(plate.getAttnum())) {
                // Only an attnum of exactly "1" hides the count and lets the GIF badge follow the
                // first url; any other string, including null, hides the badge and shows the
                // count.
                myHolder.tv_image_num.setVisibility(View.GONE);
                if (GifUtils.isGif(url)) {
                    myHolder.icon_gif.setVisibility(View.VISIBLE);
                } else {
                    myHolder.icon_gif.setVisibility(View.GONE);
                }
            } else {
                myHolder.icon_gif.setVisibility(View.GONE);
                myHolder.tv_image_num.setVisibility(View.VISIBLE);
            }

            myHolder.image.setImageURI(Uri.parse("" + url));

            myHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPost(plate.getTid(), position);
                }
            });

            setTitleSpannable(plate, myHolder.tv_title);

        } else if (holder instanceof PlateMoreImageViewHolder) {

            final ResultForumPlateEntity.ForumPlateEntity plate = plateList.get(position);
            PlateMoreImageViewHolder myHolder = (PlateMoreImageViewHolder) holder;

            if (clickedTids.contains(plate.getTid())) {
                myHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
            } else {
                myHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
            }

            myHolder.tv_title.setText("" + plate.getSubject());

            String authorName = plate.getAuthor();
            if (StringUtils.isEmpty(authorName)) {
                myHolder.tv_author.setVisibility(View.GONE);
            } else {
                myHolder.tv_author.setVisibility(View.VISIBLE);
                myHolder.tv_author.setText(authorName);
            }
            myHolder.tv_comments_num.setText("" + plate.getReplies());
            myHolder.tv_post_time.setText("" + plate.getPostdate());
            if (plate.getShow_ad() == 1) {
                myHolder.icon_spread.setVisibility(View.VISIBLE);
            } else {
                myHolder.icon_spread.setVisibility(View.GONE);
            }

            String url1 = "";
            String url2 = "";
            String url3 = "";

            // getItemViewType routes only posts with more than two images here, so the default
            // branch normally runs and reads indices 0 to 2; cases 1 and 2 mark unused slots
            // INVISIBLE, which keeps their space in the strip.
            if (plate.getImgs() != null && plate.getImgs().size() != 0) {
                switch (plate.getImgs().size()) {
                    case 1:
                        url1 = plate.getImgs().get(0).getAttachurl();
                        if (StringUtils.isEmpty(url1)) {
                            url1 = "";
                        }
                        myHolder.rl_first.setVisibility(View.VISIBLE);
                        myHolder.rl_second.setVisibility(View.INVISIBLE);
                        myHolder.rl_third.setVisibility(View.INVISIBLE);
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
                        myHolder.rl_first.setVisibility(View.VISIBLE);
                        myHolder.rl_second.setVisibility(View.VISIBLE);
                        myHolder.rl_third.setVisibility(View.INVISIBLE);
                        break;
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
                        myHolder.rl_first.setVisibility(View.VISIBLE);
                        myHolder.rl_second.setVisibility(View.VISIBLE);
                        myHolder.rl_third.setVisibility(View.VISIBLE);
                }
                // The count label text is set even when the label is hidden below.
                myHolder.tv_image_num.setText("" + plate.getAttnum() + "图");


                // A non-numeric or null attnum throws NumberFormatException, which is logged and
                // leaves length at 0, taking the hidden-count path. For example "5" shows the
                // count and hides the third GIF badge, while "3" hides the count and shows that
                // badge only if url3 is a GIF.
                int length = 0;
                try {
                    length = Integer.valueOf(plate.getAttnum());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (length > 3) {
                    myHolder.tv_image_num.setVisibility(View.VISIBLE);
                    myHolder.icon_gif_third.setVisibility(View.GONE);
                } else {
                    myHolder.tv_image_num.setVisibility(View.GONE);
                    if (GifUtils.isGif(url3)) {
                        myHolder.icon_gif_third.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.icon_gif_third.setVisibility(View.GONE);
                    }
                }

                // GIF urls go through loadGifImage, which requests a 200 by 200 resize; other
                // urls, including empty ones, load straight from the Uri.
                if (GifUtils.isGif(url1)) {
                    this.loadGifImage(myHolder.image_first, url1);
                } else {
                    myHolder.image_first.setImageURI(Uri.parse("" + url1));
                }

                if (GifUtils.isGif(url2)) {
                    this.loadGifImage(myHolder.image_second, url2);
                } else {
                    myHolder.image_second.setImageURI(Uri.parse("" + url2));
                }
                if (GifUtils.isGif(url3)) {
                    this.loadGifImage(myHolder.image_third, url3);
                } else {
                    myHolder.image_third.setImageURI(Uri.parse("" + url3));
                }
                //gif标识
                if (GifUtils.isGif(url1)) {
                    myHolder.icon_gif_first.setVisibility(View.VISIBLE);
                } else {
                    myHolder.icon_gif_first.setVisibility(View.GONE);
                }
                // The third badge is not set here; its visibility was decided together with the
                // count label above.
                if (GifUtils.isGif(url2)) {
                    myHolder.icon_gif_second.setVisibility(View.VISIBLE);
                } else {
                    myHolder.icon_gif_second.setVisibility(View.GONE);
                }


            } else {
                // With no images the whole image strip is hidden.
                myHolder.ll_image.setVisibility(View.GONE);
            }

            myHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPost(plate.getTid(), position);
                }
            });
            setTitleSpannable(plate, myHolder.tv_title);
        }

    }

    /**
     * Ignores a null view, clears the view with an empty Uri when the url is empty, and otherwise
     * hands the url to ImageLoader.loadResized with a 200 by 200 target.
     */
    private void loadGifImage(SimpleDraweeView simpleDraweeView, String url) {
        if (simpleDraweeView == null) {
            return;
        }
        if (StringUtils.isEmpty(url)) {
            simpleDraweeView.setImageURI(Uri.parse(""));
            return;
        }
        LogUtil.e("playGifImage", "url===>" + url);
        ImageLoader.loadResized(simpleDraweeView, url, 200, 200);
    }

    /**
     * Post rows are inflated against the RecyclerView with attachToRoot false, so their layout
     * attributes are read against the parent while the RecyclerView attaches them itself. Only the
     * four VIEW_TYPE values are handled; any other type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NO_IMAGE) {
            View view = inflater.inflate(R.layout.item_home_noimage, parent, false);
            PlateNoImageViewHolder noImageViewHolder = new PlateNoImageViewHolder(view);
            return noImageViewHolder;
        } else if (viewType == VIEW_TYPE_ONE_IMAGE) {
            View view = inflater.inflate(R.layout.item_home_oneimage_normal, parent, false);
            PlateOneImageViewHolder oneImageViewHolder = new PlateOneImageViewHolder(view);
            return oneImageViewHolder;
        } else if (viewType == VIEW_TYPE_MORE_IMAGE) {
            View view = inflater.inflate(R.layout.item_home_threeimage, parent, false);
            PlateMoreImageViewHolder moreImageViewHolder = new PlateMoreImageViewHolder(view);
            return moreImageViewHolder;
        } else if (viewType == VIEW_TYPE_FOOTER) {
            // Inflated without a parent, so the root's layout attributes are not applied; the
            // explicit MATCH_PARENT width and WRAP_CONTENT height set below take their place.
            View view = inflater.inflate(R.layout.item_footer, null, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            FooterViewHolder footerViewHolder = new FooterViewHolder(view);
            return footerViewHolder;
        }
        return null;
    }

    public void setTextListener(OnTextChangeListener listener) {
        this.textListener = listener;
    }

    /**
     * Rebinds adapter position 1; with a single post that position is the footer.
     */
    public void setHotPlateIndex(int hotPlateIndex) {
        this.hotPlateIndex = hotPlateIndex;
        notifyItemChanged(1);
    }

    /**
     * The footer is always the last row, so with 10 posts the count is 11 and position 10 is
     * rebound.
     */
    public void setFooterState(int newState) {
        footerState = newState;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * A rejected tap returns before anything changes. Otherwise the tid is recorded and the row
     * rebound so its title turns grey, then PostActivity starts with the tid as a string extra
     * named tid, for example 42 becomes "42".
     */
    private void openPost(int tid, int position) {
        if (isRapidClick()) {
            return;
        } else {
            Intent intent = new Intent(context, PostActivity.class);
            intent.putExtra("tid", tid + "");
            clickedTids.add(tid);
            notifyItemChanged(position);
            context.startActivity(intent);
        }
    }

    /**
     * Starts at 0, so the first tap after construction is always accepted.
     */
    public long lastClickTime = 0;

    /**
     * Updates lastClickTime on every call, accepted or not, so all rows share one window and
     * rejected taps keep extending it: after an accepted tap at t, taps at t+500, t+1200 and
     * t+2300 see gaps of 500, 700 and 1100 ms and are rejected, rejected and accepted.
     */
    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (timeInterval <= 1000) {
            return true;//1秒内多次点击
        }
        return false;
    }

    /**
     * Logs tabText and posts a new TabChangeEvent on the bus returned by MyApplication.getBus().
     */
    private void postTabEvent(String tabText) {
        LogUtil.d("tabText : " + tabText);
        TabChangeEvent event = new TabChangeEvent();
        MyApplication.getBus().post(event);
    }

    /**
     * Builds the title from the subject, adding the red packet icon when redpkg is 1 and then the
     * sign icon when special is 4; each step takes the builder returned by the previous one, so
     * both icons can appear together.
     */
    private void setTitleSpannable(ResultForumPlateEntity.ForumPlateEntity plate, TextView tv) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(plate.getSubject());
        if (plate.getRedpkg() == 1) {
            spannableStringBuilder = SpanUtils.addImageSpan(spannableStringBuilder, R.mipmap.icon_title_red_packet, true);
        }
        if (plate.getSpecial() == 4) {
            spannableStringBuilder = SpanUtils.addImageSpan(spannableStringBuilder, R.mipmap.icon_title_sign, false);
        }
        tv.setText(spannableStringBuilder);
    }

    public interface OnTextChangeListener {
        void onTextChanged(String text);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex);
    }

    /**
     * Holder for the text-only row; ButterKnife.bind fills the annotated fields, and rootView is
     * the whole row used as the click target.
     */
    public class PlateNoImageViewHolder extends RecyclerView.ViewHolder {


        public View rootView;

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


        public PlateNoImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }


    /**
     * Holder for the single-image row, filled the same way by ButterKnife.bind in its constructor.
     */
    public class PlateOneImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.ll_bottom)
        public LinearLayout ll_bottom;

        @BindView(R.id.tv_title)
        public TextView tv_title;

        @BindView(R.id.icon_spread)
        public ImageView icon_spread;

        @BindView(R.id.tv_source)
        public TextView tv_author;

        @BindView(R.id.tv_view_num)
        public TextView tv_comments_num;

        @BindView(R.id.tv_image_num)
        public TextView tv_image_num;

        @BindView(R.id.image)
        public SimpleDraweeView image;

        @BindView(R.id.rl_image)
        public RelativeLayout rlImage;

        @BindView(R.id.icon_gif)
        public ImageView icon_gif;


        public PlateOneImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;

        }
    }

    public class PlateMoreImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.tv_title)
        public TextView tv_title;

        @BindView(R.id.tv_source)
        public TextView tv_author;

        @BindView(R.id.tv_view_num)
        public TextView tv_comments_num;

        @BindView(R.id.tv_time)
        public TextView tv_post_time;

        @BindView(R.id.image_first)
        public SimpleDraweeView image_first;

        @BindView(R.id.icon_gif_first)
        public SimpleDraweeView icon_gif_first;

        @BindView(R.id.icon_gif_second)
        public SimpleDraweeView icon_gif_second;

        @BindView(R.id.icon_gif_third)
        public SimpleDraweeView icon_gif_third;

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

        @BindView(R.id.icon_spread)
        public ImageView icon_spread;


        public PlateMoreImageViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);


            // These fields stay null until ButterKnife.bind above runs, so the hide calls must
            // come after it; onBindViewHolder then sets each badge for its post.
            icon_gif_first.setVisibility(View.GONE);
            icon_gif_second.setVisibility(View.GONE);
            icon_gif_third.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up its four children with findViewById instead of ButterKnife, so a missing id leaves
     * a field null instead of failing when the holder is created.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public TextView noMoreView;

        public TextView retryView;

        public TextView loadMoreView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreView = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
        }
    }

    /**
     * Recomputes formattedTime and rebinds position 1, the same row setHotPlateIndex refreshes.
     */
    public void refreshTimeDisplay() {
        updateTimeText();
        notifyItemChanged(1);
    }


}
