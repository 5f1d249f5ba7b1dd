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

/**
 * Keeps direct references to the views of one layout, so callers reach them without lookups.
 * Subclasses supply setViewModel.
 */
public abstract class FragmentLayoutBinding extends ViewDataBinding {
    public final TextView headerText;

    public final Button startButton;

    public final Button stopButton;

    public final Button pauseButton;

    public final Button resetButton;

    public final Button saveButton;

    public final CardView topCard;

    public final CardView bottomCard;

    public final FrameLayout chartContainer;

    public final TextView label1;

    public final TextView label2;

    public final TextView label3;

    public final TextView label4;

    public final TextView label5;

    public final TextView label6;

    public final TextView label7;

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

    public final ImageButton menuButton;

    public final ImageView icon1;

    public final ImageView icon2;

    public final ImageView icon3;

    public final ImageView icon4;

    public final ImageView icon5;

    public final ImageButton backButton;

    public final View divider;

    /**
     * The Google Maps view. The osmdroid view below is named in full because both classes are
     * called MapView.
     */
    public final MapView mapView;

    public final org.osmdroid.views.MapView osmMapView;

    public final ProgressBar progress1;

    public final ProgressBar progress2;

    public final ProgressBar progress3;

    public final ProgressBar progress4;

    public final ProgressBar progress5;

    public final ProgressBar progress6;

    public final ProgressBar progress7;

    public final ProgressBar progress8;

    public final RecyclerView recyclerView;

    public final TextView value1;

    public final TextView value2;

    public final TextView value3;

    public final TextView value4;

    public final TextView value5;

    public final TextView value6;

    public final TextView value7;

    public final TextView value8;

    public final TextView value9;

    public final TextView value10;

    public final TextView value11;

    public final TextView value12;

    public final TextView value13;

    public final TextView value14;

    public final TextView value15;

    public final TextView value16;

    public final TextView value17;

    public final TextView value18;

    public final TextView value19;

    public final TextView value20;

    public final TextView value21;

    public final TextView value22;

    public final TextView value23;

    public final TextView value24;

    public final TextView value25;

    public final TextView value26;

    public final TextView value27;

    public final TextView value28;

    public final TextView value29;

    public final TextView value30;

    public final TextView value31;

    public final TextView value32;

    public final TextView value33;

    public final TextView value34;

    public final TextView value35;

    public final TextView value36;

    public final TextView value37;

    public final TextView value38;

    public final TextView value39;

    public final TextView value40;

    public final TextView value41;

    public final ImageView badgeIcon;

    /**
     * Set through setViewModel in subclasses.
     */
    public TrainingDetailsViewModel mViewModel;

    /**
     * Every argument is positional, and dozens share the type TextView, so swapping two of them
     * still compiles. Parameters without a matching field, such as subHeaderText, the separators,
     * extraProgress and the extraText views, are accepted and then dropped. Field numbers do not
     * follow parameter position: value5 comes after extraText1 to extraText3, and progress2
     * follows extraProgress.
     */
    public FragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headerText,
            TextView subHeaderText, Button startButton, Button stopButton, Button pauseButton, Button resetButton,
            Button saveButton, CardView topCard, CardView bottomCard, FrameLayout chartContainer, TextView label1,
            TextView label2, ImageView labelIcon1, ImageView labelIcon2, TextView label3, TextView label4,
            TextView label5, TextView label6, ImageView labelIcon3, ImageView labelIcon4, TextView label7,
            Guideline guideline, HIChartView chart1, HIChartView chart2, HIChartView chart3, HIChartView chart4,
            HIChartView chart5, HIChartView chart6, HIChartView chart7, HIChartView chart8, HIChartView chart9,
            HIChartView chart10, HIChartView chart11, HIChartView chart12, HIChartView chart13,
            ImageButton menuButton, ImageView icon1, ImageView icon2, ImageView icon3, ImageView extraIcon1,
            ImageView extraIcon2, ImageView extraIcon3, ImageView icon4, ImageView icon5, ImageView extraIcon4,
            ImageButton backButton, View separator1, View separator2, View separator3, View separator4,
            View separator5, View divider, MapView mapView, org.osmdroid.views.MapView osmMapView,
            ProgressBar progress1, ProgressBar extraProgress, ProgressBar progress2, ProgressBar progress3,
            ProgressBar progress4, ProgressBar progress5, ProgressBar progress6, ProgressBar progress7,
            ProgressBar progress8, RecyclerView recyclerView, TextView value1, TextView value2, TextView value3,
            TextView value4, TextView extraText1, TextView extraText2, TextView extraText3, TextView value5,
            TextView extraText4, TextView extraText5, TextView extraText6, TextView value6, TextView extraText7,
            TextView value7, TextView value8, TextView value9, TextView value10, TextView value11,
            TextView value12, TextView extraText8, TextView extraText9, TextView value13, TextView value14,
            TextView extraText10, TextView value15, TextView value16, TextView value17, TextView value18,
            TextView value19, TextView value20, TextView value21, TextView value22, TextView value23,
            TextView value24, TextView value25, TextView value26, TextView value27, TextView value28,
            TextView value29, TextView value30, TextView value31, TextView value32, TextView value33,
            TextView value34, TextView value35, TextView value36, TextView value37, TextView value38,
            TextView value39, TextView value40, TextView value41, ImageView badgeIcon) {
        // The base constructor must run first, which Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.pauseButton = pauseButton;
        this.resetButton = resetButton;
        this.saveButton = saveButton;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.chartContainer = chartContainer;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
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
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.backButton = backButton;
        this.divider = divider;
        this.mapView = mapView;
        this.osmMapView = osmMapView;
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.progress3 = progress3;
        this.progress4 = progress4;
        this.progress5 = progress5;
        this.progress6 = progress6;
        this.progress7 = progress7;
        this.progress8 = progress8;
        this.recyclerView = recyclerView;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
        this.value7 = value7;
        this.value8 = value8;
        this.value9 = value9;
        this.value10 = value10;
        this.value11 = value11;
        this.value12 = value12;
        this.value13 = value13;
        this.value14 = value14;
        this.value15 = value15;
        this.value16 = value16;
        this.value17 = value17;
        this.value18 = value18;
        this.value19 = value19;
        this.value20 = value20;
        this.value21 = value21;
        this.value22 = value22;
        this.value23 = value23;
        this.value24 = value24;
        this.value25 = value25;
        this.value26 = value26;
        this.value27 = value27;
        this.value28 = value28;
        this.value29 = value29;
        this.value30 = value30;
        this.value31 = value31;
        this.value32 = value32;
        this.value33 = value33;
        this.value34 = value34;
        this.value35 = value35;
        this.value36 = value36;
        this.value37 = value37;
        this.value38 = value38;
        this.value39 = value39;
        this.value40 = value40;
        this.value41 = value41;
        this.badgeIcon = badgeIcon;
    }

    /**
     * Subclasses store the model and refresh bound views from it.
     */
    public abstract void setViewModel(TrainingDetailsViewModel viewModel);

}
