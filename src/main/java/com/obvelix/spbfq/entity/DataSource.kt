/*
 * Keeps one shared, mutable linked list of messages for the whole process.
 */
package com.obvelix.spbfq.entity

import java.util.LinkedList

object DataSource {

    val messages = LinkedList<Message>()
}
