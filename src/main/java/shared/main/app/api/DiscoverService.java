/*
 * Reports a discover statistic to the server as a form-encoded POST of an item id and a type.
 */
package shared.main.app.api;

import com.gardelix.forum.base.retrofit.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DiscoverService {
    @FormUrlEncoded
    @POST("discover/statistic")
    Call<BaseEntity> reportStatistic(@Field("id") int id, @Field("type") int type);
}
