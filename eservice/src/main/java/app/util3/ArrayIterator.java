/*
 * Walks an array from index 0 upward, handing out each element once; removal is not supported.
 */
package app.util3;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** An {@link Iterator} over the elements of an array. */
public final class ArrayIterator implements Iterator {
	public int index = 0;
	public final Object[] array;

	public ArrayIterator(Object[] array) {
		this.array = array;
	}

	@Override
	public final boolean hasNext() {
		return index < array.length;
	}

	@Override
	public final Object next() {
		// Past the last element this throws instead of reading out of bounds; an empty array
		// throws on the first call.
		if (index == array.length) {
			throw new NoSuchElementException("Out of elements: " + index);
		}

		Object result = array[index];
		index++;
		return result;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException("Cannot remove element from an Array.");
	}
}
