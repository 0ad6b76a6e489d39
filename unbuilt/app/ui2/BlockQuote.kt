/*
 * A MarkdownBlock whose content is the quote's text as one string.
 */
package app.ui2

data class BlockQuote(
    val text: String,
) : MarkdownBlock()
