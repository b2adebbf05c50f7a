/*
 * Declares one callback, appendText, through which callers hand over text to be appended.
 */
package org.zennevik.util;

public interface Consumer {
    void appendText(String str);
}
