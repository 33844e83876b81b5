package unnamed;

/**
 * Posted when the guest chose another language.
 */
public class LanguageSelectedEvent {

}
