package com.melratro.smartriders.CustomUI;

/**
 * Supplies the indicator color for each tab. SlidingTabStrip uses it instead of its default
 * colorizer when one is set.
 */
public interface TabColorizer {

  /**
   * @return return the color of the indicator used when
   * {@code position} is selected.
   */
  int getIndicatorColor(int position);

}
