/*
 * Checks how error replies become exceptions. The code is taken from a prefixed __type member or
 * from the X-Amzn-ErrorType header. Codes an operation does not list fall back to a plain
 * KmsException, and a body that is not JSON becomes a KmsException with the parse failure as its
 * cause. Each case goes through replyError with a deserializer, a body and, where needed, headers
 * or a status.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.KmsException
import aws.sdk.kotlin.services.kms.model.KmsInvalidStateException
import aws.sdk.kotlin.services.kms.model.NotFoundException
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test

/**
 * The error rules, each run once against one of the shapes the error functions come in.
 */
class ErrorRepliesTest {
    // `when` expression shape.
    @Test
    fun `prefixed __type gives the typed exception with message, code and request id`() {
        // The part before '#' in __type is dropped, so "com.example#NotFoundException" yields the
        // code "NotFoundException". The x-amzn-requestid header becomes requestId.
        val ex = replyError<NotFoundException>(
            CancelKeyDeletionOperationDeserializer(),
            """{"__type":"com.example#NotFoundException","message":"Key 1234 not found"}""",
            headers = mapOf("x-amzn-requestid" to "req-1"),
        )
        assertEquals("Key 1234 not found", ex.message)
        assertEquals("NotFoundException", ex.errorCode)
        assertEquals("req-1", ex.requestId)
    }

    // DeleteAlias: a throw in each `when` branch.
    @Test
    fun `code in the X-Amzn-ErrorType header alone is used`() {
        // The body has no __type, so the header alone chooses the typed exception. The message
        // still comes from the body.
        val ex = replyError<KmsInvalidStateException>(
            DeleteAliasOperationDeserializer(),
            """{"message":"Key is pending deletion"}""",
            headers = mapOf("X-Amzn-ErrorType" to "KMSInvalidStateException"),
        )
        assertEquals("Key is pending deletion", ex.message)
        assertEquals("KMSInvalidStateException", ex.errorCode)
    }

    // DeleteAlias: the throw after the `when`. InvalidArnException is known to other operations,
    // not to this one.
    @Test
    fun `code DeleteAlias does not list gives a plain KmsException`() {
        val ex = replyError<KmsException>(
            DeleteAliasOperationDeserializer(),
            """{"__type":"InvalidArnException","message":"Bad ARN"}""",
        )
        // Comparing javaClass pins the result to KmsException itself and no other type. errorCode
        // still reports the unlisted code.
        assertEquals(KmsException::class.java, ex.javaClass)
        assertEquals("Bad ARN", ex.message)
        assertEquals("InvalidArnException", ex.errorCode)
    }

    // GetParametersForImport: the `?: KmsException` after a null deserializer.
    @Test
    fun `code GetParametersForImport does not list gives a plain KmsException`() {
        val ex = replyError<KmsException>(
            GetParametersForImportOperationDeserializer(),
            """{"__type":"com.example#BrandNewException","message":"Something new"}""",
        )
        assertEquals(KmsException::class.java, ex.javaClass)
        // The message of the unknown code is still carried over from the body.
        assertEquals("Something new", ex.message)
    }

    // Private error function.
    @Test
    fun `body that is not JSON gives a KmsException with the parse failure as cause`() {
        // A 502 status with an HTML body makes the error parse fail. The expected message is the
        // fixed text the throw functions use in their catch block.
        val ex = replyError<KmsException>(RevokeGrantOperationDeserializer(), "<html>Bad Gateway</html>", status = 502)
        assertEquals(KmsException::class.java, ex.javaClass)
        assertEquals("Failed to parse response as 'awsJson1_1' error", ex.message)
        assertNotNull(ex.cause)
    }
}
