/*
 * Checks that a loading dialog with zero delay closes without help.
 */
package org.zennevik.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The loading dialog that ALodingPane.main shows. */
public class LoadingPaneTest {

    @Test
    public void aDialogWithNoDelayClosesItself() throws Exception {
        // On its own thread, a pane that never closed would stay alive past the 20-second join.
        Thread shown = new Thread(() -> new ALodingPane(null, "title", "Loading ....", new String[] {"test 1"}, 0));
        shown.start();
        shown.join(20000);
        assertFalse(shown.isAlive());
    }
}
