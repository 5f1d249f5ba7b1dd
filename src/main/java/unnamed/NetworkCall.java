/*
 * Cancellable, cloneable call exposing its OkHttp request and enqueuing with a Retrofit callback.
 */
package unnamed;

public interface NetworkCall<T> extends Cloneable {

	void cancel();
	void enqueue(retrofit2.Callback<T> callback);
	okhttp3.Request request();
	public NetworkCall<T> cloneCall();
	boolean isCanceled();
}
