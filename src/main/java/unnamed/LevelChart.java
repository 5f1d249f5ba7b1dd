/*
 * Holds per-minute level values split into start, middle and end segments, derives clamping bounds
 * from a mode flag, and draws them into three chart series plus a marker series for the current
 * minute. The constructor joins the segments into allValues and valuesByMinute and sets
 * totalSeconds to one minute per value. draw, currentValue and calculateDifficulty each turn
 * (totalSeconds - timeOffset) / 60 into an index into those segments. The chart field must be set
 * before draw is called, and offset and timeOffset are read afresh on each call.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;

public class LevelChart {
    public ChartData chart;
    public ChartRenderer plotter;
    public List<Integer> startValues = new ArrayList<>();
    public List<Integer> middleValues = new ArrayList<>();
    public List<Integer> endValues = new ArrayList<>();
    public List<Integer> allValues = new ArrayList<>();
    public List<Integer> valuesByMinute = new ArrayList<>();
    public int levelRange;
    /**
     * These defaults are replaced by the constructor.
     */
    public int totalCount = 25;
    public int totalSeconds = 1500;
    public int ceiling = -100000;
    public int floor = 100000;
    public int color;
    public int timeOffset = -1;
    public int selectedValue = -1;
    public int mode;
    public int offset;
    public int axisOffset;
    public double factor;
    public boolean toggled;

    public LevelChart(List<Integer> start, List<Integer> middle, List<Integer> end, int mode, int maxLevel) {
        startValues = start;
        Log.d("CHARTDBG", "adding start " + startValues.size());
        middleValues = middle;
        Log.d("CHARTDBG", "adding middle " + middleValues.size());
        endValues = end;
        Log.d("CHARTDBG", "adding end " + endValues.size());

        // Example: 5 start, 10 middle and 5 end values give totalCount 20 and totalSeconds 1200.
        totalCount = start.size() + middle.size() + end.size();
        totalSeconds = totalCount * 60;
        this.mode = mode;
        allValues.addAll(start);
        allValues.addAll(middle);
        allValues.addAll(end);

        valuesByMinute.clear();
        valuesByMinute.addAll(start);
        valuesByMinute.addAll(middle);
        valuesByMinute.addAll(end);

        // bottom starts at 600 in mode 1 and 100 otherwise and falls to the smallest value; top
        // starts at 1 and rises to the largest.
        int bottom = (this.mode == 1 ? 600 : 100);
        int top = 1;
        for (int i = 0; i < allValues.size(); i++) {
            if (allValues.get(i) < bottom) {
                bottom = allValues.get(i);
            }
            if (allValues.get(i) > top) {
                top = allValues.get(i);
            }
            ceiling = allValues.get(i) > ceiling ? allValues.get(i) : ceiling;
        }


        // Mode 0 fixes the ceiling at 100. Other modes take maxLevel when it is non-negative, else
        // 600.
        if (this.mode == 0) {
            ceiling = 100;
        } else if (maxLevel > -1) {
            ceiling = maxLevel;
        } else {
            ceiling = 600;
        }


        Log.i("CHARTLOG", "MAX LEVEL " + ceiling);
        floor = this.mode == 1 ? 30 : 5;
        // axisOffset is the mode's base floor minus the largest value, so it is negative once any
        // value exceeds that base.
        axisOffset = (this.mode == 1 ? 30 : 5) - top;

        levelRange = ceiling - bottom;

        color = Color.rgb(255, 255, 0);
    }

    public void draw(GraphicalView mChartView) {
        // This equals middleValues.size(). The modulo below only runs while the middle loop has at
        // least one value, so an empty middle segment never divides by zero.
        int repsPerMinute = totalCount - startValues.size() - endValues.size();

        ChartSeries2 activeapply = chart.getSeries(0);
        activeapply.clear();

        for (int i = 0; i < startValues.size(); i++) {
            int value = allValues.get(i) + offset;
            value = (value < floor) ? floor : value;
            value = (value > ceiling) ? ceiling : value;
            activeapply.setValue(i, i, value);
        }

        chart.setActive(0);
        chart.setSeries(0, activeapply);

        ChartSeries2 activeactive = chart.getSeries(1);
        activeactive.clear();

        for (int i = 0; i < middleValues.size(); i++) {
            int j = i % repsPerMinute;
            int value = middleValues.get(j) + offset;
            value = (value < floor) ? floor : value;
            value = (value > ceiling) ? ceiling : value;
            // Each segment's x positions continue from the previous one, so start sits at 0
            // onward, middle follows start, and end follows middle.
            activeactive.addValue(startValues.size() + i, value);
        }
        chart.setActive(1);
        chart.setSeries(1, activeactive);
        ChartSeries2 activeremove = chart.getSeries(2);
        activeremove.clear();
        for (int i = 0; i < endValues.size(); i++) {
            int value = endValues.get(i) + offset;
            value = (value < floor) ? floor : value;
            value = (value > ceiling) ? ceiling : value;
            activeremove.addValue(startValues.size() + middleValues.size() + i, value);
        }
        chart.setActive(2);
        chart.setSeries(2, activeremove);
        // index of the current minute
        int secondsLeft = ((totalSeconds - ((0 + timeOffset))) / 60);
        ChartSeries2 series = chart.getSeries(3);
        if (secondsLeft >= 0 && secondsLeft < series.size()) {
            // If the index lies in no segment, selectedValue keeps its value from the previous
            // call before being clamped.
            if (secondsLeft < startValues.size()) {
                selectedValue = startValues.get(secondsLeft) + offset;
            } else if (secondsLeft >= startValues.size() && secondsLeft < (startValues.size() + middleValues.size())) {
                selectedValue = middleValues.get(secondsLeft - startValues.size()) + offset;
            } else if (secondsLeft >= (startValues.size() + middleValues.size()) && secondsLeft < (startValues.size() + middleValues.size() + endValues.size())) {
                selectedValue = endValues.get(secondsLeft - startValues.size() - middleValues.size()) + offset;
            }
            selectedValue = (selectedValue < floor) ? floor : selectedValue;
            selectedValue = (selectedValue > ceiling) ? ceiling : selectedValue;

            series.setSelected(secondsLeft);
            series.setValue(secondsLeft, secondsLeft, selectedValue);
        }

        mChartView.a();

    }

    public int currentValue() {
        // This uses the same minute index as draw.
        int index = (totalSeconds - timeOffset) / 60;
        Log.i("CHARTLOG", "minute is " + index);
        if (index < valuesByMinute.size()) {
            int value = valuesByMinute.get(index) + offset;
            // Clamped to a fixed lower limit of 5 and to ceiling; 0 means the
            // minute is past the end.
            if (value > ceiling) {
                value = ceiling;
            } else if (value < 5) {
                value = 5;
            }
            return value;
        } else {
            return 0;
        }
    }

    public int calculateDifficulty(int minimum, int max) {
        int index = (totalSeconds - timeOffset) / 60;
        if (index < valuesByMinute.size()) {
            int value = valuesByMinute.get(index) + offset;
            value = (value < floor) ? floor : value;
            value = (value > ceiling) ? ceiling : value;
            // Mode 1 returns the clamped value directly. Other modes treat it as a percentage of
            // the span from minimum to max.
            if (mode == 1) {
                return value;
            }
            StringBuilder msg = StringHelpers.newBuilderFiveParts("maxLevel: ", max, " | minLevel: ", minimum, " | difficulty: ").append(value).append(" | total: ");
            // Example: value 50, minimum 10 and max 30 give 50 / 100 * 20 + 10 = 20, and the cast
            // drops any fraction.
            float total = value / 100.0f * (max - minimum) + minimum;

            StringHelpers.logInfoAppendFloat(msg, total, "CHARTLOG");
            return (int) total;


        } else {

            // -1 marks a minute past the last value.
            return -1;
        }
    }

    /**
     * The offset parameter shadows the field and becomes the point's x coordinate.
     */
    public final DataPoint newPoint(int offset) {
        DataPoint value = new DataPoint();
        value.visible = true;
        value.x = offset;
        return value;
    }
}
