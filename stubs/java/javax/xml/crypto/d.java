// Stand-in: the exception that javax/xml/crypto/c.java declares; only there so that file compiles.
package javax.xml.crypto;

public class d extends Exception {
}
