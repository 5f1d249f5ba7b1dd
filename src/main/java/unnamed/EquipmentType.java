package unnamed;

/**
 * The five equipment types of the set-up screens; an "idType" code ("1" to "5") is the ordinal.
 * code is the type's picture, labelRes its name and titleRes the heading of its brand screen.
 */
public enum EquipmentType {
    NONE(0, 0, 0),
    HOME_TRAINER(R.drawable.splash_trainer, R.string.onboardingEquipment_homeTrainer, R.string.onboardingEquipment_homeTrainer),
    BIKE(R.drawable.splash_bike, R.string.onboardingEquipment_exerciseBike, R.string.onboardingEquipment_exerciseBike),
    TREADMILL(R.drawable.splash_treadmill, R.string.onboardingEquipment_treadmill, R.string.onboardingEquipment_treadmill),
    ELLIPTICAL(R.drawable.splash_elliptical, R.string.onboardingEquipment_crossTrainer, R.string.onboardingEquipment_crossTrainer),
    ROWING_MACHINE(R.drawable.splash_rowing, R.string.onboardingEquipment_rowingMachine, R.string.onboardingEquipment_rowingMachine);

    public final int code;
    public final int labelRes;
    public final int titleRes;

    EquipmentType(int code, int labelRes, int titleRes) {
        this.code = code;
        this.labelRes = labelRes;
        this.titleRes = titleRes;
    }
}
