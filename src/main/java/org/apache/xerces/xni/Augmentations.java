/*
 * Empty marker interface, passed alongside each chunk of text given to XMLDocumentHandler.
 */
package org.apache.xerces.xni;

public interface Augmentations {
}
