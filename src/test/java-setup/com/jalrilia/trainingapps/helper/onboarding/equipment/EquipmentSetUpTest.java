package com.jalrilia.trainingapps.helper.onboarding.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrilia.api.helper.model.equipment.EquipmentModelV3;
import com.jalrilia.trainingapps.helper.ManageEquipmentActivity;
import com.jalrilia.trainingapps.helper.R;
import com.jalrilia.trainingapps.helper.StartCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Equipment set-up as ManageEquipmentActivity runs it after the app's start: type, brand from the
 * stub back-end's catalogue, model, discovery. Parked until the start cycle compiles.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentSetUpTest {
    private BackendServer backend;

    @Before
    public void startApp() throws Exception {
        backend = BackendServer.start();
        backend.pointAppAtThisServer();
        StartCommand.resetProcess();
        StartCommand.saveSession(backend, "alice@example.com", "alice-pass");
        StartCommand.launch();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static RecyclerView list(ManageEquipmentActivity activity, int id) {
        return activity.currentFragment.requireView().findViewById(id);
    }

    @Test
    public void typeBrandAndModelLeadToTheDiscoveryOfThatModel() throws Exception {
        ManageEquipmentActivity activity = Robolectric.buildActivity(ManageEquipmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View type = activity.currentFragment.requireView();
        type.findViewById(R.id.onboardingEquipmentTreadmillImageButton).performClick();
        type.findViewById(R.id.onboardingEquipmentStartButton).performClick();

        // the catalogue's treadmill brands for the protocols the configuration allows
        waitFor(() -> activity.currentFragment instanceof EquipmentBrandFragment && activity.currentFragment.getView() != null
                && list(activity, R.id.onboardingEquipmentBrandListRecyclerView).getChildCount() > 0);
        RecyclerView brands = list(activity, R.id.onboardingEquipmentBrandListRecyclerView);
        assertEquals(1, brands.getAdapter().getItemCount());
        View brand = brands.getChildAt(0);
        assertEquals("Stridewell", ((TextView) brand.findViewById(R.id.onboardingEquipment_cellBrandTextView)).getText().toString());
        brand.findViewById(R.id.onboardingEquipment_cell_brand).performClick();

        waitFor(() -> activity.currentFragment instanceof EquipmentModelFragment && activity.currentFragment.getView() != null
                && list(activity, R.id.onboardingEquipmentModelListInteractiveRecyclerView).getChildCount() > 0);
        list(activity, R.id.onboardingEquipmentModelListInteractiveRecyclerView).getChildAt(0).performClick();

        waitFor(() -> activity.currentFragment instanceof EquipmentDiscoveryFragment);
        EquipmentModelV3 model = activity.currentFragment.requireArguments().getParcelable("equipmentModel");
        assertEquals("Stridewell T5", model.name);
        assertEquals("3", activity.currentFragment.requireArguments().getString("idType"));
    }
}
