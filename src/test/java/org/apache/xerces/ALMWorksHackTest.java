/*
 * Tests ALMWorksHack in three ways: invalid characters are replaced and reported on standard
 * error, entity text is forwarded to a handler, and a system property switches that forwarding
 * off. Each test restores the global state it changes (stderr or the property) in a finally block.
 */
package org.apache.xerces;

import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.net.*;

import org.apache.xerces.xni.*;
import org.junit.Test;

public class ALMWorksHackTest {
  @Test
  public void invalidCharIsReplacedAndWarnedOncePerCodePoint() {
    PrintStream err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setErr(new PrintStream(buf, true));
    try {
      // Code point 1 appears twice on purpose, to check that a repeated character is warned about
      // only once.
      for (int c : new int[] {1, 1, 2}) assertEquals('?', ALMWorksHack.reportInvalidChar(c));
    } finally {
      System.setErr(err);
    }
    // Exactly two lines are allowed, one naming &#x1 and one naming &#x2, so a second warning for
    // 1 would fail the match.
    assertTrue(buf.toString().matches("[^\n]*&#x1 [^\n]*\n[^\n]*&#x2 [^\n]*\n"));
  }

  @Test
  public void entityTextIsSentToHandler() {
    StringBuilder got = new StringBuilder();
    assertTrue(ALMWorksHack.sendBadEntityFix("&amp;", (t, a) -> got.append(t.ch, t.offset, t.length), new XMLString()));
    assertEquals("&amp;", got.toString());
    // A null handler makes the call report false instead of sending anything.
    assertFalse(ALMWorksHack.sendBadEntityFix("&amp;", null, new XMLString()));
  }

  @Test
  public void propertyDisablesEntityFix() throws Exception {
    System.setProperty("almworks.xerces.fix.entity.disable", "true");
    try {
      URL classes = ALMWorksHack.class.getProtectionDomain().getCodeSource().getLocation();
      // A null parent gives a loader that shares no classes with the test, so ALMWorksHack is
      // initialized again after the property has been set.
      ClassLoader fresh = new URLClassLoader(new URL[] {classes}, null);
      Class<?> hack = Class.forName(ALMWorksHack.class.getName(), true, fresh);
      // The parameter types must come from the same fresh loader, or getMethod would not find the
      // signature.
      Class<?> handler = fresh.loadClass(XMLDocumentHandler.class.getName());
      Class<?> string = fresh.loadClass(XMLString.class.getName());
      assertEquals(false, hack.getMethod("sendBadEntityFix", String.class, handler, string).invoke(null, "&amp;",
        Proxy.newProxyInstance(fresh, new Class<?>[] {handler}, (p, m, a) -> null), string.newInstance()));
    } finally {
      System.clearProperty("almworks.xerces.fix.entity.disable");
    }
  }
}
