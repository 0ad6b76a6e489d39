/*
 * Pairs a chapter's slug with its text as one plain value.
 */
package app.ui2

data class Chapter(val slug: String, val text: String)
