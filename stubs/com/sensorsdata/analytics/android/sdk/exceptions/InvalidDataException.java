// Stand-in for the Sensors Analytics SDK's InvalidDataException: thrown by the SensorsDataAPI
// stand-in when an event name is not a valid identifier.
package com.sensorsdata.analytics.android.sdk.exceptions;

public class InvalidDataException extends Exception {
    public InvalidDataException(String message) {
        super(message);
    }
}
