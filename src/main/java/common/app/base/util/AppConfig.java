package common.app.base.util;

import com.gardelix.forum.entity.InitIndexEntity;

import com.gardelix.forum.base.retrofit.BaseEntity;

import common.app.main.callback.BaseSettingListener;
import common.base.network.ApiClient;
import lib.app.main.setting.callback.BaseSettingCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * The app's settings from the server's start-up answer (InitIndexEntity); defaults until it arrives.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * The display's width in pixels.
     */
    public static final int SCREEN_WIDTH = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;

    public InitIndexEntity initIndex;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The forum that "publish" opens by default.
     */
    public int getForumId() {
        // Returns 0 until the start-up answer arrives.
        return initIndex == null ? 0 : initIndex.getDefault_fid();
    }

    /**
     * Tells the listener once the base settings are ready; fromCache when the start-up answer is already held.
     */
    public void getBaseSetting(BaseSettingListener listener) {
        // Answers at once and fetches nothing; false until requestBaseSetting has stored an
        // answer.
        listener.onBaseSettingReceived(initIndex != null);
    }

    /**
     * The name of the forum's coin, from the base settings.
     */
    public String getGoldName() {
        // Falls back to the bundled string when there is no answer or it has no name.
        return initIndex == null || initIndex.gold_name == null ? com.gardelix.forum.MyApplication.mContext.getString(com.gardelix.forum.R.string.gold_name) : initIndex.gold_name;
    }

    /**
     * 1 lets the author delete a post from the share sheet.
     */
    public int getShareMode() {
        // Defaults to 0 until the answer arrives.
        return initIndex == null ? 0 : initIndex.share_mode;
    }

    /**
     * 0 hides the download entry of the share sheet.
     */
    public int getDownloadMode() {
        // Defaulting to 0 hides the download entry until the answer arrives.
        return initIndex == null ? 0 : initIndex.download_mode;
    }

    /**
     * 0 shows the user's asset counters, any other value hides them.
     */
    public int getPersonPropertyStatus() {
        // Defaulting to 0 shows the counters until the answer arrives.
        return initIndex == null ? 0 : initIndex.person_property_status;
    }

    /** The most media one pick may hold, the most attachments of one block, and of one reply. */
    public int getMaxSelectCount() {
        // These limits are fixed at 9 and do not come from the server.
        return 9;
    }

    public int getMaxImageCount() {
        return 9;
    }

    public int getMaxAttachmentCount() {
        return 9;
    }

    /** The longest piece (s) the trim screen cuts from a video, and the longest recording (s). */
    public int getDefaultVideoDuration() {
        // Fixed at 60 s, while recordings stop at 10 s.
        return 60;
    }

    public int getMaxRecordTime() {
        return 10;
    }

    /** The notice shown above the reply composer. */
    public String getReplyTips() {
        return com.gardelix.forum.MyApplication.mContext.getString(com.gardelix.forum.R.string.reply_tips);
    }

    /** 1: a new thread must have a title. */
    public int getRequireTitle() {
        // Defaulting to 0 leaves titles optional until the answer arrives.
        return initIndex == null ? 0 : initIndex.require_title;
    }

    public String getForumName() {
        // Null until the answer arrives; callers must handle that.
        return initIndex == null ? null : initIndex.getDefault_fname();
    }

    /**
     * Fetches the base settings from the server unless held, then tells the callback whether they are held.
     */
    public void requestBaseSetting(BaseSettingCallback callback) {
        // Once held, the answer is reused for the process's life and never fetched again.
        if (initIndex != null) {
            callback.onBaseSettingReceived(true);
            return;
        }
        ApiClient.getInstance().create(InitApi.class).getInitIndex().enqueue(new Callback<BaseEntity<InitIndexEntity>>() {
            @Override
            public void onResponse(Call<BaseEntity<InitIndexEntity>> call, Response<BaseEntity<InitIndexEntity>> response) {
                BaseEntity<InitIndexEntity> body = response.body();
                // Only a successful answer (ret 0) with data replaces the held one; any other
                // answer leaves it unchanged.
                if (body != null && body.ret == 0 && body.data != null) {
                    initIndex = body.data;
                }
                callback.onBaseSettingReceived(initIndex != null);
            }

            @Override
            public void onFailure(Call<BaseEntity<InitIndexEntity>> call, Throwable t) {
                // A network failure reports false and keeps whatever answer is held.
                callback.onBaseSettingReceived(false);
            }
        });
    }

    public interface InitApi {
        @GET("app/init")
        Call<BaseEntity<InitIndexEntity>> getInitIndex();
    }
}
