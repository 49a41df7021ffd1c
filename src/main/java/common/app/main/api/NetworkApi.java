/*
 * Declares Retrofit calls that take their whole address through @Url instead of a path, so one
 * interface can address several services. The content call posts a converted body with a token
 * header, the three feed calls post form fields, and reportShow and requestUrl only send a GET.
 * ApiClient still rewrites the scheme, host and port of every request to the forum server.
 */
package common.app.main.api;

import com.gardelix.forum.entity.baiduflow.AccessTokenModel;
import com.gardelix.forum.entity.baiduflow.BaiduInfoData;
import com.gardelix.forum.entity.baiduflow.BaiduInfoDetail;
import com.gardelix.forum.entity.baiduflow.BaiduInfoFlowParameter;
import com.gardelix.forum.entity.baiduflow.BaiduInfoPraise;
import com.gardelix.forum.entity.baiduflow.BaiduInfoReplay;
import com.gardelix.forum.entity.baiduflow.BaseResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Calls to whole urls: the content service (token, items), article feed records (detail, like, reply) and
 * tracking urls.
 */
public interface NetworkApi {

    @GET
    Call<AccessTokenModel> getAccessToken(@Url String url);

    /**
     * The parameter object is serialised by the client's converter factories, and the token is
     * sent in a header named token.
     */
    @POST
    Call<BaseResult<BaiduInfoData>> getBaiduContent(@Url String url, @Header("token") String token, @Body BaiduInfoFlowParameter parameter);

    /**
     * With Void the response body is thrown away; the caller learns only whether the call
     * succeeded.
     */
    @GET
    Call<Void> reportShow(@Url String url);

    @GET
    Call<Void> requestUrl(@Url String url);

    @FormUrlEncoded
    @POST
    Call<BaseResult<BaiduInfoDetail>> requestFeedDetail(@Url String url, @FieldMap HashMap<String, String> params);

    /**
     * Like and reply take Object values, which Retrofit turns into text with its string converter;
     * detail takes String values.
     */
    @FormUrlEncoded
    @POST
    Call<BaseResult<BaiduInfoPraise>> requestFeedLike(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<BaseResult<BaiduInfoReplay>> requestFeedReply(@Url String url, @FieldMap Map<String, Object> params);
}
