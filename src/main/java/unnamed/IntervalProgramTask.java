/*
 * Fetches interval program data off the main thread and turns it into a bar chart on the
 * presenter. The background step requests JSON from the API with the given parameters. The post
 * step shows the program name and sorts each bar's value into start, middle or end lists by its
 * phase. It then sets bar counts and duration on the presenter, builds the chart with its four
 * series and renderer, and hands them to the activity. The presenter must be an IntervalPresenter
 * whose view is a ProfileTrainingActivity, or the casts fail.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.Log;

import com.jalrilia.api.helper.JalriliaApi;
import com.jalrilia.trainingapps.helper.activity.play.intervaltraining.ProfileTrainingActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntervalProgramTask extends AsyncTask<Void, Void, JSONObject>
{
   public JalriliaApi api = JalriliaApi.getInstance();
   public WorkoutListener presenter;
   public List<NameValuePair> requestParams;


   public IntervalProgramTask(WorkoutListener presenter, List<NameValuePair> requestParams)
   {
       this.presenter = presenter;
       this.requestParams = requestParams;
   }




    @Override
    public JSONObject doInBackground(Void... nll)
    {

        // Runs on the AsyncTask worker thread, and the result goes to onPostExecute on the UI
        // thread.
        JSONObject intervalTrainingData = (JSONObject) api.requestJson("training/getIntervalProgramData",requestParams, null);


        return intervalTrainingData;
    }

    @Override
    public void onPostExecute(JSONObject intervalTrainingData)
    {
        JSONArray bars = null;
        // A null response leaves the presenter and the view untouched.
        if(intervalTrainingData != null)
        {
            IntervalPresenter intervalPresenter = (IntervalPresenter) presenter;
            // Filled from the response below. If parsing fails partway, the chart is still built
            // from whatever was added before the error.
            ArrayList<Integer> startValues = new ArrayList<>();
            ArrayList<Integer> middleValues = new ArrayList<>();
            ArrayList<Integer> endValues = new ArrayList<>();
            try
            {
                String programName;
                // A missing or JSON-null name leaves programName null, so the title update is
                // skipped.
                if (!intervalTrainingData.isNull("name"))
                {
                    programName = intervalTrainingData.getString("name");
                }
                else
                {
                    programName = null;
                }
                if (programName != null)
                {
                    ProfileTrainingActivity activity = (ProfileTrainingActivity) intervalPresenter.view;
                    activity.runOnUiThread(() -> activity.showProgramName(programName));
                }
                // Mode 1 reads absolute power values, otherwise percentages
                String valueKey = intervalPresenter.targetMode == 1 ? "watts" : "percent";
                if (!intervalTrainingData.isNull("data"))
                {
                    bars = intervalTrainingData.getJSONArray("data");
                }
                if (bars != null)
                {
                    for (int i = 0; i < bars.length(); i++)
                    {
                        JSONObject bar = bars.getJSONObject(i);
                        // Each bar must carry phase and the chosen value key, or getInt throws and
                        // the remaining bars are skipped.
                        int phase = bar.getInt("phase");
                        int value = bar.getInt(valueKey);
                        // Phases other than 1, 2 or 3 are left out of the lists but still count
                        // toward the duration below.
                        if (phase == 1)
                        {
                            startValues.add(Integer.valueOf(value));
                        }
                        else if (phase == 2)
                        {
                            middleValues.add(Integer.valueOf(value));
                        }
                        else if (phase == 3)
                        {
                            endValues.add(Integer.valueOf(value));
                        }
                    }
                    // Only the start and end counts are stored, since the middle is whatever lies
                    // between them.
                    intervalPresenter.startBarCount = startValues.size();
                    intervalPresenter.endBarCount = endValues.size();
                    // Duration is 60 per bar, so 12 bars give 720, which the log reports as
                    // seconds.
                    intervalPresenter.setDuration(bars.length() * 60);
                    Log.d("INTERVAL", "Found " + bars.length() + " bars, " + intervalPresenter.durationSeconds + " seconds");
                }
            }
            catch (JSONException e)
            {
                Log.e("Error", e.getMessage());
            }

            RiderProfile userProfile;
            int ftp;
            // The profile's ftp is passed only in mode 1 with a profile present; otherwise -1 is
            // passed.
            if (intervalPresenter.targetMode == 1 && (userProfile = intervalPresenter.trainingSession.userProfile) != null)
            {
                ftp = (int) userProfile.ftp;
            }
            else
            {
                ftp = -1;
            }
            // The chart is built even when no bars were read, in which case all three lists are
            // empty.
            intervalPresenter.chart = new IntervalChart(startValues, middleValues, endValues, intervalPresenter.targetMode, ftp);
            // userBarColor must be set before the series renderers below, which use it for the
            // fourth series.
            intervalPresenter.chart.userBarColor = ((ProfileTrainingActivity) intervalPresenter.view).getResources()
                    .getColor(AppColor.actionBarColor);
            intervalPresenter.graphView = new IntervalGraphView((ProfileTrainingActivity) intervalPresenter.view);
            intervalPresenter.graphView.callback = intervalPresenter.graphCallback;

            IntervalChart chart = intervalPresenter.chart;
            if (chart != null)
            {
                IntervalView view = intervalPresenter.view;
                // The middle part is every bar between the start and the end phases
                int middleEnd = chart.allBars.size() - chart.endBars.size();
                // Cleared first so only the slice copied here remains. Example: 9 bars with 3
                // start and 2 end bars give indices 3 to 6, which is four middle bars.
                chart.middleBars.clear();
                for (int index = chart.startBars.size(); index < middleEnd; index++)
                {
                    chart.middleBars.add(chart.allBars.get(index));
                }
                Log.d("INTERVAL", StringHelpers.newBuilderOf("populateMiddle ").append(chart.middleBars.size()).toString());
                // Series sit side by side on the x axis: start bars from 0, middle bars from the
                // start count, end bars after both. With 3, 4 and 2 bars, the end bars land at 7
                // and 8.
                ChartSeries startSeries = new ChartSeries("StartInterval");
                for (int i = 0; i < chart.startBars.size(); i++)
                {
                    startSeries.add(i, chart.startBars.get(i).intValue());
                }
                Log.d("INTERVAL", StringHelpers.newBuilderOf("makeChart ").append(chart.middleBars.size()).toString());
                ChartSeries middleSeries = new ChartSeries("MiddleInterval");
                for (int i = 0; i < chart.middleBars.size(); i++)
                {
                    middleSeries.add((double) chart.startBars.size() + i, chart.middleBars.get(i).intValue());
                }
                ChartSeries endSeries = new ChartSeries("EndInterval");
                for (int i = 0; i < chart.endBars.size(); i++)
                {
                    endSeries.add((double) chart.startBars.size() + chart.middleBars.size() + i, chart.endBars.get(i).intValue());
                }
                // One zero-valued bar per position, so the user series spans the same x range as
                // the program.
                ChartSeries userSeries = new ChartSeries("UserInterval");
                for (int i = 0; i < chart.allBars.size(); i++)
                {
                    userSeries.add(i, 0.0);
                }
                chart.dataset = new ChartDataset();
                ChartRenderer renderer = new ChartRenderer();
                chart.renderer = renderer;
                renderer.showLegend = false;
                renderer.xLabelCount = 0;
                // The x range runs from -0.5 to the bar count minus 0.5, so each bar at an integer
                // x has half a unit on either side; 9 bars give -0.5 to 8.5.
                renderer.setXAxisMin(-0.5, 0);
                chart.maxX = chart.endBars.size() + (chart.middleBars.size() + chart.startBars.size()) + -0.5;
                chart.renderer.setXAxisMax(chart.maxX, 0);
                // In mode 1 the y range pads minValue by 20 and maxValue by 10, otherwise by 5
                // each. Example: min 100 and max 250 in mode 1 give 80 to 260.
                chart.renderer.setYAxisMin((double) chart.minValue - (chart.mode == 1 ? 20 : 5), 0);
                chart.renderer.setYAxisMax((double) chart.maxValue + (chart.mode == 1 ? 10 : 5), 0);
                Log.d("INTERVALCHART", "limits are -0.5 " + chart.maxX + " "
                        + (chart.minValue - (chart.mode == 1 ? 20 : 5)) + " "
                        + (chart.maxValue + (chart.mode == 1 ? 10 : 5)));
                chart.renderer.yLabelsAlign[0] = Paint.Align.RIGHT;
                chart.renderer.barSpacing = 0.1;
                chart.renderer.panXEnabled = false;
                chart.renderer.panYEnabled = false;
                chart.renderer.zoomXEnabled = false;
                chart.renderer.zoomYEnabled = false;
                // Alpha 0 makes the margins transparent.
                chart.renderer.marginsColor = Color.argb(0, 1, 1, 1);
                chart.renderer.margins = new int[]{10, 5, 0, 5};
                chart.renderer.showAxes = false;
                chart.renderer.applyBackgroundColor = true;
                chart.renderer.yLabelCount = 0;
                int outerColor = Color.rgb(180, 180, 180);
                int middleColor = Color.rgb(255, 255, 255);
                // Each series is added together with a renderer at the same index, so dataset
                // order and renderer order must match: grey for start and end, white for middle,
                // and the user color last.
                chart.dataset.addSeries(startSeries);
                chart.renderer.seriesRenderers.add(0, chart.createSeriesRenderer(outerColor));
                chart.dataset.addSeries(middleSeries);
                chart.renderer.seriesRenderers.add(1, chart.createSeriesRenderer(middleColor));
                chart.dataset.addSeries(endSeries);
                chart.renderer.seriesRenderers.add(2, chart.createSeriesRenderer(outerColor));
                chart.dataset.addSeries(userSeries);
                chart.renderer.seriesRenderers.add(3, chart.createSeriesRenderer(chart.userBarColor));
                ChartDataset dataset = chart.dataset;
                ChartRenderer chartRenderer = chart.renderer;
                ProfileTrainingActivity activity = (ProfileTrainingActivity) view;
                // The finished dataset and renderer are captured in locals and handed to the
                // activity on the UI thread.
                activity.runOnUiThread(() -> activity.showChart(dataset, chartRenderer));
            }
        }
    }
};
