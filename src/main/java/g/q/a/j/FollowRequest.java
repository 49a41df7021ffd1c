/*
 * Retrofit declaration of a form-encoded POST to user/follow sending user_id and type; the answer
 * wraps a string.
 */
package g.q.a.j;

import com.gardelix.forum.base.retrofit.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Following (type 1) or unfollowing (type 0) a user.
 */
public interface FollowRequest {

    @FormUrlEncoded
    @POST("user/follow")
    Call<BaseEntity<String>> params(@Field("user_id") String userId, @Field("type") int type);
}
