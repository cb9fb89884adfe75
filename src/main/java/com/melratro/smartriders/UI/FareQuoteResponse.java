/*
 * Gson target for the data of a fare-quote reply, mapping the server's snake_case keys through
 * SerializedName.
 */
package com.melratro.smartriders.UI;

import com.google.gson.annotations.SerializedName;

class FareQuoteResponse {
  @SerializedName("distance") private String distance;
  @SerializedName("estimated_time") private String estimatedTime;
  /**
   * Parsed as a number; a missing key leaves it at 0.0.
   */
  @SerializedName("estimated_cost") private double estimatedCost;

  public String getDistance() {
    return distance;
  }

  public String getEstimatedTime() {
    return estimatedTime;
  }

  public double getEstimatedCost() {
    return estimatedCost;
  }
}
