/*
 * Exercises each KMS operation at the serde layer. Request checks build a request with the model
 * builder DSL and compare the exact JSON text returned by requestBody, so member order, omitted
 * nulls and encodings all count. Response checks pass a body to the operation deserializer through
 * reply and read the typed fields back. Error checks pass a body made by error to replyError and
 * read the typed exception's message. Some operations are checked in only one of these directions.
 */
package aws.sdk.kotlin.services.kms.serde

import aws.sdk.kotlin.services.kms.model.*
import aws.sdk.kotlin.services.kms.model.UnsupportedOperationException
import aws.smithy.kotlin.runtime.time.Instant
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/**
 * One test per operation: the request its serializer writes, the response its deserializer reads
 * from a 200 reply, and one typed error from a 400 reply.
 */
class OperationsTest {
    /**
     * Blobs are compared as the UTF-8 bytes of the given text, and the base64 strings in the
     * bodies must decode to those bytes.
     */
    private fun bytes(text: String) = text.encodeToByteArray()

    /**
     * Puts code into __type with no prefix. The message is inserted as is, so it must be text that
     * needs no JSON escaping.
     */
    private fun error(code: String, message: String) = """{"__type":"$code","message":"$message"}"""

    @Test
    fun cancelKeyDeletion() {
        // Only set members appear. keyId alone gives one member, and an empty request gives {}
        // rather than a member with a null value.
        assertEquals("""{"KeyId":"k1"}""", requestBody(CancelKeyDeletionOperationSerializer(), CancelKeyDeletionRequest { keyId = "k1" }))
        assertEquals("{}", requestBody(CancelKeyDeletionOperationSerializer(), CancelKeyDeletionRequest {}))
        // The response keyId is whatever the reply holds, here an ARN string, not the id sent in
        // the request.
        assertEquals("arn:k1", reply(CancelKeyDeletionOperationDeserializer(), """{"KeyId":"arn:k1"}""").keyId)
        // The wire code KMSInvalidStateException maps to the KmsInvalidStateException class
        // despite the different casing.
        val ex = replyError<KmsInvalidStateException>(CancelKeyDeletionOperationDeserializer(), error("KMSInvalidStateException", "not pending"))
        assertEquals("not pending", ex.message)
    }

    @Test
    fun deleteAlias() {
        assertEquals("""{"AliasName":"alias/a"}""", requestBody(DeleteAliasOperationSerializer(), DeleteAliasRequest { aliasName = "alias/a" }))
        assertEquals("{}", requestBody(DeleteAliasOperationSerializer(), DeleteAliasRequest {}))
        // DeleteAlias has no response members, so an empty object is enough to get a non-null
        // response.
        assertNotNull(reply(DeleteAliasOperationDeserializer(), "{}"))
        val ex = replyError<DependencyTimeoutException>(DeleteAliasOperationDeserializer(), error("DependencyTimeoutException", "slow"))
        assertEquals("slow", ex.message)
    }

    @Test
    fun disconnectCustomKeyStore() {
        // The same serializer instance writes both bodies, so the second body must not be affected
        // by the first.
        val serializer = DisconnectCustomKeyStoreOperationSerializer()
        assertEquals("""{"CustomKeyStoreId":"cks-1"}""", requestBody(serializer, DisconnectCustomKeyStoreRequest { customKeyStoreId = "cks-1" }))
        assertEquals("{}", requestBody(serializer, DisconnectCustomKeyStoreRequest {}))
        // An empty reply object is enough here too, since the response has no members to fill.
        assertNotNull(reply(DisconnectCustomKeyStoreOperationDeserializer(), "{}"))
        val ex = replyError<CustomKeyStoreNotFoundException>(DisconnectCustomKeyStoreOperationDeserializer(), error("CustomKeyStoreNotFoundException", "no store"))
        assertEquals("no store", ex.message)
    }

    @Test
    fun enableKey() {
        assertEquals("""{"KeyId":"k1"}""", requestBody(EnableKeyOperationSerializer(), EnableKeyRequest { keyId = "k1" }))
        assertEquals("{}", requestBody(EnableKeyOperationSerializer(), EnableKeyRequest {}))
        assertNotNull(reply(EnableKeyOperationDeserializer(), "{}"))
        // The body has only __type and message, which is all
        // deserializeLimitExceededExceptionError reads.
        val ex = replyError<LimitExceededException>(EnableKeyOperationDeserializer(), error("LimitExceededException", "too many"))
        assertEquals("too many", ex.message)
    }

    @Test
    fun generateDataKeyPair() {
        // dryRun = false is still written as "DryRun":false, so only unset members are dropped,
        // not false ones.
        val request = GenerateDataKeyPairRequest {
            dryRun = false
            encryptionContext = mapOf("dept" to "it", "env" to "prod")
            grantTokens = listOf("g1")
            keyId = "k1"
            keyPairSpec = DataKeyPairSpec.EccNistP256
        }
        // EncryptionContext is written as a JSON object in the map's iteration order, dept then
        // env. The enum is written by its wire value, ECC_NIST_P256.
        assertEquals(
            """{"DryRun":false,"EncryptionContext":{"dept":"it","env":"prod"},"GrantTokens":["g1"],"KeyId":"k1","KeyPairSpec":"ECC_NIST_P256"}""",
            requestBody(GenerateDataKeyPairOperationSerializer(), request),
        )
        // The blob members are base64 text, some with = padding. PrivateKeyPlaintext, 7 bytes,
        // needs two padding characters; PrivateKeyCiphertextBlob, 6 bytes, needs none.
        val response = reply(
            GenerateDataKeyPairOperationDeserializer(),
            """{"CiphertextForRecipient":"cmVjaXBpZW50","KeyId":"k1","KeyMaterialId":"m1","KeyPairSpec":"RSA_2048",""" +
                """"PrivateKeyCiphertextBlob":"Y2lwaGVy","PrivateKeyPlaintext":"cHJpdmF0ZQ==","PublicKey":"cHVibGlj"}""",
        )
        assertArrayEquals(bytes("recipient"), response.ciphertextForRecipient)
        assertEquals("k1", response.keyId)
        assertEquals("m1", response.keyMaterialId)
        // The reply's KeyPairSpec differs from the request's, which shows the value is read from
        // the body: RSA_2048 maps to Rsa2048.
        assertEquals(DataKeyPairSpec.Rsa2048, response.keyPairSpec)
        assertArrayEquals(bytes("cipher"), response.privateKeyCiphertextBlob)
        assertArrayEquals(bytes("private"), response.privateKeyPlaintext)
        assertArrayEquals(bytes("public"), response.publicKey)
        val ex = replyError<KeyUnavailableException>(GenerateDataKeyPairOperationDeserializer(), error("KeyUnavailableException", "unavailable"))
        assertEquals("unavailable", ex.message)
    }

    @Test
    fun generateDataKeyPairWithoutPlaintext() {
        val request = GenerateDataKeyPairWithoutPlaintextRequest {
            encryptionContext = mapOf("a" to "b")
            grantTokens = listOf("g1", "g2")
            keyId = "k1"
            keyPairSpec = DataKeyPairSpec.Rsa3072
        }
        // The two grant tokens become a two-element array in list order.
        assertEquals(
            """{"EncryptionContext":{"a":"b"},"GrantTokens":["g1","g2"],"KeyId":"k1","KeyPairSpec":"RSA_3072"}""",
            requestBody(GenerateDataKeyPairWithoutPlaintextOperationSerializer(), request),
        )
        val response = reply(
            GenerateDataKeyPairWithoutPlaintextOperationDeserializer(),
            """{"KeyId":"k1","KeyMaterialId":"m1","KeyPairSpec":"ECC_SECG_P256K1","PrivateKeyCiphertextBlob":"Y2lwaGVy","PublicKey":"cHVibGlj"}""",
        )
        assertEquals("k1", response.keyId)
        assertEquals("m1", response.keyMaterialId)
        // ECC_SECG_P256K1 maps to EccSecgP256k1, with a lowercase k in the Kotlin name.
        assertEquals(DataKeyPairSpec.EccSecgP256k1, response.keyPairSpec)
        assertArrayEquals(bytes("cipher"), response.privateKeyCiphertextBlob)
        assertArrayEquals(bytes("public"), response.publicKey)
        // The code in __type must match the exception class name exactly for the typed exception
        // to come back.
        val ex = replyError<InvalidKeyUsageException>(GenerateDataKeyPairWithoutPlaintextOperationDeserializer(), error("InvalidKeyUsageException", "wrong usage"))
        assertEquals("wrong usage", ex.message)
    }

    @Test
    fun generateRandom() {
        val request = GenerateRandomRequest {
            numberOfBytes = 32
            // recipient is a nested RecipientInfo, written by serializeRecipientInfoDocument as an
            // object inside the request object.
            recipient = RecipientInfo {
                attestationDocument = bytes("attest")
                keyEncryptionAlgorithm = KeyEncryptionMechanism.RsaesOaepSha256
            }
        }
        // NumberOfBytes is written as a bare JSON number. AttestationDocument is the base64 of 6
        // bytes, so it has no padding.
        assertEquals(
            """{"NumberOfBytes":32,"Recipient":{"AttestationDocument":"YXR0ZXN0","KeyEncryptionAlgorithm":"RSAES_OAEP_SHA_256"}}""",
            requestBody(GenerateRandomOperationSerializer(), request),
        )
        val response = reply(GenerateRandomOperationDeserializer(), """{"CiphertextForRecipient":"cmVjaXBpZW50","Plaintext":"cmFuZG9t"}""")
        assertArrayEquals(bytes("recipient"), response.ciphertextForRecipient)
        assertArrayEquals(bytes("random"), response.plaintext)
        val ex = replyError<CustomKeyStoreInvalidStateException>(GenerateRandomOperationDeserializer(), error("CustomKeyStoreInvalidStateException", "disconnected"))
        assertEquals("disconnected", ex.message)
    }

    @Test
    fun getParametersForImport() {
        val request = GetParametersForImportRequest {
            keyId = "k1"
            wrappingAlgorithm = AlgorithmSpec.RsaAesKeyWrapSha256
        }
        assertEquals(
            """{"KeyId":"k1","WrappingAlgorithm":"RSA_AES_KEY_WRAP_SHA_256"}""",
            requestBody(GetParametersForImportOperationSerializer(), request),
        )
        // ParametersValidTo is a whole number of epoch seconds and is read back as an Instant with
        // no fraction.
        val response = reply(
            GetParametersForImportOperationDeserializer(),
            """{"ImportToken":"aW1wb3J0LXRva2Vu","KeyId":"k1","ParametersValidTo":1700086400,"PublicKey":"cHVibGlj"}""",
        )
        assertArrayEquals(bytes("import-token"), response.importToken)
        assertEquals("k1", response.keyId)
        assertEquals(Instant.fromEpochSeconds(1700086400), response.parametersValidTo)
        assertArrayEquals(bytes("public"), response.publicKey)
        // The body made by error is the one NotFoundExceptionDeserializer passes to
        // deserializeNotFoundExceptionError.
        val ex = replyError<NotFoundException>(GetParametersForImportOperationDeserializer(), error("NotFoundException", "no key"))
        assertEquals("no key", ex.message)
    }

    @Test
    fun getPublicKey() {
        val serializer = GetPublicKeyOperationSerializer()
        // Set grantTokens become an array. When unset, the member is left out altogether, which
        // differs from the [] written for an empty list.
        assertEquals("""{"GrantTokens":["g1","g2"],"KeyId":"k1"}""", requestBody(serializer, GetPublicKeyRequest { grantTokens = listOf("g1", "g2"); keyId = "k1" }))
        assertEquals("""{"KeyId":"k1"}""", requestBody(serializer, GetPublicKeyRequest { keyId = "k1" }))
        // The reply has three enum lists, each mapped element by element. CustomerMasterKeySpec
        // and KeySpec carry the same wire value but are different enum types.
        val response = reply(
            GetPublicKeyOperationDeserializer(),
            """{"CustomerMasterKeySpec":"ECC_NIST_P256","EncryptionAlgorithms":["RSAES_OAEP_SHA_1","RSAES_OAEP_SHA_256"],""" +
                """"KeyAgreementAlgorithms":["ECDH"],"KeyId":"k1","KeySpec":"ECC_NIST_P256","KeyUsage":"SIGN_VERIFY",""" +
                """"PublicKey":"cHVibGlj","SigningAlgorithms":["ECDSA_SHA_256","ECDSA_SHA_384"]}""",
        )
        assertEquals(CustomerMasterKeySpec.EccNistP256, response.customerMasterKeySpec)
        assertEquals(listOf(EncryptionAlgorithmSpec.RsaesOaepSha1, EncryptionAlgorithmSpec.RsaesOaepSha256), response.encryptionAlgorithms)
        assertEquals(listOf(KeyAgreementAlgorithmSpec.Ecdh), response.keyAgreementAlgorithms)
        assertEquals("k1", response.keyId)
        assertEquals(KeySpec.EccNistP256, response.keySpec)
        assertEquals(KeyUsageType.SignVerify, response.keyUsage)
        assertArrayEquals(bytes("public"), response.publicKey)
        assertEquals(listOf(SigningAlgorithmSpec.EcdsaSha256, SigningAlgorithmSpec.EcdsaSha384), response.signingAlgorithms)
        // UnsupportedOperationException here is the KMS model class, imported by name at the top
        // of the file.
        val ex = replyError<UnsupportedOperationException>(GetPublicKeyOperationDeserializer(), error("UnsupportedOperationException", "unsupported"))
        assertEquals("unsupported", ex.message)
    }

    @Test
    fun listGrants() {
        val request = ListGrantsRequest {
            grantId = "g1"
            granteeServicePrincipal = "svc"
            keyId = "k1"
            limit = 50
            marker = "mk"
        }
        // Every member is set, so the body shows all five: Limit as a number and the rest as
        // strings.
        assertEquals(
            """{"GrantId":"g1","GranteeServicePrincipal":"svc","KeyId":"k1","Limit":50,"Marker":"mk"}""",
            requestBody(ListGrantsOperationSerializer(), request),
        )
        // The first grant fills every member, including Constraints with two nested string maps.
        // The second grant has only GrantId, so the list must accept entries with members missing.
        val response = reply(
            ListGrantsOperationDeserializer(),
            """{"Grants":[{"Constraints":{"EncryptionContextEquals":{"a":"b"},"EncryptionContextSubset":{"c":"d"}},""" +
                """"CreationDate":1700000000,"GrantId":"g1","GranteePrincipal":"p","IssuingAccount":"acct","KeyId":"k1",""" +
                """"Name":"n","Operations":["Decrypt","Encrypt"],"RetiringPrincipal":"r"},{"GrantId":"g2"}],""" +
                """"NextMarker":"nm","Truncated":true}""",
        )
        val grant = response.grants!![0]
        assertEquals(mapOf("a" to "b"), grant.constraints?.encryptionContextEquals)
        assertEquals(mapOf("c" to "d"), grant.constraints?.encryptionContextSubset)
        assertEquals(Instant.fromEpochSeconds(1700000000), grant.creationDate)
        assertEquals("g1", grant.grantId)
        assertEquals("p", grant.granteePrincipal)
        assertEquals("acct", grant.issuingAccount)
        assertEquals("k1", grant.keyId)
        assertEquals("n", grant.name)
        // Operations are mapped to GrantOperation values and keep the reply order, Decrypt then
        // Encrypt.
        assertEquals(listOf(GrantOperation.Decrypt, GrantOperation.Encrypt), grant.operations)
        assertEquals("r", grant.retiringPrincipal)
        // The grants list keeps the reply order, g1 then g2.
        assertEquals(listOf("g1", "g2"), response.grants!!.map { it.grantId })
        assertEquals("nm", response.nextMarker)
        assertTrue(response.truncated)
        val ex = replyError<InvalidGrantIdException>(ListGrantsOperationDeserializer(), error("InvalidGrantIdException", "bad grant"))
        assertEquals("bad grant", ex.message)
    }

    @Test
    fun listKeys() {
        assertEquals("""{"Limit":10,"Marker":"mk"}""", requestBody(ListKeysOperationSerializer(), ListKeysRequest { limit = 10; marker = "mk" }))
        // Limit is written in both requests, while Marker appears only when it is set.
        assertEquals("""{"Limit":10}""", requestBody(ListKeysOperationSerializer(), ListKeysRequest { limit = 10 }))
        val response = reply(
            ListKeysOperationDeserializer(),
            """{"Keys":[{"KeyArn":"arn1","KeyId":"k1"},{"KeyArn":"arn2","KeyId":"k2"}],"NextMarker":"nm","Truncated":true}""",
        )
        assertEquals(listOf("arn1", "arn2"), response.keys!!.map { it.keyArn })
        assertEquals(listOf("k1", "k2"), response.keys!!.map { it.keyId })
        assertEquals("nm", response.nextMarker)
        assertTrue(response.truncated)
        // InvalidMarkerException is the error checked for the paging marker.
        val ex = replyError<InvalidMarkerException>(ListKeysOperationDeserializer(), error("InvalidMarkerException", "bad marker"))
        assertEquals("bad marker", ex.message)
    }

    @Test
    fun retireGrant() {
        assertEquals(
            """{"DryRun":true,"GrantId":"g1","GrantToken":"t1"}""",
            requestBody(RetireGrantOperationSerializer(), RetireGrantRequest { dryRun = true; grantId = "g1"; grantToken = "t1" }),
        )
        // RetireGrant's reply has no members, so "{}" is enough.
        assertNotNull(reply(RetireGrantOperationDeserializer(), "{}"))
        val ex = replyError<InvalidGrantTokenException>(RetireGrantOperationDeserializer(), error("InvalidGrantTokenException", "bad token"))
        assertEquals("bad token", ex.message)
    }

    @Test
    fun revokeGrant() {
        // DryRun is not set here, so it is absent from the body.
        assertEquals("""{"GrantId":"g1","KeyId":"k1"}""", requestBody(RevokeGrantOperationSerializer(), RevokeGrantRequest { grantId = "g1"; keyId = "k1" }))
        assertNotNull(reply(RevokeGrantOperationDeserializer(), "{}"))
        // The dry-run outcome is checked as an error reply and read with replyError, like the
        // other error cases.
        val ex = replyError<DryRunOperationException>(RevokeGrantOperationDeserializer(), error("DryRunOperationException", "would succeed"))
        assertEquals("would succeed", ex.message)
    }

    @Test
    fun rotateKeyOnDemand() {
        assertEquals("""{"KeyId":"k1"}""", requestBody(RotateKeyOnDemandOperationSerializer(), RotateKeyOnDemandRequest { keyId = "k1" }))
        assertEquals("{}", requestBody(RotateKeyOnDemandOperationSerializer(), RotateKeyOnDemandRequest {}))
        assertEquals("arn:k1", reply(RotateKeyOnDemandOperationDeserializer(), """{"KeyId":"arn:k1"}""").keyId)
        val ex = replyError<ConflictException>(RotateKeyOnDemandOperationDeserializer(), error("ConflictException", "in progress"))
        // The conflict error carries only its message, read back from the body.
        assertEquals("in progress", ex.message)
    }

    @Test
    fun sign() {
        val request = SignRequest {
            grantTokens = listOf("g1")
            keyId = "k1"
            message = bytes("message")
            messageType = MessageType.Digest
            signingAlgorithm = SigningAlgorithmSpec.EcdsaSha256
        }
        // Message is a blob, so its 7 bytes become base64 ending in two = characters. MessageType
        // DIGEST and the signing algorithm are written by their wire values.
        assertEquals(
            """{"GrantTokens":["g1"],"KeyId":"k1","Message":"bWVzc2FnZQ==","MessageType":"DIGEST","SigningAlgorithm":"ECDSA_SHA_256"}""",
            requestBody(SignOperationSerializer(), request),
        )
        // SigningAlgorithm is read from the reply, not copied from the request, so
        // RSASSA_PSS_SHA_256 comes back although ECDSA_SHA_256 was sent.
        val response = reply(SignOperationDeserializer(), """{"KeyId":"k1","Signature":"c2lnbmF0dXJl","SigningAlgorithm":"RSASSA_PSS_SHA_256"}""")
        assertEquals("k1", response.keyId)
        assertArrayEquals(bytes("signature"), response.signature)
        assertEquals(SigningAlgorithmSpec.RsassaPssSha256, response.signingAlgorithm)
        // This error reaches replyError because SignOperationDeserializer sends non-2xx statuses
        // to throwSignError before any body parsing.
        val ex = replyError<DisabledException>(SignOperationDeserializer(), error("DisabledException", "disabled"))
        assertEquals("disabled", ex.message)
    }

    @Test
    fun decrypt() {
        val request = DecryptRequest {
            ciphertextBlob = bytes("cipher")
            dryRun = true
            dryRunModifiers = listOf(DryRunModifierType.IgnoreCiphertext)
            encryptionAlgorithm = EncryptionAlgorithmSpec.RsaesOaepSha256
            encryptionContext = mapOf("dept" to "it", "env" to "prod")
            grantTokens = listOf("g1", "g2")
            recipient = RecipientInfo {
                attestationDocument = bytes("attest")
                keyEncryptionAlgorithm = KeyEncryptionMechanism.RsaesOaepSha256
            }
        }
        // Decrypt covers the most member kinds at once: a blob, a Boolean, a list of enums, a map,
        // a string list and a nested RecipientInfo, all in one body.
        assertEquals(
            """{"CiphertextBlob":"Y2lwaGVy","DryRun":true,"DryRunModifiers":["IGNORE_CIPHERTEXT"],""" +
                """"EncryptionAlgorithm":"RSAES_OAEP_SHA_256","EncryptionContext":{"dept":"it","env":"prod"},""" +
                """"GrantTokens":["g1","g2"],"Recipient":{"AttestationDocument":"YXR0ZXN0","KeyEncryptionAlgorithm":"RSAES_OAEP_SHA_256"}}""",
            requestBody(DecryptOperationSerializer(), request),
        )
    }

    @Test
    fun deleteImportedKeyMaterial() {
        // With only keyId set, the body has just that one member.
        assertEquals(
            """{"KeyId":"k1"}""",
            requestBody(DeleteImportedKeyMaterialOperationSerializer(), DeleteImportedKeyMaterialRequest { keyId = "k1" }),
        )
    }

    @Test
    fun importKeyMaterial() {
        val request = ImportKeyMaterialRequest {
            encryptedKeyMaterial = bytes("encrypted")
            expirationModel = ExpirationModelType.KeyMaterialExpires
            importToken = bytes("token")
            importType = ImportType.NewKeyMaterial
            keyId = "k1"
            keyMaterialId = "m1"
            validTo = Instant.fromEpochSeconds(1700000000)
        }
        // EncryptedKeyMaterial, 9 bytes, needs no padding, while ImportToken, 5 bytes, needs one
        // =. ValidTo, a whole second, is written as a bare integer.
        assertEquals(
            """{"EncryptedKeyMaterial":"ZW5jcnlwdGVk","ExpirationModel":"KEY_MATERIAL_EXPIRES","ImportToken":"dG9rZW4=",""" +
                """"ImportType":"NEW_KEY_MATERIAL","KeyId":"k1","KeyMaterialId":"m1","ValidTo":1700000000}""",
            requestBody(ImportKeyMaterialOperationSerializer(), request),
        )
    }

    @Test
    fun deriveSharedSecret() {
        // KeyOrigin EXTERNAL maps to OriginType.External and ECDH to
        // KeyAgreementAlgorithmSpec.Ecdh. Only the response and an error are checked for this
        // operation.
        val response = reply(
            DeriveSharedSecretOperationDeserializer(),
            """{"CiphertextForRecipient":"cmVjaXBpZW50","KeyAgreementAlgorithm":"ECDH","KeyId":"k1","KeyOrigin":"EXTERNAL","SharedSecret":"c2hhcmVk"}""",
        )
        assertArrayEquals(bytes("recipient"), response.ciphertextForRecipient)
        assertEquals(KeyAgreementAlgorithmSpec.Ecdh, response.keyAgreementAlgorithm)
        assertEquals("k1", response.keyId)
        assertEquals(OriginType.External, response.keyOrigin)
        assertArrayEquals(bytes("shared"), response.sharedSecret)
        val ex = replyError<KeyUnavailableException>(DeriveSharedSecretOperationDeserializer(), error("KeyUnavailableException", "unavailable"))
        assertEquals("unavailable", ex.message)
    }

    @Test
    fun getKeyLastUsage() {
        // KeyLastUsage is a nested object with its own Timestamp, while TrackingStartDate and
        // KeyCreationDate sit at the top level. KeyCreationDate comes last in the body, so members
        // out of name order must still be read.
        val response = reply(
            GetKeyLastUsageOperationDeserializer(),
            """{"KeyId":"k1","KeyLastUsage":{"CloudTrailEventId":"ev1","KmsRequestId":"rq1","Operation":"Decrypt","Timestamp":1700000100},""" +
                """"TrackingStartDate":1690000000,"KeyCreationDate":1680000000}""",
        )
        assertEquals("k1", response.keyId)
        assertEquals("ev1", response.keyLastUsage?.cloudTrailEventId)
        assertEquals("rq1", response.keyLastUsage?.kmsRequestId)
        // Operation is compared with a plain String, not an enum, unlike the Operations list of a
        // grant.
        assertEquals("Decrypt", response.keyLastUsage?.operation)
        assertEquals(Instant.fromEpochSeconds(1700000100), response.keyLastUsage?.timestamp)
        assertEquals(Instant.fromEpochSeconds(1690000000), response.trackingStartDate)
        assertEquals(Instant.fromEpochSeconds(1680000000), response.keyCreationDate)
        // The wire code KMSInternalException maps to KmsInternalException, as in the when branches
        // of the throw functions.
        val ex = replyError<KmsInternalException>(GetKeyLastUsageOperationDeserializer(), error("KMSInternalException", "internal"))
        assertEquals("internal", ex.message)
    }

    @Test
    fun listKeyPolicies() {
        // PolicyNames is a list of plain strings read by deserializeListKeyPoliciesOperationBody.
        // NextMarker and Truncated carry the paging state.
        val response = reply(ListKeyPoliciesOperationDeserializer(), """{"NextMarker":"nm","PolicyNames":["default","extra"],"Truncated":true}""")
        assertEquals("nm", response.nextMarker)
        assertEquals(listOf("default", "extra"), response.policyNames)
        assertTrue(response.truncated)
        // InvalidArnException is one of the five codes that throwListKeyPoliciesError maps to a
        // typed exception.
        val ex = replyError<InvalidArnException>(ListKeyPoliciesOperationDeserializer(), error("InvalidArnException", "bad arn"))
        assertEquals("bad arn", ex.message)
    }

    @Test
    fun listResourceTags() {
        // Tag entries are read into objects holding tagKey and tagValue, compared here as pairs in
        // reply order.
        val response = reply(
            ListResourceTagsOperationDeserializer(),
            """{"NextMarker":"nm","Tags":[{"TagKey":"env","TagValue":"prod"},{"TagKey":"team","TagValue":"a"}],"Truncated":true}""",
        )
        assertEquals("nm", response.nextMarker)
        assertEquals(listOf("env" to "prod", "team" to "a"), response.tags!!.map { it.tagKey to it.tagValue })
        assertTrue(response.truncated)
        val ex = replyError<NotFoundException>(ListResourceTagsOperationDeserializer(), error("NotFoundException", "no key"))
        // NotFoundException is checked here as a typed error for a second operation.
        assertEquals("no key", ex.message)
    }

    @Test
    fun scheduleKeyDeletion() {
        // KeyState uses the wire value PendingDeletion, not an upper-case form, and maps to
        // KeyState.PendingDeletion through fromValue.
        val response = reply(
            ScheduleKeyDeletionOperationDeserializer(),
            """{"DeletionDate":1700604800,"KeyId":"k1","KeyState":"PendingDeletion","PendingWindowInDays":7}""",
        )
        assertEquals(Instant.fromEpochSeconds(1700604800), response.deletionDate)
        assertEquals("k1", response.keyId)
        assertEquals(KeyState.PendingDeletion, response.keyState)
        assertEquals(7, response.pendingWindowInDays)
        // This error goes through throwScheduleKeyDeletionError. Its branch for
        // DependencyTimeoutException returns the typed exception, which then gets its metadata and
        // is thrown.
        val ex = replyError<DependencyTimeoutException>(ScheduleKeyDeletionOperationDeserializer(), error("DependencyTimeoutException", "slow"))
        assertEquals("slow", ex.message)
    }
}
