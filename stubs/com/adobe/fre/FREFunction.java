// Stand-in for Adobe AIR's Java API for native extensions (com.adobe.fre), which no registry
// serves: only the members that this project calls.
package com.adobe.fre;

/** A function that the AIR side calls by the name its context registers it under. */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
