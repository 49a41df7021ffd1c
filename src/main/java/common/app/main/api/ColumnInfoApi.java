package common.app.main.api;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A column's feed: its settings, head modules (page 1) and one page of feed modules.
 */
public interface ColumnInfoApi {

    /**
     * Retrofit leaves out a null keyword. Paths are relative to the client's base url.
     */
    @GET("column/data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getColumnData(@Query("cid") int columnId, @Query("channel_id") int channelId,
                                                                @Query("page") int page, @Query("cursor") int cursor, @Query("keyword") String keyword);
}
