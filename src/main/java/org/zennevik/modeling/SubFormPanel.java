/*
 * Class in the modeling package that declares no fields or methods.
 */
package org.zennevik.modeling;

public class SubFormPanel {
}
