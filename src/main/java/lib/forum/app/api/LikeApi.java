package lib.forum.app.api;

import com.gardelix.forum.base.retrofit.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Likes and follows.
 */
public interface LikeApi {

    /**
     * Form-encoded, so id travels as a body field of the POST.
     */
    @FormUrlEncoded
    @POST("topic/follow")
    Call<BaseEntity<Void>> followTopic(@Field("id") String id);

    /**
     * A GET, so page and type travel in the query string.
     */
    @GET("pai/hot")
    Call<BaseEntity<com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity.DataEntity>> getHotFeed(@Query("page") int page, @Query("type") int type);

    /**
     * Both cursor and page are sent. reply_id and scenario go along exactly as the caller gives
     * them.
     */
    @GET("pai/feed")
    Call<BaseEntity<com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity.DataEntity>> loadFeed(@Query("id") String id, @Query("reply_id") int replyId, @Query("cursor") int cursor, @Query("page") int page, @Query("scenario") String scenario);

    @GET("pai/detail")
    Call<BaseEntity<com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity.DataEntity>> getPaiDetail(@Query("id") String id);

    /**
     * id, position and type all go as form fields. Their values come straight from the caller.
     */
    @FormUrlEncoded
    @POST("pai/like")
    Call<BaseEntity<Void>> like(@Field("id") String id, @Field("position") int position, @Field("type") int type);

    /**
     * The post id is sent under the name "id", next to page, cursor and reply_mode.
     */
    @GET("pai/reply/list")
    Call<BaseEntity<com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity.DataEntity>> getReplyList(@Query("id") String paiId, @Query("page") int page, @Query("cursor") int cursor, @Query("reply_mode") int replyMode);

    /**
     * Each argument becomes its own form field. The ids are ints here, unlike the String ids of
     * most calls above.
     */
    @FormUrlEncoded
    @POST("pai/reply")
    Call<BaseEntity<com.gardelix.forum.entity.pai.newpai.PaiReplyCallBackEntity>> reply(@Field("id") int paiId, @Field("uid") int uid, @Field("content") String content, @Field("reply_nickname") String replyNickname, @Field("nickname") String nickname, @Field("avatar") String avatar);

    /** Deletes a pai post: only its author (uid) may. */
    @FormUrlEncoded
    @POST("pai/delete")
    Call<BaseEntity<Void>> deletePai(@Field("id") String id, @Field("uid") int uid);

    /** The user uid reports what belong_id names (type 1: a pai post), by the user reportUid. */
    @FormUrlEncoded
    @POST("report")
    Call<BaseEntity<Void>> report(@Field("uid") int uid, @Field("report_uid") int reportUid, @Field("type") int type, @Field("belong_id") int belongId);

    /** One page (from 1) of a pai post's rewarders: the cash ranking, then the gold ranking. */
    @GET("pai/reward/list")
    Call<BaseEntity<com.gardelix.forum.entity.reward.RewardListEntity.DataEntity>> getRewardList(@Query("id") int paiId, @Query("page") int page);

    /**
     * The reply id is sent under "id"; uid goes along as a separate field.
     */
    @FormUrlEncoded
    @POST("pai/reply/delete")
    Call<BaseEntity<Void>> deleteReply(@Field("id") int replyId, @Field("uid") int uid);

    /**
     * One page (from 1) of the users near (lng, lat), nearest first; gender/age/distance 0 = any.
     */
    @GET("nearby/users")
    Call<BaseEntity<com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity.DataEntity>> getNearbyUsers(@Query("longitude") String longitude, @Query("latitude") String latitude, @Query("gender") int gender, @Query("age") int age, @Query("distance") int distance, @Query("page") int page);

    /** The user uid likes the met user userId (a card of the meet people). */
    @FormUrlEncoded
    @POST("meet/like")
    Call<BaseEntity<Void>> likeUser(@Field("uid") int uid, @Field("user_id") int userId);
}
