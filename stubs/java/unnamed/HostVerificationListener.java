// Stand-in for the certificate-transparency library's logger interface (CTLogger in
// com.appmattus.certificatetransparency, not served on Maven Central; named as the app's code names
// it): told the outcome for each checked host.
package unnamed;

public interface HostVerificationListener {
    void onVerificationResult(String host, VerificationResult result);
}
