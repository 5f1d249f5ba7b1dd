/*
 * Sets the owner's default collection flag, logs when the default already had that value or when
 * the effective status looks inconsistent, then has the owner reapply collection.
 */
package unnamed;

public final class DataCollectionRunnable implements Runnable
{
	public final CollectionController owner;
	public final boolean enabled;

	public DataCollectionRunnable(CollectionController owner, boolean enabled)
	{
		this.owner = owner;
		this.enabled = enabled;
	}

	@Override
	public final void run()
	{
		boolean previousStatus = this.owner.state.isCollectionEnabled();
		boolean savedDefault = this.owner.state.isDefaultCollectionEnabled();

		this.owner.state.defaultCollectionEnabled = this.enabled;

		if (savedDefault == this.enabled)
		{
			this.owner.state.getLogger().debug.logValue("Default data collection state already set to", this.enabled);
		}
		// Warns when the effective status did not change, or when it now differs from the new
		// default. Example: previous true, new default false, effective still true.
		if (this.owner.state.isCollectionEnabled() == previousStatus || this.owner.state.isCollectionEnabled() != this.owner.state.isDefaultCollectionEnabled())
		{
			this.owner.state.getLogger().warning.logValues("Default data collection is different than actual status", Boolean.valueOf(this.enabled), Boolean.valueOf(previousStatus));
		}

		this.owner.applyCollectionState();
	}
}
