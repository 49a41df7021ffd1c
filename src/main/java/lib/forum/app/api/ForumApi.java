package lib.forum.app.api;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.entity.forum.CheckAnonymous;
import com.gardelix.forum.entity.forum.CustomReplyEntity;
import com.gardelix.forum.entity.forum.ResultPublishForumEntity;
import com.gardelix.forum.newforum.entity.ForumPublishResultData;
import com.gardelix.forum.newforum.entity.PublishInitConfig;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** Replying in the forum. */
public interface ForumApi {

    /**
     * The map goes as the request body, converted by the client's converter. Its keys are chosen
     * by each caller.
     */
    @POST("forum/check-anonymous")
    Call<BaseEntity<CheckAnonymous>> checkAnonymous(@Body Map<String, Object> params);

    /**
     * The reply result arrives wrapped in BaseEntity, like every call here.
     */
    @POST("forum/reply")
    Call<BaseEntity<ResultPublishForumEntity.ResultForumEntity>> replyForum(@Body Map<String, Object> params);

    /** A new thread (a draft published from the draft list). */
    @POST("forum/publish")
    Call<BaseEntity<ForumPublishResultData>> publishForum(@Body Map<String, Object> params);

    /** The publish settings: the reward steps a post can offer. */
    @GET("forum/publish-init")
    Call<BaseEntity<PublishInitConfig>> getPublishInit();

    /** A web page's own reply endpoint (any address; the client sends it to the server stand-in). */
    @POST
    Call<BaseEntity<CustomReplyEntity>> customReply(@Url String url, @Body Map<String, Object> params);
}
