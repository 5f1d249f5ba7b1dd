package unnamed;

import android.util.Log;

import com.cynovia.domyos.DCCompletionBlockWithError;
import com.cynovia.domyos.DCEquipment;
import com.cynovia.domyos.DCError;

/**
 * Error callback for a fan speed command. It only logs the failure and ignores the controller
 * passed in.
 */
public class FanSpeedErrorCallback implements DCCompletionBlockWithError {
    public FanSpeedErrorCallback(DomyosTreadmill treadmillController) {
    }

    @Override
    public void completedWithError(DCEquipment dcEquipment, DCError dcError) {
        Log.e("FAN", "speed fan error " + dcError.getDescription());
    }
}
