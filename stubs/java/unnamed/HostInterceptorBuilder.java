// Stand-in for the certificate-transparency library's interceptor builder (CTInterceptorBuilder in
// com.appmattus.certificatetransparency, not served on Maven Central; named as the app's code names
// it). The built interceptor checks no certificate logs: it passes every request through and reports
// VerificationResult.Success for the hosts added to it.
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class HostInterceptorBuilder {

    private final List<String> hosts = new ArrayList<>();
    private HostVerificationListener verifier;
    private ContextHolder contextHolder;

    public HostInterceptorBuilder setVerifier(HostVerificationListener verifier) {
        this.verifier = verifier;
        return this;
    }

    public HostInterceptorBuilder setContextHolder(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
        return this;
    }

    /** A pattern is a host name, or "*." followed by a domain for all its subdomains. */
    public HostInterceptorBuilder addHost(String pattern) {
        hosts.add(pattern);
        return this;
    }

    public Interceptor build() {
        final List<String> patterns = new ArrayList<>(hosts);
        final HostVerificationListener listener = verifier;
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String host = chain.request().url().host();
                if (listener != null && matches(patterns, host)) {
                    listener.onVerificationResult(host, new VerificationResult.Success("stand-in, no logs checked"));
                }
                return chain.proceed(chain.request());
            }
        };
    }

    private static boolean matches(List<String> patterns, String host) {
        for (String pattern : patterns) {
            if (pattern.startsWith("*.") ? host.endsWith(pattern.substring(1)) : host.equals(pattern)) {
                return true;
            }
        }
        return false;
    }
}
