/*
 * Binds a heart-rate form's views in both directions to a HeartRateViewModel whose values are
 * LiveData. Each text field and the reserve radio button push user edits into the model through an
 * InverseBindingListener. onFieldChange and setViewModel record, as bits in dirtyFlags, which of
 * fourteen LiveData ids or the model itself changed. executeBindings takes and clears those bits
 * under the object lock, re-registers and reads only the affected LiveData, and writes the values
 * to the matching views. invalidateAll, called at the end of construction, sets the full-rebind
 * bit, so the first pass attaches every listener and fills every view.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

public class HeartRateBinding extends AbstractHeartRateBinding {
    
    /**
     * Maps the ids of views that have no binding expressions to their slots in the 49-slot array
     * built by mapBindings. Slots 0-16, which the constructor also reads, are not listed here.
     */
    public static final SparseIntArray viewIdIndexMap;
    
    static {
        (viewIdIndexMap = new SparseIntArray()).put(R.id.guideline9, 17);
        HeartRateBinding.viewIdIndexMap.put(R.id.textViewTitleHeartRate, 18);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_1, 19);
        HeartRateBinding.viewIdIndexMap.put(R.id.textViewBaseOf, 20);
        HeartRateBinding.viewIdIndexMap.put(R.id.radioGroup3, 21);
        HeartRateBinding.viewIdIndexMap.put(R.id.radioButtonFrequencyMax, 22);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_20, 23);
        HeartRateBinding.viewIdIndexMap.put(R.id.textViewBpmTitle, 24);
        HeartRateBinding.viewIdIndexMap.put(R.id.textViewPercentTitle, 25);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_4, 26);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_5, 27);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_6, 28);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_7, 29);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_8, 30);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_9, 31);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_10, 32);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_11, 33);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_12, 34);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_13, 35);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_14, 36);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_15, 37);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_16, 38);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_17, 39);
        HeartRateBinding.viewIdIndexMap.put(R.id.line_18, 40);
        HeartRateBinding.viewIdIndexMap.put(R.id.textViewZone2, 41);
        HeartRateBinding.viewIdIndexMap.put(R.id.textViewZone3, 42);
        HeartRateBinding.viewIdIndexMap.put(R.id.textViewZone4, 43);
        HeartRateBinding.viewIdIndexMap.put(R.id.textViewZone5, 44);
        HeartRateBinding.viewIdIndexMap.put(R.id.textViewZone1, 45);
        HeartRateBinding.viewIdIndexMap.put(R.id.textViewBpmMax, 46);
        HeartRateBinding.viewIdIndexMap.put(R.id.buttonSaveHeartRate, 47);
        HeartRateBinding.viewIdIndexMap.put(R.id.textViewErrorMessage, 48);
    }

    /**
     * Runs when the resting-rate field's text changes and copies the text into getBpmRest. Nothing
     * happens if no model is set or the getter returns null. The new value comes back through
     * onFieldChange as local field 8, and executeBindings then writes it into the same field.
     */
    public InverseBindingListener firstEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel is read at call time, so these watchers keep working after setViewModel
            // swaps the model without being reattached.
            String text = TextViewBindingAdapter.getTextString(HeartRateBinding.this.editTextRestingHeartRate);
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<String> data = model.getBpmRest();
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Same pattern for editTextZone1Bpm into getZone1Bpm, which is observed as local field 1 (bit
     * 0x2).
     */
    public InverseBindingListener secondEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(HeartRateBinding.this.editTextZone1Bpm);
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<String> data = model.getZone1Bpm();
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Zone 1 percent text goes to getZone1Percent, which is observed as local field 4 (bit 0x10).
     */
    public InverseBindingListener thirdEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(HeartRateBinding.this.editTextZone1Percent);
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<String> data = model.getZone1Percent();
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Zone 2 bpm text goes to getZone2Bpm, which is observed as local field 6 (bit 0x40).
     */
    public InverseBindingListener fourthEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(HeartRateBinding.this.editTextZone2Bpm);
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<String> data = model.getZone2Bpm();
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Zone 2 percent text goes to getZone2Percent, which is observed as local field 0 (bit 0x1).
     */
    public InverseBindingListener fifthEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(HeartRateBinding.this.editTextZone2Percent);
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<String> data = model.getZone2Percent();
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Zone 3 bpm text goes to getZone3Bpm, which is observed as local field 11 (bit 0x800).
     */
    public InverseBindingListener sixthEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(HeartRateBinding.this.editTextZone3Bpm);
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<String> data = model.getZone3Bpm();
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Zone 3 percent text goes to getZone3Percent, which is observed as local field 12 (bit
     * 0x1000).
     */
    public InverseBindingListener seventhEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(HeartRateBinding.this.editTextZone3Percent);
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<String> data = model.getZone3Percent();
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Zone 4 bpm text goes to getZone4Bpm, which is observed as local field 13 (bit 0x2000).
     */
    public InverseBindingListener eighthEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(HeartRateBinding.this.editTextZone4Bpm);
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<String> data = model.getZone4Bpm();
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Zone 4 percent text goes to getZone4Percent, which is observed as local field 10 (bit
     * 0x400).
     */
    public InverseBindingListener ninthEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(HeartRateBinding.this.editTextZone4Percent);
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<String> data = model.getZone4Percent();
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Zone 5 bpm text goes to getZone5Bpm, which is observed as local field 2 (bit 0x4).
     */
    public InverseBindingListener tenthEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(HeartRateBinding.this.editTextZone5Bpm);
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<String> data = model.getZone5Bpm();
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Zone 5 percent text goes to getZone5Percent, which is observed as local field 5 (bit 0x20).
     */
    public InverseBindingListener eleventhEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(HeartRateBinding.this.editTextZone5Percent);
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<String> data = model.getZone5Percent();
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Max-rate text goes to getBpmMax, which is observed as local field 7 (bit 0x80).
     */
    public InverseBindingListener twelfthEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(HeartRateBinding.this.editTextMaxHeartRate);
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<String> data = model.getBpmMax();
                if (data != null) {
                    data.setValue(text);
                }
            }
        }
    };
    /**
     * Writes the reserve radio button's checked state into isSaving. That LiveData is registered
     * under two local ids, 3 and 9, so one change marks both the info-text visibility and the
     * resting-rate rows for update.
     */
    public InverseBindingListener heartRateSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = HeartRateBinding.this.radioButtonFrequencyReserve.isChecked();
            HeartRateViewModel model = HeartRateBinding.this.viewModel;
            if (model != null) {
                MutableLiveData<Boolean> data = model.isSaving();
                if (data != null) {
                    data.setValue(checked);
                }
            }
        }
    };
    /**
     * Holds one bit per pending update, and every access in this class is under the object lock.
     * The starting value of -1 is replaced by the lone full-rebind bit when the constructor calls
     * invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final NestedScrollView scrollView;
    
    public HeartRateBinding(final DataBindingComponent bindingComponent, final View view) {
        // mapBindings fills a 49-slot array with the root and child views, finding the unbound
        // ones through viewIdIndexMap. The private constructor then casts each slot to its view
        // type.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 49, null, HeartRateBinding.viewIdIndexMap));
    }

    private HeartRateBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The 14 passed here is the number of observable local fields, matching ids 0-13 handled
        // in onFieldChange. Slot 0 is the root NestedScrollView, which is kept in scrollView
        // below.
        super(bindingComponent, view, 14, (Button) bindings[47], (EditText) bindings[4], (EditText) bindings[6],
                (EditText) bindings[7], (EditText) bindings[8], (EditText) bindings[9], (EditText) bindings[10],
                (EditText) bindings[11], (EditText) bindings[12], (EditText) bindings[13], (EditText) bindings[14],
                (EditText) bindings[15], (EditText) bindings[16], (Guideline) bindings[17], (View) bindings[19],
                (View) bindings[32], (View) bindings[33], (View) bindings[34], (View) bindings[35],
                (View) bindings[36], (View) bindings[37], (View) bindings[38], (View) bindings[39],
                (View) bindings[40], (View) bindings[2], (View) bindings[23], (View) bindings[26],
                (View) bindings[27], (View) bindings[28], (View) bindings[29], (View) bindings[30],
                (View) bindings[31], (RadioButton) bindings[22], (RadioButton) bindings[1],
                (RadioGroup) bindings[21], (TextView) bindings[20], (TextView) bindings[5], (TextView) bindings[46],
                (TextView) bindings[24], (TextView) bindings[48], (TextView) bindings[25], (TextView) bindings[3],
                (TextView) bindings[18], (TextView) bindings[45], (TextView) bindings[41], (TextView) bindings[42],
                (TextView) bindings[43], (TextView) bindings[44]);
        // Clears the layout tags on the bound views and the root. Those tags are needed only while
        // mapBindings locates the views.
        this.editTextRestingHeartRate.setTag(null);
        this.editTextZone1Bpm.setTag(null);
        this.editTextZone1Percent.setTag(null);
        this.editTextZone2Bpm.setTag(null);
        this.editTextZone2Percent.setTag(null);
        this.editTextZone3Bpm.setTag(null);
        this.editTextZone3Percent.setTag(null);
        this.editTextZone4Bpm.setTag(null);
        this.editTextZone4Percent.setTag(null);
        this.editTextZone5Bpm.setTag(null);
        this.editTextZone5Percent.setTag(null);
        this.editTextMaxHeartRate.setTag(null);
        this.lineRestingHeartRate.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.radioButtonFrequencyReserve.setTag(null);
        this.textViewRestingHeartRate.setTag(null);
        this.textViewReserveInfo.setTag(null);
        // Stores this binding on the root view under the ViewIds2.dataBinding key, so code holding
        // only the view can find it.
        view.setTag(ViewIds2.dataBinding, (Object) this);
        // Replaces the initial flags with the full-rebind bit and schedules the first
        // executeBindings pass.
        this.invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step. Changes reported while this pass
        // runs then set fresh bits and cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // With a null model every getter result counts as null. Texts become null, the radio
        // button is unchecked, and the gated views become gone.
        final HeartRateViewModel model = this.viewModel;
        String restingHeartRate;
        String zone4Bpm;
        String zone2Bpm;
        int restingHeartRateVisibility;
        String zone3Percent;
        String zone3Bpm;
        String maxHeartRate;
        String zone5Bpm;
        String zone1Percent;
        String zone1Bpm;
        String zone2Percent;
        String zone4Percent;
        int reserveInfoVisibility;
        boolean reserveChecked;
        String zone5Percent;
        // Bits 0-13 mark changed LiveData fields, 0x8000 a new view model and 0x10000 a full rebind.
        if ((dirtyFlags & 0x1BFFFL) != 0L) {
            // Each block reloads one LiveData when its own bit, the new-model bit 0x8000 or the
            // full-rebind bit 0x10000 is set. For example, an edit in the zone 2 percent field
            // sets 0x1; 0x1 & 0x18001 is nonzero, so this block and the setText under the same
            // mask run.
            if ((dirtyFlags & 0x18001L) != 0L) {
                LiveData data = model != null ? model.getZone2Percent() : null;
                // Registers local field 0 against the current model's LiveData. This replaces any
                // observer left on a previous model's instance, and null drops it.
                this.updateLiveDataRegistration(0, data);
                // The value is cast to String, and an unset LiveData yields null.
                zone2Percent = data != null ? (String) data.getValue() : null;
            } else {
                zone2Percent = null;
            }
            // Zone 1 bpm uses local field 1 and bit 0x2.
            if ((dirtyFlags & 0x18002L) != 0L) {
                LiveData data = model != null ? model.getZone1Bpm() : null;
                this.updateLiveDataRegistration(1, data);
                zone1Bpm = data != null ? (String) data.getValue() : null;
            } else {
                zone1Bpm = null;
            }
            // Zone 5 bpm uses local field 2 and bit 0x4.
            if ((dirtyFlags & 0x18004L) != 0L) {
                LiveData data = model != null ? model.getZone5Bpm() : null;
                this.updateLiveDataRegistration(2, data);
                zone5Bpm = data != null ? (String) data.getValue() : null;
            } else {
                zone5Bpm = null;
            }
            // isSaving drives two outputs under separate ids. Id 3 here sets textViewReserveInfo,
            // and id 9 below sets the resting-rate views and the radio button.
            long reserveInfoFlags = dirtyFlags & 0x18008L;
            if (reserveInfoFlags != 0L) {
                LiveData data = model != null ? model.isSaving() : null;
                this.updateLiveDataRegistration(3, data);
                // safeUnbox turns a null Boolean into false, so a missing model or value hides the
                // info text.
                boolean checked = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (reserveInfoFlags != 0L) {
                    dirtyFlags |= checked ? 0x100000L : 0x80000L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so the info text shows only while the
                // state is true.
                reserveInfoVisibility = checked ? 0 : 8;
            } else {
                // This default never reaches a view, because the matching setVisibility at the end
                // runs only under the same 0x18008 mask.
                reserveInfoVisibility = 0;
            }
            // Zone 1 percent uses local field 4 and bit 0x10.
            if ((dirtyFlags & 0x18010L) != 0L) {
                LiveData data = model != null ? model.getZone1Percent() : null;
                this.updateLiveDataRegistration(4, data);
                zone1Percent = data != null ? (String) data.getValue() : null;
            } else {
                zone1Percent = null;
            }
            // Zone 5 percent uses local field 5 and bit 0x20.
            if ((dirtyFlags & 0x18020L) != 0L) {
                LiveData data = model != null ? model.getZone5Percent() : null;
                this.updateLiveDataRegistration(5, data);
                zone5Percent = data != null ? (String) data.getValue() : null;
            } else {
                zone5Percent = null;
            }
            // Zone 2 bpm uses local field 6 and bit 0x40.
            if ((dirtyFlags & 0x18040L) != 0L) {
                LiveData data = model != null ? model.getZone2Bpm() : null;
                this.updateLiveDataRegistration(6, data);
                zone2Bpm = data != null ? (String) data.getValue() : null;
            } else {
                zone2Bpm = null;
            }
            // Max rate uses local field 7 and bit 0x80.
            if ((dirtyFlags & 0x18080L) != 0L) {
                LiveData data = model != null ? model.getBpmMax() : null;
                this.updateLiveDataRegistration(7, data);
                maxHeartRate = data != null ? (String) data.getValue() : null;
            } else {
                maxHeartRate = null;
            }
            // Resting rate uses local field 8 and bit 0x100.
            if ((dirtyFlags & 0x18100L) != 0L) {
                LiveData data = model != null ? model.getBpmRest() : null;
                this.updateLiveDataRegistration(8, data);
                restingHeartRate = data != null ? (String) data.getValue() : null;
            } else {
                restingHeartRate = null;
            }
            // This is the second registration of isSaving, as id 9 with bit 0x200. It sets both
            // the radio button state and the resting-rate visibility.
            long reserveFlags = dirtyFlags & 0x18200L;
            if (reserveFlags != 0L) {
                LiveData data = model != null ? model.isSaving() : null;
                this.updateLiveDataRegistration(9, data);
                reserveChecked = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (reserveFlags != 0L) {
                    dirtyFlags |= reserveChecked ? 0x40000L : 0x20000L;
                }
                // The resting-rate field, its line and its label show only when the state is true.
                // False gives 8, which removes all three from the layout.
                restingHeartRateVisibility = reserveChecked ? 0 : 8;
            } else {
                // These defaults are never applied, because the consumers run only under 0x18200.
                reserveChecked = false;
                restingHeartRateVisibility = 0;
            }
            // Zone 4 percent uses local field 10 and bit 0x400.
            if ((dirtyFlags & 0x18400L) != 0L) {
                LiveData data = model != null ? model.getZone4Percent() : null;
                this.updateLiveDataRegistration(10, data);
                zone4Percent = data != null ? (String) data.getValue() : null;
            } else {
                zone4Percent = null;
            }
            // Zone 3 bpm uses local field 11 and bit 0x800.
            if ((dirtyFlags & 0x18800L) != 0L) {
                LiveData data = model != null ? model.getZone3Bpm() : null;
                this.updateLiveDataRegistration(11, data);
                zone3Bpm = data != null ? (String) data.getValue() : null;
            } else {
                zone3Bpm = null;
            }
            // Zone 3 percent uses local field 12 and bit 0x1000.
            if ((dirtyFlags & 0x19000L) != 0L) {
                LiveData data = model != null ? model.getZone3Percent() : null;
                this.updateLiveDataRegistration(12, data);
                zone3Percent = data != null ? (String) data.getValue() : null;
            } else {
                zone3Percent = null;
            }
            // Bit 0x2000 is local field 13, the highest field id. Bit 0x4000 belongs to no field
            // and lies outside 0x1BFFF.
            if ((dirtyFlags & 0x1A000L) != 0L) {
                LiveData data = model != null ? model.getZone4Bpm() : null;
                this.updateLiveDataRegistration(13, data);
                zone4Bpm = data != null ? (String) data.getValue() : null;
            } else {
                zone4Bpm = null;
            }
        } else {
            // No relevant bit is set, so nothing below writes to a view. Every mask tested below
            // is a subset of 0x1BFFF, and these assignments only satisfy definite assignment.
            zone4Bpm = null;
            zone3Bpm = null;
            zone3Percent = null;
            zone4Percent = null;
            zone2Percent = null;
            zone1Bpm = null;
            zone1Percent = null;
            zone5Percent = null;
            restingHeartRateVisibility = 0;
            reserveChecked = false;
            zone5Bpm = null;
            restingHeartRate = null;
            zone2Bpm = null;
            reserveInfoVisibility = 0;
            maxHeartRate = null;
        }
        // Every setter below uses the same mask as the block that computed its value, which keeps
        // the placeholder defaults off the views.
        if ((dirtyFlags & 0x18100L) != 0x0L) {
            TextViewBindingAdapter.setText(this.editTextRestingHeartRate, restingHeartRate);
        }
        if ((dirtyFlags & 0x18200L) != 0x0L) {
            this.editTextRestingHeartRate.setVisibility(restingHeartRateVisibility);
            this.lineRestingHeartRate.setVisibility(restingHeartRateVisibility);
            final CompoundButton button = this.radioButtonFrequencyReserve;
            // setChecked is called only when the model's state differs from what the button
            // already shows.
            if (button.isChecked() != reserveChecked) {
                button.setChecked(reserveChecked);
            }
            this.textViewRestingHeartRate.setVisibility(restingHeartRateVisibility);
        }
        // Listeners are attached only on a full rebind, not when a LiveData or the model changes.
        // Each watcher reads the current viewModel when it fires, so attaching it once is enough.
        if ((dirtyFlags & 0x10000L) != 0x0L) {
            TextViewBindingAdapter.setTextWatcher(this.editTextRestingHeartRate, null, null, null, this.firstEditWatcher);
            TextViewBindingAdapter.setTextWatcher(this.editTextZone1Bpm, null, null, null, this.secondEditWatcher);
            TextViewBindingAdapter.setTextWatcher(this.editTextZone1Percent, null, null, null, this.thirdEditWatcher);
            TextViewBindingAdapter.setTextWatcher(this.editTextZone2Bpm, null, null, null, this.fourthEditWatcher);
            TextViewBindingAdapter.setTextWatcher(this.editTextZone2Percent, null, null, null, this.fifthEditWatcher);
            TextViewBindingAdapter.setTextWatcher(this.editTextZone3Bpm, null, null, null, this.sixthEditWatcher);
            TextViewBindingAdapter.setTextWatcher(this.editTextZone3Percent, null, null, null, this.seventhEditWatcher);
            TextViewBindingAdapter.setTextWatcher(this.editTextZone4Bpm, null, null, null, this.eighthEditWatcher);
            TextViewBindingAdapter.setTextWatcher(this.editTextZone4Percent, null, null, null, this.ninthEditWatcher);
            TextViewBindingAdapter.setTextWatcher(this.editTextZone5Bpm, null, null, null, this.tenthEditWatcher);
            TextViewBindingAdapter.setTextWatcher(this.editTextZone5Percent, null, null, null, this.eleventhEditWatcher);
            TextViewBindingAdapter.setTextWatcher(this.editTextMaxHeartRate, null, null, null, this.twelfthEditWatcher);
            final CompoundButton compoundButton = this.radioButtonFrequencyReserve;
            final InverseBindingListener heartRateSwitchListener2 = this.heartRateSwitchListener;
            // The field is public and mutable, so a null here removes the button's listener
            // instead of wrapping it.
            if (heartRateSwitchListener2 == null) {
                compoundButton.setOnCheckedChangeListener(null);
            }
            else {
                // Installs the inverse listener, wrapped with a null first argument, as the
                // button's checked-change listener.
                compoundButton.setOnCheckedChangeListener(new CompoundButtonListenerWrapper(null, heartRateSwitchListener2));
            }
        }
        if ((dirtyFlags & 0x18002L) != 0x0L) {
            TextViewBindingAdapter.setText(this.editTextZone1Bpm, zone1Bpm);
        }
        if ((dirtyFlags & 0x18010L) != 0x0L) {
            TextViewBindingAdapter.setText(this.editTextZone1Percent, zone1Percent);
        }
        if ((dirtyFlags & 0x18040L) != 0x0L) {
            TextViewBindingAdapter.setText(this.editTextZone2Bpm, zone2Bpm);
        }
        // Zone 2 percent is tested with bit 0x1 because its LiveData is local field 0.
        if ((dirtyFlags & 0x18001L) != 0x0L) {
            TextViewBindingAdapter.setText(this.editTextZone2Percent, zone2Percent);
        }
        if ((dirtyFlags & 0x18800L) != 0x0L) {
            TextViewBindingAdapter.setText(this.editTextZone3Bpm, zone3Bpm);
        }
        if ((dirtyFlags & 0x19000L) != 0x0L) {
            TextViewBindingAdapter.setText(this.editTextZone3Percent, zone3Percent);
        }
        if ((dirtyFlags & 0x1A000L) != 0x0L) {
            TextViewBindingAdapter.setText(this.editTextZone4Bpm, zone4Bpm);
        }
        if ((dirtyFlags & 0x18400L) != 0x0L) {
            TextViewBindingAdapter.setText(this.editTextZone4Percent, zone4Percent);
        }
        if ((dirtyFlags & 0x18004L) != 0x0L) {
            TextViewBindingAdapter.setText(this.editTextZone5Bpm, zone5Bpm);
        }
        if ((dirtyFlags & 0x18020L) != 0x0L) {
            TextViewBindingAdapter.setText(this.editTextZone5Percent, zone5Percent);
        }
        if ((dirtyFlags & 0x18080L) != 0x0L) {
            TextViewBindingAdapter.setText(this.editTextMaxHeartRate, maxHeartRate);
        }
        // The info-text visibility is applied only under id 3's mask, 0x18008.
        if ((dirtyFlags & 0x18008L) != 0x0L) {
            this.textViewReserveInfo.setVisibility(reserveInfoVisibility);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, including the lone full-rebind bit right after
            // construction, until executeBindings clears the flags.
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10000 is inside every block's mask, so it alone reloads
            // every LiveData and reattaches the listeners.
            this.dirtyFlags = 65536L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration, and fieldId 0 means the
        // LiveData value changed. Each case sets bit 1 << localFieldId (for example, id 10 sets
        // 0x400) and returns true to request a rebind.
        switch (localFieldId) {
            case 0: {
                MutableLiveData zone2Percent = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                MutableLiveData zone1Bpm = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                MutableLiveData zone5Bpm = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            // isSaving is registered both here and as id 9, so one value change sets both 0x8 and
            // 0x200.
            case 3: {
                MutableLiveData isSaving = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
            case 4: {
                MutableLiveData zone1Percent = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
            case 5: {
                MutableLiveData zone5Percent = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            }
            case 6: {
                MutableLiveData zone2Bpm = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x40L;
                    }
                    return true;
                }
                return false;
            }
            case 7: {
                MutableLiveData maxHeartRate = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x80L;
                    }
                    return true;
                }
                return false;
            }
            case 8: {
                MutableLiveData restingHeartRate = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x100L;
                    }
                    return true;
                }
                return false;
            }
            case 9: {
                MutableLiveData isSaving = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x200L;
                    }
                    return true;
                }
                return false;
            }
            case 10: {
                MutableLiveData zone4Percent = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x400L;
                    }
                    return true;
                }
                return false;
            }
            case 11: {
                MutableLiveData zone3Bpm = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x800L;
                    }
                    return true;
                }
                return false;
            }
            case 12: {
                MutableLiveData zone3Percent = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1000L;
                    }
                    return true;
                }
                return false;
            }
            case 13: {
                MutableLiveData zone4Bpm = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2000L;
                    }
                    return true;
                }
                return false;
            }
            // Unknown local ids report no change.
            default: {
                return false;
            }
        }
    }
    
    @Override
    public void setViewModel(final HeartRateViewModel heartRateViewModel) {
        // The model is stored before the bit is set, so a pass triggered by the bit sees the new
        // model.
        this.viewModel = heartRateViewModel;
        synchronized (this) {
            // 0x8000 is in every block's mask, so the next pass re-registers all fourteen LiveData
            // against the new model.
            this.dirtyFlags |= 0x8000L;
        }
        // Notifies this binding's property observers and then schedules the rebind.
        this.notifyPropertyChanged(18);
        super.requestRebind();
    }
}
