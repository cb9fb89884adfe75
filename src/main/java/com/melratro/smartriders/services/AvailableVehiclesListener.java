/*
 * Callback contract for code that is handed an AvailableVehicles result once one is ready.
 */
package com.melratro.smartriders.services;

import com.melratro.smartriders.datamodels.AvailableVehicles;

public interface AvailableVehiclesListener {
    void onVehiclesAvailable(AvailableVehicles vehicles);
}
