package common.app.core.api;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.entity.gift.GiftDialogApiEntity;
import com.gardelix.forum.entity.gift.GiftDisplayEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Gift list of a kind and sending a gift (the answer is the notice to show, with the sender's balance).
 */
public interface GiftService {
    /**
     * type selects which kind of gift list is returned.
     */
    @GET("gift/list")
    Call<BaseEntity<GiftDialogApiEntity>> getGifts(@Query("type") int type);

    /**
     * Sends num of gift gid from uid to toUid; sourceType and targetId are passed through
     * unchanged.
     */
    @FormUrlEncoded
    @POST("gift/send")
    Call<BaseEntity<GiftDisplayEntity>> sendGift(@Field("uid") int uid, @Field("to_uid") int toUid, @Field("gid") int gid,
                                                 @Field("num") int num, @Field("source_type") int sourceType, @Field("target_id") int targetId);
}
