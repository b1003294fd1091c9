package com.daltenix;

import android.util.SparseArray;

/**
 * A clone-able SparseArray with Generics
 */
class CSparseArray<E> extends SparseArray<E> {
	/**
	 * Shallow copy: keys and value references are copied, the values themselves are not cloned.
	 */
	public CSparseArray<E> cloneArray() {
		return (CSparseArray<E>) clone();
	}
}
