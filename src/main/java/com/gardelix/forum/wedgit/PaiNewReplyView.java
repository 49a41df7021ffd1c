/*
 * A dialog fragment with one reply field. showReply records the post id and the name being
 * answered, then shows the sheet or, if it is already added, only updates the hint. The send
 * button posts the text through LikeApi.reply with the current user's uid, name and avatar. On
 * success it clears the field, dismisses and hands the saved reply to the listener; on failure it
 * may show a toast.
 */
package com.gardelix.forum.wedgit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gardelix.forum.R;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.SimpleQfCallback;
import com.gardelix.forum.entity.pai.newpai.PaiReplyCallBackEntity;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import lib.forum.app.api.LikeApi;
import retrofit2.Call;

/**
 * The reply input of a pai post: sends the text (answering a user when one is given) and reports the saved reply.
 */
public class PaiNewReplyView extends DialogFragment {

    public interface OnReplySuccessListener {
        void onReplySuccess(PaiReplyCallBackEntity callBackEntity);
    }

    public int paiId;
    /**
     * Never null: showReply maps null to empty, and hint() then falls back to the generic hint.
     */
    public String replyUserNickName = "";
    public EditText input;
    private OnReplySuccessListener listener;

    /**
     * The same fragment is reused. While it is added only the hint changes, and any typed text
     * stays in the field.
     */
    public void showReply(FragmentManager fragmentManager, int paiId, int replyUserId, String replyUserNickName) {
        this.paiId = paiId;
        this.replyUserNickName = replyUserNickName == null ? "" : replyUserNickName;
        // A sheet dismissed after a sent reply is detached: its next view takes the hint in onCreateView.
        if (isAdded()) input.setHint(hint());
        else show(fragmentManager, "pai_reply");
    }

    public void setOnReplySuccessListener(OnReplySuccessListener listener) {
        this.listener = listener;
    }

    private String hint() {
        return replyUserNickName.isEmpty() ? getString(R.string.pai_reply_hint) : "@" + replyUserNickName;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pai_new_reply, container, false);
        input = view.findViewById(R.id.et_reply);
        // Set each time the view is created, so a sheet shown again picks up the latest name from
        // showReply.
        input.setHint(hint());
        view.findViewById(R.id.tv_send).setOnClickListener(v -> send());
        return view;
    }

    public void send() {
        UserManager user = UserManager.getInstance();
        // replyUserNickName is sent as is and is empty when no user is answered; the text is read
        // from the field at the moment of sending.
        ApiClient.getInstance().create(LikeApi.class).reply(paiId, user.getUid(), input.getText().toString(), replyUserNickName, user.getUserName(), user.getAvatar())
                .enqueue(new SimpleQfCallback<BaseEntity<PaiReplyCallBackEntity>>() {
                    @Override
                    public void onSuccess(BaseEntity<PaiReplyCallBackEntity> entity) {
                        input.setText("");
                        // Allows state loss because the response arrives asynchronously, possibly
                        // after the activity has saved its state.
                        dismissAllowingStateLoss();
                        if (listener != null) listener.onReplySuccess(entity.getData());
                    }

                    @Override
                    public void onFail(Call<BaseEntity<PaiReplyCallBackEntity>> call, Throwable t, int code) {
                        // getContext() is null once the fragment is detached, and Toast needs a
                        // context.
                        if (t != null && getContext() != null) Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show(); // null: QfCallback has told
                    }
                });
    }
}
