package com.talbevan.bestpoker;

/**
 * Keys for MyApp's tracker cache; only TABLE and SPLASH have their own configs.
 */
public enum MyApp$TrackerName {
    APP_TRACKER,
    GLOBAL_TRACKER, 
    TABLE_TRACKER,
    SPLASH_TRACKER,
    ECOMMERCE_TRACKER, 
  }
