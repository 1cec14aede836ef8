package specialcharacters

/** The letters of a language that a plain keyboard lacks, shown above the answer input. */
interface SpecialCharactersProvider {
    fun characters(languageCode: String): List<Char>
}

/** The special letters per language code; none for English and unknown codes. */
class LanguageSpecialCharactersProvider : SpecialCharactersProvider {
    private val characters = mapOf(
        "de" to "äöüß",
        "es" to "áéíñóúü¿¡",
        "fr" to "àâçéèêëîïôùûüÿœ",
        "hu" to "áéíóöőúüű",
    )

    override fun characters(languageCode: String): List<Char> = characters[languageCode]?.toList().orEmpty()
}
