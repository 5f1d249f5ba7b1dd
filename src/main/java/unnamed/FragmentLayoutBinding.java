/*
 * Abstract data-binding base for a layout that shows a TrainingDetailsViewModel. It keeps final
 * references to the layout's views and hands the binding component, root view and local field
 * count to ViewDataBinding. Supplying the view model is left to a subclass.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.highsoft.highcharts.core.HIChartView;

public abstract class FragmentLayoutBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned exactly once, from the constructor argument of the
     * same name.
     */
    public final TextView kcalText;

    /**
     * Action buttons for comment, like, pause, reset and save.
     */
    public final Button commentButton;

    public final Button likeButton;

    public final Button pauseButton;

    public final Button resetButton;

    public final Button saveButton;

    /**
     * Two CardView groups, named private and public.
     */
    public final CardView privateGroup;

    public final CardView publicGroup;

    /**
     * FrameLayout kept separately from the thirteen HIChartView fields below.
     */
    public final FrameLayout chartContainer;

    public final TextView ascentText;

    public final TextView descentText;

    public final TextView durationSummaryText;

    public final TextView durationText;

    public final TextView durationUnitText;

    public final TextView extraText;

    public final TextView maxElevationText;

    /**
     * The chart fields chart1 to chart13 are all HIChartView instances, told apart only by their
     * number.
     */
    public final HIChartView chart1;

    public final HIChartView chart2;

    public final HIChartView chart3;

    public final HIChartView chart4;

    public final HIChartView chart5;

    public final HIChartView chart6;

    public final HIChartView chart7;

    public final HIChartView chart8;

    public final HIChartView chart9;

    public final HIChartView chart10;

    public final HIChartView chart11;

    public final HIChartView chart12;

    public final HIChartView chart13;

    /**
     * menuButton and backButton are ImageButtons, while the other image fields are plain
     * ImageViews.
     */
    public final ImageButton menuButton;

    public final ImageView photoView;

    public final ImageView sportIcon;

    public final ImageView modeIcon;

    public final ImageView lineLabelA;

    public final ImageView statusIcon;

    public final ImageButton backButton;

    /**
     * Held as a plain View, unlike lineLabelA, which is an ImageView.
     */
    public final View lineLabelB;

    /**
     * Google Maps MapView; the osmdroid map below has the same simple class name, so it is written
     * fully qualified.
     */
    public final MapView mapView;

    public final org.osmdroid.views.MapView osmMapView;

    /**
     * Eight ProgressBar fields; most are named after the metric they sit beside.
     */
    public final ProgressBar progressBar;

    public final ProgressBar progress2;

    public final ProgressBar timeProgress;

    public final ProgressBar speedProgress;

    public final ProgressBar cadenceProgress;

    public final ProgressBar powerProgress;

    public final ProgressBar elevationProgress;

    public final ProgressBar progress8;

    /**
     * The only list view in the binding.
     */
    public final RecyclerView recyclerView;

    /**
     * From here on, most fields are TextViews for names, times and workout values, plus a few
     * labels and rows.
     */
    public final TextView nameUser;

    public final TextView timeWithHour;

    public final TextView nameTraining;

    public final TextView percentText;

    public final TextView value5;

    public final TextView avgSpeedText;

    public final TextView cadenceText;

    public final TextView powerText;

    public final TextView heartRateText;

    public final TextView speedText;

    public final TextView pathText;

    public final TextView altitudeText;

    public final TextView duration3;

    public final TextView duration4;

    public final TextView rankLabel;

    public final TextView genderText;

    public final TextView materialText;

    public final TextView durationValueText;

    public final TextView distanceText;

    /**
     * Declared as TextView despite the icon-like name.
     */
    public final TextView heightIcon2;

    public final TextView cylindersIcon2;

    public final TextView heartRateZoneText;

    public final TextView textView11;

    public final TextView rowE;

    public final TextView value25;

    public final TextView noteText;

    public final TextView subtitleText;

    public final TextView titleField;

    public final TextView descText;

    public final TextView tagField;

    public final TextView altMaxText;

    public final TextView powerMaxText;

    public final TextView slopeMaxText;

    public final TextView avgSlopeText;

    public final TextView cadenceAvgText;

    /**
     * TextView fields whose names end in Container.
     */
    public final TextView heartRateContainer;

    public final TextView cadenceContainer;

    public final TextView rowA;

    public final TextView rowB;

    public final TextView rowC;

    public final TextView rowD;

    /**
     * The last constructor argument, stored as avatarView.
     */
    public final ImageView avatarView;

    /**
     * Not final and not set by the constructor, so it stays null until a view model is supplied.
     */
    public TrainingDetailsViewModel mViewModel;

    /**
     * All arguments are positional and many share a type, so swapping two TextView arguments still
     * compiles but binds the wrong view.
     */
    public FragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView kcalText,
            TextView subHeaderText, Button commentButton, Button likeButton, Button pauseButton, Button resetButton,
            Button saveButton, CardView privateGroup, CardView publicGroup, FrameLayout chartContainer, TextView ascentText,
            TextView descentText, ImageView labelIcon1, ImageView labelIcon2, TextView durationSummaryText, TextView durationText,
            TextView durationUnitText, TextView extraText, ImageView labelIcon3, ImageView labelIcon4, TextView maxElevationText,
            Guideline guideline, HIChartView chart1, HIChartView chart2, HIChartView chart3, HIChartView chart4,
            HIChartView chart5, HIChartView chart6, HIChartView chart7, HIChartView chart8, HIChartView chart9,
            HIChartView chart10, HIChartView chart11, HIChartView chart12, HIChartView chart13,
            ImageButton menuButton, ImageView photoView, ImageView sportIcon, ImageView modeIcon, ImageView extraIcon1,
            ImageView extraIcon2, ImageView extraIcon3, ImageView lineLabelA, ImageView statusIcon, ImageView extraIcon4,
            ImageButton backButton, View separator1, View separator2, View separator3, View separator4,
            View separator5, View lineLabelB, MapView mapView, org.osmdroid.views.MapView osmMapView,
            ProgressBar progressBar, ProgressBar extraProgress, ProgressBar progress2, ProgressBar timeProgress,
            ProgressBar speedProgress, ProgressBar cadenceProgress, ProgressBar powerProgress, ProgressBar elevationProgress,
            ProgressBar progress8, RecyclerView recyclerView, TextView nameUser, TextView timeWithHour, TextView nameTraining,
            TextView percentText, TextView extraText1, TextView extraText2, TextView extraText3, TextView value5,
            TextView extraText4, TextView extraText5, TextView extraText6, TextView avgSpeedText, TextView extraText7,
            TextView cadenceText, TextView powerText, TextView heartRateText, TextView speedText, TextView pathText,
            TextView altitudeText, TextView extraText8, TextView extraText9, TextView duration3, TextView duration4,
            TextView extraText10, TextView rankLabel, TextView genderText, TextView materialText, TextView durationValueText,
            TextView distanceText, TextView heightIcon2, TextView cylindersIcon2, TextView heartRateZoneText, TextView textView11,
            TextView rowE, TextView value25, TextView noteText, TextView subtitleText, TextView titleField,
            TextView descText, TextView tagField, TextView altMaxText, TextView powerMaxText, TextView slopeMaxText,
            TextView avgSlopeText, TextView cadenceAvgText, TextView heartRateContainer, TextView cadenceContainer, TextView rowA,
            TextView rowB, TextView rowC, TextView rowD, ImageView avatarView) {
        // Java requires the ViewDataBinding constructor to run before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.kcalText = kcalText;
        this.commentButton = commentButton;
        this.likeButton = likeButton;
        this.pauseButton = pauseButton;
        this.resetButton = resetButton;
        this.saveButton = saveButton;
        this.privateGroup = privateGroup;
        this.publicGroup = publicGroup;
        this.chartContainer = chartContainer;
        this.ascentText = ascentText;
        this.descentText = descentText;
        this.durationSummaryText = durationSummaryText;
        this.durationText = durationText;
        this.durationUnitText = durationUnitText;
        this.extraText = extraText;
        this.maxElevationText = maxElevationText;
        this.chart1 = chart1;
        this.chart2 = chart2;
        this.chart3 = chart3;
        this.chart4 = chart4;
        this.chart5 = chart5;
        this.chart6 = chart6;
        this.chart7 = chart7;
        this.chart8 = chart8;
        this.chart9 = chart9;
        this.chart10 = chart10;
        this.chart11 = chart11;
        this.chart12 = chart12;
        this.chart13 = chart13;
        this.menuButton = menuButton;
        this.photoView = photoView;
        this.sportIcon = sportIcon;
        this.modeIcon = modeIcon;
        this.lineLabelA = lineLabelA;
        this.statusIcon = statusIcon;
        this.backButton = backButton;
        this.lineLabelB = lineLabelB;
        this.mapView = mapView;
        this.osmMapView = osmMapView;
        this.progressBar = progressBar;
        this.progress2 = progress2;
        this.timeProgress = timeProgress;
        this.speedProgress = speedProgress;
        this.cadenceProgress = cadenceProgress;
        this.powerProgress = powerProgress;
        this.elevationProgress = elevationProgress;
        this.progress8 = progress8;
        this.recyclerView = recyclerView;
        this.nameUser = nameUser;
        this.timeWithHour = timeWithHour;
        this.nameTraining = nameTraining;
        this.percentText = percentText;
        this.value5 = value5;
        this.avgSpeedText = avgSpeedText;
        this.cadenceText = cadenceText;
        this.powerText = powerText;
        this.heartRateText = heartRateText;
        this.speedText = speedText;
        this.pathText = pathText;
        this.altitudeText = altitudeText;
        this.duration3 = duration3;
        this.duration4 = duration4;
        this.rankLabel = rankLabel;
        this.genderText = genderText;
        this.materialText = materialText;
        this.durationValueText = durationValueText;
        this.distanceText = distanceText;
        this.heightIcon2 = heightIcon2;
        this.cylindersIcon2 = cylindersIcon2;
        this.heartRateZoneText = heartRateZoneText;
        this.textView11 = textView11;
        this.rowE = rowE;
        this.value25 = value25;
        this.noteText = noteText;
        this.subtitleText = subtitleText;
        this.titleField = titleField;
        this.descText = descText;
        this.tagField = tagField;
        this.altMaxText = altMaxText;
        this.powerMaxText = powerMaxText;
        this.slopeMaxText = slopeMaxText;
        this.avgSlopeText = avgSlopeText;
        this.cadenceAvgText = cadenceAvgText;
        this.heartRateContainer = heartRateContainer;
        this.cadenceContainer = cadenceContainer;
        this.rowA = rowA;
        this.rowB = rowB;
        this.rowC = rowC;
        this.rowD = rowD;
        this.avatarView = avatarView;
    }

    /**
     * The only abstract member; each concrete binding decides how the view model is applied to the
     * views.
     */
    public abstract void setViewModel(TrainingDetailsViewModel viewModel);

}
