// Stand-in for the runtime package that can't be had here: only the members this library calls.
// JSON is read with jackson-core's streaming parser.
package aws.smithy.kotlin.runtime.awsprotocol.json

import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.http.Headers
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken

/**
 * Finds the error code and message of a JSON error reply.
 */
object RestJsonErrorDeserializer {
    private val factory = JsonFactory()

    /**
     * The code comes from the X-Amzn-ErrorType header, else the body's "code", else its "__type";
     * the message from the body's "message", "Message" or "errorMessage". A body that is not JSON
     * throws.
     */
    fun deserialize(headers: Headers, payload: ByteArray?): ErrorDetails {
        val fields = mutableMapOf<String, String>()
        if (payload != null && payload.isNotEmpty()) {
            factory.createParser(payload).use { parser ->
                if (parser.nextToken() != JsonToken.START_OBJECT) throw IllegalArgumentException("error body is not a JSON object")
                while (parser.nextToken() == JsonToken.FIELD_NAME) {
                    val name = parser.currentName()
                    if (parser.nextToken() == JsonToken.VALUE_STRING) fields[name] = parser.text else parser.skipChildren()
                }
            }
        }
        val code = headers["X-Amzn-ErrorType"] ?: fields["code"] ?: fields["__type"]
        val message = fields["message"] ?: fields["Message"] ?: fields["errorMessage"]
        return ErrorDetails(code?.let(::sanitizeErrorType), message, headers["x-amzn-requestid"])
    }

    /**
     * "aws.protocoltests#FooError:http://…" gives "FooError": what follows the last '#', up to the
     * first ':'.
     */
    private fun sanitizeErrorType(code: String): String = code.substringAfterLast('#').substringBefore(':')
}
