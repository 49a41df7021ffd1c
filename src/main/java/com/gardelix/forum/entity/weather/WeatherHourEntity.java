/*
 * Holds one hour of a forecast: its time as text, an int temperature and a weather code, each with
 * a getter and setter.
 */
package com.gardelix.forum.entity.weather;

public class WeatherHourEntity {
    private String time;
    /**
     * Reads 0 until set, so an unset hour looks like zero degrees.
     */
    private int temperature_int;
    private String weather_code;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTemperature_int() {
        return temperature_int;
    }

    public void setTemperature_int(int temperature_int) {
        this.temperature_int = temperature_int;
    }

    public String getWeather_code() {
        return weather_code;
    }

    public void setWeather_code(String weather_code) {
        this.weather_code = weather_code;
    }
}
