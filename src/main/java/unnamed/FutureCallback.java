/*
 * Bridges a callback-style network call to a CompletableFuture. A successful result completes it
 * with the payload, while an unsuccessful HTTP result or an onError failure completes it
 * exceptionally; the source adapter is not kept.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public class FutureCallback implements ResponseListener
{
	public final CompletableFuture future;

	public FutureCallback(FutureCallAdapters.BodyAdapter source, CompletableFuture future)
	{
		this.future = future;
	}

	@Override
	public void onError(NetworkCall call, Throwable t)
	{
		future.completeExceptionally(t);
	}

	@Override
	public void onResult(NetworkCall call, HttpResult responseMaybe)
	{
		if (responseMaybe.succeeded())
		{
			future.complete(responseMaybe.payload);
		}
		else
		{
			future.completeExceptionally(new HttpStatusException(responseMaybe));
		}
	}
}
