/*
 * Generator for the own land force situation report, built from two classpath resources.
 */
package org.ixlavik.xsmt.mpgt;

public class OwnsitrepGenerator extends FileBasedGenerator {

	public OwnsitrepGenerator() {
		super(FileBasedGenerator.open("mappings/ownsitrep_mpgt.mapping"),
				FileBasedGenerator.open("mappings/own_land_force_situation_report.mapping"));
	}
	
}
