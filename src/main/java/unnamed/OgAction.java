/*
 * Single-constant feature naming a dialog action: getVersion returns the constant's number and
 * getAction a fixed intent action string.
 */
package unnamed;

public enum OgAction implements DialogActionFeature
{
	OG_ACTION_DIALOG(20130618);

	public int value;

	private OgAction(int value)
	{
		this.value = value;
	}

	@Override
	public int getVersion()
	{
		return this.value;
	}

	@Override
	public String getAction()
	{
		return "com.facebook.platform.action.request.OGACTIONPUBLISH_DIALOG";
	}
}
