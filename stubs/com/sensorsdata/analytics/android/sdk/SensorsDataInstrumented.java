// Stand-in for the Sensors Analytics SDK's @SensorsDataInstrumented: marks the app's handlers
// that report to SensorsDataAutoTrackHelper. It has no effect at run time.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SensorsDataInstrumented {
}
