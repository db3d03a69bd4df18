/*
 * Groups an attestation document and a key encryption mechanism into one immutable value built
 * through invoke. Both members are optional, and no check here ties one to the other.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Attestation document and key encryption algorithm sent as the Recipient member of a request.
 */
class RecipientInfo private constructor(builder: Builder) {
    val attestationDocument: ByteArray? = builder.attestationDocument
    val keyEncryptionAlgorithm: KeyEncryptionMechanism? = builder.keyEncryptionAlgorithm

    companion object {
        /**
         * Builder's internal constructor leaves invoke as the public entry point; block runs on a
         * fresh builder with both members null, and build runs after it.
         */
        inline operator fun invoke(block: Builder.() -> Unit): RecipientInfo = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var attestationDocument: ByteArray? = null
        var keyEncryptionAlgorithm: KeyEncryptionMechanism? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): RecipientInfo = RecipientInfo(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
