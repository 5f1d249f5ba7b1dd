/*
 * Iterates the holder's entries from last to first by wrapping a ListIterator that starts at the
 * end; remove deletes the element last returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public class ReverseIterable implements Iterable<Entry>
{
	public final EntryHolder holder;

	public ReverseIterable(EntryHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public Iterator<Entry> iterator()
	{
		// If the list shrinks between size() and listIterator(), the IndexOutOfBoundsException is
		// caught and the size is read again.
		while (true)
		{
			try
			{
				final ListIterator<Entry> listIterator = holder.entries.listIterator(holder.entries.size());
				Iterator it = new Iterator()
				{
					@Override
					public boolean hasNext()
					{
						return listIterator.hasPrevious();
					}

					@Override
					public Object next()
					{
						return listIterator.previous();
					}

					@Override
					public void remove()
					{
						listIterator.remove();
					}
				};

				return it;
			}
			catch (IndexOutOfBoundsException e)
			{
				// retry with the current size
			}
		}
	}
}
