/*
 * Holds the detail screen's fixed texts as constants. DetailViewTest expects each prefix to be
 * joined straight to its value, so FIRST_LABEL with "a" reads "First: a" and the trailing space is
 * the only separator.
 */
package com.yc.cp.util;

/**
 * Labels of the detail screen. Each info label is a prefix that its setter's value follows;
 * FOURTH_LABEL is followed by the size that DetailView.setItemCount formats.
 */
public class StringRes {

	public static final String FIRST_LABEL = "First: ";
	public static final String SECOND_LABEL = "Second: ";
	public static final String THIRD_LABEL = "Third: ";
	public static final String FOURTH_LABEL = "Size: ";
	public static final String FIFTH_LABEL = "Fifth: ";
	public static final String SIXTH_LABEL = "Sixth: ";
	public static final String DESCRIPTION_HEADER = "Description";
	public static final String GRID_HEADER = "More";
	public static final String LEFT_BUTTON_TEXT = "Left";
	public static final String RIGHT_BUTTON_TEXT = "Right";
}
