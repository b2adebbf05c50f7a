/*
 * Type held by FormEditor as a preview field; declares no members.
 */
package org.zennevik.modeling;

public class ApplicationPreview {
}
