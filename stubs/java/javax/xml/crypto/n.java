// Stand-in: a super-interface of javax/xml/crypto/dsig/e.java; only there so that file compiles.
package javax.xml.crypto;

public interface n {
}
