/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

public class HistoryModel implements Serializable {
}
