/*
 * Static string slots, one per column of the adview table that DatabaseHelper creates, with no
 * logic of their own. The number in each field name matches the table's column name, so
 * adviewColumn5 takes column5; positions 12 and 14 have descriptive names instead. Values are
 * shared by all screens, stay null until assigned, and last only as long as the process.
 */
package app.updater.core.main.util;

/**
 * Ad settings. Splashp copies the 50 columns of the adview row into the adviewColumn fields,
 * column 12 into nativeAdPlacementId and column 14 into privacyPolicyUrl.
 */
public class AdConfig {
    public static String adviewColumn0;
    public static String adviewColumn1;
    public static String adviewColumn2;
    public static String adviewColumn3;
    public static String adviewColumn4;
    public static String adviewColumn5;
    public static String adviewColumn6;
    public static String adviewColumn7;
    public static String adviewColumn8;
    public static String adviewColumn9;
    public static String adviewColumn10;
    public static String adviewColumn11;
    /**
     * Position 12 of the column sequence; there is no adviewColumn12, so code that copies columns
     * by index writes this field instead.
     */
    public static String nativeAdPlacementId;
    public static String adviewColumn13;
    /**
     * Position 14, in place of adviewColumn14.
     */
    public static String privacyPolicyUrl;
    public static String adviewColumn15;
    public static String adviewColumn16;
    public static String adviewColumn17;
    public static String adviewColumn18;
    public static String adviewColumn19;
    public static String adviewColumn20;
    public static String adviewColumn21;
    public static String adviewColumn22;
    public static String adviewColumn23;
    public static String adviewColumn24;
    public static String adviewColumn25;
    public static String adviewColumn26;
    public static String adviewColumn27;
    public static String adviewColumn28;
    public static String adviewColumn29;
    public static String adviewColumn30;
    public static String adviewColumn31;
    public static String adviewColumn32;
    public static String adviewColumn33;
    public static String adviewColumn34;
    public static String adviewColumn35;
    public static String adviewColumn36;
    public static String adviewColumn37;
    public static String adviewColumn38;
    public static String adviewColumn39;
    public static String adviewColumn40;
    public static String adviewColumn41;
    public static String adviewColumn42;
    public static String adviewColumn43;
    public static String adviewColumn44;
    public static String adviewColumn45;
    public static String adviewColumn46;
    public static String adviewColumn47;
    public static String adviewColumn48;
    /**
     * Last of the fifty column slots, matching column49; nativeAdUnitId below is not a table
     * column.
     */
    public static String adviewColumn49;
    // The Google native ad unit used when the Facebook native ad fails.
    public static String nativeAdUnitId;
}
