/*
 * Shows one info-flow row with a weather tip and icon, and sends taps to different screens
 * depending on the entity's weather type. The constructor sets up the entity, inflater and layout
 * helper once, and every bind reuses them. bindItem fills the row from the entity and sets a click
 * handler that opens city search, opens the weather detail screen for the entity's city, or does
 * nothing.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.weather.SearchCityActivity;
import com.gardelix.forum.activity.weather.WeatherDetailActivity;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowWeatherEntity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import common.base.image.ImageLoader;
import core.base.utils.StringUtils;
import g.q.a.a0.StatisticsHelper;

public class InfoFlowWeatherAdapter extends QfModuleAdapter<InfoFlowWeatherEntity, InfoFlowWeatherAdapter.WeatherViewHolder> {
    public Context context;
    /**
     * One DefaultLayoutHelper is created in the constructor and returned by every
     * onCreateLayoutHelper call.
     */
    public LayoutHelper animation;
    public LayoutInflater inflater;
    public InfoFlowWeatherEntity weatherEntity;

    public InfoFlowWeatherAdapter(Context context, InfoFlowWeatherEntity weatherEntity) {
        this.context = context;
        this.animation = new DefaultLayoutHelper();
        this.weatherEntity = weatherEntity;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return animation;
    }

    @Override
    public InfoFlowWeatherEntity getTrackItem() {
        return weatherEntity;
    }

    @Override
    public WeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoFlowWeatherAdapter.WeatherViewHolder(inflater.inflate(R.layout.item_weather, parent, false));
    }


    @Override
    public void bindItem(@NonNull WeatherViewHolder holder, int position, final int pos) {
        holder.container.setVisibility(View.VISIBLE);
        holder.tipsText.setText(weatherEntity.getTips());
        // A non-empty icon value is loaded resized to 50 by 50; an empty one falls back to a
        // bundled weather image.
        if (!StringUtils.isEmpty(weatherEntity.getIcon())) {
            ImageLoader.loadResized(holder.iconView, "" + weatherEntity.getIcon(), 50, 50);
        } else {
            holder.iconView.setImageResource(R.mipmap.ic_weather_02);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Weather type -1 opens city search with LOCATION_FAIL set to -1. Type -2 returns
                // early, so no screen opens and the click is not reported. Any other value opens
                // the detail screen for the entity's city.
                if (weatherEntity.getWeather_type() == -1) {
                    Intent intent = new Intent(context, SearchCityActivity.class);
                    intent.putExtra("LOCATION_FAIL", -1);
                    context.startActivity(intent);
                } else if (weatherEntity.getWeather_type() == -2) {
                    return;
                } else {
                    Intent intent = new Intent(context, WeatherDetailActivity.class);
                    intent.putExtra("city_name", weatherEntity.getCity());
                    context.startActivity(intent);
                }
                // Runs for every weather type except -2; pos is the position passed to bindItem
                // when the listener was set.
                StatisticsHelper.reportClick(207, 0, pos, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The weather widget is always a single row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 207;
    }

    public static class WeatherViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView tipsText;
        public SimpleDraweeView iconView;

        public WeatherViewHolder(View item) {
            super(item);
            // The views are found once per holder and cast to concrete widget types, so a layout
            // whose views have other types fails here with ClassCastException.
            container = (LinearLayout) item.findViewById(R.id.ll_weather);
            tipsText = (TextView) item.findViewById(R.id.tv_weather);
            iconView = (SimpleDraweeView) item.findViewById(R.id.imv_weather);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
