/*
 * Carries no data, and as a plain class two separate instances never compare equal.
 */
package tech.talvodor.access

class LockEvent
