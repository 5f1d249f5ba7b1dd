/*
 * Turns a click on any view it is attached to into target.perform(), whichever view was clicked.
 */
package unnamed;

import android.view.View;

public class ClickForwarder implements View.OnClickListener
{
	public final ClickAction target;

	public ClickForwarder(ClickAction target)
	{
		this.target = target;
	}

	@Override
	public void onClick(View v)
	{
		target.perform();
	}
}
