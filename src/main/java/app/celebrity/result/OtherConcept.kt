/*
 * Maps eight fixed concept names to a progress drawable and a display string, with lookups that
 * fall back to defaults, and also exposes the names as a list of name-only maps.
 */
package app.celebrity.result

import com.zalrotra.celebritylikeme.pro.R

data class OtherConcept(val name: String, val progressBgDrawableRes: Int, val stringRes: Int) {
    companion object {
        /**
         * Lookups scan this list and take the first entry whose name matches; its order also sets
         * the order of conceptsAsMap.
         */
        val conceptList = listOf(
            OtherConcept("beautiful", R.drawable.progress_state_beautiful, R.string.beautiful),
            OtherConcept("charming", R.drawable.progress_state_charming, R.string.charming),
            OtherConcept("cute", R.drawable.progress_state_cute, R.string.cute),
            OtherConcept("elegant", R.drawable.progress_state_elegant, R.string.elegant),
            OtherConcept("fashion", R.drawable.progress_state_fashion, R.string.fashion),
            OtherConcept("glamour", R.drawable.progress_state_glamour, R.string.glamour),
            OtherConcept("pretty", R.drawable.progress_state_pretty, R.string.pretty),
            OtherConcept("sexy", R.drawable.progress_state_sexy, R.string.sexy)
        )

        /**
         * One single-entry map per concept, in list order, e.g. {name=beautiful}.
         */
        val conceptsAsMap = conceptList.map { mapOf("name" to it.name) }

        /**
         * Exact, case-sensitive match; a null or unknown name falls back to the default drawable
         * or to the unknown-concept string.
         */
        fun getProgressBg(name: String?) = conceptList.firstOrNull {it.name == name}?.progressBgDrawableRes ?:
        R.drawable.progress_state_default

        /**
         * getStringResId("cute") gives R.string.cute, while "Cute" or null gives
         * R.string.unknown_concept.
         */
        fun getStringResId(name: String?) = conceptList.firstOrNull {it.name == name}?.stringRes ?:
        R.string.unknown_concept
    }
}
