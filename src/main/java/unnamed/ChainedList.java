package unnamed;

import java.util.List;

/**
 * A List that also exposes its elements in stored form.
 */
public interface ChainedList extends List {
	/**
	 * Returns the element at the given index in its stored form.
	 */
	Object getRaw(int index);

	/**
	 * Returns the list of stored elements.
	 */
	List<?> snapshot();

	/**
	 * Returns another view of this list.
	 */
	ChainedList copy();
}
