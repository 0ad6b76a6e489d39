/*
 * Closed set of block kinds, so a when over Block can cover every case.
 */
package org.belromex.app.ui

sealed class Block {
    data class Paragraph(val text: String) : Block()
    data class Heading(val level: Int, val text: String) : Block()
    data class BulletList(val items: List<String>) : Block()
    data class BlockQuote(val text: String) : Block()
    data class CodeBlock(val text: String) : Block()
    /**
     * Carries no data, so one shared instance stands for every rule.
     */
    data object HorizontalRule : Block()
}
