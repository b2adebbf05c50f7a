/*
 * Type held by FormEditor as its use-case value; declares no members.
 */
package org.zennevik.modeling;

public class AIUseCase {
}
