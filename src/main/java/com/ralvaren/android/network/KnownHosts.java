/*
 * Builds the set of host names when the class loads, by joining each prefix to each domain with a
 * dot. The set therefore holds the cross product of the two arrays. It is a HashSet, so contains
 * checks need an exact, case-sensitive match.
 */
package com.ralvaren.android.network;

import java.util.HashSet;
import java.util.Set;

/*
* All known hosts: every prefix combined with every domain
*/
public class KnownHosts {
    public static final String[] DOMAINS = new String[]{
            "hotelservice.example",
            "hotelapi.example",
    };
    public static final String[] HOST_PREFIXES = new String[]{
            "prod",
            "www", "www1", "ent1",
            "auth", "auth-internal",
            "demo", "demo-auth", "auth-demo",
            "stag", "staging", "enterprise-stg",
            "auth-stag",
            "htfx", "hfx2", "auth-hfx2",
            "hfx3",
            "psds",
            "atmt",
            "rhrs", "auth-rhrs",
            "load",
            "int0", "int0-auth", "auth-int0",
    };

    public static final Set<String> KNOWN_HOSTS = new HashSet<>();

    static {
        // Example: 2 domains times 25 prefixes gives 50 distinct entries, such as
        // "auth.hotelapi.example" and "prod.hotelservice.example".
        for (String domain : DOMAINS) {
            for (String prefix : HOST_PREFIXES) {
                KNOWN_HOSTS.add(prefix + "." + domain);
            }
        }
    }
}
