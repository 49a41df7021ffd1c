/*
 * Draws a horizontally laid out multi-day forecast. For each entry in the data list there is a
 * column centered at startX + i * columnWidth. Each column shows weekday, date, day and night
 * weather text and icons, and one point on each of two temperature polylines, one for daytime and
 * one for night values. setData stores the list and computes the per-degree scales and min/max
 * fields that the draw methods read, so these must be set before the data can render correctly.
 * onDraw paints the curves, then the column text and icons, then the dots on top. The measured
 * size is fixed at fifteen columns plus margins by viewHeight, whatever the list size.
 */
package com.gardelix.forum.wedgit.WeatherView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.gardelix.forum.entity.weather.Weather15DayEntity;

import com.base.common.util.weather.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class Weather15DayView extends View {
    /**
     * Most color and size fields are copied into the paints once, in the constructor, so changing
     * them later does not restyle existing paints. The exception is the two dot colors, which
     * drawDot reads on every call.
     */
    public int weekTextColor = Color.parseColor("#333333");
    public int dateTextColor = Color.parseColor("#999999");
    public int weatherTextColor = Color.parseColor("#666666");
    public int tempTextColor = Color.parseColor("#333333");
    public int lineColor = Color.parseColor("#4A90E2");
    public int dotStrokeColor = Color.parseColor("#4A90E2");
    public int dotFillColor = Color.parseColor("#FFFFFF");
    /**
     * Pixel sizes are computed in field initializers, which run after the View constructor has set
     * the context, so getContext() is usable here.
     */
    public int weekTextSize = WeatherUtils.sp2px(getContext(), 15);
    public int dateTextSize = WeatherUtils.sp2px(getContext(), 12);
    public int weatherTextSize = WeatherUtils.sp2px(getContext(), 12);
    public int tempTextSize = WeatherUtils.sp2px(getContext(), 11);
    public int strokeWidth = WeatherUtils.dp2px(getContext(), 1);
    /**
     * Pixel height over which the whole temperature range of one curve is spread; the per-degree
     * scale is this divided by the range.
     */
    public int chartHeight = WeatherUtils.dp2px(getContext(), 45);
    public int iconSize = WeatherUtils.dp2px(getContext(), 30);

    public Paint weekPaint;
    public Paint datePaint;
    public Paint weatherPaint;
    public Paint tempPaint;
    public Paint linePaint;
    public Paint dotPaint;
    /**
     * setData replaces this reference rather than copying it. It starts empty so that onDraw draws
     * nothing until data arrives.
     */
    public List<Weather15DayEntity.DataEntity> dataList;
    public Path dayTempPath;
    public Path nightTempPath;
    public int minDayTemp;//白天最低气温
    public int maxDayTemp;//白天最高气温
    public int minNightTemp;//夜间最低气温
    public int maxNightTemp;//夜间最高气温
    public int dayScale;//白天每度气温对应的长度
    public int nightScale;//夜间每度气温对应的长度

    /**
     * All vertical positions in the draw methods are measured from weekTextTop, which is the
     * baseline of the weekday text.
     */
    public int weekTextTop = WeatherUtils.dp2px(getContext(), 15);//周顶部到View顶部间距
    public int dateTextOffset = WeatherUtils.dp2px(getContext(), 18);//日期距周的偏移量
    public int edgePadding = WeatherUtils.dp2px(getContext(), 15);//列表item离左右边空的间距
    public int leftMargin = WeatherUtils.dp2px(getContext(), 22);//左边第一列距参考范围左边的距离
    public int rightMargin = WeatherUtils.dp2px(getContext(), 22);//右边最后一列距参考范围右边的距离
    /**
     * Center x of column 0; column i is drawn at startX + i * columnWidth for every text, icon and
     * curve point.
     */
    public int startX = WeatherUtils.dp2px(getContext(), 37);//第一个点的x坐标
    public int gapWidth = WeatherUtils.dp2px(getContext(), 37);//每个温度点的x坐标间距
    public int dayIconOffset = WeatherUtils.dp2px(getContext(), 50);//白天天气图标距date距离
    public int dayWeatherTextOffset = WeatherUtils.dp2px(getContext(), 33);//白天天气文字距date距离
    public int weekOffset = WeatherUtils.dp2px(getContext(), 21);//每周距离月线距离
    public int spareOffset = WeatherUtils.dp2px(getContext(), 73);//余数
    public int columnWidth = WeatherUtils.dp2px(getContext(), 58);//每一列长度
    public int viewHeight = WeatherUtils.dp2px(getContext(), 370);//整个view高度
    public int dotRadius = WeatherUtils.dp2px(getContext(), 2);//点半径
    public int dayCurveOffset = WeatherUtils.dp2px(getContext(), 130);//白天气温曲线距date距离
    public int nightCurveOffset = WeatherUtils.dp2px(getContext(), 190);//夜间气温曲线距date距离
    public int nightIconOffset = WeatherUtils.dp2px(getContext(), 105);//夜间晚上天气预计距date距离
    public int nightTextOffset = WeatherUtils.dp2px(getContext(), 140);//夜间天气文字距date距离

    public Weather15DayView(Context context) {
        this(context, null);
    }

    public Weather15DayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Weather15DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * The paths are created once and reset on each draw. The paints are built here because onDraw
     * assumes they already exist.
     */
    private void initData() {
        dataList = new ArrayList<>();
        dayTempPath = new Path();
        nightTempPath = new Path();
        initPaints();
    }

    //获取白天间隔一度所占高度
    private int getLengthPerTemDay() {
        // These start values act as sentinels so the first entry replaces both. On an empty list
        // they remain, so dis becomes -2000 rather than 0.
        int min = 1000;
        int max = -1000;
        for (Weather15DayEntity.DataEntity entity : dataList) {
            int temperature = entity.getDay_air_temperature_int();
            if (temperature < min) {
                min = temperature;
            }
            if (temperature > max) {
                max = temperature;
            }
        }
        // Stores the extremes as a side effect; each point's y is then measured downward from
        // maxDayTemp.
        maxDayTemp = max;
        minDayTemp = min;
        int dis = max - min;
        // When every day has the same temperature, returning 0 avoids a division by zero and puts
        // all points on one line at the top of the chart area.
        if (dis == 0) {
            return 0;
        }
        // Integer division truncates. With chartHeight 135 px and temperatures from 18 to 25 (a
        // range of 7), the scale is 19 px, so the curve spans 133 px rather than 135.
        return chartHeight / dis;
    }

    //获取夜间间隔一度所占高度
    private int getLengthPerTemNight() {
        // Same scan as the day version, but over night temperatures; it fills minNightTemp and
        // maxNightTemp.
        int min = 1000;
        int max = -1000;
        for (Weather15DayEntity.DataEntity entity : dataList) {
            int temperature = entity.getNight_air_temperature_int();
            if (temperature < min) {
                min = temperature;
            }
            if (temperature > max) {
                max = temperature;
            }
        }
        maxNightTemp = max;
        minNightTemp = min;
        int dis = max - min;
        if (dis == 0) {
            return 0;
        }
        return chartHeight / dis;
    }

    private void initDatePaint() {
        datePaint = new Paint();
        datePaint.setTextAlign(Paint.Align.CENTER);
        datePaint.setAntiAlias(true);
        datePaint.setColor(dateTextColor);
        datePaint.setTextSize(dateTextSize);
    }

    /**
     * Created as a stroke paint; drawDot toggles it between fill and stroke for each dot.
     */
    private void initDotPaint() {
        dotPaint = new Paint();
        dotPaint.setColor(dotStrokeColor);
        dotPaint.setStrokeWidth(strokeWidth);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setAntiAlias(true);
    }

    private void initWeekPaint() {
        weekPaint = new Paint();
        // Center alignment makes the weekday text centered on the column x that the draw methods
        // pass in.
        weekPaint.setTextAlign(Paint.Align.CENTER);
        weekPaint.setFakeBoldText(true);
        weekPaint.setAntiAlias(true);
        weekPaint.setColor(weekTextColor);
        weekPaint.setTextSize(weekTextSize);
    }

    private void initPaints() {
        initWeekPaint();
        initDatePaint();
        initWeatherPaint();
        initTempPaint();
        initLinePaint();
        initDotPaint();
    }

    private void initLinePaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    private void initTempPaint() {
        tempPaint = new Paint();
        tempPaint.setTextAlign(Paint.Align.CENTER);
        tempPaint.setAntiAlias(true);
        tempPaint.setColor(tempTextColor);
        tempPaint.setTextSize(tempTextSize);
    }

    private void initWeatherPaint() {
        weatherPaint = new Paint();
        weatherPaint.setTextAlign(Paint.Align.CENTER);
        weatherPaint.setAntiAlias(true);
        weatherPaint.setColor(weatherTextColor);
        weatherPaint.setTextSize(weatherTextSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty list draws nothing. The curves come first so that the dots, drawn last, cover
        // the line joints with their white fill.
        if (dataList.size() > 0) {
            drawTemperatureCurves(canvas);
            drawColumnTexts(canvas);
            drawDots(canvas);
        }
    }

    //绘制点
    private void drawDots(Canvas canvas) {
        for (int i = 0; i < dataList.size(); i++) {
            Weather15DayEntity.DataEntity entity = dataList.get(i);
            // Same y formula as the curves, so each dot lands on its path vertex. For example,
            // with weekTextTop + dayCurveOffset = 435, maxDayTemp 25, a temperature of 22 and
            // dayScale 19, y = 435 + 3 * 19 = 492.
            int dayDis = weekTextTop + dayCurveOffset + (maxDayTemp - entity.getDay_air_temperature_int()) * dayScale;
            int nightDis = weekTextTop + nightCurveOffset + (maxNightTemp - entity.getNight_air_temperature_int()) * nightScale;
            drawDot(canvas, startX + i * columnWidth, dayDis);
            drawDot(canvas, startX + i * columnWidth, nightDis);
        }
    }

    /**
     * Fills a white disc first to hide the line under the dot, then strokes the ring in the stroke
     * color. This leaves dotPaint back in stroke style with the stroke color.
     */
    private void drawDot(Canvas canvas, int x, int y) {
        dotPaint.setColor(dotFillColor);
        dotPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, dotRadius, dotPaint);
        dotPaint.setColor(dotStrokeColor);
        dotPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, dotRadius, dotPaint);
    }

    //绘制周、日期、天气文字和图标
    private void drawColumnTexts(Canvas canvas) {
        for (int i = 0; i < dataList.size(); i++) {
            Weather15DayEntity.DataEntity entity = dataList.get(i);
            // All text paints are center-aligned, so each label is centered on the column x; the y
            // values are text baselines.
            canvas.drawText(entity.getDate(), startX + i * columnWidth, weekTextTop + dateTextOffset, datePaint);
            canvas.drawText(entity.getWeek(), startX + i * columnWidth, weekTextTop, weekPaint);
            canvas.drawText(entity.getDay_weather(), startX + i * columnWidth, weekTextTop + dayIconOffset + dayWeatherTextOffset, weatherPaint);
            // The day icon is centered at weekTextTop + dayIconOffset. The night icon and night
            // text are positioned from nightCurveOffset, not from the day offsets.
            drawWeatherIcon(canvas, entity.getDay_weather_code(), startX + i * columnWidth, weekTextTop + dayIconOffset);
            drawWeatherIcon(canvas, entity.getNight_weather_code(), startX + i * columnWidth, weekTextTop + nightCurveOffset + nightIconOffset);
            canvas.drawText(entity.getNight_weather(), startX + i * columnWidth, weekTextTop + nightCurveOffset + nightTextOffset, weatherPaint);
        }
    }

    //绘制天气图标
    private void drawWeatherIcon(Canvas canvas, String code, int x, int y) {
        // Decodes the bitmap from resources on every call, once per icon per frame.
        Bitmap bitmap = loadIcon(code);
        Rect src = new Rect();
        src.left = 0;
        src.top = 0;
        src.right = bitmap.getWidth();
        src.bottom = bitmap.getHeight();

        Rect dst = new Rect();
        // The icon is scaled to iconSize wide, with height scaled by the same factor to keep the
        // aspect ratio, and centered on (x, y). For example, a 60x40 bitmap with iconSize 90
        // becomes 90x60, with top y - 30 and bottom y + 30.
        dst.left = x - iconSize / 2;
        dst.top = (int) (y - bitmap.getHeight() * ((float) iconSize / bitmap.getWidth()) / 2);
        dst.right = x - iconSize / 2 + iconSize;
        dst.bottom = (int) (y - bitmap.getHeight() * ((float) iconSize / bitmap.getWidth()) / 2 + bitmap.getHeight() * ((float) iconSize / bitmap.getWidth()));
        canvas.drawBitmap(bitmap, src, dst, null);
    }

    //绘制气温曲线
    private void drawTemperatureCurves(Canvas canvas) {
        // The paths are fields reused across frames, so without the reset each onDraw would append
        // another copy of every point.
        dayTempPath.reset();
        nightTempPath.reset();
        for (int i = 0; i < dataList.size(); i++) {
            Weather15DayEntity.DataEntity entity = dataList.get(i);
            // The first entry starts each path with moveTo; every later entry extends it with
            // lineTo to its column's x.
            if (i == 0) {
                int dayDis = weekTextTop + dayCurveOffset + (maxDayTemp - entity.getDay_air_temperature_int()) * dayScale;
                dayTempPath.moveTo(startX, dayDis);
                // Day labels are drawn one text size above their point, while night labels are
                // drawn two text sizes below theirs.
                canvas.drawText(entity.getDay_air_temperature(), startX, dayDis - tempTextSize, tempPaint);
            } else {
                int dayDis = weekTextTop + dayCurveOffset + (maxDayTemp - entity.getDay_air_temperature_int()) * dayScale;
                dayTempPath.lineTo(i * columnWidth + startX, dayDis);
                canvas.drawText(entity.getDay_air_temperature(), i * columnWidth + startX, dayDis - tempTextSize, tempPaint);
            }

            if (i == 0) {
                int nightDis = weekTextTop + nightCurveOffset + (maxNightTemp - entity.getNight_air_temperature_int()) * nightScale;
                nightTempPath.moveTo(startX, nightDis);
                canvas.drawText(entity.getNight_air_temperature(), startX, nightDis + tempTextSize * 2, tempPaint);
            } else {
                int nightDis = weekTextTop + nightCurveOffset + (maxNightTemp - entity.getNight_air_temperature_int()) * nightScale;
                nightTempPath.lineTo(i * columnWidth + startX, nightDis);
                canvas.drawText(entity.getNight_air_temperature(), i * columnWidth + startX, nightDis + tempTextSize * 2, tempPaint);
            }
        }
        // Both polylines are stroked only after all their points have been added, using the same
        // line paint.
        canvas.drawPath(dayTempPath, linePaint);
        canvas.drawPath(nightTempPath, linePaint);
    }

    private Bitmap loadIcon(String code) {
        // WeatherUtils maps the weather code to a drawable resource id, which is then decoded into
        // a bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), WeatherUtils.getWeatherIconRes(code));
        return bitmap;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The result of super.onMeasure is overwritten: the width is leftMargin + 15 * columnWidth
        // + rightMargin whatever the list size, and the height is viewHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //整个view宽度等于每列列表总长度+间距
        setMeasuredDimension(leftMargin + columnWidth * 15 + rightMargin, viewHeight);
    }

    public void setData(List<Weather15DayEntity.DataEntity> data) {
        // Keeps the caller's list by reference. Both scales and the min/max fields must be
        // computed before invalidate, because onDraw reads all of them.
        this.dataList = data;
        dayScale = getLengthPerTemDay();
        nightScale = getLengthPerTemNight();
        invalidate();
    }
}
