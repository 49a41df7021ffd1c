package lib.app.core.api;

import com.gardelix.forum.base.retrofit.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Joining a circle's activity; a second call leaves it again.
 */
public interface JoinActivityRequest {

    /**
     * Not idempotent: sending it twice joins and then leaves again.
     */
    @FormUrlEncoded
    @POST("circle/activity/join")
    Call<BaseEntity<String>> joinActivity(@Field("id") String id);
}
