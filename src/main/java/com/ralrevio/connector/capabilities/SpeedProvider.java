package com.ralrevio.connector.capabilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.datatypes.Speed;
import com.ralrevio.common.datatypes.TimeInstant;

/**
 * Interface for all speed providers to obey.
 */
public interface SpeedProvider {

	/**
	 * Holds a speed sample. timeMs and speed are fixed at construction, and time is filled in
	 * lazily by getTime.
	 */
	public static class Data {

		@Nullable
		public final Speed		   speed;

		/**
		 * Stays null until getTime is first called.
		 */
		@Nullable
		public TimeInstant	time;

		public final long			timeMs;

		public Data(long timeMs, @Nullable Speed speed) {
			this.timeMs = timeMs;
			this.speed = speed;
		}

		/**
		 * @return instantaneous speed (may be null)
		 */
		@Nullable
		public Speed getSpeed() {
			return speed;
		}

		/**
		 * For performance prefer to use getTimeMs as this method creates a
		 * TimeInstant on first use.
		 * 
		 * @return the time speed was calculated
		 */
		@Deprecated
		@NonNull
		public TimeInstant getTime() {
			// Built once on first use and then cached in the public time field.
			if (time == null)
				time = TimeInstant.fromMs(timeMs);
			return time;
		}

		/**
		 * @return the time speed was calculated
		 */
		public long getTimeMs() {
			return timeMs;
		}

		@NonNull
		@Override
		public String toString() {
			// Prints time=null until getTime has been called, even though timeMs is always set.
			return "Data [time=" + time + ", speed=" + speed + "]";
		}

	}

	public interface Listener {

		/**
		 * From {@link SpeedProvider}
		 */
		public void onSpeedData(@NonNull Data speedData);

	}

	/**
	 * Add a new listener. This method should do nothing if listener already
	 * registered.
	 */
	public void addListener(@NonNull Listener listener);

	/**
	 * Remove a listener. Call is ignored if the listener isn't found.
	 */
	public void removeListener(@NonNull Listener listener);

	@Nullable
	public Data getSpeedData();

}
