/*
 * Message subtype for plain text that adds nothing beyond the base text.
 */
package com.obvelix.spbfq.entity

class TextMessage(message: String) : Message(message)
