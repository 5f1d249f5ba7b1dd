/*
 * Parent-job node that, when the parent is cancelled, cancels one child continuation using the
 * parent's own cancellation exception instead of the cause it receives. For a child in resume mode
 * 0 backed by a DispatchedCall, the reusable-continuation slot decides. A claimed marker is
 * swapped for the exception and a stored Throwable is left alone; in both cases the immediate
 * cancel is skipped. Any other value is cleared, and the child is then cancelled and detached.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.CancellationException;

public final class ChildContinuation extends CancellingNode<ParentJob> {
   public final CancellableChild<?> child;

   public ChildContinuation(ParentJob parent, CancellableChild<?> childrt) {
      super(parent);
      this.child = childrt;
   }

   @Override
   public Object invokeOnCancellation(Object cause) {
      this.cancelParent((Throwable) cause);
      return Unit.INSTANCE;
   }

   @Override
   public void cancelParent(Throwable cause) {
      CancellableChild<?> childrt = this.child;
      ParentJob parent = this.job;
      if(childrt == null) {
         throw null;
      }

      CancellationException cause1 = parent.getCancellationException();
      boolean postponed = false;
      if(childrt.resumeMode == 0) {
         ContextCallback<?> delegate = childrt.delegate;
         DispatchedCall dispatched = !(delegate instanceof DispatchedCall) ? null : (DispatchedCall) delegate;
         if(dispatched != null) {
            // Retries until one compare-and-set succeeds or a Throwable is already stored; only
            // clearing the slot lets the child be cancelled here.
            while(true) {
               Object state = dispatched._reusableCancellableContinuation;
               if(Intrinsics.areEqual(state, CoroutineResumer.reusableClaimedMarker)) {
                  if(!DispatchedCall.reusableUpdater.compareAndSet(dispatched, CoroutineResumer.reusableClaimedMarker, cause1)) {
                     continue;
                  }
               } else if(!(state instanceof Throwable)) {
                  if(DispatchedCall.reusableUpdater.compareAndSet(dispatched, state, null)) {
                     break;
                  }
                  continue;
               }

               postponed = true;
               break;
            }
         }
      }

      if(!postponed) {
         childrt.cancel(cause1);
         childrt.detachChild();
      }
   }

   @Override
   public String toString() {
      return StringHelpers.newBuilderOf("ChildContinuation[").append(this.child).append(']').toString();
   }
}
