/*
 * Draws an hourly temperature chart with one column per hourList entry at leftMargin + i *
 * columnWidth. The columns are joined by a polyline, and each point has a dot, a temperature label
 * above it and a time label below the baseline. Consecutive hours that share a weather code are
 * grouped into runs. Each run gets one icon, placed midway between its boundary columns and
 * halfway down toward the baseline, plus dashed vertical lines at its edges. setData stores the
 * list and recomputes tempScale, maxTemp and minTemp, which every drawing step uses to turn a
 * temperature into a y coordinate. The measured width is fixed at 24 columns.
 */
package com.gardelix.forum.wedgit.WeatherView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.weather.WeatherHourEntity;

import com.base.common.util.weather.WeatherUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Weather24HourView extends View {

    public Bitmap sunBitmap;

    public int tempLineColor = Color.parseColor("#FF9A2E");
    public int dotStrokeColor = Color.parseColor("#FF9A2E");
    public int dotFillColor = Color.parseColor("#FFFFFF");
    public int textColor = Color.parseColor("#333333");

    public int dashColor = Color.parseColor("#CCCCCC");
    public int baselineColor = Color.parseColor("#E5E5E5");

    /**
     * Pixel sizes are computed in field initializers, which run after the View constructor has set
     * the context.
     */
    public int strokeWidth = WeatherUtils.dp2px(getContext(), 1);
    public int baselineWidth = WeatherUtils.dp2px(getContext(), 0.5f);
    public int dotRadius = WeatherUtils.dp2px(getContext(), 2);
    public int textSize = WeatherUtils.dp2px(getContext(), 11);
    public int iconSize = WeatherUtils.dp2px(getContext(), 31);

    public int columnWidth = WeatherUtils.dp2px(getContext(), 52);//每一列
    public int leftMargin = WeatherUtils.dp2px(getContext(), 35);//距参考范围左边的距离
    public int bottomPadding = WeatherUtils.dp2px(getContext(), 34);//整个view height顶部到最下方预留留白
    public int baselineOffset = WeatherUtils.dp2px(getContext(), 45);//底线离整个view顶部距离
    public int chartTop = WeatherUtils.dp2px(getContext(), 41);//温度曲线顶部到整个view顶部距离
    public int chartHeight = WeatherUtils.dp2px(getContext(), 45);//温度曲线所占高度
    public int timeTextOffset = WeatherUtils.dp2px(getContext(), 14);//底部时间文字距离底线距离


    public int tempScale;//间隔一度所占高度
    public List<WeatherHourEntity> hourList;//小时天气数据
    public Paint tempLinePaint;//气温曲线画笔
    public Paint dotPaint;//点画笔
    public Paint textPaint;//文字画笔
    public Paint dashPaint;//虚线画笔
    public Paint baselinePaint;//底线画笔

    public int maxTemp;//最高气温
    public int minTemp;//最低气温
    /**
     * tempPath is reset at the start of each onDraw; hourLinePath is reset before each dashed
     * line, so one path serves every line.
     */
    public Path tempPath;
    public Path hourLinePath;

    public Weather24HourView(Context context) {
        this(context, null);
    }

    public Weather24HourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Weather24HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        hourList = new ArrayList<>();
        // With the list still empty, this leaves maxTemp at -1000, minTemp at 1000 and tempScale
        // at chartHeight / -2000. onDraw never uses these values because it skips an empty list,
        // and setData replaces them.
        tempScale = getLengthPerTem();
        tempPath = new Path();
        hourLinePath = new Path();
        initTempLinePaint();
        initDashPaint();
        initDotPaint();
        initTextPaint();
        initBaselinePaint();
    }

    //加载太阳图标
    private void loadSunIcon() {
        sunBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_weather_sun);
    }

    private void initBaselinePaint() {
        baselinePaint = new Paint();
        baselinePaint.setColor(baselineColor);
        baselinePaint.setStrokeWidth(baselineWidth);
        baselinePaint.setStyle(Paint.Style.STROKE);
        baselinePaint.setAntiAlias(true);
    }

    private void initDotPaint() {
        dotPaint = new Paint();
        dotPaint.setColor(dotStrokeColor);
        dotPaint.setStrokeWidth(strokeWidth);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setAntiAlias(true);
    }

    //初始化虚线画笔
    private void initDashPaint() {
        dashPaint = new Paint();
        dashPaint.setColor(dashColor);
        dashPaint.setStrokeWidth(strokeWidth);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);

        //数组为实线与空白交替的长度，第二个参数是虚线开始的偏移
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        // This paint is shared by every dashed vertical line drawn by drawHourLine.
        dashPaint.setPathEffect(effects);
    }

    //初始化气温曲线画笔
    private void initTempLinePaint() {
        tempLinePaint = new Paint();
        tempLinePaint.setColor(tempLineColor);
        tempLinePaint.setStrokeWidth(strokeWidth);
        tempLinePaint.setStyle(Paint.Style.STROKE);
        tempLinePaint.setAntiAlias(true);
    }

    //初始化文字画笔
    private void initTextPaint() {
        // No text alignment is set, so labels start at the given x using Paint's default left
        // alignment. The text draw methods therefore subtract offsets to pull labels left of their
        // point.
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
    }

    private void fillMockData() {
        hourList = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < 24; i++) {
            WeatherHourEntity entity = new WeatherHourEntity();
            int temp = 20 + random.nextInt(5);
            String time = "" + temp;
            entity.setTemperature_int(temp);
            entity.setWeather_code("" + random.nextInt(4));
            if (i < 10) {
                if (i == 0) {
                    entity.setTime("");
                } else {
                    entity.setTime("" + i + "");
                }
            } else {
                entity.setTime(i + "");
            }
            hourList.add(entity);
        }
        hourList.get(0).setWeather_code("");
        hourList.get(1).setWeather_code("");
        hourList.get(2).setWeather_code("");
    }

    //获取间隔一度所占高度
    private int getLengthPerTem() {
        // The sentinels are replaced by the first entry; on an empty list they remain, so dis is
        // -2000 rather than 0.
        int min = 1000;
        int max = -1000;
        for (WeatherHourEntity entity : hourList) {
            int temperature = entity.getTemperature_int();
            if (temperature < min) {
                min = temperature;
            }
            if (temperature > max) {
                max = temperature;
            }
        }
        maxTemp = max;
        minTemp = min;
        int dis = max - min;
        if (dis == 0) {
            return 0;
        }
        // Integer division truncates. With chartHeight 135 px and temperatures from 20 to 24, the
        // scale is 135 / 4 = 33 px, so the curve spans 132 px.
        return chartHeight / dis;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hourList.size() > 0) {
            // tempPath is a reused field, so it must be cleared before drawTemperatureLine appends
            // this frame's points.
            tempPath.reset();
            // Layer order: the curve first, then run icons and dashed lines, then dots with their
            // labels over those, and the baseline last.
            drawTemperatureLine(canvas);
            drawWeatherSection(canvas);
            drawTemperatureDots(canvas);
            drawBaseline(canvas);
        }
    }

    //绘制底线
    private void drawBaseline(Canvas canvas) {
        // Runs from the first to the last point's x at chartTop + chartHeight + baselineOffset,
        // the same y where the dashed hour lines end.
        canvas.drawLine(leftMargin, chartTop + chartHeight + baselineOffset,
                leftMargin + (hourList.size() - 1) * columnWidth, chartTop + chartHeight + baselineOffset, baselinePaint);
    }

    //绘制气温点以及时间和气温
    private void drawTemperatureDots(Canvas canvas) {
        for (int i = 0; i < hourList.size(); i++) {
            WeatherHourEntity entity = hourList.get(i);
            // y = chartTop + (maxTemp - t) * tempScale, so the hottest hour sits at chartTop. For
            // example, with maxTemp 24, t = 21 and tempScale 33, the dot is 99 px below chartTop.
            drawDot(canvas, columnWidth * i + leftMargin, chartTop + ((maxTemp - entity.getTemperature_int()) * tempScale));
            drawTimeText(canvas, entity.getTime(), i);
            drawTemperatureText(canvas, entity.getTemperature_int(), i);
        }
    }

    //绘制气温曲线
    private void drawTemperatureLine(Canvas canvas) {
        for (int i = 0; i < hourList.size(); i++) {
            WeatherHourEntity entity = hourList.get(i);
            if (i == 0) {
                tempPath.moveTo(leftMargin, chartTop + ((maxTemp - entity.getTemperature_int()) * tempScale));
            } else {
                tempPath.lineTo(i * columnWidth + leftMargin, chartTop + ((maxTemp - entity.getTemperature_int()) * tempScale));
            }
        }
        canvas.drawPath(tempPath, tempLinePaint);
    }

    //绘制气温文字
    private void drawTemperatureText(Canvas canvas, int temperature, int position) {
        if (position == 0) {
            // The label baseline is 30 px above the point and starts 10 px left of it; both are
            // raw pixel offsets, not density-converted.
            canvas.drawText(temperature + "", leftMargin - 10, chartTop + ((maxTemp - temperature) * tempScale) - 30, textPaint);
        } else {
            canvas.drawText(temperature + "", position * columnWidth + leftMargin - 10, chartTop + ((maxTemp - temperature) * tempScale) - 30, textPaint);
        }
    }

    //绘制时间文字
    private void drawTimeText(Canvas canvas, String time, int position) {
        if (position == 0) {
            // Time labels sit timeTextOffset below the baseline. The first is shifted 12 dp left
            // of its column and the others 14 dp.
            canvas.drawText(time, position * columnWidth + leftMargin - WeatherUtils.dp2px(getContext(), 12), chartTop + chartHeight + timeTextOffset + baselineOffset, textPaint);
        } else {
            canvas.drawText(time, position * columnWidth + leftMargin - WeatherUtils.dp2px(getContext(), 14), chartTop + chartHeight + timeTextOffset + baselineOffset, textPaint);
        }
    }

    private void drawDot(Canvas canvas, int x, int y) {
        dotPaint.setColor(dotFillColor);
        dotPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, dotRadius, dotPaint);
        dotPaint.setColor(dotStrokeColor);
        dotPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, dotRadius, dotPaint);
    }

    //绘制时间下方天气
    private void drawWeatherSection(Canvas canvas) {
        // code holds the current run's weather code and lastPosition the run's first index. A run
        // closes at index i when i has a different code or is the last index, and it then spans
        // lastPosition to i.
        String code = hourList.get(0).getWeather_code();
        //上一个点位置
        int lastPosition = 0;
        // A list with a single entry skips this loop, so no icon or dashed line is drawn.
        for (int i = 1; i < hourList.size(); i++) {
            WeatherHourEntity hourEntity = hourList.get(i);
            //如果不相同需要绘制图标
            //如果是最后一个，无论前面是什么都需要绘制图标
            if (!code.equals(hourEntity.getWeather_code()) || i == hourList.size() - 1) {
                // The icon x is the midpoint between the run's boundary columns. For example,
                // lastPosition 0 and i 3 give leftMargin + 1.5 * columnWidth.
                int x = (int) (leftMargin + (lastPosition + (i - lastPosition) / 2f) * columnWidth);
                int y;
                //四种情况，偶数个相邻温度点，偶数个相同温度点
                //奇数个相邻温度点，奇数个相同温度点
                if ((i - lastPosition) % 2 == 0) {//间隔偶数
                    // For an even span the middle index is a real point and its temperature is
                    // used; for example, lastPosition 2 and i 6 read index 4.
                    int temp = hourList.get(lastPosition + (i - lastPosition) / 2).getTemperature_int();
                    String str = "" + temp + "" + i + "" + lastPosition;
                    // The curve y at temp plus half of ((temp - minTemp) * tempScale +
                    // baselineOffset). That sum approximates the distance from the curve down to
                    // the baseline, so the icon sits about halfway between them.
                    y = chartTop + ((maxTemp - temp) * tempScale) + ((temp - minTemp) * tempScale + baselineOffset) / 2;
                } else {//间隔奇数
                    // For an odd span, the two middle points are averaged with integer division.
                    // For example, lastPosition 0 and i 3 read indices 1 and 2; values 20 and 23
                    // give 20 + 3 / 2 = 21.
                    int temp1 = hourList.get(lastPosition + (i - lastPosition) / 2).getTemperature_int();
                    int temp2 = hourList.get(lastPosition + (i - lastPosition) / 2 + 1).getTemperature_int();
                    int temp = temp1 + (temp2 - temp1) / 2;
                    y = ((temp - minTemp) * tempScale + baselineOffset) / 2 + (chartTop + ((maxTemp - temp) * tempScale));
                }
                drawWeatherIcon(canvas, code, x, y);
                // Only the first run needs its left edge drawn here; every later run's left edge
                // was already drawn as the previous run's right edge.
                if (lastPosition == 0) {
                    drawHourLine(canvas, hourList.get(lastPosition).getTemperature_int(), lastPosition);
                }
                drawHourLine(canvas, hourEntity.getTemperature_int(), i);
                // The closing index starts the next run, so neighbouring runs share their boundary
                // column.
                code = hourEntity.getWeather_code();
                lastPosition = i;
            }
        }
    }

    //绘制气温刻度线
    private void drawHourLine(Canvas canvas, int temperature, int position) {
        // Draws a dashed line from the curve point straight down to the baseline y. The shared
        // path is reset first so that only this segment is stroked.
        int x = position * columnWidth + leftMargin;
        int y = chartTop + ((maxTemp - temperature) * tempScale);
        hourLinePath.reset();
        hourLinePath.moveTo(x, y);
        hourLinePath.lineTo(x, chartTop + chartHeight + baselineOffset);
        canvas.drawPath(hourLinePath, dashPaint);
    }

    //绘制天气图标
    private void drawWeatherIcon(Canvas canvas, String code, int x, int y) {
        Bitmap bitmap = loadIcon(code);
        Rect src = new Rect();
        src.left = 0;
        src.top = 0;
        src.right = bitmap.getWidth();
        src.bottom = bitmap.getHeight();

        Rect dst = new Rect();
        // Same scaling as the daily view: the icon is iconSize wide, its height keeps the bitmap's
        // aspect ratio, and it is centered on (x, y).
        dst.left = x - iconSize / 2;
        dst.top = (int) (y - bitmap.getHeight() * ((float) iconSize / bitmap.getWidth()) / 2);
        dst.right = x - iconSize / 2 + iconSize;
        dst.bottom = (int) (y - bitmap.getHeight() * ((float) iconSize / bitmap.getWidth()) / 2 + bitmap.getHeight() * ((float) iconSize / bitmap.getWidth()));
        canvas.drawBitmap(bitmap, src, dst, null);
    }

    private Bitmap loadIcon(String code) {
        // Decodes from resources on every call, once per drawn icon per frame.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), WeatherUtils.getWeatherIconRes(code));
        return bitmap;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The result of super.onMeasure is overwritten: the width is always 24 columns whatever
        // the list size, and the height is the baseline y plus bottomPadding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //view宽度等于24列的总长度
        setMeasuredDimension(columnWidth * 24, chartTop + chartHeight + baselineOffset + bottomPadding);
    }

    public void setData(List<WeatherHourEntity> data) {
        // Keeps the list by reference and recomputes tempScale, maxTemp and minTemp before
        // invalidate, since every draw step reads them.
        this.hourList = data;
        tempScale = getLengthPerTem();
        invalidate();
    }
}
