// Stand-in for kotlinx.serialization's SerializationException.
package ro

class SerializationException(message: String) : IllegalArgumentException(message)
