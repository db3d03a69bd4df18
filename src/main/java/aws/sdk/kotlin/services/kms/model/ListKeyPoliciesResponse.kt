package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * One page of results. When truncated is true, nextMarker holds the marker for the next request.
 */
class ListKeyPoliciesResponse private constructor(builder: Builder) {
    val nextMarker: String? = builder.nextMarker
    /**
     * Null when the reply has no policy names member, which differs from an empty list.
     */
    val policyNames: List<String>? = builder.policyNames
    /**
     * Defaults to false, so a reply without the flag reads as the last page.
     */
    val truncated: Boolean = builder.truncated

    @SdkDsl
    class Builder {
        var nextMarker: String? = null
        var policyNames: List<String>? = null
        var truncated: Boolean = false

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): ListKeyPoliciesResponse = ListKeyPoliciesResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
