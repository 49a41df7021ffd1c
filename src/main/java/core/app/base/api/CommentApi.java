package core.app.base.api;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.entity.chat.ChatMessageEntity;
import com.gardelix.forum.entity.chat.MyGroupEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Messages and subscriptions.
 */
public interface CommentApi {

    /**
     * One page (from 1) of the subscription accounts.
     */
    @GET("chat/subscription/list")
    Call<BaseEntity<MyGroupEntity.MyGroupList>> getSubscriptionList(@Query("page") int page);

    /**
     * Messages of one type, newest first, after the cursor lastId ("0": from the newest).
     */
    @GET("message/list")
    Call<BaseEntity<List<ChatMessageEntity.ChatMessageData>>> getMessageList(@Query("type") String type, @Query("last_id") String lastId);

    /**
     * Empties all messages of one type. Unlike getMessageList, the type is sent as an int form
     * field in a POST body.
     */
    @FormUrlEncoded
    @POST("message/clear")
    Call<BaseEntity<Void>> clearMessages(@Field("type") int type);
}
