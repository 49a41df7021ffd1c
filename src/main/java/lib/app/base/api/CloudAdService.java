package lib.app.base.api;

import com.gardelix.forum.entity.cloudad.AdContentEntity;
import com.gardelix.forum.entity.cloudad.CloudAdBaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The cloud ad platform: the ad to show at a place of the app.
 */
public interface CloudAdService {
    /**
     * A GET, so all four values travel as query parameters; the returned Call does nothing until
     * executed or enqueued.
     */
    @GET("cloud-ad/content")
    Call<CloudAdBaseEntity<AdContentEntity>> getAdContent(@Query("site_id") int siteId, @Query("position_type") int positionType,
                                                          @Query("num") int num, @Query("uuid") String uuid);
}
