package com.zennoro.trip;

/**
 * Carried as the "Operation" serializable extra of an "AutoModeOperation" broadcast and dispatched
 * in AutoModeService.onOperation.
 */
public enum OperationType {

    /**
     * gps is opened
     */
    GPSOPEN,

    /**
     * gps is closed
     */
    GPSCLOSE,
    
    /**
     * auto mode is opened
     */
    AUTOMODEOPEN,

    /**
     * auto mode is closed
     */
    AUTOMODECLOSE,

    /**
     * user is login
     */
    USERLOGIN,
    
    /**
     * user is logout;
     */
    USERLOGINOUT,
    
    /**
     * user is started trip
     */
    USERSTARTTRIP,
    
    /**
     * user is stopped trip
     */
    USERENDTRIP,

    /**
     * trip is ended automatically
     */
    AUTOENDTRIP,


}
