package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * For paging, pass the previous response's nextMarker as marker, e.g. request.copy { marker =
 * response.nextMarker }. Repeat until the response reports truncated as false.
 */
class ListRetirableGrantsRequest private constructor(builder: Builder) {
    /**
     * Use this parameter to specify the maximum number of items to return. When this value is present, AWS KMS does
     * not return more than the specified number of items, but it might return fewer.
     */
    val limit: Int? = builder.limit
    /**
     * Use this parameter in a subsequent request after you receive a response with truncated results. Set it to the
     * value of `NextMarker` from the response to get the next page of results.
     */
    val marker: String? = builder.marker
    /**
     * The retiring principal for which to list grants. Enter a principal in your AWS account.
     */
    val retiringPrincipal: String? = builder.retiringPrincipal
    /**
     * A service account or service name that represents the possible retiring principal.
     */
    val retiringServicePrincipal: String? = builder.retiringServicePrincipal

    override fun toString(): String = buildString {
        append("ListRetirableGrantsRequest(")
        append("limit=$limit,")
        append("marker=$marker,")
        append("retiringPrincipal=$retiringPrincipal,")
        append("retiringServicePrincipal=$retiringServicePrincipal")
        append(")")
    }

    /**
     * Uses the same fields as equals, so equal requests hash equally. A null field contributes 0,
     * so a request with only limit = 50 hashes to 50*31*31*31 = 1489550.
     */
    override fun hashCode(): Int {
        var result = limit.hashCode()
        result = 31 * result + (marker.hashCode())
        result = 31 * result + (retiringPrincipal.hashCode())
        result = 31 * result + (retiringServicePrincipal.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes rather than using is. The class is final, so only another
        // ListRetirableGrantsRequest can be equal.
        if (javaClass != other?.javaClass) return false

        other as ListRetirableGrantsRequest

        if (limit != other.limit) return false
        if (marker != other.marker) return false
        if (retiringPrincipal != other.retiringPrincipal) return false
        if (retiringServicePrincipal != other.retiringServicePrincipal) return false

        return true
    }

    /**
     * Unset fields keep this request's values, so changing only marker keeps limit and both
     * principals for the next page.
     */
    inline fun copy(block: Builder.() -> Unit = {}): ListRetirableGrantsRequest = Builder(this).apply(block).build()
    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): ListRetirableGrantsRequest = Builder().apply(block).build()
    }
    @SdkDsl
    class Builder {
        /**
         * Use this parameter to specify the maximum number of items to return. When this value is present, AWS KMS does
         * not return more than the specified number of items, but it might return fewer.
         */
        var limit: Int? = null
        /**
         * Use this parameter in a subsequent request after you receive a response with truncated results. Set it to the
         * value of `NextMarker` from the response to get the next page of results.
         */
        var marker: String? = null
        /**
         * The retiring principal for which to list grants. Enter a principal in your AWS account.
         */
        var retiringPrincipal: String? = null
        /**
         * A service account or service name that represents the possible retiring principal.
         */
        var retiringServicePrincipal: String? = null

        /**
         * Internal yet PublishedApi, so the public inline invoke and copy can create a builder at
         * the call site.
         */
        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal constructor(x: ListRetirableGrantsRequest) : this() {
            this.limit = x.limit
            this.marker = x.marker
            this.retiringPrincipal = x.retiringPrincipal
            this.retiringServicePrincipal = x.retiringServicePrincipal
        }
        @PublishedApi
        internal fun build(): ListRetirableGrantsRequest = ListRetirableGrantsRequest(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
