/*
 * Empty package-private class with no fields or methods.
 */
package com.valvavia.hot.video.model;

class Placeholder {
}
