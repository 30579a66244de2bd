package app.text

/**
 * AccessConfig fields that reset() clears to null: the nullable values that the API or the reader
 * supplies. Primitive and non-null fields stay out, since null can't be written into them.
 */
internal object ResettableFieldNames {
    /**
     * These entries are field names, so a renamed AccessConfig field must be renamed here too.
     */
    val names: Collection<String> = listOf(
        "subscriptionUrl", "newsletterName", "newsletterId", "linkUrl", "loginUrl", "dataPolicyUrl", "_userId"
    )
}
