/*
 * Socket listener that, when called, discards the items counted as pending from the front of a
 * message queue, then either emits "drain" or schedules another drain.
 */
package unnamed;

public class QueueDrainCallback implements SocketEmitter.ArgsListener {
    public final MessageQueue queue;

    public QueueDrainCallback(MessageQueue messageQueue, MessageQueue messageQueue2) {
        this.queue = messageQueue2;
    }

    @Override
    public void call(Object... args) {
        MessageQueue messageQueue = this.queue;
        int n = 0;
        // The loop polls pendingCount items from the head. For example, 3 pending out of 5 leaves
        // 2 items, so scheduleDrain runs instead of emit.
        while (n < messageQueue.pendingCount) {
            messageQueue.items.poll();
            ++n;
        }
        messageQueue.pendingCount = 0;
        if (messageQueue.items.size() == 0) {
            messageQueue.emit("drain");
            return;
        }
        messageQueue.scheduleDrain();
    }
}
