/*
 * Mutable slice of characters: setValues points it at part of a caller's array without copying it.
 */
package org.apache.xerces.xni;

public class XMLString {
  public char[] ch;
  public int offset;
  public int length;

  public void setValues(char[] ch, int offset, int length) {
    this.ch = ch;
    this.offset = offset;
    this.length = length;
  }
}
