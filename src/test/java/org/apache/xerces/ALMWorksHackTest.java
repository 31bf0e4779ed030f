package org.apache.xerces;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.XMLDocumentHandler;
import org.apache.xerces.xni.XMLString;
import org.junit.Test;

public class ALMWorksHackTest {
  @Test
  public void invalidCharIsReplacedAndWarnedOncePerCodePoint() {
    PrintStream err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setErr(new PrintStream(buf, true));
    try {
      assertEquals('?', ALMWorksHack.reportInvalidChar(0x1));
      assertEquals('?', ALMWorksHack.reportInvalidChar(0x1));
      assertEquals('?', ALMWorksHack.reportInvalidChar(0x2));
    } finally {
      System.setErr(err);
    }
    String[] lines = buf.toString().trim().split("\\R");
    assertEquals(2, lines.length);
    assertTrue(lines[0].contains("&#x1 "));
    assertTrue(lines[1].contains("&#x2 "));
  }

  @Test
  public void entityTextIsSentToHandler() {
    final StringBuilder got = new StringBuilder();
    XMLDocumentHandler handler = new XMLDocumentHandler() {
      public void characters(XMLString text, Augmentations augs) {
        got.append(text.ch, text.offset, text.length);
      }
    };
    XMLString buffer = new XMLString();
    assertTrue(ALMWorksHack.sendBadEntityFix("&nbsp;", handler, buffer));
    assertEquals("&nbsp;", got.toString());
    assertEquals("&nbsp;", new String(buffer.ch, buffer.offset, buffer.length));
    assertFalse(ALMWorksHack.sendBadEntityFix("&nbsp;", null, buffer));
  }

  @Test
  public void propertyDisablesEntityFix() throws Exception {
    URL classes = ALMWorksHack.class.getProtectionDomain().getCodeSource().getLocation();
    System.setProperty("almworks.xerces.fix.entity.disable", "true");
    try {
      ClassLoader fresh = new URLClassLoader(new URL[] {classes}, null);
      Class<?> hack = Class.forName(ALMWorksHack.class.getName(), true, fresh);
      Class<?> handlerType = fresh.loadClass(XMLDocumentHandler.class.getName());
      Class<?> stringType = fresh.loadClass(XMLString.class.getName());
      final int[] calls = {0};
      Object handler = Proxy.newProxyInstance(fresh, new Class<?>[] {handlerType}, (p, m, a) -> ++calls[0]);
      assertEquals(false, hack.getMethod("isBadEntityFixEnabled").invoke(null));
      assertEquals(false, hack.getMethod("sendBadEntityFix", String.class, handlerType, stringType)
        .invoke(null, "&nbsp;", handler, stringType.newInstance()));
      assertEquals(0, calls[0]);
    } finally {
      System.clearProperty("almworks.xerces.fix.entity.disable");
    }
  }
}
