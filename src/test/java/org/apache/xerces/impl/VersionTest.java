/*
 * Captures standard output while Version.main runs, restoring the original stream, then checks the
 * printed version text.
 */
package org.apache.xerces.impl;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionTest {

    @Test
    public void mainPrintsVersion() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            Version.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim removes surrounding whitespace, such as a trailing line terminator, before
        // comparing.
        assertEquals("Xerces-J 2.8.1", buf.toString().trim());
    }
}
