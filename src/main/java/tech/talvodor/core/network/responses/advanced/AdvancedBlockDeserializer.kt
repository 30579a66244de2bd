/*
 * Turns one JSON object from a network response into a typed AdvancedBlock by reading its "type"
 * string and building the matching subclass: layout containers, content blocks, dynamic
 * placeholders, buttons and form fields. Container kinds hold child lists that are handed back to
 * the Gson context as AdvancedBlock, so a whole tree such as row, col, text is built depth-first
 * from one top-level call. Every branch copies id, type, settings and styles the same way. Any
 * type string that matches no branch falls back to an unknown-block holder instead of failing. The
 * only state is the JsonObject read within a single call.
 */
package tech.talvodor.core.network.responses.advanced

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Gson calls this adapter for AdvancedBlock values; it declares no fields, so nothing carries over
 * from one call to the next.
 */
class AdvancedBlockDeserializer : JsonDeserializer<AdvancedBlock> {
    /**
     * Reads json as an object, picks a branch by its type string and returns a new block; typeOfT
     * is never read, so the result class depends only on the payload. Required keys are read with
     * a plain get(...).asString, so a missing id, type or branch-specific required key throws
     * NullPointerException instead of yielding a partial block.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AdvancedBlock {
        // asJsonObject throws IllegalStateException when the element is an array, a primitive or
        // JSON null, so every block, nested ones included, must be a JSON object.
        val jsonObject = json.asJsonObject
        // The discriminator is read once to choose the branch. Each branch then reads "type" again
        // and gets the same string, so every built block carries the exact tag that chose it,
        // including a tag that matched nothing.
        val type = jsonObject.get("type").asString

        // Matching is exact and case-sensitive, so "Row" goes to the else branch. Trace:
        // {"type":"row","id":"r1","cols":[{"type":"col","id":"c1","content":[{"type":"text","id":"t1","content":"Hi"}]}]}
        // enters "row". The single col is decoded through the context into an AdvancedColBlock,
        // whose content yields an AdvancedTextBlock with content "Hi". The row returns with one
        // col.
        return when (type) {
            "col" -> {
                // "content" must be present and be a JSON array; an absent key throws, while []
                // gives an empty child list.
                val contentArray = jsonObject.get("content").asJsonArray
                // Each element goes back through the context typed as AdvancedBlock, so nested
                // columns and rows are decoded the same way at any depth and keep their source
                // order.
                val content = contentArray.map { context.deserialize<AdvancedBlock>(it, AdvancedBlock::class.java) }
                // size is the only optional key of a column. When it is absent the value is null.
                // When present it is read as a string, so a numeric 6 arrives as "6".
                val size = jsonObject.get("size")?.asString

                // settings and styles are passed whatever get returns, so an absent key hands null
                // to the context. The same pair of calls closes every branch below.
                AdvancedColBlock(
                    content = content,
                    size = size,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "row" -> {
                // A row keeps its children under "cols", not "content"; the key must be present
                // and be an array.
                val colsArray = jsonObject.get("cols").asJsonArray
                // Children are decoded as general AdvancedBlock, so nothing here limits them to
                // column blocks; text, form fields or unknown blocks are accepted as well.
                val cols = colsArray.map { context.deserialize<AdvancedBlock>(it, AdvancedBlock::class.java) }

                // Only cols and the four shared members are kept from a row; any other keys in the
                // object are ignored.
                AdvancedRowBlock(
                    cols = cols,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "list" -> {
                // fieldOptions is required for a list block and throws when it is absent. The
                // select, radio and tags branches below instead fall back to an empty list.
                val fieldOptionsArray = jsonObject.get("fieldOptions").asJsonArray
                // List options are decoded as FieldOption, a different class from the
                // FormFieldOption used by the select, radio and tags fields.
                val fieldOptions = fieldOptionsArray.map { context.deserialize<FieldOption>(it, FieldOption::class.java) }

                AdvancedListBlock(
                    fieldOptions = fieldOptions,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "text" -> {
                // Static text takes "content" as a single string, whereas col, foldable, clickable
                // and standalone-radio read the same key as an array of blocks. The shape of that
                // key therefore depends on the type tag.
                AdvancedTextBlock(
                    content = jsonObject.get("content").asString,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "empty-space" -> {
                // An empty-space block carries nothing beyond the four shared members.
                AdvancedEmptySpaceBlock(
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "image" -> {
                // name and url are both required strings; a missing one throws.
                AdvancedImageBlock(
                    name = jsonObject.get("name").asString,
                    url = jsonObject.get("url").asString,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "title" -> {
                // headingLevel is required here and is kept as raw text; nothing restricts it to a
                // fixed set of levels.
                val headingLevel = jsonObject.get("headingLevel").asString

                AdvancedTitleBlock(
                    content = jsonObject.get("content").asString,
                    headingLevel = headingLevel,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "foldable" -> {
                // seeMore, content and seeLess are three separate child lists. Each is required
                // and each is decoded recursively. They are read in this order, so a failure in
                // seeMore stops before content is touched.
                val seeMore = jsonObject.get("seeMore").asJsonArray.map {
                    context.deserialize<AdvancedBlock>(it, AdvancedBlock::class.java)
                }
                val content = jsonObject.get("content").asJsonArray.map {
                    context.deserialize<AdvancedBlock>(it, AdvancedBlock::class.java)
                }
                val seeLess = jsonObject.get("seeLess").asJsonArray.map {
                    context.deserialize<AdvancedBlock>(it, AdvancedBlock::class.java)
                }

                // The constructor arguments are written in a different order from the reads above;
                // the named arguments keep each list on its own parameter.
                AdvancedFoldableBlock(
                    seeMore = seeMore,
                    seeLess = seeLess,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    content = content,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "dynamic-widget" -> {
                // Dynamic widget, title, text, action and links blocks take no content of their
                // own from this JSON. Apart from the title's heading level, they store only the
                // shared members.
                AdvancedDynamicWidgetBlock(
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "dynamic-title" -> {
                // Unlike every other optional read in this method, this one also treats an
                // explicit JSON null as missing. Both {} and {"headingLevel":null} give "h3",
                // while "h1" passes through unchanged.
                AdvancedDynamicTitleBlock(
                    headingLevel = jsonObject.get("headingLevel")?.takeUnless { it.isJsonNull }?.asString ?: "h3",
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "dynamic-text" -> {
                // Same shape as dynamic-widget: the four shared members only.
                AdvancedDynamicTextBlock(
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "dynamic-action" -> {
                AdvancedDynamicActionBlock(
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "dynamic-links" -> {
                AdvancedDynamicLinksBlock(
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "button" -> {
                // content and action are required strings. url, event and customId become null
                // when their keys are absent, so {"content":"Go","action":"open","url":"x"} gives
                // a button whose event and customId are null.
                AdvancedButtonBlock(
                    content = jsonObject.get("content").asString,
                    action = jsonObject.get("action").asString,
                    url = jsonObject.get("url")?.asString,
                    event = jsonObject.get("event")?.asString,
                    customId = jsonObject.get("customId")?.asString,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "clickable" -> {
                // A clickable block wraps child blocks instead of a text label. Its url, action,
                // event and customId follow the same required and optional rules as the button
                // branch.
                AdvancedClickableBlock(
                    content = jsonObject.get("content").asJsonArray.map {
                        // Children are decoded through the context the same way as a column's
                        // content.
                        context.deserialize<AdvancedBlock>(it, AdvancedBlock::class.java)
                    },
                    url = jsonObject.get("url")?.asString,
                    action = jsonObject.get("action").asString,
                    event = jsonObject.get("event")?.asString,
                    customId = jsonObject.get("customId")?.asString,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            // Form fields
            "text-field" -> {
                // Form-field branches read six common keys with fallbacks. An absent string key
                // becomes "" and an absent fieldRequired becomes false, so a bare
                // {"type":"text-field","id":"f1"} still builds. The safe call covers only absent
                // keys; id and type stay required.
                AdvancedTextField(
                    fieldName = jsonObject.get("fieldName")?.asString ?: "",
                    fieldKey = jsonObject.get("fieldKey")?.asString ?: "",
                    fieldType = jsonObject.get("fieldType")?.asString ?: "",
                    fieldLabel = jsonObject.get("fieldLabel")?.asString ?: "",
                    fieldPlaceholder = jsonObject.get("fieldPlaceholder")?.asString ?: "",
                    fieldRequired = jsonObject.get("fieldRequired")?.asBoolean ?: false,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "multiline-field" -> {
                // Multiline uses exactly the text-field mapping; only the class built differs.
                AdvancedMultilineField(
                    fieldName = jsonObject.get("fieldName")?.asString ?: "",
                    fieldKey = jsonObject.get("fieldKey")?.asString ?: "",
                    fieldType = jsonObject.get("fieldType")?.asString ?: "",
                    fieldLabel = jsonObject.get("fieldLabel")?.asString ?: "",
                    fieldPlaceholder = jsonObject.get("fieldPlaceholder")?.asString ?: "",
                    fieldRequired = jsonObject.get("fieldRequired")?.asBoolean ?: false,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "select-field" -> {
                // A missing fieldOptions key yields an empty list, so the options passed on are
                // never null; absence and [] give the same result.
                val fieldOptions = jsonObject.get("fieldOptions")?.asJsonArray?.map {
                    context.deserialize<FormFieldOption>(it, FormFieldOption::class.java)
                } ?: emptyList()

                // fieldOptions is passed by name in the middle of the list, so its position among
                // the arguments does not matter.
                AdvancedSelectField(
                    fieldName = jsonObject.get("fieldName")?.asString ?: "",
                    fieldKey = jsonObject.get("fieldKey")?.asString ?: "",
                    fieldType = jsonObject.get("fieldType")?.asString ?: "",
                    fieldLabel = jsonObject.get("fieldLabel")?.asString ?: "",
                    fieldPlaceholder = jsonObject.get("fieldPlaceholder")?.asString ?: "",
                    fieldRequired = jsonObject.get("fieldRequired")?.asBoolean ?: false,
                    id = jsonObject.get("id").asString,
                    fieldOptions = fieldOptions,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "radio-field" -> {
                // Radio fields take the same optional FormFieldOption list as select fields, with
                // the same empty-list fallback.
                val fieldOptions = jsonObject.get("fieldOptions")?.asJsonArray?.map {
                    context.deserialize<FormFieldOption>(it, FormFieldOption::class.java)
                } ?: emptyList()

                AdvancedRadioField(
                    fieldName = jsonObject.get("fieldName")?.asString ?: "",
                    fieldKey = jsonObject.get("fieldKey")?.asString ?: "",
                    fieldType = jsonObject.get("fieldType")?.asString ?: "",
                    fieldLabel = jsonObject.get("fieldLabel")?.asString ?: "",
                    fieldPlaceholder = jsonObject.get("fieldPlaceholder")?.asString ?: "",
                    fieldRequired = jsonObject.get("fieldRequired")?.asBoolean ?: false,
                    fieldOptions = fieldOptions,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "checkbox-field" -> {
                // Checkbox, email, password, phone and credit-card fields repeat the text-field
                // mapping with different classes. Changing a default therefore means editing every
                // one of these branches.
                AdvancedCheckboxField(
                    fieldName = jsonObject.get("fieldName")?.asString ?: "",
                    fieldKey = jsonObject.get("fieldKey")?.asString ?: "",
                    fieldType = jsonObject.get("fieldType")?.asString ?: "",
                    fieldLabel = jsonObject.get("fieldLabel")?.asString ?: "",
                    fieldPlaceholder = jsonObject.get("fieldPlaceholder")?.asString ?: "",
                    fieldRequired = jsonObject.get("fieldRequired")?.asBoolean ?: false,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "email-field" -> {
                // Email adds nothing beyond the common field keys; any format checks are not made
                // while decoding.
                AdvancedEmailField(
                    fieldName = jsonObject.get("fieldName")?.asString ?: "",
                    fieldKey = jsonObject.get("fieldKey")?.asString ?: "",
                    fieldType = jsonObject.get("fieldType")?.asString ?: "",
                    fieldLabel = jsonObject.get("fieldLabel")?.asString ?: "",
                    fieldPlaceholder = jsonObject.get("fieldPlaceholder")?.asString ?: "",
                    fieldRequired = jsonObject.get("fieldRequired")?.asBoolean ?: false,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "password-field" -> {
                AdvancedPasswordField(
                    fieldName = jsonObject.get("fieldName")?.asString ?: "",
                    fieldKey = jsonObject.get("fieldKey")?.asString ?: "",
                    fieldType = jsonObject.get("fieldType")?.asString ?: "",
                    fieldLabel = jsonObject.get("fieldLabel")?.asString ?: "",
                    fieldPlaceholder = jsonObject.get("fieldPlaceholder")?.asString ?: "",
                    fieldRequired = jsonObject.get("fieldRequired")?.asBoolean ?: false,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "phone-field" -> {
                AdvancedPhoneField(
                    fieldName = jsonObject.get("fieldName")?.asString ?: "",
                    fieldKey = jsonObject.get("fieldKey")?.asString ?: "",
                    fieldType = jsonObject.get("fieldType")?.asString ?: "",
                    fieldLabel = jsonObject.get("fieldLabel")?.asString ?: "",
                    fieldPlaceholder = jsonObject.get("fieldPlaceholder")?.asString ?: "",
                    fieldRequired = jsonObject.get("fieldRequired")?.asBoolean ?: false,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "date-field" -> {
                // The two leading positional "" arguments fill the first two parameters that
                // AdvancedDateField declares, ahead of the named ones. Kotlin binds them by
                // position, so reordering that constructor's parameters would change what they
                // fill.
                AdvancedDateField(
                    "",
                    "",
                    fieldType = jsonObject.get("fieldType")?.asString ?: "",
                    fieldKey = jsonObject.get("fieldKey")?.asString ?: "",
                    fieldName = jsonObject.get("fieldName")?.asString ?: "",
                    fieldLabel = jsonObject.get("fieldLabel")?.asString ?: "",
                    fieldPlaceholder = jsonObject.get("fieldPlaceholder")?.asString ?: "",
                    fieldRequired = jsonObject.get("fieldRequired")?.asBoolean ?: false,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "credit-card-field" -> {
                // Credit-card fields keep only the common keys and the four shared members.
                AdvancedCreditCardField(
                    fieldName = jsonObject.get("fieldName")?.asString ?: "",
                    fieldKey = jsonObject.get("fieldKey")?.asString ?: "",
                    fieldType = jsonObject.get("fieldType")?.asString ?: "",
                    fieldLabel = jsonObject.get("fieldLabel")?.asString ?: "",
                    fieldPlaceholder = jsonObject.get("fieldPlaceholder")?.asString ?: "",
                    fieldRequired = jsonObject.get("fieldRequired")?.asBoolean ?: false,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "tags-field" -> {
                // Tags take the same optional FormFieldOption list as select and radio fields,
                // defaulting to an empty list.
                val fieldOptions = jsonObject.get("fieldOptions")?.asJsonArray?.map {
                    context.deserialize<FormFieldOption>(it, FormFieldOption::class.java)
                } ?: emptyList()

                AdvancedTagsField(
                    fieldName = jsonObject.get("fieldName")?.asString ?: "",
                    fieldKey = jsonObject.get("fieldKey")?.asString ?: "",
                    fieldType = jsonObject.get("fieldType")?.asString ?: "",
                    fieldLabel = jsonObject.get("fieldLabel")?.asString ?: "",
                    fieldPlaceholder = jsonObject.get("fieldPlaceholder")?.asString ?: "",
                    fieldRequired = jsonObject.get("fieldRequired")?.asBoolean ?: false,
                    id = jsonObject.get("id").asString,
                    fieldOptions = fieldOptions,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            "standalone-radio-field" -> {
                // Unlike the other form fields, this one requires a "content" array of child
                // blocks, decoded recursively, and throws when that key is absent.
                val content = jsonObject.get("content").asJsonArray.map {
                    context.deserialize<AdvancedBlock>(it, AdvancedBlock::class.java)
                }

                // value and hideRadio stay null when their keys are absent instead of taking a
                // default. A missing hideRadio is therefore null, which differs from an explicit
                // false.
                AdvancedStandaloneRadioField(
                    fieldName = jsonObject.get("fieldName")?.asString ?: "",
                    fieldKey = jsonObject.get("fieldKey")?.asString ?: "",
                    fieldType = jsonObject.get("fieldType")?.asString ?: "",
                    fieldLabel = jsonObject.get("fieldLabel")?.asString ?: "",
                    fieldPlaceholder = jsonObject.get("fieldPlaceholder")?.asString ?: "",
                    fieldRequired = jsonObject.get("fieldRequired")?.asBoolean ?: false,
                    content = content,
                    value = jsonObject.get("value")?.asString,
                    hideRadio = jsonObject.get("hideRadio")?.asBoolean,
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }

            else -> {
                // Any unmatched tag lands here and keeps id, type, settings and styles, so callers
                // can still see the original tag. id and type must still be present, so an unknown
                // object without an id throws.
                AdvancedUnknownBlock(
                    id = jsonObject.get("id").asString,
                    type = jsonObject.get("type").asString,
                    settings = context.deserialize(jsonObject.get("settings"), AdvancedSettingsBlock::class.java),
                    styles = context.deserialize(jsonObject.get("styles"), AdvancedStylesBlock::class.java)
                )
            }
        }
    }
}
