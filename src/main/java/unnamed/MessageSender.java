/*
 * Runnable that, when run, enqueues a ParsedPacket labelled "message" carrying the stored text on
 * the MessageQueue, passing callback along with it.
 */
package unnamed;

public class MessageSender implements Runnable {
    public final MessageQueue client;
    public final Runnable callback;
    public final String message;

    public MessageSender(MessageQueue client, String message, Runnable runnable) {
        this.client = client;
        this.message = message;
        this.callback = runnable;
    }

    @Override
    public void run() {
        MessageQueue messageQueue = this.client;
        String str = this.message;
        Runnable runnable = this.callback;
        messageQueue.enqueue(new ParsedPacket<>("message", str), runnable);
    }
}
