package core.forum.app.api;

import com.gardelix.forum.base.retrofit.BaseEntity;

import com.gardelix.forum.entity.common.CommonUserEntity;
import com.gardelix.forum.entity.my.PersonHomeEntity;
import com.gardelix.forum.entity.my.ResultUserDynamicEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Sign-in and user relations.
 */
public interface UserService {

    /** Signs in with a user name and password: the user's uid, name and avatar. */
    @FormUrlEncoded
    @POST("user/login")
    Call<BaseEntity<CommonUserEntity>> login(@Field("username") String username, @Field("password") String password);

    /** Follows (type 1) or unfollows (type 0) a user. */
    @FormUrlEncoded
    @POST("user/follow")
    Call<BaseEntity<String>> followUser(@Field("user_id") String userId, @Field("type") int type);

    /** A user's page: header modules, album, follow/fan flags, post visibility. */
    @GET("user/home")
    Call<BaseEntity<PersonHomeEntity>> getUserHome(@Query("uid") String uid);

    /** A page of a user's posts, newest first, after the last tid seen of each source and the last year shown. */
    @GET("user/dynamic")
    Call<BaseEntity<ResultUserDynamicEntity>> getUserDynamic(@Query("page") String page, @Query("uid") String uid, @Query("source_one_tid") long sourceOneTid,
                                                             @Query("source_zero_tid") long sourceZeroTid, @Query("year_cursor") String yearCursor);
}
