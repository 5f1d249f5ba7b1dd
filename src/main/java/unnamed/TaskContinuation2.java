/*
 * Continuation that ignores its registry argument and returns null for every task.
 */
package unnamed;

public class TaskContinuation2 implements Continuation {
   public TaskContinuation2(EventRegistry registry) {
   }

   @Override
   public Object then(Task task) {
      return null;
   }
}
