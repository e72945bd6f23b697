/*
 * Mutable holder of four strings, each with a default when omitted.
 */
package com.obvelix.spbfq.entity

class FindEntity(var title:String="", var contentStr:String="",var img:String="",var desc:String="")
