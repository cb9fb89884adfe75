package com.melratro.smartriders.pickup;

import com.melratro.smartriders.datamodels.AvailableDriver;

/**
 * Calls from the home and booking fragments to their host activity. Each host overrides only the
 * calls that its fragments make.
 */
public interface DriverSelectionListener {

	default void onServiceChosen(int serviceId, String serviceName) {
	}

	default void onDriverDetailsReceived(int rideType, AvailableDriver bookedDriver,
			String paymentMode, String serviceType, int noOfSeats, int estimatedCost) {
	}

	default void onDriverSelected(int flag, AvailableDriver driverInfo,
			String sourceLocation, String destinationLocation, int serviceType,
			int noOfSeats) {
	}

	default void onDriverActionSelected(int action, String driverId) {
	}
}
