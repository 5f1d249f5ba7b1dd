/*
 * Generates simulated equipment readings once per second on a non-daemon Timer that the
 * constructor starts. Speed and power glide in 30-tick segments toward randomly drawn targets.
 * Each tick pushes the current values to the Equipment base through updateTreadmillData or
 * updateEquipmentData, depending on deviceType. stop, which disconnect also reaches, cancels the
 * timer for good, so the data loop cannot resume; start and reset do nothing.
 */
package unnamed;

import kotlin.random.Random;

import java.util.Timer;
import java.util.TimerTask;

public class SimulatedTreadmill extends Equipment implements EquipmentBitGymDataInterface {

    public int tickCount;
    public int currentSpeed ;
    public int currentPower;

    public float speedDelta;
    public float powerDelta;

    public int targetSpeed = Random.Default.nextInt(100, 300);
    public int nextTargetSpeed = Random.Default.nextInt(100, 300);

    public int targetPower = Random.Default.nextInt(50, 120);
    public int nextTargetPower = Random.Default.nextInt(50, 120);

    /**
     * Passing false makes the timer thread non-daemon, so it keeps running until stop cancels it.
     */
    public final Timer dataTimer = new Timer("data loop timer", false);

    public float slope = Random.Default.nextInt(5, 15);

    public SimulatedTreadmill() {
        super();
        active = true;

        // Start the general data loop
        dataTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tick(SimulatedTreadmill.this);
            }
        }, 1000, 1000);
    }

    public static final void tick(SimulatedTreadmill d) {

        // Update data values
        final DeviceType2 deviceType = d.deviceType;

        // This branch runs on the first tick and on ticks 30, 60 and so on. The current values
        // become the segment start, a new target is drawn, and the delta spreads the gap over 30
        // ticks: going from speed 150 toward 210 gives 2.0 per tick. The first segment starts from
        // 0, because currentSpeed and currentPower begin at zero.
        if (++d.tickCount % 30 == 0 || d.tickCount == 1) {

            d.targetSpeed = d.currentSpeed;
            d.nextTargetSpeed = Random.Default.nextInt((int) 100, (int) 300);
            d.speedDelta = (d.nextTargetSpeed - d.targetSpeed) / 30f;
            d.targetPower = d.currentPower;
            d.nextTargetPower = Random.Default.nextInt((int) 50, (int) 120);
            d.powerDelta = (d.nextTargetPower - d.targetPower) / 30f;
            // Mix and match a new condition change
            if (deviceType == DeviceType2.TYPE_TREADMILL || deviceType == DeviceType2.TYPE_ROWING_MACHINE) {
                d.slope = Random.Default.nextInt((int) 5, (int) 15);
            }
        } else {
            // The compound assignment casts the result back to int, dropping the fraction each
            // tick: 150 plus 1.5 becomes 151.
            d.currentSpeed += d.speedDelta;
            d.currentPower += d.powerDelta;
        }

        // Send the current values
        if (d.deviceType == DeviceType2.TYPE_TREADMILL) {
            // Every argument other than cadence and slope is passed as -1.
            d.updateTreadmillData(
                    (short) - 1,
                    (float) - 1f,
                    d.cadence,
                    -1,
                    (float) d.slope,
                    -1
            );
        } else {
            d.updateEquipmentData(
                    (short) - 1,
                    (float) - 1,
                    (float) - 1,
                    -1,
                    d.currentPower,
                    (float) d.slope,
                    (short) d.currentSpeed
            );
        }
    }

    @Override
    public void stop() {
        active = false;
        // A cancelled Timer cannot be scheduled again; purge drops the cancelled task from its
        // queue.
        dataTimer.cancel();
        dataTimer.purge();
    }

    @Override
    public void start() {
    }

    @Override
    public void reset() {
    }

    /** The level set of the simulated trainer's profile (ProfileManager, entry id 33). */
    public int levelId;
    /** The speed the simulation runs at from now on (RealisticTreadmill scales it first). */
    public void setSpeed(float speed) {
        currentSpeed = (int) speed;
    }

    /** A simulation has no link to open: it is connected at once, and disconnecting ends it. */
    @Override
    public void connect() {
        notifyConnected();
    }

    @Override
    public void disconnect() {
        stop();
    }
}
