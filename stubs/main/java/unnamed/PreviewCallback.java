package unnamed;

/**
 * Stand-in for the BitGym camera library's preview callback, which the set-up's camera step
 * (EquipmentBitgymFragment) hands to the preview; the stand-in preview reports nothing to it.
 */
public class PreviewCallback {
}
