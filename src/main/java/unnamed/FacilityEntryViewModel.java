package unnamed;

/**
 * One row of the facility screen. A plain entry is the phone row, whose text is the number.
 */
public class FacilityEntryViewModel {
    private final long id;
    private final String text;

    public FacilityEntryViewModel(long id, String text) {
        this.id = id;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
