package aws.sdk.kotlin.services.kms.model

/**
 * The RotationType wire values; any other value read from a reply becomes SdkUnknown.
 */
sealed class RotationType {
    abstract val value: String

    object Automatic : RotationType() {
        override val value: String = "AUTOMATIC"
    }

    object OnDemand : RotationType() {
        override val value: String = "ON_DEMAND"
    }

    data class SdkUnknown(override val value: String) : RotationType()

    companion object {
        /**
         * Matching is exact and case-sensitive. Any other string, including "on_demand", becomes
         * SdkUnknown holding that string.
         */
        fun fromValue(value: String): RotationType = when (value) {
            "AUTOMATIC" -> Automatic
            "ON_DEMAND" -> OnDemand
            else -> SdkUnknown(value)
        }
    }
}
