/*
 * Holds the formatted text and the offset tables that map cursor positions in both directions.
 */
package compose

data class Transformation(
    val formatted: String?,
    val originalToTransformed: List<Int>,
    val transformedToOriginal: List<Int>
)
