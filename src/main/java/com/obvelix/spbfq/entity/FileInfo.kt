package com.obvelix.spbfq.entity

/** The file a FileMessage refers to. */
class FileInfo
