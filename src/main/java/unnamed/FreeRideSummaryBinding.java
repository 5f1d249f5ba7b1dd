/*
 * Keeps a training summary screen in step with a TrainingDetailsViewModel. It pulls values out of
 * the view model's LiveData fields and pushes them into the views collected by mapBindings, and
 * five text views also write back. Changes arrive through onFieldChange, which sets one bit per
 * slot in mDirtyFlags, while setViewModel and invalidateAll set wider bits. The base class's
 * rebind request ends in executeBindings, which takes and clears the bits and refreshes only the
 * view groups whose masks they hit. Text watchers carry user edits back into MutableLiveData
 * fields, and the like button's click comes back through onItemClick, which flips the like state
 * and count in the view model. The constructor must end with invalidateAll so that the first pass
 * binds every group and wires the listeners.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.MapView;
import com.highsoft.highcharts.core.HIChartView;

import java.util.List;

/**
 * Binds TrainingDetailsViewModel to the training summary layout. It observes 26 LiveData slots,
 * runs two-way text pairs for five fields, and handles the like toggle through
 * IndexedClickListener.OnItemClickListener.
 */
public class FreeRideSummaryBinding extends FragmentLayoutBinding implements IndexedClickListener.OnItemClickListener {
  /**
   * Maps view ids that carry no binding tag to fixed slots 65 to 116 of the 117-entry array that
   * mapBindings fills, so the constructor can pick those views out by index; slots below 65, which
   * this map never names, are filled from the layout's own binding tags.
   */
  public static final SparseIntArray idToIndex = new SparseIntArray();

  static {
    // Each index must stay below the 117 passed to mapBindings and must be read back by the
    // constructor with the matching cast; for example, slot 65 is cast to HIChartView there.
    idToIndex.put(ViewIds.hcFreeRideTime, 65);
    idToIndex.put(ViewIds.hcFreeRideDistance, 66);
    idToIndex.put(ViewIds.buttonTrainNow, 67);
    idToIndex.put(ViewIds.distanceOnYellowIcon, 68);
    idToIndex.put(ViewIds.durationIcon, 69);
    idToIndex.put(ViewIds.avgSpeedUnit, 70);
    idToIndex.put(ViewIds.latitudeIcon, 71);
    idToIndex.put(ViewIds.textView24, 72);
    idToIndex.put(ViewIds.textView25, 73);
    idToIndex.put(ViewIds.line_1, 74);
    idToIndex.put(ViewIds.imageView45, 75);
    idToIndex.put(ViewIds.line_2, 76);
    idToIndex.put(ViewIds.imageView47, 77);
    idToIndex.put(ViewIds.line_3, 78);
    idToIndex.put(ViewIds.imageView48, 79);
    idToIndex.put(ViewIds.line_4, 80);
    idToIndex.put(ViewIds.textView34, 81);
    idToIndex.put(ViewIds.line_5, 82);
    idToIndex.put(ViewIds.textView56, 83);
    idToIndex.put(ViewIds.textView75, 84);
    idToIndex.put(ViewIds.textView77, 85);
    idToIndex.put(ViewIds.textView81, 86);
    idToIndex.put(ViewIds.textView90, 87);
    idToIndex.put(ViewIds.textView91, 88);
    idToIndex.put(ViewIds.textView94, 89);
    idToIndex.put(ViewIds.collapsableContainer, 90);
    idToIndex.put(ViewIds.layerImageButton, 91);
    idToIndex.put(ViewIds.mapView, 92);
    idToIndex.put(ViewIds.mapviewOSM, 93);
    idToIndex.put(ViewIds.hcSpeed, 94);
    idToIndex.put(ViewIds.hcPower, 95);
    idToIndex.put(ViewIds.hcCadence, 96);
    idToIndex.put(ViewIds.hcElevation, 97);
    idToIndex.put(ViewIds.hcHearTrate, 98);
    idToIndex.put(ViewIds.hcSpeedTime, 99);
    idToIndex.put(ViewIds.hcPowerTime, 100);
    idToIndex.put(ViewIds.hcCadenceTime, 101);
    idToIndex.put(ViewIds.hcElevationTime, 102);
    idToIndex.put(ViewIds.hcHearTrateTime, 103);
    idToIndex.put(ViewIds.hcProfilPower, 104);
    idToIndex.put(ViewIds.distanceIcon, 105);
    idToIndex.put(ViewIds.buttonDistanceGraph, 106);
    idToIndex.put(ViewIds.progressBarDistance, 107);
    idToIndex.put(ViewIds.progressBarTime, 108);
    idToIndex.put(ViewIds.button2, 109);
    idToIndex.put(ViewIds.durationIconButton, 110);
    idToIndex.put(ViewIds.guideline61, 111);
    idToIndex.put(ViewIds.imageButtonFilter, 112);
    idToIndex.put(ViewIds.textView40, 113);
    idToIndex.put(ViewIds.textViewNoRanking, 114);
    idToIndex.put(ViewIds.recyclerViewTopRank, 115);
    idToIndex.put(ViewIds.progressBar6, 116);
  }

  /**
   * Carries edits of noteText back into the view model's sexLabel, the same field that
   * executeBindings writes into noteText, so the two form a pair; the watcher is attached only in
   * the full-invalidate pass.
   */
  public InverseBindingListener titleChangedListener =
      new InverseBindingListener() {
        @Override
        public void onChange() {
          // getTextString gives the view's current text as a String, or null when the view has
          // none.
          String _value = TextViewBindingAdapter.getTextString(noteText);
          TrainingDetailsViewModel _viewModel = mViewModel;
          // viewModel != null
          boolean _viewModelJavaLangObjectNull = false;
          MutableLiveData<String> _viewModelSexLabel = null;
          // viewModel.sexLabel != null
          boolean _viewModelSexLabelJavaLangObjectNull = false;
          // A null view model or a null sexLabel drops the edit silently. Once the value is set,
          // it reaches onChangeViewModelSexLabel, marks bit 0x4000 and schedules a rebind that
          // writes the same text back into noteText.
          _viewModelJavaLangObjectNull = (_viewModel) != (null);
          if (_viewModelJavaLangObjectNull) {
            _viewModelSexLabel = _viewModel.getSexLabel();
            _viewModelSexLabelJavaLangObjectNull = (_viewModelSexLabel) != (null);
            if (_viewModelSexLabelJavaLangObjectNull) {
              _viewModelSexLabel.setValue(_value);
            }
          }
        }
      };
  /**
   * Same pattern for subtitleText: the typed text goes to the view model's subtitleText (slot 11,
   * bit 0x800), and the rebind pushes it back into the same view.
   */
  public InverseBindingListener subtitleChangedListener =
      new InverseBindingListener() {
        @Override
        public void onChange() {
          String _value = TextViewBindingAdapter.getTextString(subtitleText);
          TrainingDetailsViewModel _viewModel = mViewModel;
          // viewModel != null
          boolean _viewModelJavaLangObjectNull = false;
          MutableLiveData<String> _viewModelSubtitleText = null;
          // viewModel.subtitleText != null
          boolean _viewModelSubtitleTextJavaLangObjectNull = false;
          _viewModelJavaLangObjectNull = (_viewModel) != (null);
          if (_viewModelJavaLangObjectNull) {
            _viewModelSubtitleText = _viewModel.getSubtitleText();
            _viewModelSubtitleTextJavaLangObjectNull = (_viewModelSubtitleText) != (null);
            if (_viewModelSubtitleTextJavaLangObjectNull) {
              _viewModelSubtitleText.setValue(_value);
            }
          }
        }
      };
  /**
   * Pairs the titleField view with levelLabel: edits are read from titleField here, and
   * executeBindings fills titleField from levelLabel under mask 0x18400000.
   */
  public InverseBindingListener noteChangedListener =
      new InverseBindingListener() {
        @Override
        public void onChange() {
          String _value = TextViewBindingAdapter.getTextString(titleField);
          TrainingDetailsViewModel _viewModel = mViewModel;
          // viewModel != null
          boolean _viewModelJavaLangObjectNull = false;
          MutableLiveData<String> _viewModelLevelLabel = null;
          // viewModel.levelLabel != null
          boolean _viewModelLevelLabelJavaLangObjectNull = false;
          _viewModelJavaLangObjectNull = (_viewModel) != (null);
          if (_viewModelJavaLangObjectNull) {
            _viewModelLevelLabel = _viewModel.getLevelLabel();
            _viewModelLevelLabelJavaLangObjectNull = (_viewModelLevelLabel) != (null);
            if (_viewModelLevelLabelJavaLangObjectNull) {
              _viewModelLevelLabel.setValue(_value);
            }
          }
        }
      };
  /**
   * Pairs descText with materialLabel in both directions; the view-model-to-view direction runs
   * under mask 0x18080000.
   */
  public InverseBindingListener tagChangedListener =
      new InverseBindingListener() {
        @Override
        public void onChange() {
          String _value = TextViewBindingAdapter.getTextString(descText);
          TrainingDetailsViewModel _viewModel = mViewModel;
          // viewModel != null
          boolean _viewModelJavaLangObjectNull = false;
          MutableLiveData<String> _viewModelMaterialLabel = null;
          // viewModel.materialLabel != null
          boolean _viewModelMaterialLabelJavaLangObjectNull = false;
          _viewModelJavaLangObjectNull = (_viewModel) != (null);
          if (_viewModelJavaLangObjectNull) {
            _viewModelMaterialLabel = _viewModel.getMaterialLabel();
            _viewModelMaterialLabelJavaLangObjectNull = (_viewModelMaterialLabel) != (null);
            if (_viewModelMaterialLabelJavaLangObjectNull) {
              _viewModelMaterialLabel.setValue(_value);
            }
          }
        }
      };
  /**
   * Pairs tagField with the view model's descText; executeBindings writes descText into tagField
   * under mask 0x18000010, so an edit made here comes back to the same view.
   */
  public InverseBindingListener descChangedListener =
      new InverseBindingListener() {
        @Override
        public void onChange() {
          String _value = TextViewBindingAdapter.getTextString(tagField);
          TrainingDetailsViewModel _viewModel = mViewModel;
          // viewModel != null
          boolean _viewModelJavaLangObjectNull = false;
          MutableLiveData<String> _viewModelDescText = null;
          // viewModel.descText != null
          boolean _viewModelDescTextJavaLangObjectNull = false;
          _viewModelJavaLangObjectNull = (_viewModel) != (null);
          if (_viewModelJavaLangObjectNull) {
            _viewModelDescText = _viewModel.getDescText();
            _viewModelDescTextJavaLangObjectNull = (_viewModelDescText) != (null);
            if (_viewModelDescTextJavaLangObjectNull) {
              _viewModelDescText.setValue(_value);
            }
          }
        }
      };
  // bit set of bindings that still have to be executed
  public long mDirtyFlags = -1L;
  // views
  public final NestedScrollView mboundView0;
  // listeners
  public final View.OnClickListener mCallback1;

  /**
   * Lets mapBindings walk the root's view tree once and collect the views into a 117-slot array,
   * using idToIndex for views without binding tags, before the private constructor casts them out.
   */
  public FreeRideSummaryBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 117, null, idToIndex));
  }

  private FreeRideSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 26 as the count of observable slots, matching localFieldId 0 to 25 in onFieldChange.
    // Each cast after it must match the view's real class, or it throws ClassCastException when
    // the binding is built.
    super(bindingComponent, root, 26,
        (TextView) bindings[14],
        (TextView) bindings[70],
        (Button) bindings[34],
        (Button) bindings[33],
        (Button) bindings[109],
        (Button) bindings[106],
        (Button) bindings[67],
        (CardView) bindings[64],
        (CardView) bindings[2],
        (FrameLayout) bindings[90],
        (TextView) bindings[10],
        (TextView) bindings[37],
        (ImageView) bindings[105],
        (ImageView) bindings[68],
        (TextView) bindings[11],
        (TextView) bindings[35],
        (TextView) bindings[13],
        (TextView) bindings[36],
        (ImageView) bindings[69],
        (ImageView) bindings[110],
        (TextView) bindings[12],
        (Guideline) bindings[111],
        (HIChartView) bindings[96],
        (HIChartView) bindings[101],
        (HIChartView) bindings[97],
        (HIChartView) bindings[102],
        (HIChartView) bindings[66],
        (HIChartView) bindings[65],
        (HIChartView) bindings[98],
        (HIChartView) bindings[103],
        (HIChartView) bindings[95],
        (HIChartView) bindings[100],
        (HIChartView) bindings[104],
        (HIChartView) bindings[94],
        (HIChartView) bindings[99],
        (ImageButton) bindings[112],
        (ImageView) bindings[1],
        (ImageView) bindings[6],
        (ImageView) bindings[7],
        (ImageView) bindings[75],
        (ImageView) bindings[77],
        (ImageView) bindings[79],
        (ImageView) bindings[17],
        (ImageView) bindings[8],
        (ImageView) bindings[71],
        (ImageButton) bindings[91],
        (View) bindings[74],
        (View) bindings[76],
        (View) bindings[78],
        (View) bindings[80],
        (View) bindings[82],
        (View) bindings[18],
        (MapView) bindings[92],
        (org.osmdroid.views.MapView) bindings[93],
        (ProgressBar) bindings[15],
        (ProgressBar) bindings[116],
        (ProgressBar) bindings[107],
        (ProgressBar) bindings[59],
        (ProgressBar) bindings[60],
        (ProgressBar) bindings[61],
        (ProgressBar) bindings[62],
        (ProgressBar) bindings[63],
        (ProgressBar) bindings[108],
        (RecyclerView) bindings[115],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[9],
        (TextView) bindings[16],
        (TextView) bindings[72],
        (TextView) bindings[73],
        (TextView) bindings[81],
        (TextView) bindings[113],
        (TextView) bindings[83],
        (TextView) bindings[84],
        (TextView) bindings[85],
        (TextView) bindings[20],
        (TextView) bindings[86],
        (TextView) bindings[21],
        (TextView) bindings[22],
        (TextView) bindings[23],
        (TextView) bindings[25],
        (TextView) bindings[27],
        (TextView) bindings[28],
        (TextView) bindings[87],
        (TextView) bindings[88],
        (TextView) bindings[30],
        (TextView) bindings[31],
        (TextView) bindings[89],
        (TextView) bindings[44],
        (TextView) bindings[47],
        (TextView) bindings[50],
        (TextView) bindings[53],
        (TextView) bindings[56],
        (TextView) bindings[26],
        (TextView) bindings[29],
        (TextView) bindings[32],
        (TextView) bindings[19],
        (TextView) bindings[24],
        (TextView) bindings[114],
        (TextView) bindings[46],
        (TextView) bindings[49],
        (TextView) bindings[52],
        (TextView) bindings[55],
        (TextView) bindings[58],
        (TextView) bindings[45],
        (TextView) bindings[48],
        (TextView) bindings[51],
        (TextView) bindings[54],
        (TextView) bindings[57],
        (TextView) bindings[38],
        (TextView) bindings[39],
        (TextView) bindings[40],
        (TextView) bindings[41],
        (TextView) bindings[42],
        (TextView) bindings[43],
        (ImageView) bindings[3]);
    // Clears the binding tags that the layout put on bound views, which mapBindings has already
    // used to place them in the array.
    this.kcalText.setTag(null);
    this.commentButton.setTag(null);
    this.likeButton.setTag(null);
    this.privateGroup.setTag(null);
    this.publicGroup.setTag(null);
    this.ascentText.setTag(null);
    this.descentText.setTag(null);
    this.durationSummaryText.setTag(null);
    this.durationText.setTag(null);
    this.durationUnitText.setTag(null);
    this.extraText.setTag(null);
    this.maxElevationText.setTag(null);
    this.photoView.setTag(null);
    this.sportIcon.setTag(null);
    this.modeIcon.setTag(null);
    this.lineLabelA.setTag(null);
    this.statusIcon.setTag(null);
    this.lineLabelB.setTag(null);
    // Slot 0 is the root NestedScrollView; it is kept as a field of this class rather than handed
    // to the superclass.
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.progressBar.setTag(null);
    this.timeProgress.setTag(null);
    this.speedProgress.setTag(null);
    this.cadenceProgress.setTag(null);
    this.powerProgress.setTag(null);
    this.elevationProgress.setTag(null);
    this.nameUser.setTag(null);
    this.timeWithHour.setTag(null);
    this.nameTraining.setTag(null);
    this.percentText.setTag(null);
    this.avgSpeedText.setTag(null);
    this.cadenceText.setTag(null);
    this.powerText.setTag(null);
    this.heartRateText.setTag(null);
    this.speedText.setTag(null);
    this.pathText.setTag(null);
    this.altitudeText.setTag(null);
    this.duration3.setTag(null);
    this.duration4.setTag(null);
    this.rankLabel.setTag(null);
    this.genderText.setTag(null);
    this.materialText.setTag(null);
    this.durationValueText.setTag(null);
    this.distanceText.setTag(null);
    this.heightIcon2.setTag(null);
    this.cylindersIcon2.setTag(null);
    this.heartRateZoneText.setTag(null);
    this.textView11.setTag(null);
    this.rowE.setTag(null);
    this.noteText.setTag(null);
    this.subtitleText.setTag(null);
    this.titleField.setTag(null);
    this.descText.setTag(null);
    this.tagField.setTag(null);
    this.altMaxText.setTag(null);
    this.powerMaxText.setTag(null);
    this.slopeMaxText.setTag(null);
    this.avgSlopeText.setTag(null);
    this.cadenceAvgText.setTag(null);
    this.heartRateContainer.setTag(null);
    this.cadenceContainer.setTag(null);
    this.rowA.setTag(null);
    this.rowB.setTag(null);
    this.rowC.setTag(null);
    this.rowD.setTag(null);
    this.avatarView.setTag(null);
    // Stores this binding on the root view under R.id.dataBinding so that it can be
    // retrieved from the view.
    root.setTag(R.id.dataBinding, this);
    // listeners
    mCallback1 = new IndexedClickListener(this, 1);
    // Runs last so that every field and mCallback1 exist before the first rebind reads them; it
    // replaces the starting value of -1 with the single full-invalidate bit.
    invalidateAll();
  }

  /**
   * Forces a full rebind: bit 0x10000000 is part of every mask tested in executeBindings, so each
   * view group is refreshed and the listeners are attached again.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment rather than OR drops any pending slot bits, since the full bit already
      // covers every group those bits would have refreshed.
      mDirtyFlags = 0x10000000L;
    }
    requestRebind();
  }

  /**
   * Reports pending work while any bit remains set; executeBindings resets the field to 0, so this
   * returns false after a pass until a slot change, setViewModel or invalidateAll sets a bit
   * again.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Swapping the view model sets bit 0x8000000, which is also in every slot mask, so each LiveData
   * is re-read from the new model and re-registered in its slot. Unlike invalidateAll, it does not
   * reach the listener-wiring block, whose mask is 0x10000000 alone.
   */
  @Override
  public void setViewModel(TrainingDetailsViewModel viewModel) {
    // The field is written outside the lock; executeBindings copies it into a local once per pass,
    // so a single pass works against one model throughout.
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x8000000L;
    }
    // Notifies property observers of the change, then schedules executeBindings through the base
    // class.
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  /**
   * Called by the base class when an observed LiveData in slot localFieldId changes; a true return
   * asks it to schedule a rebind, and false ignores the event.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case casts object to the type registered in that slot by updateLiveDataRegistration in
    // executeBindings, so the slot numbers here and there must stay in step; for example, slot 16
    // is isLoading, registered in the combined total-count block.
    switch (localFieldId) {
      case 0:
        return onChangeViewModelDistanceText((MutableLiveData<String>) object, fieldId);
      case 1:
        return onChangeViewModelPageIndex((MutableLiveData<Integer>) object, fieldId);
      case 2:
        return onChangeViewModelQueryText((MutableLiveData<String>) object, fieldId);
      case 3:
        return onChangeViewModelHeightValue((MutableLiveData<Float>) object, fieldId);
      case 4:
        return onChangeViewModelDescText((MutableLiveData<String>) object, fieldId);
      case 5:
        return onChangeViewModelRankCount((MutableLiveData<Integer>) object, fieldId);
      case 6:
        return onChangeViewModelLastUpdate((MutableLiveData<Boolean>) object, fieldId);
      case 7:
        return onChangeViewModelPowerValue((MutableLiveData<Float>) object, fieldId);
      case 8:
        return onChangeViewModelSortOrder((MutableLiveData<Integer>) object, fieldId);
      case 9:
        return onChangeViewModelTotalCount((MutableLiveData<Integer>) object, fieldId);
      case 10:
        return onChangeViewModelPageCount((MutableLiveData<Integer>) object, fieldId);
      case 11:
        return onChangeViewModelSubtitleText((MutableLiveData<String>) object, fieldId);
      case 12:
        return onChangeViewModelGenderText((MutableLiveData<String>) object, fieldId);
      case 13:
        return onChangeViewModelIsReady((MutableLiveData<Boolean>) object, fieldId);
      case 14:
        return onChangeViewModelSexLabel((MutableLiveData<String>) object, fieldId);
      case 15:
        return onChangeViewModelAgeText((MutableLiveData<String>) object, fieldId);
      case 16:
        return onChangeViewModelIsLoading((MutableLiveData<Boolean>) object, fieldId);
      case 17:
        return onChangeViewModelFilterIndex((MutableLiveData<Integer>) object, fieldId);
      case 18:
        return onChangeViewModelSpeedValue((MutableLiveData<Float>) object, fieldId);
      case 19:
        return onChangeViewModelMaterialLabel((MutableLiveData<String>) object, fieldId);
      case 20:
        return onChangeViewModelMaterialText((MutableLiveData<String>) object, fieldId);
      case 21:
        return onChangeViewModelDistanceValue((MutableLiveData<Float>) object, fieldId);
      case 22:
        return onChangeViewModelLevelLabel((MutableLiveData<String>) object, fieldId);
      case 23:
        return onChangeViewModelDurationText((MutableLiveData<String>) object, fieldId);
      case 24:
        return onChangeViewModelTrainingItems((MutableLiveData<TrainingDetails>) object, fieldId);
      case 25:
        return onChangeViewModelTimeValue((MutableLiveData<Float>) object, fieldId);
    }
    // Slot numbers outside 0 to 25 report no change and trigger no rebind.
    return false;
  }
  /**
   * Each handler below marks one bit for its slot, with slot n setting bit 1 << n: slot 0 sets 0x1
   * and slot 25 sets 0x2000000. The mask that executeBindings tests for a slot is that bit plus
   * 0x18000000.
   */
  private boolean onChangeViewModelDistanceText(MutableLiveData<String> ViewModelDistanceText, int fieldId) {
    // fieldId 0 means the LiveData's value itself changed; any other id leaves the flags alone and
    // returns false.
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelPageIndex(MutableLiveData<Integer> ViewModelPageIndex, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelQueryText(MutableLiveData<String> ViewModelQueryText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelHeightValue(MutableLiveData<Float> ViewModelHeightValue, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    return true;
    }
    return false;
  }
  /**
   * Slot 4 feeds the tagField text and also receives descChangedListener's writes, so a user edit
   * in tagField lands here and triggers the echo rebind.
   */
  private boolean onChangeViewModelDescText(MutableLiveData<String> ViewModelDescText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelRankCount(MutableLiveData<Integer> ViewModelRankCount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelLastUpdate(MutableLiveData<Boolean> ViewModelLastUpdate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelPowerValue(MutableLiveData<Float> ViewModelPowerValue, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelSortOrder(MutableLiveData<Integer> ViewModelSortOrder, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelTotalCount(MutableLiveData<Integer> ViewModelTotalCount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x200L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelPageCount(MutableLiveData<Integer> ViewModelPageCount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x400L;
    }
    return true;
    }
    return false;
  }
  /**
   * Slot 11 is set both by the view model and by subtitleChangedListener, and both paths end in
   * the same 0x800 bit.
   */
  private boolean onChangeViewModelSubtitleText(MutableLiveData<String> ViewModelSubtitleText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x800L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelGenderText(MutableLiveData<String> ViewModelGenderText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x1000L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsReady(MutableLiveData<Boolean> ViewModelIsReady, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x2000L;
    }
    return true;
    }
    return false;
  }
  /**
   * Slot 14 is the target of titleChangedListener, so typing into noteText ends in this bit.
   */
  private boolean onChangeViewModelSexLabel(MutableLiveData<String> ViewModelSexLabel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x4000L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelAgeText(MutableLiveData<String> ViewModelAgeText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x8000L;
    }
    return true;
    }
    return false;
  }
  /**
   * Slot 16 sets 0x10000, one of the two slot bits in the like-button mask 0x18010200; the flag
   * change made in onItemClick arrives here.
   */
  private boolean onChangeViewModelIsLoading(MutableLiveData<Boolean> ViewModelIsLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x10000L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelFilterIndex(MutableLiveData<Integer> ViewModelFilterIndex, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x20000L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelSpeedValue(MutableLiveData<Float> ViewModelSpeedValue, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x40000L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelMaterialLabel(MutableLiveData<String> ViewModelMaterialLabel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x80000L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelMaterialText(MutableLiveData<String> ViewModelMaterialText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x100000L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelDistanceValue(MutableLiveData<Float> ViewModelDistanceValue, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x200000L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelLevelLabel(MutableLiveData<String> ViewModelLevelLabel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x400000L;
    }
    return true;
    }
    return false;
  }
  private boolean onChangeViewModelDurationText(MutableLiveData<String> ViewModelDurationText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x800000L;
    }
    return true;
    }
    return false;
  }
  /**
   * Slot 24 holds the whole TrainingDetails value, so replacing it refreshes every view in the
   * 0x19000000 block, from the kcal text to the avatar.
   */
  private boolean onChangeViewModelTrainingItems(MutableLiveData<TrainingDetails> ViewModelTrainingItems, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x1000000L;
    }
    return true;
    }
    return false;
  }
  /**
   * Slot 25's value reaches only slopeMaxText, under mask 0x1a000000.
   */
  private boolean onChangeViewModelTimeValue(MutableLiveData<Float> ViewModelTimeValue, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
      mDirtyFlags |= 0x2000000L;
    }
    return true;
    }
    return false;
  }

  /**
   * Reads values only for the groups whose mask meets the snapshot and leaves the other locals at
   * defaults, then writes views under the same masks, so the defaults set for skipped groups never
   * reach a view.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Takes and clears the bits under the same lock the handlers use, so a change made during the
    // pass sets a fresh bit and gets its own later pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Read once so the whole pass uses one model even if setViewModel runs meanwhile; a null model
    // makes every LiveData null and every value fall back to null, 0 or false.
    TrainingDetailsViewModel viewModel = this.mViewModel;
    // These two locals start at zero because their blocks can be skipped without an else branch
    // that sets them; every other local is assigned on each path, as Java's definite-assignment
    // rule requires.
    double speedMax = 0.0;
    float viewModelTimeValueGetValue = 0.0F;
    boolean viewModelIsLoadingGetValue;
    int viewModelFilterIndexGetValue;
    double speedAvg;
    boolean sessionHasCommented;
    boolean trainingIsMultiplayer;
    float viewModelHeightValueGetValue;
    String viewModelDescTextGetValue;
    float viewModelPowerValueGetValue;
    String viewModelSubtitleTextGetValue;
    float viewModelSpeedValueGetValue;
    float viewModelDistanceValueGetValue;
    int trainingCompletionPercent;
    int sessionCommentsCount;
    int heartRateMax;
    int viewModelSortOrderGetValue;
    String viewModelAgeTextGetValue;
    String viewModelSexLabelGetValue;
    int viewModelPageIndexGetValue;
    int sessionDistance;
    String userAvatarUrl;
    String viewModelGenderTextGetValue;
    String viewModelMaterialTextGetValue;
    int viewModelRankCountGetValue;
    double sessionDuration;
    int viewModelLastUpdateGetValueViewVISIBLEViewGONE;
    int viewModelTotalCountGetValue;
    String viewModelDistanceTextGetValue;
    int viewModelLastUpdateGetValueViewGONEViewVISIBLE;
    String thumbnailUrl;
    int trainingKcal;
    String trainingMode;
    String trainingEquipmentModel;
    int heartRateMin;
    int cadenceAvg;
    String sessionSport;
    int viewModelPageCountGetValue;
    String viewModelDurationTextGetValue;
    String viewModelMaterialLabelGetValue;
    String viewModelLevelLabelGetValue;
    String viewModelQueryTextGetValue;
    int cadenceMax;
    int powerMax;
    int powerAvg;
    int sessionCreatedAt;
    TrainingDetails viewModelTrainingItemsGetValue;
    int viewModelIsReadyGetValueViewVISIBLEViewGONE;

    // 0x1bffffff is bits 0 to 25 plus 0x8000000 and 0x10000000, meaning any slot, a new model or a
    // full invalidate. With none of them set, the else branch zeroes every local and no view block
    // below fires.
    if ((dirtyFlags & 0x1bffffffL) != 0L) {
      // Each block pairs one slot bit with 0x18000000. For example, flags of 0x8000000 after
      // setViewModel meet 0x18000001, so the distance text is re-read even though slot 0 itself
      // did not change.
      if ((dirtyFlags & 0x18000001L) != 0L) {
        LiveData viewModelDistanceText;
        if (viewModel != null) {
          viewModelDistanceText = viewModel.getDistanceText();
        } else {
          viewModelDistanceText = null;
        }
        // Registers this LiveData in slot 0 in place of whatever was observed there before; that
        // slot number is what onFieldChange later receives, and passing null ends the observation.
        updateLiveDataRegistration(0, viewModelDistanceText);
        if (viewModelDistanceText != null) {
          viewModelDistanceTextGetValue = (String) viewModelDistanceText.getValue();
        } else {
          viewModelDistanceTextGetValue = null;
        }
      } else {
        viewModelDistanceTextGetValue = null;
      }

      if ((dirtyFlags & 0x18000002L) != 0L) {
        LiveData viewModelPageIndex;
        if (viewModel != null) {
          viewModelPageIndex = viewModel.getPageIndex();
        } else {
          viewModelPageIndex = null;
        }
        updateLiveDataRegistration(1, viewModelPageIndex);
        // safeUnbox turns a null Integer into 0, so an unset or missing page index shows as
        // progress 0 instead of throwing.
        viewModelPageIndexGetValue = ViewDataBinding.safeUnbox(viewModelPageIndex != null ? (Integer) viewModelPageIndex.getValue() : null);
      } else {
        viewModelPageIndexGetValue = 0;
      }

      if ((dirtyFlags & 0x18000004L) != 0L) {
        LiveData viewModelQueryText;
        if (viewModel != null) {
          viewModelQueryText = viewModel.getQueryText();
        } else {
          viewModelQueryText = null;
        }
        updateLiveDataRegistration(2, viewModelQueryText);
        if (viewModelQueryText != null) {
          viewModelQueryTextGetValue = (String) viewModelQueryText.getValue();
        } else {
          viewModelQueryTextGetValue = null;
        }
      } else {
        viewModelQueryTextGetValue = null;
      }

      if ((dirtyFlags & 0x18000008L) != 0L) {
        LiveData viewModelHeightValue;
        if (viewModel != null) {
          viewModelHeightValue = viewModel.getHeightValue();
        } else {
          viewModelHeightValue = null;
        }
        updateLiveDataRegistration(3, viewModelHeightValue);
        viewModelHeightValueGetValue = ViewDataBinding.safeUnbox(viewModelHeightValue != null ? (Float) viewModelHeightValue.getValue() : null);
      } else {
        viewModelHeightValueGetValue = 0.0F;
      }

      if ((dirtyFlags & 0x18000010L) != 0L) {
        LiveData viewModelDescText;
        if (viewModel != null) {
          viewModelDescText = viewModel.getDescText();
        } else {
          viewModelDescText = null;
        }
        updateLiveDataRegistration(4, viewModelDescText);
        if (viewModelDescText != null) {
          viewModelDescTextGetValue = (String) viewModelDescText.getValue();
        } else {
          viewModelDescTextGetValue = null;
        }
      } else {
        viewModelDescTextGetValue = null;
      }

      if ((dirtyFlags & 0x18000020L) != 0L) {
        LiveData viewModelRankCount;
        if (viewModel != null) {
          viewModelRankCount = viewModel.getRankCount();
        } else {
          viewModelRankCount = null;
        }
        updateLiveDataRegistration(5, viewModelRankCount);
        viewModelRankCountGetValue = ViewDataBinding.safeUnbox(viewModelRankCount != null ? (Integer) viewModelRankCount.getValue() : null);
      } else {
        viewModelRankCountGetValue = 0;
      }

      // The masked bits decide whether both visibilities are computed; a true lastUpdate shows
      // privateGroup and hides publicGroup, and false does the reverse.
      long lastUpdateFlags = dirtyFlags & 0x18000040L;
      if (lastUpdateFlags != 0L) {
        LiveData viewModelLastUpdate;
        if (viewModel != null) {
          viewModelLastUpdate = viewModel.getLastUpdate();
        } else {
          viewModelLastUpdate = null;
        }
        updateLiveDataRegistration(6, viewModelLastUpdate);
        boolean viewModelLastUpdateGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelLastUpdate != null ? (Boolean) viewModelLastUpdate.getValue() : null);
        if (lastUpdateFlags != 0L) {
          if (viewModelLastUpdateGetValueUnboxed) {
            dirtyFlags |= 0x40000000L;
            dirtyFlags |= 0x400000000L;
          } else {
            dirtyFlags |= 0x20000000L;
            dirtyFlags |= 0x200000000L;
          }
        }
        // For example, a null lastUpdate unboxes to false, which gives publicGroup VISIBLE and
        // privateGroup GONE.
        viewModelLastUpdateGetValueViewGONEViewVISIBLE = viewModelLastUpdateGetValueUnboxed ? View.GONE : View.VISIBLE;
        if (!viewModelLastUpdateGetValueUnboxed) {
          viewModelLastUpdateGetValueViewVISIBLEViewGONE = View.GONE;
        } else {
          viewModelLastUpdateGetValueViewVISIBLEViewGONE = View.VISIBLE;
        }
      } else {
        // These zeros equal View.VISIBLE but are never applied, because the visibility block tests
        // the same 0x18000040 mask.
        viewModelLastUpdateGetValueViewGONEViewVISIBLE = 0;
        viewModelLastUpdateGetValueViewVISIBLEViewGONE = 0;
      }

      if ((dirtyFlags & 0x18000080L) != 0L) {
        LiveData viewModelPowerValue;
        if (viewModel != null) {
          viewModelPowerValue = viewModel.getPowerValue();
        } else {
          viewModelPowerValue = null;
        }
        updateLiveDataRegistration(7, viewModelPowerValue);
        viewModelPowerValueGetValue = ViewDataBinding.safeUnbox(viewModelPowerValue != null ? (Float) viewModelPowerValue.getValue() : null);
      } else {
        viewModelPowerValueGetValue = 0.0F;
      }

      if ((dirtyFlags & 0x18000100L) != 0L) {
        LiveData viewModelSortOrder;
        if (viewModel != null) {
          viewModelSortOrder = viewModel.getSortOrder();
        } else {
          viewModelSortOrder = null;
        }
        updateLiveDataRegistration(8, viewModelSortOrder);
        viewModelSortOrderGetValue = ViewDataBinding.safeUnbox(viewModelSortOrder != null ? (Integer) viewModelSortOrder.getValue() : null);
      } else {
        viewModelSortOrderGetValue = 0;
      }

      // totalCount (slot 9) and isLoading (slot 16) share one block and the like button's mask
      // 0x18010200, since the button's icon and count are drawn together; a change to either
      // re-reads both. isLoading is read as a field, not through a getter.
      if ((dirtyFlags & 0x18010200L) != 0L) {
        LiveData viewModelTotalCount;
        LiveData viewModelIsLoading;
        if (viewModel != null) {
          viewModelTotalCount = viewModel.getTotalCount();
          viewModelIsLoading = viewModel.isLoading;
        } else {
          viewModelTotalCount = null;
          viewModelIsLoading = null;
        }
        updateLiveDataRegistration(9, viewModelTotalCount);
        updateLiveDataRegistration(16, viewModelIsLoading);
        Integer viewModelTotalCountValue = viewModelTotalCount != null ? (Integer) viewModelTotalCount.getValue() : null;
        Boolean viewModelIsLoadingValue = viewModelIsLoading != null ? (Boolean) viewModelIsLoading.getValue() : null;
        viewModelTotalCountGetValue = ViewDataBinding.safeUnbox(viewModelTotalCountValue);
        viewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelIsLoadingValue);
      } else {
        viewModelTotalCountGetValue = 0;
        viewModelIsLoadingGetValue = false;
      }

      if ((dirtyFlags & 0x18000400L) != 0L) {
        LiveData viewModelPageCount;
        if (viewModel != null) {
          viewModelPageCount = viewModel.getPageCount();
        } else {
          viewModelPageCount = null;
        }
        updateLiveDataRegistration(10, viewModelPageCount);
        viewModelPageCountGetValue = ViewDataBinding.safeUnbox(viewModelPageCount != null ? (Integer) viewModelPageCount.getValue() : null);
      } else {
        viewModelPageCountGetValue = 0;
      }

      if ((dirtyFlags & 0x18000800L) != 0L) {
        LiveData viewModelSubtitleText;
        if (viewModel != null) {
          viewModelSubtitleText = viewModel.getSubtitleText();
        } else {
          viewModelSubtitleText = null;
        }
        updateLiveDataRegistration(11, viewModelSubtitleText);
        if (viewModelSubtitleText != null) {
          viewModelSubtitleTextGetValue = (String) viewModelSubtitleText.getValue();
        } else {
          viewModelSubtitleTextGetValue = null;
        }
      } else {
        viewModelSubtitleTextGetValue = null;
      }

      if ((dirtyFlags & 0x18001000L) != 0L) {
        LiveData viewModelGenderText;
        if (viewModel != null) {
          viewModelGenderText = viewModel.getGenderText();
        } else {
          viewModelGenderText = null;
        }
        updateLiveDataRegistration(12, viewModelGenderText);
        if (viewModelGenderText != null) {
          viewModelGenderTextGetValue = (String) viewModelGenderText.getValue();
        } else {
          viewModelGenderTextGetValue = null;
        }
      } else {
        viewModelGenderTextGetValue = null;
      }

      // A true isReady shows the progress bars, rows and fields in the 0x18002000 view block, and
      // false hides them.
      long isReadyFlags = dirtyFlags & 0x18002000L;
      if (isReadyFlags != 0L) {
        LiveData viewModelIsReady;
        if (viewModel != null) {
          viewModelIsReady = viewModel.isReady();
        } else {
          viewModelIsReady = null;
        }
        updateLiveDataRegistration(13, viewModelIsReady);
        // safeUnbox makes a null ready flag false, which hides that whole group.
        boolean viewModelIsReadyGetValue = ViewDataBinding.safeUnbox(viewModelIsReady != null ? (Boolean) viewModelIsReady.getValue() : null);
        if (isReadyFlags != 0L) {
          dirtyFlags |= viewModelIsReadyGetValue ? 0x100000000L : 0x80000000L;
        }
        if (!viewModelIsReadyGetValue) {
          viewModelIsReadyGetValueViewVISIBLEViewGONE = View.GONE;
        } else {
          viewModelIsReadyGetValueViewVISIBLEViewGONE = View.VISIBLE;
        }
      } else {
        viewModelIsReadyGetValueViewVISIBLEViewGONE = 0;
      }

      if ((dirtyFlags & 0x18004000L) != 0L) {
        LiveData viewModelSexLabel;
        if (viewModel != null) {
          viewModelSexLabel = viewModel.getSexLabel();
        } else {
          viewModelSexLabel = null;
        }
        updateLiveDataRegistration(14, viewModelSexLabel);
        if (viewModelSexLabel != null) {
          viewModelSexLabelGetValue = (String) viewModelSexLabel.getValue();
        } else {
          viewModelSexLabelGetValue = null;
        }
      } else {
        viewModelSexLabelGetValue = null;
      }

      if ((dirtyFlags & 0x18008000L) != 0L) {
        LiveData viewModelAgeText;
        if (viewModel != null) {
          viewModelAgeText = viewModel.getAgeText();
        } else {
          viewModelAgeText = null;
        }
        updateLiveDataRegistration(15, viewModelAgeText);
        if (viewModelAgeText != null) {
          viewModelAgeTextGetValue = (String) viewModelAgeText.getValue();
        } else {
          viewModelAgeTextGetValue = null;
        }
      } else {
        viewModelAgeTextGetValue = null;
      }

      if ((dirtyFlags & 0x18020000L) != 0L) {
        LiveData viewModelFilterIndex;
        if (viewModel != null) {
          viewModelFilterIndex = viewModel.getFilterIndex();
        } else {
          viewModelFilterIndex = null;
        }
        updateLiveDataRegistration(17, viewModelFilterIndex);
        viewModelFilterIndexGetValue = ViewDataBinding.safeUnbox(viewModelFilterIndex != null ? (Integer) viewModelFilterIndex.getValue() : null);
      } else {
        viewModelFilterIndexGetValue = 0;
      }

      if ((dirtyFlags & 0x18040000L) != 0L) {
        LiveData viewModelSpeedValue;
        if (viewModel != null) {
          viewModelSpeedValue = viewModel.getSpeedValue();
        } else {
          viewModelSpeedValue = null;
        }
        updateLiveDataRegistration(18, viewModelSpeedValue);
        viewModelSpeedValueGetValue = ViewDataBinding.safeUnbox(viewModelSpeedValue != null ? (Float) viewModelSpeedValue.getValue() : null);
      } else {
        viewModelSpeedValueGetValue = 0.0F;
      }

      if ((dirtyFlags & 0x18080000L) != 0L) {
        LiveData viewModelMaterialLabel;
        if (viewModel != null) {
          viewModelMaterialLabel = viewModel.getMaterialLabel();
        } else {
          viewModelMaterialLabel = null;
        }
        updateLiveDataRegistration(19, viewModelMaterialLabel);
        if (viewModelMaterialLabel != null) {
          viewModelMaterialLabelGetValue = (String) viewModelMaterialLabel.getValue();
        } else {
          viewModelMaterialLabelGetValue = null;
        }
      } else {
        viewModelMaterialLabelGetValue = null;
      }

      if ((dirtyFlags & 0x18100000L) != 0L) {
        LiveData viewModelMaterialText;
        if (viewModel != null) {
          viewModelMaterialText = viewModel.getMaterialText();
        } else {
          viewModelMaterialText = null;
        }
        updateLiveDataRegistration(20, viewModelMaterialText);
        if (viewModelMaterialText != null) {
          viewModelMaterialTextGetValue = (String) viewModelMaterialText.getValue();
        } else {
          viewModelMaterialTextGetValue = null;
        }
      } else {
        viewModelMaterialTextGetValue = null;
      }

      if ((dirtyFlags & 0x18200000L) != 0L) {
        LiveData viewModelDistanceValue;
        if (viewModel != null) {
          viewModelDistanceValue = viewModel.getDistanceValue();
        } else {
          viewModelDistanceValue = null;
        }
        updateLiveDataRegistration(21, viewModelDistanceValue);
        viewModelDistanceValueGetValue = ViewDataBinding.safeUnbox(viewModelDistanceValue != null ? (Float) viewModelDistanceValue.getValue() : null);
      } else {
        viewModelDistanceValueGetValue = 0.0F;
      }

      if ((dirtyFlags & 0x18400000L) != 0L) {
        LiveData viewModelLevelLabel;
        if (viewModel != null) {
          viewModelLevelLabel = viewModel.getLevelLabel();
        } else {
          viewModelLevelLabel = null;
        }
        updateLiveDataRegistration(22, viewModelLevelLabel);
        if (viewModelLevelLabel != null) {
          viewModelLevelLabelGetValue = (String) viewModelLevelLabel.getValue();
        } else {
          viewModelLevelLabelGetValue = null;
        }
      } else {
        viewModelLevelLabelGetValue = null;
      }

      if ((dirtyFlags & 0x18800000L) != 0L) {
        LiveData viewModelDurationText;
        if (viewModel != null) {
          viewModelDurationText = viewModel.getDurationText();
        } else {
          viewModelDurationText = null;
        }
        updateLiveDataRegistration(23, viewModelDurationText);
        if (viewModelDurationText != null) {
          viewModelDurationTextGetValue = (String) viewModelDurationText.getValue();
        } else {
          viewModelDurationTextGetValue = null;
        }
      } else {
        viewModelDurationTextGetValue = null;
      }

      // Unpacks the TrainingDetails value into plain locals; each nested object is checked for
      // null and its values replaced by 0, false or null, so a missing part of the training blanks
      // only its own figures.
      if ((dirtyFlags & 0x19000000L) != 0L) {
        LiveData viewModelTrainingItems;
        if (viewModel != null) {
          viewModelTrainingItems = viewModel.getTrainingItems();
        } else {
          viewModelTrainingItems = null;
        }
        updateLiveDataRegistration(24, viewModelTrainingItems);
        if (viewModelTrainingItems != null) {
          viewModelTrainingItemsGetValue = (TrainingDetails) viewModelTrainingItems.getValue();
        } else {
          viewModelTrainingItemsGetValue = null;
        }
        PowerStats trainingPower;
        Cadence trainingCadence;
        List<Session> trainingSessions;
        HeartRateValue trainingHeartRate;
        SpeedStats trainingSpeed;
        // A null training leaves every training figure at 0, false or null, so the view block
        // still writes kcal 0 and percent 0 rather than skipping those views.
        if (viewModelTrainingItemsGetValue != null) {
          trainingHeartRate = viewModelTrainingItemsGetValue.heartRate;
          trainingSessions = viewModelTrainingItemsGetValue.sessions;
          trainingEquipmentModel = viewModelTrainingItemsGetValue.equipmentModel;
          trainingCompletionPercent = viewModelTrainingItemsGetValue.completionPercent;
          trainingIsMultiplayer = viewModelTrainingItemsGetValue.isMultiplayer;
          trainingSpeed = viewModelTrainingItemsGetValue.speed;
          trainingPower = viewModelTrainingItemsGetValue.power;
          trainingMode = viewModelTrainingItemsGetValue.mode;
          trainingCadence = viewModelTrainingItemsGetValue.cadence;
          trainingKcal = viewModelTrainingItemsGetValue.accumulatedKcalories;
        } else {
          trainingEquipmentModel = null;
          trainingIsMultiplayer = false;
          trainingMode = null;
          trainingKcal = 0;
          trainingHeartRate = null;
          trainingCadence = null;
          trainingPower = null;
          trainingSessions = null;
          trainingSpeed = null;
          trainingCompletionPercent = 0;
        }
        // Heart rate, speed, power and cadence each come from their own nested object; a null
        // object zeroes only its own pair of values.
        if (trainingHeartRate != null) {
          heartRateMax = trainingHeartRate.max;
          heartRateMin = trainingHeartRate.min;
        } else {
          heartRateMin = 0;
          heartRateMax = 0;
        }
        Session firstSession;
        // getFromList returns null for a null list or an out-of-range index, so an empty sessions
        // list gives no first session and every session value falls back to its default.
        if (trainingSessions != null) {
          firstSession = ViewDataBinding.getFromList(trainingSessions, 0);
        } else {
          firstSession = null;
        }
        if (trainingSpeed != null) {
          speedMax = trainingSpeed.max;
          speedAvg = trainingSpeed.avg;
        } else {
          speedMax = 0.0;
          speedAvg = 0.0;
        }
        if (trainingPower != null) {
          powerAvg = trainingPower.avg;
          powerMax = trainingPower.max;
        } else {
          powerMax = 0;
          powerAvg = 0;
        }
        if (trainingCadence != null) {
          cadenceMax = trainingCadence.max;
          cadenceAvg = trainingCadence.avg;
        } else {
          cadenceMax = 0;
          cadenceAvg = 0;
        }
        Thumbnails sessionThumbnails;
        User sessionUser;
        if (firstSession != null) {
          sessionSport = firstSession.sport;
          sessionCreatedAt = firstSession.createdAt;
          sessionDistance = firstSession.distance;
          sessionThumbnails = firstSession.thumbnails;
          sessionCommentsCount = firstSession.commentsCount;
          sessionUser = firstSession.user;
          sessionHasCommented = firstSession.hasCommented;
          sessionDuration = firstSession.duration;
        } else {
          sessionThumbnails = null;
          sessionUser = null;
          sessionSport = null;
          sessionCreatedAt = 0;
          sessionDistance = 0;
          sessionCommentsCount = 0;
          sessionHasCommented = false;
          sessionDuration = 0.0;
        }
        // Only the medium thumbnail URL and the user's avatar URL are kept; either stays null when
        // the session or its nested object is missing, and that null is passed on to Glide and
        // setProfileAvatar.
        thumbnailUrl = sessionThumbnails != null ? sessionThumbnails.medium : null;
        userAvatarUrl = sessionUser != null ? sessionUser.avatarUrl : null;
      } else {
        viewModelTrainingItemsGetValue = null;
        thumbnailUrl = null;
        userAvatarUrl = null;
        sessionSport = null;
        cadenceAvg = 0;
        powerAvg = 0;
        sessionCreatedAt = 0;
        sessionDistance = 0;
        sessionCommentsCount = 0;
        sessionHasCommented = false;
        speedAvg = 0.0;
        trainingEquipmentModel = null;
        trainingMode = null;
        heartRateMax = 0;
        trainingCompletionPercent = 0;
        trainingIsMultiplayer = false;
        heartRateMin = 0;
        trainingKcal = 0;
        powerMax = 0;
        cadenceMax = 0;
        sessionDuration = 0.0;
      }

      // timeValue has its own mask 0x1a000000, made of slot bit 0x2000000 plus the two shared
      // bits, and no else branch, which is why its local starts at 0.
      if ((dirtyFlags & 0x1a000000L) != 0L) {
        LiveData viewModelTimeValue;
        if (viewModel != null) {
          viewModelTimeValue = viewModel.getTimeValue();
        } else {
          viewModelTimeValue = null;
        }
        updateLiveDataRegistration(25, viewModelTimeValue);
        viewModelTimeValueGetValue = ViewDataBinding.safeUnbox(viewModelTimeValue != null ? (Float) viewModelTimeValue.getValue() : null);
      }
    } else {
      // Nothing relevant is dirty, so each local takes its neutral value; no view block below runs
      // in this case.
      viewModelTrainingItemsGetValue = null;
      trainingIsMultiplayer = false;
      sessionHasCommented = false;
      thumbnailUrl = null;
      viewModelSubtitleTextGetValue = null;
      viewModelSexLabelGetValue = null;
      viewModelDistanceTextGetValue = null;
      viewModelDurationTextGetValue = null;
      viewModelAgeTextGetValue = null;
      viewModelGenderTextGetValue = null;
      speedAvg = 0.0;
      userAvatarUrl = null;
      viewModelDescTextGetValue = null;
      trainingMode = null;
      sessionSport = null;
      sessionDistance = 0;
      sessionCreatedAt = 0;
      sessionCommentsCount = 0;
      powerAvg = 0;
      trainingKcal = 0;
      heartRateMax = 0;
      viewModelIsLoadingGetValue = false;
      viewModelFilterIndexGetValue = 0;
      viewModelSortOrderGetValue = 0;
      viewModelRankCountGetValue = 0;
      viewModelPageCountGetValue = 0;
      viewModelPageIndexGetValue = 0;
      viewModelIsReadyGetValueViewVISIBLEViewGONE = 0;
      viewModelLastUpdateGetValueViewGONEViewVISIBLE = 0;
      viewModelLastUpdateGetValueViewVISIBLEViewGONE = 0;
      viewModelTotalCountGetValue = 0;
      cadenceMax = 0;
      cadenceAvg = 0;
      viewModelSpeedValueGetValue = 0.0F;
      viewModelDistanceValueGetValue = 0.0F;
      viewModelHeightValueGetValue = 0.0F;
      viewModelPowerValueGetValue = 0.0F;
      viewModelTimeValueGetValue = 0.0F;
      speedMax = 0.0;
      viewModelQueryTextGetValue = null;
      trainingEquipmentModel = null;
      heartRateMin = 0;
      viewModelMaterialTextGetValue = null;
      sessionDuration = 0.0;
      viewModelMaterialLabelGetValue = null;
      viewModelLevelLabelGetValue = null;
      trainingCompletionPercent = 0;
      powerMax = 0;
    }

    // Writes every view drawn from the training value; it runs for a full invalidate, a new model
    // or a new TrainingDetails, but not for changes in the other slots.
    if ((dirtyFlags & 0x19000000L) != 0L) {
      // Shows the accumulated kcal, or 0 when there is no training.
      StringUtils.setIntToTextView(kcalText, trainingKcal);

      Button commentButton = this.commentButton;
      int commentTextColor = ColorIds.textTitle;
      // Picks ic_commented when the first session's hasCommented is true and ic_comment otherwise,
      // placed at the text's start side.
      if (sessionHasCommented) {
        commentButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_commented, 0, 0, 0);
      } else {
        commentButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_comment, 0, 0, 0);
      }
      // Builds the label in a fresh builder: commentStart is 0, appendCount adds the comment
      // count, then one span colors the appended text and another styles it.
      SpannableStringBuilder commentBuilder = new SpannableStringBuilder();
      StyleSpan commentSpan = new StyleSpan(1);
      int commentStart = commentBuilder.length();
      int commentColor = ContextCompat.getColor(commentButton.getContext(), commentTextColor);
      // Java evaluates arguments left to right, so commentBuilder.length() is read as 0 before
      // appendCount appends, and the color span runs from 0 to the value that appendCount returns.
      commentBuilder.setSpan(new ForegroundColorSpan(commentColor), commentBuilder.length(), StringUtils.appendCount(sessionCommentsCount, ' ', commentBuilder), 17);
      commentBuilder.setSpan(commentSpan, commentStart, commentBuilder.length(), 17);
      // Wraps the builder's content in a SpannedString before handing it to the button.
      commentButton.setText(new SpannedString(commentBuilder));

      // ascentText and descentText both get the session distance, and the next two views its unit,
      // all from the same integer.
      StringUtils.setDistance(ascentText, sessionDistance);
      StringUtils.setDistance(descentText, sessionDistance);
      StringUtils.setDistanceUnit(durationSummaryText, sessionDistance);
      StringUtils.setDistanceUnit(durationText, sessionDistance);
      // sessionDuration, a double, feeds three formats: durationUnitText, extraText and
      // maxElevationText.
      StringUtils.setDuration(durationUnitText, sessionDuration);
      StringUtils.setDecimalText(extraText, sessionDuration);
      StringUtils.setDurationSummary(maxElevationText, sessionDuration);

      // blurred training photo
      ImageView photo = photoView;
      // Loads the first session's medium thumbnail into photoView; with no fallback or error
      // drawable set, Glide shows the placeholder when the URL is null.
      RequestBuilder<Drawable> photoRequest = Glide.with(photo.getContext()).asDrawable();
      photoRequest.load(thumbnailUrl);
      // Crops the image to fill the view and shows free_ride_pause while it loads.
      RequestBuilder<Drawable> photoImageRequest = photoRequest.apply(new RequestOptions().centerCrop()).placeholder(DrawableIds.free_ride_pause);
      BlurEffect blur = new BlurEffect(25, 3);
      // The blur transformation is added after the crop options, then the request targets
      // photoView; Glide ties the load to the view, so a later pass replaces it.
      photoImageRequest.apply(RequestOptions.bitmapTransform(blur)).into(photo);

      ImageBindings.setSportIcon(sportIcon, sessionSport);

      ImageView modeIconView = modeIcon;
      int modeIconRes;
      // Switching on a null String throws NullPointerException, so a null mode is handled first
      // and falls back to ic_discovery, as does any unlisted mode.
      if (trainingMode != null) {
        switch (trainingMode) {
          case "coaching":
            modeIconRes = DrawableIds.ic_coaching;
            break;
          case "free_ride":
            modeIconRes = DrawableIds.ic_picto_freeride;
            break;
          case "discovery":
            modeIconRes = DrawableIds.ic_discovery;
            break;
          case "challenge":
            // A challenge shows the multiplayer icon only when isMultiplayer is true; for example,
            // mode "challenge" with isMultiplayer false gives ic_challenge.
            modeIconRes = trainingIsMultiplayer ? DrawableIds.ic_multiplayer_jalrilia : DrawableIds.ic_challenge;
            break;
          case "interval_training":
            modeIconRes = DrawableIds.ic_interval;
            break;
          default:
            modeIconRes = DrawableIds.ic_discovery;
            break;
        }
      } else {
        modeIconRes = DrawableIds.ic_discovery;
      }
      // The chosen drawable id goes through Glide rather than setImageResource and is scaled to
      // fit inside the view.
      Glide.with(modeIconView.getContext()).load(modeIconRes).apply(new RequestOptions().centerInside()).into(modeIconView);

      // Both labels take their styling from the maximum heart rate alone.
      StringUtils.applyHeartRate(this.lineLabelA, heartRateMax);
      StringUtils.applyHeartRate(this.lineLabelB, heartRateMax);
      // completionPercent drives this progress bar and, further down, percentText.
      progressBar.setProgress(trainingCompletionPercent);

      TextView nameUser = this.nameUser;
      Log.e("JORDAN", "avant if");
      // nameUser changes only when a training value exists; otherwise it keeps its previous text.
      // With a training but no first session or no user, it is set to null.
      if (viewModelTrainingItemsGetValue != null) {
        Session nameSession = ViewDataBinding.getFromList(viewModelTrainingItemsGetValue.sessions, 0);
        String nameSessionUsername = nameSession != null && nameSession.user != null ? nameSession.user.username : null;
        Log.e("JORDAN", StringHelpers.newBuilderOf("dessus ").append(nameSessionUsername).append(" if").toString());
        nameUser.setText(nameSessionUsername);
        Log.e("JORDAN", "avant if");
      }

      TextView timeWithHour = this.timeWithHour;
      // createdAt is in seconds; widening it to long before multiplying by 1000 avoids int
      // overflow, since 3,000,000 seconds becomes 3,000,000,000 ms, beyond int's 2,147,483,647. A
      // missing session gives 0, and DateUtils formats date and time for the device's locale.
      timeWithHour.setText(DateUtils.formatDateTime(timeWithHour.getContext(), (long) sessionCreatedAt * 1000, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));

      TextView nameTraining = this.nameTraining;
      if (viewModelTrainingItemsGetValue != null) {
        // The exact name "Free ride" is replaced by the localized train_free_ride string, and
        // other names are shown as stored; a null training leaves the view as it was.
        if (!"Free ride".equals(viewModelTrainingItemsGetValue.name)) {
          nameTraining.setText(viewModelTrainingItemsGetValue.name);
        } else {
          nameTraining.setText(nameTraining.getContext().getString(R.string.train_free_ride));
        }
      }

      TextView percentText = this.percentText;
      // For example, 75 shows as "75%", and a missing training shows "0%".
      percentText.setText(trainingCompletionPercent + "%");

      TextView avgSpeedText = this.avgSpeedText;
      // String.valueOf prints the double without rounding, so 12.5 gives "12.5" and a missing
      // speed gives "0.0".
      avgSpeedText.setText(String.valueOf(speedAvg));

      // cadenceText gets powerAvg, powerText gets powerMax, heartRateText gets cadenceAvg and
      // speedText gets cadenceMax.
      StringUtils.setIntToTextView(cadenceText, powerAvg);
      StringUtils.setIntToTextView(powerText, powerMax);
      StringUtils.setIntToTextView(heartRateText, cadenceAvg);
      StringUtils.setIntToTextView(speedText, cadenceMax);
      // pathText shows the training's equipment model, or empty text when it is null.
      TextViewBindingAdapter.setText(pathText, trainingEquipmentModel);

      TextView speedMaxView = altitudeText;
      // altitudeText shows speedMax as printed by String.valueOf, for example "48.0", or "0.0"
      // without speed data.
      speedMaxView.setText(String.valueOf(speedMax));

      // duration3 and duration4 are cleared on every pass through this block.
      StringUtils.clearText(duration3);
      StringUtils.clearText(duration4);
      // For heightIcon2 the heart-rate styling comes from the maximum, while the text set right
      // after comes from the minimum.
      StringUtils.applyHeartRate(heightIcon2, heartRateMax);
      StringUtils.setIntToTextView(heightIcon2, heartRateMin);
      StringUtils.applyHeartRate(cylindersIcon2, heartRateMax);
      StringUtils.applyHeartRate(heartRateZoneText, heartRateMax);
      StringUtils.applyHeartRate(textView11, heartRateMax);
      // rowE gets both its styling and its text from the maximum heart rate.
      StringUtils.applyHeartRate(rowE, heartRateMax);
      StringUtils.setIntToTextView(rowE, heartRateMax);
      // The avatar URL is null when the first session or its user is missing.
      ImageBindings.setProfileAvatar(this.avatarView, userAvatarUrl);
    }
    // Only a full invalidate reaches this block, which happens in the constructor and on any later
    // invalidateAll call; it attaches the like click listener and the five text watchers.
    if ((dirtyFlags & 0x10000000L) != 0L) {
      this.likeButton.setOnClickListener(this.mCallback1);
      // Each watcher is added with null before-change, on-change and after-change callbacks, so
      // only the inverse listener reacts to edits; each call pairs one two-way view with its
      // listener.
      TextViewBindingAdapter.setTextWatcher(noteText, null, null, null, this.titleChangedListener);
      TextViewBindingAdapter.setTextWatcher(subtitleText, null, null, null, subtitleChangedListener);
      TextViewBindingAdapter.setTextWatcher(titleField, null, null, null, noteChangedListener);
      TextViewBindingAdapter.setTextWatcher(descText, null, null, null, this.tagChangedListener);
      TextViewBindingAdapter.setTextWatcher(tagField, null, null, null, descChangedListener);
    }
    // Redraws the like button whenever totalCount or isLoading changes: isLoading picks ic_liked
    // when true and ic_like otherwise, and the count is written the same way as on the comment
    // button.
    if ((dirtyFlags & 0x18010200L) != 0L) {
      Button likeButton = this.likeButton;
      int likeTextColor = ColorIds.textTitle;
      if (viewModelIsLoadingGetValue) {
        likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_liked, 0, 0, 0);
      } else {
        likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);
      }
      SpannableStringBuilder likeBuilder = new SpannableStringBuilder();
      StyleSpan likeSpan = new StyleSpan(1);
      int likeStart = likeBuilder.length();
      int likeColor = ContextCompat.getColor(likeButton.getContext(), likeTextColor);
      // The length is read as 0 before appendCount runs, as in the comment label, and a null
      // totalCount shows as 0 after safeUnbox.
      likeBuilder.setSpan(new ForegroundColorSpan(likeColor), likeBuilder.length(), StringUtils.appendCount(viewModelTotalCountGetValue, ' ', likeBuilder), 17);
      likeBuilder.setSpan(likeSpan, likeStart, likeBuilder.length(), 17);
      likeButton.setText(new SpannedString(likeBuilder));
    }
    // Applies the two opposite visibilities computed from lastUpdate.
    if ((dirtyFlags & 0x18000040L) != 0L) {
      this.privateGroup.setVisibility(viewModelLastUpdateGetValueViewVISIBLEViewGONE);
      this.publicGroup.setVisibility(viewModelLastUpdateGetValueViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x18000004L) != 0L) {
      ImageView statusIcon = this.statusIcon;
      // Only the exact text "public" hides statusIcon; any other value, null included, shows it.
      if ("public".equals(viewModelQueryTextGetValue)) {
        statusIcon.setVisibility(View.GONE);
      } else {
        statusIcon.setVisibility(View.VISIBLE);
      }
    }
    if ((dirtyFlags & 0x18000020L) != 0L) {
      // timeProgress follows rankCount, and the blocks after the ready group set the other bars
      // from pageIndex, pageCount, sortOrder and filterIndex.
      timeProgress.setProgress(viewModelRankCountGetValue);
    }
    // A single value drives every view in this list, so they show and hide together.
    if ((dirtyFlags & 0x18002000L) != 0L) {
      this.timeProgress.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.speedProgress.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.cadenceProgress.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.powerProgress.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.elevationProgress.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.rankLabel.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.genderText.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.materialText.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.durationValueText.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.distanceText.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.noteText.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.subtitleText.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.titleField.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.descText.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.tagField.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.altMaxText.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.powerMaxText.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.slopeMaxText.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.avgSlopeText.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.cadenceAvgText.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.heartRateContainer.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.cadenceContainer.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.rowA.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.rowB.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.rowC.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
      this.rowD.setVisibility(viewModelIsReadyGetValueViewVISIBLEViewGONE);
    }
    // Each of the four bars follows one Integer slot and shows 0 when the LiveData or its value is
    // null.
    if ((dirtyFlags & 0x18000002L) != 0L) {
      speedProgress.setProgress(viewModelPageIndexGetValue);
    }
    if ((dirtyFlags & 0x18000400L) != 0L) {
      cadenceProgress.setProgress(viewModelPageCountGetValue);
    }
    if ((dirtyFlags & 0x18000100L) != 0L) {
      powerProgress.setProgress(viewModelSortOrderGetValue);
    }
    if ((dirtyFlags & 0x18020000L) != 0L) {
      elevationProgress.setProgress(viewModelFilterIndexGetValue);
    }
    if ((dirtyFlags & 0x18001000L) != 0L) {
      // Each block from here writes one String slot into one view through the library's setText
      // adapter, which leaves the view untouched when the text already matches, so the cursor
      // stays put during two-way edits.
      TextViewBindingAdapter.setText(rankLabel, viewModelGenderTextGetValue);
    }
    if ((dirtyFlags & 0x18008000L) != 0L) {
      TextViewBindingAdapter.setText(genderText, viewModelAgeTextGetValue);
    }
    if ((dirtyFlags & 0x18100000L) != 0L) {
      TextViewBindingAdapter.setText(materialText, viewModelMaterialTextGetValue);
    }
    if ((dirtyFlags & 0x18800000L) != 0L) {
      TextViewBindingAdapter.setText(durationValueText, viewModelDurationTextGetValue);
    }
    if ((dirtyFlags & 0x18000001L) != 0L) {
      TextViewBindingAdapter.setText(distanceText, viewModelDistanceTextGetValue);
    }
    if ((dirtyFlags & 0x18004000L) != 0L) {
      // noteText, subtitleText, titleField, descText and tagField are the two-way views; their
      // setters here run again after a watcher writes back, which closes the loop.
      TextViewBindingAdapter.setText(noteText, viewModelSexLabelGetValue);
    }
    if ((dirtyFlags & 0x18000800L) != 0L) {
      TextViewBindingAdapter.setText(subtitleText, viewModelSubtitleTextGetValue);
    }
    if ((dirtyFlags & 0x18400000L) != 0L) {
      TextViewBindingAdapter.setText(titleField, viewModelLevelLabelGetValue);
    }
    if ((dirtyFlags & 0x18080000L) != 0L) {
      TextViewBindingAdapter.setText(descText, viewModelMaterialLabelGetValue);
    }
    if ((dirtyFlags & 0x18000010L) != 0L) {
      TextViewBindingAdapter.setText(tagField, viewModelDescTextGetValue);
    }
    if ((dirtyFlags & 0x18040000L) != 0L) {
      // Float slots go through setDecimalText, and a null value arrives as 0.0 after safeUnbox.
      StringUtils.setDecimalText(altMaxText, viewModelSpeedValueGetValue);
    }
    if ((dirtyFlags & 0x18200000L) != 0L) {
      StringUtils.setDecimalText(powerMaxText, viewModelDistanceValueGetValue);
    }
    // Runs for slot 25's own bit 0x2000000 or for either shared bit.
    if ((dirtyFlags & 0x1a000000L) != 0L) {
      StringUtils.setDecimalText(slopeMaxText, viewModelTimeValueGetValue);
    }
    if ((dirtyFlags & 0x18000008L) != 0L) {
      StringUtils.setDecimalText(avgSlopeText, viewModelHeightValueGetValue);
    }
    if ((dirtyFlags & 0x18000080L) != 0L) {
      StringUtils.setDecimalText(cadenceAvgText, viewModelPowerValueGetValue);
    }
  }

  // toggles the like state of the training and sends the matching request
  @Override
  public final void onItemClick(int callbackId, View callbackArg_0) {
    // Handles the click routed from mCallback1; callbackId and the view are not read, since
    // mCallback1 is the only callback built here.
    TrainingDetailsViewModel viewModel = this.mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      // isLoading serves as the liked flag here, and the same value picks ic_liked in
      // executeBindings; Boolean.TRUE.equals treats null as not liked.
      if (Boolean.TRUE.equals(viewModel.isLoading.getValue())) {
        MutableLiveData<Integer> totalCount = viewModel.getTotalCount();
        // Unboxing requires totalCount to hold a value, since a null Integer throws
        // NullPointerException here; for example, a count of 5 becomes 4 on unlike.
        totalCount.setValue(totalCount.getValue() - 1);
        viewModel.isLoading.setValue(Boolean.FALSE);
        // Count and flag are set before the request is launched, so the button redraws through
        // slots 9 and 16 without waiting for the request.
        DeleteLikeCoroutineKt.launchDeleteLike(viewModel);
      } else {
        MutableLiveData<Integer> totalCount = viewModel.getTotalCount();
        // For example, a count of 4 becomes 5 and the flag turns true before the update request
        // starts.
        totalCount.setValue(totalCount.getValue() + 1);
        viewModel.isLoading.setValue(Boolean.TRUE);
        UpdateLikeCoroutineKt.launchUpdateLike(viewModel);
      }
    }
  }
}
