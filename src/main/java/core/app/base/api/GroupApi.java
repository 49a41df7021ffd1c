package core.app.base.api;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.entity.my.GroupChatEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Chat groups.
 */
public interface GroupApi {

    /** Joins a group (a member is already in): answers the group, is_in 1 when in it, 0 when it is full. */
    @FormUrlEncoded
    @POST("group/join")
    Call<BaseEntity<GroupChatEntity>> joinGroup(@Field("uid") int uid, @Field("gid") int gid);

    /** The chat rooms, each with is_in 1 when the user (uid, 0 for nobody) is in it. */
    @GET("group/list")
    Call<BaseEntity<List<GroupChatEntity>>> getGroupList(@Query("uid") int uid);
}
