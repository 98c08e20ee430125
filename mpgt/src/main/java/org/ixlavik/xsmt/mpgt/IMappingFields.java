/*
 * Column positions within a 14-field mapping row; column 0 has no named constant.
 */
package org.ixlavik.xsmt.mpgt;

public interface IMappingFields {
	public static final int SET_SEQ = 1;
	public static final int TYPE = 2;
	public static final int SEGMENT = 3;
	public static final int SETID = 4;
	public static final int ZONE = 5;
	public static final int SUB_ZONE = 6;
	/**
	 * FFIRN cells containing '/' are indexed by their first four characters.
	 */
	public static final int FFIRN = 7;
	public static final int CARD = 8;
	public static final int LENGTH = 9;
	public static final int LABEL = 10;
	public static final int MPGT_START = 11;
	public static final int INST_MPGT = 12;
	public static final int MPGT_ATTR = 13;
}
