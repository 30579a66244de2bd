/*
 * A mutable pair of a question id and its answer string.
 */
package tech.talvodor.access

public data class AnswerEvent(public var questionId: String, public var answer: String)
