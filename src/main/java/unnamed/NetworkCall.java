package unnamed;

/**
 * A request that can be enqueued with a callback, canceled, and cloned through cloneCall.
 */
public interface NetworkCall<T> extends Cloneable {

	void cancel();
	void enqueue(ResponseCallback<T> callback);
	HttpRequest request();
	public NetworkCall<T> cloneCall();
	boolean isCanceled();
}
