/*
 * A MarkdownBlock whose content is the code text as one string.
 */
package app.ui2

data class CodeBlock(
    val text: String,
) : MarkdownBlock()
