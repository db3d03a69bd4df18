package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * One page of retirable grants. When truncated is true, nextMarker holds the value for the next
 * request's marker. A builder that never sets truncated produces false, which reads as the last
 * page.
 */
class ListRetirableGrantsResponse private constructor(builder: Builder) {
    /**
     * A list of grants.
     */
    val grants: List<aws.sdk.kotlin.services.kms.model.GrantListEntry>? = builder.grants
    /**
     * When `Truncated` is true, this element is present and contains the value to use for the `Marker` parameter in a
     * subsequent request.
     */
    val nextMarker: String? = builder.nextMarker
    /**
     * A flag that indicates whether there are more items in the list. When this value is `true`, the list in this
     * response is truncated. To get more items, pass the value of the `NextMarker` element in this response to the
     * `Marker` parameter in a subsequent request.
     */
    val truncated: Boolean = builder.truncated

    override fun toString(): String = buildString {
        append("ListRetirableGrantsResponse(")
        append("grants=$grants,")
        append("nextMarker=$nextMarker,")
        append("truncated=$truncated")
        append(")")
    }

    /**
     * Follows the field order of equals. Null fields contribute 0 and true hashes to 1231, so a
     * response with only truncated = true hashes to 1231.
     */
    override fun hashCode(): Int {
        var result = grants.hashCode()
        result = 31 * result + (nextMarker.hashCode())
        result = 31 * result + (truncated.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ListRetirableGrantsResponse

        if (grants != other.grants) return false
        if (nextMarker != other.nextMarker) return false
        if (truncated != other.truncated) return false

        return true
    }

    /**
     * The block sees this response's values first and changes only the fields it assigns.
     */
    inline fun copy(block: Builder.() -> Unit = {}): ListRetirableGrantsResponse = Builder(this).apply(block).build()
    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): ListRetirableGrantsResponse = Builder().apply(block).build()
    }
    @SdkDsl
    class Builder {
        /**
         * A list of grants.
         */
        var grants: List<aws.sdk.kotlin.services.kms.model.GrantListEntry>? = null
        /**
         * When `Truncated` is true, this element is present and contains the value to use for the `Marker` parameter in a
         * subsequent request.
         */
        var nextMarker: String? = null
        /**
         * A flag that indicates whether there are more items in the list. When this value is `true`, the list in this
         * response is truncated. To get more items, pass the value of the `NextMarker` element in this response to the
         * `Marker` parameter in a subsequent request.
         */
        var truncated: Boolean = false

        /**
         * PublishedApi is required because the public inline copy and invoke call these internal
         * members.
         */
        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        /**
         * Shares the grants list reference instead of copying its entries.
         */
        @PublishedApi
        internal constructor(x: ListRetirableGrantsResponse) : this() {
            this.grants = x.grants
            this.nextMarker = x.nextMarker
            this.truncated = x.truncated
        }
        @PublishedApi
        internal fun build(): ListRetirableGrantsResponse = ListRetirableGrantsResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
