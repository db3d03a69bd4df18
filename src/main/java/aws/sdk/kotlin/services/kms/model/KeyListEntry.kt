package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Structure read from a reply body; members absent from the reply stay null.
 */
class KeyListEntry private constructor(builder: Builder) {
    /**
     * keyArn and keyId are separate members and may be null independently. Nothing here ties one
     * to the other.
     */
    val keyArn: String? = builder.keyArn
    val keyId: String? = builder.keyId

    @SdkDsl
    class Builder {
        var keyArn: String? = null
        var keyId: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): KeyListEntry = KeyListEntry(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
