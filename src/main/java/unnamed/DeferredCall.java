/*
 * Wraps a storage query on the owner's worker so it can be handed to an executor; checkReady runs
 * before the query.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DeferredCall implements Callable
{
	public final ServiceOwner owner;
	public final String name;
	public final String type;
	public final String data;

	public DeferredCall(ServiceOwner owner, String str, String str2, String str3)
	{
		this.owner = owner;
		this.name = str;
		this.type = str2;
		this.data = str3;
	}

	@Override
	public final Object call()
	{
		this.owner.worker.checkReady();
		return this.owner.worker.getStorage().query(name, type, data);
	}
}
