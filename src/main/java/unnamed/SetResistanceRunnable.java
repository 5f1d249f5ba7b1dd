package unnamed;

import com.jalrilia.trainingapps.helper.fragment.RemoteControllerFragment;

/**
 * Shows on the remote controller a resistance (0..100) that the equipment reported: it becomes the
 * controller's resistance, and a change of 0 redraws the bars and the percent label from it.
 */
public final class SetResistanceRunnable implements Runnable {
    public final RemoteControllerFragment fragment;
    public final int resistance;

    public SetResistanceRunnable(RemoteControllerFragment fragment, int resistance) {
        this.fragment = fragment;
        this.resistance = resistance;
    }

    @Override
    public void run() {
        fragment.setResistance(resistance);
        fragment.adjustResistance(0f);
    }
}
