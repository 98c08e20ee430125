/*
 * Generator for the ATO message, built from two classpath mapping resources.
 */
package org.ixlavik.xsmt.mpgt;

public class ATOGenerator extends FileBasedGenerator {

	public ATOGenerator() {
		super(FileBasedGenerator.open("mappings/ato_mpgt.mapping"),
				FileBasedGenerator.open("mappings/air_tasking_order.mapping"));
	}

}
