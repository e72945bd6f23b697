package com.obvelix.spbfq.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtils {

    /** The time to the millisecond and a random number, so two saves don't share a name. */
    @JvmStatic
    fun getRandomFileName() = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(Date()) + (100..999).random()
}
