/*
 * Holds the filters and paging inputs of a list-grants call as read-only values. Each value is
 * read from a Builder once, when the constructor runs. Callers fill the builder inside invoke,
 * which then calls build.
 */
package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Built with invoke { ... }; members left unset are left out of the request body.
 */
class ListGrantsRequest private constructor(builder: Builder) {
    val grantId: String? = builder.grantId
    val granteePrincipal: String? = builder.granteePrincipal
    val granteeServicePrincipal: String? = builder.granteeServicePrincipal
    val keyId: String? = builder.keyId
    /**
     * limit and marker are the paging inputs; a marker comes from the nextMarker of an earlier
     * truncated ListGrantsResponse.
     */
    val limit: Int? = builder.limit
    val marker: String? = builder.marker

    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): ListGrantsRequest = Builder().apply(block).build()
    }

    @SdkDsl
    class Builder {
        var grantId: String? = null
        var granteePrincipal: String? = null
        var granteeServicePrincipal: String? = null
        var keyId: String? = null
        var limit: Int? = null
        var marker: String? = null

        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal fun build(): ListGrantsRequest = ListGrantsRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
