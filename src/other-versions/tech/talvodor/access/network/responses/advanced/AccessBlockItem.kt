package tech.talvodor.access.network.responses.advanced

import tech.talvodor.a.T0

/**
 * Base class for the different types of Access paywall blocks
 */
abstract class AccessBlockItem : T0()
