/*
 * A source of time zones that lists the ids it knows and returns the Joda zone for an id.
 */
package unnamed;

import java.util.Set;

public interface ZoneProvider {

    Set<String> getZoneIds();

    org.joda.time.DateTimeZone getZone(String id);
}
