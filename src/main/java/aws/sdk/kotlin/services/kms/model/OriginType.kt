/*
 * Gives each known OriginType wire string a singleton object, so known values compare by identity
 * while unknown ones compare by their string.
 */
package aws.sdk.kotlin.services.kms.model

/**
 * The OriginType wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class OriginType {
    abstract val value: String

    object AwsKms : OriginType() {
        override val value: String = "AWS_KMS"
    }

    object External : OriginType() {
        override val value: String = "EXTERNAL"
    }

    object AwsCloudhsm : OriginType() {
        override val value: String = "AWS_CLOUDHSM"
    }

    object ExternalKeyStore : OriginType() {
        override val value: String = "EXTERNAL_KEY_STORE"
    }

    data class SdkUnknown(override val value: String) : OriginType()

    companion object {
        /**
         * fromValue checks the four known strings exactly; for example "EXTERNAL_KEY_STORE" gives
         * ExternalKeyStore, and "AWS_KMS " with a trailing space gives SdkUnknown.
         */
        fun fromValue(value: String): OriginType = when (value) {
            "AWS_KMS" -> AwsKms
            "EXTERNAL" -> External
            "AWS_CLOUDHSM" -> AwsCloudhsm
            "EXTERNAL_KEY_STORE" -> ExternalKeyStore
            else -> SdkUnknown(value)
        }
    }
}
