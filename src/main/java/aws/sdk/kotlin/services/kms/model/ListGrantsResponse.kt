package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * One page of results. When truncated is true, nextMarker holds the marker for the next request.
 */
class ListGrantsResponse private constructor(builder: Builder) {
    /**
     * Null when the reply has no grants member, which differs from an empty list.
     */
    val grants: List<GrantListEntry>? = builder.grants
    val nextMarker: String? = builder.nextMarker
    /**
     * Defaults to false, so a reply without the flag reads as the last page.
     */
    val truncated: Boolean = builder.truncated

    @SdkDsl
    class Builder {
        var grants: List<GrantListEntry>? = null
        var nextMarker: String? = null
        var truncated: Boolean = false

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): ListGrantsResponse = ListGrantsResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
