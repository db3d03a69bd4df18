// Stand-in for the runtime package that can't be had here: only the members this library calls.
package aws.smithy.kotlin.runtime.operation

/**
 * What an operation runs with. The serializers and deserializers take it but read nothing from it.
 */
class ExecutionContext
