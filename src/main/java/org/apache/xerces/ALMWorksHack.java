package org.apache.xerces;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.xerces.xni.XMLDocumentHandler;
import org.apache.xerces.xni.XMLString;

public class ALMWorksHack {
  /**
   * Read once at class load, so setting the property later has no effect.
   */
  private static boolean DISABLE_ENTITY_FIX = "true".equals(System.getProperty("almworks.xerces.fix.entity.disable"));

  @SuppressWarnings({"AutoBoxing"})
  private static final Set<Integer> myWarned = Collections.synchronizedSet(new HashSet<Integer>());

  public static final char INVALID_CHAR_REPLACEMENT = '?';

  public static int reportInvalidChar(int c) {
    // add returns false for a code point already seen, so each distinct invalid char is reported
    // only once, even across threads.
    if (myWarned.add(c)) {
      System.err.println("xerces: replacing invalid xml char &#x" + Integer.toHexString(c) + " with '" +
        INVALID_CHAR_REPLACEMENT + "'");
    }
    return INVALID_CHAR_REPLACEMENT;
  }

  /**
   * @return true if injected characters() event for the required entity reference
   */
  public static boolean sendBadEntityFix(String text, XMLDocumentHandler fDocumentHandler, XMLString fTempString) {
    if (isBadEntityFixEnabled()) {
      if (fDocumentHandler != null) {
        char[] tmp = text.toCharArray();
        fTempString.setValues(tmp, 0, tmp.length);
        // Sent as plain character data with no augmentations. False means the fix is disabled or
        // no handler is set.
        fDocumentHandler.characters(fTempString, null);
        return true;
      }
    }
    return false;
  }

  /**
   * The bad entity fix is "enabled" by default, but could be forced to be "disabled" using a system property.
   */
  public static boolean isBadEntityFixEnabled() {
    return !DISABLE_ENTITY_FIX;
  }
}
