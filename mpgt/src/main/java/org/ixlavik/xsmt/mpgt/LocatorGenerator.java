/*
 * Generator for the maritime force locator, built from two classpath resources.
 */
package org.ixlavik.xsmt.mpgt;

public class LocatorGenerator extends FileBasedGenerator {

	public LocatorGenerator() {
		super(FileBasedGenerator.open("mappings/locator_mpgt.mapping"),
				FileBasedGenerator.open("mappings/maritime_force_locator.mapping"));
	}

	
	
}
