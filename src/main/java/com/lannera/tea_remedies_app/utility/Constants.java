/*
 * Bundle keys shared by the list screen, which writes them, and the recipe screen, which reads
 * them.
 */
package com.lannera.tea_remedies_app.utility;

public class Constants {
    public static final String BUNDLE_EXTRA = "REMEDIES_BUNDLE";
    public static final String BUNDLE_POSITION_EXTRA = "REMEDIES_POSITION";
    public static final String BUNDLE_TITLE_EXTRA = "REMEDIES_TITLE";
}
