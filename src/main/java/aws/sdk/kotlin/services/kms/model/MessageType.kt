/*
 * Maps MessageType wire strings to singleton objects, and back through value; fromValue does the
 * parsing and value gives the string to write.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The MessageType wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class MessageType {
    abstract val value: String

    object Raw : MessageType() {
        override val value: String = "RAW"
    }

    object Digest : MessageType() {
        override val value: String = "DIGEST"
    }

    object ExternalMu : MessageType() {
        override val value: String = "EXTERNAL_MU"
    }

    data class SdkUnknown(override val value: String) : MessageType()

    companion object {
        /**
         * Matching is exact and case-sensitive: "RAW" gives Raw, but "raw" gives
         * SdkUnknown("raw"), whose value writes back the same string.
         */
        fun fromValue(value: String): MessageType = when (value) {
            "RAW" -> Raw
            "DIGEST" -> Digest
            "EXTERNAL_MU" -> ExternalMu
            else -> SdkUnknown(value)
        }
    }
}
