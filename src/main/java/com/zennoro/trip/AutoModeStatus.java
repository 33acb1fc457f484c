package com.zennoro.trip;

/**
 * auto mode status
 */
public enum AutoModeStatus
{
    /**
     * status before running
     */
    INIT,

    /**
     * status that trip is stopped
     */
    STOP,
    
    /**
     * status that is driving
     */
    DRIVE

}
