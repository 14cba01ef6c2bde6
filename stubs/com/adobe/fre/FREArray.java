// Stand-in for Adobe AIR's Java API for native extensions (com.adobe.fre), which no registry
// serves: only the members that this project calls.
package com.adobe.fre;

/** An ActionScript Array handed to a function. */
public class FREArray {
	private final FREObject[] items;

	public FREArray(FREObject... items) {
		this.items = items;
	}

	public long getLength() {
		return items.length;
	}

	public FREObject getObjectAt(long index) {
		return items[(int) index];
	}
}
