/*
 * Posts a form to redpacket/open with the logged-in user's uid and the packet's ids, source and
 * scheme, and passes the asynchronous result to the caller's callback. The service is created from
 * the current ApiClient on each request, so it follows a changed server address.
 */
package common.forum.app.api;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.my.OpenRedPacketEntity;

import common.base.account.manager.UserManager;
import common.base.network.ApiClient;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Opens a red packet on the server; the server decides its content the first time and answers the same after.
 */
public class RedPacketRequest<T> {

    public interface RedPacketService {
        @FormUrlEncoded
        @POST("redpacket/open")
        Call<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>> open(@Field("uid") int uid, @Field("user_envelope_id") int userEnvelopeId,
                @Field("packet_id") int packetId, @Field("source") String source, @Field("scheme") String scheme);
    }

    public void request(int userEnvelopeId, int packetId, String source, String scheme,
                        QfCallback<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>> callback) {
        // The uid is read at call time and is 0 when nobody is logged in. enqueue returns at once,
        // and the callback runs later on the main thread through the client's callback executor.
        ApiClient.getInstance().create(RedPacketService.class).open(UserManager.getInstance().getUid(), userEnvelopeId, packetId, source, scheme).enqueue(callback);
    }
}
