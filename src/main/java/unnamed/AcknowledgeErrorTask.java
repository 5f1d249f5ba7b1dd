/*
 * When run, logs the exception text under the "BillingClient" tag and passes the shared error
 * result to the owner's listener.
 */
package unnamed;

public final class AcknowledgeErrorTask implements Runnable {
   public final AcknowledgeCall owner;
   public final Exception error;

   public AcknowledgeErrorTask(AcknowledgeCall owner, Exception error) {
      this.owner = owner;
      this.error = error;
   }

   @Override
   public final void run() {
       String message = String.valueOf(this.error);
       // 32 is exactly the length of the fixed prefix, so the builder never has to grow.
       StringBuilder builder = new StringBuilder(32 + message.length());
      builder.append("Error acknowledge purchase; ex: ").append(message);
      BillingLogger.log("BillingClient", builder.toString());
      this.owner.listener.onResult(BillingResultCodes.ERROR_RESULT);
   }
}
