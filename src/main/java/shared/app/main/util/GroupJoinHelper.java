/*
 * Asks the server to add the logged-in user to group gid. Once it answers, it either opens a group
 * chat screen with the given id, name and cover, or calls onLate when the reply says the user is
 * not in the group. Nothing is sent when the login check fails, and failures or other return codes
 * lead to no action.
 */
package shared.app.main.util;

import android.content.Context;
import android.content.Intent;

import com.gardelix.forum.activity.Chat.ChatActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.my.GroupChatEntity;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;
import core.app.base.api.GroupApi;
import g.q.a.a0.AppUtils;
import retrofit2.Call;

/**
 * Joining a chat group: asks the server, then opens the group's chat, or tells the caller it came too late (full).
 */
public class GroupJoinHelper {

    public interface JoinCallback {
        void onLate();
    }

    public static void join(final Context context, int gid, final String eid, final String name, final String cover, final JoinCallback callback) {
        if (!AppUtils.checkLogin(context, 0)) {
            return;
        }
        ApiClient.getInstance().create(GroupApi.class).joinGroup(UserManager.getInstance().getUid(), gid).enqueue(new QfCallback<BaseEntity<GroupChatEntity>>() {
            @Override
            public void onSuc(BaseEntity<GroupChatEntity> entity) {
                // An is_in of 0 means the join did not take; callback must then be non-null.
                if (entity.getData().getIs_in() == 0) {
                    callback.onLate();
                    return;
                }
                // The chat opens with eid as its uid extra and chatType 2; gid serves only the
                // request.
                context.startActivity(new Intent(context, ChatActivity.class).putExtra("uid", eid).putExtra("chatType", 2).putExtra("nickname", name).putExtra("headimagename", cover));
            }

            @Override
            public void onFail(Call<BaseEntity<GroupChatEntity>> call, Throwable t, int code) {
            }

            @Override
            public void onOtherRet(BaseEntity<GroupChatEntity> entity, int ret) {
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
