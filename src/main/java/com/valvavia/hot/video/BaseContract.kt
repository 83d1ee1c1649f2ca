/*
 * Empty marker interface with no members for contract types to extend.
 */
package com.valvavia.hot.video

interface BaseContract
