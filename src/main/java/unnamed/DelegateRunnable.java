package unnamed;

/**
 * Runnable that forwards to {@link DelegateTarget#runDelegate(DelegateTarget)}.
 */
public class DelegateRunnable implements Runnable {
  
  /** The target. */
  public final DelegateTarget target;

  /**
   * Instantiates a new delegate runnable.
   *
   * @param runnableTarget the runnable target
   */
 
    public DelegateRunnable(final DelegateTarget runnableTarget) {
    this.target = runnableTarget;
  }

  @Override
  public void run() {
    DelegateTarget.runDelegate(this.target);
  }
}
