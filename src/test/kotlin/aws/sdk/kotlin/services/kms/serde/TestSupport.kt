package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.KmsException
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.assertThrows

val context = ExecutionContext()

/**
 * Serializes the input, checks what every request has in common (POST to "/" with the JSON 1.1
 * content type) and returns the JSON body.
 */
fun <T> requestBody(serializer: HttpSerializer.NonStreaming<T>, input: T): String {
    val request = serializer.serialize(context, input)
    assertEquals(HttpMethod.POST, request.method)
    assertEquals("/", request.url.path.encoded)
    assertEquals("application/x-amz-json-1.1", request.headers["Content-Type"])
    // readAll gives null for an empty body, so a serializer that wrote no body fails here. This is
    // why inputs with nothing set expect "{}".
    return request.body.readAll()!!.decodeToString()
}

/**
 * Hands the deserializer a reply with this body, status and headers, as a caller that has read the
 * body would.
 */
fun <T> reply(
    deserializer: HttpDeserializer.NonStreaming<T>,
    body: String?,
    status: Int = 200,
    headers: Map<String, String> = emptyMap(),
): T {
    // The same bytes back both the response body and the payload. A null body stays null and
    // becomes an empty HTTP body.
    val payload = body?.encodeToByteArray()
    val replyHeaders = Headers().apply { headers.forEach { (name, value) -> this[name] = value } }
    val response = HttpResponse(HttpStatusCode(status), replyHeaders, HttpBody.fromBytes(payload))
    return deserializer.deserialize(context, HttpCall(HttpRequestBuilder(), response), payload)
}

/**
 * What the deserializer throws for an error reply; fails unless it is an E.
 */
inline fun <reified E : KmsException> replyError(
    deserializer: HttpDeserializer.NonStreaming<*>,
    body: String?,
    status: Int = 400,
    headers: Map<String, String> = emptyMap(),
): E = assertThrows<E> { reply(deserializer, body, status, headers) }
