package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Structure read from a reply body; members absent from the reply stay null.
 */
class Tag private constructor(builder: Builder) {
    /**
     * Both members are nullable and set independently, so a Tag may hold a key with no value.
     */
    val tagKey: String? = builder.tagKey
    val tagValue: String? = builder.tagValue

    @SdkDsl
    class Builder {
        var tagKey: String? = null
        var tagValue: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): Tag = Tag(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
