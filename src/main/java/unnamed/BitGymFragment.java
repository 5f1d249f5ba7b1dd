package unnamed;

import androidx.fragment.app.Fragment;

/** The camera preview of a BitGym profile, over the player. */
public class BitGymFragment extends Fragment {
    public Profile profile;
    public BitGymDevice device;

    public void setDevice(Profile profile, BitGymDevice device) {
        this.profile = profile;
        this.device = device;
    }
}
