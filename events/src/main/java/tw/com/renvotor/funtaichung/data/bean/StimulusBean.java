package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

/**
 * A tag of the store search sheet (e.g. "favourites"): its type id and the text shown.
 */
public class StimulusBean implements Serializable {

    private String TagID;
    private String TagName;

    public StimulusBean(String tagID, String tagName) {
        TagID = tagID;
        TagName = tagName;
    }

    public String getTagID() {
        return TagID;
    }

    public String getTagName() {
        return TagName;
    }
}
