/*
 * Uses the "city_name" extra both as the toolbar title and as the query passed to
 * WeatherApi.getWeather. The loading view stays until a callback runs. onSuc dismisses it and
 * fills the city label and the hourly and daily views from the response's data. onFail shows the
 * failed state with its code. onOtherRet shows the server's text. onAfter does nothing.
 */
package com.gardelix.forum.activity.weather;

import android.os.Bundle;
import android.widget.TextView;

import com.gardelix.forum.R;
import com.gardelix.forum.base.BaseActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.QfCallback;
import com.gardelix.forum.entity.weather.Weather15DayEntity;
import com.gardelix.forum.wedgit.WeatherView.Weather15DayView;
import com.gardelix.forum.wedgit.WeatherView.Weather24HourView;

import common.app.main.api.WeatherApi;
import common.base.network.ApiClient;
import retrofit2.Call;

/**
 * The weather of a city, opened with its name ("city_name"): the next 24 hours and the next 15 days from the server.
 */
public class WeatherDetailActivity extends BaseActivity {
    public Weather24HourView hourView;
    public Weather15DayView dayView;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weather_detail);
        String city = getIntent().getStringExtra("city_name");
        setBaseBackToolbar(findViewById(R.id.tool_bar), city);
        hourView = findViewById(R.id.weather_24_hour);
        dayView = findViewById(R.id.weather_15_day);
        // Loading is shown before the request is queued, so it is already visible when any
        // callback arrives.
        mLoadingView.showLoading(true);
        ApiClient.getInstance().create(WeatherApi.class).getWeather(city).enqueue(new QfCallback<BaseEntity<Weather15DayEntity>>() {
            @Override
            public void onSuc(BaseEntity<Weather15DayEntity> entity) {
                mLoadingView.dismissLoadingView();
                ((TextView) findViewById(R.id.tv_city)).setText(entity.getData().getCity());
                // hours feed the 24-hour view and data feeds the 15-day view, both taken from the
                // same response.
                hourView.setData(entity.getData().getHours());
                dayView.setData(entity.getData().getData());
            }

            @Override
            public void onFail(Call<BaseEntity<Weather15DayEntity>> call, Throwable t, int code) {
                mLoadingView.showFailed(true, code);
            }

            @Override
            public void onOtherRet(BaseEntity<Weather15DayEntity> entity, int ret) {
                mLoadingView.showFailedMessage(true, entity.getText());
            }

            @Override
            public void onAfter() {
            }
        });
    }

    @Override
    public void setAppTheme() {
    }
}
