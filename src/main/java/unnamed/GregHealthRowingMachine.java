/*
 * Turns the bike connection it extends into a rowing machine. After the base constructor runs, it
 * sets deviceType to TYPE_ROWING_MACHINE and puts speed, cadence, heart rate and distance into
 * mSender, each marked true. The Intrinsics checks throw when an argument or mSender is null, but
 * only after the base constructor has already received the arguments.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import java.util.Map;

public final class GregHealthRowingMachine extends GregHealthBikeConnection {
   public GregHealthRowingMachine(Context context, String connectionString) {
      super(context, connectionString);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(connectionString, "connectionString");
      this.deviceType = Equipment.DeviceType2.TYPE_ROWING_MACHINE;
      Object sender = this.mSender;
      Intrinsics.checkExpressionValueIsNotNull(sender, "mSender");
      ((Map)sender).put(Equipment.Feature2.FEATURE_SPEED, true);
      sender = this.mSender;
      Intrinsics.checkExpressionValueIsNotNull(sender, "mSender");
      ((Map)sender).put(Equipment.Feature2.FEATURE_CADENCE, true);
      sender = this.mSender;
      Intrinsics.checkExpressionValueIsNotNull(sender, "mSender");
      ((Map)sender).put(Equipment.Feature2.FEATURE_HEART_RATE, true);
      sender = this.mSender;
      Intrinsics.checkExpressionValueIsNotNull(sender, "mSender");
      ((Map)sender).put(Equipment.Feature2.FEATURE_DISTANCE, true);
   }
}
