/*
 * A Message subtype that carries a FileInfo alongside its message text.
 */
package com.obvelix.spbfq.entity

class FileMessage(message: String, var fileInfo: FileInfo) : Message(message)
