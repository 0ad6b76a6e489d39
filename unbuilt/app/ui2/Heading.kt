/*
 * A MarkdownBlock variant that carries a heading level and its text.
 */
package app.ui2

data class Heading(val level: Int, val text: String) : MarkdownBlock()
