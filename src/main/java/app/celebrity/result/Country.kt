/*
 * Holds a country's name, flag resource id and key string.
 */
package app.celebrity.result

data class Country(val name: String, val flagResId: Int, val key: String)
