/*
 * Only a static slot for AdsClass, so one ad object outlives individual editor activities.
 */
package com.example.selfiewithsocialmedia.activity;

import com.example.selfiewithsocialmedia.network.AdsClass;

/**
 * Holds the ad instance shared across visits to the editor.
 */
public class MainActivity {
    public static AdsClass adsClass;
}
