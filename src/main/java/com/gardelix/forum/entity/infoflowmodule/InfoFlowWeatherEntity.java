package com.gardelix.forum.entity.infoflowmodule;

import java.io.Serializable;

/**
 * The weather module: the tip and icon of the city's weather; weather_type -1 means the location failed.
 */
public class InfoFlowWeatherEntity implements Serializable {
    public String tips;
    public String icon;
    public String city;
    /**
     * An absent weather_type reads as 0, not -1, so a missing key does not look like a failed
     * location.
     */
    public int weather_type;

    public String getTips() { return tips; }
    public String getIcon() { return icon; }
    public String getCity() { return city; }
    public int getWeather_type() { return weather_type; }
}
