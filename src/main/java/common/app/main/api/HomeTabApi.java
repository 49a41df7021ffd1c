/*
 * Declares Retrofit GET endpoints for several launcher tabs, all relative to the client's base url
 * and all wrapped in the BaseEntity envelope. Plain lists arrive in the nested Page type, while
 * module-based feeds arrive as ModuleDataEntity.DataEntity. Paged calls take a page query.
 * getPaiRecommend, getDiscover, getTopAds and getColumns take no parameters.
 */
package common.app.main.api;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.entity.discover.DiscoverItemEntity;
import com.gardelix.forum.entity.home.HomeActivitysEntity;
import com.gardelix.forum.entity.home.HomeMainEntity;
import com.gardelix.forum.entity.home.HomePaiListEntity;
import com.gardelix.forum.entity.home.InfoFlowEntity;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.gardelix.forum.entity.pai.PaiRecommendEntity;

import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The launcher's Topics, Pai, Discover and Info tabs (pages from 1).
 */
public interface HomeTabApi {

    /** A page of a plain list: {"list":[…]}. */
    class Page<T> {
        /**
         * Nothing sets this field here, so it stays null unless the response fills it.
         */
        public List<T> list;
    }

    @GET("home/topic/list")
    Call<BaseEntity<Page<HomePaiListEntity>>> getTopicCards(@Query("page") int page);

    @GET("home/topic/modules")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getTopicModules(@Query("page") int page);

    @GET("home/pai/videos")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getPaiVideos(@Query("page") int page);

    @GET("pai/recommend")
    Call<BaseEntity<PaiRecommendEntity.DataEntity>> getPaiRecommend();

    /**
     * Sends tagId and page as the tag_id and page queries, and gets the same plain Page shape as
     * getPaiLatest.
     */
    @GET("pai/tag/new")
    Call<BaseEntity<Page<InfoFlowPaiEntity>>> getTagNew(@Query("tag_id") int tagId, @Query("page") int page);

    /** The newest pai posts first. */
    @GET("pai/latest")
    Call<BaseEntity<Page<InfoFlowPaiEntity>>> getPaiLatest(@Query("page") int page);

    /**
     * Takes the same tag_id and page queries as getTagNew, but the answer comes as module data
     * instead of a plain list.
     */
    @GET("pai/tag/modules")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getTagModules(@Query("tag_id") int tagId, @Query("page") int page);

    @GET("discover/list")
    Call<BaseEntity<Page<DiscoverItemEntity>>> getDiscover();

    @GET("home/top-ads")
    Call<BaseEntity<HomeMainEntity.HomeDataEntity>> getTopAds();

    @GET("home/info-flow")
    Call<BaseEntity<Page<InfoFlowEntity>>> getInfoFlow(@Query("page") int page);

    /**
     * Shares InfoFlowEntity and the page query with getInfoFlow; only the path differs.
     */
    @GET("home/special-topic")
    Call<BaseEntity<Page<InfoFlowEntity>>> getSpecialTopic(@Query("page") int page);

    @GET("home/activities")
    Call<BaseEntity<Page<HomeActivitysEntity.DataEntity>>> getActivities(@Query("page") int page);

    @GET("home/columns")
    Call<BaseEntity<Page<ColumnEditEntity>>> getColumns();
}
