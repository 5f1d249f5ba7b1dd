/*
 * Turns motion packets from a running sensor into per-interval run metrics and, when a speed
 * source is set, into a smoothness score. processPacket sends MAM packets through
 * process_MAM_Packet, which rebuilds running ones as TXMAC packets, so both packet kinds end in
 * process_TXMAC_Packet. That method diffs each packet against the previous one held in ML, builds
 * a RunMotionData, notifies listeners and then calls process_smoothness, which pairs the newest
 * motion data with the speed provider's latest sample. All mutable tracking state lives in ML and
 * is read and written under its monitor; listener sets are copy-on-write and callbacks are posted
 * to mCallbackHandler.
 */
package com.ralrevio.connector.conn.characteristics;

import android.content.Context;

import com.ralrevio.common.datatypes.Distance;
import com.ralrevio.common.datatypes.Rate;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.GpsConnector;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.CapabilityData;
import com.ralrevio.connector.capabilities.RunMotion;
import com.ralrevio.connector.capabilities.RunSmoothness;
import com.ralrevio.connector.capabilities.SpeedProvider;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.mam.MAM_Packet;
import com.ralrevio.connector.packets.mam.MAM_RunningInfo;
import com.ralrevio.connector.packets.txmac.TXMAC_Packet;
import com.ralrevio.connector.util.WFTimestamp3;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Serves as both the RunMotion and RunSmoothness capability for one sensor, fed through
 * processPacket.
 */
public class MAM_Helper extends CharacteristicHelper implements RunMotion, RunSmoothness {
   public static final Logger L = new Logger("MAM_Helper");

   /**
    * The maximum delta that can separate a Data from run motion & a Data from a speedProvider.
    */
   public static final long MAX_TIMEDELTA_MS = 10000L;

   /**
    * Immutable snapshot of one packet-to-packet interval: mMotionCount is the step total
    * accumulated since the first packet or last reset, while step rate, powers and per-step
    * averages cover only the interval since the previous packet.
    */
   public static class RunMotionData extends CapabilityData implements RunMotion.Data {

      public final TimeInstant mMotionDeviceTime;

      public final long mMotionCount;

      public final Rate mStepRate;

      /**
       * Per-step accumulated squared jerk on this axis over the interval, or -1.0 when no step
       * occurred; Y and Z follow the same rule.
       */
      public final double mMotionPowerX;

      public final double mMotionPowerY;

      public final double mMotionPowerZ;

      /**
       * Null when no step occurred or either packet lacked ground contact data.
       */
      public final TimePeriod mAvgGroundContactTime;

      /**
       * Null when no step occurred or either packet lacked vertical oscillation data.
       */
      public final Distance mAvgVerticalOscillation;

      public RunMotionData(long timeMs,
                           TimeInstant motionDeviceTime,
                           long motionCount,
                           Rate stepRate,
                           double motionPowerX,
                           double motionPowerY,
                           double motionPowerZ,
                           TimePeriod avgGroundContactTime,
                           Distance avgVerticalOscillation) {
         super(timeMs);
         mMotionDeviceTime = motionDeviceTime;
         mMotionCount = motionCount;
         mStepRate = stepRate;
         mMotionPowerX = motionPowerX;
         mMotionPowerY = motionPowerY;
         mMotionPowerZ = motionPowerZ;
         mAvgGroundContactTime = avgGroundContactTime;
         mAvgVerticalOscillation = avgVerticalOscillation;
      }

      @Override
      public TimeInstant getMotionDeviceTime() {
         return mMotionDeviceTime;
      }

      @Override
      public long getMotionCount() {
         return mMotionCount;
      }

      @Override
      public Rate getStepRate() {
         return mStepRate;
      }

      @Override
      public double getMotionPowerX() {
         return mMotionPowerX;
      }

      @Override
      public double getMotionPowerY() {
         return mMotionPowerY;
      }

      @Override
      public double getMotionPowerZ() {
         return mMotionPowerZ;
      }

      @Override
      public TimePeriod getAvgGroundContactTime() {
         return mAvgGroundContactTime;
      }

      @Override
      public Distance getAvgVerticalOscillation() {
         return mAvgVerticalOscillation;
      }

      @Override
      public String toString() {
         return "RunMotionData [gct=" + mAvgGroundContactTime + " vertOcs=" + mAvgVerticalOscillation +
               " devTime=" + mMotionDeviceTime + " motionCount=" + mMotionCount + " x=" + mMotionPowerX +
               " y=" + mMotionPowerY + " z=" + mMotionPowerZ + " stepRate=" + mStepRate + "]";
      }
   }

   /**
    * Pairs a smoothness score and its color with the RunMotion.Data it was computed from; timeMs
    * is copied from that motion data, not from the speed sample.
    */
   public static class RunSmoothnessData extends CapabilityData implements RunSmoothness.Data {

      public final double smoothness;

      public final int color;

      public final RunMotion.Data runMotionData;

      public RunSmoothnessData(long timeMs,
                               double smoothness,
                               int color,
                               RunMotion.Data runMotionData) {
         super(timeMs);
         this.smoothness = smoothness;
         this.color = color;
         this.runMotionData = runMotionData;
      }

      @Override
      public RunMotion.Data getRunMotionData() {
         return runMotionData;
      }

      @Override
      public double getSmoothness() {
         return smoothness;
      }

      @Override
      public int getColor() {
         return color;
      }

      @Override
      public String toString() {
         return "RunSmoothnessData [smoothness=" + smoothness + ", color=" + color + "]";
      }
   }

   /**
    * Used only to start the internal GpsConnector.
    */
   public final Context mContext;

   /**
    * Copy-on-write so posted runnables can iterate while listeners are added or removed from other
    * threads.
    */
   public final CopyOnWriteArraySet<RunMotion.Listener> mRunMotionListeners = new CopyOnWriteArraySet<>();

   public final CopyOnWriteArraySet<RunSmoothness.Listener> mRunSmoothnessListeners = new CopyOnWriteArraySet<>();

   public MAM_Helper(Context context,
                     CharacteristicHelper.Observer observer) {
      super(observer);
      mContext = context;
   }

   /**
    * Hands delivery to mCallbackHandler instead of calling listeners inline; the empty check only
    * avoids a needless post, and the set is read again when the runnable runs, so a listener added
    * in between still receives the data.
    */
   private void notifyRunMotionData(final RunMotion.Data data) {
      if (mRunMotionListeners.isEmpty()) return;

      mCallbackHandler.post(new Runnable() {
         @Override
         public void run() {
            for (RunMotion.Listener listener : mRunMotionListeners) {
               listener.onRunMotionData(data);
            }
         }
      });
   }

   /**
    * Same posted-delivery pattern as notifyRunMotionData, for smoothness listeners.
    */
   private void notifyRunSmoothnessData(final RunSmoothness.Data data) {
      if (mRunSmoothnessListeners.isEmpty()) return;

      mCallbackHandler.post(new Runnable() {
         @Override
         public void run() {
            for (RunSmoothness.Listener listener : mRunSmoothnessListeners) {
               listener.onRunSmoothnessData(data);
            }
         }
      });
   }

   /**
    * Only RUNNING packets produce data; NONE and any other activity type are dropped without
    * logging.
    */
   private void process_MAM_Packet(MAM_Packet packet) {
      switch (packet.getActivityType()) {
         case RUNNING:
            process_MAM_Packet_Running(packet);
            break;
         case NONE:
         default:
            break;
      }
   }

   /**
    * Needs both motion-count and accumulated-jerk info, logging and dropping the packet otherwise,
    * then copies the device's cumulative counters into a TXMAC_Packet so MAM and TXMAC input share
    * one delta path. The cast to MAM_RunningInfo relies on this being reached only from the
    * RUNNING case.
    */
   private void process_MAM_Packet_Running(MAM_Packet packet) {
      if (!packet.hasMotionCountInfo()) {
         L.e("process_MAM_Packet_Running no motion count info");
         return;
      }

      MAM_RunningInfo runningInfo = (MAM_RunningInfo) packet.getActivityInfo();

      if (!runningInfo.hasAccumJerk()) {
         L.e("process_MAM_Packet_Running no jerk info");
         return;
      }

      long timeMs = packet.getTimeMs();
      long upTimeMs = packet.getUpTimeMs();

      int ma_x = runningInfo.getAccumSquaredJerkX();
      int ma_y = runningInfo.getAccumSquaredJerkY();
      int ma_z = runningInfo.getAccumSquaredJerkZ();

      int motionCount = packet.getMotionCount();
      int motionCountTime1024 = packet.getLastMotionEventTime_1024s();

      // Ground contact time and vertical oscillation are optional in the packet and are passed on
      // as null when absent.
      Integer gctMs = runningInfo.hasAccumGroundContactTimeMs() //
            ? Integer.valueOf(runningInfo.getAccumGroundContactTimeMs()) : null;

      Integer vertOsc = runningInfo.hasAccumVerticalOscillation() //
            ? Integer.valueOf(runningInfo.getAccumVerticalOscillationMm()) : null;

      TXMAC_Packet txmacPacket = new TXMAC_Packet(timeMs, upTimeMs, ma_x, ma_y, ma_z,
            motionCount, motionCountTime1024, gctMs, null, vertOsc);

      process_TXMAC_Packet(txmacPacket);
   }

   /**
    * Difference of two counters that wrap at 8 bits, masking off the borrow so a rollover still
    * yields the forward count: UINT8_WRAPPED_SUBTRACT(3, 250) is (3 - 250) & 0xff = 9.
    */
   public static int UINT8_WRAPPED_SUBTRACT(int t2, int t1) {
      return (0xff) & (t2 - t1);
   }

   /**
    * Same as the 8-bit form with a 16-bit mask, used for ground contact and vertical oscillation
    * totals.
    */
   public static int UINT16_WRAPPED_SUBTRACT(int t2, int t1) {
      return (0xffff) & (t2 - t1);
   }

   /**
    * Same wrapping rule at 24 bits, used for the accumulated jerk sums.
    */
   public static int UINT24_WRAPPED_SUBTRACT(int t2, int t1) {
      return (0xffffff) & (t2 - t1);
   }

   /**
    * State shared between the packet path and API callers; every access in this class holds the ML
    * monitor. The private constructor keeps creation inside MAM_Helper.
    */
   public final class MustLock {
      /**
       * Sum of wrapped step deltas since the first packet or the last reset.
       */
      public int accumMotionCount;

      /**
       * Used to keep track of motionCountTime1024.
       */
      public WFTimestamp3 deviceTimeAccumulator;

      /**
       * Used to calculate deltas.
       */
      public TXMAC_Packet lastPacket;

      public RunMotion.Data runMotionData;

      public RunSmoothness.Data runSmoothnessData;

      /**
       * Source of speed samples for smoothness; null means smoothness is disabled.
       */
      public SpeedProvider speedProvider;

      /**
       * true = speed provider was created by this class
       */
      public boolean speedProviderInternal;

      private MustLock() {
      }
   }

   public final MustLock ML = new MustLock();

   private void process_TXMAC_Packet(TXMAC_Packet packet) {

      // Held for the whole method so the baseline packet, accumulator and published data change
      // together; process_smoothness re-enters the same monitor.
      synchronized (ML) {

         final long timeMs = packet.getTimeMs();

         // The first packet after creation or reset only seeds the device-time accumulator and the
         // baseline; nothing is emitted until a second packet arrives.
         if (ML.lastPacket == null) {
            // FIRST PACKET
            ML.deviceTimeAccumulator = new WFTimestamp3(64000, 1024, "MAM_Helper");
            ML.deviceTimeAccumulator.updateTimestamp(packet.getMotionCountTime1024(), timeMs);
         } else {
            ML.deviceTimeAccumulator.updateTimestamp(packet.getMotionCountTime1024(), timeMs);
            TimeInstant deviceTime = TimeInstant.fromMs(ML.deviceTimeAccumulator.getCurrentDeviceTimeMs());

            // SUBSEQUENT PACKET

            // DELTAS
            final int motionCountDelta = UINT8_WRAPPED_SUBTRACT(packet.getMotionCount(), ML.lastPacket.getMotionCount());
            // The device counters are cumulative, so each metric comes from the wrapped difference
            // to the previous packet: motion count wraps at 8 bits, jerk sums at 24.
            final int xDelta = UINT24_WRAPPED_SUBTRACT(packet.getMa_x(), ML.lastPacket.getMa_x());
            final int yDelta = UINT24_WRAPPED_SUBTRACT(packet.getMa_y(), ML.lastPacket.getMa_y());
            final int zDelta = UINT24_WRAPPED_SUBTRACT(packet.getMa_z(), ML.lastPacket.getMa_z());

            ML.accumMotionCount = ML.accumMotionCount + motionCountDelta;

            // Cadence is steps over elapsed device time: 3 steps over 1000 ms gives 3 * 60000 /
            // 1000 = 180 per minute; a non-positive gap yields Rate.ZERO instead of dividing.
            final double lastMotionDeviceTimeDeltaMs = ML.deviceTimeAccumulator.getLastDeviceTimeDeltaMs();

            // CADENCE
            Rate stepRate = (lastMotionDeviceTimeDeltaMs > 0) ?
                Rate.fromEventsPerMinute(motionCountDelta * 60000.0 / lastMotionDeviceTimeDeltaMs) : Rate.ZERO;

            // POWER
            double powerX = -1.0;
            double powerY = -1.0;
            double powerZ = -1.0;

            // Powers stay at -1.0 when no step occurred, which avoids dividing by zero; otherwise
            // a jerk delta of 900 over 3 steps gives 300 per step.
            if (motionCountDelta > 0) {
               // average motion power per step on each axis
               powerX = ((double) xDelta) / motionCountDelta;
               powerY = ((double) yDelta) / motionCountDelta;
               powerZ = ((double) zDelta) / motionCountDelta;
            }

            // GROUND CONTACT TIME
            TimePeriod gctPeriod = null;

            // Needs a step and ground contact data in both packets; the 16-bit wrapped total is
            // averaged per step and truncated by the long cast, so 760 ms over 3 steps gives 253
            // ms.
            if (motionCountDelta > 0 && packet.hasGct() && ML.lastPacket.hasGct()) {
               final int gctDeltaMs = UINT16_WRAPPED_SUBTRACT(packet.getGctMs(), ML.lastPacket.getGctMs());
               final double gctDeltaMsPerStep = gctDeltaMs / ((double) motionCountDelta);
               gctPeriod = TimePeriod.fromMilliseconds((long) gctDeltaMsPerStep);
            }

            // VERTICAL OSCILLATION
            Distance verticalOsc = null;

            // Same per-step averaging as ground contact time but kept fractional in millimeters:
            // 25 mm over 2 steps gives 12.5 mm.
            if (motionCountDelta > 0 && packet.hasVerticalOsc() && ML.lastPacket.hasVerticalOsc()) {
               final int verticalOscDelta = UINT16_WRAPPED_SUBTRACT(packet.getVerticalOsc(), ML.lastPacket.getVerticalOsc());
               final double verticalOscDeltaMmPerStep = verticalOscDelta / ((double) motionCountDelta);
               verticalOsc = Distance.fromMillimeters(verticalOscDeltaMmPerStep);
            }

            ML.runMotionData = new RunMotionData(timeMs, deviceTime, ML.accumMotionCount,
                  stepRate, powerX, powerY, powerZ, gctPeriod, verticalOsc);

            // Capabilities are announced only once an interval has produced data, and the calls
            // repeat for every later packet.
            registerCapability(Capability.CapabilityType.RunMotion);
            registerCapability(Capability.CapabilityType.RunSmoothness);

            notifyRunMotionData(ML.runMotionData);

            // Runs after ML.runMotionData is stored, because smoothness reads it.
            process_smoothness();
         }

         // Updated last so the deltas above compare against the previous packet rather than this
         // one.
         ML.lastPacket = packet;
      }
   }

   /**
    * Publishes a score only when motion data and a speed sample both exist, their times are within
    * MAX_TIMEDELTA_MS, and the calculator returns a positive value; in every other case the
    * previous runSmoothnessData stays. A null speedProvider returns without logging, since that
    * means smoothness is disabled.
    */
   private void process_smoothness() {
      // Reentrant when called from process_TXMAC_Packet, which already holds ML.
      synchronized (ML) {
         if (ML.runMotionData == null) {
            L.w("process_smoothness cannot calculate smoothness, no runMotionData");
            return;
         }
         if (ML.speedProvider == null) {
            return;
         }

         SpeedProvider.Data speedProviderData = ML.speedProvider.getSpeedData();
         if (speedProviderData == null) {
            L.w("process_smoothness cannot calculate smoothness, no speedData");
            return;
         }

         long runMotionDataTimeMs = ML.runMotionData.getTimeMs();
         long speedDataTimeMs = speedProviderData.getTimeMs();
         TimePeriod delta = TimePeriod.betweenMilliseconds(runMotionDataTimeMs, speedDataTimeMs);

         if (delta.asMilliseconds() > MAX_TIMEDELTA_MS) {
            L.w("process_smoothness cannot calculate smoothness, runMotionData & speedData are too far apart. run=",
                runMotionDataTimeMs, "speedData=", speedDataTimeMs, "delta=", delta);
            return;
         }

         // Powers of -1.0 from a step-less interval are passed to the calculator unchanged.
         final double powerX = ML.runMotionData.getMotionPowerX();
         final double powerY = ML.runMotionData.getMotionPowerY();
         final double powerZ = ML.runMotionData.getMotionPowerZ();
         final double speed = speedProviderData.getSpeed().asMetersPerSecond();

         double smoothness = RunSmoothnessCalculator.calculateSmoothness(powerX, powerY, powerZ, speed);

         if (smoothness > 0) {
            int color = RunSmoothnessCalculator.colorForSmoothness(smoothness);
            ML.runSmoothnessData = new RunSmoothnessData(runMotionDataTimeMs,
                                                         smoothness, color, ML.runMotionData);

            notifyRunSmoothnessData(ML.runSmoothnessData);
         }
      }
   }

   /**
    * Stops the provider only when this class created it, which is why the GpsConnector cast holds;
    * the field is left set, so callers clear or replace it.
    */
   private void releaseSpeedProvider() {
      synchronized (ML) {
         if (ML.speedProvider != null) {
            if (ML.speedProviderInternal) {
               ((GpsConnector) ML.speedProvider).stop();
            }
         }
      }
   }

   // CharacteristicHelper
   /////////////////////////////////////////////////////////////////////////////////////////////////

   @Override
   public void processPacket(Packet packet) {
      // Packet types other than MAM and TXMAC are ignored.
      switch (packet.getPacketType()) {
         case Packet.PacketType.MAM_Packet: // MAM
            process_MAM_Packet((MAM_Packet) packet);
            break;
         case Packet.PacketType.TXMAC_Packet: // TXMAC
            process_TXMAC_Packet((TXMAC_Packet) packet);
            break;
         default:
            break;
      }
   }

   // RunMotion
   /////////////////////////////////////////////////////////////////////////////////////////////////

   @Override
   public void resetRunMotionData() {
      // Clearing lastPacket makes the next packet a first packet again, so counting restarts from
      // zero; runSmoothnessData and the speed provider are kept.
      synchronized (ML) {
         ML.accumMotionCount = 0;
         ML.deviceTimeAccumulator = null;
         ML.lastPacket = null;
         ML.runMotionData = null;
      }

      // Listeners learn of the reset through the same posted delivery used for data.
      if (mRunMotionListeners.isEmpty()) return;

      mCallbackHandler.post(new Runnable() {
         @Override
         public void run() {
            for (RunMotion.Listener listener : mRunMotionListeners) {
               listener.onRunMotionDataReset();
            }
         }
      });
   }

   @Override
   public RunMotion.Data getRunMotionData() {
      synchronized (ML) {
         return ML.runMotionData;
      }
   }

   @Override
   public void addListener(RunMotion.Listener listener) {
      mRunMotionListeners.add(listener);
   }

   @Override
   public void removeListener(RunMotion.Listener listener) {
      mRunMotionListeners.remove(listener);
   }

   @Override
   public void clearListeners() {
      // Besides dropping both listener sets, this stops and forgets an internal GPS provider; a
      // caller-supplied provider stays set, so smoothness remains enabled.
      mRunMotionListeners.clear();
      mRunSmoothnessListeners.clear();
      synchronized (ML) {
         releaseSpeedProvider();
         if (ML.speedProviderInternal) {
            ML.speedProvider = null;
            ML.speedProviderInternal = false;
         }
      }
   }

   // RunSmoothness
   /////////////////////////////////////////////////////////////////////////////////////////////////

   @Override
   public void enableSmoothness() {
      // Keeps an internal provider that is already running instead of starting a second
      // GpsConnector; in any other case, including when a custom provider is set, it switches to a
      // new internal one.
      synchronized (ML) {
         if (ML.speedProvider != null) {
            if (ML.speedProviderInternal) {
               L.i("enableSmoothness internal gpsSpeedProvider already setup");
               return;
            }
         }
         enableSmoothness(null);
      }
   }

   @Override
   public void enableSmoothness(SpeedProvider speedProvider) {
      // A null argument selects the internal GPS source. The old internal provider is stopped
      // first so that replacing it does not leave it running.
      L.i("enableSmoothness", (speedProvider != null) ? "custom" : "internal");
      synchronized (ML) {
         releaseSpeedProvider();
         if (speedProvider == null) {
            GpsConnector gpsConnector = new GpsConnector();
            gpsConnector.start(mContext);
            ML.speedProvider = gpsConnector;
            ML.speedProviderInternal = true;
         } else {
            ML.speedProvider = speedProvider;
            ML.speedProviderInternal = false;
         }
      }
   }

   @Override
   public void disableSmoothness() {
      L.i("disableSmoothness");
      // Stops an internal provider before dropping the reference, since releaseSpeedProvider alone
      // leaves the field set.
      releaseSpeedProvider();
      synchronized (ML) {
         ML.speedProvider = null;
         ML.speedProviderInternal = false;
      }
   }

   @Override
   public boolean isSmoothnessEnables() {
      // True for both custom and internal providers.
      synchronized (ML) {
         return ML.speedProvider != null;
      }
   }

   @Override
   public RunSmoothness.Data getRunSmoothnessData() {
      synchronized (ML) {
         return ML.runSmoothnessData;
      }
   }

   @Override
   public void addListener(RunSmoothness.Listener listener) {
      mRunSmoothnessListeners.add(listener);
   }

   @Override
   public void removeListener(RunSmoothness.Listener listener) {
      mRunSmoothnessListeners.remove(listener);
   }


}
