/*
 * Holds a city's forecast: an hour-by-hour list of WeatherHourEntity and a day-by-day list of
 * DataEntity. Each day splits into a day half and a night half, each with weather text, a weather
 * code, and a temperature kept both as a String and as an int. All fields are plain values with
 * getters and setters and no checks.
 */
package com.gardelix.forum.entity.weather;

import java.util.List;

public class Weather15DayEntity {
    private String city;
    /**
     * hours and data both start null; nothing here fixes how many entries either list holds.
     */
    private List<WeatherHourEntity> hours;
    private List<DataEntity> data;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<WeatherHourEntity> getHours() {
        return hours;
    }

    public void setHours(List<WeatherHourEntity> hours) {
        this.hours = hours;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One day's entry; date and week are kept as the text given and are not parsed.
     */
    public static class DataEntity {
        private String date;
        private String week;
        private String day_weather;
        /**
         * The codes are Strings, so compare them with equals, not ==.
         */
        private String day_weather_code;
        private String day_air_temperature;
        /**
         * The int temperature is a field separate from the String above; no setter updates one
         * from the other, so both must be set to stay in step. An unset int reads 0, the same as a
         * real reading of zero.
         */
        private int day_air_temperature_int;
        private String night_weather;
        private String night_weather_code;
        private String night_air_temperature;
        /**
         * The same rule holds for the night pair: setting night_air_temperature leaves
         * night_air_temperature_int unchanged.
         */
        private int night_air_temperature_int;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getDay_weather() {
            return day_weather;
        }

        public void setDay_weather(String day_weather) {
            this.day_weather = day_weather;
        }

        public String getDay_weather_code() {
            return day_weather_code;
        }

        public void setDay_weather_code(String day_weather_code) {
            this.day_weather_code = day_weather_code;
        }

        public String getDay_air_temperature() {
            return day_air_temperature;
        }

        public void setDay_air_temperature(String day_air_temperature) {
            this.day_air_temperature = day_air_temperature;
        }

        public int getDay_air_temperature_int() {
            return day_air_temperature_int;
        }

        public void setDay_air_temperature_int(int day_air_temperature_int) {
            this.day_air_temperature_int = day_air_temperature_int;
        }

        public String getNight_weather() {
            return night_weather;
        }

        public void setNight_weather(String night_weather) {
            this.night_weather = night_weather;
        }

        public String getNight_weather_code() {
            return night_weather_code;
        }

        public void setNight_weather_code(String night_weather_code) {
            this.night_weather_code = night_weather_code;
        }

        public String getNight_air_temperature() {
            return night_air_temperature;
        }

        public void setNight_air_temperature(String night_air_temperature) {
            this.night_air_temperature = night_air_temperature;
        }

        public int getNight_air_temperature_int() {
            return night_air_temperature_int;
        }

        public void setNight_air_temperature_int(int night_air_temperature_int) {
            this.night_air_temperature_int = night_air_temperature_int;
        }
    }
}
