/*
 * Reacts to list updates and refreshes one of two free-ride charts on a TrainingDetailsFragment.
 * chartType 0 targets the distance chart, its options and the distance sections. chartType 1
 * targets the time chart, its options and the time sections. Both pass the shared slope list and
 * the fragment's showEventSequences flag to the fragment's chartUpdater. The observed list only
 * decides whether to update: an empty list does nothing, and the chart data is read from the view
 * model, not from the list.
 */
package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import com.highsoft.highcharts.core.HIChartView;
import com.jalrilia.trainingapps.helper.fragment.TrainingDetailsFragment;

import java.util.ArrayList;

public final class FreeRideChartObserver<T> implements Observer
{
    /**
     * 0 picks the distance chart and 1 the time chart; any other value makes onChanged throw
     * NullPointerException.
     */
    public final int chartType;
    /**
     * Stored as Object and cast to TrainingDetailsFragment at each use.
     */
    public final Object fragment;
    
    
    @Override
    public final void onChanged(final Object o) {
        switch (this.chartType) {
            case 0: {
                final ArrayList list = (ArrayList)o;
                // Kotlin's null check throws before isEmpty runs, so a null emission fails at once
                // instead of being treated as empty.
                Intrinsics.checkExpressionValueIsNotNull(list, "list");
                // An empty list skips the whole update and leaves the chart as it was last drawn.
                if (!list.isEmpty()) {
                    final ChartSeriesUpdater chartUpdater = ((TrainingDetailsFragment)this.fragment).chartUpdater;
                    final FragmentLayoutBinding binding = ((TrainingDetailsFragment)this.fragment).binding;
                    // A null binding throws NullPointerException, just as Kotlin's !! operator
                    // does on null.
                    if (binding == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    final HIChartView chartView = binding.hcFreeRideDistance;
                    Intrinsics.checkExpressionValueIsNotNull(chartView, "binding!!.hcFreeRideDistance");
                    final ne3 distanceChartSettings = ((TrainingDetailsFragment)this.fragment).distanceChartOptions;
                    final TrainingDetailsViewModel viewModel = ((TrainingDetailsFragment)this.fragment).viewModel;
                    // A missing viewModel raises UninitializedPropertyAccessException naming the
                    // property, the error Kotlin gives for an unset lateinit field.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The sections come from the view model's current value, so they can differ
                    // from the list that triggered the call; a null value throws.
                    final Object sectionsValue = viewModel.listFreeRideSectionsDistance.getValue();
                    if (sectionsValue == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(sectionsValue, "viewModel.listFreeRideSectionsDistance.value!!");
                    final ArrayList distanceItems = (ArrayList)sectionsValue;
                    // The slopes are read through the static getViewModel accessor rather than the
                    // local viewModel checked above, and a null value throws.
                    final Object slopes = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment)this.fragment).listFreeRideSlope.getValue();
                    if (slopes == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(slopes, "viewModel.listFreeRideSlope.value!!");
                    // Argument order is chart view, chart options, section list, slope list, then
                    // the event-sequence flag.
                    chartUpdater.updateChart(chartView, distanceChartSettings, distanceItems, (ArrayList)slopes, ((TrainingDetailsFragment)this.fragment).showEventSequences);
                }
                return;
            }
            case 1: {
                // Same steps as case 0 but with hcFreeRideTime, timeChartOptions and
                // listFreeRideSectionsTime; the slope list is the same listFreeRideSlope used for
                // distance.
                final ArrayList list2 = (ArrayList)o;
                Intrinsics.checkExpressionValueIsNotNull(list2, "list");
                if (!list2.isEmpty()) {
                    final ChartSeriesUpdater chartUpdater = ((TrainingDetailsFragment)this.fragment).chartUpdater;
                    final FragmentLayoutBinding binding = ((TrainingDetailsFragment)this.fragment).binding;
                    if (binding == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    final HIChartView hcFreeRideTime = binding.hcFreeRideTime;
                    Intrinsics.checkExpressionValueIsNotNull(hcFreeRideTime, "binding!!.hcFreeRideTime");
                    final ne3 mPChartSettings = ((TrainingDetailsFragment)this.fragment).timeChartOptions;
                    final TrainingDetailsViewModel viewModel = ((TrainingDetailsFragment)this.fragment).viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    final Object sectionsValue = viewModel.listFreeRideSectionsTime.getValue();
                    if (sectionsValue == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(sectionsValue, "viewModel.listFreeRideSectionsTime.value!!");
                    final ArrayList sections2 = (ArrayList)sectionsValue;
                    final Object values2 = TrainingDetailsFragment.getViewModel((TrainingDetailsFragment)this.fragment).listFreeRideSlope.getValue();
                    if (values2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(values2, "viewModel.listFreeRideSlope.value!!");
                    chartUpdater.updateChart(hcFreeRideTime, mPChartSettings, sections2, (ArrayList)values2, ((TrainingDetailsFragment)this.fragment).showEventSequences);
                }
                return;
            }
            default:
                // Rejects chart types other than 0 and 1 with NullPointerException.
                throw null;
        }
    }
    
    public FreeRideChartObserver(final int chartType, final Object fragment) {
        this.chartType = chartType;
        this.fragment = fragment;
    }
}
