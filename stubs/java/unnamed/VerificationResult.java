// Stand-in for the certificate-transparency library's VerificationResult
// (com.appmattus.certificatetransparency, not served on Maven Central; named as the app's code names
// it): the outcome of checking one host.
package unnamed;

public abstract class VerificationResult {

    private VerificationResult() {
    }

    public static final class Success extends VerificationResult {
        private final String reason;

        public Success(String reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "Success: " + reason;
        }
    }

    public static final class Failure extends VerificationResult {
        private final String reason;

        public Failure(String reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "Failure: " + reason;
        }
    }
}
