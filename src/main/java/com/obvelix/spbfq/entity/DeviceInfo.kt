/*
 * Holds two mutable strings, left and right, in a Serializable object.
 */
package com.obvelix.spbfq.entity

import java.io.Serializable

class DeviceInfo(var left: String, var right: String) :Serializable
