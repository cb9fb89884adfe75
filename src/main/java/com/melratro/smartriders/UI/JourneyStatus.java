package com.melratro.smartriders.UI;

/**
 * State of the driver's journey on DriverMapJourneyActivity: accepted but not started, or started.
 */
enum JourneyStatus {
    JOURNEY_NOT_STARTED,
    JOURNEY_STARTED
}
