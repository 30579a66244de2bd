/*
 * Checks three pieces behind the advanced paywall under Robolectric: the Gson deserializer that
 * turns block JSON into typed AdvancedBlock subclasses, the form helpers that record field values
 * and collect FieldErrors, and the style modifier that turns CSS-like sizes into layout offsets.
 * The deserializer tests and the validation test share one Gson built with
 * AdvancedBlockDeserializer, reached through parse and field. The style test instead renders a
 * composition and measures where a child lands.
 */
package tech.talvodor.access

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertLeftPositionInRootIsEqualTo
import androidx.compose.ui.test.assertTopPositionInRootIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import app.background.BlockStyles.Companion.oakStyleToModifier
import app.forms.collectFieldErrors
import app.forms.storeFieldFlag
import app.forms.storeFieldValue
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.talvodor.core.events.FieldError
import tech.talvodor.core.network.responses.advanced.*

/** The rules under the advanced paywall: its block deserializer, the form's validation and block styles. */
@RunWith(RobolectricTestRunner::class)
class AdvancedRulesTest {
    // Only the style test uses this rule, since it needs a real composition to read positions in
    // the root.
    @get:Rule
    val compose = createComposeRule()

    // Registered as the API client (AccessApi) registers it.
    private val gson = GsonBuilder().registerTypeAdapter(AdvancedBlock::class.java, AdvancedBlockDeserializer()).create()
    // Every JSON string goes through the registered deserializer, and the first test shows that
    // nested blocks inside cols, content and seeMore come out typed as well.
    private fun parse(json: String) = gson.fromJson(json, AdvancedBlock::class.java)
    // The key serves as both the id and the fieldKey. The cast throws a ClassCastException when
    // the given type string does not deserialize to an AdvancedFieldBlock.
    private fun field(type: String, key: String, fieldType: String, required: Boolean) =
        parse("""{"id":"$key","type":"$type","fieldKey":"$key","fieldType":"$fieldType","fieldRequired":$required}""") as AdvancedFieldBlock

    @Test
    fun deserializerBuildsEachTypeThroughNestedContainers() {
        // Builds one JSON object per block type and adds only the keys that type needs. An empty
        // extra gives just id and type, so ("carousel", "") becomes
        // {"id":"carousel","type":"carousel"}. Each id equals its type, so the blocks can later be
        // keyed by type, and the map keeps insertion order for the class list below.
        val leaves = mapOf(
            "text" to """"content":"<b>Hi</b>"""", "title" to """"content":"T","headingLevel":"h2"""",
            "image" to """"name":"logo","url":"https://x.example/l.png"""", "empty-space" to "",
            "list" to """"fieldOptions":[{"value":"One"}]""", "button" to """"content":"Go","action":"event","event":"later","customId":"b1"""",
            "dynamic-widget" to "", "dynamic-title" to "", "dynamic-text" to "", "dynamic-action" to "", "dynamic-links" to "",
            "text-field" to "", "email-field" to "", "password-field" to "", "phone-field" to "", "multiline-field" to "",
            "date-field" to "", "credit-card-field" to "", "checkbox-field" to "",
            "select-field" to """"fieldOptions":[{"title":"Monthly","value":"m"}]""", "radio-field" to "", "tags-field" to "",
            "standalone-radio-field" to """"content":[]""", "carousel" to "",
        ).entries.joinToString(",") { (t, extra) -> """{"id":"$t","type":"$t"${if (extra.isEmpty()) "" else ",$extra"}}""" }
        // Puts every leaf four containers deep (row, col, foldable, clickable), so the test checks
        // that the deserializer recurses through each container key and not only through top-level
        // blocks.
        val row = parse("""{"id":"r","type":"row","cols":[{"id":"c","type":"col","size":6,"content":[
            {"id":"f","type":"foldable","seeMore":[{"id":"m","type":"text","content":"More"}],"seeLess":[],"content":[
              {"id":"k","type":"clickable","action":"url","url":"https://x.example","content":[$leaves]}]}]}]}""") as AdvancedRowBlock

        val col = row.cols.single() as AdvancedColBlock
        // The JSON gives size as the number 6, and the block hands it back as the string "6".
        assertEquals("6", col.size)
        val foldable = col.content.single() as AdvancedFoldableBlock
        assertEquals("More", (foldable.seeMore.single() as AdvancedTextBlock).content)
        // The types are all distinct, so associateBy loses nothing, and its map keeps the leaves
        // in their JSON order.
        val blocks = (foldable.content.single() as AdvancedClickableBlock).content.associateBy { it.type }
        val expected = listOf(AdvancedTextBlock::class, AdvancedTitleBlock::class, AdvancedImageBlock::class, AdvancedEmptySpaceBlock::class,
            AdvancedListBlock::class, AdvancedButtonBlock::class, AdvancedDynamicWidgetBlock::class, AdvancedDynamicTitleBlock::class,
            AdvancedDynamicTextBlock::class, AdvancedDynamicActionBlock::class, AdvancedDynamicLinksBlock::class, AdvancedTextField::class,
            AdvancedEmailField::class, AdvancedPasswordField::class, AdvancedPhoneField::class, AdvancedMultilineField::class,
            AdvancedDateField::class, AdvancedCreditCardField::class, AdvancedCheckboxField::class, AdvancedSelectField::class,
            AdvancedRadioField::class, AdvancedTagsField::class, AdvancedStandaloneRadioField::class, AdvancedUnknownBlock::class)
        // Comparing in order pairs each type with its own class. The last entry shows that a type
        // the deserializer does not know, here carousel, becomes AdvancedUnknownBlock instead of
        // failing the parse.
        assertEquals(expected, blocks.values.map { it::class })
        val button = blocks.getValue("button") as AdvancedButtonBlock
        // The button JSON has no url key, so url comes back null while event and customId keep
        // their values.
        assertEquals(listOf("later", "b1", null), listOf(button.event, button.customId, button.url))
        assertEquals("h3", (blocks.getValue("dynamic-title") as AdvancedDynamicTitleBlock).headingLevel)
        // A dynamic-title with no headingLevel and one with an explicit null both give "h3". By
        // contrast, a title without headingLevel fails in the next test.
        assertEquals("h3", (parse("""{"id":"d","type":"dynamic-title","headingLevel":null}""") as AdvancedDynamicTitleBlock).headingLevel)
        assertEquals("m", (blocks.getValue("select-field") as AdvancedSelectField).fieldOptions.single().value)
        // The list option has only a value and no title, yet it parses the same way as the select
        // option.
        assertEquals("One", (blocks.getValue("list") as AdvancedListBlock).fieldOptions.single().value)
    }

    @Test
    fun aMissingRequiredKeyFailsTheWholeTree() {
        // Wrapping each broken block two containers deep checks that a failure inside nested
        // content fails the whole parse.
        val inRow = { block: String -> """{"id":"r","type":"row","cols":[{"id":"c","type":"col","content":[$block]}]}""" }
        // Each case lacks one required key: the type, a title's headingLevel, a foldable's
        // seeLess, a list's fieldOptions, and an id. assertThrows gets the JSON itself as its
        // message, so a passing parse names the faulty case.
        listOf(
            """{"id":"x","content":"no type"}""",
            """{"id":"t","type":"title","content":"T"}""",
            """{"id":"f","type":"foldable","seeMore":[],"content":[]}""",
            """{"id":"l","type":"list"}""",
            """{"type":"text","content":"no id"}""",
        ).forEach { assertThrows(it, RuntimeException::class.java) { parse(inRow(it)) } }
    }

    @Test
    fun validationNeedsRequiredFieldsAndAValidEmail() {
        val name = field("text-field", "name", "text", true)
        val email = field("email-field", "email", "email", true)
        val terms = field("checkbox-field", "terms", "checkbox", true)
        // This is the only optional field. It never produces an error and is never stored.
        val note = field("text-field", "note", "text", false)
        // Both are Compose snapshot maps. The store helpers write to both, and collectFieldErrors
        // reads only the validity map.
        val values = mutableStateMapOf<String, Any>()
        val valid = mutableStateMapOf<String, Boolean>()
        // The list starts non-null so the test can see that the first edit clears it through
        // setErrors.
        var errors: List<FieldError>? = listOf(FieldError("name", "shown"))
        val setErrors = { e: List<FieldError>? -> errors = e }

        // Nothing has been stored yet, so each required field fails. The name and terms fields
        // give form_empty_error, and the email field gives form_email_error even though it is
        // empty. The optional note adds nothing.
        assertEquals(listOf(FieldError("name", "form_empty_error"), FieldError("email", "form_email_error"),
            FieldError("terms", "form_empty_error")), collectFieldErrors(valid, listOf(name, email, terms, note)))

        storeFieldValue(errors, setErrors, values, valid, name, "")
        assertNull("an edit clears the shown errors", errors)
        storeFieldValue(errors, setErrors, values, valid, email, "ann@mail")
        storeFieldFlag(errors, setErrors, values, valid, terms, false)
        assertEquals(listOf("name", "email", "terms"), collectFieldErrors(valid, listOf(name, email, terms)).map { it.fieldKey })

        storeFieldValue(errors, setErrors, values, valid, name, "Ann")
        storeFieldValue(errors, setErrors, values, valid, email, "ann@mail.example")
        storeFieldFlag(errors, setErrors, values, valid, terms, true)
        assertEquals(emptyList<FieldError>(), collectFieldErrors(valid, listOf(name, email, terms, note)))
        // values keeps the latest value for each key with its own type, a String for text fields
        // and a Boolean for the checkbox. note is absent because it was never edited.
        assertEquals(mapOf("name" to "Ann", "email" to "ann@mail.example", "terms" to true), values.toMap())
    }

    @Test
    fun cssSizesWithUnitsAndDecimalsGiveMarginsAndPaddings() {
        compose.setContent {
            // A 16px top margin and a 12.5px left padding on the outer box should move the inner
            // box to 16 dp from the top and 12.5 dp from the left. So px is read as dp and the
            // decimal part is kept.
            Box(Modifier.oakStyleToModifier(null, AdvancedStylesBlock(marginTop = "16px", paddingLeft = "12.5px"))) {
                Box(Modifier.size(4.dp).testTag("in"))
            }
        }
        compose.onNodeWithTag("in").assertTopPositionInRootIsEqualTo(16.dp).assertLeftPositionInRootIsEqualTo(12.5.dp)
    }
}
