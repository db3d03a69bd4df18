/*
 * Carries the eight fields of a public-key reply, all nullable. Only code in this module can fill
 * the internal Builder and call build, after which every property is read-only.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Members read from the reply body; members absent from the reply stay null.
 */
class GetPublicKeyResponse private constructor(builder: Builder) {
    /**
     * Like keySpec and keyUsage, this is a sealed type, so an exhaustive when over it must also
     * handle its SdkUnknown case.
     */
    val customerMasterKeySpec: CustomerMasterKeySpec? = builder.customerMasterKeySpec
    val encryptionAlgorithms: List<EncryptionAlgorithmSpec>? = builder.encryptionAlgorithms
    val keyAgreementAlgorithms: List<KeyAgreementAlgorithmSpec>? = builder.keyAgreementAlgorithms
    val keyId: String? = builder.keyId
    val keySpec: KeySpec? = builder.keySpec
    val keyUsage: KeyUsageType? = builder.keyUsage
    /**
     * Shares the byte array held by the builder; no copy is made when the response is built.
     */
    val publicKey: ByteArray? = builder.publicKey
    val signingAlgorithms: List<SigningAlgorithmSpec>? = builder.signingAlgorithms

    @SdkDsl
    class Builder {
        var customerMasterKeySpec: CustomerMasterKeySpec? = null
        var encryptionAlgorithms: List<EncryptionAlgorithmSpec>? = null
        var keyAgreementAlgorithms: List<KeyAgreementAlgorithmSpec>? = null
        var keyId: String? = null
        var keySpec: KeySpec? = null
        var keyUsage: KeyUsageType? = null
        var publicKey: ByteArray? = null
        var signingAlgorithms: List<SigningAlgorithmSpec>? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): GetPublicKeyResponse = GetPublicKeyResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
