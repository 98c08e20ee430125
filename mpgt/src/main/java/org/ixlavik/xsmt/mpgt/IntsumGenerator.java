/*
 * Generator for the intelligence summary, built from two classpath resources.
 */
package org.ixlavik.xsmt.mpgt;

public class IntsumGenerator extends FileBasedGenerator {

	public IntsumGenerator() {
		super(FileBasedGenerator.open("mappings/intsum_mpgt.mapping"),
				FileBasedGenerator.open("mappings/intelligence_summary.mapping"));
	}
}
