/*
 * Generator that loads the same ensitrep mapping and enemy land force report resources as
 * EnsitrepGenerator.
 */
package org.ixlavik.xsmt.mpgt;

public class NavsitrepGenerator extends FileBasedGenerator {

	public NavsitrepGenerator() {
		super(FileBasedGenerator.open("mappings/ensitrep_mpgt.mapping"),
				FileBasedGenerator.open("mappings/enemy_land_force_situation_report.mapping"));
	}
	
}
