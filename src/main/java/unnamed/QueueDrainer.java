/*
 * Takes items from the owner's queue one at a time and processes them, looping until the take is
 * interrupted.
 */
package unnamed;

public class QueueDrainer implements Runnable {
   public final DrainTarget owner;

   public QueueDrainer(DrainTarget owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      DrainTarget owner = this.owner;
      // A null owner throws a NullPointerException right away.
      if (owner == null) throw null;

      while (true) {
         try{
            DrainTarget.Item item = (DrainTarget.Item) owner.queue.remove();
            owner.process(item);
         } catch (InterruptedException e) {
            // The interrupt flag is set again before returning, so the thread's owner can still
            // see that it was interrupted.
            Thread.currentThread().interrupt();
            return;
         }
      }
   }
}
