package common.base.account.manager;

import com.hyphenate.chat.EMClient;

/**
 * The logged-in user of the app: nobody until a login sets one.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private int uid;
    private String userName;
    private String avatar;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        // uid 0 means nobody, so login with uid 0 acts as a logout.
        return uid != 0;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void login(int uid, String userName, String avatar) {
        this.uid = uid;
        this.userName = userName;
        this.avatar = avatar;
    }

    /** Also leaves the IM client, so the next user does not see this one's chats. */
    public void logout() {
        // The IM logout runs before the local fields are cleared. true asks it to unbind the
        // device token as well.
        EMClient.getInstance().logout(true);
        login(0, null, null);
    }
}
