package unnamed;

/**
 * An equipment that the camera preview (BitGymPreviewFragment) feeds with the motion it tracks;
 * the camera stand-in tracks none.
 */
public interface EquipmentBitGymDataInterface {
}
