/*
 * Describes one entry of WhatsNextData: a display layout, a source type, a PagedList of rows, a
 * title and a PathSkillsModel, all set and read through plain accessors with no validation.
 */
package solderel.topya.Model.whatsNext;

import solderel.topya.Model.path.PathSkillsModel;

/**
 * Not Serializable, unlike the PagedList it holds, so it cannot be put into a Bundle as a
 * Serializable.
 */
public class WhatsNextItem  {
    private WhatsNextDisplayTypes display;
    private WhatsNextSourceTypes sourceType;
    /**
     * The rows are never checked against the value kept in sourceType.
     */
    private PagedList source;
    private String title;

    private PathSkillsModel pathSkillsModel;


    public void setSource(PagedList source) {
        this.source = source;
    }

    public void setSourceType(WhatsNextSourceTypes sourceType) {
        this.sourceType = sourceType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WhatsNextDisplayTypes getDisplay() {
        return display;
    }

    public void setDisplay(WhatsNextDisplayTypes display) {
        this.display = display;
    }

    public WhatsNextSourceTypes getSourceType() {
        return sourceType;
    }

    public PagedList getSource() {
        return source;
    }

    public PathSkillsModel getPathSkillsModel() {
        return pathSkillsModel;
    }

    public void setPathSkillsModel(PathSkillsModel pathSkillsModel) {
        this.pathSkillsModel = pathSkillsModel;
    }
}
