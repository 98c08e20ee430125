/*
 * Generator for the ACO message, built from its MPGT mapping and property resources.
 */
package org.ixlavik.xsmt.mpgt;

public class ACOGenerator extends FileBasedGenerator {
	public ACOGenerator() {
		super(FileBasedGenerator.open("mappings/aco_mpgt.mapping"),
				FileBasedGenerator.open("mappings/airspace_control_order.mapping"));
	}
}
