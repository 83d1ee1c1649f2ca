/*
 * Immutable pair of an id and a checksum string; both are private and have no accessors.
 */
package com.valvavia.hot.video.model

class IdChecksumPair(private val id: String,
                     private val checksum: String)
