/*
 * Holds the five optional values parsed from a GenerateDataKeyPairWithoutPlaintext reply, each
 * copied once from the Builder at build time. Compared with GenerateDataKeyPairResponse, it has no
 * privateKeyPlaintext or ciphertextForRecipient.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Members read from the reply body; members absent from the reply stay null.
 */
class GenerateDataKeyPairWithoutPlaintextResponse private constructor(builder: Builder) {
    val keyId: String? = builder.keyId
    val keyMaterialId: String? = builder.keyMaterialId
    val keyPairSpec: DataKeyPairSpec? = builder.keyPairSpec
    val privateKeyCiphertextBlob: ByteArray? = builder.privateKeyCiphertextBlob
    /**
     * Both byte arrays are kept as the builder's own objects, so writes into them after build show
     * here.
     */
    val publicKey: ByteArray? = builder.publicKey

    @SdkDsl
    class Builder {
        var keyId: String? = null
        var keyMaterialId: String? = null
        var keyPairSpec: DataKeyPairSpec? = null
        var privateKeyCiphertextBlob: ByteArray? = null
        var publicKey: ByteArray? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): GenerateDataKeyPairWithoutPlaintextResponse = GenerateDataKeyPairWithoutPlaintextResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
