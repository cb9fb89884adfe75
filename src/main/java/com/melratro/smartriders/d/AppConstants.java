/*
 * Holds only compile-time constants. Java inlines such primitive and String values into the code
 * that reads them, so every user sees the same literal.
 */
package com.melratro.smartriders.d;

/**
 * Values shared across the app: ride status codes as the server reports them, the ringing window
 * of a new ride request and the support number.
 */
public class AppConstants {

    public static final int codeRideRequest = 100013;
    public static final int codeRideAccepted = 100014;
    public static final int codeRideStarted = 100016;
    public static final int codeRideEnded = 100017;

    // How long a new ride request rings before it is treated as unanswered.
    public static final long ringtoneDelayMs = 30000;

    /**
     * Kept as a String, the form that AppUtils.dialPhone takes.
     */
    public static final String supportPhone = "5550100100";
}
