/*
 * Shows a paged list of comment messages fetched from the server, and lets the user pull to
 * refresh, load more at the bottom of the list, or clear all of them after confirming. init binds
 * the views, marks the local "comment" conversation read, builds the list and its listeners, then
 * calls getData. getData sends lastId as a paging cursor: each non-empty page is added to the list
 * and lastId moves to that page's last item id, while an empty page sets the footer to no-more.
 * canLoadMore is cleared before each request and set again in onAfter, so the scroll listener
 * cannot start a second request while one is pending. Setting lastId back to 0 makes the next page
 * replace the list instead of extending it.
 */
package com.gardelix.forum.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.Chat.adapter.MessageCommentAdapter;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.chat.ChatMessageEntity;
import com.gardelix.forum.entity.chat.ChatMessageEntity.ChatMessageData;

import common.base.network.ApiClient;
import common.app.core.widget.ConfirmDialog;
import core.app.base.api.CommentApi;
import core.app.base.chat.ChatSessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MessageCommentActivity extends BaseActivity {

    /**
     * Set in init from getLocalClassName; being static, it is shared by all instances and keeps
     * the last value assigned.
     */
    public static String localClassName;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.rl_clean)
    public RelativeLayout rl_clean;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;

    /**
     * Stays true until the first successful response; while true, loading and failures use the
     * full-screen mLoadingView instead of the list footer.
     */
    public boolean isFirstLoad = true;
    /**
     * Paging cursor sent to the server as text. At 0 the next page replaces the list; otherwise
     * the page is appended. Example: if a page ends with the item id 57, the next request sends
     * "57".
     */
    public int lastId = 0;
    /**
     * Sent as text to getMessageList and parsed to the int 1 for clearMessages, so it must stay a
     * numeric string.
     */
    public final static String MESSAGE_TYPE = "1";//评论类型
    /**
     * These two codes serve both as Handler message whats and as footer states passed to
     * adapter.setFooterState.
     */
    public final static int FOOTVIEW_GET_DATA_AGAIN = 1103;
    public final static int FOOTVIEW_GET_MORE = 1104;

    public MessageCommentAdapter adapter;
    public LinearLayoutManager layoutManager;
    public List<ChatMessageData> messageList;
    public ConfirmDialog dialog;
    /**
     * Cleared when getData starts and set again in onAfter; the scroll listener only requests a
     * page while it is true.
     */
    public boolean canLoadMore = true;

    /**
     * The adapter is given this handler; a message with either footer code calls getData, and any
     * other what is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FOOTVIEW_GET_DATA_AGAIN:
                case FOOTVIEW_GET_MORE:
                    getData();
                    break;
            }
        }
    };

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_comment);
        // ButterKnife.bind loads MessageCommentActivity_ViewBinding to fill the @BindView fields,
        // so it must run after setContentView has inflated the views.
        ButterKnife.bind(this);
        setSlideBack();
        localClassName = getLocalClassName();
        this.messageList = new ArrayList<>();
        initView();
        //消息设置已读
        EMClient.getInstance().chatManager().getConversation("comment", EMConversation.EMConversationType.Chat, true).markAllMessagesAsRead();
        // Refreshes the shared unread counters after the messages were marked read.
        ChatSessionManager.getInstance().getUnreadManager().refresh();
        // First request runs with lastId 0 and isFirstLoad true, so it shows the logo loading
        // view.
        getData();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void setAppTheme() {
    }

    /***
     * 获取消息列表
     */
    private void getData() {
        // Blocks scroll-triggered loading until onAfter turns it back on.
        canLoadMore = false;
        if (isFirstLoad) {
            mLoadingView.showLogoLoading();
        }
        // lastId is sent as a string; 0 asks for the first page.
        ApiClient.getInstance().create(CommentApi.class).getMessageList(MESSAGE_TYPE, "" + lastId)
                .enqueue(new QfCallback<BaseEntity<List<ChatMessageData>>>() {

                    @Override
                    public void onSuc(BaseEntity<List<ChatMessageData>> ret) {
                        try {
                            if (isFirstLoad) {
                                mLoadingView.dismissLoadingView();
                                isFirstLoad = false;
                            }
                            // A non-empty page shows the clear button and moves the cursor to the
                            // id of the page's last item.
                            if (ret.getData().size() != 0) {
                                rl_clean.setVisibility(View.VISIBLE);
                                // With a cursor of 0 (first load or pull-to-refresh) the old rows
                                // are cleared first, so a refresh does not duplicate items.
                                if (lastId == 0) {
                                    adapter.clearData();
                                    adapter.addData(ret.getData());
                                    lastId = ret.getData().get(ret.getData().size() - 1).getId();
                                } else {
                                    adapter.addData(ret.getData());
                                    lastId = ret.getData().get(ret.getData().size() - 1).getId();
                                }
                                adapter.setFooterState(FOOTVIEW_GET_MORE);
                            } else {
                                // An empty page ends paging; if lastId is still 0, nothing is
                                // loaded at all and the empty view is shown.
                                adapter.setFooterState(MessageCommentAdapter.STATE_NO_MORE);
                                if (lastId == 0) {
                                    mLoadingView.showEmptyWithDefaultText();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<ChatMessageData>>> call, Throwable t, int sslError) {
                        try {
                            // Before anything has loaded, a failure fills the screen with a retry
                            // that calls getData again. Later failures only set the footer to
                            // error, and lastId stays the same, so the next try asks for the same
                            // page.
                            if (isFirstLoad) {
                                mLoadingView.showFailureByCode(sslError);
                                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData();
                                    }
                                });
                            } else {
                                adapter.setFooterState(MessageCommentAdapter.STATE_ERROR);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<ChatMessageData>> ret, int code) {
                        try {
                            if (isFirstLoad) {
                                // Uses the server's ret code to choose the failure view, not the
                                // HTTP code argument.
                                mLoadingView.showFailureByCode(ret.getRet());
                                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData();
                                    }
                                });
                            } else {
                                adapter.setFooterState(MessageCommentAdapter.STATE_ERROR);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                        try {
                            // Reopens paging and stops the pull-to-refresh spinner once the
                            // request has finished.
                            canLoadMore = true;
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        // The clear button stays hidden until the first non-empty page arrives.
        rl_clean.setVisibility(View.INVISIBLE);
        dialog = new ConfirmDialog(this, R.style.DialogTheme);

        // The adapter shares messageList and the handler with this activity.
        adapter = new MessageCommentAdapter(this, messageList, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Must run after the dialog is created, because initListener attaches listeners to its
        // buttons.
        initListener();
    }

    public void initListener() {

        rl_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.showInfo("确定清空？", "确定", "取消");
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server call is only made when the adapter holds items; otherwise a "list is
                // empty" toast is shown. The dialog is closed in either case.
                if (adapter.getData().size() > 0) {
                    deleteAllMessages();
                } else {
                    Toast.makeText(MessageCommentActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor first makes the response replace the list instead of
                // appending to it.
                resetLastId();
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //防止下拉加载时网络慢出现多次请求
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // Loads more only when the last adapter position is fully visible, scrolling
                    // has stopped and no request is running. Example: with getItemCount 21, the
                    // trigger fires when position 20 is completely in view.
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItem + 1 == adapter.getItemCount()) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (canLoadMore) {
                                // The footer state is set before the request, so the list shows a
                                // loading footer while it waits.
                                adapter.setFooterState(FOOTVIEW_GET_DATA_AGAIN);
                                getData();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void deleteAllMessages() {
        // On success the list is emptied, the empty view is shown and lastId goes back to 0, so
        // the next load starts from the first page. On failure only a toast appears and the list
        // is left unchanged.
        ApiClient.getInstance().create(CommentApi.class)
                .clearMessages(Integer.parseInt(MESSAGE_TYPE)).enqueue(new QfCallback<BaseEntity<Void>>() {

            @Override
            public void onSuc(BaseEntity<Void> ret) {
                try {
                    Toast.makeText(MessageCommentActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    mLoadingView.showEmptyWithDefaultText();
                    lastId = 0;
                    adapter.clearData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int sslError) {
                Toast.makeText(MessageCommentActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<Void> ret, int code) {
                Toast.makeText(MessageCommentActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * 处理MessageData
     */
    private void handleMessageData(ChatMessageEntity messageData) {
        // Applies a ChatMessageEntity the same way getData's callbacks apply a response: a
        // non-zero ret is handled like onOtherRet, and ret 0 like onSuc with the same
        // replace-or-append and cursor rules. It does nothing once onDestroy has set the adapter
        // to null.
        if (adapter != null) {
            if (messageData.getRet() != 0) {
                if (isFirstLoad) {
                    mLoadingView.showFailureByCode(messageData.getRet());
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else {
                    adapter.setFooterState(MessageCommentAdapter.STATE_ERROR);
                }
            } else {
                if (isFirstLoad) {
                    mLoadingView.dismissLoadingView();
                    isFirstLoad = false;
                }
                if (messageData.getData().size() != 0) {
                    rl_clean.setVisibility(View.VISIBLE);
                    if (lastId == 0) {
                        adapter.clearData();
                        adapter.addData(messageData.getData());
                        lastId = messageData.getData().get(messageData.getData().size() - 1).getId();
                    } else {
                        adapter.addData(messageData.getData());
                        lastId = messageData.getData().get(messageData.getData().size() - 1).getId();
                    }
                    adapter.setFooterState(FOOTVIEW_GET_MORE);
                } else {
                    adapter.setFooterState(MessageCommentAdapter.STATE_NO_MORE);
                    if (lastId == 0) {
                        mLoadingView.showEmptyWithDefaultText();
                    }
                }
            }
        }
    }

    private void resetLastId() {
        // Only the cursor is reset; the rows already shown stay until the next response replaces
        // them.
        lastId = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only pending FOOTVIEW_GET_DATA_AGAIN messages, then drops the list, adapter and
        // layout manager references.
        handler.removeMessages(FOOTVIEW_GET_DATA_AGAIN);
        messageList = null;
        adapter = null;
        layoutManager = null;
    }
}
