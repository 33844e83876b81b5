package unnamed;

/**
 * Posted when the supported languages were loaded.
 */
public class LanguageChangedEvent {

}
