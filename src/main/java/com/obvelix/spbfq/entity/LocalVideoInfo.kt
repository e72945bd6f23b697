/*
 * Open, LitePal-persisted record of a video's name, url, size and duration.
 */
package com.obvelix.spbfq.entity

import org.litepal.crud.LitePalSupport

open class LocalVideoInfo(var name:String="",var url:String="",var size:Long=0,var duration:Long=0): LitePalSupport()
