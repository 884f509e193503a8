/*
 * Two string constants, defined once so that other code can share the same names.
 */
package com.solrivo.cashhero.utils;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
