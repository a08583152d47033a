package app.config;

/**
 * What a WebDialog shows: the page url, the two buttons' texts and colours, and the dispatcher
 * whose target receives the button choice.
 */
public final class WebDialogConfig {
    public Object url;
    public Object positiveText;
    public int positiveColor;
    public Object negativeText;
    public int negativeColor;
    public Object dispatcher;
}
