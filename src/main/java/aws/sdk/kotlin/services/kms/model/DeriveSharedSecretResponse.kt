/*
 * Holds the five optional values parsed from a DeriveSharedSecret reply. Each is copied once from
 * the Builder when build runs and is read-only afterwards.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Members read from the reply body; members absent from the reply stay null.
 */
class DeriveSharedSecretResponse private constructor(builder: Builder) {
    val ciphertextForRecipient: ByteArray? = builder.ciphertextForRecipient
    val keyAgreementAlgorithm: KeyAgreementAlgorithmSpec? = builder.keyAgreementAlgorithm
    val keyId: String? = builder.keyId
    val keyOrigin: OriginType? = builder.keyOrigin
    /**
     * Both byte arrays are the same objects the builder held, so a write into either array after
     * build shows here too.
     */
    val sharedSecret: ByteArray? = builder.sharedSecret

    @SdkDsl
    class Builder {
        var ciphertextForRecipient: ByteArray? = null
        var keyAgreementAlgorithm: KeyAgreementAlgorithmSpec? = null
        var keyId: String? = null
        var keyOrigin: OriginType? = null
        var sharedSecret: ByteArray? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): DeriveSharedSecretResponse = DeriveSharedSecretResponse(this)

        /**
         * Returns this builder unchanged, so absent members stay null.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
