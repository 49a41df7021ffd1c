package lib.forum.core.api;

import com.gardelix.forum.entity.pai.PaiTotalActiveEntityOld;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The total activity ranking of the pai users.
 */
public interface PaiActiveApi {

    /**
     * The page is sent as a query, e.g. pai/active/total?page=2.
     */
    @GET("pai/active/total")
    Call<PaiTotalActiveEntityOld> getTotalActive(@Query("page") int page);
}
