/*
 * Names files by the time to the millisecond, yyyyMMddHHmmssSSS, plus a random number from 100 to
 * 999.
 */
package com.obvelix.spbfq.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtils {

    fun getRandomFileName() = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(Date()) + (100..999).random()
}
