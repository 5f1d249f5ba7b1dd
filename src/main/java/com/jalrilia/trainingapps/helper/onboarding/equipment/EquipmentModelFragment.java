/*
 * Shows the models of one equipment brand in three lists (interactive, classic and smart) and
 * stores the model chosen from them. onCreateView takes the fragment arguments as dataEquipment
 * and reads the brand's ListEquipmentModel from them. It then fills the header and image, sets up
 * the buttons for the current host, attaches an adapter to each list and reveals the sections that
 * have models. onEquipmentModelSelected writes the chosen model, the found device and two flags
 * into that same arguments Bundle, and showEquipmentFragment passes the Bundle to the host
 * activity to show EquipmentFragment. Both need onCreateView to have run first with arguments, or
 * the dataEquipment and v checks throw.
 */
package com.jalrilia.trainingapps.helper.onboarding.equipment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.api.helper.model.equipment.EquipmentModelV3;
import com.jalrilia.api.helper.model.equipment.ListEquipmentModel;
import com.jalrilia.trainingapps.equipment.helper.FoundDevice;
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity;
import com.jalrilia.trainingapps.helper.onboarding.OnboardingActivity;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import unnamed.ButtonClickListener;
import unnamed.MerchantLinkClickListener;
import unnamed.R;
import unnamed.EquipmentTypeParser;
import kotlin.jvm.internal.Intrinsics;
import unnamed.EquipmentListAdapter;
import unnamed.EquipmentType;
import unnamed.EquipmentListToggleListener;
import unnamed.AnimatedItem;
import unnamed.ViewIds;

/**
 * Works under two host activities, OnboardingActivity and ManageEquipmentActivity, and behaves
 * differently for each. Both hosts can receive the return to EquipmentFragment, but under
 * ManageEquipmentActivity the back and close buttons are hidden. All state lives in the three
 * public fields below, which onCreateView sets and the other methods read.
 */
public final class EquipmentModelFragment extends Fragment {
    /**
     * Holds the fragment's own arguments Bundle, assigned by reference, so the keys
     * onEquipmentModelSelected puts here change the arguments too. The same object is given to
     * every list adapter and passed to the host in showEquipmentFragment. It stays null when the
     * fragment has no arguments.
     */
    public Bundle dataEquipment;
    /**
     * Brand data read from the "equipmentBrand" argument. It supplies the brand name, the image
     * URL, the three model lists and the merchant link used in onCreateView.
     */
    public ListEquipmentModel listEquipmentModel;
    /**
     * Root view inflated in onCreateView. Every view lookup in this class goes through it, and any
     * read before inflation throws UninitializedPropertyAccessException.
     */
    public View v;

    /**
     * Static accessor that takes the fragment as a parameter. It fails rather than returning null
     * when the view has not been inflated yet.
     */
    public static final View getRootView(EquipmentModelFragment equipmentModelFragment) {
        View view = equipmentModelFragment.v;
        if (view != null) {
            return view;
        }
        // Throws UninitializedPropertyAccessException naming the property. The same failure style
        // is used for every unset field in this class.
        Intrinsics.throwUninitializedPropertyAccessException("v");
        // Never reached, because the call above throws. The statement only ends the branch for
        // Java's flow analysis, and the same pair recurs after every such check below.
        throw null;
    }

    /**
     * Forwards a back press to the host activity. If the fragment is not attached, getActivity
     * returns null and nothing happens.
     */
    public static final void goBack(EquipmentModelFragment equipmentModelFragment) {
        ComponentActivity activity = equipmentModelFragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Static route into showEquipmentFragment for code that holds a reference to the fragment.
     */
    public static final void openEquipmentFragment(EquipmentModelFragment equipmentModelFragment) {
        equipmentModelFragment.showEquipmentFragment();
    }

    /** Returns to the equipment screen of the hosting activity with the collected equipment data. */
    public final void showEquipmentFragment() {
        // The call has no effect when the fragment is detached or its host is neither of the two
        // activity types checked below.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof OnboardingActivity) {
                OnboardingActivity onboardingActivity = (OnboardingActivity) activity;
                // Both hosts receive the fully qualified EquipmentFragment class name plus the
                // shared Bundle, so every entry onEquipmentModelSelected stored goes to
                // showFragment with it.
                String name = EquipmentFragment.class.getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "EquipmentFragment::class.java.name");
                Bundle bundle = this.dataEquipment;
                // A null Bundle here means onCreateView never ran with arguments, and the call
                // throws before showFragment is reached.
                if (bundle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataEquipment");
                    throw null;
                }
                onboardingActivity.showFragment(name, bundle);
            } else if (activity instanceof ManageEquipmentActivity) {
                // Same steps as the onboarding branch, but for the equipment-management host.
                ManageEquipmentActivity manageEquipmentActivity = (ManageEquipmentActivity) activity;
                String name = EquipmentFragment.class.getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "EquipmentFragment::class.java.name");
                Bundle bundle = this.dataEquipment;
                if (bundle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataEquipment");
                    throw null;
                }
                manageEquipmentActivity.showFragment(name, bundle);
            }
        }
    }

    /**
     * Stores a chosen model and its found device in dataEquipment, then returns to the equipment
     * screen. Before foundDevice is stored, its deviceType is derived from the idType argument.
     * Both parameters must be non-null, or checkParameterIsNotNull throws before anything is
     * written.
     */
    public final void onEquipmentModelSelected(FoundDevice foundDevice, EquipmentModelV3 equipmentModel) {
        Intrinsics.checkParameterIsNotNull(foundDevice, "foundDevice");
        Intrinsics.checkParameterIsNotNull(equipmentModel, "equipmentModel");
        // Requires an earlier onCreateView with arguments. Otherwise this throws before any key is
        // written, so this call never leaves the Bundle partly updated.
        Bundle bundle = this.dataEquipment;
        if (bundle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataEquipment");
            throw null;
        }
        // Maps the machine type id to the device type code
        String string = bundle.getString("idType", "0");
        int deviceType;
        if (string != null) {
            // Worked example: "1" and "2" both give 105, "3" gives 106, "4" gives 107 and "5"
            // gives 108. Any other text, such as "6", gives 0.
            switch (string) {
                case "1":
                    deviceType = 105;
                    break;
                case "2":
                    deviceType = 105;
                    break;
                case "3":
                    deviceType = 106;
                    break;
                case "4":
                    deviceType = 107;
                    break;
                case "5":
                    deviceType = 108;
                    break;
                default:
                    deviceType = 0;
                    break;
            }
        } else {
            deviceType = 0;
        }
        // The type is set on the device object before the object is put into the Bundle below, so
        // the stored FoundDevice already carries it.
        foundDevice.deviceType = deviceType;
        Bundle bundle2 = this.dataEquipment;
        if (bundle2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataEquipment");
            throw null;
        }
        // The four puts use fixed keys: equipmentModel, deviceIsFound?, foundDevice and reload. A
        // reader must use these exact strings, including the question mark. A repeated selection
        // overwrites the earlier values under the same keys.
        bundle2.putParcelable("equipmentModel", equipmentModel);
        Bundle bundle3 = this.dataEquipment;
        if (bundle3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataEquipment");
            throw null;
        }
        // deviceIsFound? is set to true on every call; this method never writes false.
        bundle3.putBoolean("deviceIsFound?", true);
        Bundle bundle4 = this.dataEquipment;
        if (bundle4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataEquipment");
            throw null;
        }
        bundle4.putParcelable("foundDevice", foundDevice);
        Bundle bundle5 = this.dataEquipment;
        if (bundle5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataEquipment");
            throw null;
        }
        // reload is also set to true before navigation. Nothing in this class resets either flag,
        // so both stay true in the arguments afterwards.
        bundle5.putBoolean("reload", true);
        // Navigation comes last, so the host receives the Bundle with all four entries already in
        // place.
        showEquipmentFragment();
    }

    /**
     * Builds the screen in one pass. It inflates the layout, reads the arguments, fills the header
     * and image, adapts the buttons to the host, attaches adapters to three lists, reveals the
     * sections that have models and shows the merchant link when one is present. Each field read
     * is null-checked, and a failed check throws instead of returning a partly filled view.
     */
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Throws if the inflater is null. The container and the saved state are not checked, and
        // the saved state is not read at all.
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container, so the view must not get a parent here.
        View inflate = layoutInflater.inflate(R.layout.onboarding_fragment_equipment_model, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou\u2026_model, container, false)");
        // Assigned before anything else, so every later lookup and the static getRootView see the
        // inflated view.
        this.v = inflate;
        // Without arguments, dataEquipment and listEquipmentModel both stay null, and the first
        // later read of dataEquipment throws. Arguments are therefore required for this screen to
        // build.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.dataEquipment = arguments;
            // The "equipmentBrand" entry must exist; a missing one makes throwNpe raise a
            // null-pointer exception. A Parcelable of another type fails the cast with
            // ClassCastException.
            Parcelable parcelable = arguments.getParcelable("equipmentBrand");
            if (parcelable == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.listEquipmentModel = (ListEquipmentModel) parcelable;
        }
        View view = this.v;
        if (view != null) {
            // In the header, the equipment type label comes from the idType argument and the brand
            // name from listEquipmentModel.
            TextView textView = (TextView) view.findViewById(ViewIds.onboardingEquipmentModelTypeEquipmentTextView);
            Intrinsics.checkExpressionValueIsNotNull(textView, "v.onboardingEquipmentModelTypeEquipmentTextView");
            Resources resources = getResources();
            Bundle bundle2 = this.dataEquipment;
            if (bundle2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataEquipment");
                throw null;
            }
            // Unlike onEquipmentModelSelected, no default is passed here, so a missing idType
            // reaches EquipmentTypeParser.parse as null. The parser's result must be non-null, or
            // the check below throws.
            EquipmentType equipmentType = EquipmentTypeParser.parse(bundle2.getString("idType"));
            Intrinsics.checkExpressionValueIsNotNull(equipmentType, "ProfileConfiguratorTypeP\u2026stants.KEY_TYPE_MACHINE))");
            // labelRes must be a valid string resource id, or getString throws
            // Resources.NotFoundException.
            textView.setText(resources.getString(equipmentType.labelRes));
            View view2 = this.v;
            if (view2 != null) {
                TextView textView2 = (TextView) view2.findViewById(ViewIds.onboardingEquipmentModelBrandNameTextView);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "v.onboardingEquipmentModelBrandNameTextView");
                ListEquipmentModel listEquipmentModel2 = this.listEquipmentModel;
                if (listEquipmentModel2 != null) {
                    // brandName is shown as given; a null value leaves the TextView empty.
                    textView2.setText(listEquipmentModel2.brandName);
                    // getContext is null when the fragment is detached. In that case the code does
                    // not skip the image; it ends in throwNpe further down.
                    Context context = getContext();
                    if (context != null) {
                        // Glide loads imageUrl asynchronously into the header ImageView. How a
                        // null or unreachable URL is shown is left to Glide.
                        RequestManager imageLoader = Glide.with(context);
                        ListEquipmentModel listEquipmentModel3 = this.listEquipmentModel;
                        if (listEquipmentModel3 != null) {
                            RequestBuilder<?> requestBuilder = imageLoader.load(listEquipmentModel3.imageUrl);
                            View view3 = this.v;
                            if (view3 != null) {
                                // into() binds the request to this ImageView, so Glide replaces
                                // any earlier request made for the same view.
                                requestBuilder.into((ImageView) view3.findViewById(ViewIds.onboardingEquipmentModelImageView));
                                View view4 = this.v;
                                // The back button gets ButtonClickListener index 0 and the close
                                // button index 1, each bound to this fragment. Which action each
                                // index runs is decided inside ButtonClickListener.
                                if (view4 != null) {
                                    ((Button) view4.findViewById(ViewIds.onboardingEquipmentModelBackButton)).setOnClickListener(new ButtonClickListener(0, this));
                                    View view5 = this.v;
                                    if (view5 != null) {
                                        ((Button) view5.findViewById(ViewIds.onboardingEquipmentModelCloseButton)).setOnClickListener(new ButtonClickListener(1, this));
                                        // When the activity is null or is any host other than
                                        // ManageEquipmentActivity, both buttons stay visible with
                                        // their listeners.
                                        FragmentActivity activity = getActivity();
                                        if (!(activity == null || !(activity instanceof ManageEquipmentActivity))) {
                                            View view6 = this.v;
                                            if (view6 != null) {
                                                Button button = (Button) view6.findViewById(ViewIds.onboardingEquipmentModelCloseButton);
                                                Intrinsics.checkExpressionValueIsNotNull(button, "v.onboardingEquipmentModelCloseButton");
                                                // Gone, not invisible, so the hidden buttons also take no
                                                // layout space.
                                                button.setVisibility(View.GONE);
                                                // The back button is hidden in the same case, so
                                                // under ManageEquipmentActivity neither button can
                                                // be tapped even though listeners were attached
                                                // above.
                                                View view7 = this.v;
                                                if (view7 != null) {
                                                    Button button2 = (Button) view7.findViewById(ViewIds.onboardingEquipmentModelBackButton);
                                                    Intrinsics.checkExpressionValueIsNotNull(button2, "v.onboardingEquipmentModelBackButton");
                                                    button2.setVisibility(View.GONE);
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("v");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                                throw null;
                                            }
                                        }
                                        View view8 = this.v;
                                        if (view8 != null) {
                                            // The model lists come ready in the arguments and are
                                            // not fetched here, so the loading indicator is set to
                                            // GONE before the lists are set up.
                                            ProgressBar progressBar = (ProgressBar) view8.findViewById(ViewIds.onboardingEquipmentLoadingModelProgressBar);
                                            Intrinsics.checkExpressionValueIsNotNull(progressBar, "v.onboardingEquipmentLoadingModelProgressBar");
                                            progressBar.setVisibility(View.GONE);
                                            View view9 = this.v;
                                            if (view9 != null) {
                                                ProgressBar progressBar2 = (ProgressBar) view9.findViewById(ViewIds.onboardingEquipmentLoadingModelProgressBar);
                                                Intrinsics.checkExpressionValueIsNotNull(progressBar2, "v.onboardingEquipmentLoadingModelProgressBar");
                                                progressBar2.setVisibility(View.GONE);
                                                View view10 = this.v;
                                                if (view10 != null) {
                                                    // Each of the three RecyclerViews gets a vertical
                                                    // LinearLayoutManager and an EquipmentListAdapter
                                                    // over one model list. All three adapters receive
                                                    // the same dataEquipment Bundle object.
                                                    RecyclerView recyclerView = (RecyclerView) view10.findViewById(ViewIds.onboardingEquipmentModelListInteractiveRecyclerView);
                                                    Context context2 = recyclerView.getContext();
                                                    recyclerView.setLayoutManager(new LinearLayoutManager(context2));
                                                    ListEquipmentModel listEquipmentModel4 = this.listEquipmentModel;
                                                    if (listEquipmentModel4 != null) {
                                                        List<EquipmentModelV3> list = listEquipmentModel4.interactiveModels;
                                                        Bundle bundle3 = this.dataEquipment;
                                                        if (bundle3 != null) {
                                                            // Adapters are attached whether or not their list is
                                                            // empty. An empty list gives an adapter with no
                                                            // rows, and its section keeps the visibility
                                                            // declared in the layout.
                                                            recyclerView.setAdapter(new EquipmentListAdapter(list, bundle3));
                                                            View view11 = this.v;
                                                            if (view11 != null) {
                                                                // Classic models go into the list view whose id says
                                                                // NoInteractive.
                                                                RecyclerView recyclerView2 = (RecyclerView) view11.findViewById(ViewIds.onboardingEquipmentModelListNoInteractiveRecyclerView);
                                                                Context context3 = recyclerView2.getContext();
                                                                recyclerView2.setLayoutManager(new LinearLayoutManager(context3));
                                                                ListEquipmentModel listEquipmentModel5 = this.listEquipmentModel;
                                                                if (listEquipmentModel5 != null) {
                                                                    List<EquipmentModelV3> list2 = listEquipmentModel5.classicModels;
                                                                    Bundle bundle4 = this.dataEquipment;
                                                                    if (bundle4 != null) {
                                                                        recyclerView2.setAdapter(new EquipmentListAdapter(list2, bundle4));
                                                                        View view12 = this.v;
                                                                        if (view12 != null) {
                                                                            // Smart models go into the third list view.
                                                                            RecyclerView recyclerView3 = (RecyclerView) view12.findViewById(ViewIds.onboardingEquipmentModelListSmartRecyclerView);
                                                                            Context context4 = recyclerView3.getContext();
                                                                            recyclerView3.setLayoutManager(new LinearLayoutManager(context4));
                                                                            ListEquipmentModel listEquipmentModel6 = this.listEquipmentModel;
                                                                            if (listEquipmentModel6 != null) {
                                                                                List<EquipmentModelV3> list3 = listEquipmentModel6.smartModels;
                                                                                Bundle bundle5 = this.dataEquipment;
                                                                                if (bundle5 != null) {
                                                                                    recyclerView3.setAdapter(new EquipmentListAdapter(list3, bundle5));
                                                                                    ListEquipmentModel listEquipmentModel7 = this.listEquipmentModel;
                                                                                    if (listEquipmentModel7 != null) {
                                                                                        // The interactive section is set up only when it has
                                                                                        // models: its toggle gets a listener, and the list
                                                                                        // and the toggle are forced to VISIBLE. When the
                                                                                        // list is empty, neither view is touched, so both
                                                                                        // keep the visibility the layout declares.
                                                                                        if (!listEquipmentModel7.interactiveModels.isEmpty()) {
                                                                                            View view13 = this.v;
                                                                                            if (view13 != null) {
                                                                                                ToggleButton toggleButton = (ToggleButton) view13.findViewById(ViewIds.onboardingEquipmentModelShowListInteractiveButton);
                                                                                                View view14 = this.v;
                                                                                                if (view14 != null) {
                                                                                                    RecyclerView recyclerView4 = (RecyclerView) view14.findViewById(ViewIds.onboardingEquipmentModelListInteractiveRecyclerView);
                                                                                                    Intrinsics.checkExpressionValueIsNotNull(recyclerView4, "v.onboardingEquipmentMod\u2026stInteractiveRecyclerView");
                                                                                                    // Only this section builds an AnimatedItem, from its
                                                                                                    // toggle, its list and a false flag. The classic and
                                                                                                    // smart sections do not, and the instance is not
                                                                                                    // stored in a field.
                                                                                                    new AnimatedItem(toggleButton, recyclerView4, false);
                                                                                                    View view15 = this.v;
                                                                                                    if (view15 != null) {
                                                                                                        ((ToggleButton) view15.findViewById(ViewIds.onboardingEquipmentModelShowListInteractiveButton)).setOnCheckedChangeListener(new EquipmentListToggleListener(0, 10, this));
                                                                                                        // Each toggle listener gets a section index, the
                                                                                                        // value 10 and this fragment. Interactive uses index
                                                                                                        // 0, classic 1 and smart 2.
                                                                                                        View view16 = this.v;
                                                                                                        if (view16 != null) {
                                                                                                            RecyclerView recyclerView5 = (RecyclerView) view16.findViewById(ViewIds.onboardingEquipmentModelListInteractiveRecyclerView);
                                                                                                            Intrinsics.checkExpressionValueIsNotNull(recyclerView5, "v.onboardingEquipmentMod\u2026stInteractiveRecyclerView");
                                                                                                            recyclerView5.setVisibility(View.VISIBLE);
                                                                                                            View view17 = this.v;
                                                                                                            if (view17 != null) {
                                                                                                                ToggleButton toggleButton2 = (ToggleButton) view17.findViewById(ViewIds.onboardingEquipmentModelShowListInteractiveButton);
                                                                                                                Intrinsics.checkExpressionValueIsNotNull(toggleButton2, "v.onboardingEquipmentMod\u2026ShowListInteractiveButton");
                                                                                                                toggleButton2.setVisibility(View.VISIBLE);
                                                                                                                ListEquipmentModel listEquipmentModel8 = this.listEquipmentModel;
                                                                                                                if (listEquipmentModel8 != null) {
                                                                                                                    // Writes the category "Interactive" onto each model
                                                                                                                    // object in this list, changing the objects in
                                                                                                                    // place. The classic and smart sections repeat this
                                                                                                                    // with "Classic" and "Smart".
                                                                                                                    for (EquipmentModelV3 equipmentModelV3 : listEquipmentModel8.interactiveModels) {
                                                                                                                        equipmentModelV3.category = "Interactive";
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("listEquipmentModel");
                                                                                                                    throw null;
                                                                                                                }
                                                                                                            } else {
                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                                throw null;
                                                                                                            }
                                                                                                        } else {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                            throw null;
                                                                                                        }
                                                                                                    } else {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                        throw null;
                                                                                                    }
                                                                                                } else {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                    throw null;
                                                                                                }
                                                                                            } else {
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                throw null;
                                                                                            }
                                                                                        }
                                                                                        ListEquipmentModel listEquipmentModel9 = this.listEquipmentModel;
                                                                                        if (listEquipmentModel9 != null) {
                                                                                            // The classic section repeats the interactive steps
                                                                                            // with index 1 but builds no AnimatedItem. An empty
                                                                                            // classic list leaves its toggle and list untouched.
                                                                                            if (!listEquipmentModel9.classicModels.isEmpty()) {
                                                                                                View view18 = this.v;
                                                                                                if (view18 != null) {
                                                                                                    ((ToggleButton) view18.findViewById(ViewIds.onboardingEquipmentModelShowListNoInteractiveButton)).setOnCheckedChangeListener(new EquipmentListToggleListener(1, 10, this));
                                                                                                    View view19 = this.v;
                                                                                                    if (view19 != null) {
                                                                                                        RecyclerView recyclerView6 = (RecyclerView) view19.findViewById(ViewIds.onboardingEquipmentModelListNoInteractiveRecyclerView);
                                                                                                        Intrinsics.checkExpressionValueIsNotNull(recyclerView6, "v.onboardingEquipmentMod\u2026NoInteractiveRecyclerView");
                                                                                                        recyclerView6.setVisibility(View.VISIBLE);
                                                                                                        View view20 = this.v;
                                                                                                        if (view20 != null) {
                                                                                                            ToggleButton toggleButton4 = (ToggleButton) view20.findViewById(ViewIds.onboardingEquipmentModelShowListNoInteractiveButton);
                                                                                                            Intrinsics.checkExpressionValueIsNotNull(toggleButton4, "v.onboardingEquipmentMod\u2026owListNoInteractiveButton");
                                                                                                            toggleButton4.setVisibility(View.VISIBLE);
                                                                                                            ListEquipmentModel listEquipmentModel10 = this.listEquipmentModel;
                                                                                                            if (listEquipmentModel10 != null) {
                                                                                                                // Each classic model object is tagged "Classic" in
                                                                                                                // place.
                                                                                                                for (EquipmentModelV3 equipmentModelV32 : listEquipmentModel10.classicModels) {
                                                                                                                    equipmentModelV32.category = "Classic";
                                                                                                                }
                                                                                                            } else {
                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("listEquipmentModel");
                                                                                                                throw null;
                                                                                                            }
                                                                                                        } else {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                            throw null;
                                                                                                        }
                                                                                                    } else {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                        throw null;
                                                                                                    }
                                                                                                } else {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                    throw null;
                                                                                                }
                                                                                            }
                                                                                            ListEquipmentModel listEquipmentModel11 = this.listEquipmentModel;
                                                                                            if (listEquipmentModel11 != null) {
                                                                                                // The smart section follows the same pattern with
                                                                                                // index 2 and is skipped entirely when smartModels
                                                                                                // is empty.
                                                                                                if (!listEquipmentModel11.smartModels.isEmpty()) {
                                                                                                    View view21 = this.v;
                                                                                                    if (view21 != null) {
                                                                                                        ((ToggleButton) view21.findViewById(ViewIds.onboardingEquipmentModelShowListSmartButton)).setOnCheckedChangeListener(new EquipmentListToggleListener(2, 10, this));
                                                                                                        View view22 = this.v;
                                                                                                        if (view22 != null) {
                                                                                                            RecyclerView recyclerView7 = (RecyclerView) view22.findViewById(ViewIds.onboardingEquipmentModelListSmartRecyclerView);
                                                                                                            Intrinsics.checkExpressionValueIsNotNull(recyclerView7, "v.onboardingEquipmentModelListSmartRecyclerView");
                                                                                                            recyclerView7.setVisibility(View.VISIBLE);
                                                                                                            View view23 = this.v;
                                                                                                            if (view23 != null) {
                                                                                                                ToggleButton toggleButton6 = (ToggleButton) view23.findViewById(ViewIds.onboardingEquipmentModelShowListSmartButton);
                                                                                                                Intrinsics.checkExpressionValueIsNotNull(toggleButton6, "v.onboardingEquipmentModelShowListSmartButton");
                                                                                                                toggleButton6.setVisibility(View.VISIBLE);
                                                                                                                ListEquipmentModel listEquipmentModel12 = this.listEquipmentModel;
                                                                                                                if (listEquipmentModel12 != null) {
                                                                                                                    // Each smart model object is tagged "Smart" in
                                                                                                                    // place.
                                                                                                                    for (EquipmentModelV3 equipmentModelV33 : listEquipmentModel12.smartModels) {
                                                                                                                        equipmentModelV33.category = "Smart";
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("listEquipmentModel");
                                                                                                                    throw null;
                                                                                                                }
                                                                                                            } else {
                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                                throw null;
                                                                                                            }
                                                                                                        } else {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                            throw null;
                                                                                                        }
                                                                                                    } else {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                        throw null;
                                                                                                    }
                                                                                                }
                                                                                                ListEquipmentModel listEquipmentModel13 = this.listEquipmentModel;
                                                                                                if (listEquipmentModel13 != null) {
                                                                                                    String str = listEquipmentModel13.merchantLink;
                                                                                                    // The link view is shown only when merchantLink is
                                                                                                    // non-null and is not the literal string "null", so
                                                                                                    // a link stored as that text counts as absent.
                                                                                                    // Otherwise the view keeps its layout visibility and
                                                                                                    // gets no listener.
                                                                                                    if (str != null && !Intrinsics.areEqual(str, "null")) {
                                                                                                        View view24 = this.v;
                                                                                                        if (view24 != null) {
                                                                                                            TextView textView3 = (TextView) view24.findViewById(ViewIds.onboardingEquipmentModelLienMarchandTextView);
                                                                                                            Intrinsics.checkExpressionValueIsNotNull(textView3, "v.onboardingEquipmentModelLienMarchandTextView");
                                                                                                            textView3.setVisibility(View.VISIBLE);
                                                                                                            // The click listener is bound to this fragment; what
                                                                                                            // a click opens is decided in
                                                                                                            // MerchantLinkClickListener.
                                                                                                            View view25 = this.v;
                                                                                                            if (view25 != null) {
                                                                                                                ((TextView) view25.findViewById(ViewIds.onboardingEquipmentModelLienMarchandTextView)).setOnClickListener(new MerchantLinkClickListener(this));
                                                                                                            } else {
                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                                throw null;
                                                                                                            }
                                                                                                        } else {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                            throw null;
                                                                                                        }
                                                                                                    }
                                                                                                    // Normal exit: the filled root view is returned so
                                                                                                    // the fragment manager can attach it.
                                                                                                    View view26 = this.v;
                                                                                                    if (view26 != null) {
                                                                                                        return view26;
                                                                                                    }
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                                                    throw null;
                                                                                                }
                                                                                                // From here down, each throw pairs with one null
                                                                                                // check above, innermost first. This one pairs with
                                                                                                // the listEquipmentModel check before the merchant
                                                                                                // link; the next three pair with the checks before
                                                                                                // the smart, classic and interactive sections. Every
                                                                                                // branch above either returns or throws, so each of
                                                                                                // these throws runs only when its own check failed.
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("listEquipmentModel");
                                                                                                throw null;
                                                                                            }
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("listEquipmentModel");
                                                                                            throw null;
                                                                                        }
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("listEquipmentModel");
                                                                                        throw null;
                                                                                    }
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("listEquipmentModel");
                                                                                    throw null;
                                                                                }
                                                                                // Pairs with the dataEquipment check before the
                                                                                // smart adapter. The throws that follow walk outward
                                                                                // through the smart, classic and interactive list
                                                                                // setup, alternating between listEquipmentModel, v
                                                                                // and dataEquipment.
                                                                                Intrinsics.throwUninitializedPropertyAccessException("dataEquipment");
                                                                                throw null;
                                                                            }
                                                                            Intrinsics.throwUninitializedPropertyAccessException("listEquipmentModel");
                                                                            throw null;
                                                                        }
                                                                        Intrinsics.throwUninitializedPropertyAccessException("v");
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("dataEquipment");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("listEquipmentModel");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("dataEquipment");
                                                        throw null;
                                                    }
                                                    // Pairs with the listEquipmentModel check before the
                                                    // interactive adapter. The throws after it answer
                                                    // the root view lookups for the interactive list
                                                    // view, the loading indicator and the close button.
                                                    Intrinsics.throwUninitializedPropertyAccessException("listEquipmentModel");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("v");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("v");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("v");
                                    throw null;
                                }
                                // Pairs with the root view check before the back button listener.
                                // The next two pair with the image view lookup and with the
                                // listEquipmentModel read for the Glide request.
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("listEquipmentModel");
                        throw null;
                    }
                    // Reached when getContext returned null, meaning the fragment is detached.
                    // Unlike the field checks, this throws through throwNpe rather than naming a
                    // property.
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Pairs with the listEquipmentModel check before the brand name is set. The last
                // two throws pair with the root view checks for the brand and type labels.
                Intrinsics.throwUninitializedPropertyAccessException("listEquipmentModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("v");
            throw null;
        }
        // Pairs with the outermost root view check, made before the type label is filled.
        Intrinsics.throwUninitializedPropertyAccessException("v");
        throw null;
    }

    /**
     * Adds nothing to Fragment's own behavior. The next onCreateView reassigns v and, when
     * arguments exist, rereads dataEquipment and listEquipmentModel.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }
}
