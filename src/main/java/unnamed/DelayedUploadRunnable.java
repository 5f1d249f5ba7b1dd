/*
 * When the DelayedRunnable base fires execute, the owner is prepared first, an info line is
 * logged, and the host is then asked to start an upload.
 */
package unnamed;

public final class DelayedUploadRunnable extends DelayedRunnable {
    public final UploadOwner owner;
    public final ComponentHost host;

    public DelayedUploadRunnable(UploadOwner owner, Lifecycle runLifecycle, ComponentHost host) {
        super(runLifecycle);
        this.owner = owner;
        this.host = host;
    }

    @Override
    public final void execute() {
        owner.prepare();
        owner.getLog().info.log("Starting upload from DelayedRunnable");
        this.host.startUpload();
    }
}
