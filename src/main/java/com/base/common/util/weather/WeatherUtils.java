package com.base.common.util.weather;

import android.content.Context;

import com.gardelix.forum.R;

/**
 * Units and icons of the weather charts.
 */
public class WeatherUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 3dp at density 1.5 is 4.5 + 0.5,
        // giving 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * The icon of a weather code: 0-3 sun, 4-9 clouds, 10-20 rain, 21-25 snow; anything else clouds.
     */
    public static int getWeatherIconRes(String code) {
        int c;
        try {
            // A null, blank or non-numeric code lands in the catch and gets the cloudy icon.
            c = Integer.parseInt(code.trim());
        } catch (RuntimeException e) {
            return R.mipmap.ic_weather_cloudy;
        }
        if (c >= 0 && c <= 3) return R.mipmap.ic_weather_sun;
        if (c >= 10 && c <= 20) return R.mipmap.ic_weather_rain;
        if (c >= 21 && c <= 25) return R.mipmap.ic_weather_snow;
        // Clouds cover 4-9, negative codes and anything above 25.
        return R.mipmap.ic_weather_cloudy;
    }
}
