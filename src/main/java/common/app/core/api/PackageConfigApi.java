package common.app.core.api;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.entity.packet.PackageConfigEntity;
import com.gardelix.forum.entity.packet.ReceiveRedPacketEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The red-packet/share package settings.
 */
public interface PackageConfigApi {

    /**
     * A GET of the package settings for param; it sends nothing else despite its name.
     */
    @GET("package/config")
    Call<BaseEntity<PackageConfigEntity>> setParam(@Query("param") int param);

    /** Opens a red packet: status 1 and the amount the first time, then 2 (already taken); 3 with a reason when it cannot be had. */
    @FormUrlEncoded
    @POST("redpacket/receive")
    Call<BaseEntity<ReceiveRedPacketEntity.DataBean>> receiveRedPacket(@Field("pid") int pid);
}
