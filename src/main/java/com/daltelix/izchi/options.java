/*
 * Holds the database file name as one shared constant.
 */
package com.daltelix.izchi;

public class options {

	public static final String MY_DB_NAME = "data_v1.8.db";
	
}
