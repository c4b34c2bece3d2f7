/*
 * Holds a named concept paired with its numeric double value.
 */
package app.celebrity.result

data class Concept(val name: String, val value: Double)
