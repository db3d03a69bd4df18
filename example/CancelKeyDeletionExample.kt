/*
 * Runs one CancelKeyDeletion exchange without sending anything: it serializes a request for the
 * given key id and prints its method, path, Content-Type and body. It then passes the given status
 * and body, paired with that same request, to the operation's deserializer. A parsed reply prints
 * its key id; a KmsException is caught and printed with its class, message and error code.
 */
package example

import aws.sdk.kotlin.services.kms.model.CancelKeyDeletionRequest
import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.serde.CancelKeyDeletionOperationDeserializer
import aws.sdk.kotlin.services.kms.serde.CancelKeyDeletionOperationSerializer
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Writes the CancelKeyDeletion request for a key id, then reads a given reply to it.
 * Arguments: key id, HTTP status, reply body.
 */
fun main(args: Array<String>) {
    require(args.size == 3) { "usage: <key id> <HTTP status> <reply body>" }
    val (keyId, status, replyBody) = args
    val context = ExecutionContext()

    val request = CancelKeyDeletionOperationSerializer().serialize(context, CancelKeyDeletionRequest { this.keyId = keyId })
    println("${request.method} ${request.url.path.encoded}")
    println("Content-Type: ${request.headers["Content-Type"]}")
    // readAll can return null, and the safe call then prints the word null.
    println(request.body.readAll()?.decodeToString())

    val payload = replyBody.encodeToByteArray()
    // A status that isn't a whole number makes toInt throw NumberFormatException before anything
    // is parsed.
    val reply = HttpResponse(HttpStatusCode(status.toInt()), Headers(), HttpBody.fromBytes(payload))
    try {
        val response = CancelKeyDeletionOperationDeserializer().deserialize(context, HttpCall(request, reply), payload)
        println("keyId: ${response.keyId}")
    } catch (e: KmsException) {
        println("${e::class.simpleName}: ${e.message} (error code ${e.errorCode})")
    }
}
