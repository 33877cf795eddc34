package javax.xml.crypto.dsig;

import java.security.spec.AlgorithmParameterSpec;

public abstract interface e
  extends javax.xml.crypto.a, javax.xml.crypto.n
{
  /**
   * SHA-1 signature method URIs: DSA and RSA need key pairs, HMAC a shared secret.
   */
  public static final String dKE = "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
  public static final String dKF = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
  public static final String dKG = "http://www.w3.org/2000/09/xmldsig#hmac-sha1";
  
  @Override
  public abstract AlgorithmParameterSpec getParameterSpec();
}
