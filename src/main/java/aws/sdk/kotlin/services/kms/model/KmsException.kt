package aws.sdk.kotlin.services.kms.model

/**
 * Base class of every error the service reports; the error metadata is kept by the runtime base class.
 */
open class KmsException(message: String? = null, cause: Throwable? = null) : aws.smithy.kotlin.runtime.ServiceException(message, cause)
