/*
 * Names three XML signature algorithms by their standard identifiers (DSA, RSA and HMAC over
 * SHA-1) and exposes the parameter spec of the method in use.
 */
package javax.xml.crypto.dsig;

import java.security.spec.AlgorithmParameterSpec;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.XMLStructure;

public abstract interface SignatureMethod
  extends AlgorithmMethod, XMLStructure
{
  public static final String DSA_SHA1 = "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
  public static final String RSA_SHA1 = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
  public static final String HMAC_SHA1 = "http://www.w3.org/2000/09/xmldsig#hmac-sha1";
  
  @Override
  public abstract AlgorithmParameterSpec getParameterSpec();
}
