/*
 * Builds the grid of share targets for a share dialog and runs the share the user taps. The
 * adapter keeps one mutable list of entry labels, loaded in the order ConfigHelper.getShareOrder
 * gives and then pruned by bindShareEntity or the public add, remove and reset methods, each of
 * which refreshes the view through notifyDataSetChanged. Each row matches its label against string
 * resources to choose an icon, a title and a click action. Most actions go through a ShareHelper
 * filled from the ShareEntity, and each completed action posts message 999 to the supplied
 * Handler. The share_wechat and share_wechat_monent entries go through doShare, which may first
 * ask the user to log in or bind a phone when the entity carries a red packet.
 */
package com.gardelix.forum.wedgit.share.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.webview.ShareEntity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import common.base.account.manager.UserManager;
import core.base.utils.StringUtils;
import base.forum.app.util.ShareHelper;
import base.forum.app.util.JumpHelper;
import base.forum.app.util.BindCheckHelper;
import base.forum.app.util.BindPhoneHelper;
import base.forum.app.dialog.TwoButtonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows are identified only by their label text, so each label must equal one of the string
 * resources that onBindViewHolder checks for.
 */
public class ShareDialogAdapter extends RecyclerView.Adapter<ShareDialogAdapter.ShareDialogViewHolder> {
    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * This must stay a resizable list because the add and remove methods change it in place, and
     * getItemCount reads its size.
     */
    public List<String> shareOrder;
    public ShareHelper shareHelper;
    /**
     * Receives message 999 after each share or browser action.
     */
    public Handler handler;

    /**
     * This constructor leaves shareEntity null, so bindShareEntity must run before any row is
     * bound, because updateRedPacketIcon and the click handlers read shareEntity.
     */
    public ShareDialogAdapter(Context context, Handler handler) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Arrays.asList returns a fixed-size list, and the copy on the next line lets later remove
        // and add calls work without UnsupportedOperationException.
        List<String> list = Arrays.asList(ConfigHelper.getShareOrder(this.context));
        shareOrder = new ArrayList<>(list);
        shareHelper = new ShareHelper(context);
        this.handler = handler;
    }

    /**
     * This is the entity behind the current rows; it is read when each row is bound and again when
     * it is clicked, so replacing it changes what later clicks do.
     */
    public ShareEntity shareEntity;

    @Override
    public ShareDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.item_share_dialog_detail, parent, false);
        ShareDialogViewHolder viewHolder = new ShareDialogViewHolder(view);
        return viewHolder;
    }

    /**
     * Here the ShareHelper is built directly from the entity's fields, with no title/content
     * fallback and no share-type adjustment; the entity must be non-null.
     */
    public ShareDialogAdapter(Context context, Handler handler, ShareEntity shareEntity) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        List<String> list = Arrays.asList(ConfigHelper.getShareOrder(this.context));
        shareOrder = new ArrayList<>(list);
        shareHelper = new ShareHelper(context, shareEntity.getTid(), shareEntity.getTitle(), shareEntity.getLink(), shareEntity.getContent(), shareEntity.getImageUrl(), shareEntity.getFrom(), shareEntity.getShareType(), shareEntity.getWxParams(), shareEntity.getShareWord());
        this.handler = handler;
        this.shareEntity = shareEntity;
    }

    /**
     * Copies the entity into the existing ShareHelper, rebuilds shareOrder from the configuration
     * and then prunes it, so earlier calls such as addOpenInBrowser or removeShareChat are undone.
     * removeBrowser drops the browser entry, and removeThirdParttOthers drops chat and the five
     * third-party entries.
     */
    public void bindShareEntity(ShareEntity shareEntity, Bitmap bitmap, boolean removeBrowser, boolean removeThirdParttOthers) {
        this.shareEntity = shareEntity;
        //将shareentity转成shareHelper的entity
        shareHelper.setShareWord(shareEntity.getShareWord());
        if (StringUtils.isEmpty(shareEntity.getTid())) {
            shareHelper.setTid("");
        } else {
            shareHelper.setTid(shareEntity.getTid() + "");
        }
        // Title and content fall back to each other. For example, an empty title with content
        // "abc" sets both to "abc", and if both are empty, both become "".
        if (StringUtils.isEmpty(shareEntity.getTitle())) {
            if (StringUtils.isEmpty(shareEntity.getContent())) {
                shareHelper.setTitle("");
            } else {
                shareHelper.setTitle(shareEntity.getContent() + "");
            }
        } else {
            shareHelper.setTitle(shareEntity.getTitle() + "");
        }
        if (StringUtils.isEmpty(shareEntity.getImageUrl())) {
            shareHelper.setImageUrl("");
        } else {
            shareHelper.setImageUrl(shareEntity.getImageUrl() + "");
        }
        if (StringUtils.isEmpty(shareEntity.getLink())) {
            shareHelper.setLink("");
        } else {
            shareHelper.setLink(shareEntity.getLink() + "");
        }
        if (StringUtils.isEmpty(shareEntity.getContent())) {
            if (StringUtils.isEmpty(shareEntity.getTitle())) {
                shareHelper.setContent("");
            } else {
                shareHelper.setContent(shareEntity.getTitle() + "");
            }
        } else {
            shareHelper.setContent(shareEntity.getContent() + "");
        }
        shareHelper.setFrom(shareEntity.getFrom());
        shareHelper.setBitmap(bitmap);
        shareHelper.setShareType(shareEntity.getShareType());
        shareHelper.setWxParams(shareEntity.getWxParams());
        // Share type 4 is kept only when a share word is present, so type 4 with an empty share
        // word is sent as type 0.
        if (shareHelper.getShareType() == 4 && TextUtils.isEmpty(shareEntity.getShareWord())) {
            shareHelper.setShareType(0);
        }

        // The list is reloaded from the configuration before pruning, so each bind starts from the
        // full configured order.
        List<String> list = Arrays.asList(ConfigHelper.getShareOrder(context));
        shareOrder = new ArrayList<>(list);

        // The chat entry appears only when the entity has a non-empty direct value.
        if (TextUtils.isEmpty(shareEntity.getDirect()) && shareOrder.contains(context.getResources().getString(R.string.share_chat))) {
            shareOrder.remove(context.getResources().getString(R.string.share_chat));
        }

        if (removeBrowser) {//移除浏览器分享
            if (shareOrder.contains(context.getResources().getString(R.string.open_in_browser))) {
                shareOrder.remove(context.getResources().getString(R.string.open_in_browser));
            }
        }
        // List.remove(Object) drops only the first matching element, so a label listed twice in
        // the configuration would leave one copy behind.
        if (removeThirdParttOthers) {//移除聊天，微信，朋友圈，微博，qq，qq空间
            if (shareOrder.contains(context.getString(R.string.share_chat))) {
                shareOrder.remove(context.getString(R.string.share_chat));
            }
            if (shareOrder.contains(context.getString(R.string.share_wechat))) {
                shareOrder.remove(context.getString(R.string.share_wechat));
            }
            if (shareOrder.contains(context.getString(R.string.share_wechat_monent))) {
                shareOrder.remove(context.getString(R.string.share_wechat_monent));
            }
            if (shareOrder.contains(context.getString(R.string.share_sina_weibo))) {
                shareOrder.remove(context.getString(R.string.share_sina_weibo));
            }
            if (shareOrder.contains(context.getString(R.string.share_qq))) {
                shareOrder.remove(context.getString(R.string.share_qq));
            }
            if (shareOrder.contains(context.getString(R.string.share_qq_zone))) {
                shareOrder.remove(context.getString(R.string.share_qq_zone));
            }
        }

        // A single full refresh covers every removal above.
        notifyDataSetChanged();
    }

    /**
     * The title, icon and red-packet badge are all reset for each label because RecyclerView
     * reuses holders across positions. The listener sits on the icon view, so only taps on the
     * icon start a share.
     */
    @Override
    public void onBindViewHolder(ShareDialogViewHolder holder, int position) {

        final String shareWay = shareOrder.get(position);

        holder.itemLayout.setVisibility(View.VISIBLE);

        // The icons are Fresco resource URIs built from fixed numeric resource ids.
        if (shareWay.equals(context.getString(R.string.share_qq))) {
            Uri uri = Uri.parse("res:///2131559249");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText(context.getString(R.string.share_qq));
            holder.redPacketView.setVisibility(View.GONE);
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareHelper.shareToQQ();
                    handler.sendEmptyMessage(999);
                }
            });
        } else if (shareWay.equals(context.getString(R.string.share_qq_zone))) {
            Uri uri = Uri.parse("res:///2131559250");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText(context.getString(R.string.share_qq_zone));
            holder.redPacketView.setVisibility(View.GONE);
            holder.iconView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shareHelper.shareToQZone();
                    handler.sendEmptyMessage(999);
                }
            });
        } else if (shareWay.equals(context.getString(R.string.share_wechat))) {
            Uri uri = Uri.parse("res:///2131559253");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText(context.getString(R.string.share_wechat));
            holder.iconView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doShare(1);
                }
            });

            // Only the two wechat entries show the red-packet badge, and every other branch hides
            // it so a reused holder does not keep it.
            updateRedPacketIcon(holder);

        } else if (shareWay.equals(context.getString(R.string.share_wechat_monent))) {
            Uri uri = Uri.parse("res:///2131559254");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText(context.getString(R.string.share_wechat_monent));
            holder.iconView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doShare(2);
                }
            });

            updateRedPacketIcon(holder);
        } else if (shareWay.equals(context.getString(R.string.share_sina_weibo))) {
            Uri uri = Uri.parse("res:///2131559252");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText(context.getString(R.string.share_sina_weibo));
            holder.redPacketView.setVisibility(View.GONE);
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareHelper.shareToWeibo();
                    handler.sendEmptyMessage(999);
                }
            });
        } else if (shareWay.equals(context.getString(R.string.open_in_browser))) {
            Uri uri = Uri.parse("res:///2131559248");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText("浏览器");
            holder.redPacketView.setVisibility(View.GONE);
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "";
                    // A from value of 3 opens the entity's webview URL, and any other value opens
                    // the share link.
                    if (shareEntity.getFrom() != 3) {//from 为 3 时打开 webview 地址，其余打开分享链接
                        url += shareEntity.getLink();
                    } else {
                        url += shareEntity.getWebviewUrl();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // The activity starts only if some app can handle the view intent, which
                    // avoids ActivityNotFoundException, but message 999 is sent either way.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                    handler.sendEmptyMessage(999);
                }
            });
        } else if (shareWay.equals(context.getString(R.string.share_chat))) {
            Uri uri = Uri.parse("res:///2131559242");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText(context.getString(R.string.share_chat));
            holder.redPacketView.setVisibility(View.GONE);
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpHelper.jumpToShareChat(context, shareEntity);
                    handler.sendEmptyMessage(999);
                }
            });
        }
    }

    /**
     * The badge is hidden at status 0, shows the empty icon at status 2 and shows the full icon at
     * any other nonzero status; for example, status 1 shows the full icon.
     */
    private void updateRedPacketIcon(ShareDialogViewHolder holder) {
        if (shareEntity.getRedPacketStatus() != 0) {
            holder.redPacketView.setVisibility(View.VISIBLE);

            if (shareEntity.getRedPacketStatus() == 2) {
                holder.redPacketView.setImageResource(R.mipmap.icon_pai_red_packet_empty);
            } else {
                holder.redPacketView.setImageResource(R.mipmap.icon_pai_red_packet);
            }
        } else {
            holder.redPacketView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return shareOrder.size();
    }

    /**
     * Refreshes whenever the list is non-empty, even if no browser entry was present.
     */
    public void removeOpenInBrowser() {
        if (shareOrder.size() > 0) {
            if (shareOrder.contains(context.getString(R.string.open_in_browser))) {
                shareOrder.remove(context.getString(R.string.open_in_browser));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The browser entry is appended at the end, not at its configured position.
     */
    public void addOpenInBrowser() {
        if (!shareOrder.contains(context.getString(R.string.open_in_browser))) {
            shareOrder.add(context.getString(R.string.open_in_browser));
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes only if a chat entry was actually removed.
     */
    public void removeShareChat() {
        if (shareOrder.contains(context.getString(R.string.share_chat))) {
            shareOrder.remove(context.getString(R.string.share_chat));
            notifyDataSetChanged();
        }
    }

    /**
     * Reloads the configured order only when chat is currently absent, so if chat is present,
     * other removed entries stay removed.
     */
    public void resetShareOrder() {
        if (!shareOrder.contains(context.getString(R.string.share_chat))) {
            List<String> list = Arrays.asList(ConfigHelper.getShareOrder(context));
            shareOrder = new ArrayList<>(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike bindShareEntity's third-party removal, this keeps the chat and browser entries.
     */
    public void removeThirdPartyShares() {
        if (shareOrder != null) {
            if (shareOrder.contains(context.getString(R.string.share_wechat))) {
                shareOrder.remove(context.getString(R.string.share_wechat));
            }
            if (shareOrder.contains(context.getString(R.string.share_wechat_monent))) {
                shareOrder.remove(context.getString(R.string.share_wechat_monent));
            }
            if (shareOrder.contains(context.getString(R.string.share_sina_weibo))) {
                shareOrder.remove(context.getString(R.string.share_sina_weibo));
            }
            if (shareOrder.contains(context.getString(R.string.share_qq))) {
                shareOrder.remove(context.getString(R.string.share_qq));
            }

            if (shareOrder.contains(context.getString(R.string.share_qq_zone))) {
                shareOrder.remove(context.getString(R.string.share_qq_zone));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Restores the configured order but keeps the current presence or absence of the browser
     * entry; if the configuration has no browser entry, the remove below does nothing.
     */
    public void resetShareOrderKeepBrowser() {
        boolean hasBroswer = shareOrder.contains(context.getString(R.string.open_in_browser));
        List<String> list = Arrays.asList(ConfigHelper.getShareOrder(context));
        shareOrder = new ArrayList<>(list);
        if (!hasBroswer) {
            shareOrder.remove(context.getString(R.string.open_in_browser));
        }
        notifyDataSetChanged();
    }


    /**
     * Views are looked up once per inflated item and reused for every position the holder shows.
     */
    public class ShareDialogViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;
        public TextView titleView;
        public LinearLayout itemLayout;
        public ImageView redPacketView;
        public ImageView newBadgeView;

        public ShareDialogViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon_share);
            titleView = (TextView) itemView.findViewById(R.id.text_title);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            redPacketView = (ImageView) itemView.findViewById(R.id.imv_red_packet);
            newBadgeView = (ImageView) itemView.findViewById(R.id.imv_new);
        }

    }

    /**
     * A type of 1 shares through shareToWechat, and any other value through shareToWechatMoment.
     * Only red-packet status 1 triggers the login and phone-binding checks, so status 0 or 2
     * shares at once.
     */
    private void doShare(final int type) {
        if (shareEntity.getRedPacketStatus() == 1) { // 有红包
            // When the user is not logged in, the positive button goes to login without sharing,
            // and the negative button shares anyway and posts message 999.
            if (!UserManager.getInstance().isLogin()) {//未登录
                final TwoButtonDialog dialog = new TwoButtonDialog(context);
                dialog.showInfo("请先登录", "登录后去分享，才能拿到现金红包哦！", "去登录", "继续分享");
                dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpHelper.jumpToLogin(context);
                        dialog.dismiss();
                    }
                });

                dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 1) {
                            shareHelper.shareToWechat();
                        } else {
                            shareHelper.shareToWechatMoment();
                        }
                        handler.sendEmptyMessage(999);
                        dialog.dismiss();
                    }
                });
            } else {//已经登录
                // A logged-in user who fails the BindCheckHelper.isBound(5) check is sent to the
                // phone-binding dialog instead of sharing at once.
                if (!BindCheckHelper.isBound(5)) {//有红包，但没有绑定手机弹绑定手机框
                    showBindPhoneDialog(shareHelper,type);
                } else {
                    if (type == 1) {
                        shareHelper.shareToWechat();
                    } else {
                        shareHelper.shareToWechatMoment();
                    }
                    handler.sendEmptyMessage(999);
                }
            }
        } else {//没红包分享
            if (type == 1) {
                shareHelper.shareToWechat();
            } else {
                shareHelper.shareToWechatMoment();
            }
            handler.sendEmptyMessage(999);
        }
    }

    /**
     * The positive button shares using the given type and posts message 999; the negative button
     * opens phone binding without sharing. Both buttons dismiss the dialog.
     */
    private void showBindPhoneDialog(ShareHelper shareHelper, int type) {

        final TwoButtonDialog dialog = new TwoButtonDialog(context);
        dialog.showInfo("请先绑定手机号", "绑定手机号后去分享，才能拿到现金红包哦！", "继续分享", "去绑定");
        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindPhoneHelper.jumpToBindPhone(context);
                dialog.dismiss();
            }
        });
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    shareHelper.shareToWechat();
                } else {
                    shareHelper.shareToWechatMoment();
                }
                handler.sendEmptyMessage(999);
                dialog.dismiss();
            }
        });
    }
}
