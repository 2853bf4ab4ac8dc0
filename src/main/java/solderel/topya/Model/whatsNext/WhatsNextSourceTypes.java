package solderel.topya.Model.whatsNext;

import java.io.Serializable;

/**
 * Three kinds of source a WhatsNextItem records in its sourceType field.
 */
public enum WhatsNextSourceTypes implements Serializable {
    PlayerPaths,
    PlayerSkills,
    Mixed
}
