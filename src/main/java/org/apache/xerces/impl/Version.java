package org.apache.xerces.impl;

/**
 * Xerces-J version information.
 * <p/>
 * To print version information from the command line use:
 * <code>$java org.apache.xerces.impl.Version</code>
 */
public class Version {

    public static String fVersion =  "Xerces-J 2.8.1";

    private static final String fImmutableVersion = "Xerces-J 2.8.1";

    /** Prints the version information to System.out. */
    public static void main(String[] argv) {

        // print version
        System.out.println(fVersion);
    }

    /**
     * Returns the private copy, so reassigning the public fVersion changes only what main prints.
     */
    public static String getVersion() { return fImmutableVersion; }


} // class Version
