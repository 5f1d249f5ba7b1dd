/*
 * Keeps one shared manager that turns the stored current profile and its equipment entries into
 * live device objects, connects them and relays their events to a single UI listener. initialize
 * must run first: it stores a weak context, a permission helper and the two database accessors,
 * then loadPreferences reads the current profile id and, through loadProfile, copies the profile's
 * difficulty, grade limit and simulation flag into fields. connect builds a primary device from
 * each primary-marked entry and fills three extra slots (heart rate, cadence, power) from the
 * rest, wires every device to a listener from attachEquipmentListener and starts its connection;
 * disable releases them again. Samples from the devices are written into the shared statistics
 * singleton, where override flags decide whether the primary device or an extra sensor supplies
 * pulse, cadence and power. applySlope, applySpeed and the resistance methods send values back to
 * the primary device.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.trainingapps.helper.preference.UserPreferences;
import com.ralrevio.connector.conn.connections.params.ConnectionParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * All state sits in public fields that callers may read and write directly. The methods assume
 * initialize has run, so that contextRef, profileRepository and equipmentRepository are set;
 * several of them also assume a primary device exists.
 */
public class ProfileManager {

    /**
     * The same object that connect and initialize return, so calls on the manager can be chained
     * on one shared instance.
     */
    public static ProfileManager instance;

    /**
     * Created lazily on the first call with no arguments, so the new object has no context,
     * repositories or permission helper until initialize is called on it.
     */
    public static ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    /**
     * Built in initialize from the context cast to an Activity. connect only runs its permission
     * gates when this is non-null, so with no helper a device that needs location or camera access
     * still connects.
     */
    public PermissionRequester permissionChecker;

    /**
     * Each device slot is paired with the database entry it was built from; disable clears both
     * halves of every pair, and getAdditionalEntries reads the three extra entries.
     */
    public Equipment powerEquipment;
    public Equipment primaryEquipment, secondaryEquipment, tertiaryEquipment;
    public JalriliaEquipment primaryEntry, secondaryEntry, tertiaryEntry, powerEntry;
    /**
     * Only set for equipment type 6. That case leaves primaryEquipment null, so the shared setup
     * and connect block after the switch is skipped and this detector opens its own link instead.
     */
    public DeviceTypeDetector trainer;

    public EquipmentDao equipmentRepository;
    public ProfileDao profileRepository;

    // ui callback
    public ProfileListener profileListener;

    /**
     * -1 means no profile is chosen; getProfile passes the value straight to the repository, which
     * yields null for it.
     */
    public long profileId = -1; // current profile id, saved in preferences
    /**
     * Guards connect and disable so each does its work once per cycle: connect sets it before
     * building devices, disable clears it before releasing them.
     */
    public boolean enabled;
    /**
     * Set only by the primary device's onPaused callback; nothing in this class sets it back to
     * false.
     */
    public boolean paused;

    public WeakReference<Context> contextRef;

    /**
     * Offset added to the slope sent to the primary device, and, cast to int, the resistance level
     * given to it; setDifficultyRate also stores it in the profile row.
     */
    public float difficultyRate = 0f;
    /**
     * Last slope handed to the device. On a climb it may rise by at most resistanceChangeRate per
     * applySlope call, while a drop is taken at once.
     */
    public float smoothedSlope = 0f;
    /**
     * Read from preferences with a default of 2; a value of 0 turns smoothing off so every slope
     * is passed through unchanged.
     */
    public float resistanceChangeRate = 0f;

    /**
     * Always set to the same constant by loadProfile; applyUserBodyData copies its slope bounds to
     * the primary device and needs it non-null.
     */
    public Equipment.BikeType bikeType;
    /**
     * Copied from the profile in loadProfile and handed to the primary device by
     * applyUserBodyData; -1 until a profile is loaded.
     */
    public float gradeLimit = -1f;

    public boolean simulation = true;

    public ApplicationParams settings = ApplicationParams.getInstance();

    /**
     * Starts at -1 so the first call to setPercentComplete with any real percentage is always
     * forwarded.
     */
    public int percentComplete = -1;

    /**
     * Both are derived in loadProfile from the stored user weight and stay -1 until it has run
     * with a live context.
     */
    public float frontArea = -1f;
    public int userWeight = -1;

    /**
     * Updates the field first, then writes the value into the current profile row so it survives a
     * restart. When no profile exists (id -1 or a deleted row) only the in-memory value changes.
     * The update goes through the concrete DAO class, so profileRepository must be that
     * implementation.
     */
    public void setDifficultyRate(float difficultyRate) {
        this.difficultyRate = difficultyRate;
        Profile profileObject = getProfile();
        if (profileObject != null) {
            profileObject.difficultyRate = difficultyRate;
            ((ProfileDaoImpl) profileRepository).update(profileObject);
            Log.d("THOMASDEBUG", "difficulty rate profil manager " + difficultyRate);
        }
    }

    public void setProfileListener(ProfileListener listener) {
        Log.d("KEVMAIN", "profile listener set to " + listener);
        profileListener = listener;
    }

    /**
     * When slope is enabled in the settings, the incoming slope is smoothed before sending.
     * Example with a rate of 2 and a smoothed slope of 1: a target of 6 gives a difference of 5,
     * above the rate, so 3 is sent; the next call sends 5; the third adds the remaining difference
     * of 1 and reaches 6. A target of 0 afterwards is sent at once. With slope disabled the last
     * smoothed value is still re-sent. The offset test below uses the incoming slope, not the
     * smoothed one, and needs a current profile and a primary device.
     */
    public void applySlope(float slope) {
        Equipment.Feature2 slopeAccessor = Equipment.Feature2.FEATURE_SLOPE;

        if (settings.slopeEnabled) {
            float difference = slope - smoothedSlope;
            Log.d("THOMASDEBUG", "slope profile manager: " + slope);
            // is smoothing enabled
            if (resistanceChangeRate == 0 || difference <= 0) { // but not if coming down a hill or no rate set
                smoothedSlope = slope;
            } else {
                if (difference > resistanceChangeRate) {
                    smoothedSlope += resistanceChangeRate;
                } else {
                    smoothedSlope += difference;
                }
            }
        }

        // The difficulty offset is added on top of the slope in every case except two. It is left
        // out when the profile's level set is 120 and the slope is negative or slope plus
        // difficulty is not positive. It is also left out when the equipment type is a
        // fixed-resistance type. Example: difficulty 3, slope 2 sends 5; the same under level set
        // 120 with slope -1 sends the smoothed slope alone.
        if( (getProfile().getDeviceLevelId() == 120 && ((difficultyRate + slope) <= 0 || (slope < 0))) || settings.isFixedResistanceType(primaryEquipment.equipmentId) )
            primaryEquipment.setFeatureValue(slopeAccessor, smoothedSlope);
        else
            primaryEquipment.setFeatureValue(slopeAccessor, smoothedSlope + difficultyRate);
    }

    /**
     * Unlike applySlope this checks for a primary device, so a speed arriving before connect or
     * after disable is dropped.
     */
    public void applySpeed(float speed) {
        Equipment.Feature2 speedAccessor = Equipment.Feature2.FEATURE_SPEED;
        if (primaryEquipment != null) {
            primaryEquipment.setFeatureValue(speedAccessor, speed);
        }
    }

    /**
     * Both hooks are empty; the callback is only handed to the type-detection connection in
     * connect, so its ready events cause no action here.
     */
    public FtmsCallback ftmsCallback = new FtmsCallback() {
        @Override
        public void AdafruitReady() {

        }

        @Override
        public void FTMSReady() {

        }
    };

    /**
     * Does nothing once the context has been collected. With a profile present, the grade limit,
     * simulation flag and difficulty are copied into fields; for a fixed-resistance primary device
     * the difficulty is also applied as its resistance, truncated toward zero, so 3.7 becomes
     * level 3. The body-weight part runs even without a profile, using the stored preferences.
     */
    public final void loadProfile() {
        if(contextRef.get() == null) {
            return;
        }

        Profile profile = getProfile();
        Log.d("KEV", "profileObject is " + profile);
        if( profile != null ) {
            bikeType = Equipment.BikeType.TRI_BIKE;
            gradeLimit = profile.gradeLimit;
            simulation = profile.isSimulationEngineEnabled;
            difficultyRate = profile.difficultyRate;
            ApplicationParams params = ApplicationParams.getInstance();
            if(primaryEquipment != null && params.isFixedResistanceType(primaryEquipment.equipmentId))
                primaryEquipment.resistance = (int) difficultyRate;
        }

        Log.d("KEV", "simulation is " + simulation);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(contextRef.get());
        String unitName = settings.getString("unit", RunPaceFormatter.UnitSystem.METRIC.label);
        RunPaceFormatter.UnitSystem unit = RunPaceFormatter.UnitSystem.METRIC;
        for (int i = 0; i < RunPaceFormatter.UnitSystem.values().length; i++) {
            if (unitName.equals(RunPaceFormatter.UnitSystem.values()[i].label)) {
                unit = RunPaceFormatter.UnitSystem.values()[i];
                break;
            }
        }
        // The stored weight is cast to int, dropping any fraction before the area is derived.
        int user_weight = (int) UserPreferences.getWeight(settings);
        userWeight = user_weight;
        // front area grows with the weight above 50
        int additional_weight = user_weight - 50;
        // The subtraction is on ints and the division on floats. Example: 75 gives 25 / 250 = 0.1,
        // so the area is 0.5; 50 gives exactly 0.4; 40 gives -10 / 250 = -0.04, so 0.36.
        frontArea = 0.4f + (additional_weight/250f);
        Log.d("GREGFRONT", "user weight " + userWeight + " -> front area " + frontArea);
    }

    /**
     * Only forwards a changed value, so repeated calls with the same percentage send nothing. The
     * field is updated even when there is no primary device, so a later call with that same value
     * will not reach a device connected in between.
     */
    public void setPercentComplete(int percent) {
        if( percent != percentComplete) {
            percentComplete = percent;

            if(primaryEquipment!=null) {
                primaryEquipment.setFeatureValue(Equipment.Feature2.FEATURE_PERCENTAGE_COMPLETE, percent);
            }
        }
    }

    /**
     * Needs primaryEntry, primaryEquipment and bikeType to be set; connect calls it right after
     * building the primary device. The weight gets 10 added unless the entry's type is found in
     * the equipment type table with addsWeight false, e.g. a stored 70 becomes 80. Age, height
     * (truncated to int), sex and the slope range and grade limit are written straight into the
     * device's fields.
     */
    public void applyUserBodyData() {
        if(contextRef.get() == null) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contextRef.get());
        int user_weight = (int) UserPreferences.getWeight(sharedPreferences);
        // unknown equipment types add weight too
        boolean addWeight = true;
        // The first table row whose typeId equals the entry's type decides; a type with no row
        // keeps the default of true.
        for (Equipment.EquipmentType bType : Equipment.EquipmentType.values()) {
            if (primaryEntry.jalriliaEquipmentId == bType.typeId) {
                addWeight = bType.addsWeight;
                break;
            }
        }
        if (addWeight) {
            user_weight += 10;
        }
        Equipment primary = primaryEquipment;
        primary.age = UserPreferences.getAge(sharedPreferences);
        primary.height = (int) (UserPreferences.getHeight(sharedPreferences));
        // Anything other than male is recorded as female.
        primary.female = !UserPreferences.isMale(sharedPreferences);
        primary.weight = user_weight;
        primaryEquipment.slopeMax = bikeType.slopeMax;
        primaryEquipment.slopeMin = bikeType.slopeMin;
        primaryEquipment.gradeLimit = gradeLimit;
    }

    /**
     * True only when a primary device exists, slope is enabled in the settings and the device's
     * feature map holds Boolean.TRUE for the slope feature; a missing or null entry counts as
     * false because the comparison starts from Boolean.TRUE.
     */
    public boolean hasSlopeFeature() {
        return primaryEquipment != null && settings.slopeEnabled && Boolean.TRUE.equals(primaryEquipment.mReceiver.get(Equipment.Feature2.FEATURE_SLOPE));
    }

    public Equipment getPrimaryEquipment() {
        return primaryEquipment;
    }

    /** Tells the screen that the current profile was reloaded (ManageEquipmentActivity). */
    public void notifyProfileChanged() {
        if (profileListener != null) {
            profileListener.onProfileChanged();
        }
    }

    // disconnects listeners and stops usage of all equipments of the profile manager
    public void disable() {
        // Returns at once unless a connect cycle is open, so a second call in a row does nothing.
        if(!enabled)
            return;

        // A running primary device gets its sample timing cleared before it is released, matching
        // what connect does at its end.
        if(primaryEquipment != null && primaryEquipment.running) {
            primaryEquipment.lastSampleTime = -1;
            primaryEquipment.sampleCount = 0;
        }

        Log.d("kk4", "disable");
        // Cleared before the devices are touched so the next connect call rebuilds everything.
        enabled = false;
        if(primaryEquipment!=null) {
            // Each slot is handled in the same order: marked inactive, released, disconnected,
            // then both the device and its entry are set to null.
            primaryEquipment.active = false;
            primaryEquipment.release();
            primaryEquipment.disconnect();
        }
        primaryEquipment = null;
        primaryEntry = null;

        if(secondaryEquipment!=null) {
            secondaryEquipment.active = false;
            secondaryEquipment.release();
            secondaryEquipment.disconnect();
        }
        secondaryEquipment = null;
        secondaryEntry = null;

        if(tertiaryEquipment!=null) {
            tertiaryEquipment.active = false;
            tertiaryEquipment.release();
            tertiaryEquipment.disconnect();
        }
        tertiaryEquipment = null;
        tertiaryEntry = null;

        if(powerEquipment!=null) {
            powerEquipment.active = false;
            powerEquipment.release();
            powerEquipment.disconnect();
        }
        powerEquipment = null;
        powerEntry = null;
    }

    /**
     * Refreshes the profile id and change rate first, then, if no connect cycle is open, builds
     * one device per entry of the current profile and starts its connection. Every path returns
     * the shared instance. When a cycle is already open only the closing steps run: the primary's
     * sample timing is cleared and its resistance set from the difficulty.
     */
    public ProfileManager connect() {
        Equipment.DataType speedDataType = Equipment.DataType.SPEED;
        Equipment.DataType cadenceDataType = Equipment.DataType.CADENCE;
        loadPreferences();

        Log.d("GREGADD", "CONNECTTTT");
        Log.d("KEVROOM", "profileID is " + profileId);
        // With the context collected nothing is built and the closing steps are skipped too.
        if(contextRef.get() == null) {
            return instance;
        }

        // Only the extra slots are cleared here; the primary slot is overwritten by each
        // primary-marked entry below.
        if(!enabled) {
            secondaryEquipment = null;
            secondaryEntry = null;
            tertiaryEquipment = null;
            tertiaryEntry = null;
            powerEquipment = null;
            powerEntry = null;

            // The override flags are reset for the new cycle and switched back on below for each
            // extra sensor type that gets built, so primary samples fill pulse, cadence and power
            // until then.
            ProfileStatistics profileStatistics = ProfileStatistics.getInstance();
            profileStatistics.shouldPulseOverride = false;
            profileStatistics.shouldRpmOverride = false;
            profileStatistics.shouldWattOverride = false;

            enabled = true;

            // get all equipments for this profile
            List<JalriliaEquipment> entries = ((EquipmentDaoImpl) equipmentRepository).getForProfile(profileId);

            Log.d("KEV", "FOUND " + entries.size() + " equipments");
            for (int i = 0; i < entries.size(); ++i) {
                JalriliaEquipment entry = entries.get(i);
                Log.d("KEVBLE", "equipment found " + entry.id + ":" + entry.name + " with id " + entry.jalriliaEquipmentId);

                if(entry.isPrimaryForAProfile) {
                    primaryEntry = entry;
                    JsonResourceLoader dataLoader = new JsonResourceLoader(contextRef.get());
                    // Get or generate raw equipment object
                    primaryEquipment = null;
                    // Chooses the device class from the entry's type id; several ids share a
                    // class. The entry's connection string is used in different ways: deserialized
                    // into connection parameters, parsed as an int (a non-numeric string throws
                    // NumberFormatException), passed as raw text, or replaced by the entry's
                    // uniqueId. Some cases also load the slope coefficients of the profile's level
                    // set, which needs a current profile.
                    switch (entry.jalriliaEquipmentId) {
                        case 0:
                        case 66:
                        case 67:
                        case 81:
                            primaryEquipment = new KickrTrainer(contextRef.get().getApplicationContext(), ConnectionParams.deserialize(entry.connectionString));
                            break;
                        case 1:
                            // The cadence-mode setting picks whether this sensor reports cadence
                            // or speed.
                            if (settings.cadenceMode)
                                primaryEquipment = new RevsSensorDevice(contextRef.get().getApplicationContext(), ConnectionParams.deserialize(entry.getConnectionString()), cadenceDataType);
                            else
                                primaryEquipment = new RevsSensorDevice(contextRef.get().getApplicationContext(), ConnectionParams.deserialize(entry.getConnectionString()), speedDataType);
                            primaryEquipment.setSlopeCoefficients(dataLoader.loadLevels(getProfile().getDeviceLevelId()));
                            break;
                        case 2:
                            primaryEquipment = new HeartrateConnection(contextRef.get().getApplicationContext(), ConnectionParams.deserialize(entry.connectionString));
                            break;
                        case 3:
                            primaryEquipment = new RevsSensorDevice(contextRef.get().getApplicationContext(), ConnectionParams.deserialize(entry.connectionString), cadenceDataType);
                            primaryEquipment.slopeCoefficients = dataLoader.loadLevels(getProfile().getDeviceLevelId());
                            break;
                        case 5:
                            // connection string is host:port
                            String[] hostAndPort = entry.connectionString.split(":");
                            // The part after the colon must parse as an int; a string without a
                            // colon has no second part and throws.
                            primaryEquipment = new BikeTrainerConnection(hostAndPort[0], Integer.parseInt(hostAndPort[1]));
                            break;
                        case 6:
                            // kept apart from the primary equipment
                            trainer = new DeviceTypeDetector(entry.connectionString);
                            trainer.listener = ftmsCallback;
                            // The listener is attached before connect so that events raised while
                            // the link opens already reach the UI.
                            attachEquipmentListener(trainer, entry);
                            // The link is opened here; once the machine names its kind, the detector
                            // hands the link on to that kind's driver (detectEquipmentType).
                            trainer.connect();
                            break;
                        case 7:
                            primaryEquipment = new FitnessBike(entry.connectionString);
                            break;
                        case 8:
                            primaryEquipment = new FitnessElliptical(entry.connectionString);
                            break;
                        case 9:
                            primaryEquipment = new FitnessTreadmill(entry.connectionString);
                            break;
                        case 11:
                            // The connection string holds a number here rather than connection
                            // parameters.
                            primaryEquipment = new FecEquipment(contextRef.get(), Integer.parseInt(entry.connectionString));
                            break;
                        case 12:
                            primaryEquipment = new BikeCadenceSpeedEquipment(contextRef.get(), Integer.parseInt(entry.connectionString), true, false);
                            primaryEquipment.slopeCoefficients = dataLoader.loadLevels(getProfile().getDeviceLevelId());
                            break;
                        case 13:
                            // In cadence mode the first flag is true, otherwise false; the second
                            // flag is true in both branches.
                            if (settings.cadenceMode)
                                primaryEquipment = new BikeCadenceSpeedEquipment(contextRef.get(), Integer.parseInt(entry.getConnectionString()), true, true);
                            else
                                primaryEquipment = new BikeCadenceSpeedEquipment(contextRef.get(), Integer.parseInt(entry.getConnectionString()), false, true);
                            primaryEquipment.setSlopeCoefficients(dataLoader.loadLevels(getProfile().getDeviceLevelId()));
                            break;
                        case 14:
                            primaryEquipment = new BikePowerConnection(contextRef.get().getApplicationContext(), ConnectionParams.deserialize(entry.connectionString));
                            break;
                        case 15:
                            primaryEquipment = new AntPlusBikePowerEquipment(contextRef.get(), Integer.parseInt(entry.connectionString));
                            break;
                        case 18:
                        case 19:
                            primaryEquipment = new SerialTreadmill(entry.connectionString);
                            break;
                        case 21:
                            primaryEquipment = new TreadmillDevice(entry.connectionString);
                            break;
                        case 22:
                        case 23:
                            // These device types are identified by the entry's uniqueId; the
                            // connection string is not used.
                            primaryEquipment = new StrideSensorDevice(contextRef.get().getApplicationContext(), entry.uniqueId);
                            break;
                        case 24:
                            primaryEquipment = new CyclingSensorDevice(contextRef.get().getApplicationContext(), entry.uniqueId);
                            primaryEquipment.slopeCoefficients = dataLoader.loadLevels(getProfile().getDeviceLevelId());
                            break;
                        case 26:
                            primaryEquipment = new KettlerEquipment(entry.connectionString);
                            break;
                        case 27:
                            primaryEquipment = new KettlerErgometer(entry.connectionString);
                            break;
                        case 28:
                            primaryEquipment = new KettlerRowingBike(entry.connectionString);
                            break;
                        case 29:
                            primaryEquipment = new InclineTreadmill(entry.connectionString);
                            break;
                        case 30:
                            primaryEquipment = new KettlerEquipment(entry.connectionString);
                            break;
                        case 31:
                            primaryEquipment = new SimulatedTreadmill();
                            primaryEquipment.slopeCoefficients = dataLoader.loadLevels(getProfile().getDeviceLevelId());
                            break;
                        case 32:
                            primaryEquipment = new TreadmillSensor();
                            break;
                        case 33:
                            // levelId must be set on the SimulatedTreadmill reference,
                            // which is why the object is kept in a typed local before the
                            // assignment.
                            SimulatedTreadmill realisticTrainer = new RealisticTreadmill();
                            primaryEquipment = realisticTrainer;
                            realisticTrainer.levelId = getProfile().getDeviceLevelId();
                            break;
                        case 34:
                            primaryEquipment = new SimulatedRowingMachine();
                            break;
                        case 35:
                            primaryEquipment = new KettlerCrossTrainer(entry.connectionString);
                            break;
                        case 36:
                        case 37:
                            primaryEquipment = new FitnessDevice(contextRef.get(), entry.connectionString);
                            break;
                        case 38:
                            primaryEquipment = new BikeSensor(contextRef.get(), entry.connectionString);
                            break;
                        case 39:
                            primaryEquipment = new CycleOpsBike(contextRef.get(), entry.connectionString);
                            break;
                        case 40:
                            primaryEquipment = new SlopeTrainer(contextRef.get(), entry.connectionString);
                            break;
                        case 41:
                            primaryEquipment = new BikeBleConsole(contextRef.get(), entry.connectionString);
                            break;
                        case 42:
                            primaryEquipment = new BikeEquipment(contextRef.get(), entry.connectionString);
                            break;
                        case 43:
                            primaryEquipment = new GregHealthBikeConnection(contextRef.get(), entry.connectionString);
                            break;
                        case 44:
                            primaryEquipment = new BikeTrainer(contextRef.get(), entry.connectionString);
                            break;
                        case 45:
                            primaryEquipment = new SlopeBike(contextRef.get(), entry.connectionString);
                            break;
                        case 46:
                            primaryEquipment = new SpeedControlTreadmill(contextRef.get(), entry.connectionString);
                            break;
                        case 47:
                            primaryEquipment = new GregHealthRowingMachine(contextRef.get(), entry.connectionString);
                            break;
                        case 48:
                            // This case and case 51 also pass the profile's manufacturer id, so
                            // they need a current profile.
                            primaryEquipment = new TreadmillController(contextRef.get().getApplicationContext(), entry.connectionString, getProfile().manufacturerId);
                            break;
                        case 51:
                            primaryEquipment = new TreadmillController(contextRef.get().getApplicationContext(), entry.connectionString, getProfile().manufacturerId);
                            break;
                        case 53:
                            primaryEquipment = new RevsSensorDevice(contextRef.get().getApplicationContext(), ConnectionParams.deserialize(entry.connectionString), speedDataType);
                            primaryEquipment.slopeCoefficients = dataLoader.loadLevels(getProfile().getDeviceLevelId());
                            break;
                        case 54:
                            primaryEquipment = new BikeCadenceSpeedEquipment(contextRef.get(), Integer.parseInt(entry.connectionString), true, false);
                            primaryEquipment.slopeCoefficients = dataLoader.loadLevels(getProfile().getDeviceLevelId());
                            break;
                        case 55:
                            primaryEquipment= new EllipticalBleConsole(contextRef.get(), entry.connectionString);
                            break;
                        case 56:
                            primaryEquipment = new DyacoEquipment(contextRef.get(), entry.connectionString);
                            break;
                        case 57:
                            primaryEquipment = new EndexBleEquipment(contextRef.get(), entry.connectionString);
                            break;
                        case 58:
                            primaryEquipment= new KineticBikeDevice(contextRef.get().getApplicationContext(), entry.connectionString);
                            break;
                        case 59:
                            primaryEquipment= new FitDataBleDevice(contextRef.get().getApplicationContext(), entry.connectionString);
                            break;
                        case 60:
                            primaryEquipment= new GenericEllipticalDevice(contextRef.get().getApplicationContext(), entry.connectionString);
                            break;
                        case 61:
                            primaryEquipment= new CyclingPowerEquipment(contextRef.get().getApplicationContext(), entry.connectionString);
                            break;
                        case 62:
                            primaryEquipment = new KettlerBleBike(contextRef.get(), entry.connectionString);
                            break;
                        case 63:
                            primaryEquipment = new SmartTreadmill(entry.connectionString);
                            break;
                        case 64:
                            primaryEquipment = new LegacyBleDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 65:
                            primaryEquipment = new PollingBleDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 68:
                            primaryEquipment = new BikeDeviceProfile(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            break;
                        case 69:
                            primaryEquipment = new BikeConnection(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            primaryEquipment.setSlopeCoefficients(dataLoader.loadLevels(getProfile().getDeviceLevelId()));
                            break;
                        case 70:
                            primaryEquipment = new EllipticalDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            break;
                        case 71:
                            primaryEquipment = new FtmsEllipticalDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            break;
                        case 72:
                            primaryEquipment = new FtmsRowerDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            break;
                        case 73:
                            primaryEquipment = new RowingMachineDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            break;
                        case 75:
                            primaryEquipment = new DomyosConsoleBike(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            // The device is also given the minimum and maximum speed of the
                            // profile's level set; the cast below requires the built object to be
                            // of the cast type.
                            primaryEquipment.setSlopeCoefficients(dataLoader.loadLevels(getProfile().getDeviceLevelId()));
                            ((DomyosBikeDevice)primaryEquipment).setPosition(dataLoader.getMinMaxSpeed(getProfile().getDeviceLevelId()));

                            break;
                        case 76:
                            primaryEquipment = new EllipticalTrainerDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            ((EllipticalTrainerDevice)primaryEquipment).setPosition(dataLoader.getMinMaxSpeed(getProfile().getDeviceLevelId()));
                            break;
                        case 77:
                            primaryEquipment = new DomyosTreadmill(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            ((DomyosTreadmill)primaryEquipment).setPosition(dataLoader.getMinMaxSpeed(getProfile().getDeviceLevelId()));
                            break;
                        case 78:
                            primaryEquipment = new DomyosBikeDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            ((DomyosBikeDevice)primaryEquipment).setPosition(dataLoader.getMinMaxSpeed(getProfile().getDeviceLevelId()));
                            break;
                        case 79:
                            primaryEquipment = new FtmsDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            break;
                        case 82:
                            primaryEquipment = new ExtendedFitnessDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            break;
                        case 83:
                            primaryEquipment = new FtmsDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            break;
                        case 84:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 85:
                            primaryEquipment = new FtmsDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            break;
                        case 86:
                            primaryEquipment = new SmartTreadmill(entry.getConnectionString());
                            break;
                        case 87:
                            primaryEquipment = new SmartTrainerElliptical(entry.getConnectionString());
                            break;
                        case 88:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 89:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 90:
                            primaryEquipment = new PowerCadenceDevice(contextRef.get(), entry.getConnectionString());
                            primaryEquipment.setSlopeCoefficients(dataLoader.loadLevels(getProfile().getDeviceLevelId()));
                            break;
                        case 91:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 92:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 93:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 94:
                            primaryEquipment = new BleFitnessDevice(contextRef.get(), entry.getConnectionString());
                            primaryEquipment.setSlopeCoefficients(dataLoader.loadLevels(getProfile().getDeviceLevelId()));
                            break;
                        case 95:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 96:
                            // Levels are loaded twice. With levels the device is given the
                            // coefficients; without levels it gets none.
                            if ( dataLoader.loadLevels(getProfile().getDeviceLevelId()) != null){
                                primaryEquipment = new FitnessBike(entry.getConnectionString());
                                primaryEquipment.setSlopeCoefficients(dataLoader.loadLevels(getProfile().getDeviceLevelId()));
                            }else
                                primaryEquipment = new FitnessBike(entry.getConnectionString());
                            break;
                        case 97:
                            primaryEquipment = new FtmsDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            break;
                        case 98:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 100:
                            // These two types are built from the context alone, with no connection
                            // data from the entry.
                            primaryEquipment = new BikeEquipmentDevice(contextRef.get());
                            break;
                        case 101:
                            primaryEquipment = new EllipticalController(contextRef.get());
                            break;
                        case 102:
                            primaryEquipment = new FitnessBike(entry.getConnectionString());
                            break;
                        case 103:
                            primaryEquipment = new FtmsDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            break;
                        case 104:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 105:
                            // Cases 105 to 108 build the same classes as 31, 32, 33 and 34 but
                            // without the level coefficients or level id those cases set.
                            primaryEquipment = new SimulatedTreadmill();
                            break;
                        case 106:
                            primaryEquipment = new TreadmillSensor();
                            break;
                        case 107:
                            primaryEquipment = new RealisticTreadmill();
                            break;
                        case 108:
                            primaryEquipment = new SimulatedRowingMachine();
                            break;
                        case 109:
                            primaryEquipment = new FtmsDevice(contextRef.get().getApplicationContext(), entry.getConnectionString());
                            break;
                        case 110:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 111:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 112:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                        case 114:
                            primaryEquipment = new FtmsDevice(contextRef.get(), entry.getConnectionString());
                            break;
                    }

                    // Shared setup for every primary device: the application context, the type id,
                    // the event listener and the user's body data are applied before any
                    // permission gate, so a device stopped by a gate is still fully configured.
                    // applyUserBodyData relies on primaryEntry having been set above.
                    if (primaryEquipment != null) {
                        Log.d("KEVNULL", "primary is " + primaryEquipment);
                        primaryEquipment.attachContext(contextRef.get().getApplicationContext());
                        primaryEquipment.setEquipmentId(entry.getJalriliaEquipmentId());
                        attachEquipmentListener(primaryEquipment, entry);
                        applyUserBodyData();

                        // disallow the connection when connecting to a ble device and there is no access to location or bluetooth
                        if (Equipment.requiresBluetooth(entry.getJalriliaEquipmentId())) {
                            // A null adapter means the device has no Bluetooth hardware; that case
                            // passes this check and goes on to the permission test.
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            if (adapter != null && adapter.isEnabled() == false)
                                return instance;
                            if (permissionChecker != null && permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION") == false) {
                                return instance;
                            }
                        }
                        // or when the equipment needs the camera and there is no access to it
                        if (Equipment.requiresCamera(entry.getJalriliaEquipmentId())) {
                            if (permissionChecker != null && permissionChecker.hasPermission("android.permission.CAMERA") == false) {
                                return instance;
                            }
                        }

                        // Auto start is switched on before connecting so the device begins once
                        // its link is up.
                        primaryEquipment.setAutoStart(true);
                        Log.d("GREGBIKING", "connect profile manager");
                        primaryEquipment.connect();
                    }
                } else {

                    // Non-primary entries fill one of the three extra slots by type; any other
                    // type id builds nothing and only the log line below runs.
                    JsonResourceLoader dataLoader = new JsonResourceLoader(contextRef.get());
                    Equipment additionalSensor = null;

                    switch(entry.jalriliaEquipmentId) {
                        case 2: // heart rate
                            secondaryEntry = entry;
                            additionalSensor = new HeartrateConnection(contextRef.get().getApplicationContext(), ConnectionParams.deserialize(entry.connectionString));
                            secondaryEquipment = additionalSensor;
                            // From now on samples of the primary device no longer overwrite the
                            // pulse in the statistics; the extra sensor supplies it.
                            profileStatistics.shouldPulseOverride = true;
                            break;
                        case 3:
                        // Types 3 and 1 both become a cadence-reporting sensor in the cadence
                        // slot, whatever the cadence-mode setting.
                        case 1: // cadence
                            tertiaryEntry = entry;
                            additionalSensor = new RevsSensorDevice(contextRef.get().getApplicationContext(), ConnectionParams.deserialize(entry.connectionString), cadenceDataType);
                            additionalSensor.slopeCoefficients = dataLoader.loadLevels(getProfile().getDeviceLevelId());
                            tertiaryEquipment = additionalSensor;
                            // Primary samples stop writing cadence once a cadence sensor is
                            // present.
                            profileStatistics.shouldRpmOverride = true;
                            break;
                        case 12: // cadence
                            tertiaryEntry = entry;
                            additionalSensor = new BikeCadenceSpeedEquipment(contextRef.get(), Integer.parseInt(entry.connectionString), true, false);
                            additionalSensor.slopeCoefficients = dataLoader.loadLevels(getProfile().getDeviceLevelId());
                            tertiaryEquipment = additionalSensor;
                            profileStatistics.shouldRpmOverride = true;
                            break;
                        case 25: // heart rate
                            secondaryEntry = entry;
                            additionalSensor = new AntPlusHeartrateEquipment(contextRef.get(), Integer.parseInt(entry.connectionString));
                            secondaryEquipment = additionalSensor;
                            profileStatistics.shouldPulseOverride = true;
                            break;
                        case 13: // cadence
                            tertiaryEntry = entry;
                            additionalSensor = new BikeCadenceSpeedEquipment(contextRef.get(), Integer.parseInt(entry.connectionString), true, true);
                            additionalSensor.slopeCoefficients = dataLoader.loadLevels(getProfile().getDeviceLevelId());
                            tertiaryEquipment = additionalSensor;
                            profileStatistics.shouldRpmOverride = true;
                            break;
                        case 14: // power
                            powerEntry = entry;
                            additionalSensor = new BikePowerConnection(contextRef.get().getApplicationContext(), ConnectionParams.deserialize(entry.connectionString));
                            powerEquipment = additionalSensor;
                            // With a power sensor present, primary samples stop writing speed and
                            // power.
                            profileStatistics.shouldWattOverride = true;
                            break;
                        case 15: // power (antplus)
                            powerEntry = entry;
                            additionalSensor = new AntPlusBikePowerEquipment(contextRef.get(), Integer.parseInt(entry.connectionString));
                            powerEquipment = additionalSensor;
                            profileStatistics.shouldWattOverride = true;
                            break;
                    }

                    Log.d("KEV", "ADDITIONAL added " + entry.name);
                    // The same setup and gates as for the primary device, except that body data is
                    // not applied to extra sensors.
                    if (additionalSensor != null) {

                        additionalSensor.attachContext(contextRef.get().getApplicationContext());
                        additionalSensor.setEquipmentId(entry.getJalriliaEquipmentId());
                        attachEquipmentListener(additionalSensor, entry);
                        Log.d("KEV", "connecting " + entry.getName());

                        // disallow the connection when connecting to a ble device and there is no access to location or bluetooth
                        if (Equipment.requiresBluetooth(entry.getJalriliaEquipmentId())) {
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            if (adapter != null && adapter.isEnabled() == false)
                                return instance;
                            if (permissionChecker != null && permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION") == false)
                                return instance;
                        }
                        // or when the equipment needs the camera and there is no access to it
                        if (Equipment.requiresCamera(entry.getJalriliaEquipmentId())) {
                            if (permissionChecker != null && permissionChecker.hasPermission("android.permission.CAMERA") == false) {
                                return instance;
                            }
                        }

                        additionalSensor.setAutoStart(true);
                        additionalSensor.connect();
                    }
                }
            }
        }

        // Runs both for a fresh cycle and when connect is called again while enabled.
        if(primaryEquipment != null && primaryEquipment.running) {
            primaryEquipment.lastSampleTime = -1;
            primaryEquipment.sampleCount = 0;
        }
        // The difficulty is truncated to an int, so 2.9 becomes level 2.
        if(primaryEquipment!=null)
            primaryEquipment.resistance =(int) difficultyRate;
        return instance;
    }

    /**
     * Replaces the device's listener with one that captures the entry, so each callback can route
     * to the primary or the additional variant of the UI callback. Events from extra sensors carry
     * their entry so the UI can tell them apart. Most callbacks do nothing while no UI listener is
     * set.
     */
    public final void attachEquipmentListener(final Equipment equipment, final JalriliaEquipment entry) {
        Log.d("KEV", "setting equipmentListener for " +entry.name);

        equipment.listener = new EquipmentListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onPaused() {
                // The paused flag is set for the primary device even when no UI listener is set.
                Log.d("KEV", "paused " + entry.name);
                if( entry.isPrimaryForAProfile) {
                    paused = true;
                    if( profileListener != null ) {
                        profileListener.onPaused();
                    }
                } else {
                    if( profileListener != null ) {
                        profileListener.onAdditionalPaused(entry);
                    }
                }
            }

            // STARTING
            @Override
            public void onStarted() {
                if( profileListener != null ) {
                    if( entry.isPrimaryForAProfile) {
                        profileListener.onStarted();
                    } else {
                        profileListener.onAdditionalStarted(entry);
                    }
                }
            }

            @Override
            public void onStopped() {
                if( profileListener != null ) {
                    if( entry.isPrimaryForAProfile ) {
                        profileListener.onStopped();
                    } else {
                        profileListener.onAdditionalStopped(entry);
                    }
                }
            }

            @Override
            public void onRetry() {
                if( profileListener != null ) {
                    if( entry.isPrimaryForAProfile ) {
                        profileListener.onRetry();
                    } else {
                        profileListener.onAdditionalRetry(entry);
                    }
                }
            }

            // CONNECTING
            @Override
            public void onConnected() {
                if( profileListener != null ) {
                    if( entry.isPrimaryForAProfile) {
                        Log.d("KEV", "Equipment " + entry.name + " connected");
                        Log.d("KEVMAIN", "Equipment " + entry.name + " connected");
                        profileListener.onConnected();
                    } else  {
                        Log.d("KEV", "Additional " + entry.name + " connected");
                        profileListener.onAdditionalConnected(entry);
                        ProfileStatistics.getInstance();
                        Equipment.isHeartRateType(entry.jalriliaEquipmentId);
                        Equipment.isCadenceType(entry.jalriliaEquipmentId);
                        Equipment.isPowerType(entry.jalriliaEquipmentId);
                    }
                }
            }

            @Override
            public void onDisconnected() {
                if( profileListener != null ) {
                    ProfileStatistics p = ProfileStatistics.getInstance();
                    if( entry.isPrimaryForAProfile) {
                        Log.d("KEV", "Equipment " + entry.name + " disconnected");
                        Log.d("KEVMAIN", "Equipment " + entry.name + " disconnected");
                        p.calorie = -1;
                        p.distance = -1f;
                        p.slope = -1f;
                        p.pulse = -1;
                        p.rpm = -1;
                        p.speed = -1f;
                        p.watt = -1;
                        if( profileListener != null ) {
                            profileListener.onDisconnected();
                        }
                    } else {
                        Log.d("KEV", "Additional " + entry.name + " disconnected");
                        if(Equipment.isHeartRateType(entry.jalriliaEquipmentId)) {
                            p.pulse = -1;
                        } else if(Equipment.isCadenceType(entry.jalriliaEquipmentId)) {
                            p.rpm = -1;
                        } else {
                            Equipment.isPowerType(entry.jalriliaEquipmentId);
                        }
                        if( profileListener != null ) {
                            profileListener.onAdditionalDisconnected(entry);
                        }
                    }
                }
            }

            @Override
            public void onMessage(String title, String message) {
                if( profileListener != null ) {
                    if( entry.isPrimaryForAProfile ) {
                        profileListener.onMessage(title, message);
                    }
                }
            }

            @Override
            public void onFeatureUpdated(Equipment.Feature2 feature, float value) {
                if( profileListener != null ) {
                    if( entry.isPrimaryForAProfile ) {
                        profileListener.onFeatureUpdated(feature, value);
                    }
                }
            }

            @Override
            public void onReset() {
                if( profileListener != null ) {
                    if( entry.isPrimaryForAProfile) {
                        profileListener.onReset();
                    }
                }
            }

            @Override
            public void onFailed() {
                if( profileListener != null ) {
                    if( entry.isPrimaryForAProfile) {
                        Log.d("KEVMAIN", "Equipment " + entry.name + " failed");
                        profileListener.onFailed();
                    } else  {
                        Log.d("KEV", "Additional " + entry.name + " failed");


                        profileListener.onAdditionalFailed(entry);
                        ProfileStatistics p = ProfileStatistics.getInstance();
                        if(Equipment.isHeartRateType(entry.jalriliaEquipmentId)) {
                            if( secondaryEquipment != null ) {
                                p.pulse = -2;
                                secondaryEquipment.connect();
                            }
                        }
                    }
                }
            }

            // WORKING
            @Override
            public void onStatusChanged() {
                if( profileListener != null ) {
                    profileListener.onStatusChanged();
                }
            }

            @Override
            public void onDataUpdated(EquipmentSample sample) {
                if( profileListener != null ) {
                    if(equipment!=null && equipment.connected) {
                        ProfileStatistics p = ProfileStatistics.getInstance();
                        if (entry.isPrimaryForAProfile) {
                            p.calorie = sample.calorie;
                            p.distance = sample.distance;
                            p.slope = sample.slope;
                            if (!p.shouldPulseOverride && sample.pulse != -1) {
                                p.pulse = sample.pulse;
                            }
                            if (!p.shouldRpmOverride) {
                                p.rpm = sample.rpm;
                            }
                            if (!p.shouldWattOverride) {
                                if (sample.speed != -1f) {
                                    p.speed = sample.speed;
                                }
                                p.watt = sample.watt;
                            }

                            // The oldest speed is dropped only once more than five are held and
                            // before the new one is added, so the list holds at most six values:
                            // at six, one is removed and one added.
                            if (p.lastSpeeds.size() > 5 && p.lastSpeeds.get(0) != null) {
                                try {
                                    p.lastSpeeds.remove(0);
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    Log.e("PROFILE STATISTICS", e.getMessage());
                                }
                            }
                            p.lastSpeeds.add(sample.speed);
                        } else {
                            // An extra heart-rate sensor always writes the pulse, but cadence and
                            // power sensors only fill in while the primary device is not running
                            // and streaming. Example: a cadence sensor's sample sets the cadence
                            // while the primary is stopped, and is ignored once the primary
                            // streams, since primary samples then supply it.
                            if (Equipment.isHeartRateType(entry.jalriliaEquipmentId)) {
                                p.pulse = sample.pulse;
                            }

                            // only when the primary device is not streaming
                            if (Equipment.isCadenceType(entry.jalriliaEquipmentId) && !isPrimaryActive()) {
                                p.rpm = sample.rpm;
                            }

                            if (Equipment.isPowerType(entry.jalriliaEquipmentId) && !isPrimaryActive()) {
                                p.setSpeed(sample.speed);
                                p.watt = sample.watt;
                            }
                        }
                        // The UI is told after every accepted sample, whichever device it came
                        // from.
                        profileListener.onDataUpdated();
                    }
                }
            }
        };
    }

    /**
     * The context is held weakly so the manager does not keep it alive, and it must be an Activity
     * because the permission helper is built from that cast. Both repositories come from the same
     * database instance, and loadPreferences then loads the current profile, so the repositories
     * must be set before it runs.
     */
    public ProfileManager initialize(Context context){
        contextRef = new WeakReference<Context>(context);
        permissionChecker = new PermissionRequester((Activity)contextRef.get());
        profileRepository = JalriliaDatabase.getInstance(contextRef.get()).getProfileDao();
        equipmentRepository = JalriliaDatabase.getInstance(contextRef.get()).getEquipmentDao();
        loadPreferences();
        return instance;
    }

    /**
     * Counts the levels in the current profile's level set, but reports 0 when there are none or
     * only one: a single level gives 0, five levels give 5. Needs a current profile.
     */
    public int getDeviceCount() {
        JsonResourceLoader resourceLoader = new JsonResourceLoader(contextRef.get());
        List<SlopeCoefficient> levels = resourceLoader.loadLevels(getProfile().getDeviceLevelId());
        if (levels == null || levels.size() <= 1) {
            return 0;
        }
        return levels.size();
    }

    /**
     * Every error in here, such as a collected context or unset repository, is caught and only
     * logged, leaving the fields as they were.
     */
    public final void loadPreferences() {
        SharedPreferences preferences;

        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(contextRef.get());
            // The change rate is read before the profile check, so it is refreshed even when no
            // profile id is stored.
            resistanceChangeRate = preferences.getFloat("play_settings_reistance_change_rate_float", 2);

            // With no stored id the field keeps whatever value it already had.
            if(preferences.contains("currentProfileId")==false)
                return;

            profileId = preferences.getLong("currentProfileId", -1);
            Profile profile = ((ProfileDaoImpl) profileRepository).getById(profileId);
            if (profile == null) {
                // turns out the currently chosen profile got deleted
                profileId = -1;
                // The stored id is reset as well, so later starts do not look up the deleted
                // profile again.
                preferences.edit().putLong("currentProfileId", -1).apply();
            }
            if(profileId!=-1)
                loadProfile();
        } catch(Exception e) {
            Log.e("kk4", "preferenceCurrentProfile: Context is null");
        }
    }

    /**
     * Queries the repository on each call instead of using primaryEntry; when several entries are
     * marked primary the last one returned wins, and null means none is.
     */
    public JalriliaEquipment getPrimaryEntry() {
        JalriliaEquipment primary = null;
        for (JalriliaEquipment entry : ((EquipmentDaoImpl) equipmentRepository).getForProfile(profileId)) {
            if (entry.isPrimaryForAProfile) {
                primary = entry;
            }
        }
        return primary;
    }
    /**
     * A fresh repository lookup on every call; null when profileId is -1 or the row is gone.
     */
    public Profile getProfile() { return ((ProfileDaoImpl) profileRepository).getById(profileId);}

    /**
     * Joins the labels of the extra entries with "|", in the order heart rate, cadence, power,
     * e.g. two matching sensors give "A|B". An entry whose type has no additional-type row adds
     * nothing, and the result is null when no label was added.
     */
    public String getAdditionalNames() {
        String name = null;
        List<JalriliaEquipment> additionals = getAdditionalEntries();
        if( additionals != null && additionals.size() > 0 ) {
            for( JalriliaEquipment entry : additionals ) {
                for (Equipment.AdditionalType addtype : Equipment.AdditionalType.values()) {
                    if (entry.jalriliaEquipmentId == addtype.code) {
                        if (name == null) {
                            name = addtype.label;
                        } else {
                            name = name + "|" + addtype.label;
                        }
                    }
                }
            }
        }
        Log.v("KINOREPORT", "additionals are " + name);
        return name;
    }

    /**
     * Builds a JSON array of the same labels, e.g. ["A","B"]. With no extra entries the result is
     * the empty string, not "[]"; with entries but no matching labels it is "[]".
     */
    public String getAdditionalJson() {
        StringBuilder name = new StringBuilder();
        List<JalriliaEquipment> additionals = getAdditionalEntries();
        if( additionals != null && additionals.size() > 0 ) {
            name.append("[");
            for( JalriliaEquipment entry : additionals ) {
                for (Equipment.AdditionalType addtype : Equipment.AdditionalType.values()) {
                    if (entry.jalriliaEquipmentId == addtype.code) {
                        // A comma is only placed before a label once the builder holds more than
                        // the opening bracket.
                        String prefix = name.toString().equals("[")?"":",";
                        name.append(prefix+"\""+addtype.label+"\"");
                    }
                }
            }
            name.append("]");
        }
        Log.v("KINOREPORT", "additionals are " + name);
        return name.toString();
    }

    /**
     * Returns null rather than an empty list when no extra slot holds an entry, which the two
     * callers above check for.
     */
    public List<JalriliaEquipment> getAdditionalEntries() {
        ArrayList<JalriliaEquipment> entries = new ArrayList<> ();
        if( secondaryEntry != null ) {
            entries.add(secondaryEntry);
        }
        if( tertiaryEntry != null ) {
            entries.add(tertiaryEntry);
        }
        if( powerEntry != null ) {
            entries.add(powerEntry);
        }
        if( entries.size() > 0 ) {
            return entries;
        }
        return null;
    }

    public Equipment.DeviceType2 getPrimaryEquipmentType() {
        if( primaryEquipment != null )
            return primaryEquipment.deviceType;
        return null;
    }

    /**
     * Maps the primary device's type id to its protocol name through the equipment type table;
     * null without a primary device or without a matching row.
     */
    public String getPrimaryTypeName() {
        if( primaryEquipment == null )
            return null;

        for (Equipment.EquipmentType bType : Equipment.EquipmentType.values()) {
            if (primaryEquipment.equipmentId == bType.typeId) {
                return bType.protocolName;
            }
        }
        return null;
    }

    /**
     * Registers the current primary entry remotely unless it is already marked as registered. The
     * request's callback ignores the result, so the entry's registered flag is not changed here.
     * The level set id comes from the current profile, the time is sent in whole seconds, and the
     * type label stays null when no table row matches.
     */
    public void registerEquipment() {
        final JalriliaEquipment entry = getPrimaryEntry();
        Profile profile = ((ProfileDaoImpl) profileRepository).getById(profileId);
        if(entry!=null) {
            if(entry.isRegisteredV3 )
                return;
            EquipmentRegisterRequest request = new EquipmentRegisterRequest(new RequestCallback() {
                @Override
                public void handleResult(boolean success, final String json) {
                }
            });
            request.levelSetId = profile.getDeviceLevelId();
            int userId = UserSession.getInstance().userId;
            request.name = entry.name;
            request.timestamp = System.currentTimeMillis()/1000L;
            request.extraData = null;
            request.typeLabel = null;

            for( Equipment.EquipmentType bType : Equipment.EquipmentType.values() ) {
                if( entry.jalriliaEquipmentId == bType.typeId ) {
                    request.typeLabel = bType.protocolName;
                    break;
                }
            }
            request.send("me/equipments/register");
        }
    }

    /**
     * Training only starts when the primary device is connected and, if a power sensor is present,
     * that one is too; heart-rate and cadence sensors are started without checking their state.
     * Returns false without starting anything when a check fails.
     */
    public boolean startTraining() {
        Log.d("KEV", "PROFILEMANAGER.STARTTRAINING");
        if( primaryEquipment == null ) {
            Log.d("KEV", "primary null");
            return false;
        }
        if( primaryEquipment.connected == false ) {
            Log.d("KEV", "primary not connected");
            return false;
        }
        if( powerEquipment != null && powerEquipment.connected == false ) {
            Log.d("KEV", "power not connected");
            return false;
        }

        Log.d("KEV", "starting anyways");
        primaryEquipment.start();
        if( secondaryEquipment != null ) {
            secondaryEquipment.start();
        }
        if( tertiaryEquipment!= null ) {
            tertiaryEquipment.start();
        }
        if( powerEquipment != null ) {
            powerEquipment.start();
        }
        return true;
    }

    public boolean isSimulation() {
        return simulation;
    }

    /**
     * The primary device changes its own level first. For the five listed device classes nothing
     * else happens; for every other device the new level is stored as the difficulty rate and
     * written to the profile. The interactive and non-interactive modes lead to the same result
     * here.
     */
    public void increaseResistance() {
        PowerCalculator.TrainerMode mode = PowerCalculator.TrainerMode.KETTLER;
        Log.d("EQUIPMENTINFO", "Increase resistance " + primaryEquipment.resistance);
        primaryEquipment.increaseLevel();
        Equipment primary = primaryEquipment;
        if( primary instanceof KettlerErgometer || primary instanceof KettlerCrossTrainer || primary instanceof KettlerRowingBike || primary instanceof BikeEquipment || primary instanceof KettlerBleBike ) {
            mode = PowerCalculator.TrainerMode.KETTLER;
        } else  if ( Boolean.TRUE.equals(primary.mReceiver.get(Equipment.Feature2.FEATURE_SLOPE))) {
            mode = PowerCalculator.TrainerMode.INTERACTIVE;
        } else {
            mode = PowerCalculator.TrainerMode.NON_INTERACTIVE;
        }

        if(mode != PowerCalculator.TrainerMode.KETTLER){
            setDifficultyRate(primaryEquipment.resistance);
        }
    }

    /**
     * Mirror of increaseResistance: the level drops first, and for all but the five listed classes
     * the new level becomes the stored difficulty rate.
     */
    public void decreaseResistance() {
        PowerCalculator.TrainerMode mode = PowerCalculator.TrainerMode.KETTLER;
        Log.d("EQUIPMENTINFO", "Decrease resistance " + primaryEquipment.resistance);
        primaryEquipment.decreaseLevel();
        Equipment primary = primaryEquipment;
        if( primary instanceof KettlerErgometer || primary instanceof KettlerCrossTrainer || primary instanceof KettlerRowingBike || primary instanceof BikeEquipment || primary instanceof KettlerBleBike ) {
            mode = PowerCalculator.TrainerMode.KETTLER;
        } else  if ( Boolean.TRUE.equals(primary.mReceiver.get(Equipment.Feature2.FEATURE_SLOPE))) {
            mode = PowerCalculator.TrainerMode.INTERACTIVE;
        } else {
            mode = PowerCalculator.TrainerMode.NON_INTERACTIVE;
        }

        if(mode != PowerCalculator.TrainerMode.KETTLER){
            setDifficultyRate(primaryEquipment.resistance);
        }
    }

    public boolean isPrimaryConnected() {
        if( primaryEquipment != null ) {
            return primaryEquipment.connected;
        }
        return false;
    }

    /**
     * Running alone is not enough; the device must also report it is streaming. The data callback
     * uses this to decide whether extra cadence and power sensors may write their values.
     */
    public boolean isPrimaryActive() {
        return primaryEquipment != null && primaryEquipment.running && primaryEquipment.isStreaming();
    }

    public boolean hasTertiaryEquipment() {
        return tertiaryEquipment != null;
    }

    public boolean hasSecondaryEquipment() {
        return secondaryEquipment != null;
    }

    public boolean hasPowerEquipment() {
        return powerEquipment != null;
    }

    /**
     * Builds a "|"-separated list of machine types from the filter preferences; with none checked
     * the full list is returned. In a bike-brand app the home trainer, treadmill and elliptical
     * choices are dropped and the full-list fallback does not apply, so with only those checked
     * the result is empty. Example: bike and treadmill checked in another app give
     * "bike|treadmill".
     */
    public String getMachineTypeFilter (Context context){
        StringBuilder typeFilter = new StringBuilder();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean forceBikeType = ApplicationParams.getInstance().isBikeBrandApp();
        boolean emptyMT = !forceBikeType && !preferences.getBoolean("filterMachineTypeBike", false) &&
                !preferences.getBoolean("filterMachineTypeHometrainer", false) &&
                !preferences.getBoolean("filterMachineTypeTreadmill", false) &&
                !preferences.getBoolean("filterMachineTypeElliptical", false) &&
                !preferences.getBoolean("filterMachineTypeRower", false);
        if (context == null || emptyMT) {
            typeFilter.append("bike|homeTrainer|treadmill|elliptical|rower");
        } else {
            boolean add = false;
            if(preferences.getBoolean("filterMachineTypeBike", false)){
                typeFilter.append("bike");
                add = true;
            }
            if(!forceBikeType && preferences.getBoolean("filterMachineTypeHometrainer", false)){
                String txt = add ? "|homeTrainer" : "homeTrainer";
                typeFilter.append(txt);
                add = true;
            }
            if(!forceBikeType && preferences.getBoolean("filterMachineTypeTreadmill", false)){
                String txt = add ? "|treadmill" : "treadmill";
                typeFilter.append(txt);
                add = true;
            }
            if(!forceBikeType && preferences.getBoolean("filterMachineTypeElliptical", false)){
                String txt = add ? "|elliptical" : "elliptical";
                typeFilter.append(txt);
                add = true;
            }
            if(preferences.getBoolean("filterMachineTypeRower", false)){
                String txt = add ? "|rower" : "rower";
                typeFilter.append(txt);
            }
        }
        return typeFilter.toString();
    }

    /**
     * Same scheme for sports: no filter checked gives "cycling|running|rowing". In a bike-brand
     * app running is dropped but still counts toward the emptiness test, so only running checked
     * gives an empty string; cycling and rowing give "cycling|rowing".
     */
    public String getSportFilter (Context context){
        StringBuilder typeFilter = new StringBuilder();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean emptySF = !preferences.getBoolean("filterSportCycling", false) && !preferences.getBoolean("filterSportCRunning", false) && !preferences.getBoolean("filterSportRowing", false);
        if (context == null || emptySF) {
            typeFilter.append("cycling|running|rowing");
        } else {
            boolean add = false;
            if(preferences.getBoolean("filterSportCycling", false)){
                typeFilter.append("cycling");
                add = true;
            }

            if(preferences.getBoolean("filterSportCRunning", false) && !(ApplicationParams.getInstance().isBikeBrandApp())){
                String txt = add ? "|running" : "running";
                typeFilter.append(txt);
                add = true;
            }
            if(preferences.getBoolean("filterSportRowing", false)) {
                String txt = add ? "|rowing" : "rowing";
                typeFilter.append(txt);
            }
        }
        return typeFilter.toString();
    }

    /**
     * True only for type ids 31 to 34; ids 105 to 108, which build the same classes in connect,
     * return false.
     */
    public boolean isRealisticTrainer(){
        if(primaryEntry != null){
            if(primaryEntry.jalriliaEquipmentId == 31 || primaryEntry.jalriliaEquipmentId == 32 || primaryEntry.jalriliaEquipmentId == 33 || primaryEntry.jalriliaEquipmentId == 34){
                return true;
            }
        }
        return false;
    }

    /**
     * Resumes each device slot that is filled and connected; disconnected devices are left as they
     * are.
     */
    public void startAll() {
        if(primaryEquipment != null && primaryEquipment.connected) {
            primaryEquipment.resume();
        }
        if(secondaryEquipment != null && secondaryEquipment.connected) {
            secondaryEquipment.resume();
        }
        if(tertiaryEquipment != null && tertiaryEquipment.connected) {
            tertiaryEquipment.resume();
        }
        if(powerEquipment != null && powerEquipment.connected) {
            powerEquipment.resume();
        }
    }

    /** The user's height in cm, as the settings hold it (the simulated speed scales the rider's area by it). */
    public float getHeight() {
        return UserPreferences.getHeight(PreferenceManager.getDefaultSharedPreferences(contextRef.get()));
    }

    /**
     * The resistance voice tells the level to set by hand, so a profile whose equipment takes the
     * slope itself stays silent.
     */
    public boolean isSilent() {
        return hasSlopeFeature();
    }

    /** The user's body data and language, as the settings hold them (multiplayer player, mates). */
    public JalriliaProfile getJalriliaProfile() {
        // Weight and height come from the user settings; gender and birthday fall back to fixed
        // defaults when not stored, and the language is the device's current locale.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(contextRef.get());
        return new JalriliaProfile(UserPreferences.getWeight(preferences), UserPreferences.getHeight(preferences),
                preferences.getString("gender", "male"), preferences.getString("birthday", "1991.01.01"),
                java.util.Locale.getDefault().getLanguage());
    }

    /**
     * Immutable holder of the user's body data and language, filled only by getJalriliaProfile
     * above.
     */
    public static final class JalriliaProfile {
        public final int weight;
        public final int height;
        public final String gender;
        public final String birthDate;
        public final String language;

        public JalriliaProfile(int weight, int height, String gender, String birthDate, String language) {
            this.weight = weight;
            this.height = height;
            this.gender = gender;
            this.birthDate = birthDate;
            this.language = language;
        }
    }
}
