/*
 * Generator for the enemy land force situation report, built from two classpath resources.
 */
package org.ixlavik.xsmt.mpgt;

public class EnsitrepGenerator extends FileBasedGenerator {

	public EnsitrepGenerator() {
		super(FileBasedGenerator.open("mappings/ensitrep_mpgt.mapping"),
				FileBasedGenerator.open("mappings/enemy_land_force_situation_report.mapping"));
	}

}
