/*
 * Covers serde edge cases shared across operations: null elements in lists, empty lists in
 * requests, unknown members, unknown enum values, and fractional timestamps. Most cases feed a
 * JSON body to an operation deserializer through reply and inspect the response. The encoding
 * cases compare the exact request body text returned by requestBody.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.GetPublicKeyRequest
import aws.sdk.kotlin.services.kms.model.ImportKeyMaterialRequest
import aws.sdk.kotlin.services.kms.model.KeySpec
import aws.sdk.kotlin.services.kms.model.SigningAlgorithmSpec
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.time.Instant
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ListsAndEncodingTest {
    /**
     * The expected text names the list member, matching the DeserializationException thrown when a
     * list element is JSON null, as in the PolicyNames loop.
     */
    private fun assertNullElementFails(list: String, call: () -> Any?) {
        val ex = assertThrows<DeserializationException> { call() }
        assertEquals("Invalid server response, missing required field from '$list'.", ex.message)
    }

    @Test
    fun `null list element fails ListKeys, ListGrants and GetPublicKey`() {
        // The null sits after a valid entry, so a partly read list still fails as a whole instead
        // of returning the first key.
        assertNullElementFails("Keys") { reply(ListKeysOperationDeserializer(), """{"Keys":[{"KeyId":"a"},null]}""") }
        assertNullElementFails("Grants") { reply(ListGrantsOperationDeserializer(), """{"Grants":[null]}""") }
        // GetPublicKey has three enum lists, and each one is checked on its own with a single null
        // element.
        for (list in listOf("EncryptionAlgorithms", "KeyAgreementAlgorithms", "SigningAlgorithms")) {
            assertNullElementFails(list) { reply(GetPublicKeyOperationDeserializer(), """{"$list":[null]}""") }
        }
    }

    @Test
    fun `null list element is dropped from ListResourceTags`() {
        // Tags lists behave differently: the null entry is left out, so three array items become
        // two tags. Truncated, which follows the list, is still read.
        val tags = reply(
            ListResourceTagsOperationDeserializer(),
            """{"Tags":[{"TagKey":"a","TagValue":"1"},null,{"TagKey":"b","TagValue":"2"}],"Truncated":true}""",
        ).also { assertTrue(it.truncated) }.tags!!
        assertEquals(listOf("a" to "1", "b" to "2"), tags.map { it.tagKey to it.tagValue })
    }

    @Test
    fun `empty list is written as an empty array`() {
        // An empty grantTokens is written as []. An unset grantTokens is left out entirely, as
        // OperationsTest shows.
        val body = requestBody(GetPublicKeyOperationSerializer(), GetPublicKeyRequest { grantTokens = emptyList(); keyId = "k" })
        assertEquals("""{"GrantTokens":[],"KeyId":"k"}""", body)
    }

    @Test
    fun `unknown members of a reply and of a nested entry are skipped`() {
        // The unknown members hold nested objects, arrays and nulls. skipValue must consume each
        // whole value so that KeyId after them is still found.
        val keyResponse = reply(
            GetPublicKeyOperationDeserializer(),
            """{"Extra":{"a":[1,{"b":null}]},"More":[{"c":1},[2]],"Flag":true,"KeyId":"k"}""",
        )
        assertEquals("k", keyResponse.keyId)
        // The unknown member here sits inside a list entry, before KeyId, so skipping must also
        // work one level down.
        val keys = reply(
            ListKeysOperationDeserializer(),
            """{"Keys":[{"Nested":{"x":[1]},"KeyId":"a"},{"KeyId":"b"}],"Truncated":true}""",
        )
        assertEquals(listOf("a", "b"), keys.keys!!.map { it.keyId })
        assertTrue(keys.truncated)
    }

    @Test
    fun `enum value the code does not know is kept raw, alone and in a list`() {
        val response = reply(
            GetPublicKeyOperationDeserializer(),
            """{"KeySpec":"RSA_9999","SigningAlgorithms":["RSASSA_PSS_SHA_256","NEW_ALGO"]}""",
        )
        // An unknown wire value becomes SdkUnknown holding the raw string. Known values in the
        // same list still map to their named values.
        assertEquals(KeySpec.SdkUnknown("RSA_9999"), response.keySpec)
        assertEquals(
            listOf(SigningAlgorithmSpec.RsassaPssSha256, SigningAlgorithmSpec.SdkUnknown("NEW_ALGO")),
            response.signingAlgorithms,
        )
    }

    @Test
    fun `timestamp with a fraction keeps it both ways`() {
        // 1700000000.5 reads as 1700000000 seconds plus 500_000_000 nanoseconds. Writing
        // 250_000_000 nanoseconds gives .25, and a whole second count is written with no fraction.
        val response = reply(GetParametersForImportOperationDeserializer(), """{"ParametersValidTo":1700000000.5}""")
        assertEquals(Instant.fromEpochSeconds(1700000000, 500_000_000), response.parametersValidTo)
        val body = requestBody(
            ImportKeyMaterialOperationSerializer(),
            ImportKeyMaterialRequest { validTo = Instant.fromEpochSeconds(1700000000, 250_000_000) },
        )
        assertEquals("""{"ValidTo":1700000000.25}""", body)
    }
}
