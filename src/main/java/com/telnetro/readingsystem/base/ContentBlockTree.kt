package com.telnetro.readingsystem.base

/** The content blocks of one reader document, as a tree (Reading-system SDK type, written from its callers). */
interface ContentBlockTree {
    val contentBlocks: List<ContentBlock>

    fun getContentBlockById(id: Int): ContentBlock?
}
