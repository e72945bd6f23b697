package com.obvelix.spbfq.entity

/** A video on the device; duration in milliseconds. */
class MediaModel(var name: String = "", var path: String = "", var duration: Long = 0)
