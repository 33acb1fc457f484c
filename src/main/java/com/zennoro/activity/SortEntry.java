/*
 * Pairs an integer index with a double value, so a list can be sorted by either.
 */
package com.zennoro.activity;

public class SortEntry {
	public int index;
	public double value;
}
