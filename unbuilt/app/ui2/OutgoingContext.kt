package app.ui2

/**
 * What the caller hands the send path: the text, the per-turn [clientMsgId],
 * an optional input [source] and an optional attached image.
 */
data class OutgoingContext(
    val text: String,
    val clientMsgId: String?,
    val source: String?,
    val image: PendingImage?,
)
