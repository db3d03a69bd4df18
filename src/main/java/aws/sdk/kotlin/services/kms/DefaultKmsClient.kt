package aws.sdk.kotlin.services.kms

/**
 * API version of the AWS Key Management Service this client targets.
 */
internal const val ServiceApiVersion = "2014-11-01"
