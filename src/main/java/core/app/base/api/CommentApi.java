package core.app.base.api;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.entity.chat.MyGroupEntity;

import retrofit2.Call;
import retrofit2.http.GET;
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
}
