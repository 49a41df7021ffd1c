/*
 * Shows a stack of user cards loaded page by page from the nearby-users call, with the viewer's
 * own avatar above them. The like and pass buttons call takeTopCard, which removes the top card. A
 * like also sends likeUser for that card's user. The page counter and the liked count are shared
 * state that showState reads after every load, removal and confirmed like to choose between the
 * no-data panel, the liked-count panel, or neither.
 */
package com.gardelix.forum.fragment.pai;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.base.BaseFragment;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.base.retrofit.SimpleQfCallback;
import com.gardelix.forum.entity.chat.InfoFlowNearByPeople;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.gardelix.forum.wedgit.DragCardsView;

import common.base.account.manager.UserManager;
import g.q.a.a0.AppUtils;
import common.base.image.ImageLoader;
import common.base.network.ApiClient;
import lib.forum.app.api.LikeApi;
import retrofit2.Call;

/**
 * Meet people: cards of users from the server, one on top; like or pass takes it off (a like is sent for the card's
 * user and counted once the server keeps it), "again" loads the next page.
 */
public class PaiFriendMeetFragment extends BaseFragment {
    public DragCardsView mDragCardsView;
    public ImageView btn_dislike;
    public ImageView btn_like;
    public RelativeLayout rl_time;
    public TextView tv_time;
    public Button btn_again;
    public RelativeLayout rl_edit;
    public Button btn_edit;
    public SimpleDraweeView smv_pai_friend;
    public RelativeLayout rl_tips;
    public TextView tv_tips;
    public RelativeLayout rl_nodata;
    public ImageView iv_magnifying_glass;
    /**
     * Next page to request; it only advances after a non-empty page, so it stays 1 until some
     * cards have ever loaded.
     */
    public int page = 1;
    /**
     * Likes the server has confirmed in this fragment's lifetime; likes whose call fails are not
     * counted.
     */
    public int liked;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pai_friend_meet;
    }

    @Override
    public void initData() {
        ImageLoader.loadImage(smv_pai_friend, UserManager.getInstance().getAvatar());
        btn_like.setOnClickListener(v -> takeTopCard(true));
        btn_dislike.setOnClickListener(v -> takeTopCard(false));
        btn_again.setOnClickListener(v -> loadCards());
        btn_edit.setOnClickListener(v -> startActivity(new Intent(context, PersonHomeActivity.class).putExtra("uid", "" + UserManager.getInstance().getUid())));
        // The first page is requested once the listeners are set, so a quick tap can already reach
        // them.
        loadCards();
    }

    public void loadCards() {
        ApiClient.getInstance().create(LikeApi.class).getNearbyUsers("0", "0", 0, 0, 0, page).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                for (ModuleItemEntity item : entity.getData().getFeed()) {
                    // Each feed item's data is converted to the nearby-person entity that the card
                    // shows.
                    InfoFlowNearByPeople user = BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), InfoFlowNearByPeople.class);
                    // The card is inflated with the stack as parent but not attached, so it gets
                    // the stack's layout params and addCard does the attaching.
                    View card = LayoutInflater.from(context).inflate(R.layout.item_pai_friend_card, mDragCardsView, false);
                    ImageLoader.loadImage((SimpleDraweeView) card.findViewById(R.id.sdv_head), user.getAvatar());
                    ((TextView) card.findViewById(R.id.tv_name)).setText(user.getUsername());
                    ((TextView) card.findViewById(R.id.tv_content)).setText(user.getSignature());
                    // The user entity rides on the card's tag so takeTopCard can like the right
                    // person after the card is removed.
                    card.setTag(user);
                    mDragCardsView.addCard(card);
                }
                // An empty page leaves page unchanged, so "again" asks for the same page next
                // time.
                if (!entity.getData().getFeed().isEmpty()) page++;
                showState();
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                showState();
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
                // A non-success return shows the server's message in the tips text.
                tv_tips.setText(entity.getText());
                showState();
            }

            @Override
            public void onAfter() {
            }
        });
    }

    public void takeTopCard(boolean like) {
        if (like && !AppUtils.checkLogin(context, 0)) return; // the card stays for a like after login
        // removeTopCard may return null when the stack is empty; the pass still ends in showState.
        View card = mDragCardsView.removeTopCard();
        if (card != null && like) likeUser((InfoFlowNearByPeople) card.getTag());
        showState();
    }

    private void likeUser(InfoFlowNearByPeople user) {
        ApiClient.getInstance().create(LikeApi.class).likeUser(UserManager.getInstance().getUid(), user.getUser_id()).enqueue(new SimpleQfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuccess(BaseEntity<Void> entity) {
                // The count rises only in the success callback, so the shown number lags the tap
                // until the server answers.
                liked++;
                showState();
            }
        });
    }

    private void showState() {
        // Emptiness is judged by the stack's child count, so both the removed cards and a stack
        // that never filled count as empty.
        boolean empty = mDragCardsView.getChildCount() == 0;
        // Empty while page is still 1 means nothing has ever loaded. For example, if the first
        // call returns no users, this panel shows.
        rl_nodata.setVisibility(empty && page == 1 ? View.VISIBLE : View.GONE);
        // Empty after a page has loaded means every card was taken. For example, if ten cards
        // loaded (page 2) and all were removed, the liked-count panel shows.
        rl_time.setVisibility(empty && page > 1 ? View.VISIBLE : View.GONE);
        tv_time.setText(getString(R.string.pai_friend_meet_liked, liked));
    }
}
