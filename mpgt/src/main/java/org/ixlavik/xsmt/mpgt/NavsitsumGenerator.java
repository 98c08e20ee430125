/*
 * Generator for the naval situation summary, built from two classpath resources.
 */
package org.ixlavik.xsmt.mpgt;

public class NavsitsumGenerator extends FileBasedGenerator {

	public NavsitsumGenerator() {
		super(FileBasedGenerator.open("mappings/navsitsum_mpgt.mapping"),
				FileBasedGenerator.open("mappings/naval_situation_summary.mapping"));
	}

	
	
}
