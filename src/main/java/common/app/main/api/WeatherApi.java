package common.app.main.api;

import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.entity.weather.Weather15DayEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A city's weather: the next 24 hours ("hours") and 15 days ("data").
 */
public interface WeatherApi {

    /**
     * The city is sent as given and URL-encoded; a null city is left out.
     */
    @GET("weather/detail")
    Call<BaseEntity<Weather15DayEntity>> getWeather(@Query("city") String city);
}
