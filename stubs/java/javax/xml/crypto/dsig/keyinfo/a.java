// Stand-in: a parameter type of javax/xml/crypto/c.java; only there so that file compiles.
package javax.xml.crypto.dsig.keyinfo;

public interface a {
}
