/*
 * Callback with one method; because of that, tests can supply it as a lambda.
 */
package org.apache.xerces.xni;

public interface XMLDocumentHandler {
  void characters(XMLString text, Augmentations augs);
}
