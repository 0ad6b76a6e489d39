/*
 * A MarkdownBlock variant that holds the text of one paragraph.
 */
package app.ui2

data class Paragraph(val text: String) : MarkdownBlock()
