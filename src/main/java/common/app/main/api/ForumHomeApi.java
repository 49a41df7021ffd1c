/*
 * Declares Retrofit GET endpoints for the forum home, relative to the client's base url, each
 * returning a Call around the BaseEntity envelope. The topped, moderators and collected endpoints
 * take no parameters. The plates and hot endpoints are paged by the page query.
 */
package common.app.main.api;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.entity.forum.ForumListActivityEntity;
import com.gardelix.forum.entity.forum.ForumResultEntity;
import com.gardelix.forum.entity.forum.ResultForumPlateEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The launcher's forum tab: pinned posts, moderators, the plate posts and the hot posts (pages from 1).
 */
public interface ForumHomeApi {

    @GET("forum/home/topped")
    Call<BaseEntity<ForumListActivityEntity.DataEntity>> getTopped();

    @GET("forum/home/moderators")
    Call<BaseEntity<ForumResultEntity.ForumThreadEntity>> getModerators();

    /**
     * Plates and hot share ResultForumPlateEntity as their response type; only the path differs.
     */
    @GET("forum/home/plates")
    Call<BaseEntity<ResultForumPlateEntity>> getPlates(@Query("page") int page);

    @GET("forum/home/hot")
    Call<BaseEntity<ResultForumPlateEntity>> getHot(@Query("page") int page);

    @GET("forum/home/collected")
    Call<BaseEntity<com.gardelix.forum.entity.forum.ResultHotPlateEntity.HotPlateEntity>> getCollected();
}
