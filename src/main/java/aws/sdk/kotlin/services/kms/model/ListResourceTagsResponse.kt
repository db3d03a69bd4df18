package aws.sdk.kotlin.services.kms.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Immutable snapshot of a Builder. The constructor is private, so instances come only from invoke
 * or copy.
 */
class ListResourceTagsResponse private constructor(builder: Builder) {
    /**
     * If the response was truncated, the next marker that can be used to get another set of tags.
     */
    val nextMarker: String? = builder.nextMarker
    /**
     * A list of tags.
     */
    val tags: List<aws.sdk.kotlin.services.kms.model.Tag>? = builder.tags
    /**
     * Set to `true` if more items are available in the response; otherwise, `false`.
     */
    val truncated: Boolean = builder.truncated

    override fun toString(): String = buildString {
        append("ListResourceTagsResponse(")
        append("nextMarker=$nextMarker,")
        append("tags=$tags,")
        append("truncated=$truncated")
        append(")")
    }

    /**
     * Null fields hash to 0 and false hashes to 1237, so an empty response hashes to
     * 31*(31*0+0)+1237 = 1237. Keep the field order in step with equals.
     */
    override fun hashCode(): Int {
        var result = nextMarker.hashCode()
        result = 31 * result + (tags.hashCode())
        result = 31 * result + (truncated.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ListResourceTagsResponse

        if (nextMarker != other.nextMarker) return false
        if (tags != other.tags) return false
        if (truncated != other.truncated) return false

        return true
    }

    /**
     * Starts from this instance's values, so the block only overrides what it sets. The tags list
     * reference is shared, not duplicated.
     */
    inline fun copy(block: Builder.() -> Unit = {}): ListResourceTagsResponse = Builder(this).apply(block).build()
    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): ListResourceTagsResponse = Builder().apply(block).build()
    }
    @SdkDsl
    class Builder {
        /**
         * If the response was truncated, the next marker that can be used to get another set of tags.
         */
        var nextMarker: String? = null
        /**
         * A list of tags.
         */
        var tags: List<aws.sdk.kotlin.services.kms.model.Tag>? = null
        /**
         * Set to `true` if more items are available in the response; otherwise, `false`.
         */
        var truncated: Boolean = false

        /**
         * PublishedApi lets the public inline copy and invoke reach these internal members from
         * caller code.
         */
        @PublishedApi
        @Suppress("ConvertSecondaryConstructorToPrimary")
        internal constructor()
        @PublishedApi
        internal constructor(x: ListResourceTagsResponse) : this() {
            this.nextMarker = x.nextMarker
            this.tags = x.tags
            this.truncated = x.truncated
        }
        @PublishedApi
        internal fun build(): ListResourceTagsResponse = ListResourceTagsResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
