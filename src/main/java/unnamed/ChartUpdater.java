/*
 * Redraws or hides the metric charts of a TrainingDetailsFragment when an observed list changes.
 * One Observer class serves six metrics: id picks power, speed, cadence, elevation, heart rate or
 * power profile, and $tmp0 is the fragment holding the binding, options and view model. For power,
 * speed, cadence, elevation, and heart rate when data exists, a non-empty update makes two
 * drawChart calls, ending in "distance" and in "time", and both read their points from a
 * view-model LiveData rather than from the observed list. The power-profile branch builds one
 * series from the observed list itself. A missing binding, LiveData value or updater ends in an
 * exception instead of a skipped draw.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.RelativeLayout;

import com.highsoft.highcharts.core.HIChartView;
import com.jalrilia.trainingapps.helper.fragment.TrainingDetailsFragment;

import java.util.ArrayList;
import java.util.Collection;

public final class ChartUpdater<T> implements Observer {
    /**
     * Chooses the branch in onChanged: 0 power, 1 speed, 2 cadence, 3 elevation, 4 heart rate, 5
     * power profile. It is fixed at construction, so one observer serves exactly one metric, and
     * any other value makes every update throw.
     */
    public final int id;
    /**
     * The owning fragment; every branch casts it to TrainingDetailsFragment, but only after the
     * list check, so a wrong type throws ClassCastException on the first non-empty update rather
     * than at construction.
     */
    public final Object $tmp0;

    /**
     * The observed value must be an ArrayList: each branch casts t before anything else, so
     * another collection type throws ClassCastException, and a null value fails the Intrinsics
     * check that follows. Only the emptiness of t is tested; its contents are read just by the
     * power-profile branch.
     */
    @Override
    public final void onChanged(Object t) {
        switch (id) {
            // Power: draws hcPower and then hcPowerTime. The two calls share powerChartData and
            // the arraylistPower value and differ in the view, the options object (powerOptions
            // versus powerTimeOptions) and the last argument, "distance" versus "time". The string
            // literal passed fourth is fixed per metric and is the same for both charts.
            case 0: {
                Collection list = (ArrayList) t;
                Intrinsics.checkExpressionValueIsNotNull(list, "list");
                if (!list.isEmpty()) {
                    // The updater and binding are fetched from the fragment here and again before
                    // the time chart, instead of reusing these locals; a null binding at either
                    // fetch ends in the throwNpe paths below.
                    ChartSeriesUpdater chartSeriesUpdater = ((TrainingDetailsFragment) $tmp0).chartSeriesUpdater;
                    FragmentLayoutBinding binding = ((TrainingDetailsFragment) this.$tmp0).binding;
                    // A null binding leads to the else path. That path runs Intrinsics.throwNpe() and then throw
                    // null, which raises NullPointerException.
                    if (binding != null) {
                        HIChartView chartView = binding.hcPower;
                        Intrinsics.checkExpressionValueIsNotNull(chartView, "binding!!.hcPower");
                        // The same powerChartData list object is handed to both drawChart calls of
                        // this metric, alongside the LiveData value.
                        ArrayList<Object> chartList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).powerChartData;
                        ne3 optionsChart = ((TrainingDetailsFragment) $tmp0).powerOptions;
                        // The series label comes from a string resource, so it follows the app's
                        // current locale; the time chart reads the same resource again.
                        String nameUnit = ((TrainingDetailsFragment) $tmp0).getString((R.string.csv_power));
                        Intrinsics.checkExpressionValueIsNotNull(nameUnit, "getString(R.string.csv_power)");
                        // The points come from the view model's LiveData as it stands now, not
                        // from t; t only has to be non-empty to trigger the draw. If
                        // arraylistPower has no value yet, getValue() returns null and the update
                        // throws through its throwNpe fallback.
                        Object arrayList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).arraylistPower.getValue();
                        if (arrayList != null) {
                            Intrinsics.checkExpressionValueIsNotNull(arrayList, "viewModel.arraylistPower.value!!");
                            // Trace: with a non-empty t and a loaded arraylistPower, this call
                            // fills hcPower against "distance"; the block below fetches everything
                            // again, fills hcPowerTime against "time" and returns at the inner
                            // return.
                            chartSeriesUpdater.drawChart(chartView, chartList, optionsChart, "f8e089", nameUnit, (ArrayList) arrayList, "distance");
                            chartSeriesUpdater = ((TrainingDetailsFragment) $tmp0).chartSeriesUpdater;
                            binding = ((TrainingDetailsFragment) $tmp0).binding;
                            if (binding != null) {
                                chartView = binding.hcPowerTime;
                                Intrinsics.checkExpressionValueIsNotNull(chartView, "binding!!.hcPowerTime");
                                chartList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).powerChartData;
                                optionsChart = ((TrainingDetailsFragment) $tmp0).powerTimeOptions;
                                nameUnit = ((TrainingDetailsFragment) $tmp0).getString(R.string.csv_power);
                                Intrinsics.checkExpressionValueIsNotNull(nameUnit, "getString(R.string.csv_power)");
                                Object arrayList2 = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).arraylistPower.getValue();
                                if (arrayList2 != null) {
                                    Intrinsics.checkExpressionValueIsNotNull(arrayList2, "viewModel.arraylistPower.value!!");
                                    chartSeriesUpdater.drawChart(chartView, chartList, optionsChart, "f8e089", nameUnit, (ArrayList) arrayList2, "time");
                                    // Only this return ends a successful power update; each
                                    // throwNpe after it in this branch belongs to a failed null
                                    // check.
                                    return;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                // An empty list lands here and returns without drawing, so the power charts keep
                // whatever they last showed.
                return;
            }
            // Speed: the same two-chart sequence as power, using hcSpeed and hcSpeedTime,
            // speedChartData, speedOptions and speedTimeOptions, the csv_speed label and the
            // arraylistSpeed value, with its own fixed fourth argument.
            case 1: {
                Collection list = (ArrayList) t;
                Intrinsics.checkExpressionValueIsNotNull(list, "list");
                if (!list.isEmpty()) {
                    ChartSeriesUpdater chartSeriesUpdater = ((TrainingDetailsFragment) $tmp0).chartSeriesUpdater;
                    FragmentLayoutBinding binding = ((TrainingDetailsFragment) this.$tmp0).binding;
                    if (binding != null) {
                        HIChartView chartView = binding.hcSpeed;
                        Intrinsics.checkExpressionValueIsNotNull(chartView, "binding!!.hcSpeed");
                        ArrayList<Object> chartList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).speedChartData;
                        ne3 optionsChart = ((TrainingDetailsFragment) $tmp0).speedOptions;
                        String nameUnit = ((TrainingDetailsFragment) $tmp0).getString(R.string.csv_speed);
                        Intrinsics.checkExpressionValueIsNotNull(nameUnit, "getString(R.string.csv_speed)");
                        // The LiveData is read once per chart and both reads must find a value: a
                        // null at this first read throws before either speed chart is drawn, while
                        // a null at the second read leaves only the distance chart drawn.
                        Object arrayList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).arraylistSpeed.getValue();
                        if (arrayList != null) {
                            Intrinsics.checkExpressionValueIsNotNull(arrayList, "viewModel.arraylistSpeed.value!!");
                            chartSeriesUpdater.drawChart(chartView, chartList, optionsChart, "bbd1ec", nameUnit, (ArrayList) arrayList, "distance");
                            chartSeriesUpdater = ((TrainingDetailsFragment) $tmp0).chartSeriesUpdater;
                            binding = ((TrainingDetailsFragment) $tmp0).binding;
                            if (binding != null) {
                                chartView = binding.hcSpeedTime;
                                Intrinsics.checkExpressionValueIsNotNull(chartView, "binding!!.hcSpeedTime");
                                chartList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).speedChartData;
                                optionsChart = ((TrainingDetailsFragment) $tmp0).speedTimeOptions;
                                nameUnit = ((TrainingDetailsFragment) $tmp0).getString(R.string.csv_speed);
                                Intrinsics.checkExpressionValueIsNotNull(nameUnit, "getString(R.string.csv_speed)");
                                Object arrayList2 = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).arraylistSpeed.getValue();
                                if (arrayList2 != null) {
                                    Intrinsics.checkExpressionValueIsNotNull(arrayList2, "viewModel.arraylistSpeed.value!!");
                                    // Same inputs as the distance call except the view, the
                                    // options object and the "time" argument.
                                    chartSeriesUpdater.drawChart(chartView, chartList, optionsChart, "bbd1ec", nameUnit, (ArrayList) arrayList2, "time");
                                    return;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Empty list: no speed chart changes.
                return;
            }
            // Cadence: the same two-chart sequence, using hcCadence and hcCadenceTime,
            // cadenceChartData, cadenceOptions and cadenceTimeOptions, the csv_cadence label and
            // the arraylistCadence value.
            case 2: {
                Collection list = (ArrayList) t;
                Intrinsics.checkExpressionValueIsNotNull(list, "list");
                if (!list.isEmpty()) {
                    ChartSeriesUpdater chartSeriesUpdater = ((TrainingDetailsFragment) $tmp0).chartSeriesUpdater;
                    FragmentLayoutBinding binding = ((TrainingDetailsFragment) this.$tmp0).binding;
                    if (binding != null) {
                        HIChartView chartView = binding.hcCadence;
                        Intrinsics.checkExpressionValueIsNotNull(chartView, "binding!!.hcCadence");
                        ArrayList<Object> chartList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).cadenceChartData;
                        // Distance and time charts get separate options objects, here
                        // cadenceOptions and, below, cadenceTimeOptions.
                        ne3 optionsChart = ((TrainingDetailsFragment) $tmp0).cadenceOptions;
                        String nameUnit = ((TrainingDetailsFragment) $tmp0).getString(R.string.csv_cadence);
                        Intrinsics.checkExpressionValueIsNotNull(nameUnit, "getString(R.string.csv_cadence)");
                        Object arrayList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).arraylistCadence.getValue();
                        if (arrayList != null) {
                            Intrinsics.checkExpressionValueIsNotNull(arrayList, "viewModel.arraylistCadence.value!!");
                            chartSeriesUpdater.drawChart(chartView, chartList, optionsChart, "cbe7cc", nameUnit, (ArrayList) arrayList, "distance");
                            chartSeriesUpdater = ((TrainingDetailsFragment) $tmp0).chartSeriesUpdater;
                            binding = ((TrainingDetailsFragment) $tmp0).binding;
                            if (binding != null) {
                                chartView = binding.hcCadenceTime;
                                Intrinsics.checkExpressionValueIsNotNull(chartView, "binding!!.hcCadenceTime");
                                chartList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).cadenceChartData;
                                optionsChart = ((TrainingDetailsFragment) $tmp0).cadenceTimeOptions;
                                nameUnit = ((TrainingDetailsFragment) $tmp0).getString((R.string.csv_cadence));
                                Intrinsics.checkExpressionValueIsNotNull(nameUnit, "getString(R.string.csv_cadence)");
                                Object arrayList2 = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).arraylistCadence.getValue();
                                if (arrayList2 != null) {
                                    Intrinsics.checkExpressionValueIsNotNull(arrayList2, "viewModel.arraylistCadence.value!!");
                                    chartSeriesUpdater.drawChart(chartView, chartList, optionsChart, "cbe7cc", nameUnit, (ArrayList) arrayList2, "time");
                                    return;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                return;
            }
            // Elevation: the same two-chart sequence, using hcElevation and hcElevationTime,
            // elevationChartData, elevationOptions and elevationTimeOptions, and the
            // arraylistElevation value; the label comes from the csv_altitude resource.
            case 3: {
                Collection list = (ArrayList) t;
                Intrinsics.checkExpressionValueIsNotNull(list, "list");
                if (!list.isEmpty()) {
                    ChartSeriesUpdater chartSeriesUpdater = ((TrainingDetailsFragment) $tmp0).chartSeriesUpdater;
                    FragmentLayoutBinding binding = ((TrainingDetailsFragment) this.$tmp0).binding;
                    if (binding != null) {
                        HIChartView chartView = binding.hcElevation;
                        Intrinsics.checkExpressionValueIsNotNull(chartView, "binding!!.hcElevation");
                        ArrayList<Object> chartList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).elevationChartData;
                        ne3 optionsChart = ((TrainingDetailsFragment) $tmp0).elevationOptions;
                        String nameUnit = ((TrainingDetailsFragment) $tmp0).getString(R.string.csv_altitude);
                        Intrinsics.checkExpressionValueIsNotNull(nameUnit, "getString(R.string.csv_altitude)");
                        Object arrayList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).arraylistElevation.getValue();
                        if (arrayList != null) {
                            Intrinsics.checkExpressionValueIsNotNull(arrayList, "viewModel.arraylistElevation.value!!");
                            // As in the other branches, the distance chart is fully drawn before
                            // the binding is read again for the time chart.
                            chartSeriesUpdater.drawChart(chartView, chartList, optionsChart, "797979", nameUnit, (ArrayList) arrayList, "distance");
                            chartSeriesUpdater = ((TrainingDetailsFragment) $tmp0).chartSeriesUpdater;
                            binding = ((TrainingDetailsFragment) $tmp0).binding;
                            if (binding != null) {
                                chartView = binding.hcElevationTime;
                                Intrinsics.checkExpressionValueIsNotNull(chartView, "binding!!.hcElevationTime");
                                chartList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).elevationChartData;
                                optionsChart = ((TrainingDetailsFragment) $tmp0).elevationTimeOptions;
                                nameUnit = ((TrainingDetailsFragment) $tmp0).getString(R.string.csv_altitude);
                                Intrinsics.checkExpressionValueIsNotNull(nameUnit, "getString(R.string.csv_altitude)");
                                Object arrayList2 = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).arraylistElevation.getValue();
                                if (arrayList2 != null) {
                                    Intrinsics.checkExpressionValueIsNotNull(arrayList2, "viewModel.arraylistElevation.value!!");
                                    chartSeriesUpdater.drawChart(chartView, chartList, optionsChart, "797979", nameUnit, (ArrayList) arrayList2, "time");
                                    return;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                return;
            }
            // Heart rate: unlike the other metrics, this branch first consults the loaded training
            // record. Without heart-rate data both heart-rate views are set to GONE and nothing is
            // drawn; with it the usual distance and time charts are drawn. Both paths fall through
            // to the shared return below instead of returning early.
            case 4: {
                Collection list = (ArrayList) t;
                Intrinsics.checkExpressionValueIsNotNull(list, "list");
                if (!list.isEmpty()) {
                    // The training record must already be in mldataTrain; if it is null this
                    // throws before any view is touched, even though t is non-empty.
                    Object trainingData = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).mldataTrain.getValue();
                    if (trainingData == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // With hasHeartRate false, GONE hides both views and frees their layout space;
                    // this path reads neither the heart-rate options nor arraylistHearTrate.
                    if (!((TrainingData) trainingData).hasHeartRate) {
                        FragmentLayoutBinding binding = (FragmentLayoutBinding) ((TrainingDetailsFragment) $tmp0).binding;
                        RelativeLayout hcHearTrate;
                        if (binding != null) {
                            hcHearTrate = binding.hcHearTrate;
                            Intrinsics.checkExpressionValueIsNotNull(hcHearTrate, "binding!!.hcHearTrate");
                            hcHearTrate.setVisibility(View.GONE);
                            // The binding is read again before the second view; a null at either
                            // read throws, and a null at this one leaves the first view already
                            // hidden.
                            binding = ((TrainingDetailsFragment) $tmp0).binding;
                            if (binding != null) {
                                hcHearTrate = binding.hcHearTrateTime;
                                Intrinsics.checkExpressionValueIsNotNull(hcHearTrate, "binding!!.hcHearTrateTime");
                                hcHearTrate.setVisibility(View.GONE);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        // With hasHeartRate true: the same pair of drawChart calls as the other
                        // metrics, using hcHearTrate and hcHearTrateTime, heartRateChartData,
                        // heartRateOptions and heartRateTimeOptions, the sensor_type_heart_rate
                        // label and the arraylistHearTrate value.
                        ChartSeriesUpdater chartSeriesUpdater = ((TrainingDetailsFragment) $tmp0).chartSeriesUpdater;
                        FragmentLayoutBinding binding = ((TrainingDetailsFragment) this.$tmp0).binding;
                        if (binding != null) {
                            HIChartView chartView = binding.hcHearTrate;
                            Intrinsics.checkExpressionValueIsNotNull(chartView, "binding!!.hcHearTrate");
                            ArrayList<Object> chartList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).heartRateChartData;
                            ne3 optionsChart = ((TrainingDetailsFragment) $tmp0).heartRateOptions;
                            String nameUnit = ((TrainingDetailsFragment) $tmp0).getString((R.string.sensor_type_heart_rate));
                            Intrinsics.checkExpressionValueIsNotNull(nameUnit, "getString(R.string.sensor_type_heart_rate)");
                            Object arrayList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).arraylistHearTrate.getValue();
                            if (arrayList != null) {
                                Intrinsics.checkExpressionValueIsNotNull(arrayList, "viewModel.arraylistHearTrate.value!!");
                                chartSeriesUpdater.drawChart(chartView, chartList, optionsChart, "fec9c4", nameUnit, (ArrayList) arrayList, "distance");
                                chartSeriesUpdater = ((TrainingDetailsFragment) $tmp0).chartSeriesUpdater;
                                binding = ((TrainingDetailsFragment) $tmp0).binding;
                                if (binding != null) {
                                    chartView = binding.hcHearTrateTime;
                                    Intrinsics.checkExpressionValueIsNotNull(chartView, "binding!!.hcHearTrateTime");
                                    chartList = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).heartRateChartData;
                                    optionsChart = ((TrainingDetailsFragment) $tmp0).heartRateTimeOptions;
                                    nameUnit = ((TrainingDetailsFragment) $tmp0).getString(R.string.sensor_type_heart_rate);
                                    Intrinsics.checkExpressionValueIsNotNull(nameUnit, "getString(R.string.sensor_type_heart_rate)");
                                    Object arrayList2 = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment) $tmp0).arraylistHearTrate.getValue();
                                    if (arrayList2 != null) {
                                        Intrinsics.checkExpressionValueIsNotNull(arrayList2, "viewModel.arraylistHearTrate.value!!");
                                        chartSeriesUpdater.drawChart(chartView, chartList, optionsChart, "fec9c4", nameUnit, (ArrayList) arrayList2, "time");
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
                // Reached after hiding, after drawing both charts, or straight away for an empty
                // list.
                return;
            }
            // Power profile: the only branch that uses the observed list's contents. It builds one
            // series from t, sets the first y axis from the same list, installs the series into
            // powerProfileOptions and hands those options to hcProfilPower. There is no time chart
            // and no LiveData read, so a non-empty t alone is enough input.
            case 5: {
                ArrayList list = (ArrayList) t;
                Intrinsics.checkExpressionValueIsNotNull(list, "list");
                if (!list.isEmpty()) {
                    ChartSeriesUpdater chartSeriesUpdater = ((TrainingDetailsFragment) $tmp0).chartSeriesUpdater;
                    FragmentLayoutBinding binding = ((TrainingDetailsFragment) this.$tmp0).binding;
                    if (binding != null) {
                        HIChartView chartView = binding.hcProfilPower;
                        Intrinsics.checkExpressionValueIsNotNull(chartView, "binding!!.hcProfilPower");
                        ne3 optionsChart = ((TrainingDetailsFragment) $tmp0).powerProfileOptions;
                        String nameUnit = ((TrainingDetailsFragment) $tmp0).getString((R.string.nativeviews_powerprofile));
                        Intrinsics.checkExpressionValueIsNotNull(nameUnit, "getString(R.string.nativeviews_powerprofile)");
                        // A null chartSeriesUpdater throws here, before the series is built, so
                        // this branch fails on the same missing updater as the others do at
                        // drawChart.
                        if (chartSeriesUpdater == null) {
                            throw null;
                        }
                        // Single power profile series, then the options are applied to the chart.
                        re3 series = new xd3();
                        series.f(qd3.b("dd77c2"));
                        // The observed list t is passed to the series here, one of its two uses in
                        // onChanged together with the axis call below.
                        series.h(list);
                        series.k(nameUnit);
                        ArrayList<re3> seriesList = new ArrayList<>();
                        // The options receive a list holding just this one series.
                        seriesList.add(series);
                        // Only the first entry of the options' axis list is touched; options with
                        // an empty axis list make get(0) fail before anything is drawn.
                        Object yAxis = optionsChart.d.get(0);
                        Intrinsics.checkExpressionValueIsNotNull(yAxis, "optionsChart.yAxis[0]");
                        ((ze3) yAxis).h(jr4.u0(list));
                        optionsChart.l.get(0);
                        // The series list is installed on the options before setOptions, so the
                        // view receives options that already include the new series.
                        optionsChart.j(seriesList);
                        chartView.setOptions(optionsChart);
                        chartView.d(optionsChart);
                        // setWillNotDraw(false) clears the View flag that would skip onDraw, so
                        // the chart view draws itself after the options are applied.
                        chartView.setWillNotDraw(false);
                        return;
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                return;
            }
            // Ids outside 0 to 5 reach throw null, so every update for such an observer throws
            // NullPointerException.
            default:
                throw null;
        }
    }

    /**
     * Stores the branch id and the owning fragment without checking either; a wrong owner shows up
     * only when the observed list first changes to a non-empty value, and an unknown id on any
     * update.
     */
    public ChartUpdater(int id, Object obj) {
        this.id = id;
        this.$tmp0 = obj;
    }
}
