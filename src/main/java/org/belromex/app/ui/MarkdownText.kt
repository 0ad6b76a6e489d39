/*
 * Builds an AnnotatedString from a chat message in one left-to-right scan, after removing a
 * heading marker at the very start and swapping arrow glyphs for ASCII. At each position bold is
 * tried first, then italic, then code, and a marker without a valid closing partner is copied as a
 * literal character.
 */
package org.belromex.app.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/** Replace arrow glyphs with ASCII fallbacks so they read (a -> b) instead of tofu boxes. */
private fun normalizeForFont(text: String): String = text
    .replace("→", "->")
    .replace("←", "<-")
    .replace("⇒", "=>")
    .replace("⇐", "<=")

/**
 * Inline markdown renderer for chat.
 * Handles **bold**, *italic* / _italic_, and `inline code`; strips a leading heading
 * marker and replaces arrow glyphs. Block-level formatting is dropped.
 */
fun renderInlineMarkdown(text: String): AnnotatedString {
    if (text.isEmpty()) return AnnotatedString("")
    // The ^ anchors to the start of the whole text and only the first match is removed, so later
    // lines keep their # marks.
    val leadingHeading = Regex("^#{1,6}\\s+")
    val source = normalizeForFont(text.replaceFirst(leadingHeading, ""))

    return buildAnnotatedString {
        var i = 0
        val n = source.length
        while (i < n) {
            // Bold **...**
            if (i + 1 < n && source[i] == '*' && source[i + 1] == '*') {
                val end = source.indexOf("**", i + 2)
                // Rejects an empty **** pair; with no closing ** the index is -1, so the asterisks
                // fall through to the later checks.
                if (end > i + 2) {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(source.substring(i + 2, end))
                    }
                    i = end + 2
                    continue
                }
            }
            // Italic *...* or _..._
            if ((source[i] == '*' || source[i] == '_') && (i == 0 || source[i - 1] != source[i])) {
                val marker = source[i]
                val end = source.indexOf(marker, i + 1)
                // Content must be non-empty and must not start with a space, and the closing
                // marker must not be doubled: "a * b" and "__x__" stay literal, while "_hi_"
                // becomes italic hi with i moving to 4.
                if (end > i + 1 && source.getOrNull(i + 1) != ' ' &&
                    source.getOrNull(i + 1) != marker && source.getOrNull(end + 1) != marker
                ) {
                    withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
                        append(source.substring(i + 1, end))
                    }
                    i = end + 1
                    continue
                }
            }
            // Inline code `...`
            if (source[i] == '`') {
                val end = source.indexOf('`', i + 1)
                if (end > i + 1) {
                    withStyle(SpanStyle(fontFamily = FontFamily.Monospace)) {
                        append(source.substring(i + 1, end))
                    }
                    i = end + 1
                    continue
                }
            }
            // Characters outside any span are copied one at a time.
            append(source[i])
            i++
        }
    }
}
