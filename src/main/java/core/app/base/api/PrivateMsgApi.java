package core.app.base.api;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.entity.my.RequestPrivateMsgContentEntity;
import com.gardelix.forum.entity.my.ResultPrivateMsgEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Private messages of the logged-in user.
 */
public interface PrivateMsgApi {

    /** One page (from 1) of the user's conversations, latest first. */
    @GET("pm/list")
    Call<BaseEntity<ResultPrivateMsgEntity>> getPrivateMsgList(@Query("uid") int uid, @Query("page") int page);

    /** One page (from 1) of one conversation's messages, newest first. */
    @GET("pm/history")
    Call<BaseEntity<RequestPrivateMsgContentEntity>> getPrivateMsgHistory(@Query("uid") int uid, @Query("plid") String plid, @Query("page") int page);
}
