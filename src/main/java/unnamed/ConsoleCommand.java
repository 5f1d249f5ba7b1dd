/*
 * Encodes a console command as a byte frame: sum0, the command byte and sum1 and sum2 come first,
 * then up to 11 parameter bytes, then a checksum byte. The checksum adds the value from
 * sumFourInts for the four leading bytes to the parameter bytes and keeps the low 8 bits. The
 * first two constructors set command and params; the code-only constructor leaves params null, and
 * buildCommand reads params, so it needs one of the first two. toString reports every field.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;

public class ConsoleCommand {
   public CommandName name;
   /**
    * Only the code-only constructor sets this; toString prints it in hex.
    */
   public byte code;
   public byte command;
   /**
    * Null after the code-only constructor.
    */
   public byte[] params;

   public ConsoleCommand(CommandName name, byte command, byte param) {
      this.name = name;
      this.command = command;
      this.params = new byte[1];
      this.params[0] = param;
   }

   public ConsoleCommand(CommandName name, byte command, byte[] params) {
      this.name = name;
      this.command = command;
      this.params = new byte[params.length];
      // The caller's array is kept rather than copied, so changing it after construction changes
      // the frames built later.
      this.params = params;
   }

   public ConsoleCommand(CommandName name, byte code) {
      this.name = name;
      this.code = code;
   }

    /**
    * Получение сформированной команды для byte символов
    */
   public byte[] buildCommand(byte sum0, byte sum1, byte sum2) {
      Log.i("KEVIRUNBLE", "Getting command for " + this.name);
      byte[] res = null;
      // A zero first parameter means "no parameter" even if params holds more bytes; only the four
      // leading bytes and the checksum are sent.
      if (this.params[0] == 0) {
         res = new byte[5];
         res[0] = sum0;
         res[1] = this.command;
         res[2] = sum1;
         res[3] = sum2;
         int sum = StringHelpers.sumFourInts(sum0, this.command, sum1, sum2);
         // Keeps the low byte of the sum; for example, a sum of 0x1B2 gives the checksum 0xB2.
         res[4] = (byte) (sum & 0x000000FF);
      }
      else {
          Log.d("JLEDKNCOMMAND", "GET COMMAND");
         if  (params.length == 1) {
            res = new byte[6];
            res[0] = sum0;
            res[1] = this.command;
            res[2] = sum1;
            res[3] = sum2;
            res[4] = this.params[0];
            int sum = StringHelpers.sumFourInts(sum0, this.command, sum1, sum2);
            // Parameter bytes are signed, but masking with 255 gives the same low byte as adding
            // them unsigned. For example, a sum of 0x1F0 plus a parameter of 0x20 gives 0x210, and
            // 0x210 & 255 is 0x10.
            res[5] = (byte) ((int)this.params[0] + sum & 255);
         }
         else if (params.length == 3) {
            res = new byte[8];
            res[0] = sum0;
            res[1] = this.command;
            res[2] = sum1;
            res[3] = sum2;
            res[4] = this.params[0];
            res[5] = this.params[1];
            res[6] = this.params[2];
            int sum = StringHelpers.sumFourInts(sum0, this.command, sum1, sum2);
            // Same checksum rule as the one-parameter frame, summed over three parameters.
            res[7] = (byte) ((int)(this.params[0] + this.params[1] + this.params[2]) + (sum) & 255);
         }
         else if (params.length == 7) {
             Log.d("JLEDKNCOMMAND", "params are " + this.params[0] + " " + this.params[1] + " " + this.params[2]  + " " + this.params[3] + " " + this.params[4] + " " + this.params[5] + " " + this.params[6] + " ");
            res = new byte[12];
            res[0] = sum0;
            res[1] = this.command;
            res[2] = sum1;
            res[3] = sum2;
            res[4] = this.params[0];
            res[5] = this.params[1];
            res[6] = this.params[2];
            res[7] = this.params[3];
            res[8] = this.params[4];
            res[9] = this.params[5];
            res[10] = this.params[6];
            int sum = StringHelpers.sumFourInts(sum0, this.command, sum1, sum2);
            // Same rule over seven parameters, with the checksum in the last of 12 bytes.
            res[11] = (byte) ((int)(this.params[0] + this.params[1] + this.params[2] +
                  this.params[3] + this.params[4] + this.params[5] +
                  this.params[6]) + (sum) & 255);
         }
         else if (params.length == 11) {
             StringHelpers.logDebugAppendInt(new StringBuilder().append("params are ").append(this.params[0]).append(" ").append(this.params[1]).append(" ").append(this.params[2]).append(" ").append(this.params[3]).append(" ").append(this.params[4]).append(" ").append(this.params[5]).append(" ").append(this.params[6]).append(" ").append(this.params[7]).append(" ").append(this.params[8]).append(" ").append(this.params[9]).append(" "), this.params[10], "JLEDKNCOMMAND");
             res = new byte[16];
            res[0] = sum0;
            res[1] = this.command;
            res[2] = sum1;
            res[3] = sum2;
            res[4] = this.params[0];
            res[5] = this.params[1];
            res[6] = this.params[2];
            res[7] = this.params[3];
            res[8] = this.params[4];
            res[9] = this.params[5];
            res[10] = this.params[6];
            res[11] = this.params[7];
            res[12] = this.params[8];
            res[13] = this.params[9];
            res[14] = this.params[10];
            int sum = StringHelpers.sumFourInts(sum0, this.command, sum1, sum2);
            // Same rule over eleven parameters, with the checksum in the last of 16 bytes.
            res[15] = (byte) ((int)(this.params[0] + this.params[1] + this.params[2] +
                  this.params[3] + this.params[4] + this.params[5] +
                  this.params[6] + this.params[7] + this.params[8] +
                  this.params[9] + this.params[10]) + (sum) & 255);
         }
      }
      return res;
   }

   @Override
    public String toString() {
      // The code is masked to 0..255 before hex formatting, so (byte) 0xC0 prints as "c0" rather
      // than the sign-extended "ffffffc0".
      return "IConsoleCommand{" +
            "mName=" + this.name +
            ", mCommand=" + this.command +
            ", mParams=" + Arrays.toString(this.params) +
            ", mCode=" + Integer.toHexString((int) this.code & 255) +
            '}';
   }

    public static enum CommandName {
       NULL,
      SEND_CONNECT,
      SEND_RESET,
      SEND_STOP,
      SEND_START,
      SEND_GET_DATA,
      SEND_GET_MAX_LOAD,
      SEND_SET_RESISTANCE,
      DKN_SEND_CONNECT,
      SEND_SPORT_MODE,
      SEND_LOADING_STATUS,
      SEND_LOADING_STATUS_STOP,
      SEND_IROUTE_INFO,
      SEND_SPORT_SET_DATA,
      SEND_GET_PULSE,
      RESPONSE_CONNECT,
      RESPONSE_SPECIAL,
      RESPONSE_GET_DATA,
      RESPONSE_GET_MAX_LOAD,
      RESPONSE_SET_KEY_COMMAND_RESPONSE,
      RESPONSE_SET_RESISTANCE_RESPONSE,
      DKN_RESPONSE_CONNECT,
      RESPONSE_RESET,
      RESPONSE_SPORT_MODE,
      RESPONSE_LOADING_STATUS,
      RESPONSE_IROUTE_INFO,
      RESPONSE_SPORT_SET_DATA,
      RESPONSE_GET_PULSE,
      ERROR_E2,
      ERROR_E5,
      ERROR_ID;
   }
}
