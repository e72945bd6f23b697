/*
 * Open base type for messages that only holds immutable message text.
 */
package com.obvelix.spbfq.entity

open class Message(val message: String)
