/*
 * Two genders, each giving its name in lowercase, for example MALE gives "male".
 */
package app.facedetect

enum class Gender {
    MALE,
    FEMALE,
    ;


    val lowerName: String
        get() = name.lowercase()

}
