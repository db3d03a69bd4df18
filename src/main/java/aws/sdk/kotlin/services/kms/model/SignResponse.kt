/*
 * Holds the key ID, signature bytes and algorithm of a signing reply, each copied from the Builder
 * at construction. Only module code can build it, as there is no invoke and the Builder
 * constructor is internal.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Members read from the reply body; members absent from the reply stay null.
 */
class SignResponse private constructor(builder: Builder) {
    val keyId: String? = builder.keyId
    val signature: ByteArray? = builder.signature
    val signingAlgorithm: SigningAlgorithmSpec? = builder.signingAlgorithm

    @SdkDsl
    class Builder {
        var keyId: String? = null
        var signature: ByteArray? = null
        var signingAlgorithm: SigningAlgorithmSpec? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): SignResponse = SignResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
