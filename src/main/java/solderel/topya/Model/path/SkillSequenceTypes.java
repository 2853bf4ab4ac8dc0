/*
 * Lists the sequencing states a path's skills may take.
 */
package solderel.topya.Model.path;

public enum SkillSequenceTypes {
    None,
    Submitted,
    Accomplished

}
