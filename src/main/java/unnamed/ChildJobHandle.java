/*
 * Links a parent job to a child handler: when the node fires, invoke passes the cause to
 * invokeChild, which hands the child the parent job, not the cause.
 */
package unnamed;

public final class ChildJobHandle extends CompletionNode<JobBase> implements ChildLink {
  public final EventHandler child;

  public ChildJobHandle(JobBase job, EventHandler child) {
    super(job);
    this.child = child;
  }

  @Override
  public Object invoke(Object o) {
    invokeChild((Throwable) o);
    return Unit.INSTANCE;
  }

  @Override
  public boolean childCancelled(Throwable cause) {
    // Cancellation reported by the child goes straight to the parent job.
    return job.childCancelled(cause);
  }

  @Override
  public void invokeChild(Throwable cause) {
    child.handle(job);
  }

  @Override
  public String toString()  {
    StringBuilder sb = StringHelper.builderOf("ChildHandle[");
    sb.append(child);
    sb.append(']');
    return sb.toString();
  }
}
