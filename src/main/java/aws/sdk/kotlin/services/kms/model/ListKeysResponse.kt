package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * One page of results. When truncated is true, nextMarker holds the marker for the next request.
 */
class ListKeysResponse private constructor(builder: Builder) {
    /**
     * Null when the reply has no keys member, which differs from an empty list.
     */
    val keys: List<KeyListEntry>? = builder.keys
    val nextMarker: String? = builder.nextMarker
    /**
     * Defaults to false, so a reply without the flag reads as the last page.
     */
    val truncated: Boolean = builder.truncated

    @SdkDsl
    class Builder {
        var keys: List<KeyListEntry>? = null
        var nextMarker: String? = null
        var truncated: Boolean = false

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): ListKeysResponse = ListKeysResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
