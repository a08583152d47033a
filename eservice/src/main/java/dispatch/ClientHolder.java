package dispatch;

/**
 * Container for a {@link inject.ProviderValue}.
 */
public final class ClientHolder {

    public final inject.ProviderValue client;

    /**
     * Keeps the given value as is, with no null check or copy.
     */
    public ClientHolder(inject.ProviderValue client) {
        this.client = client;
    }

}
