/*
 * Runs a close action at most once. The flag, action and transport live in one-element arrays
 * shared with the creator, so the changes made here are visible to anyone else holding those
 * arrays.
 */
package unnamed;

public class CloseOnceListener implements SocketEmitter.ArgsListener
{
    public final boolean[] called;
    public final Runnable[] onCloseActions;
    public final Transport[] handles;
    
    public CloseOnceListener(final MessageQueue queue, final boolean[] called, final Runnable[] onCloseActions, final Transport[] handles) {
        this.called = called;
        this.onCloseActions = onCloseActions;
        this.handles = handles;
    }

    @Override
    public void onEvent(final Object... args) {
        if (this.called[0]) {
            return;
        }
        // The flag is set before the action runs, so a re-entrant event returns early.
        this.called[0] = true;
        this.onCloseActions[0].run();
        this.handles[0].pause();
        this.handles[0] = null;
    }
}
