/*
 * An ApiException carrying the HTTP status, thrown by exportDiary for non-200, non-401 responses.
 */
package app.chat

class HttpException(val statusCode: Int, message: String) : ApiException(message)
