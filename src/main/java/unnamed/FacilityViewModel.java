/*
 * Immutable row data for a facility list, built either from a Facility model or from the three
 * values directly; the model constructor copies the model's id, name and information text through
 * the value constructor.
 */
package unnamed;

import com.ralvaren.android.models.Facility;

/**
 * One row of a facility list: id, name and information text.
 */
public class FacilityViewModel {
    private final long id;
    private final String name;
    private final String info;

    public FacilityViewModel(Facility facility) {
        this(facility.getId(), facility.getName(), facility.getInformation());
    }

    public FacilityViewModel(long id, String name, String info) {
        this.id = id;
        this.name = name;
        this.info = info;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }
}
