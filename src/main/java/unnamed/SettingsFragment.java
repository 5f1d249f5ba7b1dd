package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The older player's settings page: the equipment's resistance while it can be changed. */
public class SettingsFragment extends Fragment {
    public SettingsController controller;
    /** Set when the training starts: the page's open modal closes. */
    public boolean dismissModal;
    TextView resistanceText;
    View modal;
    int resistance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        resistanceText = new TextView(inflater.getContext());
        setResistance(resistance);
        return resistanceText;
    }

    public void setResistance(int value) {
        resistance = value;
        if (resistanceText != null) {
            resistanceText.setText(String.valueOf(value));
        }
    }

    public void setBottomMargin(int bottom, int top) {
        if (resistanceText != null) {
            resistanceText.setPadding(0, top, 0, bottom);
        }
    }
}
