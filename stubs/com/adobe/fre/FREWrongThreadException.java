// Stand-in for Adobe AIR's Java API for native extensions (com.adobe.fre), which no registry
// serves: only the members that this project calls.
package com.adobe.fre;

/** Thrown by the runtime when an FREObject is used outside the thread of the call. */
public class FREWrongThreadException extends Exception {
	private static final long serialVersionUID = 1L;
}
