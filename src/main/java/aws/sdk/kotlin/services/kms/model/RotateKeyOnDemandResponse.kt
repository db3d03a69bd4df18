package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Members read from the reply body; members absent from the reply stay null.
 */
class RotateKeyOnDemandResponse private constructor(builder: Builder) {
    /**
     * Null when the reply body has no KeyId member.
     */
    val keyId: String? = builder.keyId

    @SdkDsl
    class Builder {
        /**
         * Stays null unless parsing sets it.
         */
        var keyId: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): RotateKeyOnDemandResponse = RotateKeyOnDemandResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
