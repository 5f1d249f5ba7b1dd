/*
 * Holds final references to each view of the heart-rate zones form, filled once through the
 * constructor, plus a mutable view model that a concrete subclass receives through setViewModel.
 * The constructor first hands the binding component, root view and local field count to
 * ViewDataBinding, then stores the views. Most views get their own field, but the separate divider
 * lines are gathered into one array and the five zone labels into another, so callers can loop
 * over them instead of naming each.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of fragment_heart_rate (HeartRateBinding binds it): the heart-rate zones form and
 * its view model.
 */
public abstract class AbstractHeartRateBinding extends ViewDataBinding {
    public final Button buttonSaveHeartRate;
    public final EditText editTextMaxHeartRate;
    public final EditText editTextRestingHeartRate;
    public final EditText editTextZone1Bpm;
    public final EditText editTextZone1Percent;
    public final EditText editTextZone2Bpm;
    public final EditText editTextZone2Percent;
    public final EditText editTextZone3Bpm;
    public final EditText editTextZone3Percent;
    public final EditText editTextZone4Bpm;
    public final EditText editTextZone4Percent;
    public final EditText editTextZone5Bpm;
    public final EditText editTextZone5Percent;
    public final Guideline guideline9;
    /**
     * Holds 17 dividers in numeric order: index 0 is line1, indexes 1 to 15 are line4 through
     * line18, and index 16 is line20. There are no line2, line3 or line19 parameters, and
     * lineRestingHeartRate has its own field rather than a slot here.
     */
    public final View[] lines;
    public final View lineRestingHeartRate;
    public final RadioButton radioButtonFrequencyMax;
    public final RadioButton radioButtonFrequencyReserve;
    public final RadioGroup radioGroup3;
    public final TextView textViewBaseOf;
    public final TextView textViewRestingHeartRate;
    public final TextView textViewBpmMax;
    public final TextView textViewBpmTitle;
    public final TextView textViewErrorMessage;
    public final TextView textViewPercentTitle;
    public final TextView textViewReserveInfo;
    public final TextView textViewTitleHeartRate;
    /**
     * Zone n sits at index n - 1, so index 0 is zone 1 and index 4 is zone 5; the matching bpm and
     * percent inputs are still separate fields.
     */
    public final TextView[] textViewZones;
    /**
     * Not final and not set by the constructor, so it stays null until something assigns it.
     */
    public HeartRateViewModel viewModel;

    /**
     * Many parameters share a type, so views are matched by position only; swapping two EditText
     * or View arguments still compiles but wires the wrong view to a field. The line parameters
     * arrive as line1, line10 to line18, lineRestingHeartRate, line20, then line4 to line9.
     */
    protected AbstractHeartRateBinding(Object bindingComponent, View root, int localFieldCount,
            Button buttonSaveHeartRate, EditText editTextMaxHeartRate, EditText editTextRestingHeartRate,
            EditText editTextZone1Bpm, EditText editTextZone1Percent, EditText editTextZone2Bpm,
            EditText editTextZone2Percent, EditText editTextZone3Bpm, EditText editTextZone3Percent,
            EditText editTextZone4Bpm, EditText editTextZone4Percent, EditText editTextZone5Bpm,
            EditText editTextZone5Percent, Guideline guideline9, View line1, View line10, View line11, View line12,
            View line13, View line14, View line15, View line16, View line17, View line18,
            View lineRestingHeartRate, View line20, View line4, View line5, View line6, View line7, View line8,
            View line9, RadioButton radioButtonFrequencyMax, RadioButton radioButtonFrequencyReserve,
            RadioGroup radioGroup3, TextView textViewBaseOf, TextView textViewRestingHeartRate,
            TextView textViewBpmMax, TextView textViewBpmTitle, TextView textViewErrorMessage,
            TextView textViewPercentTitle, TextView textViewReserveInfo, TextView textViewTitleHeartRate,
            TextView textViewZone1, TextView textViewZone2, TextView textViewZone3, TextView textViewZone4,
            TextView textViewZone5) {
        // Java requires the superclass call first, before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.buttonSaveHeartRate = buttonSaveHeartRate;
        this.editTextMaxHeartRate = editTextMaxHeartRate;
        this.editTextRestingHeartRate = editTextRestingHeartRate;
        this.editTextZone1Bpm = editTextZone1Bpm;
        this.editTextZone1Percent = editTextZone1Percent;
        this.editTextZone2Bpm = editTextZone2Bpm;
        this.editTextZone2Percent = editTextZone2Percent;
        this.editTextZone3Bpm = editTextZone3Bpm;
        this.editTextZone3Percent = editTextZone3Percent;
        this.editTextZone4Bpm = editTextZone4Bpm;
        this.editTextZone4Percent = editTextZone4Percent;
        this.editTextZone5Bpm = editTextZone5Bpm;
        this.editTextZone5Percent = editTextZone5Percent;
        this.guideline9 = guideline9;
        // Reorders the line parameters from their argument order into ascending number order.
        this.lines = new View[] {line1, line4, line5, line6, line7, line8, line9, line10, line11, line12, line13,
                line14, line15, line16, line17, line18, line20};
        this.lineRestingHeartRate = lineRestingHeartRate;
        this.radioButtonFrequencyMax = radioButtonFrequencyMax;
        this.radioButtonFrequencyReserve = radioButtonFrequencyReserve;
        this.radioGroup3 = radioGroup3;
        this.textViewBaseOf = textViewBaseOf;
        this.textViewRestingHeartRate = textViewRestingHeartRate;
        this.textViewBpmMax = textViewBpmMax;
        this.textViewBpmTitle = textViewBpmTitle;
        this.textViewErrorMessage = textViewErrorMessage;
        this.textViewPercentTitle = textViewPercentTitle;
        this.textViewReserveInfo = textViewReserveInfo;
        this.textViewTitleHeartRate = textViewTitleHeartRate;
        this.textViewZones = new TextView[] {textViewZone1, textViewZone2, textViewZone3, textViewZone4, textViewZone5};
    }

    /**
     * Each concrete subclass decides how it stores the model and refreshes the views from it.
     */
    public abstract void setViewModel(HeartRateViewModel viewModel);
}
