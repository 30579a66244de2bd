/*
 * Collects the form field blocks from a nested block tree, in reading order. flattenBlocks walks
 * row, column, clickable and foldable containers depth-first and keeps every other block whose
 * type is in ActionLists.fieldTypes. map then narrows that list to AdvancedFieldBlock instances,
 * dropping any kept block of another class.
 */
package app.background

import app.paywall.visibility.ActionLists
import tech.talvodor.core.network.responses.advanced.AdvancedBlock
import tech.talvodor.core.network.responses.advanced.AdvancedClickableBlock
import tech.talvodor.core.network.responses.advanced.AdvancedColBlock
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock
import tech.talvodor.core.network.responses.advanced.AdvancedFoldableBlock
import tech.talvodor.core.network.responses.advanced.AdvancedRowBlock

abstract class FormFieldMapper {

    companion object {

        /**
         * Parcourt récursivement les blocs conteneurs et garde les blocs
         * dont le type fait partie de la liste des types de champs
         */
        fun flattenBlocks(
            blocks: List<AdvancedBlock>
        ): ArrayList<AdvancedBlock> {
            val simpleFieldTypes = ActionLists.fieldTypes
            val flat = ArrayList<AdvancedBlock>()

            // walk appends into flat, which is shared across the recursion, so the output follows
            // tree order: a row's columns in sequence, then each column's content in turn.
            // Container blocks are never kept themselves, whatever their type.
            fun walk(bs: List<AdvancedBlock>) {
                for (b in bs) {
                    when (b) {
                        is AdvancedRowBlock -> walk(b.cols)

                        is AdvancedColBlock -> walk(b.content)

                        is AdvancedClickableBlock -> walk(b.content)

                        is AdvancedFoldableBlock -> {
                            // A foldable's main content comes first, then its seeLess part, then
                            // its seeMore part, so fields behind either toggle are still
                            // collected.
                            walk(b.content)
                            walk(b.seeLess)
                            walk(b.seeMore)
                        }

                        else -> {
                            if (b.type in simpleFieldTypes) flat.add(b)
                        }
                    }
                }
            }

            walk(blocks)
            return flat
        }

        /** The form field blocks of the tree, in order, for validation. */
        fun map(blocks: List<AdvancedBlock>): List<AdvancedFieldBlock> =
            flattenBlocks(blocks).filterIsInstance<AdvancedFieldBlock>()

    }

}
