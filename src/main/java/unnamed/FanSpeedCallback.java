/*
 * Completion callback for a fan-speed command that only logs success; the treadmill passed to the
 * constructor is not kept.
 */
package unnamed;

import android.util.Log;

import com.cynovia.domyos.DCCompletionBlock;
import com.cynovia.domyos.DCEquipment;

public class FanSpeedCallback implements DCCompletionBlock {
    public FanSpeedCallback(DomyosTreadmill treadmilController) {
    }

    @Override
    public void completed(DCEquipment dcEquipment) {
        Log.d("FAN", "speed fan success");
    }
}
