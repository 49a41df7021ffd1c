/*
 * Shows chat comment messages in a RecyclerView, followed by one footer row that reflects the
 * paging state. Each message row shows avatar, name, time and reply text, plus either an image or
 * a piece of text. Tapping the avatar opens a login or profile screen, and tapping the row opens a
 * direct link. The footer's look comes from footerState, which is set through setFooterState. Its
 * buttons load nothing themselves; they post STATE_ codes to the Handler passed in. The adapter
 * keeps the caller's List instance and changes it in place through addData and clearData.
 */
package com.gardelix.forum.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.LoginActivity;
import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.entity.chat.ChatMessageEntity;
import com.gardelix.forum.wedgit.LayerIconsAvatar;

import common.base.account.manager.UserManager;
import common.base.image.ImageLoader;
import common.base.log.LogUtil;
import common.app.core.util.AtUidParser;
import g.q.a.a0.AppUtils;

import java.util.List;

public class MessageCommentAdapter extends RecyclerView.Adapter {

    /**
     * Assigned in the constructor, so it stays null until the first adapter is created.
     */
    public static String TAG;
    /**
     * getItemViewType returns TYPE_ITEM for every position except the last, which is TYPE_FOOTER.
     */
    public static final int TYPE_ITEM = 1204;
    public static final int TYPE_FOOTER = 1203;
    /**
     * These STATE_ values are also the Handler message codes that the footer buttons send.
     */
    public static final int STATE_LOADING = 1103;//正在加载更多
    public static final int STATE_LOAD_MORE = 1104;//显示查看更多提示
    public static final int STATE_NO_MORE = 1105;//没有更多数据
    public static final int STATE_ERROR = 1106;//加载失败
    public Context context;
    public List<ChatMessageEntity.ChatMessageData> data;
    public Handler handler;
    /**
     * Starts at 0, which matches no STATE_ case, so the footer keeps its layout's default
     * visibilities until setFooterState is called.
     */
    public int footerState;

    public MessageCommentAdapter(Context context, List<ChatMessageEntity.ChatMessageData> data, Handler handler) {
        this.context = context;
        this.data = data;
        this.handler = handler;
        TAG = MessageCommentAdapter.class.getName();
    }

    /**
     * Each case sets all four visibilities, so a holder rebound from another state is fully reset.
     * Click listeners are attached only for the states whose button is visible.
     */
    private void bindFooter(FooterViewHolder holder) {
        switch (footerState) {
            case STATE_LOADING:
                holder.proFooter.setVisibility(View.VISIBLE);
                holder.tvFooterLoadmore.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case STATE_LOAD_MORE:
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                holder.tvFooterLoadmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only posts a message; footerState is left unchanged here.
                        handler.sendEmptyMessage(STATE_LOAD_MORE);
                    }
                });
                break;
            case STATE_NO_MORE:
                holder.tvFooterLoadmore.setVisibility(View.GONE);
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.VISIBLE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                holder.tvFooterLoadmore.setVisibility(View.GONE);
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.VISIBLE);
                holder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry sends STATE_LOADING, not STATE_LOAD_MORE, so the Handler receives
                        // a different code from the one sent by a load-more tap.
                        handler.sendEmptyMessage(STATE_LOADING);
                    }
                });
                break;
        }
    }

    /**
     * position indexes data directly, which works because getItemViewType makes every position
     * below data.size() an item row.
     */
    private void bindItem(MyViewHolder holder, int position) {
        final ChatMessageEntity.ChatMessageData item = data.get(position);

        holder.customAvatar.setAvatarAndIcons(item.getUser_icon(), item.getUser_badges());

        // The final item is captured, so each listener acts on its own row's entry. A user who is
        // not logged in is sent to LoginActivity; otherwise the profile screen opens for that
        // user.
        holder.customAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!UserManager.getInstance().isLogin()) {// 判断是否登录
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent i = new Intent(context, PersonHomeActivity.class);
                        // The "" + turns the id into a String extra, so the receiving screen has
                        // to read it with getStringExtra.
                        i.putExtra("uid", "" + item.getUser_id());
                        context.startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // An empty name leaves the TextView as it was and only logs an error. The time field below
        // is handled the same way.
        if (!item.getUser_name().equals("")) {
            holder.name.setText(item.getUser_name());
        } else {
            LogUtil.e(TAG, "没有获取到昵称");
        }

        if (!item.getCreated_at().equals("")) {
            holder.time.setText(item.getCreated_at());
        } else {
            LogUtil.e(TAG, "没有获取到创建时间");
        }

        if (!item.getContent().equals("")) {
            // Non-empty content is passed through AtUidParser.parseContent and its result is
            // shown. Empty content shows a fixed placeholder instead.
            holder.replay.setText(AtUidParser.parseContent(context,holder.replay,""+item.getContent(),""+item.getContent(),false,null,0,0,false));
        } else {
            holder.replay.setText("回复内容为空");
            LogUtil.e(TAG, "没有获取到回复内容");
        }

        // The image takes priority over the image text. With an image URL, a 100 by 100 thumbnail
        // is loaded and the text is hidden. Otherwise the text is shown, and with neither value
        // both views are hidden. For example, img "" with img_text "hi" shows only the text view.
        if (!item.getImg().equals("")) {
            holder.img.setVisibility(View.VISIBLE);
            holder.txt.setVisibility(View.GONE);
            ImageLoader.loadResized(holder.img , ""+item.getImg() , 100 , 100);
        } else if (!item.getImg_text().equals("")) {
            holder.img.setVisibility(View.GONE);
            holder.txt.setVisibility(View.VISIBLE);
            holder.txt.setText(AtUidParser.parse(context,holder.txt, item.getImg_text()));
        } else {
            LogUtil.e(TAG, "没有获取到图片和文字");
            holder.img.setVisibility(View.GONE);
            holder.txt.setVisibility(View.GONE);
        }

        // A tap anywhere in the row passes item.getDirect() to AppUtils.openDirect.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openDirect(MessageCommentAdapter.this.context , item.getDirect() , false);
            }
        });
    }

    private SpannableString highlightKeyword(SpannableString spannablestring, String keyword) {
        int startIndex = spannablestring.toString().indexOf(keyword);
        String name = keyword;
        if (startIndex < 0) {
            startIndex = spannablestring.toString().indexOf(UserManager.getInstance().getUserName());
            name = UserManager.getInstance().getUserName();
        }
        if (startIndex >= 0) {
            spannablestring.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_3d8ec1)), startIndex, startIndex + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannablestring;
    }

    /**
     * Appends one page of messages. An empty page changes no data and sets the footer to
     * STATE_NO_MORE. If data was empty, the whole list is refreshed. Otherwise only the new range
     * is announced: for example, 10 rows plus 5 new ones gives notifyItemRangeInserted(10, 5), and
     * the footer moves from position 10 to 15.
     */
    public void addData(List<ChatMessageEntity.ChatMessageData> dataBeans) {
        if (dataBeans.size() > 0) {
            int lastpos = data.size();
            if (lastpos == 0) {
                data.addAll(dataBeans);
                notifyDataSetChanged();
            } else {
                data.addAll(lastpos, dataBeans);
                notifyItemRangeInserted(lastpos, dataBeans.size());
            }
        } else {
            setFooterState(STATE_NO_MORE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer, so an empty list still shows one row.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getItemCount() - 1) {
            return TYPE_ITEM;
        }
        return TYPE_FOOTER;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public List<ChatMessageEntity.ChatMessageData> getData() {
        return data;
    }

    /**
     * Returns the id of the last message, so data must hold at least one item; with an empty list,
     * get(-1) throws.
     */
    public int getLastId() {
        int lastpos= data.size() - 1;
        return data.get(lastpos).getId();
    }

    /**
     * The footer always sits at the last position, data.size(), so only that row is rebound.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bind path is chosen by holder class, which onCreateViewHolder fixed from the view
        // type.
        if (holder instanceof MyViewHolder) {
            bindItem((MyViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                View view = LayoutInflater.from(context).inflate(R.layout.item_chat_message_comment, parent, false);
                return new MyViewHolder(view);
            case TYPE_FOOTER:
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
                return new FooterViewHolder(view1);
        }
        // Reached only for a view type other than TYPE_ITEM or TYPE_FOOTER, which getItemViewType
        // never returns.
        LogUtil.e(TAG, "onCreateViewHolder,no such type");
        return null;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pro_footer)
        public ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        public TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        public TextView tvFooterAgain;
        @BindView(R.id.ll_footer)
        public LinearLayout llFooter;
        @BindView(R.id.tv_footer_loadmore)
        public TextView tvFooterLoadmore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields, so the load-more text can only be set
            // after this call.
            ButterKnife.bind(this, itemView);
            tvFooterLoadmore.setText("查看历史信息");
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ca_avatar)
        public LayerIconsAvatar customAvatar;
        @BindView(R.id.message_comment_name)
        public TextView name;
        @BindView(R.id.message_like_time)
        public TextView time;
        @BindView(R.id.message_like_txt)
        public TextView txt;
        @BindView(R.id.message_like_img)
        public SimpleDraweeView img;
        @BindView(R.id.container)
        public RelativeLayout container;
        @BindView(R.id.message_comment_replay)
        public TextView replay;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
