// Stand-in for Adobe AIR's Java API for native extensions (com.adobe.fre), which no registry
// serves: only the members that this project calls.
package com.adobe.fre;

/** The class the AIR runtime loads first; it creates the extension's contexts. */
public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
